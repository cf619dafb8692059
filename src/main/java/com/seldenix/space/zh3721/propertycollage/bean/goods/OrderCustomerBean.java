/*
 * Carries an image address, a phone number and a payment date as plain strings for one order
 * customer. Each stays null until its setter runs, and nothing parses the date.
 */
package com.seldenix.space.zh3721.propertycollage.bean.goods;

public class OrderCustomerBean {

    private String imageUrl;
    private String cellPhone;
    private String payDate;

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

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
