/*
 * Plain holder pairing a courier company's name with a boolean check flag that callers set and
 * read.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

/** 快递公司 */
public class CourierServicesCompanyBean {
    private String expressName;
    /**
     * check is false until setCheck is called.
     */
    private boolean check;

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
