/*
 * Holds one recommended product for the home page with its prices, housing coin amount, stock and
 * a list of LabelBean badges for its image. It has two image fields, imageUrl and productImg, plus
 * an int imgFlag. Nothing here links imgFlag to either image field.
 */
package com.seldenix.space.zh3721.propertycollage.bean.home;

import com.seldenix.space.zh3721.propertycollage.bean.goods.LabelBean;
import java.util.List;

/** 首页推荐商品 */
public class ProductListBean {
    /**
     * An int here, while HomeBottomProduceBean and CommendProductBean keep productId as a String.
     */
    private int productId;
    private String imageUrl;
    private String productImg;
    private int imgFlag;
    /**
     * An int with no range check that defaults to 0 when unset.
     */
    private int commendPlace;
    /**
     * Doubles, so 19.9 is stored as the nearest binary value. Format or round before showing it.
     */
    private double priceCurrentPrice;
    private double priceBasicPrice;
    private double housingCoin;
    private int stock;
    /**
     * Stored and returned by reference and null when never set, so check before iterating.
     */
    private List<LabelBean> label;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public int getImgFlag() {
        return imgFlag;
    }

    public void setImgFlag(int imgFlag) {
        this.imgFlag = imgFlag;
    }

    public int getCommendPlace() {
        return commendPlace;
    }

    public void setCommendPlace(int commendPlace) {
        this.commendPlace = commendPlace;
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

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }
}
