/*
 * Describes one home-page product with prices, stock, sales counts, text fields and a list of
 * BuyerImageUrlBean entries, and implements Parcelable so it can be written to and rebuilt from an
 * Android Parcel. writeToParcel and the Parcel constructor form a pair: they handle the same 21
 * fields in the same order. Ints, doubles and strings go one at a time, and the buyer images go as
 * a typed list through BuyerImageUrlBean.CREATOR. Both skip the five Object-typed fields, so an
 * instance rebuilt from a parcel has remark, video, productAppDesc, importFlag and showLifeType
 * all null. The getters and setters only store and return fields.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @despciption: 首页区域商品数据
 */
public class HomeGoodBean implements Parcelable {

    private int productExpirationNum;
    private int productPicNum;
    private double priceCurrentPrice;
    private double priceBasicPrice;
    /**
     * Typed as Object, so it holds whatever value is set and is left out of parceling.
     */
    private Object remark;
    private String productUnit;
    private Object video;
    private String productName;
    private Object productAppDesc;
    /**
     * Stored as a double alongside the two price fields, but nothing here combines it with them.
     */
    private double housingCoin;
    private String imageUrl;
    private Object importFlag;
    private int stockNum;
    /**
     * Kept as a raw string; no date parsing happens in this class.
     */
    private String productManufactureDate;
    /**
     * Declared as Object here, while ProductDetailsParentBean.ProductDetailsBean declares a field
     * of the same name as int, so values cannot move between them without a conversion.
     */
    private Object showLifeType;
    private String shelfLifeScope;
    private int productId;
    private String productMode;
    /**
     * A whole-number int, so fractional weights cannot be kept.
     */
    private int productWeight;
    private String productPromotionTitle;
    private int saleNum;
    private String productTitle;
    private String productCode;
    private int brandId;
    private String productUnitDescription;
    /**
     * Null when never set; a null list is parceled as null and comes back null, while an empty
     * list comes back as an empty list.
     */
    private List<BuyerImageUrlBean> buyerImageUrl;

    /**
     * The no-arg constructor leaves the numbers at 0 and every reference null.
     */
    public HomeGoodBean() {
    }

    /**
     * Reads in the exact sequence writeToParcel writes. For example, the double priceBasicPrice
     * must be read before the string productUnit, because reading a string where a double was
     * written would shift every later field.
     */
    protected HomeGoodBean(Parcel in) {
        productExpirationNum = in.readInt();
        productPicNum = in.readInt();
        priceCurrentPrice = in.readDouble();
        priceBasicPrice = in.readDouble();
        productUnit = in.readString();
        productName = in.readString();
        housingCoin = in.readDouble();
        imageUrl = in.readString();
        stockNum = in.readInt();
        productManufactureDate = in.readString();
        shelfLifeScope = in.readString();
        productId = in.readInt();
        productMode = in.readString();
        productWeight = in.readInt();
        productPromotionTitle = in.readString();
        saleNum = in.readInt();
        productTitle = in.readString();
        productCode = in.readString();
        brandId = in.readInt();
        productUnitDescription = in.readString();
        // Needs BuyerImageUrlBean.CREATOR so that each element is rebuilt through
        // BuyerImageUrlBean's own Parcel constructor.
        buyerImageUrl = in.createTypedArrayList(BuyerImageUrlBean.CREATOR);
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<HomeGoodBean> CREATOR = new Creator<HomeGoodBean>() {
        @Override
        public HomeGoodBean createFromParcel(Parcel in) {
            return new HomeGoodBean(in);
        }

        @Override
        public HomeGoodBean[] newArray(int size) {
            return new HomeGoodBean[size];
        }
    };

    public int getProductExpirationNum() {
        return productExpirationNum;
    }

    public void setProductExpirationNum(int productExpirationNum) {
        this.productExpirationNum = productExpirationNum;
    }

    public int getProductPicNum() {
        return productPicNum;
    }

    public void setProductPicNum(int productPicNum) {
        this.productPicNum = productPicNum;
    }

    public double getPriceCurrentPrice() {
        return priceCurrentPrice;
    }

    public void setPriceCurrentPrice(double priceCurrentPrice) {
        this.priceCurrentPrice = priceCurrentPrice;
    }

    public double getPriceBasicPrice() {
        return priceBasicPrice;
    }

    public void setPriceBasicPrice(double priceBasicPrice) {
        this.priceBasicPrice = priceBasicPrice;
    }

    public Object getRemark() {
        return remark;
    }

    /**
     * Accepts any Object, but writeToParcel ignores this field, so the value does not survive a
     * parcel round trip.
     */
    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public Object getVideo() {
        return video;
    }

    public void setVideo(Object video) {
        this.video = video;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public Object getProductAppDesc() {
        return productAppDesc;
    }

    public void setProductAppDesc(Object productAppDesc) {
        this.productAppDesc = productAppDesc;
    }

    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Object getImportFlag() {
        return importFlag;
    }

    public void setImportFlag(Object importFlag) {
        this.importFlag = importFlag;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public String getProductManufactureDate() {
        return productManufactureDate;
    }

    public void setProductManufactureDate(String productManufactureDate) {
        this.productManufactureDate = productManufactureDate;
    }

    public Object getShowLifeType() {
        return showLifeType;
    }

    public void setShowLifeType(Object showLifeType) {
        this.showLifeType = showLifeType;
    }

    public String getShelfLifeScope() {
        return shelfLifeScope;
    }

    public void setShelfLifeScope(String shelfLifeScope) {
        this.shelfLifeScope = shelfLifeScope;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductMode() {
        return productMode;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public int getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(int productWeight) {
        this.productWeight = productWeight;
    }

    public String getProductPromotionTitle() {
        return productPromotionTitle;
    }

    public void setProductPromotionTitle(String productPromotionTitle) {
        this.productPromotionTitle = productPromotionTitle;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getProductUnitDescription() {
        return productUnitDescription;
    }

    public void setProductUnitDescription(String productUnitDescription) {
        this.productUnitDescription = productUnitDescription;
    }

    public List<BuyerImageUrlBean> getBuyerImageUrl() {
        return buyerImageUrl;
    }

    public void setBuyerImageUrl(List<BuyerImageUrlBean> buyerImageUrl) {
        this.buyerImageUrl = buyerImageUrl;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any field added to this sequence must be read at the same position in the Parcel
        // constructor, and the reverse.
        parcel.writeInt(this.productExpirationNum);
        parcel.writeInt(this.productPicNum);
        parcel.writeDouble(this.priceCurrentPrice);
        parcel.writeDouble(this.priceBasicPrice);
        parcel.writeString(this.productUnit);
        parcel.writeString(this.productName);
        parcel.writeDouble(this.housingCoin);
        parcel.writeString(this.imageUrl);
        parcel.writeInt(this.stockNum);
        parcel.writeString(this.productManufactureDate);
        parcel.writeString(this.shelfLifeScope);
        parcel.writeInt(this.productId);
        parcel.writeString(this.productMode);
        parcel.writeInt(this.productWeight);
        parcel.writeString(this.productPromotionTitle);
        parcel.writeInt(this.saleNum);
        parcel.writeString(this.productTitle);
        parcel.writeString(this.productCode);
        parcel.writeInt(this.brandId);
        parcel.writeString(this.productUnitDescription);
        // Writes the list size and then each element through BuyerImageUrlBean.writeToParcel; a
        // null list is written as a marker that createTypedArrayList turns back into null.
        parcel.writeTypedList(this.buyerImageUrl);
    }

}
