/*
 * Runs every day at midnight (the Spring cron starts with seconds) and empties the in-memory
 * per-consumer records of three anticheat strategies, so those records only cover the current day.
 */
package cn.com.talrevex.anticheat.center.biz.scheduler;

import cn.com.talrevex.anticheat.center.biz.strategy.activity.impl.AnticheatLotteryLessOneSecStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatSameCreditsAddUpStrategy;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.impl.AnticheatSameIpStrategy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * Description: 防作弊定时任务
 */
@Component
public class AnticheatMapClearJob  {

    private static Logger log = LoggerFactory.getLogger(AnticheatMapClearJob.class);

    @Scheduled(cron = "0 0 0 * * ?")
    public void execute(){
        // 积分相同累加策略
        try {
            AnticheatSameCreditsAddUpStrategy.clearMap();
            AnticheatSameIpStrategy.clearMap();
            AnticheatLotteryLessOneSecStrategy.clearMap();
        } catch (Exception e) {
            log.error("防作弊每日清空内存记录，异常" + e.getMessage());
            // An exception in one clear skips the clears after it and the success log, so the info
            // line appears only when all three maps were emptied.
            return ;
        }
        log.info("防作弊每日清空内存记录，执行");
    }
}
