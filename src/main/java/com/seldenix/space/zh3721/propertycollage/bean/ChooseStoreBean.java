/*
 * Serializable holder of a chosen store's id and name, read and written only through its getters
 * and setters.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

import java.io.Serializable;

/** 未登录时选择的小区，登录后保存 */
public class ChooseStoreBean implements Serializable {
    /**
     * A fixed serial version keeps stored selections readable.
     */
    private static final long serialVersionUID = 1L;

    private int storeId;
    private String storeName;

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
}
