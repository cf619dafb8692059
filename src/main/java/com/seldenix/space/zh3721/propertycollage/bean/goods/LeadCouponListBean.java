/*
 * Represents one coupon entry with text, time windows, amounts, status and a list of goods
 * numbers, in a form Gson can map from JSON and Java serialization can write out. Getters and
 * setters pass values through unchanged. The only mapping rule is that the classX field is read
 * from and written to the JSON key class. Unset numbers read 0 and unset references read null.
 */
package com.seldenix.space.zh3721.propertycollage.bean.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LeadCouponListBean implements Serializable {

    /**
     * This is the fixed version id for Java serialization; changing it makes bytes written under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2130475245115379847L;

    private String couponNo;
    private String couponTitle;
    private String couponName;
    private String describe;
    private String isObtain;
    /**
     * Because the fields themselves are named getStartTime and getStopTime, their accessors become
     * getGetStartTime and getGetStopTime, and bean introspection reports properties named
     * getStartTime and getStopTime.
     */
    private String getStartTime;
    private String getStopTime;
    private String useStartTime;
    private String useStopTime;
    private int useFixedDays;
    /**
     * moneyLimit is a double while useBaseLineAmount and denomination are ints, and nothing
     * converts between them.
     */
    private double moneyLimit;
    // JSON key "class" is a Java keyword
    @SerializedName("class")
    private String classX;
    private int useBaseLineAmount;
    private int denomination;
    private String useLimit;
    /**
     * Because this is declared as Object, Gson fills it by JSON shape: a string becomes a String,
     * a number a Double, an object a map and an array a list. For Java serialization the value
     * held must itself be Serializable, or writing the bean throws NotSerializableException.
     */
    private Object useRule;
    private String couponPaper;
    private String couponStatus;
    private String couponDesc;
    private String useType;
    /**
     * couponType is an int while couponStatus and useType are Strings, and each accepts any value
     * here.
     */
    private int couponType;
    private String couponTime;
    private String applyTo;
    /**
     * The list must also be a Serializable implementation, such as ArrayList, for the bean to
     * serialize; Gson supplies an ArrayList when reading JSON.
     */
    private List<String> useGoodsNo;

    public String getApplyTo() {
        return applyTo;
    }

    public void setApplyTo(String applyTo) {
        this.applyTo = applyTo;
    }

    public List<String> getUseGoodsNo() {
        return useGoodsNo;
    }

    public void setUseGoodsNo(List<String> useGoodsNo) {
        this.useGoodsNo = useGoodsNo;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getUseStopTime() {
        return useStopTime;
    }

    public void setUseStopTime(String useStopTime) {
        this.useStopTime = useStopTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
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

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

    public Object getUseRule() {
        return useRule;
    }

    public void setUseRule(Object useRule) {
        this.useRule = useRule;
    }

    public String getGetStopTime() {
        return getStopTime;
    }

    public void setGetStopTime(String getStopTime) {
        this.getStopTime = getStopTime;
    }

    public String getCouponPaper() {
        return couponPaper;
    }

    public void setCouponPaper(String couponPaper) {
        this.couponPaper = couponPaper;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public String getGetStartTime() {
        return getStartTime;
    }

    public void setGetStartTime(String getStartTime) {
        this.getStartTime = getStartTime;
    }

    public int getUseFixedDays() {
        return useFixedDays;
    }

    public void setUseFixedDays(int useFixedDays) {
        this.useFixedDays = useFixedDays;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    /**
     * The Java name stays classX and only the serialized key is class, so code reads the value
     * through these accessors.
     */
    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getIsObtain() {
        return isObtain;
    }

    public void setIsObtain(String isObtain) {
        this.isObtain = isObtain;
    }

    public double getMoneyLimit() {
        return moneyLimit;
    }

    public void setMoneyLimit(double moneyLimit) {
        this.moneyLimit = moneyLimit;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public void setCouponTitle(String couponTitle) {
        this.couponTitle = couponTitle;
    }

    public String getCouponTime() {
        return couponTime;
    }

    public void setCouponTime(String couponTime) {
        this.couponTime = couponTime;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }
}
