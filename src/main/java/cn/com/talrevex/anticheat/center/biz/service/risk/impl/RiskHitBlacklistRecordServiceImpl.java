/*
 * Stores one risk-control blacklist hit record by passing the caller's entity directly to the DAO,
 * with no checks or changes in between.
 */
package cn.com.talrevex.anticheat.center.biz.service.risk.impl;

import cn.com.talrevex.anticheat.center.biz.dao.risk.RiskHitBlacklistRecordDao;
import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskHitBlacklistRecordEntity;
import cn.com.talrevex.anticheat.center.biz.service.risk.RiskHitBlacklistRecordService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 风控拦截恶名单记录服务实现类
 * </p>
 *
 */
@Service
public class RiskHitBlacklistRecordServiceImpl implements RiskHitBlacklistRecordService {

    /**
     * The DAO is injected by the container and is the class's only state.
     */
    @Resource
    private RiskHitBlacklistRecordDao riskHitBlacklistRecordDao;

    @Override
    public void save(RiskHitBlacklistRecordEntity entity) {
        // No try block here, so any DAO exception reaches the caller.
        riskHitBlacklistRecordDao.save(entity);
    }
}
