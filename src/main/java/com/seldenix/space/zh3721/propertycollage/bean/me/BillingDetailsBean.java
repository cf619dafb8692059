package com.seldenix.space.zh3721.propertycollage.bean.me;

public class BillingDetailsBean
{
    /**
     * autoPay : 0
     * transMsg : null
     * updateDate : null
     * orderId : null
     * alipayTrueName : null
     * residualFee : 4.8058737954E7
     * housingFee : 1.072037502E9
     * storeId : 1000
     * type : 1
     * alipayAccount : null
     * payDetailIds : null
     * housingCode : A-103-0020-01-00-01
     * ourOrderId : null
     * customerId : 1002
     * housingId : null
     * orderCode : null
     * storeName : 测试店铺4
     * id : 158
     * createDate : 2018-04-24 09:48:17
     * status : 2
     */

    private String address;
    private Object orderId;
    private Object alipayTrueName;//支付宝真实姓名
    private double residualFee;   //可提现金额
    private double housingFee;
    private int storeId;          //<资金账户id>如果是店铺才有
    private int type;             //类型 ：1余额，2互生币，3房串收益，4房串本金
    private Object alipayAccount; //支付宝账号
    private String customerName;  //客户名称
    private Object payDetailIds;  //账单id详情列表
    private String storeAddress;  //店铺地址
    private String cusAddress;    //登录人地址
    private String housingCode;   //业主房串号
    private Object ourOrderId;
    private int customerId;       //业主id
    private Object housingId;
    private Object orderCode;
    private String storeName;    //店铺名称
    private int id;              //记录id
    private int status;         //提现状态：0处理中，1提现成功，2提现失败，3取消提现，4处理失败已退款

    private int autoPay;       //0: 未打款, 1: OK,2:不ok

    private Object transMsg;           // 交易描述：提现描述

    private Object updateDate;        // 提现处理时间

    private String  createDate;       // 申请提现时间


    public int getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(int autoPay) {
        this.autoPay = autoPay;
    }

    public Object getTransMsg() {
        return transMsg;
    }

    public void setTransMsg(Object transMsg) {
        this.transMsg = transMsg;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getOrderId() {
        return orderId;
    }

    public void setOrderId(Object orderId) {
        this.orderId = orderId;
    }

    public Object getAlipayTrueName() {
        return alipayTrueName;
    }

    public void setAlipayTrueName(Object alipayTrueName) {
        this.alipayTrueName = alipayTrueName;
    }

    public double getResidualFee() {
        return residualFee;
    }

    public void setResidualFee(double residualFee) {
        this.residualFee = residualFee;
    }

    public double getHousingFee() {
        return housingFee;
    }

    public void setHousingFee(double housingFee) {
        this.housingFee = housingFee;
    }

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

    public Object getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(Object alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Object getPayDetailIds() {
        return payDetailIds;
    }

    public void setPayDetailIds(Object payDetailIds) {
        this.payDetailIds = payDetailIds;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getCusAddress() {
        return cusAddress;
    }

    public void setCusAddress(String cusAddress) {
        this.cusAddress = cusAddress;
    }

    public String getHousingCode() {
        return housingCode;
    }

    public void setHousingCode(String housingCode) {
        this.housingCode = housingCode;
    }

    public Object getOurOrderId() {
        return ourOrderId;
    }

    public void setOurOrderId(Object ourOrderId) {
        this.ourOrderId = ourOrderId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public Object getHousingId() {
        return housingId;
    }

    public void setHousingId(Object housingId) {
        this.housingId = housingId;
    }

    public Object getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(Object orderCode) {
        this.orderCode = orderCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
