/*
 * Holds one nearby community entry with an int store id, its name and its address, each with a
 * plain getter and setter and no checks.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

/** 附近的小区 */
public class LocationListBean {
    /**
     * Defaults to 0 when unset.
     */
    private int storeId;
    private String storeName;
    private String address;

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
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
}
