/*
 * Holds one repair record row as seven Strings: an id plus user name, contact phone, contact
 * address, type name, note and creation date, with getter and setter pairs and no logic. It
 * carries no image list; RepiaredDetailedBean has the same text fields without id and adds the
 * images.
 */
package com.seldenix.space.zh3721.propertycollage.bean.repaired;

/** 报修记录 */
public class RepiaredLIstBean {
    /**
     * id is text, so any value that is set, including a non-numeric one, is kept without
     * conversion.
     */
    private String id;
    private String userName;
    private String contactCellPhone;
    private String contactAddress;
    private String typeName;
    private String note;
    private String createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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
}
