/*
 * Mutable holder of six boxed Long values with plain getters and setters and no validation or
 * defaults, so any field never set reads back as null.
 */
package cn.com.talrevex.anticheat.center.biz.model;

public class AlipayInfoModel {

    /**
     * Fields are Long, not long, so callers must null-check before unboxing or arithmetic, or they
     * get a NullPointerException.
     */
    private Long accountTimes;
    private Long nameTimes;
    private Long accountWithCidTimes;
    private Long nameWithCidTimes;
    private Long accountWithUaTimes;
    private Long accountTimesIn1Day;

    public Long getAccountTimes() {
        return accountTimes;
    }

    public void setAccountTimes(Long accountTimes) {
        this.accountTimes = accountTimes;
    }

    public Long getNameTimes() {
        return nameTimes;
    }

    public void setNameTimes(Long nameTimes) {
        this.nameTimes = nameTimes;
    }

    public Long getAccountWithCidTimes() {
        return accountWithCidTimes;
    }

    public void setAccountWithCidTimes(Long accountWithCidTimes) {
        this.accountWithCidTimes = accountWithCidTimes;
    }

    public Long getNameWithCidTimes() {
        return nameWithCidTimes;
    }

    public void setNameWithCidTimes(Long nameWithCidTimes) {
        this.nameWithCidTimes = nameWithCidTimes;
    }

    public Long getAccountWithUaTimes() {
        return accountWithUaTimes;
    }

    public void setAccountWithUaTimes(Long accountWithUaTimes) {
        this.accountWithUaTimes = accountWithUaTimes;
    }

    public Long getAccountTimesIn1Day() {
        return accountTimesIn1Day;
    }

    public void setAccountTimesIn1Day(Long accountTimesIn1Day) {
        this.accountTimesIn1Day = accountTimesIn1Day;
    }
}
