/*
 * Counts successful coupon orders per app and item in a static in-memory map, and sends an SMS
 * alarm when a count reaches the threshold in the "app-item-alarm" config. The remote
 * order-success call drives the counting, and the map is shared by every caller of its public
 * getter.
 */
package cn.com.talrevex.anticheat.center.biz.remoteservice.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.OrderParams;
import cn.com.talrevex.anticheat.center.api.remoteservice.goods.RemoteAnticheatAlarmService;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatAlarmConfigEntity;
import cn.com.talrevex.anticheat.center.biz.service.AnticheatAlarmConfigService;
import cn.com.talrevex.anticheat.center.biz.service.SmsRemindService;
import cn.com.talrevex.anticheat.center.common.tools.DateUtil;
import cn.com.talrevex.wolf.dubbo.DubboResult;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("remoteAnticheatAlarmService")
public class RemoteAnticheatAlarmServiceImpl implements RemoteAnticheatAlarmService {

	private static Logger log = LoggerFactory.getLogger(RemoteAnticheatAlarmServiceImpl.class);

	/**
	 * Keyed "appId-itemId", holding the number of successful orders counted for that pair; the
	 * getter returns this live map itself.
	 */
	private static final Map<String, Integer> couponExchangeMap = new ConcurrentHashMap<>();

	public static Map<String, Integer> getCouponExchangeMap() {
		return couponExchangeMap;
	}

	@Autowired
	private AnticheatAlarmConfigService anticheatAlarmConfigService;

	@Autowired
	private SmsRemindService smsRemindService;

	@Override
	public DubboResult<Void> onOrderSuccess(OrderParams order) {
		// Any exception from counting or alarming is logged and turned into a fail result, not
		// thrown to the caller.
		try {
			addExchangeTimes(order.getAppId(), order.getItemId());
			return DubboResult.successResult(null);
		} catch (Exception e) {
			log.error(String.format("防作弊记录优惠券成功订单次数，异常, orderId=%s, appId=%s, itemId=%s",
					order.getOrderId(), order.getAppId(), order.getItemId()), e);
			return DubboResult.failResult("防作弊记录优惠券成功订单次数，异常");
		}
	}

	private void addExchangeTimes(Long appId, Long itemId) throws Exception {
		// Orders missing either id are not counted but still get a success result.
		if (appId == null || itemId == null) {
			return;
		}

		// For example, appId 7 and itemId 42 give the key "7-42".
		String key = appId + "-" + itemId;
		AnticheatAlarmConfigEntity config = anticheatAlarmConfigService
				.getCacheConfig("app-item-alarm");
		// Counted in one atomic step, so orders reported at once each add one.
		Integer value = couponExchangeMap.merge(key, 1, Integer::sum);
		int threshold = config.getThreshold();

		// The first order for a key never alarms, even when the threshold is 1.
		if (value == 1) {
			return;
		}

		// Equality, not at-least, so each key alarms once: with threshold 5, the fifth order
		// alarms and the sixth does not.
		if (value == threshold) {
			String message = "防作弊预警：appId=" + appId + ", itemId=" + itemId + ", 发生时间=" + DateUtil.getSecondStr(new Date())
					+ ", 不到" + config.getCircle() + "分钟兑换优惠券数量=" + value;
            smsRemindService.alarm(config.getPhone(), message);
		}
	}

}
