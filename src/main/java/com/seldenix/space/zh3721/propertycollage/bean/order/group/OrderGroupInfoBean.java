/*
 * Models an order group in three levels: the group holds contact details, a date, status ints and
 * money totals, orderInfo lists its orders, and each OrderInfoBean lists its products in
 * productList. All three classes are plain getter and setter holders; nothing is computed,
 * validated or cross-checked, so totals and per-product prices are exactly what was set. The
 * nested classes are static, so an order or product row can be created and used without a group.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order.group;

import java.util.List;

/** 订单组 */
public class OrderGroupInfoBean {
    private String orderGroupCode;
    /**
     * orderType, activityProductType and payStatus are bare ints with no constants or checks here,
     * so any int is stored; their meaning lives with the code that sets and reads them.
     */
    private int orderType;
    private int activityProductType;
    private int payStatus;
    /**
     * canCancel is an int while OrderInfoBean.canReturn is a boolean, so callers compare this one
     * against a number rather than testing it directly.
     */
    private int canCancel;
    private String orderDate;
    private String contactName;
    private String contactCellPhone;
    private String address;
    /**
     * The six money fields are doubles kept side by side; payAmount is not derived from
     * productAmount, expressFee, discountAmount, coin or housingCoin, and double arithmetic on
     * them can leave small rounding errors.
     */
    private double productAmount;
    private double expressFee;
    private double discountAmount;
    private double coin;
    private double housingCoin;
    private double payAmount;
    /**
     * Null until set; getOrderInfo returns the stored list itself, so changes made through it show
     * up in this bean.
     */
    private List<OrderInfoBean> orderInfo;

    public String getOrderGroupCode() {
        return orderGroupCode;
    }

    public void setOrderGroupCode(String orderGroupCode) {
        this.orderGroupCode = orderGroupCode;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getActivityProductType() {
        return activityProductType;
    }

    public void setActivityProductType(int activityProductType) {
        this.activityProductType = activityProductType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getCanCancel() {
        return canCancel;
    }

    public void setCanCancel(int canCancel) {
        this.canCancel = canCancel;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactCellPhone() {
        return contactCellPhone;
    }

    public void setContactCellPhone(String contactCellPhone) {
        this.contactCellPhone = contactCellPhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(double productAmount) {
        this.productAmount = productAmount;
    }

    public double getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(double expressFee) {
        this.expressFee = expressFee;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public List<OrderInfoBean> getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(List<OrderInfoBean> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public static class OrderInfoBean {
        /**
         * orderId is an int, unlike the String orderGroupCode of the group that holds it.
         */
        private int orderId;
        private int orderState;
        /**
         * Kept per order, not per group, so one group can hold orders with different canReturn and
         * orderState values.
         */
        private boolean canReturn;
        /**
         * Same sharing as orderInfo: the getter hands back the stored list, which is null until
         * set.
         */
        private List<ProductListBean> productList;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public boolean isCanReturn() {
            return canReturn;
        }

        public void setCanReturn(boolean canReturn) {
            this.canReturn = canReturn;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public static class ProductListBean {
            private int productId;
            private String productName;
            private String productImg;
            private String productMode;
            /**
             * productNum and productPrice are kept apart and no line total is computed; a caller
             * multiplying them gets double results, e.g. 3 × 19.9 gives 59.699999999999996.
             */
            private int productNum;
            private double productPrice;
            /**
             * activityCode is per product, so one order can mix products with and without it; the
             * bean does not relate it to the group's activityProductType.
             */
            private String activityCode;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductImg() {
                return productImg;
            }

            public void setProductImg(String productImg) {
                this.productImg = productImg;
            }

            public String getProductMode() {
                return productMode;
            }

            public void setProductMode(String productMode) {
                this.productMode = productMode;
            }

            public int getProductNum() {
                return productNum;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

            public String getActivityCode() {
                return activityCode;
            }

            public void setActivityCode(String activityCode) {
                this.activityCode = activityCode;
            }
        }
    }
}
