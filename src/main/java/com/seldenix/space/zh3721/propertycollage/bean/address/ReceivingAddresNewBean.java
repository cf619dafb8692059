/*
 * Holds one delivery address and lets Android pass it between components as a Parcelable.
 * writeToParcel writes the thirteen fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two must stay in step. The getters
 * and setters only read and replace fields.
 */
package com.seldenix.space.zh3721.propertycollage.bean.address;

import android.os.Parcel;
import android.os.Parcelable;

/** 收货地址，isDefault 为 1 表示默认地址 */
public class ReceivingAddresNewBean implements Parcelable {
    private int id;
    private String contactName;
    private String contactCellPhone;
    private String contactAddress;
    private String address;
    private String addressDetail;
    private int provinceId;
    private String provinceName;
    private int cityId;
    private String cityName;
    private int districtId;
    private String districtName;
    /**
     * Any value other than 1 is stored unchanged, and nothing here limits it to 0 or 1.
     */
    private int isDefault;

    /**
     * Builds an address field by field through the setters, starting with all ints at 0 and all
     * strings null.
     */
    public ReceivingAddresNewBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, five strings, int/string pairs for
     * province, city and district, then isDefault. A new field must be read and written at the
     * same position, or every later field is read from the wrong slot.
     */
    protected ReceivingAddresNewBean(Parcel in) {
        id = in.readInt();
        contactName = in.readString();
        contactCellPhone = in.readString();
        contactAddress = in.readString();
        address = in.readString();
        addressDetail = in.readString();
        provinceId = in.readInt();
        provinceName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        districtId = in.readInt();
        districtName = in.readString();
        isDefault = in.readInt();
    }

    /**
     * The Android framework looks this static field up by the name CREATOR to rebuild instances
     * from a Parcel.
     */
    public static final Creator<ReceivingAddresNewBean> CREATOR = new Creator<ReceivingAddresNewBean>() {
        @Override
        public ReceivingAddresNewBean createFromParcel(Parcel in) {
            return new ReceivingAddresNewBean(in);
        }

        // Returns an array of nulls of the requested size for the framework to fill.
        @Override
        public ReceivingAddresNewBean[] newArray(int size) {
            return new ReceivingAddresNewBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored, and a null string is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(contactName);
        dest.writeString(contactCellPhone);
        dest.writeString(contactAddress);
        dest.writeString(address);
        dest.writeString(addressDetail);
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(districtId);
        dest.writeString(districtName);
        dest.writeInt(isDefault);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactCellPhone() {
        return contactCellPhone;
    }

    public void setContactCellPhone(String contactCellPhone) {
        this.contactCellPhone = contactCellPhone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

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

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
