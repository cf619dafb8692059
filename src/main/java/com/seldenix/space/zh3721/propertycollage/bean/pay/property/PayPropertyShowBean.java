/*
 * Carries housing-fee payment values (a housing id, an int fee flag, building and room numbers,
 * two coin amounts and a fee key) and makes them Parcelable so Android can pass them between
 * components. writeToParcel writes all seven fields in a fixed order. The Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.seldenix.space.zh3721.propertycollage.bean.pay.property;

import android.os.Parcel;
import android.os.Parcelable;

public class PayPropertyShowBean implements Parcelable {
    private String cusHousingId;
    /**
     * An int rather than a boolean; any int value round-trips through the Parcel unchanged.
     */
    private int isOpenPaymentHousingFee;
    private String buildingNo;
    private String roomNo;
    /**
     * Coin amounts are Strings, so this class does no arithmetic on them.
     */
    private String accountOffsetHousingCoin;
    private String accountHousingCoin;
    private String housingFeeKey;
    public String getHousingFeeKey() {
        return housingFeeKey;
    }
    public void setHousingFeeKey(String housingFeeKey) {
        this.housingFeeKey = housingFeeKey;
    }
    public String getCusHousingId() {
        return cusHousingId;
    }
    public void setCusHousingId(String cusHousingId) {
        this.cusHousingId = cusHousingId;
    }

    /**
     * No-argument constructor for filling an instance through setters; fields start as null or 0.
     */
    public PayPropertyShowBean() {
    }
    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel stores no field names,
     * so adding, removing or reordering a field in one method but not the other shifts every later
     * value into the wrong field.
     */
    protected PayPropertyShowBean(Parcel in) {
        isOpenPaymentHousingFee = in.readInt();
        buildingNo = in.readString();
        roomNo = in.readString();
        accountOffsetHousingCoin = in.readString();
        accountHousingCoin = in.readString();
        housingFeeKey = in.readString();
        cusHousingId = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances from a
     * Parcel, and unparceling fails without it.
     */
    public static final Creator<PayPropertyShowBean> CREATOR = new Creator<PayPropertyShowBean>() {
        @Override
        public PayPropertyShowBean createFromParcel(Parcel in) {
            return new PayPropertyShowBean(in);
        }

        @Override
        public PayPropertyShowBean[] newArray(int size) {
            return new PayPropertyShowBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the flattened data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isOpenPaymentHousingFee);
        dest.writeString(buildingNo);
        dest.writeString(roomNo);
        dest.writeString(accountOffsetHousingCoin);
        dest.writeString(accountHousingCoin);
        dest.writeString(housingFeeKey);
        dest.writeString(cusHousingId);
    }
    public int getIsOpenPaymentHousingFee() {
        return isOpenPaymentHousingFee;
    }
    public void setIsOpenPaymentHousingFee(int isOpenPaymentHousingFee) {
        this.isOpenPaymentHousingFee = isOpenPaymentHousingFee;
    }
    public String getBuildingNo() {
        return buildingNo;
    }
    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }
    public String getRoomNo() {
        return roomNo;
    }
    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
    public String getAccountOffsetHousingCoin() {
        return accountOffsetHousingCoin;
    }
    public void setAccountOffsetHousingCoin(String accountOffsetHousingCoin) {
        this.accountOffsetHousingCoin = accountOffsetHousingCoin;
    }
    public String getAccountHousingCoin() {
        return accountHousingCoin;
    }
    public void setAccountHousingCoin(String accountHousingCoin) {
        this.accountHousingCoin = accountHousingCoin;
    }
}
