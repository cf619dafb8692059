/*
 * Holds the tracking state of one shipment: the courier company, waybill number, a status name and
 * a list of ExpressListBean steps, each pairing a time string with a text entry. The outer bean
 * only stores the list, so the order of the steps is whatever order the setter was given.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

import java.util.List;

/** 物流信息 */
public class LogisticsInfoBean {
    private String waybillCompany;
    private String waybillNumber;
    private String statusName;
    /**
     * Null until set, so check before iterating.
     */
    private List<ExpressListBean> expressList;

    public String getWaybillCompany() {
        return waybillCompany;
    }

    public void setWaybillCompany(String waybillCompany) {
        this.waybillCompany = waybillCompany;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public List<ExpressListBean> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<ExpressListBean> expressList) {
        this.expressList = expressList;
    }

    /**
     * One tracking step whose time is a raw string, not parsed or sorted here.
     */
    public static class ExpressListBean {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }
}
