/*
 * Describes one corner badge on a product image, an int position and an image url, with plain
 * accessors.
 */
package com.seldenix.space.zh3721.propertycollage.bean.goods;

/** 商品图角标 */
public class LabelBean {
    private int position;
    private String url;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
