/*
 * Holds one write-off record as two strings, the fee and the creation date, kept exactly as
 * received with no parsing.
 */
package com.seldenix.space.zh3721.propertycollage.bean.me;

/** 核销记录 */
public class CheckRecordBean {
    private String cancel_fee;
    private String create_date;

    public String getCancel_fee() {
        return cancel_fee;
    }

    public void setCancel_fee(String cancel_fee) {
        this.cancel_fee = cancel_fee;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
