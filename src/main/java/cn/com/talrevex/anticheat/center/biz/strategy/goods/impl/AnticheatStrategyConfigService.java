/*
 * Keeps strategy settings for each strategy type string in two Guava loading caches that reload
 * from the database one minute after each load. One cache holds the global config entity for a
 * type, and the other holds a map from app id to the per-app config of that type. Strategy
 * components call getCacheConfig and getCacheAppConfig with their own key, such as "swipe-skip" or
 * "white-item", on each check, so table edits show up within about a minute. getSelectAppsByType
 * reads the same app rows straight from the DAO, with no caching.
 */
package cn.com.talrevex.anticheat.center.biz.strategy.goods.impl;

import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatStrategyAppConfigDAO;
import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatStrategyConfigDAO;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyAppConfigEntity;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatStrategyConfigEntity;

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
public class AnticheatStrategyConfigService {

    @Autowired
    private AnticheatStrategyConfigDAO anticheatStrategyConfigDAO;
    @Autowired
    private AnticheatStrategyAppConfigDAO anticheatStrategyAppConfigDAO;

    /**
     * Entries expire one minute after they are written, so the next lookup of that type queries
     * findByType again; Guava rejects a null from a loader, so if findByType returns null for a
     * type the lookup throws instead of caching an empty value.
     */
    private  LoadingCache<String, AnticheatStrategyConfigEntity> cache = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .build(new CacheLoader<String, AnticheatStrategyConfigEntity>() {
                @Override
                public AnticheatStrategyConfigEntity load(String type) throws Exception {
                    return anticheatStrategyConfigDAO.findByType(type);
                }
            });

    private  LoadingCache<String,Map<Long,AnticheatStrategyAppConfigEntity>> apps = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .build(new CacheLoader<String,Map<Long,AnticheatStrategyAppConfigEntity>>() {
                @Override
                public Map<Long, AnticheatStrategyAppConfigEntity> load(String type) throws Exception {
                    final List<AnticheatStrategyAppConfigEntity> list = anticheatStrategyAppConfigDAO.findAllByType(type);
                    Map<Long,AnticheatStrategyAppConfigEntity> map = new HashMap<Long, AnticheatStrategyAppConfigEntity>();
                    // When two rows share an app id, the later row in the list replaces the
                    // earlier one in the map.
                    for (AnticheatStrategyAppConfigEntity appConfig : list) {
                        map.put(appConfig.getAppId(), appConfig);
                    }
                    return map;
                }
            });


    public AnticheatStrategyConfigEntity getCacheConfig(String type) {
        // getUnchecked loads the value on a miss and wraps any loader exception in an unchecked
        // one, so callers need no throws clause.
        return cache.getUnchecked(type);
    }

    public Map<Long,AnticheatStrategyAppConfigEntity> getCacheAppConfig(String type) {
        return apps.getUnchecked(type);
    }
    /**
     * 根据type查找应用列表
     * @param type
     * @return
     */
    public List<AnticheatStrategyAppConfigEntity> getSelectAppsByType(final String type){
        // This bypasses the apps cache, so the result reflects the table at the moment of the
        // call.
        return anticheatStrategyAppConfigDAO.findAllByType(type);
    }


}
