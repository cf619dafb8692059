/*
 * Pairs the id of an opened city with its display name, both behind plain accessors with no
 * checks.
 */
package com.seldenix.space.zh3721.propertycollage.bean.area;

/** 已开通城市 */
public class CityBean {
    private int cityId;
    private String cityName;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
