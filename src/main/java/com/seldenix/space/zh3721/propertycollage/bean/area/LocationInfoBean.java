/*
 * Holds the current city and its coordinates. It is Serializable so it can be written out with
 * Java serialization.
 */
package com.seldenix.space.zh3721.propertycollage.bean.area;

import java.io.Serializable;

/** 当前城市与定位 */
public class LocationInfoBean implements Serializable {
    /**
     * A fixed version id; changing it makes copies serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    private int cityId;
    private String cityName;
    /**
     * Both coordinates default to 0.0 when unset, which looks the same here as a real position at
     * 0,0.
     */
    private double latitude;
    private double longitude;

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
