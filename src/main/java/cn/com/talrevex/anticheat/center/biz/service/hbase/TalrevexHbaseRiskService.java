package cn.com.talrevex.anticheat.center.biz.service.hbase;

import cn.com.talrevex.anticheat.center.biz.entity.hbase.HbaseBatchPutEntity;

import java.util.List;

/**
 * hbase 服务类
 */
public interface TalrevexHbaseRiskService {

    /**
     * 自增计数器逻辑
     */
    Long increaseByKey(String rowKey, long count);


    /**
     * hbase 单条查询
     */
    Long findByRowKey(String rowKey);

    /**
     * 单条插入和更新
     *
     * @param row  行键
     * @param cell 单元格值
     */
    void upsert(String row, long cell);


    /**
     * 批量插入和更新
     */
    void batchUpsert(List<HbaseBatchPutEntity> puts);
}
