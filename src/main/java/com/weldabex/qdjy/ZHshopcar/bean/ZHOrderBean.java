/*
 * Holds one order from the order list response, as Gson fills it. processingDatas in the fragment
 * turns the response's data array into a List of this type. Each field gets the JSON value whose
 * key equals the field name exactly, including the capital first letter. The top level carries
 * what a list row shows and the order id it opens. GoodsListInfo nests one GoodsListInfoBean per
 * entry, and each entry bundles an OrderInfoBean, a GoodsInfoBean and an OrderSkuInfoBean. Gson
 * writes the fields directly by reflection, so the setters are not on that path, and a key missing
 * from the JSON leaves its field at the Java default.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

import java.util.List;

/**
 * No constructor is declared, so Gson can use the implicit no-arg one. Renaming a field without a
 * matching serialized name quietly cuts its link to the JSON key. The value then stays at its
 * default and no error is raised.
 */
public class ZHOrderBean {

    /**
     * refreshView shows this after a fixed prefix. Java string concatenation turns a missing
     * (null) value into the text null before any other handling sees it.
     */
    private String OrderNo;
    /**
     * refreshView maps each value from 0 to 8 to its own status label. Because this is an int, a
     * missing key reads as 0 and gets the same label as a real 0.
     */
    private int Status;
    /**
     * Sent as the int extra "orderId" when a row or its image strip is tapped. A missing key
     * leaves 0, and 0 is sent as it is.
     */
    private int OrderId;
    /**
     * Kept as the raw string. refreshView calls replace on it directly to swap each 'T' for a
     * space, so it must be present for a row to bind.
     */
    private String CreateTime;
    /**
     * Each element becomes one image in the row's horizontal strip through ChildAdapter. Its
     * getItemCount calls size() on this list, so a row needs a non-null list; an empty list gives
     * an empty strip.
     */
    private List<GoodsListInfoBean> GoodsListInfo;

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo) {
        this.OrderNo = OrderNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getOrderId() {
        return OrderId;
    }

    public void setOrderId(int OrderId) {
        this.OrderId = OrderId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public List<GoodsListInfoBean> getGoodsListInfo() {
        return GoodsListInfo;
    }

    public void setGoodsListInfo(List<GoodsListInfoBean> GoodsListInfo) {
        this.GoodsListInfo = GoodsListInfo;
    }

    /**
     * Groups the three nested objects Gson builds from one element of GoodsListInfo. Each of them
     * stays null when its key is missing from that element.
     */
    public static class GoodsListInfoBean {

        private OrderInfoBean OrderInfo;
        /**
         * ChildAdapter reads getGoodsInfo().getLogoPic() for every entry it binds, so an entry
         * without this object cannot be shown.
         */
        private GoodsInfoBean GoodsInfo;
        private OrderSkuInfoBean OrderSkuInfo;

        public OrderInfoBean getOrderInfo() {
            return OrderInfo;
        }

        public void setOrderInfo(OrderInfoBean OrderInfo) {
            this.OrderInfo = OrderInfo;
        }

        public GoodsInfoBean getGoodsInfo() {
            return GoodsInfo;
        }

        public void setGoodsInfo(GoodsInfoBean GoodsInfo) {
            this.GoodsInfo = GoodsInfo;
        }

        public OrderSkuInfoBean getOrderSkuInfo() {
            return OrderSkuInfo;
        }

        public void setOrderSkuInfo(OrderSkuInfoBean OrderSkuInfo) {
            this.OrderSkuInfo = OrderSkuInfo;
        }

        /**
         * Mirrors an entry's OrderInfo object field by field. Strings stay as sent, time values
         * included; nothing here parses them into a date type.
         */
        public static class OrderInfoBean {

            private String ContactPhone;
            private String ContactName;
            private String CreateTime;
            private String PayAccount;
            private String LogicNumber;
            private int Id;
            private String CancelReason;
            private int LogicStatus;
            private String UserName;
            /**
             * A boolean field named IsPay gives the accessor the name isIsPay. Gson matches on the
             * field name, not this accessor, so the JSON key must be IsPay.
             */
            private boolean IsPay;
            private int OrderStatus;
            private int UserId;
            private String Number;
            private int MallGoodsHistoryId;
            private String ContactAddress;
            private boolean IsRefund;
            private String PayTime;
            /**
             * Declared as boxed Double, unlike the int fields, so a missing or JSON null value
             * reads back as null rather than 0. Unboxing it in arithmetic would then throw
             * NullPointerException.
             */
            private Double TotalIntegral;
            private String LogicName;
            private int TotalGoodsQty;
            private String Key2;
            private String Key1;
            /**
             * Gson fills this only from a key spelled exactly CancleTime. Changing the spelling
             * here alone would stop the value from arriving.
             */
            private String CancleTime;
            private String RefundTime;
            /**
             * Boxed like TotalIntegral, so callers must check for null before unboxing.
             */
            private Double TotalSalesPrice;

            public String getContactPhone() {
                return ContactPhone;
            }

            public void setContactPhone(String ContactPhone) {
                this.ContactPhone = ContactPhone;
            }

            public String getContactName() {
                return ContactName;
            }

            public void setContactName(String ContactName) {
                this.ContactName = ContactName;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getPayAccount() {
                return PayAccount;
            }

            public void setPayAccount(String PayAccount) {
                this.PayAccount = PayAccount;
            }

            public String getLogicNumber() {
                return LogicNumber;
            }

            public void setLogicNumber(String LogicNumber) {
                this.LogicNumber = LogicNumber;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getCancelReason() {
                return CancelReason;
            }

            public void setCancelReason(String CancelReason) {
                this.CancelReason = CancelReason;
            }

            public int getLogicStatus() {
                return LogicStatus;
            }

            public void setLogicStatus(int LogicStatus) {
                this.LogicStatus = LogicStatus;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public boolean isIsPay() {
                return IsPay;
            }

            public void setIsPay(boolean IsPay) {
                this.IsPay = IsPay;
            }

            public int getOrderStatus() {
                return OrderStatus;
            }

            public void setOrderStatus(int OrderStatus) {
                this.OrderStatus = OrderStatus;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getNumber() {
                return Number;
            }

            public void setNumber(String Number) {
                this.Number = Number;
            }

            public int getMallGoodsHistoryId() {
                return MallGoodsHistoryId;
            }

            public void setMallGoodsHistoryId(int MallGoodsHistoryId) {
                this.MallGoodsHistoryId = MallGoodsHistoryId;
            }

            public String getContactAddress() {
                return ContactAddress;
            }

            public void setContactAddress(String ContactAddress) {
                this.ContactAddress = ContactAddress;
            }

            public boolean isIsRefund() {
                return IsRefund;
            }

            public void setIsRefund(boolean IsRefund) {
                this.IsRefund = IsRefund;
            }

            public String getPayTime() {
                return PayTime;
            }

            public void setPayTime(String PayTime) {
                this.PayTime = PayTime;
            }

            public Double getTotalIntegral() {
                return TotalIntegral;
            }

            public void setTotalIntegral(Double TotalIntegral) {
                this.TotalIntegral = TotalIntegral;
            }

            public String getLogicName() {
                return LogicName;
            }

            public void setLogicName(String LogicName) {
                this.LogicName = LogicName;
            }

            public int getTotalGoodsQty() {
                return TotalGoodsQty;
            }

            public void setTotalGoodsQty(int TotalGoodsQty) {
                this.TotalGoodsQty = TotalGoodsQty;
            }

            public String getKey2() {
                return Key2;
            }

            public void setKey2(String Key2) {
                this.Key2 = Key2;
            }

            public String getKey1() {
                return Key1;
            }

            public void setKey1(String Key1) {
                this.Key1 = Key1;
            }

            public String getCancleTime() {
                return CancleTime;
            }

            public void setCancleTime(String CancleTime) {
                this.CancleTime = CancleTime;
            }

            public String getRefundTime() {
                return RefundTime;
            }

            public void setRefundTime(String RefundTime) {
                this.RefundTime = RefundTime;
            }

            public Double getTotalSalesPrice() {
                return TotalSalesPrice;
            }

            public void setTotalSalesPrice(Double TotalSalesPrice) {
                this.TotalSalesPrice = TotalSalesPrice;
            }
        }

        /**
         * Of these fields, only LogoPic is read anywhere in the fragment, by ChildAdapter.
         */
        public static class GoodsInfoBean {

            private String GoodsPic;
            private int Id;
            /**
             * Appended as it is to HttpCode.IMAGE_URL to form the image address, so it must hold a
             * path relative to that base. A null value gives the base followed by the text null.
             */
            private String LogoPic;

            public String getLogoPic() {
                return LogoPic;
            }

            /**
             * Assigns the field without "this." because the parameter name differs in case from
             * the field. The effect is the same as the other setters.
             */
            public void setLogoPic(String logoPic) {
                LogoPic = logoPic;
            }

            public String getGoodsPic() {
                return GoodsPic;
            }

            public void setGoodsPic(String GoodsPic) {
                this.GoodsPic = GoodsPic;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }
        }

        /**
         * Mirrors an entry's OrderSkuInfo object. Integral and Price are boxed and may be null,
         * while int fields such as Qty, SkuId and MallGoodsId read 0 when their key is missing.
         */
        public static class OrderSkuInfoBean {

            private Double Integral;
            private String CreateTime;
            private int MallGoodsOrderId;
            private int Qty;
            /**
             * isIsReturn follows the same accessor naming as isIsPay, and the JSON key must be
             * IsReturn.
             */
            private boolean IsReturn;
            private String Key2;
            private Double Price;
            private String Key3;
            private int Id;
            private String Key1;
            private int SkuId;
            private int MallGoodsId;

            public Double getIntegral() {
                return Integral;
            }

            public void setIntegral(Double Integral) {
                this.Integral = Integral;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public int getMallGoodsOrderId() {
                return MallGoodsOrderId;
            }

            public void setMallGoodsOrderId(int MallGoodsOrderId) {
                this.MallGoodsOrderId = MallGoodsOrderId;
            }

            public int getQty() {
                return Qty;
            }

            public void setQty(int Qty) {
                this.Qty = Qty;
            }

            public boolean isIsReturn() {
                return IsReturn;
            }

            public void setIsReturn(boolean IsReturn) {
                this.IsReturn = IsReturn;
            }

            public String getKey2() {
                return Key2;
            }

            public void setKey2(String Key2) {
                this.Key2 = Key2;
            }

            public Double getPrice() {
                return Price;
            }

            public void setPrice(Double Price) {
                this.Price = Price;
            }

            public String getKey3() {
                return Key3;
            }

            public void setKey3(String Key3) {
                this.Key3 = Key3;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getKey1() {
                return Key1;
            }

            public void setKey1(String Key1) {
                this.Key1 = Key1;
            }

            public int getSkuId() {
                return SkuId;
            }

            public void setSkuId(int SkuId) {
                this.SkuId = SkuId;
            }

            public int getMallGoodsId() {
                return MallGoodsId;
            }

            public void setMallGoodsId(int MallGoodsId) {
                this.MallGoodsId = MallGoodsId;
            }
        }
    }
}
