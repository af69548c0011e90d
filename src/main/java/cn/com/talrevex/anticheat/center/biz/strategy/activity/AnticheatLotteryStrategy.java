/*
 * Defines one lottery anti-cheat rule: its config (enable flag, effect mode, per-app list) and its
 * detection in checkLottery. checkLotteryFast is the entry that applies the config gate before
 * detecting. needValid checks in order: disabled first, then whole-scope mode, then the per-app
 * lookup. A result carries a match flag and, for matches, an optional debug log id.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyConfigEntity;

/**
 * 抽奖防作弊策略
 */
public interface AnticheatLotteryStrategy {

    /**
     * 生效范围, {@link AnticheatLotteryStrategyConfigEntity#EffectModeWhole} 或
     * {@link AnticheatLotteryStrategyConfigEntity#EffectModeAppBlackList}
     */
    int getEffectMode();

    /**
     * Read before the effect mode in needValid, so a disabled strategy never reaches isAppEnable
     * or checkLottery.
     */
    boolean isEnable();

    /**
     * app 是否在此策略的应用级配置中
     */
    boolean isAppEnable(Long appId);

    AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request);

    /**
     * 策略开启, 且全局生效或此 app 在应用级配置中
     */
    default boolean needValid(LotteryConsumerParams consumer) {
        if (!isEnable()) {
            return false;
        }
        if (getEffectMode() == AnticheatLotteryStrategyConfigEntity.EffectModeWhole) {
            return true;
        }
        // Any effect mode other than whole falls through to the per-app check, keyed by the
        // consumer's app id.
        return isAppEnable(consumer.getAppId());
    }

    /**
     * 不需要验证的策略直接返回不命中, 不做检测
     */
    default AnticheatLotteryStrategyResult checkLotteryFast(LotteryConsumerParams consumer, LotteryOrderParams order, LotteryRequestParams request) {
        if (!needValid(consumer)) {
            return new AnticheatLotteryStrategyResult(false);
        }
        return checkLottery(consumer, order, request);
    }

    /**
     * debugId stays null for results built with the one-argument constructor, which every
     * non-match uses.
     */
    class AnticheatLotteryStrategyResult {
        private boolean match;
        private Long debugId;

        public AnticheatLotteryStrategyResult(boolean match) {
            this.match = match;
        }

        public AnticheatLotteryStrategyResult(boolean match, Long debugId) {
            this.match = match;
            this.debugId = debugId;
        }

        public boolean isMatch() {
            return match;
        }

        public Long getDebugId() {
            return debugId;
        }
    }
}
