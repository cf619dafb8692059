/*
 * Holds one home carousel slide: a title, an image url, the url to open and an int jump type, each
 * with a plain getter and setter.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

/** 首页轮播图 */
public class BannerListBean {
    private String title;
    private String imgUrl;
    private String directUrl;
    /**
     * No values are defined or checked here, and any int is kept.
     */
    private int jumpType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDirectUrl() {
        return directUrl;
    }

    public void setDirectUrl(String directUrl) {
        this.directUrl = directUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }
}
