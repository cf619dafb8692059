/*
 * Holds one order return record as plain mutable fields, with a nested item type for each returned
 * good. Values go in only through the setters and come out through the getters. No method checks,
 * converts or derives anything, so a getter returns exactly what was last set, or the Java default
 * (0, 0.0 or null) if its setter was never called. The record and its items are linked only by the
 * list in returnOrderItemList. Nothing here ties an item's orderId or orderReturnId to the outer
 * record's orderId or id.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

import java.util.List;

/**
 * There is no explicit constructor, so a new instance comes from the implicit no-argument one with
 * every field at its default until a setter runs.
 */
public class OrderReturnBean {

    /**
     * Raw int code with no range check or mapping to a meaning in this class: any int is accepted,
     * and 0 is the value before it is set.
     */
    private int returnState;
    private int orderType;
    /**
     * Date-like values in this class are kept as unparsed Strings with no format check, so a
     * caller that compares or sorts them must parse them first.
     */
    private String arriveWeekDay;
    private int orderId;
    private int deliveryMethod;
    private int type;
    private String applicationRefundDate;
    private String activityCode;
    private int payMethod;
    /**
     * Typed Object, so it may hold a value of any type or null; a caller must check the runtime
     * type before casting, since a wrong cast throws ClassCastException.
     */
    private Object outPayId;
    private int id;
    private String cusRemark;
    /**
     * Amounts are binary doubles, so 0.1 + 0.2 yields 0.30000000000000004; round before showing or
     * comparing for equality.
     */
    private double refundAmount;
    private int activityMethod;
    private String refundReason;
    private String contactName;
    private String activityName;
    /**
     * Unlike the item-level costAmount, which is a double, this one is an Object and may be null
     * or any type, so it cannot be added to the item amounts without a cast.
     */
    private Object costAmount;
    private int weight;
    private int storeId;
    private String arriveEndDate;
    private String contactCellPhone;
    private double totalAmount;
    private int orderSourceType;
    private String contactAddressDetail;
    private String orderCode;
    private String orderDate;
    private int returnType;
    private String payDate;
    /**
     * The list reference is kept as given, with no copy and no null check, and it is null until
     * setReturnOrderItemList is called.
     */
    private List<ReturnOrderItemListBean> returnOrderItemList;
    private String orderGroupCode;
    private String returnCancelDate;
    private String cancelDate;

    /**
     * Declared above its field acceptDate, which Java allows because class members may appear in
     * any order.
     */
    public String getAcceptDate() {
        return acceptDate;
    }

    public void setAcceptDate(String acceptDate) {
        this.acceptDate = acceptDate;
    }

    private String acceptDate;

    /**
     * Another Object-typed field, which is read back with getGainDate and needs the same runtime
     * type check before any cast.
     */
    private Object gainDate;

    public int getReturnState() {
        return returnState;
    }

    public void setReturnState(int returnState) {
        this.returnState = returnState;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getOrderGroupCode() {
        return orderGroupCode;
    }

    public void setOrderGroupCode(String orderGroupCode) {
        this.orderGroupCode = orderGroupCode;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getArriveWeekDay() {
        return arriveWeekDay;
    }

    public void setArriveWeekDay(String arriveWeekDay) {
        this.arriveWeekDay = arriveWeekDay;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getApplicationRefundDate() {
        return applicationRefundDate;
    }

    public void setApplicationRefundDate(String applicationRefundDate) {
        this.applicationRefundDate = applicationRefundDate;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public Object getOutPayId() {
        return outPayId;
    }

    public void setOutPayId(Object outPayId) {
        this.outPayId = outPayId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCusRemark() {
        return cusRemark;
    }

    public void setCusRemark(String cusRemark) {
        this.cusRemark = cusRemark;
    }

    /**
     * Returns the stored double unchanged; nothing compares it with totalAmount or with the sum of
     * item paymentAmount values.
     */
    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getActivityMethod() {
        return activityMethod;
    }

    public void setActivityMethod(int activityMethod) {
        this.activityMethod = activityMethod;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public Object getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(Object costAmount) {
        this.costAmount = costAmount;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getArriveEndDate() {
        return arriveEndDate;
    }

    public void setArriveEndDate(String arriveEndDate) {
        this.arriveEndDate = arriveEndDate;
    }

    public String getContactCellPhone() {
        return contactCellPhone;
    }

    public void setContactCellPhone(String contactCellPhone) {
        this.contactCellPhone = contactCellPhone;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(int orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public String getContactAddressDetail() {
        return contactAddressDetail;
    }

    public void setContactAddressDetail(String contactAddressDetail) {
        this.contactAddressDetail = contactAddressDetail;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getReturnCancelDate() {
        return returnCancelDate;
    }

    public void setReturnCancelDate(String returnCancelDate) {
        this.returnCancelDate = returnCancelDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public Object getGainDate() {
        return gainDate;
    }

    public void setGainDate(Object gainDate) {
        this.gainDate = gainDate;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    /**
     * Returns the same list object that was set, so changes made through it are seen by every
     * holder of that reference, and it returns null if the setter never ran, so guard before
     * iterating.
     */
    public List<ReturnOrderItemListBean> getReturnOrderItemList() {
        return returnOrderItemList;
    }

    /**
     * Stores the caller's reference directly, so later changes the caller makes to that list show
     * up in this record too.
     */
    public void setReturnOrderItemList(List<ReturnOrderItemListBean> returnOrderItemList) {
        this.returnOrderItemList = returnOrderItemList;
    }

    /**
     * Static, so an item can be created without an outer OrderReturnBean instance; like the outer
     * class, it only stores and returns values.
     */
    public static class ReturnOrderItemListBean {

        private int productId;
        private int orderId;
        private String productMode;
        private double costAmount;
        private int productWeight;
        /**
         * productNum and returnNum are independent ints; nothing keeps returnNum at or below
         * productNum, or above zero.
         */
        private int productNum;
        private double paymentAmount;
        /**
         * Held as an int, so it carries whole numbers only, unlike the double productPrice beside
         * it.
         */
        private int beanPrice;
        private String productName;
        private String productTitle;
        private String productTypeDesc;
        private int returnNum;
        /**
         * Kept as a plain String; nothing here checks that it is a well-formed URL.
         */
        private String imageUrl;
        private int orderReturnId;
        private int id;
        private double productPrice;
        private int productType;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getProductMode() {
            return productMode;
        }

        public void setProductMode(String productMode) {
            this.productMode = productMode;
        }

        public double getCostAmount() {
            return costAmount;
        }

        public void setCostAmount(double costAmount) {
            this.costAmount = costAmount;
        }

        public int getProductWeight() {
            return productWeight;
        }

        public void setProductWeight(int productWeight) {
            this.productWeight = productWeight;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public int getBeanPrice() {
            return beanPrice;
        }

        public void setBeanPrice(int beanPrice) {
            this.beanPrice = beanPrice;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }

        public String getProductTypeDesc() {
            return productTypeDesc;
        }

        public void setProductTypeDesc(String productTypeDesc) {
            this.productTypeDesc = productTypeDesc;
        }

        /**
         * Returns the stored count as is; a value of 0 also means the setter was never called.
         */
        public int getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(int returnNum) {
            this.returnNum = returnNum;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getOrderReturnId() {
            return orderReturnId;
        }

        public void setOrderReturnId(int orderReturnId) {
            this.orderReturnId = orderReturnId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the stored double; nothing multiplies it by productNum or checks it against
         * paymentAmount.
         */
        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }
    }
}
