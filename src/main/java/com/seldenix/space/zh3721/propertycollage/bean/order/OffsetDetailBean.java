/*
 * Plain mutable record of six values: a creation time, a handle id, two addresses, a store name
 * and a housingCoin amount. Each getter returns the field as stored and each setter overwrites it
 * with no checks, so the strings stay null and housingCoin stays 0.0 until set.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

public class OffsetDetailBean {

    /**
     * The creation time is kept as text and never parsed, so format checks fall to whoever reads
     * it.
     */
    private String createDate;
    private String handleId;
    private String customerAddress;
    /**
     * The only numeric field; being a double, it accepts negative or fractional amounts as given.
     */
    private double housingCoin;
    private String storeAddress;
    private String storeName;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getHandleId() {
        return handleId;
    }

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
