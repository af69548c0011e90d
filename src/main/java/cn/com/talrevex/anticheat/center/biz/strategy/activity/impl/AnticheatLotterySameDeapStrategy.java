/*
 * Flags a lottery draw when more than one distinct consumer has drawn in the same operating
 * activity with the same deap value. checkLottery builds a record of the draw, adds it to a static
 * multimap keyed by activity and deap, and compares that key's set size with the limit. On a hit,
 * doMatchProcess writes a debug log row, and its id goes into the result. The enable flag, the
 * effect mode and the per-app switch are all read from the config service's cached "same-deap"
 * entries.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryOrderParams;
import cn.com.talrevex.anticheat.center.api.domain.activity.LotteryRequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.activity.AnticheatLotteryStrategy;

import com.google.common.base.Objects;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.SetMultimap;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AnticheatLotterySameDeapStrategy implements AnticheatLotteryStrategy {
	/**
	 * Static, so every instance shares one history. Keys are "operatingActivityId-deap" and each
	 * key holds a set of records. Synchronized, since request threads change it at once.
	 */
	private static final SetMultimap<String, LotteryRecord> sameDeapMap = Multimaps.synchronizedSetMultimap(HashMultimap.create());
	
	/**
	 * A key hits once its set holds more than this many distinct consumers, so the second distinct
	 * consumer on one key is the first hit.
	 */
	private static final int CONSUMER_DEAP_LIMIT_COUNT = 1;
	
	/**
	 * Cap on the total number of stored key-record pairs across all keys, checked before each put.
	 */
	private static final int MAP_SIZE = 10000;

	@Autowired
	private AnticheatLotteryStrategyConfigService anticheatLotteryStrategyConfigService;
	@Autowired
	private AnticheatLotteryDebugLogDao anticheatLotteryDebugLogDao;

	@Override
	public int getEffectMode() {
		return anticheatLotteryStrategyConfigService.getCacheConfig("same-deap").getEffectMode();
	}

	@Override
	public boolean isEnable() {
		return anticheatLotteryStrategyConfigService.getCacheConfig("same-deap").getEnable();
	}
	
	@Override
	public boolean isAppEnable(Long appId) {
		Map<Long, AnticheatLotteryStrategyAppConfigEntity> map = anticheatLotteryStrategyConfigService.getCacheAppConfig("same-deap");
		// An app takes part only if its id is a key in the cached "same-deap" app config map; the
		// map's values are not read here.
		return map.containsKey(appId);
	}

	@Override
	public AnticheatLotteryStrategyResult checkLottery(LotteryConsumerParams consumer, LotteryOrderParams order,
			LotteryRequestParams request) {
		
		// Requests without a deap value (null, empty or whitespace) are never recorded and never
		// hit.
		if(StringUtils.isBlank(request.getDeap())){
			return new AnticheatLotteryStrategyResult(false);
		}
		
		LotteryRecord record = new LotteryRecord();
		record.setDeap(request.getDeap());
		record.setOperatingActivityId(order.getOperatingActivityId());
		record.setTalrevexActivityId(order.getTalrevexActivityId());
		record.setTime(new Date());
		record.setType(order.getType());
		record.setLotteryOrderId(order.getLotteryOrderId());
		record.setConsumerId(consumer.getConsumerId());
		record.setAppId(consumer.getAppId());

		String key = getKey(order.getOperatingActivityId(), request.getDeap());
		// keep the in-memory record cache bounded
		if (sameDeapMap.size() > MAP_SIZE) {
			// The multimap's size counts key-record pairs, not keys, so once more than 10000 pairs
			// are held, the history of every activity is dropped together and each key's count
			// starts again from zero.
			sameDeapMap.clear();
		}
		
		// LotteryRecord equality is by consumer id only, so a repeat draw by a consumer already in
		// this key's set adds nothing, and the set size is the number of distinct consumers.
		sameDeapMap.put(key, record);
		
		Set<LotteryRecord> records = sameDeapMap.get(key);
		if (records == null) {
			return new AnticheatLotteryStrategyResult(false);
		}

		// Example: consumer 7 draws with deap d1 in activity 12, giving size 1, which is not above
		// 1, so no hit; consumer 8 then draws with d1 in activity 12, giving size 2 and a hit with
		// count 2; a later draw by consumer 7 leaves the size at 2 and still hits.
		if (records.size() > CONSUMER_DEAP_LIMIT_COUNT) {
			Long debugId = doMatchProcess(consumer, order, request, records.size());
			return new AnticheatLotteryStrategyResult(true, debugId);
		} else {
			return new AnticheatLotteryStrategyResult(false);
		}
	}

	
	private String getKey(Long operatingActivityId, String deap){
		// Example: activity 12 and deap "d1" give "12-d1"; a null activity id formats as "null".
		return String.format("%s-%s", operatingActivityId, deap);
	}
	
	/**
	 * Snapshot of one draw held in the multimap; its membership in a key's set depends only on
	 * consumerId.
	 */
	private class LotteryRecord {
		private LotteryOrderParams.LotteryOrderTypeEnum type;
		private Long operatingActivityId;
		private Long talrevexActivityId;
		private Date time;
		private String deap;
		private Long lotteryOrderId;
		private Long consumerId;
		private Long appId;

		// records are distinguished by consumer only
		public int hashCode() {
			// Hashes consumerId alone so that records equal under equals fall into the same
			// bucket.
			return Objects.hashCode(new Object[] { consumerId });
		}

		public boolean equals(Object obj) {
			if (!(obj instanceof LotteryRecord)) {
				return false;
			}

			LotteryRecord o = (LotteryRecord) obj;

			return consumerId.equals(o.consumerId);
		}

		public LotteryOrderParams.LotteryOrderTypeEnum getType() {
			return type;
		}

		public void setType(LotteryOrderParams.LotteryOrderTypeEnum type) {
			this.type = type;
		}

		public Long getOperatingActivityId() {
			return operatingActivityId;
		}

		public void setOperatingActivityId(Long operatingActivityId) {
			this.operatingActivityId = operatingActivityId;
		}

		public Long getTalrevexActivityId() {
			return talrevexActivityId;
		}

		public void setTalrevexActivityId(Long talrevexActivityId) {
			this.talrevexActivityId = talrevexActivityId;
		}

		public Date getTime() {
			return time;
		}

		public void setTime(Date time) {
			this.time = time;
		}

		public String getDeap() {
			return deap;
		}

		public void setDeap(String deap) {
			this.deap = deap;
		}

		public Long getLotteryOrderId() {
			return lotteryOrderId;
		}

		public void setLotteryOrderId(Long lotteryOrderId) {
			this.lotteryOrderId = lotteryOrderId;
		}

		public Long getConsumerId() {
			return consumerId;
		}

		public void setConsumerId(Long consumerId) {
			this.consumerId = consumerId;
		}

		public Long getAppId() {
			return appId;
		}

		public void setAppId(Long appId) {
			this.appId = appId;
		}

	}
	

	/**
	 * Builds a "same-deap" debug log entity from the consumer, order and request, inserts it
	 * through the DAO and returns the entity's id as read after the insert. The message names the
	 * deap value, the distinct-consumer count, the order type's description and both activity ids.
	 */
	private Long doMatchProcess(LotteryConsumerParams consumer, LotteryOrderParams order,
			LotteryRequestParams request, int count) {
		AnticheatLotteryDebugLogEntity debug = new AnticheatLotteryDebugLogEntity();
		debug.setStrategyType("same-deap");
		debug.setConsumerId(consumer.getConsumerId());
		debug.setPartnerUserId(consumer.getPartnerUserId());
		debug.setIp(request.getIp());
		debug.setLotteryOrderId(order.getLotteryOrderId());
		debug.setRelationId(order.getTalrevexActivityId());
		// order.getType() must be non-null here, since value() and desc() are both called on it.
		debug.setRelationType(order.getType().value());
		debug.setOperatingActivityId(order.getOperatingActivityId());
		// The app id is taken from the order here, while the stored record takes it from the
		// consumer.
		debug.setAppId(order.getAppId());
		debug.setMessage(String.format("此设备 (%s) 连续使用第 %s 个账号进行 %s 活动抽奖(app活动id: %s, duiba活动id(或app-单品抽奖id): %s)", 
				request.getDeap(),
				count, 
				order.getType().desc(), 
				order.getOperatingActivityId(), 
				order.getTalrevexActivityId()));
		anticheatLotteryDebugLogDao.insert(debug);
		return debug.getId();
	}

}
