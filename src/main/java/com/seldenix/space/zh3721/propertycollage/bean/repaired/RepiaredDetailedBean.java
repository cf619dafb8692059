/*
 * Holds one repair entry's contact name, phone, address, type name, note and creation date as
 * Strings, plus imgList, whose ImgListBean items each wrap one imgUrl. It has the same text fields
 * as RepiaredLIstBean except id, and adds the images; nothing is parsed, so createDate is whatever
 * text was set.
 */
package com.seldenix.space.zh3721.propertycollage.bean.repaired;

import java.util.List;

/** 报修详情 */
public class RepiaredDetailedBean {
    private String userName;
    private String contactCellPhone;
    private String contactAddress;
    private String typeName;
    private String note;
    private String createDate;
    /**
     * Null until set; the getter returns the stored list itself, and null and an empty list are
     * distinct states.
     */
    private List<ImgListBean> imgList;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContactCellPhone() {
        return contactCellPhone;
    }

    public void setContactCellPhone(String contactCellPhone) {
        this.contactCellPhone = contactCellPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }

    /**
     * Static, so image rows can exist without a detail bean.
     */
    public static class ImgListBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
