/*
 * Marks a lottery draw as hit whenever the consumer's app id is a key in the cached "white-app"
 * app config map. No draw history is kept, and the enable flag and effect mode come from the same
 * cached "white-app" config.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AnticheatLotteryWhiteAppStrategy implements AnticheatLotteryStrategy {

	@Autowired
	private AnticheatLotteryStrategyConfigService anticheatLotteryStrategyConfigService;
	
	@Override
	public int getEffectMode() {
		return anticheatLotteryStrategyConfigService.getCacheConfig("white-app").getEffectMode();
	}

	@Override
	public boolean isEnable() {
		return anticheatLotteryStrategyConfigService.getCacheConfig("white-app").getEnable();
	}
	
	@Override
	public boolean isAppEnable(Long appId) {
		Map<Long, AnticheatLotteryStrategyAppConfigEntity> map = anticheatLotteryStrategyConfigService.getCacheAppConfig("white-app");
		return map.containsKey(appId);
	}

	@Override
	public AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order,
			LotteryRequestParams request) {
		
		// Reuses isAppEnable on the consumer's app id, so the per-app switch and the check are the
		// same lookup; the result carries no debug id because nothing is logged.
		if(isAppEnable(consumer.getAppId())){
			return new AnticheatLotteryStrategyResult(true);
		}else{
			return new AnticheatLotteryStrategyResult(false);
		}
	}


}
