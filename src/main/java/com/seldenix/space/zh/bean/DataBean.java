/*
 * Carries one carousel entry: the image address that ImageAdapter loads with Glide, plus a name,
 * both as plain fields behind getters and setters.
 */
package com.seldenix.space.zh.bean;

/** 轮播图片 */
public class DataBean {
    private String imageUrl;
    private String name;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
