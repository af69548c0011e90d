package cn.com.talrevex.anticheat.center.api.remoteservice.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskBlackListDto;
import cn.com.talrevex.anticheat.center.api.param.RiskBlackListParam;
import cn.com.talrevex.api.bo.page.Page;
import cn.com.talrevex.boot.netflix.feign.AdvancedFeignClient;

import java.util.List;

/**
 * Description:风控名单接口服务
 */
@AdvancedFeignClient
public interface RemoteRiskBlackListService {

    /**
     * 根据主键删除记录
     * @param id
     * @return
     */
    int deleteByPrimaryKey(Long id);

    /**
     * 插入
     * @param record
     * @return
     */
    Long insert(RiskBlackListDto record);

    /**
     *根据主键ID查询
     * @param id
     * @return
     */
    RiskBlackListDto selectByPrimaryKey(Long id);

    /**
     * 根据ID更新记录
     * @param record
     * @return
     */
    int updateByPrimaryKeySelective(RiskBlackListDto record);

    /**
     * 批量插入
     * @param recordsList
     * @return
     */
    int batchInsert(List<RiskBlackListDto> recordsList);


    /**
     *根据条件查询分页黑名单
     *
     * @param param
     * @return
     */
    Page<RiskBlackListDto> listByPage(RiskBlackListParam param);

    /**
     * 校验风控名单唯一性
     * @param appId
     * @param consumerId
     * @param scene
     * @return
     */
    Boolean checkOnly(Long appId, Long consumerId, Integer type, Integer scene,String value);

    /**
     * 校验是否在风控的黑名单中需要优化
     * @param appId
     * @param type
     * @param value,
     * @return
     */
    Boolean riskBlacklistMatching(Long appId, Integer type, String value,Long consumerId);
}
