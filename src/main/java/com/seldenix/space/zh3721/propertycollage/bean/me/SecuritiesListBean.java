package com.seldenix.space.zh3721.propertycollage.bean.me;

import com.google.gson.annotations.SerializedName;

public class SecuritiesListBean {


    /**
     * couponName : 满减券（分段计价）
     * useStopTime : 2017-08-31 00:00:00
     * useType : 3
     * useBaseLineAmount : 0.00
     * denomination : 200.00
     * useRule : null
     * getStopTime : 2017-08-31 00:00:00
     * couponPaper : 卖场0
     * couponStatus : 5
     * couponDesc :
     * useFixedDays : 0
     * getStartTime : 2017-08-01 00:00:00
     * useLimit : 满500-30；满1000-50
     * class : 满减券
     * couponNo : C000000163
     * useStartTime : 2017-08-01 00:00:00
     */

    private String couponName;  //优惠券名称

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }


    private String useStopTime; //使用截止时间
    private String useStartTime; //使用开始时间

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


    private String couponNo; //优惠券编号

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    private String useType; //使用限制类型:1-限额使用，2-统一价格，3-分段使用

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    private double useBaseLineAmount; //使用基准金额

    public double getUseBaseLineAmount() {
        return useBaseLineAmount;
    }

    public void setUseBaseLineAmount(double useBaseLineAmount) {
        this.useBaseLineAmount = useBaseLineAmount;
    }

    private double denomination; //面额

    public double getDenomination() {
        return denomination;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    private Object useRule; //使用规则


    public Object getUseRule() {
        return useRule;
    }

    public void setUseRule(Object useRule) {
        this.useRule = useRule;
    }

    private String getStopTime; //领取结束时间

    public String getGetStopTime() {
        return getStopTime;
    }

    public void setGetStopTime(String getStopTime) {
        this.getStopTime = getStopTime;
    }


    private String couponPaper; //领用方式:1-全员分享,2-商家领取

    public String getCouponPaper() {
        return couponPaper;
    }

    public void setCouponPaper(String couponPaper) {
        this.couponPaper = couponPaper;
    }

    private String couponStatus; //领券状态：0试用  1撤销 2结束 3领取完毕 4上架 5下架
    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    private String couponDesc; //优惠券描述

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    private int useFixedDays;   //有效期指定天数(0代表不限制)

    public int getUseFixedDays() {
        return useFixedDays;
    }

    public void setUseFixedDays(int useFixedDays) {
        this.useFixedDays = useFixedDays;
    }

    private String getStartTime; //领取开始时间
    public String getGetStartTime() {
        return getStartTime;
    }

    public void setGetStartTime(String getStartTime) {
        this.getStartTime = getStartTime;
    }

    private String useLimit;  //使用限制

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    @SerializedName("class")
    private String classX;

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }



}
