/*
 * Holds a bound property as five Strings: storeId, storeName, storeAddress, housingCode and
 * address. storeAddress and address are separate fields that are never filled from each other, and
 * storeId is text rather than a number; there is no logic beyond getters and setters.
 */
package com.seldenix.space.zh3721.propertycollage.bean.propertyinfo;

/** 绑定的房屋信息 */
public class BindPropertyInfoBean {
    private String storeId;
    private String storeName;
    private String storeAddress;
    private String housingCode;
    private String address;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getHousingCode() {
        return housingCode;
    }

    public void setHousingCode(String housingCode) {
        this.housingCode = housingCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
