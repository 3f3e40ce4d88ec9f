/*
 * A plain mutable holder for one evaluation entry: private fields, each with a matching getter and
 * setter, and no validation or behavior between them.
 */
package com.weldabex.qdjy.taobao.model;

public class DetailsCommentModel {

    /**
     * Setters store whatever they are given, so the String fields may be null. The int and long
     * fields read 0 until set, so 0 cannot be told apart from unset.
     */
    private String gevalGoodsspec;
    private int gevalOrderid;
    private int gevalGoodsid;
    private String gevalContent;
    /**
     * This is an int flag rather than a boolean, so any int is accepted, not only 0 and 1.
     */
    private int gevalIsanonymous;
    private long gevalAddtime;
    private int gevalStoreid;
    /**
     * Named like the goodsCommonid key in the Contract JSON texts, though nothing in this class
     * links the two.
     */
    private int goodsCommonid;
    private String memberAvatar;
    private String memberName;

    public String getGevalGoodsspec() {
        return gevalGoodsspec;
    }

    public void setGevalGoodsspec(String gevalGoodsspec) {
        this.gevalGoodsspec = gevalGoodsspec;
    }

    public int getGevalOrderid() {
        return gevalOrderid;
    }

    public void setGevalOrderid(int gevalOrderid) {
        this.gevalOrderid = gevalOrderid;
    }

    public int getGevalGoodsid() {
        return gevalGoodsid;
    }

    public void setGevalGoodsid(int gevalGoodsid) {
        this.gevalGoodsid = gevalGoodsid;
    }

    public String getGevalContent() {
        return gevalContent;
    }

    public void setGevalContent(String gevalContent) {
        this.gevalContent = gevalContent;
    }

    public int getGevalIsanonymous() {
        return gevalIsanonymous;
    }

    public void setGevalIsanonymous(int gevalIsanonymous) {
        this.gevalIsanonymous = gevalIsanonymous;
    }

    public long getGevalAddtime() {
        return gevalAddtime;
    }

    public void setGevalAddtime(long gevalAddtime) {
        this.gevalAddtime = gevalAddtime;
    }

    public int getGevalStoreid() {
        return gevalStoreid;
    }

    public void setGevalStoreid(int gevalStoreid) {
        this.gevalStoreid = gevalStoreid;
    }

    public int getGoodsCommonid() {
        return goodsCommonid;
    }

    public void setGoodsCommonid(int goodsCommonid) {
        this.goodsCommonid = goodsCommonid;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
