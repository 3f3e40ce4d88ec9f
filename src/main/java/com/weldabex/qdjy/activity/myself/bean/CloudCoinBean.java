/*
 * Carries a record of four strings (a memo, an old and a new amount, and a creation time), each
 * with a plain getter and setter.
 */
package com.weldabex.qdjy.activity.myself.bean;

public class CloudCoinBean {

    private String Memo;
    /**
     * Amounts are held as strings, so comparing or summing them needs parsing first.
     */
    private String OldAmount;
    private String CreateTime;
    private String NewAmount;

    public String getMemo() {
        return Memo;
    }

    public void setMemo(String Memo) {
        this.Memo = Memo;
    }

    public String getOldAmount() {
        return OldAmount;
    }

    public void setOldAmount(String OldAmount) {
        this.OldAmount = OldAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getNewAmount() {
        return NewAmount;
    }

    public void setNewAmount(String NewAmount) {
        this.NewAmount = NewAmount;
    }
}
