/*
 * Holds one entry for an alphabetically indexed list: a display name (storeName), its pinyin form,
 * its first letter and a head index, plus an address, an id, a phone number, auto-pay text and the
 * isZhanwei flag. Every member is a plain getter or setter with no validation, so null and empty
 * values pass straight through to readers such as ValliageAdapter, which displays storeName and
 * address.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.area;

public class ContantBean {
    /**
     * Until a setter is called, headIndex and storeId are 0, isZhanwei is false and every String
     * field is null.
     */
    private int headIndex;
    private String firstChar;//字母字符串
    private String address;//地址
    private String storeName;// 楼名
    private int storeId;
    private String storeNamePinyin;// 楼汉语拼音
    private boolean isZhanwei;
    private String cellPhone;
    private String autoPay;

    public String getAutoPay() {
        return autoPay;
    }

    public void setAutoPay(String autoPay) {
        this.autoPay = autoPay;
    }

    public boolean getIsZhanwei() {
        return isZhanwei;
    }

    public void setIsZhanwei(boolean isZhanwei) {
        this.isZhanwei = isZhanwei;
    }

    /**
     * 获取全拼的首字母
     */
    public String getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    /**
     * 获取该大写字母在列表中的位置
     */
    public int getHeadIndex() {
        return headIndex;
    }

    public void setHeadIndex(int headIndex) {
        this.headIndex = headIndex;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }


    public String getStoreNamePinyin() {
        return storeNamePinyin;
    }

    public void setStoreNamePinyin(String storeNamePinyin) {
        this.storeNamePinyin = storeNamePinyin;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
}
