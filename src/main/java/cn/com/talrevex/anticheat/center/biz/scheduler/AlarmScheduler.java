/*
 * Periodically checks the per-key coupon exchange counts held by RemoteAnticheatAlarmServiceImpl
 * and sends an SMS alarm for each count at or above the configured threshold. The "app-item-alarm"
 * config is read once, when Spring calls afterPropertiesSet after injection. Its circle value sets
 * both the schedule period in minutes and the window named in the message. A single-thread
 * executor runs the check at once, then again after each fixed delay, and is shut down when the
 * bean is destroyed.
 */
package cn.com.talrevex.anticheat.center.biz.scheduler;

import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatAlarmConfigEntity;
import cn.com.talrevex.anticheat.center.biz.remoteservice.goods.impl.RemoteAnticheatAlarmServiceImpl;
import cn.com.talrevex.anticheat.center.biz.service.AnticheatAlarmConfigService;
import cn.com.talrevex.anticheat.center.biz.service.SmsRemindService;
import cn.com.talrevex.anticheat.center.common.tools.DateUtil;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PreDestroy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Description: 预警调度器
 */
@Component
public class AlarmScheduler implements InitializingBean {

    private static Logger log = LoggerFactory.getLogger(AlarmScheduler.class);

    @Autowired
    private AnticheatAlarmConfigService anticheatAlarmConfigService;
    @Autowired
    private SmsRemindService smsRemindService;

    /**
     * With one thread and a fixed delay, a run always finishes before the wait for the next one
     * starts.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    @Override
    public void afterPropertiesSet() throws Exception {
        alarmScheduler();
    }

    @PreDestroy
    public void destroy() {
        executor.shutdownNow();
    }

    private void alarmScheduler(){
        // The task keeps this object, so later cache reloads of the config do not change the
        // period, threshold or phone it uses.
        final AnticheatAlarmConfigEntity config = anticheatAlarmConfigService.getCacheConfig("app-item-alarm");
        int circle = config.getCircle();
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                int threshold = config.getThreshold();
                for(String key: RemoteAnticheatAlarmServiceImpl.getCouponExchangeMap().keySet()){
                    // Each count is taken out as it is read, so orders counted meanwhile start the
                    // next period instead of being cleared unchecked.
                    Integer value = RemoteAnticheatAlarmServiceImpl.getCouponExchangeMap().remove(key);
                    if(value != null && value >= threshold){
                        // The key is split on "-", and its first two parts are reported as appId
                        // and itemId.
                        String[] args = key.split("-");
                        String message = "防作弊预警：appId=" + args[0] +", itemId=" + args[1] + ", 发生时间=" + DateUtil.getSecondStr(new Date()) +", " + circle + "分钟兑换优惠券数量="+value;
                        // Failures are caught per message, so one failed SMS does not skip the
                        // remaining keys. An exception escaping run would also cancel all later
                        // scheduled runs.
                        try {
                            smsRemindService.alarm(config.getPhone(), message);
                        } catch (Exception e) {
                            log.error("防作弊预警短信发送异常,"+ message);
                        }

                    }
                }
            }
        }, 0,circle, TimeUnit.MINUTES);
    }
}
