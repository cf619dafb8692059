/*
 * Groups shopping-cart entries under one activity code, holding an activityCode string and a list
 * of ShoppingCartBean items that are each read and replaced whole through getters and setters.
 */
package com.seldenix.space.zh3721.propertycollage.bean.shoppingcart;

import java.util.List;

/**
 * @description: 活动专区购物车数据
 */
public class ActivityShopBean {

    private String activityCode;
    private List<ShoppingCartBean> list;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public List<ShoppingCartBean> getList() {
        return list;
    }

    public void setList(List<ShoppingCartBean> list) {
        this.list = list;
    }
}
