/*
 * Holds one product row for a list with its id, title, tags, image url, two prices, a housing coin
 * amount and stock, each behind a plain getter and setter. productId is a String here, while
 * ProductListBean and OffLineGoodBean hold it as an int, so code moving ids between these types
 * must convert them.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

/** 商品列表项 */
public class HomeBottomProduceBean {
    private String productId;
    private String productTitle;
    /**
     * A single string; nothing here splits it into separate tags.
     */
    private String productTags;
    private String imageUrl;
    /**
     * The prices and the coin amount are doubles, so 0.1 + 0.2 gives 0.30000000000000004 rather
     * than 0.3. Round before display or comparison.
     */
    private double priceCurrentPrice;
    private double priceBasicPrice;
    private double housingCoin;
    /**
     * Defaults to 0 when unset, the same value as a product with no stock.
     */
    private int stock;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductTags() {
        return productTags;
    }

    public void setProductTags(String productTags) {
        this.productTags = productTags;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
