/*
 * Flags a coupon exchange once the same device number has reached the goods' limit count of
 * exchanges for one app and goods. Each passing exchange is appended to a Redis list keyed by
 * device, app, goods type and goods id. checkCouponExchange reads that list's length first, then
 * either records a new entry or, at the limit, writes a debug log row and returns a matched result
 * carrying its id. The enable flag, check mode, effect mode and per-app coverage all come from the
 * cached "same-deap" configuration.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.api.domain.goods.BehaviorParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.ConsumerParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.GoodsParams;
import cn.com.talrevex.anticheat.center.api.domain.goods.RequestParams;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatDebugLogDao;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatDebugLogEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.CacheExchangeEntity;
import cn.com.talrevex.anticheat.center.biz.strategy.goods.AnticheatStrategy;
import cn.com.talrevex.wolf.utils.DateUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

/**
 * 同一设备号切换登陆黑名单策略
 *
 */
@Component
public class AnticheatSameDeapStrategy implements AnticheatStrategy {

    private static final Logger LOGGER = LoggerFactory.getLogger(AnticheatSameDeapStrategy.class);

    @Autowired
    private AnticheatStrategyConfigService anticheatStrategyConfigService;
    @Autowired
    private AnticheatDebugLogDao anticheatDebugLogDao;
    @Resource
    private RedisTemplate redisTemplate;

    /**
     * Prefix of every cache key built in checkCouponExchange, which keeps these lists apart from
     * other keys in the same Redis.
     */
    private final String NAMESPACE = "anticheat";

    @Override
    public boolean isEnable() {
        return anticheatStrategyConfigService.getCacheConfig("same-deap").getEnable();
    }

    @Override
    public int getCheckMode() {
        return anticheatStrategyConfigService.getCacheConfig("same-deap").getCheckMode();
    }

    @Override
    public boolean isBlackMode() {
        // Always reports as a blacklist strategy, unlike the white-app strategy, which returns
        // false.
        return true;
    }

    @Override
    public int getEffectMode() {
        return anticheatStrategyConfigService.getCacheConfig("same-deap").getEffectMode();
    }

    @Override
    public boolean isAppEnable(Long appId) {
        Map<Long, AnticheatStrategyAppConfigEntity> map = anticheatStrategyConfigService.getCacheAppConfig("same-deap");
        // An app is covered only if its id is a key in the cached app config map; the map values
        // are not read.
        return map.containsKey(appId);
    }

    /**
     * 记录同一设备号切换用户兑换行为到缓存
     *
     * @param status
     * @param consumer
     */
    private void insertExchange(String cacheKey, boolean status, ConsumerParams consumer, RequestParams request) {
        try{
            CacheExchangeEntity ce = new CacheExchangeEntity();
            ce.setConsumerId(consumer.getConsumerId());
            ce.setAppId(consumer.getAppId());
            // The stored status is inverted, so true becomes 0 and false becomes 1; the only
            // caller passes true, so entries carry 0.
            ce.setStatus(status ? 0 : 1);
            ce.setIp(request.getIp());
            ce.setUa(request.getUserAgent());
            ce.setGmtCreate(System.currentTimeMillis());
            ce.setPersistent(false);
            // rightPush returns the list length after the push, so a length of 1 means this call
            // created the key.
            Long size = redisTemplate.opsForList().rightPush(cacheKey, ce);
            // The expiry is set only on the first push, so later pushes do not move the deadline,
            // and the count starts again from zero once the key expires.
            if (size != null && size == 1L){
                // 如果是第一次插入，就设置过期时间至今天晚上23：59：59秒
                redisTemplate.expire(cacheKey, DateUtils.getToTomorrowSeconds(), TimeUnit.SECONDS);
            }
        }catch (Exception e){
            // Errors are logged and dropped, so a cache failure while recording still leaves the
            // caller returning an unmatched result.
            LOGGER.error("记录同一设备切换用户兑换行为到缓存异常", e);
        }
    }

    @Override
    public AnticheatStrategyResult checkCouponExchange(ConsumerParams consumer, GoodsParams goods, RequestParams request, BehaviorParams behavior){

        String deviceNumber = request.getDeap();
        Integer limitCount = goods.getLimitCount();
        // 如果设备号是空或者限制的兑换次数为空，则放过
        if (deviceNumber == null){
            return new AnticheatStrategyResult(false);
        }
        if (limitCount == null){
            return new AnticheatStrategyResult(false);
        }

        // 获得商品类型
        Integer gtype = goods.getGtype();
        Long gid = goods.getGid();

        Long appId = consumer.getAppId();

        // 按设备号、应用和商品生成缓存key，value是一个list，记录每次兑换
        String cachekey = String.format("%s-%s-appId-%s-gtype-%s-gid-%s", NAMESPACE, deviceNumber, appId, gtype, gid);
        // With device D1, app 7, gtype 2 and gid 100 the key is
        // anticheat-D1-appId-7-gtype-2-gid-100; a null gtype or gid is formatted as the text null.
        Long exchangeSize = redisTemplate.opsForList().size(cachekey);

        if (exchangeSize != null){
            // Example with limitCount 3: lengths 0, 1 and 2 each pass and push, giving 1, 2 and 3,
            // and the fourth exchange sees 3 >= 3 and is matched. A limit of 0 matches on the
            // first call, because a missing key has length 0.
            if (exchangeSize >= limitCount){
                // Matched calls add nothing to the list, so the length stays at the limit until
                // the key expires.
                Long debugId = doMatchProcess(consumer, goods, request);
                return new AnticheatStrategyResult(true, debugId);
            }else{
                // 未达到限制，把用户兑换记录插入到缓存中
                insertExchange(cachekey, true, consumer, request);
            }
        }else{
            // 未达到限制，把用户兑换记录插入到缓存中
            insertExchange(cachekey, true, consumer, request);
        }

        return new AnticheatStrategyResult(false);
    }

    private Long doMatchProcess(ConsumerParams consumer, GoodsParams goods, RequestParams request){
        AnticheatDebugLogEntity debug = new AnticheatDebugLogEntity(true);
        debug.setAppId(consumer.getAppId());
        // Item ids are left null because this check works on goods type and goods id only.
        debug.setItemId(null);
        debug.setAppItemId(null);
        debug.setGtype(goods.getGtype());
        debug.setGid(goods.getGid());
        debug.setConsumerId(consumer.getConsumerId());
        debug.setPartnerUserId(consumer.getPartnerUserId());
        debug.setIp(request.getIp());
        debug.setStrategyType("same-deap");
        debug.setMessage(String.format("相同设备号: %s, 切换帐号总共兑换达到limitCount: %s 次", request.getDeap(), goods.getLimitCount()));
        anticheatDebugLogDao.insert(debug);

        // The id read back from the entity after the insert is handed to the result, linking the
        // match to its log row.
        return debug.getId();
    }
}
