/*
 * Carries the same order fields as PayOrderBean plus offsetAmount and housingCoins, all as Strings
 * with getter and setter pairs and no logic, so whatever text is set comes back unchanged and
 * unset fields read null.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

/** 付款订单详情 */
public class PayOrderDetailedInfoBean {
    private String orderCode;
    private String storeName;
    private String address;
    private String buildingRoomNo;
    private String orderTime;
    /**
     * Unlike PayOrderBean, every amount here is text: nothing is parsed or summed, and
     * paymentAmount is not derived from orderAmount, offsetAmount or housingCoins.
     */
    private String orderAmount;
    private String offsetAmount;
    /**
     * housingCoins is a String here, while OrderGroupInfoBean keeps housingCoin as a double, so
     * moving a value between them needs explicit parsing.
     */
    private String housingCoins;
    private String paymentAmount;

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

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOffsetAmount() {
        return offsetAmount;
    }

    public void setOffsetAmount(String offsetAmount) {
        this.offsetAmount = offsetAmount;
    }

    public String getHousingCoins() {
        return housingCoins;
    }

    public void setHousingCoins(String housingCoins) {
        this.housingCoins = housingCoins;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }
}
