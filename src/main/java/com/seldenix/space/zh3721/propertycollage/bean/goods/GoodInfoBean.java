/*
 * Carries the detail of one product: store, brand and product ids, names and titles, weight,
 * several double prices, media addresses, unit and shelf-life text, delivery and activity date
 * strings, stock and sale counts, and a list of SkuListBean entries. The outer class and the
 * nested SkuListBean are plain mutable holders whose getters return fields directly and whose
 * setters overwrite them without checks. Variants hang off skuList, each with its own attribute
 * names, product id, current price and images, and nothing ties a variant's product_id or price to
 * the outer fields. Unset numbers read 0 and unset references read null.
 */
package com.seldenix.space.zh3721.propertycollage.bean.goods;

import java.util.List;

public class GoodInfoBean {

    private int storeId;
    private int productId;
    private int brandId;
    private String productCode;
    private String productName;
    private String productTitle;
    /**
     * productWeight is an int, so fractional weights cannot be stored, and this class states no
     * unit for it.
     */
    private int productWeight;
    /**
     * productPrice, productSalePrice, productBasicPrice, priceCurrentPrice and priceBasicPrice are
     * five independent doubles. Setting one never updates another, so which value is shown depends
     * entirely on the reader.
     */
    private double productPrice;
    private double productSalePrice;
    private double productBasicPrice;
    private String imageUrl;
    private String masterPicture;
    private String video;
    private String productUnit;
    private String productUnitDescription;
    private String productAppDesc;
    private String showLifeType;
    /**
     * Manufacture, delivery and activity dates are raw strings that nothing here parses, so an end
     * date earlier than its begin date is stored as given.
     */
    private String productManufactureDate;
    private String shelfLifeScope;
    /**
     * productExpirationNum is an int count with no unit attached here, and while unset it reads 0,
     * the same as an explicit 0.
     */
    private int productExpirationNum;
    private String sendBeginDate;
    private String sendEndDate;
    /**
     * productPicNum is kept separately and is not derived from masterPicture or imageUrl, so the
     * count and the image fields can disagree.
     */
    private int productPicNum;
    /**
     * housingCoin is a double like the prices, so a value such as 0.1 is kept as the nearest
     * binary fraction rather than exactly.
     */
    private double housingCoin;
    private int productType;
    /**
     * productIsPutaway and productType are ints with no constants defined here, so any value
     * passes through unchanged.
     */
    private int productIsPutaway;
    private int orderSourceType;
    private String productMode;
    private String remark;
    private int activityMethod;
    private String activityBeginDate;
    private String activityEndDate;
    /**
     * importFlag is a String rather than a boolean, so any text, including null, is accepted.
     */
    private String importFlag;
    /**
     * stockNum and saleNum are plain ints with no lower bound, so a negative value is accepted.
     */
    private int stockNum;
    private String productPromotionTitle;
    private String activityItemImg;
    private double priceCurrentPrice;
    private double priceBasicPrice;
    /**
     * skuList is stored by reference: getSkuList returns the very list passed to setSkuList, so
     * adding or removing variants through either reference changes what this bean reports.
     */
    private List<SkuListBean> skuList;
    private int saleNum;
    public String getActivityItemImg() {
        return activityItemImg;
    }

    public void setActivityItemImg(String activityItemImg) {
        this.activityItemImg = activityItemImg;
    }

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(int orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public int getActivityMethod() {
        return activityMethod;
    }

    public void setActivityMethod(int activityMethod) {
        this.activityMethod = activityMethod;
    }

    public int getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(int saleNum) {
        this.saleNum = saleNum;
    }

    public String getActivityEndDate() {
        return activityEndDate;
    }

    public void setActivityEndDate(String activityEndDate) {
        this.activityEndDate = activityEndDate;
    }

    public String getActivityBeginDate() {
        return activityBeginDate;
    }

    public void setActivityBeginDate(String activityBeginDate) {
        this.activityBeginDate = activityBeginDate;
    }

    public double getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public double getProductBasicPrice() {
        return productBasicPrice;
    }

    public void setProductBasicPrice(double productBasicPrice) {
        this.productBasicPrice = productBasicPrice;
    }

    public String getSendBeginDate() {
        return sendBeginDate;
    }

    public void setSendBeginDate(String sendBeginDate) {
        this.sendBeginDate = sendBeginDate;
    }

    public String getSendEndDate() {
        return sendEndDate;
    }

    public void setSendEndDate(String sendEndDate) {
        this.sendEndDate = sendEndDate;
    }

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

    public String getMasterPicture() {
        return masterPicture;
    }

    public void setMasterPicture(String masterPicture) {
        this.masterPicture = masterPicture;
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

    public String getShowLifeType() {
        return showLifeType;
    }

    public void setShowLifeType(String showLifeType) {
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

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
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

    /**
     * Returns null until setSkuList runs, so iterating the result without a check at that point
     * throws NullPointerException.
     */
    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    /**
     * Being static and nested, a SkuListBean is created without any GoodInfoBean instance and
     * holds no reference back to the product that lists it.
     */
    public static class SkuListBean {

        private String attr_name;
        private String attr_name_ext;
        private int product_id;
        /**
         * The variant price is a separate double, and nothing keeps it equal to the outer
         * priceCurrentPrice.
         */
        private double priceCurrentPrice;
        /**
         * images is a single String, not a list like skuList, and nothing here splits it.
         */
        private String images;

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getAttr_name_ext() {
            return attr_name_ext;
        }

        public void setAttr_name_ext(String attr_name_ext) {
            this.attr_name_ext = attr_name_ext;
        }

        /**
         * Returns the attribute name as set, or null if the variant was built without one.
         */
        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public double getPriceCurrentPrice() {
            return priceCurrentPrice;
        }

        public void setPriceCurrentPrice(double priceCurrentPrice) {
            this.priceCurrentPrice = priceCurrentPrice;
        }

        /**
         * The accessor keeps the underscore, so bean introspection sees a property named
         * product_id.
         */
        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }
    }
}
