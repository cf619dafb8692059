/*
 * Holds one offline coupon used on an order: the activities and goods it matches, its face value
 * and its threshold amount. Each field is set and read on its own, and nothing here checks that
 * they agree.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

import java.util.List;

/** 下单使用的线下优惠券，activityCodes以逗号分隔，price、useBaseLineAmount单位为分 */
public class OfflineOrderCouponBean {
    /**
     * Several codes are packed into one comma-separated string, such as "A,B", so callers must
     * split it, whereas useActivity is already a list.
     */
    private String activityCodes;
    private String couponCode;
    /**
     * In fen, so a value of 500 is 5.00 yuan.
     */
    private int price;
    private String productId;
    /**
     * Both lists are null until set, and the setters keep the caller's own list, so later changes
     * to it show through the getters.
     */
    private List<String> matchGoodsNo;
    private List<String> useActivity;
    private String type;
    private String useType;
    /**
     * Also in fen; 10000 is 100.00 yuan.
     */
    private int useBaseLineAmount;

    public String getActivityCodes() {
        return activityCodes;
    }

    public void setActivityCodes(String activityCodes) {
        this.activityCodes = activityCodes;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public List<String> getMatchGoodsNo() {
        return matchGoodsNo;
    }

    public void setMatchGoodsNo(List<String> matchGoodsNo) {
        this.matchGoodsNo = matchGoodsNo;
    }

    public List<String> getUseActivity() {
        return useActivity;
    }

    public void setUseActivity(List<String> useActivity) {
        this.useActivity = useActivity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public int getUseBaseLineAmount() {
        return useBaseLineAmount;
    }

    public void setUseBaseLineAmount(int useBaseLineAmount) {
        this.useBaseLineAmount = useBaseLineAmount;
    }
}
