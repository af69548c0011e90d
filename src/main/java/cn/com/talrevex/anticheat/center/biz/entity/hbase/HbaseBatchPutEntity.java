/*
 * Pairs an HBase row key with an amount to add to it for batched increments; the two-argument
 * constructor and the setters build the same state.
 */
package cn.com.talrevex.anticheat.center.biz.entity.hbase;

/**
 * 批量增量
 */
public class HbaseBatchPutEntity {
    private String rowKey;

    private Long incrNum;

    public HbaseBatchPutEntity() {
    }

    public HbaseBatchPutEntity(String rowKey, Long incrNum) {
        this.rowKey = rowKey;
        this.incrNum = incrNum;
    }

    public String getRowKey() {
        return rowKey;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public Long getIncrNum() {
        return incrNum;
    }

    public void setIncrNum(Long incrNum) {
        this.incrNum = incrNum;
    }
}
