/*
 * Holds one housing-coin detail entry with an order code, an int type, an amount and a date, each
 * behind plain accessors.
 */
package com.seldenix.space.zh3721.propertycollage.bean.me;

/** 物业币明细 */
public class RecordsBean {
    private String orderCode;
    private int type;
    /**
     * The amount is a String, not a number. Arithmetic needs parsing first, and a non-numeric
     * value would fail there, not here.
     */
    private String housingFee;
    private String createDate;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHousingFee() {
        return housingFee;
    }

    public void setHousingFee(String housingFee) {
        this.housingFee = housingFee;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
