/*
 * Declares data access for the activity risk recharge configuration: selective insert, selective
 * update by primary key, and a single-record lookup by parameters.
 */
package cn.com.talrevex.anticheat.center.biz.dao.risk;

import cn.com.talrevex.anticheat.center.api.param.ActRiskRechargeConfParam;
import cn.com.talrevex.anticheat.center.biz.entity.risk.ActRiskRechargeConfEntity;

/**
 * <p>
 * 活动风控充值配置表
 * </p>
 *
 */
public interface ActRiskRechargeConfDao {
     int insertSelective(ActRiskRechargeConfEntity entity);
     int updateByPrimaryKeySelective(ActRiskRechargeConfEntity entity);
     /**
      * Returns one entity rather than a list, so the given parameters are expected to match at
      * most one configuration row.
      */
     ActRiskRechargeConfEntity selectByParam(ActRiskRechargeConfParam param);
}
