/*
 * Holds one settled housing-coin entry with its order code, amount and pay date, all kept as
 * strings.
 */
package com.seldenix.space.zh3721.propertycollage.bean.me;

/** 已结算物业币 */
public class SettledHousingCoinListBean {
    private String orderCode;
    /**
     * A String here, while UnsettledHousingCoinListBean keeps the same field as a double, so code
     * merging the two lists must convert one of them.
     */
    private String housingCostAmount;
    private String payDate;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getHousingCostAmount() {
        return housingCostAmount;
    }

    public void setHousingCostAmount(String housingCostAmount) {
        this.housingCostAmount = housingCostAmount;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
