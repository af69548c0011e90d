/*
 * Serves alarm config entities by name through a Guava loading cache. A miss reads from the DAO,
 * and each entry is dropped one minute after it was loaded, so database changes show up within
 * about a minute.
 */
package cn.com.talrevex.anticheat.center.biz.service;

import cn.com.talrevex.anticheat.center.biz.dao.goods.AnticheatAlarmConfigDAO;
import cn.com.talrevex.anticheat.center.biz.entity.goods.AnticheatAlarmConfigEntity;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnticheatAlarmConfigService {

    @Autowired
    private AnticheatAlarmConfigDAO anticheatAlarmConfigDAO;


    private LoadingCache<String, AnticheatAlarmConfigEntity> cache = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .build(
                    new CacheLoader<String, AnticheatAlarmConfigEntity>() {
                        @Override
                        public AnticheatAlarmConfigEntity load(String type) throws Exception{
                            return anticheatAlarmConfigDAO.findByName(type);
                        }
                    });

    public AnticheatAlarmConfigEntity getCacheConfig(String type) {
        // Loader exceptions are rethrown unchecked, and if findByName returns null Guava throws
        // instead of caching a null.
        return cache.getUnchecked(type);
    }
}
