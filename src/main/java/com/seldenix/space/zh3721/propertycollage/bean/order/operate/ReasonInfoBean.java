/*
 * Pairs a value string with a text string and a check flag; the flag changes only through
 * setCheck, so keeping a single checked item in a list is up to the caller.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order.operate;

/** 取消/退货原因 */
public class ReasonInfoBean {
    private String value;
    private String text;
    private boolean check;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
