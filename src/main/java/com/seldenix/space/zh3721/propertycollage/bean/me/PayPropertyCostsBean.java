/*
 * Holds one property-fee payment address with its id, store id, store name, house address and two
 * int flags, each behind a plain getter and setter.
 */
package com.seldenix.space.zh3721.propertycollage.bean.me;

/** 缴费地址 */
public class PayPropertyCostsBean {
    private String id;
    private int storeId;
    private String storeName;
    private String houseAddress;
    /**
     * autoPay and isDefault are ints with no range check. Both read 0 when unset, so an unset
     * value looks the same as an explicit 0.
     */
    private int autoPay;
    private int isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public int getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(int autoPay) {
        this.autoPay = autoPay;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
