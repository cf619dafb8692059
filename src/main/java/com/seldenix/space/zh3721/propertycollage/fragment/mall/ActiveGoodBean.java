/*
 * Holds one activity and its list of item records as plain mutable data. Each field has a getter
 * that returns it as stored and a setter that replaces it, with no validation, parsing or derived
 * values. The nested item type repeats many of the activity's fields, such as id, code, dates,
 * type and state, and adds product, price, sales and stock data. Nothing here keeps those copies
 * in step with the parent. Fields never set keep Java defaults: 0 for numbers and null for the
 * strings and the list.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.mall;

import java.util.List;

public class ActiveGoodBean {

    /**
     * Numeric codes such as auditState, state, activityType, activityTerminal and activityObject
     * come with no constants or checks here, so any int is accepted and a missing value reads as
     * 0, the same as an explicit 0.
     */
    private int auditState;
    /**
     * Dates are kept as raw strings: no format is enforced and nothing here parses or compares
     * them, so any ordering or range check is left to callers.
     */
    private String sendBeginDate;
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
     * A plain int with no lower bound, so a negative value is stored exactly as given.
     */
    private int stock;
    private String createDate;
    /**
     * Only stored here; the bean never orders anything by it, so callers that want sorted
     * activities must compare this value themselves.
     */
    private int sort;//排序字段
    /**
     * Null until set; holds the activity's item records as ActivityItemListBean objects.
     */
    private List<ActivityItemListBean> activityItemList;
    private String activityName;
    private int activityObject;

    /**
     * Declared apart from the other fields but handled the same way: a plain int that defaults to
     * 0.
     */
    private int activityProductType;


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
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean; it returns null if no list was ever set.
     */
    public List<ActivityItemListBean> getActivityItemList() {
        return activityItemList;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes the caller makes to that list
     * show through this bean, and passing null clears it.
     */
    public void setActivityItemList(List<ActivityItemListBean> activityItemList) {
        this.activityItemList = activityItemList;
    }

    /**
     * Static, so item objects can be built without an ActiveGoodBean, for example when filling the
     * list from parsed data.
     */
    public static class ActivityItemListBean {

        /**
         * These activity fields are separate from the parent's, so each item carries its own
         * values, and they can differ from those of the activity that holds it.
         */
        private String activityBeginDate;
        private String activityCode;
        private String activityEndDate;
        private int activityId;
        private int activityItemId;
        private String activityName;
        private int activityObject;
        private int activityProductType;
        private int activityTerminal;
        private int activityType;
        private int auditState;
        private String createDate;
        /**
         * A double like the other price fields, and binary floating point cannot hold most decimal
         * fractions exactly: 0.1 + 0.2 gives 0.30000000000000004, so sums built from these need
         * rounding before display.
         */
        private double housingCoin;
        private String imageUrl;
        private int orderSourceType;
        private int organId;
        private double productBasicPrice;
        private int productId;
        private String productName;
        /**
         * An int, unlike the double prices beside it, so it holds whole numbers only, and a value
         * such as 12.5 cannot be stored here.
         */
        private int productPrice;
        private double productPurchasePrice;
        private double productSalePrice;
        private String productTitle;
        /**
         * saleNum and stock are independent ints: setting one never changes the other.
         */
        private int saleNum;
        private String sendBeginDate;
        private String sendEndDate;
        private int sort;
        private int state;
        private int stock;

        /**
         * Like every accessor in this class, these only read or write the matching field, with no
         * bounds check, so zero or negative values pass through unchanged.
         */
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

        /**
         * Returns the double as stored; rounding it to two decimals for display is left to
         * callers.
         */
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

        /**
         * Returned exactly as set: null when unset, and nothing checks that it forms a usable
         * address.
         */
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

        /**
         * Reports the stored count only; it is not derived from saleNum or from the parent's own
         * stock field.
         */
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

        /**
         * The item's own sort value; it is kept apart from the parent's sort, and nothing here
         * orders the list by either.
         */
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

        /**
         * Returns an int; in arithmetic with the double prices it is widened to double, so 12 +
         * 0.5 gives 12.5.
         */
        public int getProductPrice() {
            return productPrice;
        }

        /**
         * Takes an int, so a caller holding a decimal price must convert it first, and a cast such
         * as (int) 12.9 drops the fraction to give 12.
         */
        public void setProductPrice(int productPrice) {
            this.productPrice = productPrice;
        }
    }
}
