/*
 * Holds one activity record and the list of item records that belong to it, as plain mutable
 * fields read and written only through matching getters and setters. No method checks, converts or
 * derives a value, so each getter returns exactly what its setter last stored, or the Java default
 * (0, 0.0 or null) if the setter was never called. The outer class and the nested item class
 * repeat many field names, but nothing copies or syncs values between them, and each object keeps
 * its own values. Dates are kept as strings and prices as doubles, so any parsing, comparison or
 * rounding is left to callers.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field at its
 * default and is filled in one setter call at a time.
 */
public class SpikeGooldInfoBean {

    /**
     * Any int is accepted; a value of 0 can mean either that the setter stored 0 or that it was
     * never called, since the class keeps no separate flag to tell them apart.
     */
    private int activityProductType;

    private int activityObject;

    private String activityName;

    /**
     * Stored as given; the class never sorts its own item list by this value or by the items' sort
     * values, so any ordering is up to the caller.
     */
    private int sort;

    private int auditState;

    /**
     * Date strings are stored in whatever format the setter receives; nothing here parses them or
     * checks that a begin date comes before its matching end date.
     */
    private String sendBeginDate;

    /**
     * Kept as an int apart from activityCode, and the class does not check that the two describe
     * the same activity.
     */
    private int activityId;

    private String activityCode;

    private String activityBeginDate;

    private String sendEndDate;

    private int activityTerminal;

    private String activityEndDate;

    private int organId;

    private int state;

    private int activityType;

    /**
     * Independent of the items' own stock fields: setting an item's stock does not change this
     * value, and no method adds the item counts up.
     */
    private int stock;

    private String createDate;

    /**
     * Null until setActivityItemList is called, so an empty list and a missing list are two
     * different states for callers to handle.
     */
    private List<ActivityItemListBean> activityItemList;

    public int getActivityProductType() {
        return activityProductType;
    }

    public void setActivityProductType(int activityProductType) {
        this.activityProductType = activityProductType;
    }

    public int getActivityObject() {
        return activityObject;
    }

    public void setActivityObject(int activityObject) {
        this.activityObject = activityObject;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getAuditState() {
        return auditState;
    }

    public void setAuditState(int auditState) {
        this.auditState = auditState;
    }

    public String getSendBeginDate() {
        return sendBeginDate;
    }

    public void setSendBeginDate(String sendBeginDate) {
        this.sendBeginDate = sendBeginDate;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityBeginDate() {
        return activityBeginDate;
    }

    public void setActivityBeginDate(String activityBeginDate) {
        this.activityBeginDate = activityBeginDate;
    }

    public String getSendEndDate() {
        return sendEndDate;
    }

    public void setSendEndDate(String sendEndDate) {
        this.sendEndDate = sendEndDate;
    }

    public int getActivityTerminal() {
        return activityTerminal;
    }

    public void setActivityTerminal(int activityTerminal) {
        this.activityTerminal = activityTerminal;
    }

    public String getActivityEndDate() {
        return activityEndDate;
    }

    public void setActivityEndDate(String activityEndDate) {
        this.activityEndDate = activityEndDate;
    }

    public int getOrganId() {
        return organId;
    }

    public void setOrganId(int organId) {
        this.organId = organId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the stored list object itself, not a copy, so changes made through the returned list
     * are seen by this bean.
     */
    public List<ActivityItemListBean> getActivityItemList() {
        return activityItemList;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits the caller makes
     * to that list show up here; passing null clears the item list.
     */
    public void setActivityItemList(List<ActivityItemListBean> activityItemList) {
        this.activityItemList = activityItemList;
    }

    /**
     * Declared static, so an item object can be created on its own without an enclosing
     * SpikeGooldInfoBean instance and holds no reference to one.
     */
    public static class ActivityItemListBean {


        private int activityProductType;

        private int activityObject;

        /**
         * Kept separately from productPrice, productSalePrice and productPurchasePrice; nothing
         * here computes a discount or compares any of these values.
         */
        private double productBasicPrice;//原来的价格

        private String productName;

        private int auditState;

        private String sendBeginDate;

        private String activityCode;

        private int activityId;

        /**
         * A double like the prices, so a value such as 0.1 is held in binary floating point and
         * may not be exact; any rounding for display is up to the caller.
         */
        private double housingCoin;

        private String activityBeginDate;

        /**
         * Held separately from the item's activityId, which repeats the outer bean's field name;
         * the two activityId values are never checked against each other.
         */
        private int activityItemId;

        /**
         * Stored as a plain string; the class does not check that it is a well-formed address or
         * that it is non-empty.
         */
        private String imageUrl;

        private String activityEndDate;

        private int state;

        /**
         * Accepts any int, negatives included; setSaleNum(5) leaves it unchanged, so sold and
         * remaining counts must each be set from the source data.
         */
        private int stock;//剩余库存数量

        private String createDate;

        private int productId;//商品id

        private String activityName;//活动名字

        private int sort;

        private int saleNum;

        private String productTitle;//商品标题

        /**
         * Stored as-is: with productBasicPrice 99.0 and this at 79.0, the saving of 20.0 has to be
         * worked out by the caller, since no method derives it.
         */
        private double productSalePrice;//售价

        private double productPurchasePrice;

        /**
         * Stored as a raw int; no member of this class reads it or maps it to named values.
         */
        private int orderSourceType;

        private String sendEndDate;

        /**
         * Like the other int codes here, the setter does not restrict it to any set of allowed
         * values.
         */
        private int activityTerminal;

        private int organId;//机构id

        private int activityType;//活动类型

        private double productPrice;//商品原来价格

        public int getActivityProductType() {
            return activityProductType;
        }

        public void setActivityProductType(int activityProductType) {
            this.activityProductType = activityProductType;
        }

        public int getActivityObject() {
            return activityObject;
        }

        public void setActivityObject(int activityObject) {
            this.activityObject = activityObject;
        }

        public double getProductBasicPrice() {
            return productBasicPrice;
        }

        public void setProductBasicPrice(double productBasicPrice) {
            this.productBasicPrice = productBasicPrice;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getAuditState() {
            return auditState;
        }

        public void setAuditState(int auditState) {
            this.auditState = auditState;
        }

        public String getSendBeginDate() {
            return sendBeginDate;
        }

        public void setSendBeginDate(String sendBeginDate) {
            this.sendBeginDate = sendBeginDate;
        }

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public double getHousingCoin() {
            return housingCoin;
        }

        public void setHousingCoin(double housingCoin) {
            this.housingCoin = housingCoin;
        }

        public String getActivityBeginDate() {
            return activityBeginDate;
        }

        public void setActivityBeginDate(String activityBeginDate) {
            this.activityBeginDate = activityBeginDate;
        }

        public int getActivityItemId() {
            return activityItemId;
        }

        public void setActivityItemId(int activityItemId) {
            this.activityItemId = activityItemId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getActivityEndDate() {
            return activityEndDate;
        }

        public void setActivityEndDate(String activityEndDate) {
            this.activityEndDate = activityEndDate;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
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

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(int saleNum) {
            this.saleNum = saleNum;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }

        public double getProductSalePrice() {
            return productSalePrice;
        }

        public void setProductSalePrice(double productSalePrice) {
            this.productSalePrice = productSalePrice;
        }

        public double getProductPurchasePrice() {
            return productPurchasePrice;
        }

        public void setProductPurchasePrice(double productPurchasePrice) {
            this.productPurchasePrice = productPurchasePrice;
        }

        public int getOrderSourceType() {
            return orderSourceType;
        }

        public void setOrderSourceType(int orderSourceType) {
            this.orderSourceType = orderSourceType;
        }

        public String getSendEndDate() {
            return sendEndDate;
        }

        public void setSendEndDate(String sendEndDate) {
            this.sendEndDate = sendEndDate;
        }

        public int getActivityTerminal() {
            return activityTerminal;
        }

        public void setActivityTerminal(int activityTerminal) {
            this.activityTerminal = activityTerminal;
        }

        public int getOrganId() {
            return organId;
        }

        public void setOrganId(int organId) {
            this.organId = organId;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }
    }
}
