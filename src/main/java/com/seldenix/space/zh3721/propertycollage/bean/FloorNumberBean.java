/*
 * Plain holder of a name and two string identifiers, all kept as text and null until set.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

/** 楼号/户号 */
public class FloorNumberBean {
    private String name;
    /**
     * Nothing ties housingCode to cusHousingId; each is stored exactly as given.
     */
    private String housingCode;
    private String cusHousingId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHousingCode() {
        return housingCode;
    }

    public void setHousingCode(String housingCode) {
        this.housingCode = housingCode;
    }

    public String getCusHousingId() {
        return cusHousingId;
    }

    public void setCusHousingId(String cusHousingId) {
        this.cusHousingId = cusHousingId;
    }
}
