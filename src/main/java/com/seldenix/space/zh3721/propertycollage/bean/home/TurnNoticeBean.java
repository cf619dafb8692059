/*
 * Carries a notice message, an image address and a phone number as three String fields that start
 * as null; each getter returns whatever its setter last stored, unchecked.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

public class TurnNoticeBean {

    private String noticeMsg;//消息

    private String imageUrl;

    private String cellPhone;//手机号

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }
}
