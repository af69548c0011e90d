/*
 * Carries a key string paired with a Long increment; the no-argument constructor with setters and
 * the two-argument constructor give two ways to build the same pair.
 */
package cn.com.talrevex.anticheat.center.biz.entity.redis;

public class RedisBatchPutEntity {

    private String rowKey;
    private Long incrNum;

    public RedisBatchPutEntity(){

    }
    public RedisBatchPutEntity(String rowKey,Long incrNum){
        this.rowKey =rowKey;
        this.incrNum =incrNum;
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
