/*
 * Mutable Serializable holder for one pending cart addition; a whole instance can be stored and
 * read back later, and its getters and setters are its only access.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

import java.io.Serializable;

/** 添加购物车的商品信息，未登录时保存，登录后重新加入购物车 */
public class AddShopInfoBean implements Serializable {
    /**
     * A fixed serial version keeps copies that were already stored readable after compatible field
     * changes; changing this value makes those copies fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int productId;
    private int amount;
    /**
     * immediately and limitAmount are plain ints kept as given; nothing here checks them against
     * amount.
     */
    private int immediately;
    private int limitAmount;
    private String activityCode;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getImmediately() {
        return immediately;
    }

    public void setImmediately(int immediately) {
        this.immediately = immediately;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
}
