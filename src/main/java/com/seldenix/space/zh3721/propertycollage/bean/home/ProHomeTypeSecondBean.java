/*
 * Pairs the id of one home-page product category with its display name, both behind plain
 * accessors with no validation.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

/** 首页商品分类 */
public class ProHomeTypeSecondBean {
    private int proHomeTypeSecondId;
    private String name;

    public int getProHomeTypeSecondId() {
        return proHomeTypeSecondId;
    }

    public void setProHomeTypeSecondId(int proHomeTypeSecondId) {
        this.proHomeTypeSecondId = proHomeTypeSecondId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
