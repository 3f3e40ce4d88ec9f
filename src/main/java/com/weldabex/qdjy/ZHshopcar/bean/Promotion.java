/*
 * Holds one promotion entry as fields with defaults and plain accessors. Each String field starts
 * as "" and MPromotion as "0", so the getters return non-null text unless a setter was passed
 * null.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

public class Promotion {
    private String pcName = "";// 文字
    private String isExclusive = "";
    private int buyCount = 0;
    private String effectivePlatform = "";
    private String pcCode = "";// 图标区分
    private String PId = "";
    private String PName = "";
    private String MPromotion = "0";

    /**
     * The accessor pair spells mPromotion with a lowercase m while the field is MPromotion. The
     * setter's parameter differs from the field in case, which is why the bare assignment reaches
     * the field.
     */
    public String getmPromotion() {
        return MPromotion;
    }

    public void setmPromotion(String mPromotion) {
        MPromotion = mPromotion;
    }

    public String getPcName() {
        return pcName;
    }

    public void setPcName(String pcName) {
        this.pcName = pcName;
    }

    public String getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(String isExclusive) {
        this.isExclusive = isExclusive;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public String getEffectivePlatform() {
        return effectivePlatform;
    }

    public void setEffectivePlatform(String effectivePlatform) {
        this.effectivePlatform = effectivePlatform;
    }

    public String getPcCode() {
        return pcCode;
    }

    public void setPcCode(String pcCode) {
        this.pcCode = pcCode;
    }

    public String getPId() {
        return PId;
    }

    /**
     * As in setmPromotion, the parameter pId differs from the field PId only in case; naming it
     * PId would shadow the field and the assignment would do nothing.
     */
    public void setPId(String pId) {
        PId = pId;
    }

    public String getPName() {
        return PName;
    }

    public void setPName(String pName) {
        PName = pName;
    }
}
