/*
 * Holds one coupon's query data as a mutable bean: identifiers and text, string time windows, int
 * amounts and day counts, and five string lists. Each getter returns its field as is and each
 * setter stores its argument as is, with no checks, conversion or copying, so whatever fills the
 * bean decides what the values mean. No constructor is declared, so the implicit no-argument one
 * leaves each String and List null and each int 0 until a setter runs.
 */
package com.seldenix.space.zh3721.propertycollage.bean.coupon;

import java.util.List;

public class CouponQueryInfoBean {

    private String couponNo;
    private String couponName;
    private String isObtain;
    /**
     * Validity and use windows are raw strings that nothing here parses or orders, so a stop time
     * before its start time is stored exactly as given.
     */
    private String validStartTime;
    private String validStopTime;
    private String useStartTime;
    private String useStopTime;
    /**
     * Because this is an int, an unset fixed-day count reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int useFixedDays;
    private String useType;
    private String couponCode;
    private String couponDesc;
    private String useLimit;
    private String userType;
    private String couponPaper;
    private String useRule;
    /**
     * The face value and the baseline amount are plain ints with no unit or sign check. For
     * example, a denomination of 10 with a baseline of 100 is stored as two independent numbers,
     * and nothing here relates them.
     */
    private int denomination;
    private int useBaseLineAmount;
    private String applyTo;
    /**
     * The five list fields keep the reference handed to their setter. The getter returns that same
     * list, so adding to it through either reference changes the list inside this bean.
     */
    private List<String> useGoodsCategory;//适用品类
    private List<String> matchGoodsNo;//适用商品
    private List<String> useGoodsNo;//不适用商品
    private List<String> useStoreNo;//不适用供应商
    private List<String> useActivity;//不适用活动
    /**
     * This is an int rather than a boolean, so any int value is accepted, and it reads 0 while
     * unset.
     */
    private int isSelected;

    public String getApplyTo() {
        return applyTo;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public int getUseFixedDays() {
        return useFixedDays;
    }

    public void setUseFixedDays(int useFixedDays) {
        this.useFixedDays = useFixedDays;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getUseStopTime() {
        return useStopTime;
    }

    public void setUseStopTime(String useStopTime) {
        this.useStopTime = useStopTime;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setApplyTo(String applyTo) {
        this.applyTo = applyTo;
    }

    public String getIsObtain() {
        return isObtain;
    }

    public void setIsObtain(String isObtain) {
        this.isObtain = isObtain;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getValidStopTime() {
        return validStopTime;
    }

    public void setValidStopTime(String validStopTime) {
        this.validStopTime = validStopTime;
    }


    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getUseBaseLineAmount() {
        return useBaseLineAmount;
    }

    public void setUseBaseLineAmount(int useBaseLineAmount) {
        this.useBaseLineAmount = useBaseLineAmount;
    }

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getCouponPaper() {
        return couponPaper;
    }

    public void setCouponPaper(String couponPaper) {
        this.couponPaper = couponPaper;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Returns the stored reference itself, or null if the setter never ran; iterating it in that
     * state throws NullPointerException.
     */
    public List<String> getUseGoodsCategory() {
        return useGoodsCategory;
    }

    public void setUseGoodsCategory(List<String> useGoodsCategory) {
        this.useGoodsCategory = useGoodsCategory;
    }

    public List<String> getMatchGoodsNo() {
        return matchGoodsNo;
    }

    public void setMatchGoodsNo(List<String> matchGoodsNo) {
        this.matchGoodsNo = matchGoodsNo;
    }

    public List<String> getUseGoodsNo() {
        return useGoodsNo;
    }

    public void setUseGoodsNo(List<String> useGoodsNo) {
        this.useGoodsNo = useGoodsNo;
    }

    public List<String> getUseStoreNo() {
        return useStoreNo;
    }

    public void setUseStoreNo(List<String> useStoreNo) {
        this.useStoreNo = useStoreNo;
    }

    public List<String> getUseActivity() {
        return useActivity;
    }

    public void setUseActivity(List<String> useActivity) {
        this.useActivity = useActivity;
    }
}
