/*
 * Holds one home-page activity entry with its code, name, image and an int product type, each
 * behind a plain getter and setter. The same field name, activityCode, also appears on
 * OnlineOrderCouponBean, CommendProductBean and OffLineGoodBean.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

/** 首页活动 */
public class SopActivitytBean {
    private String activityCode;
    private String activityName;
    private String activityImg;
    /**
     * Any int is kept, and no values are defined here.
     */
    private int activityProductType;

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public void setActivityImg(String activityImg) {
        this.activityImg = activityImg;
    }

    public int getActivityProductType() {
        return activityProductType;
    }

    public void setActivityProductType(int activityProductType) {
        this.activityProductType = activityProductType;
    }
}
