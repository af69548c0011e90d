package cn.com.talrevex.anticheat.center.biz.dao.risk;

import cn.com.talrevex.anticheat.center.api.param.RiskWhiteListParam;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskWhiteListEntity;

import java.util.List;

/**
 * <p>
 * 风控白名单
 * </p>
 *
 */
public interface RiskWhiteListDao {
    int insert(RiskWhiteListEntity entity);

    int updateById(RiskWhiteListEntity entity);

    RiskWhiteListEntity getById(Long id);

    /**
     * The list and count queries share one param, so the total always describes the same filtered
     * set.
     */
    List<RiskWhiteListEntity> listByAppConsumerTypeSences(RiskWhiteListParam param);

    int countByAppConsumerTypeSences(RiskWhiteListParam param);
}
