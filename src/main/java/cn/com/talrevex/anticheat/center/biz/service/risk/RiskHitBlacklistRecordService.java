package cn.com.talrevex.anticheat.center.biz.service.risk;

import cn.com.talrevex.anticheat.center.biz.entity.risk.RiskHitBlacklistRecordEntity;

/**
 * 命中黑名单记录表
 * RiskHitBlacklistRecordMapper 数据库操作服务接口
 */
public interface RiskHitBlacklistRecordService {
    /**
     * 新增
     * @param record
     */
    void save(RiskHitBlacklistRecordEntity record);
    
}
