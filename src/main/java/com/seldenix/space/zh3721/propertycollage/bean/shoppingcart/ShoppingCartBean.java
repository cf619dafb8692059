/*
 * Holds one shopping-cart row: display flags for list layout, purchase state such as amount,
 * selection and shelf status, coupon tip texts in online and offline variants, and a nested
 * SkuBean with the product's own data. Every member is a plain field with a getter and setter, and
 * no method checks or derives a value, so callers must enforce rules such as amount against
 * limitAmount or stock. Unset int and boolean fields read as 0 or false, and unset reference
 * fields read as null.
 */
package com.seldenix.space.zh3721.propertycollage.bean.shoppingcart;

public class ShoppingCartBean {
    private String couponTip3Online;
    private String couponTip3Offline;
    private String couponTip1Online;
    private String couponTip1Offline;
    private String couponTip2Online;
    private String couponTip2Offline;
    /**
     * couponDealType and dataType are bare ints with no check in this class, so any value is
     * stored, and both read as 0 until set.
     */
    private int couponDealType;
    private int dataType;
    private boolean isShowTitle;
    private boolean isGroupLast;//是否是组内最后一个
    private double freight;//当前数据的运费
    private SkuBean sku;
    /**
     * isPutaway and isSelected are ints, not booleans, so values other than 0 and 1 are stored
     * unchanged.
     */
    private int isPutaway; //是否上架
    private boolean isHave; //是否是有效商品
    /**
     * No method ties amount to limitAmount or to the SkuBean's stock, and the setter accepts any
     * int, including zero or negatives.
     */
    private int amount; //购买数量
    private int isSelected; //是否选中
    private int limitAmount; //限制可购买数据
    private long createTime; //商品放入购物车的时间
    /**
     * freeFee and isGoldBeanPay are bare ints whose meaning this class does not fix, and both read
     * as 0 until set.
     */
    private int freeFee;
    private int isGoldBeanPay;

    public String getCouponTip3Online() {
        return couponTip3Online;
    }

    public void setCouponTip3Online(String couponTip3Online) {
        this.couponTip3Online = couponTip3Online;
    }

    public String getCouponTip3Offline() {
        return couponTip3Offline;
    }

    public void setCouponTip3Offline(String couponTip3Offline) {
        this.couponTip3Offline = couponTip3Offline;
    }

    public String getCouponTip1Online() {
        return couponTip1Online;
    }

    public void setCouponTip1Online(String couponTip1Online) {
        this.couponTip1Online = couponTip1Online;
    }

    public String getCouponTip1Offline() {
        return couponTip1Offline;
    }

    public void setCouponTip1Offline(String couponTip1Offline) {
        this.couponTip1Offline = couponTip1Offline;
    }

    public String getCouponTip2Online() {
        return couponTip2Online;
    }

    public void setCouponTip2Online(String couponTip2Online) {
        this.couponTip2Online = couponTip2Online;
    }

    public String getCouponTip2Offline() {
        return couponTip2Offline;
    }

    public void setCouponTip2Offline(String couponTip2Offline) {
        this.couponTip2Offline = couponTip2Offline;
    }

    public int getCouponDealType() {
        return couponDealType;
    }

    public void setCouponDealType(int couponDealType) {
        this.couponDealType = couponDealType;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Under JavaBeans naming this pair exposes the property as showTitle, not isShowTitle, so
     * tools that map by property name see showTitle.
     */
    public boolean isShowTitle() {
        return isShowTitle;
    }

    public void setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
    }

    /**
     * As with isShowTitle, the bean property name here is groupLast.
     */
    public boolean isGroupLast() {
        return isGroupLast;
    }

    public void setGroupLast(boolean groupLast) {
        isGroupLast = groupLast;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by this row.
     */
    public SkuBean getSku() {
        return sku;
    }

    public void setSku(SkuBean sku) {
        this.sku = sku;
    }

    public int getIsPutaway() {
        return isPutaway;
    }

    public void setIsPutaway(int isPutaway) {
        this.isPutaway = isPutaway;
    }

    /**
     * Because of the doubled prefix, the JavaBeans property name is isHave and matches the field
     * name, unlike showTitle and groupLast above.
     */
    public boolean isIsHave() {
        return isHave;
    }

    public void setIsHave(boolean isHave) {
        this.isHave = isHave;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(int limitAmount) {
        this.limitAmount = limitAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFreeFee() {
        return freeFee;
    }

    public void setFreeFee(int freeFee) {
        this.freeFee = freeFee;
    }

    public int getIsGoldBeanPay() {
        return isGoldBeanPay;
    }

    public void setIsGoldBeanPay(int isGoldBeanPay) {
        this.isGoldBeanPay = isGoldBeanPay;
    }

    /**
     * As a non-static inner class, every SkuBean is bound to an enclosing ShoppingCartBean
     * instance and can only be created through one, as in cart.new SkuBean().
     */
    public class SkuBean {

        private String imageUrl;
        private String productName;
        private String activityCode;
        private String productTitle;
        private int stock;
        /**
         * id, importFlag and productModel are typed Object, so they keep whatever object is set,
         * and callers must check and cast it before use.
         */
        private Object id;
        private Object importFlag;
        private int sourceType;
        private int productId;
        /**
         * price and housingCoin are doubles while sharePrice and minPayPrice are ints, and this
         * class does no conversion between them.
         */
        private double price;
        private Object productModel;
        private int sharePrice;
        private int minPayPrice;
        /**
         * This is an Integer rather than an int, so it is null when unset, and unboxing that null
         * into an int throws NullPointerException.
         */
        private Integer activityMethod;
        private double housingCoin;
        private int freeShippingHeader;

        public Integer getActivityMethod() {
            return activityMethod;
        }

        public void setActivityMethod(Integer activityMethod) {
            this.activityMethod = activityMethod;
        }

        public int getFreeShippingHeader() {
            return freeShippingHeader;
        }

        public void setFreeShippingHeader(int freeShippingHeader) {
            this.freeShippingHeader = freeShippingHeader;
        }

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }



        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public Object getProductModel() {
            return productModel;
        }

        public void setProductModel(Object productModel) {
            this.productModel = productModel;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public int getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(int sharePrice) {
            this.sharePrice = sharePrice;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getMinPayPrice() {
            return minPayPrice;
        }

        public void setMinPayPrice(int minPayPrice) {
            this.minPayPrice = minPayPrice;
        }

        public Object getImportFlag() {
            return importFlag;
        }

        public void setImportFlag(Object importFlag) {
            this.importFlag = importFlag;
        }

        public double getHousingCoin() {
            return housingCoin;
        }

        public void setHousingCoin(double housingCoin) {
            this.housingCoin = housingCoin;
        }
    }
}
