/*
 * Carries one int set when the object is built and replaceable through its setter; with no
 * no-argument constructor, every instance starts with a value.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

public class MainMessage {
    private int addShopType;

    public int getAddShopType() {
        return addShopType;
    }

    public void setAddShopType(int addShopType) {
        this.addShopType = addShopType;
    }

    public MainMessage(int addShopType) {

        this.addShopType = addShopType;
    }
}
