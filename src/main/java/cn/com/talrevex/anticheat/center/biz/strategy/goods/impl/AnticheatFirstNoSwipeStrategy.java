/*
 * Flags a coupon exchange when the client reported no swipe data, the consumer has no coupon
 * footprint yet, and such exchanges for the same app and item have reached a count of at least 5
 * in a shared memcached counter. check increments that counter through setByCas's gets/cas retry
 * loop. When the key is missing, check creates it with add and then rereads the value to decide.
 * Config lookups use the "first-no-swipe" key, and a match stores a debug log row whose id is
 * returned in the result.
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

import java.util.List;
import java.util.Map;

import net.spy.memcached.CASResponse;
import net.spy.memcached.CASValue;
import net.spy.memcached.MemcachedClient;
import net.spy.memcached.transcoders.IntegerTranscoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 无手势用户的首次兑换
 *
 */
@Component
public class AnticheatFirstNoSwipeStrategy implements AnticheatStrategy {

	private static Logger  log = LoggerFactory.getLogger(AnticheatFirstNoSwipeStrategy.class);

	/**
	 * Used by isSwipeNotExist against the behavior swipe value, and reused by setByCas as return
	 * codes: 0 on a successful cas, 2 for a missing key, 1 after running out of retries.
	 */
	public static final int SwipeNotExist = 0;
	public static final int SwipeExist = 1;
	public static final int SwipeError = 2;
	public static final int SwipeSkip = 3;

	@Autowired
	private MemcachedClient memcachedClient;

	@Autowired
	private AnticheatStrategyConfigService anticheatStrategyConfigService;

	@Autowired
	private AnticheatDebugLogDao anticheatDebugLogDao;

	@Autowired
	private ConsumerFootprintDao consumerFootprintDao;


	@Override
	public int getEffectMode() {
		return anticheatStrategyConfigService.getCacheConfig("first-no-swipe").getEffectMode();
	}

	@Override
	public int getCheckMode() {
		return anticheatStrategyConfigService.getCacheConfig("first-no-swipe").getCheckMode();
	}


	@Override
	public boolean isEnable() {
		return anticheatStrategyConfigService.getCacheConfig("first-no-swipe").getEnable();
	}

	@Override
	public boolean isBlackMode() {
		return true;
	}

	@Override
	public boolean isAppEnable(Long appId) {
		Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("first-no-swipe");
		if( !map.containsKey(appId) ){
			return false;
		}
		return true;
	}

	@Override
	public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams item, RequestParams request, BehaviorParams behavior) {
		Long consumerId = consumer.getConsumerId();
		Integer swipe = behavior.getSwipe();
		Long appId = consumer.getAppId();
		Long itemId = item.getItemId();
		// The three checks short-circuit left to right and check mutates the counter, so only
		// requests with no swipe data and no coupon history are counted; moving check earlier
		// would count every request.
		if (isSwipeNotExist(swipe) && isFirstExchange(consumerId) && check(appId, itemId)) {// 无手势的首次兑换，且当天该商品此类兑换已达阈值
			Long debugId = doMatchProcess(consumer, item, request);
			return new AnticheatStrategyResult(true, debugId);
		}else{
			return new AnticheatStrategyResult(false);
		}
	}

	private boolean check(Long appId, Long itemId){
		String key = getKey(appId, itemId);
		int result = setByCas(key, 1);// 更新缓存
		// Here 2 means gets found no key or cas got NOT_FOUND; add then creates the key with 1,
		// and memcached add stores nothing if another request created the key in the meantime.
		if( result == AnticheatFirstNoSwipeStrategy.SwipeError  ){
			memcachedClient.add(key, DateUtil.getToTomorrowSeconds(), 1);// 不存在则生成
		}
		// The value is reread instead of trusting setByCas, so concurrent increments count too.
		// Trace: qualifying requests that read 1, 2, 3 and 4 pass, the fifth reads 5 and is
		// flagged, as is each later one until the key expires.
		Integer ecCount = (Integer)memcachedClient.get(key);
		// A null here means the key is still absent after add, and the request is let through with
		// the setByCas code logged.
		if( ecCount == null ){
			log.error("更新memcached失败，处理结果码：" + result);
			return false;
		}
		if( ecCount < 5){
			return false;
		}
		return true;
	}

	/**
	 * Increments for type > 0 and decrements for type < 0, with up to 10 gets/cas attempts and a
	 * retry only on EXISTS, that is, when another client changed the value after gets. Returns 4
	 * for type 0, and 5 when any exception is thrown, including a ClassCastException from a stored
	 * value that is not an Integer.
	 */
	private  Integer setByCas(String key, int type) {
		Integer result = null;
		boolean loop = true;
		try {
			int loopNum = 0;
			while (loop) {
				if (loopNum < 10) {
					CASValue<Object> last = memcachedClient.gets(key);
					if (last == null) {
						loop = false;
						result = SwipeError;// 缓存不存在
						return result;
					}

					int nextValue = (Integer) last.getValue();
					if (type > 0) {
						nextValue++;
					} else if (type < 0) {
						nextValue--;
					} else {
						loop = false;
						result = 4;// 跳过更新
						return result;
					}
					// Each successful cas also resets the key's expiry to the value of
					// DateUtil.getToTomorrowSeconds().
					CASResponse caseResponse = memcachedClient.cas(key, last.getCas(), DateUtil.getToTomorrowSeconds(), nextValue, new IntegerTranscoder());
					switch (caseResponse) {
						case OK:
							loop = false;
							result = SwipeNotExist;
							break;
						case NOT_FOUND:
							loop = false;
							result = SwipeError;
							break;
						case EXISTS:
							loop = true;
							break;
					}
				} else {
					// After the tenth attempt the loop stops without writing, so under heavy
					// contention this request is not counted.
					loop = false;
					result = SwipeExist;
				}
				loopNum++;
			}
		} catch (Exception e) {
			result = 5;
			return result;
		}
		return result;
	}


	

	/**
	 * 判断用户是否没有手势数据
	 * @param swipe
	 * @return
	 */
	private boolean isSwipeNotExist(Integer swipe){
		// A null swipe counts as having swipe data, so requests without the field never match this
		// strategy.
		if(swipe != null && swipe.equals(SwipeNotExist)){
			return true;
		}
		return false;
	}

	/**
	 * 验证是否是首次兑换
	 * @param consumerId
	 * @return
	 */
	private boolean isFirstExchange(Long consumerId){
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

	private String getKey(Long appId, Long itemId) {
		// One counter per app and item, shared by all consumers exchanging that item.
		return "103-first-out-mins-appId-"+appId+"-itemId-"+itemId;
	}

	private Long doMatchProcess(ConsumerParams consumer, GoodsParams item, RequestParams request){
		AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
		debug.setAppId(consumer.getAppId());
		debug.setItemId(item.getItemId());
		debug.setAppItemId(item.getAppItemId());
		debug.setConsumerId(consumer.getConsumerId());
		debug.setPartnerUserId(consumer.getPartnerUserId());
		debug.setIp(request.getIp());
		debug.setStrategyType("first-no-swipe");
		debug.setMessage("此用户ID(" + consumer.getConsumerId() + "),没手势的用户第一笔兑换");
		anticheatDebugLogDao.insert(debug);
		return debug.getId();
	}
}
