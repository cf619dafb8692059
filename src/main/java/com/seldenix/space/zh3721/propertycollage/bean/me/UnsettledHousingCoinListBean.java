/*
 * Holds one unsettled housing-coin entry with an order code, a double amount and a pay date
 * string, each behind plain accessors.
 */
package com.seldenix.space.zh3721.propertycollage.bean.me;

/** 未结算物业币 */
public class UnsettledHousingCoinListBean {
    private String orderCode;
    /**
     * A double that defaults to 0.0 when unset. Round it for display, since doubles cannot hold
     * most decimal fractions exactly.
     */
    private double housingCostAmount;
    private String payDate;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public double getHousingCostAmount() {
        return housingCostAmount;
    }

    public void setHousingCostAmount(double housingCostAmount) {
        this.housingCostAmount = housingCostAmount;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
