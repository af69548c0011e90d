/*
 * Stores and reads long counters in Redis under keys built by getKey, using StringRedisTemplate
 * with values kept as decimal strings. Every public method passes its row key through getKey, so
 * callers use bare row keys. Increment, batch set and read log and swallow errors, and increment
 * and read return null in that case. A single upsert lets exceptions propagate.
 */
package cn.com.talrevex.anticheat.center.biz.service.redis.impl;

import cn.com.talrevex.anticheat.center.biz.constant.RedisKeyFactory;
import cn.com.talrevex.anticheat.center.biz.entity.redis.RedisBatchPutEntity;
import cn.com.talrevex.anticheat.center.biz.service.redis.TalrevexRedisRiskService;

import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.StringRedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class TalrevexRedisRiskServiceImpl implements TalrevexRedisRiskService {

    private static final Logger LOGGER = LoggerFactory.getLogger(TalrevexRedisRiskServiceImpl.class);

    @Resource
    private StringRedisTemplate stringRedisTemplate;


    /**
     * Returns the value after Redis INCRBY, which treats a missing key as 0; null means the call
     * failed.
     */
    @Override
    public Long increaseByKey(String rowKey, long incrNum) {
        String redisKey = getKey(rowKey);
        try {
            return stringRedisTemplate.opsForValue().increment(redisKey,incrNum);
        }catch (Exception e){
            LOGGER.warn("redis increaseByKey error,rowkey={}",rowKey,e);
            return null;
        }
    }

    @Override
    public void upsert(String rowKey, long num) {
        String redisKey = getKey(rowKey);
        // Unlike the other methods, errors here are not caught and reach the caller.
        stringRedisTemplate.opsForValue().set(redisKey,String.valueOf(num));
    }

    @Override
    public void batchUpsert(List<RedisBatchPutEntity> putEntityList) {
        if (putEntityList == null || putEntityList.isEmpty()) {
            return;
        }

        try {

            // Sends all SETs in one pipelined round trip. getIncrNum is written as the absolute
            // value, overwriting any existing number rather than adding to it.
            stringRedisTemplate.executePipelined(new RedisCallback<Void>() {
                @Override
                public Void doInRedis(RedisConnection connection) throws DataAccessException {
                    StringRedisConnection stringRedisConn = (StringRedisConnection) connection;
                    for (RedisBatchPutEntity entity : putEntityList) {
                        String redisKey = getKey(entity.getRowKey());
                        long value = entity.getIncrNum();
                        stringRedisConn.set(redisKey,String.valueOf(value));
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            LOGGER.error("Redis batch upsert failed",e);
        }


    }

    @Override
    public Long findByRowKey(String rowKey){
        try{
            String redisKey = getKey(rowKey);
            String value = stringRedisTemplate.opsForValue().get(redisKey);
            // A missing key returns null, and a non-numeric value throws NumberFormatException,
            // which the catch also turns into null. Callers therefore cannot tell a missing key
            // from a failure.
            if(Objects.isNull(value)){
                return null;
            }
            return Long.parseLong(value);
        }catch (Exception e){
            LOGGER.warn("redis findByRowKey error,rowKey={}",rowKey,e);
            return null;
        }
    }



    /**
     * Prefixes the row key with K037's string form and "_", so row key "abc" maps to K037 +
     * "_abc".
     */
    private String getKey(String rowKey) {
        return RedisKeyFactory.K037.toString()+"_"+rowKey;
    }
}
