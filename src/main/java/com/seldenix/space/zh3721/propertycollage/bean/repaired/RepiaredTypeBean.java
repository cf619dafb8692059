/*
 * Same shape as ReasonInfoBean with name in place of text: a value, a name and a check flag that
 * only setCheck changes; unset fields read null and false.
 */
package com.seldenix.space.zh3721.propertycollage.bean.repaired;

/** 报修类型 */
public class RepiaredTypeBean {
    private String value;
    private String name;
    private boolean check;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
