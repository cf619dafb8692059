/*
 * Holds a product-detail record as plain data. The outer object carries a product id, an int named
 * tigger, one nested ProductDetailsBean and a list of SkuListBean entries. No method computes
 * anything: every getter returns its field as stored, and every setter overwrites it with no check
 * for null, range or duplicates. The nested classes are static, so each can be built and filled on
 * its own and then attached through the outer setters. Fields left unset keep Java defaults, which
 * are 0 for the numbers and null for the objects, strings and list.
 */
package com.seldenix.space.zh3721.propertycollage.bean.goods;

import java.util.List;

/**
 * 商品详情
 */

public class ProductDetailsParentBean {

    /**
     * Null until setProductDetails is called, so callers reading nested values must check for that
     * first.
     */
    private ProductDetailsBean productDetails;
    /**
     * Kept separately from ProductDetailsBean.productId, and nothing here keeps the two in step,
     * so they can differ if only one is set.
     */
    private int productId;
    private int tigger;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through getSkuList; a null list stays null rather than becoming empty.
     */
    private List<SkuListBean> skuList;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getTigger() {
        return tigger;
    }

    public void setTigger(int tigger) {
        this.tigger = tigger;
    }

    public ProductDetailsBean getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetailsBean productDetails) {
        this.productDetails = productDetails;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    /**
     * Flat set of scalar fields for one product: prices are doubles, counts and type codes are
     * ints, and the date and shelf-life values are kept as raw strings with no parsing or format
     * check here.
     */
    public static class ProductDetailsBean {

        /**
         * Declared as an int, unlike the double price fields around it, so a fractional value
         * cannot be stored in it.
         */
        private int priceCurrentBean;
        private String endDate;
        private double priceBeforePrice;//定金
        private int stockNum;
        private int productId;
        private int sourceType;
        /**
         * priceCurrentPrice, priceBasicPrice and priceBeforePrice are independent; no method here
         * derives one from another or checks how they are ordered.
         */
        private double priceCurrentPrice;
        private double priceBasicPrice;
        private String productName;
        private int productVirtualNum;
        private int showLifeType;
        /**
         * Stored as given; nothing here enforces it against stockNum or any ordered quantity.
         */
        private int requestBuyLimit;
        private String productAppDesc;
        private String productTitle;
        private String productCode;
        /**
         * startDate and endDate are plain strings, so nothing checks that one comes before the
         * other.
         */
        private String startDate;
        private String shelfLifeScope;

        public double getPriceBeforePrice() {
            return priceBeforePrice;
        }

        public void setPriceBeforePrice(double priceBeforePrice) {
            this.priceBeforePrice = priceBeforePrice;
        }

        public int getProductVirtualNum() {
            return productVirtualNum;
        }

        public void setProductVirtualNum(int productVirtualNum) {
            this.productVirtualNum = productVirtualNum;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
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

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getPriceCurrentBean() {
            return priceCurrentBean;
        }

        public void setPriceCurrentBean(int priceCurrentBean) {
            this.priceCurrentBean = priceCurrentBean;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getShowLifeType() {
            return showLifeType;
        }

        public void setShowLifeType(int showLifeType) {
            this.showLifeType = showLifeType;
        }

        public String getShelfLifeScope() {
            return shelfLifeScope;
        }

        public void setShelfLifeScope(String shelfLifeScope) {
            this.shelfLifeScope = shelfLifeScope;
        }

        public int getRequestBuyLimit() {
            return requestBuyLimit;
        }

        public void setRequestBuyLimit(int requestBuyLimit) {
            this.requestBuyLimit = requestBuyLimit;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }

    /**
     * One SKU entry whose field names use underscores, and the getters and setters keep those
     * underscores in their names, e.g. getAttr_name and setSku_name.
     */
    public static class SkuListBean {

        private String attr_name_ext;
        /**
         * Separate from the outer productId, and the code does not tie the two together.
         */
        private int product_id;
        /**
         * A single String rather than a list, however many images it may describe.
         */
        private String images;
        private String attr_name;
        private double priceCurrentPrice;
        private String sku_name;

        public String getAttr_name_ext() {
            return attr_name_ext;
        }

        public void setAttr_name_ext(String attr_name_ext) {
            this.attr_name_ext = attr_name_ext;
        }

        public double getPriceCurrentPrice() {
            return priceCurrentPrice;
        }

        public void setPriceCurrentPrice(double priceCurrentPrice) {
            this.priceCurrentPrice = priceCurrentPrice;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getSku_name() {
            return sku_name;
        }

        public void setSku_name(String sku_name) {
            this.sku_name = sku_name;
        }
    }
}
