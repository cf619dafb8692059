/*
 * Holds one grouped order as mutable fields: an int order type, an int state, a list of
 * OrderDetailedInfoBean order items, a date String and a double hoscont, each reached only through
 * a plain getter and setter.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order.group;

import com.seldenix.space.zh3721.propertycollage.bean.order.OrderDetailedInfoBean;

import java.util.ArrayList;

public class OrderGroupBean {
    private int orderType;
    private int groupOrderStae;
    /**
     * The ArrayList reference is stored and returned as is, and stays null until set.
     */
    private ArrayList<OrderDetailedInfoBean.OrderItemListBean> goodList;
    private String orderDate;
    private double hoscont;

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getGroupOrderStae() {
        return groupOrderStae;
    }

    public void setGroupOrderStae(int groupOrderStae) {
        this.groupOrderStae = groupOrderStae;
    }

    public ArrayList<OrderDetailedInfoBean.OrderItemListBean> getGoodList() {
        return goodList;
    }

    public void setGoodList(ArrayList<OrderDetailedInfoBean.OrderItemListBean> goodList) {
        this.goodList = goodList;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public double getHoscont() {
        return hoscont;
    }

    public void setHoscont(double hoscont) {
        this.hoscont = hoscont;
    }
}
