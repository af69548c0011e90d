package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.api.dto.RiskWhiteListDto;
import cn.com.talrevex.anticheat.center.api.param.RiksWhitelistMatchingParam;
import cn.com.talrevex.anticheat.center.api.param.RiskWhiteListParam;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskWhiteListEntity;
import cn.com.talrevex.boot.exception.BizException;

import java.util.List;

/**
 * RiskWhiteList 数据库操作服务接口
 */
public interface RiskWhiteListService {
    /**
     * 插入风控白名单
     * @param record
     * @return
     * @throws BizException
     */
    int insert(RiskWhiteListDto record) throws BizException;
    /**
     * 根据主键修改
     * @param record
     * @return
     */
    int updateById(RiskWhiteListDto record);

    /**
     * 查询风控白名单
     * @param id
     * @return
     */
    RiskWhiteListEntity getById(Long id);

    /**
     * 风控白名单查询
     * @param riskWhiteListParam
     * @return
     */
    List<RiskWhiteListEntity> listByAppConsumerTypeSences(RiskWhiteListParam riskWhiteListParam);

    /**
     * 查询风控白名单数量
     * @param riskWhiteListParam
     * @return
     */
    int countByAppConsumerTypeSences(RiskWhiteListParam riskWhiteListParam);

    /**
     * 风控白名单匹配
     * @param param
     * @return
     * @throws BizException
     */
    Boolean riskWhitelistMatching(RiksWhitelistMatchingParam param) throws BizException;

}
