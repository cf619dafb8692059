package com.seldenix.space.zh3721.propertycollage.bean.me;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyUnusedCouponBean {


    /**
     * useStopTime : 2017-08-31 00:00:00
     * useType : 2
     * denomination : 200.0
     * useRule : null
     * validStopTime : 2018-08-01 00:00:00
     * useChannel : APP
     * couponStatus : 1
     * couponDesc :
     * class : 全部消费券
     * obtainTime : 2018-03-09 09:54:46
     * validStartTime : 2017-08-01 00:00:00
     * useStartTime : 2017-08-01 00:00:00
     * useBaseLineAmount : 0.0
     * useStatus : 1
     * applyTo : B端
     * businessLine : 商家直营
     * couponPaper : 商家领取
     * applyStore : 卖场2,卖场3
     * useLimit : 每人每日限领一次,总剩余张数查询
     * useFixedDays : 0
     * couponCode : C13300000013
     * useGoodsNo : [""]
     * useActivity : [""]
     * useGoodsCategory : ["1","2"]
     * useStoreNo : ["ST00000001","ST00000001"]
     */
    private boolean isFold=false ;

    public boolean isFold() {
        return isFold;
    }

    public void setFold(boolean fold) {
        isFold = fold;
    }

    private String couponName;

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }


    private String useStopTime;   //使用截止时间
    private String useType;      //使用限制类型:0-不限制，1-限额使用，2-统一价格，3-分段计价
    private double denomination; //面额
    private String useRule;      //使用规则
    private String validStopTime; //有效期结束时间
    private String useChannel;   //使用渠道:APP,POS
    private String couponStatus; //领券状态:0.试用，1.撤销，2.结束，3-领取完毕，4.上架，5-已下架
    private String couponDesc;   //券描述
    @SerializedName("class")
    private String classX;
    private String obtainTime;    //领取时间
    private String validStartTime; //有效期开始时间
    private String useStartTime; //使用开始时间
    private double useBaseLineAmount;
    private String useStatus; //使用状态 0-未使用 1-已使用
    private String applyTo;     //适用于B端,C端 ,全部(B端,C端)
    private String businessLine; //营销线:商家直营,物业公司
    private String couponPaper;  //领用方式:全员分享/商家领取
    private String applyStore;   //商家名称:华润/三林万体
    private String useLimit;     //优惠券限制
    private int useFixedDays;    //有效期指定天数(0 代表不限制)

    private String couponCode; //券主键code
    private List<String> useGoodsNo; //适用商品
    private List<String> useActivity; //适用活动
    private List<String> useGoodsCategory; //适用商品分类
    private List<String> useStoreNo;     //适用商户

    public String getUseStopTime() {
        return useStopTime;
    }

    public void setUseStopTime(String useStopTime) {
        this.useStopTime = useStopTime;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public double getDenomination() {
        return denomination;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getValidStopTime() {
        return validStopTime;
    }

    public void setValidStopTime(String validStopTime) {
        this.validStopTime = validStopTime;
    }

    public String getUseChannel() {
        return useChannel;
    }

    public void setUseChannel(String useChannel) {
        this.useChannel = useChannel;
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

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(String obtainTime) {
        this.obtainTime = obtainTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public double getUseBaseLineAmount() {
        return useBaseLineAmount;
    }

    public void setUseBaseLineAmount(double useBaseLineAmount) {
        this.useBaseLineAmount = useBaseLineAmount;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getApplyTo() {
        return applyTo;
    }

    public void setApplyTo(String applyTo) {
        this.applyTo = applyTo;
    }

    public String getBusinessLine() {
        return businessLine;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }

    public String getCouponPaper() {
        return couponPaper;
    }

    public void setCouponPaper(String couponPaper) {
        this.couponPaper = couponPaper;
    }

    public String getApplyStore() {
        return applyStore;
    }

    public void setApplyStore(String applyStore) {
        this.applyStore = applyStore;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public int getUseFixedDays() {
        return useFixedDays;
    }

    public void setUseFixedDays(int useFixedDays) {
        this.useFixedDays = useFixedDays;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public List<String> getUseGoodsNo() {
        return useGoodsNo;
    }

    public void setUseGoodsNo(List<String> useGoodsNo) {
        this.useGoodsNo = useGoodsNo;
    }

    public List<String> getUseActivity() {
        return useActivity;
    }

    public void setUseActivity(List<String> useActivity) {
        this.useActivity = useActivity;
    }

    public List<String> getUseGoodsCategory() {
        return useGoodsCategory;
    }

    public void setUseGoodsCategory(List<String> useGoodsCategory) {
        this.useGoodsCategory = useGoodsCategory;
    }

    public List<String> getUseStoreNo() {
        return useStoreNo;
    }

    public void setUseStoreNo(List<String> useStoreNo) {
        this.useStoreNo = useStoreNo;
    }
}
