/*
 * Declares how a record is saved when a risk check hits the blacklist.
 */
package cn.com.talrevex.anticheat.center.biz.dao.risk;

import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskHitBlacklistRecordEntity;

/**
 * <p>
 * 风控时命中黑名单的记录日志
 * </p>
 *
 */
public interface RiskHitBlacklistRecordDao {

    int save(RiskHitBlacklistRecordEntity entity);
}
