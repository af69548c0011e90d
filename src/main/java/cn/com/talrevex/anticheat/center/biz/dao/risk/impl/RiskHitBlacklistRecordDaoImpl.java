/*
 * Blacklist-hit records are written through the inherited BaseDao insert under the statement name
 * "save", against the DEVELOPER_APP schema chosen after construction.
 */
package cn.com.talrevex.anticheat.center.biz.dao.risk.impl;

import cn.com.talrevex.anticheat.center.biz.dao.BaseDao;
import cn.com.talrevex.anticheat.center.biz.dao.DatabaseSchema;
import cn.com.talrevex.anticheat.center.biz.dao.risk.RiskHitBlacklistRecordDao;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskHitBlacklistRecordEntity;

import javax.annotation.PostConstruct;

import org.springframework.stereotype.Repository;

@Repository
public class RiskHitBlacklistRecordDaoImpl extends BaseDao implements RiskHitBlacklistRecordDao {

    @PostConstruct
    private void init() {
        this.databaseSchema = DatabaseSchema.DEVELOPER_APP;
    }

    /**
     * Returns whatever int the inherited insert reports for this statement.
     */
    @Override
    public int save(RiskHitBlacklistRecordEntity riskHitBlacklistRecordEntity) {
        return insert("save", riskHitBlacklistRecordEntity);
    }
}
