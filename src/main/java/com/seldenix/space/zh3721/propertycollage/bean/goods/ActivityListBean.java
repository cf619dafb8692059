/*
 * Describes one product entry together with activity fields (code, method, item image):
 * identifiers, text, image addresses, several double prices, int stock and status codes, and a
 * list of LabelBean entries. The class is a plain mutable holder: each getter returns its field
 * and each setter overwrites it without checks, so the numeric codes have no enforced range. No
 * constructor sets anything, so unset ints and doubles read 0 and unset strings and the label list
 * read null.
 */
package com.seldenix.space.zh3721.propertycollage.bean.goods;

import java.util.List;

public class ActivityListBean  {

    private int productId;
    private String productName;
    private String productTitle;
    /**
     * Prices and housingCoin are doubles, so decimal amounts are held as the nearest binary
     * fraction; adding 0.1 and 0.2 gives 0.30000000000000004.
     */
    private double productBasicPrice;
    private String imageUrl;
    private double productSalePrice;
    private double housingCoin;
    /**
     * Stock is a plain int, so a negative count is accepted and stored.
     */
    private int productStock;
    /**
     * Flag-like fields such as isShipping, buyState and productIsPutaway are ints rather than
     * booleans, so values other than 0 and 1 are accepted as they come.
     */
    private int isShipping;
    private String activityItemImg;
    private int buyState;
    private String activityCode;
    private int productType;
    private String productTags;
    private int productIsPutaway;
    private String productMode;
    /**
     * priceCurrentPrice and priceBasicPrice are separate from productSalePrice and
     * productBasicPrice; setting one pair leaves the other unchanged.
     */
    private double priceCurrentPrice;
    private int activityMethod;
    private int freeShippingHeader;
    private double priceBasicPrice;
    /**
     * orderSourceType and productType are raw ints with no constants defined here, so their
     * meaning comes entirely from whoever sets them.
     */
    private int orderSourceType;
    /**
     * The label list is stored by reference: getLabel returns the same list, so changes made
     * through it show up in this bean.
     */
    private List<LabelBean> label;

    public String getProductMode() {
        return productMode;
    }

    public void setProductMode(String productMode) {
        this.productMode = productMode;
    }

    public double getPriceCurrentPrice() {
        return priceCurrentPrice;
    }

    public void setPriceCurrentPrice(double priceCurrentPrice) {
        this.priceCurrentPrice = priceCurrentPrice;
    }

    public int getFreeShippingHeader() {
        return freeShippingHeader;
    }

    public void setFreeShippingHeader(int freeShippingHeader) {
        this.freeShippingHeader = freeShippingHeader;
    }

    public double getPriceBasicPrice() {
        return priceBasicPrice;
    }

    public void setPriceBasicPrice(double priceBasicPrice) {
        this.priceBasicPrice = priceBasicPrice;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getProductTags() {
        return productTags;
    }

    public void setProductTags(String productTags) {
        this.productTags = productTags;
    }

    public int getProductIsPutaway() {
        return productIsPutaway;
    }

    public void setProductIsPutaway(int productIsPutaway) {
        this.productIsPutaway = productIsPutaway;
    }

    /**
     * Returns null until setLabel runs, and looping over the result in that state throws
     * NullPointerException.
     */
    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }

    public String getActivityItemImg() {
        return activityItemImg;
    }

    public void setActivityItemImg(String activityItemImg) {
        this.activityItemImg = activityItemImg;
    }

    public int getBuyState() {
        return buyState;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public int getActivityMethod() {
        return activityMethod;
    }

    public void setActivityMethod(int activityMethod) {
        this.activityMethod = activityMethod;
    }

    public double getProductSalePrice() {
        return productSalePrice;
    }

    public void setProductSalePrice(double productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(int orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getProductStock() {
        return productStock;
    }

    public void setProductStock(int productStock) {
        this.productStock = productStock;
    }

    public int getIsShipping() {
        return isShipping;
    }

    public void setIsShipping(int isShipping) {
        this.isShipping = isShipping;
    }

    public double getProductBasicPrice() {
        return productBasicPrice;
    }

    public void setProductBasicPrice(double productBasicPrice) {
        this.productBasicPrice = productBasicPrice;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
