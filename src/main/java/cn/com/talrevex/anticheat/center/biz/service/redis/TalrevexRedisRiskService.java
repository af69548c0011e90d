package cn.com.talrevex.anticheat.center.biz.service.redis;

import cn.com.talrevex.anticheat.center.biz.entity.redis.RedisBatchPutEntity;

import java.util.List;

public interface TalrevexRedisRiskService {


    /**
     * 增加指定的key值
     * @param rowKey 原始key值
     * @param incrNum 增量
     * @return 最新结果
     */
    Long increaseByKey(String rowKey, long incrNum);


    /**
     * 直接更新key值，会覆盖原值
     * @param rowKey 原始key值
     * @param num  原始值
     */
    void upsert(String rowKey, long num);


    /**
     * 批量更新key值，会覆盖原值
     * @param putEntityList 请求参数
     */
    void batchUpsert(List<RedisBatchPutEntity> putEntityList);


    /**
     * 查询key
     * @param rowKey 请求参数
     */
    Long findByRowKey(String rowKey);
}
