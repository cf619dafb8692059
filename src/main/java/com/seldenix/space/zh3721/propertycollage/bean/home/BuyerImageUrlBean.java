/*
 * Carries three strings for a buyer image entry and lets Android copy it through a Parcel.
 * writeToParcel writes noticeMsg, imageUrl and cellPhone in that order, and the Parcel constructor
 * reads them back in the same order, so adding or moving a field means changing both together.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @despciption: 买家照片
 */
public class BuyerImageUrlBean implements Parcelable {
    private String noticeMsg;
    private String imageUrl;
    private String cellPhone;

    public BuyerImageUrlBean() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; a mismatch would put values
     * into the wrong fields.
     */
    protected BuyerImageUrlBean(Parcel in) {
        noticeMsg = in.readString();
        imageUrl = in.readString();
        cellPhone = in.readString();
    }

    /**
     * Used by Parcel readers such as HomeGoodBean's createTypedArrayList to rebuild entries.
     */
    public static final Creator<BuyerImageUrlBean> CREATOR = new Creator<BuyerImageUrlBean>() {
        @Override
        public BuyerImageUrlBean createFromParcel(Parcel in) {
            return new BuyerImageUrlBean(in);
        }

        @Override
        public BuyerImageUrlBean[] newArray(int size) {
            return new BuyerImageUrlBean[size];
        }
    };

    public String getNoticeMsg() {
        return noticeMsg;
    }

    public void setNoticeMsg(String noticeMsg) {
        this.noticeMsg = noticeMsg;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.noticeMsg);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.cellPhone);
    }

}
