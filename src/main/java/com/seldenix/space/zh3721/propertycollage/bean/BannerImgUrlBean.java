/*
 * Mutable holder for one image URL string, null until setImgUrl is called.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

public class BannerImgUrlBean {
    String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
