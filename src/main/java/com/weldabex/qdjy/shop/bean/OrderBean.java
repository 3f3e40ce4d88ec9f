/*
 * Holds one shop order record as plain fields, each with a getter and a setter and no logic or
 * validation. It groups buyer identity, contact details, a goods snapshot (pictures, info, full
 * name, owner), totals, status codes, and payment, refund, cancellation and logistics data.
 * Several fields are typed Object, so they accept any value and callers must cast what they read.
 * Totals are kept as strings, unlike the Double prices of MallGoodsListBean, and the int status
 * fields carry no meaning defined in this class.
 */
package com.weldabex.qdjy.shop.bean;

public class OrderBean {


    /**
     * LogoPic 商品logo
     */
    private int Id;
    /**
     * Id of the ordering user, stored next to UserName with no link enforced between them.
     */
    private int UserId;
    private String UserName;
    /**
     * Typed Object, like LogicNumber, LogicName, PayTime, RefundTime, Key1 and Key2. Values come
     * back exactly as set.
     */
    private Object PayAccount;
    private Object LogicNumber;
    private Object LogicName;
    /**
     * Number of goods units in the order, kept separately from the text totals.
     */
    private int TotalGoodsQty;
    /**
     * Points at a goods history entry rather than a live goods id, so the order keeps its own
     * snapshot fields below.
     */
    private int MallGoodsHistoryId;
    private String CreateTime;
    private String CancelReason;
    private String GoodsPic;
    private String LogoPic;
    private String GoodsInfo;
    private Object PayTime;
    private Object RefundTime;
    /**
     * Integer order state. The class defines no constants or ranges for it.
     */
    private int OrderStatus;
    private String ContactName;
    /**
     * Order number kept as text, separate from the int Id.
     */
    private String Number;
    private String ContactPhone;
    private String GoodsFullName;
    /**
     * Read through isIsRefund, since the accessor name follows the capitalized field.
     */
    private boolean IsRefund;
    private String ContactAddress;
    private String OwnerName;
    /**
     * Spelled CancleTime here and in its accessors, which sets it apart from CancelReason. Callers
     * must use that exact spelling.
     */
    private String CancleTime;
    /**
     * Total price held as text. This class neither parses nor formats it.
     */
    private String TotalSalesPrice;
    /**
     * Total coin value, also text, with no numeric checks.
     */
    private String TotalIntegral;
    /**
     * Integer logistics state, kept apart from OrderStatus and the Object logistics number and
     * name.
     */
    private int LogicStatus;
    /**
     * Read through isIsPay. PayTime is stored separately as an Object.
     */
    private boolean IsPay;
    private Object Key1;
    private Object Key2;

    public String getLogoPic() {
        return LogoPic;
    }

    public void setLogoPic(String logoPic) {
        LogoPic = logoPic;
    }

    public String getTotalIntegral() {
        return TotalIntegral;
    }

    public void setTotalIntegral(String totalIntegral) {
        TotalIntegral = totalIntegral;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getContactAddress() {
        return ContactAddress;
    }

    public void setContactAddress(String contactAddress) {
        ContactAddress = contactAddress;
    }

    public boolean isIsRefund() {
        return IsRefund;
    }

    public void setIsRefund(boolean isRefund) {
        IsRefund = isRefund;
    }

    public int getLogicStatus() {
        return LogicStatus;
    }

    public void setLogicStatus(int logicStatus) {
        LogicStatus = logicStatus;
    }

    public int getTotalGoodsQty() {
        return TotalGoodsQty;
    }

    public void setTotalGoodsQty(int totalGoodsQty) {
        TotalGoodsQty = totalGoodsQty;
    }

    /**
     * Returns the stored Object unchanged, so its type depends on what was set.
     */
    public Object getLogicNumber() {
        return LogicNumber;
    }

    public void setLogicNumber(Object logicNumber) {
        LogicNumber = logicNumber;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getGoodsPic() {
        return GoodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        GoodsPic = goodsPic;
    }

    public Object getKey2() {
        return Key2;
    }

    public void setKey2(Object key2) {
        Key2 = key2;
    }

    public Object getKey1() {
        return Key1;
    }

    public void setKey1(Object key1) {
        Key1 = key1;
    }

    /**
     * Returns an Object, so callers must check or cast it before using it as a time.
     */
    public Object getPayTime() {
        return PayTime;
    }

    public void setPayTime(Object payTime) {
        PayTime = payTime;
    }


    public String getGoodsInfo() {
        return GoodsInfo;
    }

    public void setGoodsInfo(String goodsInfo) {
        GoodsInfo = goodsInfo;
    }

    public Object getPayAccount() {
        return PayAccount;
    }

    public void setPayAccount(Object payAccount) {
        PayAccount = payAccount;
    }

    public Object getLogicName() {
        return LogicName;
    }

    public void setLogicName(Object logicName) {
        LogicName = logicName;
    }

    /**
     * Accessor pair for CancleTime and the only way to read that field.
     */
    public String getCancleTime() {
        return CancleTime;
    }

    public void setCancleTime(String cancleTime) {
        CancleTime = cancleTime;
    }

    /**
     * Returns the text total unparsed, for example "12.50" exactly as it was stored.
     */
    public String getTotalSalesPrice() {
        return TotalSalesPrice;
    }

    public void setTotalSalesPrice(String totalSalesPrice) {
        TotalSalesPrice = totalSalesPrice;
    }

    public String getOwnerName() {
        return OwnerName;
    }

    public void setOwnerName(String ownerName) {
        OwnerName = ownerName;
    }

    public Object getRefundTime() {
        return RefundTime;
    }

    public void setRefundTime(Object refundTime) {
        RefundTime = refundTime;
    }

    public int getMallGoodsHistoryId() {
        return MallGoodsHistoryId;
    }

    public void setMallGoodsHistoryId(int mallGoodsHistoryId) {
        MallGoodsHistoryId = mallGoodsHistoryId;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getGoodsFullName() {
        return GoodsFullName;
    }

    public void setGoodsFullName(String goodsFullName) {
        GoodsFullName = goodsFullName;
    }

    public boolean isIsPay() {
        return IsPay;
    }

    public void setIsPay(boolean isPay) {
        IsPay = isPay;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCancelReason() {
        return CancelReason;
    }

    public void setCancelReason(String cancelReason) {
        CancelReason = cancelReason;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

}
