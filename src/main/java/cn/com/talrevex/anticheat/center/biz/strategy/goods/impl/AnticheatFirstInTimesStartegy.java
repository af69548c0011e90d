/*
 * Flags a coupon exchange as a match when the consumer has no coupon footprint yet and the current
 * hour and minute fall in the 00:00–06:00 window that DateUtil checks. Effect mode, check mode and
 * the enable flag are read from the cached strategy config under "first-in-times" on every call. A
 * match inserts a debug log row and returns its id inside the result; a non-match writes nothing.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.dao.goods.ConsumerFootprintDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.ConsumerFootprintEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.FootprintEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;
import cn.com.talrevex.anticheat.center.common.tools.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 首次兑换发生在凌晨0点到6点之间
 *
 */
@Component
public class AnticheatFirstInTimesStartegy implements AnticheatStrategy {
	@Autowired
	private AnticheatStrategyConfigService            anticheatStrategyConfigService;

	@Autowired
	private AnticheatDebugLogDao anticheatDebugLogDao;

	@Autowired
	private ConsumerFootprintDao consumerFootprintDao;

	@Override
	public int getEffectMode() {
		return anticheatStrategyConfigService.getCacheConfig("first-in-times").getEffectMode();
	}

	@Override
	public int getCheckMode() {
		return anticheatStrategyConfigService.getCacheConfig("first-in-times").getCheckMode();
	}


	@Override
	public boolean isEnable() {
		return anticheatStrategyConfigService.getCacheConfig("first-in-times").getEnable();
	}


	@Override
	public boolean isBlackMode() {
		return true;
	}
	

	@Override
	public boolean isAppEnable(Long appId) {
		// Only the presence of the key matters and the config entity values are ignored, so an app
		// is enabled exactly when its id is a key of the cached map.
		Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("first-in-times");
		if( !map.containsKey(appId) ){
			return false;
		}
		return true;
	}
	
	@Override
	public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request, BehaviorParams behavior) {
		Long consumerId = consumer.getConsumerId();

		// The footprint lookup runs first, so the clock is consulted only for consumers with no
		// coupon history.
		if (isFirstExchange(consumerId)) {
			if (checkTime()) {
				Long debugId = doMatchProcess(consumer, item, request);
				return new AnticheatStrategyResult(true, debugId);
			}
		}
		return new AnticheatStrategyResult(false);

	}

	/**
	 * 验证是否是首次兑换
	 * @param consumerId
	 * @return
	 */
	private boolean isFirstExchange(Long consumerId){
		// A consumer with no footprint row at all is treated as making a first exchange, the same
		// as one whose coupon list is empty.
		ConsumerFootprintEntity footprint = consumerFootprintDao.findCouponByConsumerId(consumerId);
		if(footprint == null){
			return true;
		}
		// 用户足迹数据存在时,该用户只要第一个兑换请求处理,之后都优先给予放行
		List<FootprintEntity> fpList = footprint.getColumnDataByType("coupon");
		if(fpList.isEmpty()){
			return true;
		}
		return false;
	}

	private boolean checkTime() {
		Date now = new Date();
		String minuteOnlyStr = DateUtil.getMinuteOnlyStr(now);
		// Only an explicit in-range answer of 1 gives true; 0 and any other code DateUtil might
		// return both fall through to false, so an unexpected code never produces a match.
		int result = DateUtil.betweenHHmmInString(minuteOnlyStr, "00:00", "06:00");

		if (result == 0) {// 不在范围内
			return false;
		} else if (result == 1) {// 在范围内
			return true;
		}
		return false;
	}

	private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request) {
		// The entity is built with the true flag and filled from the consumer, item and request
		// params. The id returned below is read from it after insert, so the result carries
		// whatever id insert leaves on the entity.
		AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
		debug.setAppId(consumer.getAppId());
		debug.setItemId(item.getItemId());
		debug.setAppItemId(item.getAppItemId());
		debug.setConsumerId(consumer.getConsumerId());
		debug.setPartnerUserId(consumer.getPartnerUserId());
		debug.setIp(request.getIp());
		debug.setStrategyType("first-in-times");
		debug.setMessage("此consumerId(" + consumer.getConsumerId() + "),第一笔兑换发生在0:00到6:00之间");
		anticheatDebugLogDao.insert(debug);
		return debug.getId();
	}
}
