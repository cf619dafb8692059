/*
 * Holds an order group as three nested levels of mutable data: the outer object carries group-wide
 * amounts, fees, ids, codes and timestamps plus a list of order records, and each record in turn
 * holds a list of line-item records. Every member is a private field with a plain getter and
 * setter that store and return the value unchanged, with no validation, conversion or derived
 * totals. Dates and several codes are kept as strings, and int and double fields read zero, list
 * and string fields null, until a setter is called.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

import java.util.List;

/**
 * No constructor is declared, so only the implicit no-argument one exists and every field starts
 * at its Java default; instances are filled through setters and use no synchronization, so
 * concurrent writers need outside coordination.
 */
public class OrderBean {

    /**
     * 总金额
     */
    private double amount;
    /**
     * 订单列表
     */
    private List<SopHousingOrderListBean> sopHousingOrderList;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 订单组编号
     */
    private String orderGroupCode;
    /**
     * 支付时间
     */
    private String payTime;
    /**
     * Type, status and method codes are stored as raw ints with no enum or range check, so any int
     * is accepted and an unset one reads 0, the same as an explicit 0.
     */
    private int type;
    /**
     * Kept separately from amount; nothing here derives one from the other or from the fee fields,
     * so each must be set on its own.
     */
    private double payAmount;
    private int payStatus;
    /**
     * A plain string beside sopHousingOrderList; setting either leaves the other untouched, so the
     * two can disagree if only one is populated.
     */
    private String sopHousingOrders;
    /**
     * A double like expressFee, but the class never subtracts it from or compares it with any
     * other amount.
     */
    private double deductExpressFee;
    /**
     * Ids are ints, so an unset id reads 0 and cannot be told apart from a real id of 0.
     */
    private int orderGroupId;
    private int storeId;
    private int userId;
    /**
     * An int rather than a boolean, so any integer is stored as given; the class does not restrict
     * it to two states.
     */
    private int isPinkage;
    /**
     * 运费
     */
    private double expressFee;
    /**
     * Each nested order record has its own payMethod; the two fields are independent and neither
     * class copies one into the other.
     */
    private int payMethod;

    /**
     * Returns the string exactly as last set, or null if never set; it is not built from or parsed
     * into the order list.
     */
    public String getSopHousingOrders() {
        return sopHousingOrders;
    }

    public void setSopHousingOrders(String sopHousingOrders) {
        this.sopHousingOrders = sopHousingOrders;
    }

    /**
     * Returns the stored total only; nothing here sums the nested records' totalAmount or
     * orderAmount to produce it.
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Stores any double, including negative, NaN or infinite values, since no check is made.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderGroupCode() {
        return orderGroupCode;
    }

    /**
     * The nested records carry their own orderGroupCode; setting this one does not push the value
     * down to them.
     */
    public void setOrderGroupCode(String orderGroupCode) {
        this.orderGroupCode = orderGroupCode;
    }

    /**
     * Returns the time text unparsed, so format checking and conversion to a date type fall to the
     * reader.
     */
    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getOrderGroupId() {
        return orderGroupId;
    }

    public void setOrderGroupId(int orderGroupId) {
        this.orderGroupId = orderGroupId;
    }

    public int getIsPinkage() {
        return isPinkage;
    }

    public void setIsPinkage(int isPinkage) {
        this.isPinkage = isPinkage;
    }

    /**
     * Returns the deduction as stored; with expressFee 10.0 and deductExpressFee 4.0 this still
     * returns 4.0 and getExpressFee still returns 10.0, as neither is adjusted.
     */
    public double getDeductExpressFee() {
        return deductExpressFee;
    }

    public void setDeductExpressFee(double deductExpressFee) {
        this.deductExpressFee = deductExpressFee;
    }

    /**
     * Each nested record has its own storeId; since nothing links them, a group can hold a value
     * here that matches none of its records.
     */
    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns the fee unchanged; it is not added into amount or payAmount.
     */
    public double getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(double expressFee) {
        this.expressFee = expressFee;
    }

    /**
     * Independent of the userId on each nested record.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns payAmount as set; with amount 100.0 and payAmount 0.0 both come back as given, as
     * the class gives a zero payment no special handling.
     */
    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    /**
     * Returns the raw status int; 0 comes back both when it was set to 0 and when it was never
     * set.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes made through it are seen by
     * this bean; returns null if the setter was never called.
     */
    public List<SopHousingOrderListBean> getSopHousingOrderList() {
        return sopHousingOrderList;
    }

    /**
     * Keeps the caller's list reference as is; later adds or removes on that list show up here,
     * and passing null clears it.
     */
    public void setSopHousingOrderList(List<SopHousingOrderListBean> sopHousingOrderList) {
        this.sopHousingOrderList = sopHousingOrderList;
    }


    /**
     * Static nested type, so records can be created without an outer OrderBean; one instance is
     * one entry of the outer sopHousingOrderList and owns its own list of line items.
     */
    public static class SopHousingOrderListBean {

        /**
         * Strings in this record are returned as set, with no trimming or format check.
         */
        private String pickUpCode;
        /**
         * isShow is an int while isNotice below is a String, so the two flags are read and written
         * with different types.
         */
        private int isShow;
        private String contactName;
        private String selfGainDate;
        private String deliverDate;
        /**
         * storeIncome, hoursingUserIncome and housingIncome are three separate doubles; none is
         * computed from the others or from totalAmount.
         */
        private double storeIncome;
        /**
         * 物流编号
         */
        private String waybillNumber;

        /**
         * 物流公司
         */
        private String waybillCompany;
        private String isNotice;
        private String arriveBeginDate;
        /**
         * A double here, while OrderItemsBean declares purchaseBean as an int, so moving values
         * between the two levels needs an explicit conversion and can drop a fraction.
         */
        private double purchaseBean;
        private double costAmount;
        private int orderType;
        private String orderGroupCode;
        private int id;
        /**
         * totalAmount, costAmount, orderAmount and moneyAmount are separate fields; the class
         * never checks that they agree.
         */
        private double totalAmount;
        private double hoursingUserIncome;
        private int orderSourceType;
        private int storeId;
        private int userId;
        private int cusHousingId;
        private int payMethod;
        private String contactCellPhone;
        /**
         * The coupon face value is text, not a number, so arithmetic on it needs parsing first.
         */
        private String couponFaceValue;
        /**
         * Both transfer amounts are ints, so they hold whole values only.
         */
        private int companyTransferAmount;
        private int userTransferAmount;
        private double housingIncome;
        private int orderState;
        /**
         * Order, waybill and trade states are independent ints; the class enforces no order of
         * transitions between them.
         */
        private int waybillStatus;
        private int tradeState;
        private String payDate;
        private int moneyAmount;
        private String couponCode;
        private String refundReason;
        private String changedUser;
        private String orderCode;
        private String orderChannel;
        private String refundDate;
        private String qrcodeImg;
        private String cancelDate;
        private String remark;
        private String sendDate;
        /**
         * Line items for this one record; null until setOrderItems is called.
         */
        private List<OrderItemsBean> orderItems;
        private String acceptDate;

        public String getAcceptDate() {
            return acceptDate;
        }

        public void setAcceptDate(String acceptDate) {
            this.acceptDate = acceptDate;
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

        public String getWaybillNumber() {
            return waybillNumber;
        }

        public void setWaybillNumber(String waybillNumber) {
            this.waybillNumber = waybillNumber;
        }

        public String getChangedUser() {
            return changedUser;
        }

        public void setChangedUser(String changedUser) {
            this.changedUser = changedUser;
        }

        public String getSendDate() {
            return sendDate;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        /**
         * Reads changedDate, which is declared further down with activityCode and addressDetail;
         * Java resolves field names across the whole class body, so declaring fields after their
         * accessors changes nothing.
         */
        public String getChangedDate() {
            return changedDate;
        }

        public void setChangedDate(String changedDate) {
            this.changedDate = changedDate;
        }

        /**
         * These declarations belong to the same record as the fields at the top and the block
         * after getOrderItems; their position has no effect on behavior.
         */
        private String changedDate;
        private String activityCode;
        private String addressDetail;

        public String getIsNotice() {
            return isNotice;
        }

        public void setIsNotice(String isNotice) {
            this.isNotice = isNotice;
        }

        public int getPayMethod() {
            return payMethod;
        }

        public void setPayMethod(int payMethod) {
            this.payMethod = payMethod;
        }

        public String getArriveBeginDate() {
            return arriveBeginDate;
        }

        public void setArriveBeginDate(String arriveBeginDate) {
            this.arriveBeginDate = arriveBeginDate;
        }

        public String getDeliverDate() {
            return deliverDate;
        }

        public void setDeliverDate(String deliverDate) {
            this.deliverDate = deliverDate;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCusHousingId() {
            return cusHousingId;
        }

        public void setCusHousingId(int cusHousingId) {
            this.cusHousingId = cusHousingId;
        }

        public String getCouponFaceValue() {
            return couponFaceValue;
        }

        public void setCouponFaceValue(String couponFaceValue) {
            this.couponFaceValue = couponFaceValue;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        /**
         * arriveBeginDate, arriveDate and arriveEndDate are three unrelated strings; the class
         * does not check that begin comes before end.
         */
        public String getArriveDate() {
            return arriveDate;
        }

        public void setArriveDate(String arriveDate) {
            this.arriveDate = arriveDate;
        }

        /**
         * An int weight, unconnected to the productWeight on the line items; no total is derived
         * from them.
         */
        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public double getCostAmount() {
            return costAmount;
        }

        public void setCostAmount(double costAmount) {
            this.costAmount = costAmount;
        }

        public String getArriveEndDate() {
            return arriveEndDate;
        }

        public void setArriveEndDate(String arriveEndDate) {
            this.arriveEndDate = arriveEndDate;
        }

        public int getTradeState() {
            return tradeState;
        }

        public void setTradeState(int tradeState) {
            this.tradeState = tradeState;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(int totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getWaybillCompany() {
            return waybillCompany;
        }

        public void setWaybillCompany(String waybillCompany) {
            this.waybillCompany = waybillCompany;
        }

        public String getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(String refundDate) {
            this.refundDate = refundDate;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getCancelDate() {
            return cancelDate;
        }

        public void setCancelDate(String cancelDate) {
            this.cancelDate = cancelDate;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getQrcodeImg() {
            return qrcodeImg;
        }

        public void setQrcodeImg(String qrcodeImg) {
            this.qrcodeImg = qrcodeImg;
        }

        public String getOrderChannel() {
            return orderChannel;
        }

        public void setOrderChannel(String orderChannel) {
            this.orderChannel = orderChannel;
        }

        /**
         * Returns orderAmount as stored; it can differ from totalAmount, as both are set
         * independently.
         */
        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public int getWaybillStatus() {
            return waybillStatus;
        }

        public void setWaybillStatus(int waybillStatus) {
            this.waybillStatus = waybillStatus;
        }

        /**
         * Kept as a single string rather than a nested object, so any structure inside it is left
         * to the reader to parse.
         */
        public String getSopOrderDelivery() {
            return sopOrderDelivery;
        }

        public void setSopOrderDelivery(String sopOrderDelivery) {
            this.sopOrderDelivery = sopOrderDelivery;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public String getCusRemark() {
            return cusRemark;
        }

        public void setCusRemark(String cusRemark) {
            this.cusRemark = cusRemark;
        }

        public double getPurchaseBean() {
            return purchaseBean;
        }

        public void setPurchaseBean(double purchaseBean) {
            this.purchaseBean = purchaseBean;
        }

        public int getMoneyAmount() {
            return moneyAmount;
        }

        public void setMoneyAmount(int moneyAmount) {
            this.moneyAmount = moneyAmount;
        }

        public int getUserTransferAmount() {
            return userTransferAmount;
        }

        public void setUserTransferAmount(int userTransferAmount) {
            this.userTransferAmount = userTransferAmount;
        }

        public int getCompanyTransferAmount() {
            return companyTransferAmount;
        }

        public void setCompanyTransferAmount(int companyTransferAmount) {
            this.companyTransferAmount = companyTransferAmount;
        }

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public double getHoursingUserIncome() {
            return hoursingUserIncome;
        }

        public void setHoursingUserIncome(double hoursingUserIncome) {
            this.hoursingUserIncome = hoursingUserIncome;
        }

        /**
         * Like sopOrderDelivery, returned as an opaque string.
         */
        public String getSopOrderFinance() {
            return sopOrderFinance;
        }

        public void setSopOrderFinance(String sopOrderFinance) {
            this.sopOrderFinance = sopOrderFinance;
        }

        public String getSelfGainDate() {
            return selfGainDate;
        }

        public void setSelfGainDate(String selfGainDate) {
            this.selfGainDate = selfGainDate;
        }

        /**
         * Order-level productNum is its own field and is not recomputed from orderItems; for items
         * with productNum 2 and 3 it stays whatever was set, 0 if never set, rather than 5.
         */
        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public double getHousingIncome() {
            return housingIncome;
        }

        public void setHousingIncome(double housingIncome) {
            this.housingIncome = housingIncome;
        }

        public String getContactCellPhone() {
            return contactCellPhone;
        }

        public void setContactCellPhone(String contactCellPhone) {
            this.contactCellPhone = contactCellPhone;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getPickUpCode() {
            return pickUpCode;
        }

        public void setPickUpCode(String pickUpCode) {
            this.pickUpCode = pickUpCode;
        }

        public double getStoreIncome() {
            return storeIncome;
        }

        public void setStoreIncome(double storeIncome) {
            this.storeIncome = storeIncome;
        }

        public int getOrderSourceType() {
            return orderSourceType;
        }

        public void setOrderSourceType(int orderSourceType) {
            this.orderSourceType = orderSourceType;
        }

        public String getRefundVerifyDate() {
            return refundVerifyDate;
        }

        public void setRefundVerifyDate(String refundVerifyDate) {
            this.refundVerifyDate = refundVerifyDate;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getGainDate() {
            return gainDate;
        }

        public void setGainDate(String gainDate) {
            this.gainDate = gainDate;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        /**
         * Returns the live list reference, so editing it edits this record; null if never set.
         */
        public List<OrderItemsBean> getOrderItems() {
            return orderItems;
        }

        /**
         * Stores the given list without copying it.
         */
        public void setOrderItems(List<OrderItemsBean> orderItems) {
            this.orderItems = orderItems;
        }

        /**
         * refundVerifyDate, refundDate and cancelDate are separate strings; nothing orders or
         * validates them against each other.
         */
        private String refundVerifyDate;
        private String sopOrderDelivery;
        private String storeName;
        private String cancelReason;
        private String cusRemark;
        private double orderAmount;

        private int productNum;
        private String sopOrderFinance;
        private String orderDate;
        private String gainDate;
        private String arriveDate;
        private String arriveEndDate;
        /**
         * An int, so fractional weights cannot be stored.
         */
        private int weight;

        /**
         * Static nested line-item record; one instance is one entry of orderItems, holding prices,
         * quantities and codes as given with no totals computed.
         */
        public static class OrderItemsBean {

            private String createUser;
            private int orderId;
            private String productTitle;
            /**
             * Most money fields at item level are ints while productPrice is a double, so only
             * productPrice can hold a fractional value.
             */
            private int paymentAmount;
            /**
             * refundNum is not checked against productNum, so it can exceed it.
             */
            private int refundNum;
            private int productType;
            private double productPrice;
            private int productWeight;
            private String imageUrl;
            private int productId;
            /**
             * beanPrice, originalPrice and paymentAmount are not derived from productPrice and
             * productNum; for productPrice 9.5 and productNum 2, paymentAmount stays whatever was
             * set, not 19.
             */
            private int beanPrice;
            private String createDate;
            private int id;
            private String changedDate;
            private String productMode;
            private int purchaseBean;
            private int orderSourceType;
            private int productNum;
            private int stockUpStatus;
            private int originalPrice;
            private String changedUser;
            private int costAmount;
            private String productName;

            /**
             * activityCode and activityCodeStr are two independent strings; setting one leaves the
             * other as it was.
             */
            private String activityCode;
            private String activityCodeStr;

            public int getRefundNum() {
                return refundNum;
            }

            public void setRefundNum(int refundNum) {
                this.refundNum = refundNum;
            }

            public int getOriginalPrice() {
                return originalPrice;
            }

            public void setOriginalPrice(int originalPrice) {
                this.originalPrice = originalPrice;
            }

            public String getChangedUser() {
                return changedUser;
            }

            public void setChangedUser(String changedUser) {
                this.changedUser = changedUser;
            }

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getPaymentAmount() {
                return paymentAmount;
            }

            public void setPaymentAmount(int paymentAmount) {
                this.paymentAmount = paymentAmount;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getActivityCodeStr() {
                return activityCodeStr;
            }

            public void setActivityCodeStr(String activityCodeStr) {
                this.activityCodeStr = activityCodeStr;
            }

            public String getChangedDate() {
                return changedDate;
            }

            public void setChangedDate(String changedDate) {
                this.changedDate = changedDate;
            }

            public String getActivityCode() {
                return activityCode;
            }

            public void setActivityCode(String activityCode) {
                this.activityCode = activityCode;
            }

            public int getStockUpStatus() {
                return stockUpStatus;
            }

            public void setStockUpStatus(int stockUpStatus) {
                this.stockUpStatus = stockUpStatus;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPurchaseBean() {
                return purchaseBean;
            }

            public void setPurchaseBean(int purchaseBean) {
                this.purchaseBean = purchaseBean;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductMode() {
                return productMode;
            }

            public void setProductMode(String productMode) {
                this.productMode = productMode;
            }

            public int getCostAmount() {
                return costAmount;
            }

            public void setCostAmount(int costAmount) {
                this.costAmount = costAmount;
            }

            public int getProductWeight() {
                return productWeight;
            }

            public void setProductWeight(int productWeight) {
                this.productWeight = productWeight;
            }

            /**
             * Item quantity as an int; zero or negative values are stored without complaint.
             */
            public int getProductNum() {
                return productNum;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }

            public int getBeanPrice() {
                return beanPrice;
            }

            public void setBeanPrice(int beanPrice) {
                this.beanPrice = beanPrice;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            public int getOrderSourceType() {
                return orderSourceType;
            }

            public void setOrderSourceType(int orderSourceType) {
                this.orderSourceType = orderSourceType;
            }

            public String getCreateUser() {
                return createUser;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            /**
             * The only double price at item level; returned exactly as set.
             */
            public double getProductPrice() {
                return productPrice;
            }

            /**
             * Accepts any double, including negative or NaN, without checks.
             */
            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }
        }
    }
}
