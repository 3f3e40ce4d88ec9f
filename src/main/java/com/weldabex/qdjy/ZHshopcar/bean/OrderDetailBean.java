/*
 * Models an order detail as a tree of beans. The top object holds one OrderInfoBean with the
 * order's totals, status, payment and contact data, plus a list of GoodsListInfoBean entries. Each
 * entry pairs a GoodsInfoBean for the product with an OrderSkuInfoBean for that line's price,
 * quantity and SKU ids. Every class only holds data: fields are set through setters and read back
 * unchanged, and nothing computes totals or checks that the header agrees with the lines. Field
 * names copy the capitalized keys listed in the sample comments exactly, so a field and its key
 * should be renamed together.
 */
package com.weldabex.qdjy.ZHshopcar.bean;

import java.util.List;

public class OrderDetailBean {


    /**
     * Null until setOrderInfo is called, so callers must check it before reading any order field.
     */
    private OrderInfoBean OrderInfo;
    /**
     * The setter stores the given list reference and the getter hands back that same reference, so
     * items added or removed through either are seen by everyone holding the bean. It is null
     * until set, and an order with no lines may hold an empty list or null.
     */
    private List<GoodsListInfoBean> GoodsListInfo;

    public OrderInfoBean getOrderInfo() {
        return OrderInfo;
    }

    public void setOrderInfo(OrderInfoBean OrderInfo) {
        this.OrderInfo = OrderInfo;
    }

    public List<GoodsListInfoBean> getGoodsListInfo() {
        return GoodsListInfo;
    }

    public void setGoodsListInfo(List<GoodsListInfoBean> GoodsListInfo) {
        this.GoodsListInfo = GoodsListInfo;
    }

    /**
     * Header of one order. The sample comment below lists its keys with example values, and each
     * key maps to the field of the same name.
     */
    public static class OrderInfoBean {
        /**
         * Id : 11
         * MallGoodsHistoryId : 0
         * TotalGoodsQty : 0
         * TotalSalesPrice : 0
         * TotalIntegral : 0
         * Number : 结算0数量0 金额0金币0
         * UserName :
         * UserId : 17
         * OrderStatus : 0
         * LogicStatus : 0
         * LogicName :
         * LogicNumber :
         * IsPay : true
         * IsRefund : true
         * CreateTime : 0001-01-01T00:00:00
         * PayTime : 0001-01-01T00:00:00
         * CancleTime : 0001-01-01T00:00:00
         * RefundTime : 0001-01-01T00:00:00
         * Key1 :
         * Key2 :
         * PayAccount :
         * CancelReason :
         * ContactPhone :
         * ContactName :
         * ContactAddress :
         */

        private int Id;
        private int MallGoodsHistoryId;
        private int TotalGoodsQty;
        /**
         * Kept as a String even though the sample value is numeric, so adding or comparing totals
         * needs parsing first, e.g. Double.parseDouble("12.50") gives 12.5; a null or non-numeric
         * value makes that parse throw.
         */
        private String TotalSalesPrice;
        private int TotalIntegral;
        /**
         * Free-form text; the sample packs several labelled figures into one string, and nothing
         * in this class splits it apart.
         */
        private String Number;
        private String UserName;
        private int UserId;
        /**
         * OrderStatus and LogicStatus are bare ints with no named constants here, so what each
         * value means comes from the code that sets them.
         */
        private int OrderStatus;
        private int LogicStatus;
        private String LogicName;
        private String LogicNumber;
        /**
         * Primitive booleans, so they read false until set and are never null; their getters are
         * named isIsPay and isIsRefund.
         */
        private boolean IsPay;
        private boolean IsRefund;
        /**
         * All four time fields are raw strings in the form shown in the sample, not parsed dates,
         * so sorting or reformatting them needs parsing first.
         */
        private String CreateTime;
        private String PayTime;
        /**
         * Spelled CancleTime, unlike CancelReason below. The getter and setter use the same
         * spelling, so the key must stay as written.
         */
        private String CancleTime;
        private String RefundTime;
        private String Key1;
        private String Key2;
        private String PayAccount;
        private String CancelReason;
        private String ContactPhone;
        private String ContactName;
        private String ContactAddress;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getMallGoodsHistoryId() {
            return MallGoodsHistoryId;
        }

        public void setMallGoodsHistoryId(int MallGoodsHistoryId) {
            this.MallGoodsHistoryId = MallGoodsHistoryId;
        }

        public int getTotalGoodsQty() {
            return TotalGoodsQty;
        }

        public void setTotalGoodsQty(int TotalGoodsQty) {
            this.TotalGoodsQty = TotalGoodsQty;
        }

        public String getTotalSalesPrice() {
            return TotalSalesPrice;
        }

        public void setTotalSalesPrice(String TotalSalesPrice) {
            this.TotalSalesPrice = TotalSalesPrice;
        }

        public int getTotalIntegral() {
            return TotalIntegral;
        }

        public void setTotalIntegral(int TotalIntegral) {
            this.TotalIntegral = TotalIntegral;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String Number) {
            this.Number = Number;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public int getUserId() {
            return UserId;
        }

        public void setUserId(int UserId) {
            this.UserId = UserId;
        }

        public int getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(int OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public int getLogicStatus() {
            return LogicStatus;
        }

        public void setLogicStatus(int LogicStatus) {
            this.LogicStatus = LogicStatus;
        }

        public String getLogicName() {
            return LogicName;
        }

        public void setLogicName(String LogicName) {
            this.LogicName = LogicName;
        }

        public String getLogicNumber() {
            return LogicNumber;
        }

        public void setLogicNumber(String LogicNumber) {
            this.LogicNumber = LogicNumber;
        }

        public boolean isIsPay() {
            return IsPay;
        }

        public void setIsPay(boolean IsPay) {
            this.IsPay = IsPay;
        }

        public boolean isIsRefund() {
            return IsRefund;
        }

        public void setIsRefund(boolean IsRefund) {
            this.IsRefund = IsRefund;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String PayTime) {
            this.PayTime = PayTime;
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

        public String getKey1() {
            return Key1;
        }

        public void setKey1(String Key1) {
            this.Key1 = Key1;
        }

        public String getKey2() {
            return Key2;
        }

        public void setKey2(String Key2) {
            this.Key2 = Key2;
        }

        public String getPayAccount() {
            return PayAccount;
        }

        public void setPayAccount(String PayAccount) {
            this.PayAccount = PayAccount;
        }

        public String getCancelReason() {
            return CancelReason;
        }

        public void setCancelReason(String CancelReason) {
            this.CancelReason = CancelReason;
        }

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

        public String getContactAddress() {
            return ContactAddress;
        }

        public void setContactAddress(String ContactAddress) {
            this.ContactAddress = ContactAddress;
        }
    }

    /**
     * One order line: GoodsInfo describes the product and OrderSkuInfo carries what was bought.
     * Each stays null until its setter runs.
     */
    public static class GoodsListInfoBean {
        /**
         * GoodsInfo : {"Id":0,"GoodsPic":"","LogoPic":"","Name":"","GoodsInfo":""}
         * OrderSkuInfo : {"Id":1,"MallGoodsOrderId":0,"Price":0,"Qty":0,"Integral":0,"IsReturn":false,"SkuId":0,"MallGoodsId":0,"Key1":"","Key2":""}
         */

        private GoodsInfoBean GoodsInfo;
        private OrderSkuInfoBean OrderSkuInfo;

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
         * Its GoodsInfo field is a String, separate from the GoodsInfoBean object that
         * GoodsListInfoBean keeps in a field of the same name.
         */
        public static class GoodsInfoBean {
            /**
             * Id : 0
             * GoodsPic :
             * LogoPic :
             * Name :
             * GoodsInfo :
             */

            private int Id;
            private String GoodsPic;
            private String LogoPic;
            private String Name;
            private String GoodsInfo;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getGoodsPic() {
                return GoodsPic;
            }

            public void setGoodsPic(String GoodsPic) {
                this.GoodsPic = GoodsPic;
            }

            public String getLogoPic() {
                return LogoPic;
            }

            public void setLogoPic(String LogoPic) {
                this.LogoPic = LogoPic;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getGoodsInfo() {
                return GoodsInfo;
            }

            public void setGoodsInfo(String GoodsInfo) {
                this.GoodsInfo = GoodsInfo;
            }
        }

        /**
         * Data for one purchased line. MallGoodsOrderId and MallGoodsId are plain ints, and
         * nothing here checks them against OrderInfoBean.Id or GoodsInfoBean.Id.
         */
        public static class OrderSkuInfoBean {
            /**
             * Id : 1
             * MallGoodsOrderId : 0
             * Price : 0
             * Qty : 0
             * Integral : 0
             * IsReturn : false
             * SkuId : 0
             * MallGoodsId : 0
             * Key1 :
             * Key2 :
             */

            private int Id;
            private int MallGoodsOrderId;
            /**
             * Price and Integral are doubles even though the sample shows whole numbers, while Qty
             * is an int. Nothing here multiplies them, so any product of price and quantity, such
             * as 12.5 × 2 = 25.0, is worked out by callers.
             */
            private double Price;
            private int Qty;
            private double Integral;
            /**
             * Primitive, so it reads false until set; its getter is named isIsReturn.
             */
            private boolean IsReturn;
            private int SkuId;
            private int MallGoodsId;
            private String Key1;
            private String Key2;

            /**
             * Not among the keys in the sample comment above, but it is held the same way, as a
             * raw string like the header's time fields.
             */
            private String CreateTime;//创建时间


            private String Key3;//规格

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getMallGoodsOrderId() {
                return MallGoodsOrderId;
            }

            public void setMallGoodsOrderId(int MallGoodsOrderId) {
                this.MallGoodsOrderId = MallGoodsOrderId;
            }

            public double getPrice() {
                return Price;
            }

            public void setPrice(double Price) {
                this.Price = Price;
            }

            public int getQty() {
                return Qty;
            }

            public void setQty(int Qty) {
                this.Qty = Qty;
            }

            public double getIntegral() {
                return Integral;
            }

            public void setIntegral(double Integral) {
                this.Integral = Integral;
            }

            public boolean isIsReturn() {
                return IsReturn;
            }

            public void setIsReturn(boolean IsReturn) {
                this.IsReturn = IsReturn;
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

            public String getKey1() {
                return Key1;
            }

            public void setKey1(String Key1) {
                this.Key1 = Key1;
            }

            public String getKey2() {
                return Key2;
            }

            public void setKey2(String Key2) {
                this.Key2 = Key2;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            /**
             * The parameter name differs from the field only in case, so the bare assignment
             * writes the field. Renaming the parameter to CreateTime would shadow the field and
             * turn the line into a self-assignment that leaves the field unchanged.
             */
            public void setCreateTime(String createTime) {
                CreateTime = createTime;
            }

            public String getKey3() {
                return Key3;
            }

            /**
             * Same pattern as setCreateTime: the lowercase parameter keeps the assignment pointing
             * at the field.
             */
            public void setKey3(String key3) {
                Key3 = key3;
            }
        }
    }
}
