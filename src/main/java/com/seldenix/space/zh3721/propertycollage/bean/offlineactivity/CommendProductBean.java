/*
 * Holds one recommended product for an offline activity: its ids, name, image, price, housing
 * coin, stock and LabelBean badges. It nearly mirrors OffLineGoodBean, but it keeps productId as a
 * String and has no basic price field. Converting between the two therefore needs a string/int
 * change for the id.
 */
package com.seldenix.space.zh3721.propertycollage.bean.offlineactivity;

import com.seldenix.space.zh3721.propertycollage.bean.goods.LabelBean;
import java.util.List;

/** 线下活动推荐商品 */
public class CommendProductBean {
    private String productId;
    private String productName;
    /**
     * Ties the product to an activity code, stored as given with no check.
     */
    private String activityCode;
    private String imageUrl;
    private double priceCurrentPrice;
    private double housingCoin;
    /**
     * Named productStock here, while the home beans use stock; it defaults to 0 when unset.
     */
    private int productStock;
    /**
     * Held by reference and null until set, so check before iterating.
     */
    private List<LabelBean> label;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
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

    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }

    public int getProductStock() {
        return productStock;
    }

    public void setProductStock(int productStock) {
        this.productStock = productStock;
    }

    public List<LabelBean> getLabel() {
        return label;
    }

    public void setLabel(List<LabelBean> label) {
        this.label = label;
    }
}
