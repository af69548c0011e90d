package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskWhiteListDto;
import cn.com.talrevex.anticheat.center.api.param.RiksWhitelistMatchingParam;
import cn.com.talrevex.anticheat.center.api.param.RiskWhiteListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.exception.BizException;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

/**
 * Description: 风控的白名单服务
 */
@AdvancedFeignClient
public interface RemoteRiskWhiteListService {
    /**
     *插入白名单
     * @param record
     * @return
     * @throws BizException
     */
    int insert(RiskWhiteListDto record)throws BizException;

    /**
     *根据主键更新记录
     * @param record
     * @return
     */
    int updateById(RiskWhiteListDto record);


    /**
     *根据条件查询分页白名单
     *
     * @param param
     * @return
     */
    Page<RiskWhiteListDto> listByAppConsumerTypeSences(RiskWhiteListParam param);


    /**
     * 计算是否需要通过风控系统中的白名单模块来跳过风控逻辑
     * @param riksParam
     * @return
     * @throws BizException
     */
    Boolean riskWhitelistMatching(RiksWhitelistMatchingParam riksParam) throws BizException;

}
