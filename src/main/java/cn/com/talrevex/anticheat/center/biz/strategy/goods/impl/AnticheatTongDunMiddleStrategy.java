/*
 * Flags a coupon exchange when the fraud service's final decision is "中". Its enable switch,
 * effect mode and check mode are read from the config service under the key tongdun_middle. Black
 * mode is fixed to true, and the per-app check ignores the app id and returns the global enable
 * flag.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.biz.entity.FraudApiResponse;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AnticheatTongDunMiddleStrategy extends AnticheatTongDunAbstractStrategy implements AnticheatStrategy {

    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;

    private final Log log = LogFactory.getLog(getClass());

    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("tongdun_middle").getEffectMode();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("tongdun_middle").getCheckMode();
    }

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("tongdun_middle").getEnable();
    }

    @Override
    public boolean isBlackMode() {
        return true;
    }

    @Override
    public boolean isAppEnable(Long appId) {
        // 同盾风控中不做app过滤
        return anticheatStrategyConfigService.getCacheConfig("tongdun_middle").getEnable();
    }

    @Override
    public String getStrategyType() {
        // Matches the config key used above, and is written as the strategy type on debug log
        // rows.
        return "tongdun_middle";
    }

    @Override
    boolean equalStrategy(FraudApiResponse apiResp){
        // Only an exact "中" matches, so a high decision is not flagged by this strategy; a null
        // decision throws, and checkCouponExchange's catch reports that as no match.
        if(apiResp.getFinal_decision().equals("中")){
            return true;
        }else{
            return false;
        }
    }

}
