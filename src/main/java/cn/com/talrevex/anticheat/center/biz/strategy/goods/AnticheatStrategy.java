/*
 * Contract for exchange anti-cheat strategies. Callers can use checkCouponExchangeFast, which runs
 * needValid first. needValid requires the strategy to be enabled, and then either a whole-scope
 * effect mode or the consumer's app in the app-level config. Only then does checkCouponExchange
 * run. The result carries a match flag and an optional debug-log id.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyConfigEntity;

/**
 * 兑换防作弊策略
 */
public interface AnticheatStrategy {

    /**
     * 生效范围, {@link AnticheatStrategyConfigEntity#EffectModeWhole} 或
     * {@link AnticheatStrategyConfigEntity#EffectModeAppBlackList}
     */
    int getEffectMode();

    /**
     * 命中后的验证方式, {@link AnticheatStrategyConfigEntity#CheckModeDefault} 或
     * {@link AnticheatStrategyConfigEntity#CheckModeNeedIdentifyingCode}
     */
    int getCheckMode();

    boolean isEnable();

    /**
     * true: 命中即拦截; false: 命中即放行
     */
    boolean isBlackMode();

    /**
     * app 是否在此策略的应用级配置中
     */
    boolean isAppEnable(Long appId);

    /**
     * Runs the check with no enable or scope gate. Calling it directly bypasses needValid.
     */
    AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams goods, RequestParams request, BehaviorParams behavior);

    /**
     * 策略开启, 且全局生效或此 app 在应用级配置中
     */
    default boolean needValid(ConsumerParams consumer) {
        if (!isEnable()) {
            return false;
        }
        // Any effect mode other than the whole-scope value falls through to the app-level lookup
        // below.
        if (getEffectMode() == AnticheatStrategyConfigEntity.EffectModeWhole) {
            return true;
        }
        // The consumer must be non-null here. Its app id is passed through as is, even when null.
        return isAppEnable(consumer.getAppId());
    }

    /**
     * 不需要验证的策略直接返回不命中, 不做检测
     */
    default AnticheatStrategyResult checkCouponExchangeFast(ConsumerParams consumer, GoodsParams goods, RequestParams request, BehaviorParams behavior) {
        if (!needValid(consumer)) {
            // Skipped strategies never reach checkCouponExchange, so none of its side effects,
            // such as counters or log rows, happen.
            return new AnticheatStrategyResult(false);
        }
        return checkCouponExchange(consumer, goods, request, behavior);
    }

    /**
     * debugId stays null for the no-argument and match-only constructors, and it has no setter.
     */
    class AnticheatStrategyResult {
        private boolean match;
        private Long debugId;

        public AnticheatStrategyResult() {
        }

        public AnticheatStrategyResult(boolean match) {
            this.match = match;
        }

        public AnticheatStrategyResult(boolean match, Long debugId) {
            this.match = match;
            this.debugId = debugId;
        }

        public boolean isMatch() {
            return match;
        }

        public void setMatch(boolean match) {
            this.match = match;
        }

        public Long getDebugId() {
            return debugId;
        }
    }
}
