/*
 * Wraps a single name string; an unset bean returns null from getName.
 */
package com.seldenix.space.zh3721.propertycollage.bean.propertyinfo;

/** 门牌号 */
public class DoorNumberBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
