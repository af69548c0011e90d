/*
 * Serves lottery anti-cheat strategy settings by type from two Guava loading caches, each reloaded
 * from its DAO when an entry is missing or more than a minute old since loading. getCacheConfig
 * returns the strategy-level row and getCacheAppConfig returns that type's per-app rows keyed by
 * app id, both through the caches. getSelectAppsByType queries the DAO directly on every call.
 * Callers of the cached getters may therefore see a config change up to a minute late.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.activity.impl;

import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryStrategyAppConfigDao;
import cn.com.talrevex.anticheat.center.biz.dao.activity.AnticheatLotteryStrategyConfigDao;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.entity.activity.AnticheatLotteryStrategyConfigEntity;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnticheatLotteryStrategyConfigService {

    @Autowired
    private AnticheatLotteryStrategyConfigDao anticheatLotteryStrategyConfigDao;

    @Autowired
    private AnticheatLotteryStrategyAppConfigDao anticheatLotteryStrategyAppConfigDao;

    /**
     * Entries expire one minute after loading, so a row edited in storage is seen on the first
     * lookup after that. A null from findByType cannot be cached, so the lookup fails instead of
     * returning null.
     */
    private LoadingCache<String, AnticheatLotteryStrategyConfigEntity> cache = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .build(new CacheLoader<String, AnticheatLotteryStrategyConfigEntity>() {
                @Override
                public AnticheatLotteryStrategyConfigEntity load(String type) throws Exception {
                    return anticheatLotteryStrategyConfigDao.findByType(type);
                }
            });

    private LoadingCache<String,Map<Long,AnticheatLotteryStrategyAppConfigEntity>> apps = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .build(new CacheLoader<String, Map<Long, AnticheatLotteryStrategyAppConfigEntity>>() {
                @Override
                public Map<Long,AnticheatLotteryStrategyAppConfigEntity> load(String type) throws Exception {
                    List<AnticheatLotteryStrategyAppConfigEntity> list = anticheatLotteryStrategyAppConfigDao.findAllByType(type);
                    Map<Long,AnticheatLotteryStrategyAppConfigEntity> map = new HashMap<>();
                    for (AnticheatLotteryStrategyAppConfigEntity appConfig : list) {
                        // If two rows share an app id, the later one in the list replaces the
                        // earlier one in the map.
                        map.put(appConfig.getAppId(), appConfig);
                    }
                    return map;
                }
            });

    public AnticheatLotteryStrategyConfigEntity getCacheConfig(String type) {
        // getUnchecked rethrows a loader failure as an unchecked exception rather than a checked
        // one.
        return cache.getUnchecked(type);
    }

    public Map<Long,AnticheatLotteryStrategyAppConfigEntity> getCacheAppConfig(String type){
        return apps.getUnchecked(type);
    }


    public List<AnticheatLotteryStrategyAppConfigEntity> getSelectAppsByType(String type) {
        return anticheatLotteryStrategyAppConfigDao.findAllByType(type);
    }


}
