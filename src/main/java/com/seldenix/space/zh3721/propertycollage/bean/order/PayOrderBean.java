/*
 * Holds one order's code, store name, address, building room number, order time and two amounts as
 * plain fields with getter and setter pairs and no logic; unset Strings read null and unset
 * amounts read 0.0.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

/** 付款订单 */
public class PayOrderBean {
    private String orderCode;
    private String storeName;
    private String address;
    private String buildingRoomNo;
    /**
     * orderTime is kept as text and is never parsed here.
     */
    private String orderTime;
    /**
     * Amounts are doubles, so a value such as 0.1 is not held exactly; PayOrderDetailedInfoBean
     * carries the same amounts as Strings instead.
     */
    private double orderAmount;
    private double paymentAmount;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildingRoomNo() {
        return buildingRoomNo;
    }

    public void setBuildingRoomNo(String buildingRoomNo) {
        this.buildingRoomNo = buildingRoomNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
