/*
 * Holds two values for a home-page center slot: a boolean placeholder flag read via isHolder and
 * set via setHolder, and an int dataType.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

/**
 * @despciption: 首页中心区域要显示的东西
 */
public class HomeCenterShowBean {
    private boolean isHolder;
    private int dataType;
    public boolean isHolder() {
        return isHolder;
    }

    public void setHolder(boolean holder) {
        isHolder = holder;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
