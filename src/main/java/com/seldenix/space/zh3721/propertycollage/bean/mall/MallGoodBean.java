/*
 * Holds the data of one mall product as plain mutable fields, each exposed through a getter and a
 * setter that store and return the value unchanged. Nothing validates or derives values: stock,
 * weight, picture count and flags accept any int, prices are doubles, and dates and shelf-life
 * text stay as strings. Fields that are never set read back as 0, 0.0 or null.
 */
package com.seldenix.space.zh3721.propertycollage.bean.mall;

/**
 * Only the implicit no-argument constructor exists, so every field starts at its default and the
 * bean is filled through setters.
 */
public class MallGoodBean {
    /**
     * Stored as a plain count; the class does not compare it with stockNum or the manufacture
     * date, so any near-expiry check is left to callers.
     */
    private int productExpirationNum;//临期提前数量

    /**
     * Not tied to imageUrl, which holds a single string; setting this count does not change how
     * many image addresses the bean stores.
     */
    private int productPicNum;//商品图片数量

    /**
     * With priceBasicPrice 50.0 and this at 40.0, the bean holds both figures but no discount of
     * 10.0; callers must compute it, and as doubles the values may carry small rounding errors.
     */
    private double priceCurrentPrice;//商品现价

    private double priceBasicPrice;//商品原价

    private String remark;

    private String productUnit;//单位

    private String video;//视频

    private String productName;

    private String productAppDesc;

    private double housingCoin;

    private String imageUrl;//商品图片地址

    /**
     * Kept as a String rather than a boolean, so it holds whatever text the setter receives, and
     * no member here interprets it.
     */
    private String importFlag;

    /**
     * Any int, negative included, is stored, and no member here checks it against
     * productIsPutaway.
     */
    private int stockNum;//库存数量

    /**
     * Kept as text in whatever format it arrives; no parsing happens here, so this date and
     * shelfLifeScope are never combined into an expiry date.
     */
    private String productManufactureDate;//生产日期

    /**
     * An int rather than a boolean, so the setter accepts any value, not only two states, and
     * callers decide which values count as showing.
     */
    private int showLifeType;//是否显示保质期

    /**
     * Like showLifeType, an int with no allowed set of values enforced by its setter.
     */
    private int productIsPutaway;//是否上架

    private String shelfLifeScope;//保质期

    private int productId;//产品编号

    private String productMode;//产品型号

    /**
     * An int, so a fractional weight such as 1.5 would have to be rounded or scaled before it is
     * set.
     */
    private int productWeight;//产品重量

    private String productPromotionTitle;

    private String productTitle;//产品标题

    /**
     * A separate string from the int productId, and nothing checks that the two match.
     */
    private String productCode;//产品编号

    private int brandId;//品牌id

    private String productUnitDescription;//产品单位描述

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductAppDesc() {
        return productAppDesc;
    }

    public void setProductAppDesc(String productAppDesc) {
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

    public String getImportFlag() {
        return importFlag;
    }

    public void setImportFlag(String importFlag) {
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

    public int getShowLifeType() {
        return showLifeType;
    }

    public void setShowLifeType(int showLifeType) {
        this.showLifeType = showLifeType;
    }

    public int getProductIsPutaway() {
        return productIsPutaway;
    }

    public void setProductIsPutaway(int productIsPutaway) {
        this.productIsPutaway = productIsPutaway;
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
}
