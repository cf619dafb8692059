/*
 * Pairs an offline-activity category id, kept as a String, with its display name, both behind
 * plain accessors.
 */
package com.seldenix.space.zh3721.propertycollage.bean.offlineactivity;

/** 线下活动分类 */
public class CategoryBean {
    private String id;
    private String categoryName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
