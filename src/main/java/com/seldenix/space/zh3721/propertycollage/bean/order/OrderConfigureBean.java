/*
 * Holds the order's figures, fee splits, address, store details, activity groups and line items as
 * plain fields, each read and written through a getter and setter with no checks, conversion or
 * derived values. Unset fields keep Java defaults: 0 or 0.0 for numbers, false for the boolean,
 * null for strings, nested beans and lists. Nested objects and lists are stored by reference, so
 * whoever sets them shares them with this object. ItemsBean is the only type that can go into an
 * Android Parcel, and its constructor and writeToParcel must keep their field order in step.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 创建订单请求参数对象
 */

public class OrderConfigureBean {


    /**
     * Order total as a double. Nothing here computes it from the items or fees, so it only matches
     * them if the code that fills it keeps them in line.
     */
    private double orderAmount;
    /**
     * Each of these three fee objects has the same pair of fields, a user transfer amount and a
     * company transfer amount. Any of them can be null when the source data did not include it.
     */
    private ShoppingDeliveryFeeBean shoppingDeliveryFee;
    private ShoppingSelfDeliveryFeeBean shoppingSelfDeliveryFee;
    private CompanyDeliveryFeeBean companyDeliveryFee;
    /**
     * Contact and address details for the order; null until set, so callers should check before
     * reading its fields.
     */
    private AddressBean address;

    /**
     * Store phone number and opening and closing times, all kept as strings.
     */
    private StoreBean store;
    /**
     * Kept as the raw string it was set to; it is not checked or formatted.
     */
    private String userCode;


    /**
     * Groups of activity items. The list is stored by reference, so changing the caller's list
     * after setActivityItems also changes what getActivityItems returns.
     */
    private List<ActivityItemsBean> activityItems;


    /**
     * A plain double, separate from the three fee objects above; nothing here adds their parts
     * together to produce it.
     */
    private double deliveryFee;
    private double accountHousingCoin;
    /**
     * The int flags below carry codes whose meanings are not defined in this class; any int is
     * accepted and 0 is the default.
     */
    private int shelvesFlag;
    private int productFlag;
    private int isOpenExchangeProduct;
    /**
     * Kept as a String, unlike the double deliveryFee. Any arithmetic needs the caller to parse it
     * first and handle null or non-numeric text.
     */
    private String activityDeliveryFee;

    /**
     * The getter is named isHasOnlineProduct, the usual JavaBeans form for a boolean field called
     * hasOnlineProduct.
     */
    private boolean hasOnlineProduct;
    /**
     * Stored as given, with no range check. Nothing here applies this rate to accountHousingCoin
     * or orderAmount.
     */
    private double housingCoinRate;

    /**
     * Line items as ItemsBean objects, which can be parceled one by one. The list is shared by
     * reference, just like activityItems.
     */
    private List<ItemsBean> items;


    /**
     * Every accessor in the outer class returns or assigns its field directly, with no validation,
     * copying or side effect.
     */
    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public double getAccountHousingCoin() {
        return accountHousingCoin;
    }

    public void setAccountHousingCoin(double accountHousingCoin) {
        this.accountHousingCoin = accountHousingCoin;
    }

    public int getShelvesFlag() {
        return shelvesFlag;
    }

    public void setShelvesFlag(int shelvesFlag) {
        this.shelvesFlag = shelvesFlag;
    }

    public int getProductFlag() {
        return productFlag;
    }

    public void setProductFlag(int productFlag) {
        this.productFlag = productFlag;
    }

    public int getIsOpenExchangeProduct() {
        return isOpenExchangeProduct;
    }

    public void setIsOpenExchangeProduct(int isOpenExchangeProduct) {
        this.isOpenExchangeProduct = isOpenExchangeProduct;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public ShoppingDeliveryFeeBean getShoppingDeliveryFee() {
        return shoppingDeliveryFee;
    }

    public void setShoppingDeliveryFee(ShoppingDeliveryFeeBean shoppingDeliveryFee) {
        this.shoppingDeliveryFee = shoppingDeliveryFee;
    }

    /**
     * Returns the string exactly as stored, which may be null.
     */
    public String getActivityDeliveryFee() {
        return activityDeliveryFee;
    }

    public void setActivityDeliveryFee(String activityDeliveryFee) {
        this.activityDeliveryFee = activityDeliveryFee;
    }

    public ShoppingSelfDeliveryFeeBean getShoppingSelfDeliveryFee() {
        return shoppingSelfDeliveryFee;
    }

    public void setShoppingSelfDeliveryFee(ShoppingSelfDeliveryFeeBean shoppingSelfDeliveryFee) {
        this.shoppingSelfDeliveryFee = shoppingSelfDeliveryFee;
    }

    public CompanyDeliveryFeeBean getCompanyDeliveryFee() {
        return companyDeliveryFee;
    }

    public void setCompanyDeliveryFee(CompanyDeliveryFeeBean companyDeliveryFee) {
        this.companyDeliveryFee = companyDeliveryFee;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public boolean isHasOnlineProduct() {
        return hasOnlineProduct;
    }

    public void setHasOnlineProduct(boolean hasOnlineProduct) {
        this.hasOnlineProduct = hasOnlineProduct;
    }

    public double getHousingCoinRate() {
        return housingCoinRate;
    }

    public void setHousingCoinRate(double housingCoinRate) {
        this.housingCoinRate = housingCoinRate;
    }

    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this bean's state.
     */
    public List<ActivityItemsBean> getActivityItems() {
        return activityItems;
    }

    /**
     * Accepts null or an empty list without complaint; any code that loops over getActivityItems
     * must handle both.
     */
    public void setActivityItems(List<ActivityItemsBean> activityItems) {
        this.activityItems = activityItems;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Keeps the reference it is given, so later changes to the caller's list show up here.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * A pair of amounts split between the user and the company; nothing here checks that their sum
     * equals any other fee field.
     */
    public static class ShoppingDeliveryFeeBean {

        private double userTransferAmount;
        private double companyTransferAmount;

        public double getUserTransferAmount() {
            return userTransferAmount;
        }

        /**
         * Setters in these fee classes accept any double, including negative values and NaN.
         */
        public void setUserTransferAmount(double userTransferAmount) {
            this.userTransferAmount = userTransferAmount;
        }

        public double getCompanyTransferAmount() {
            return companyTransferAmount;
        }

        public void setCompanyTransferAmount(double companyTransferAmount) {
            this.companyTransferAmount = companyTransferAmount;
        }
    }

    /**
     * Same shape as ShoppingDeliveryFeeBean, but a separate type, so values cannot be assigned
     * between the two without copying each field.
     */
    public static class ShoppingSelfDeliveryFeeBean {

        private double userTransferAmount;
        private double companyTransferAmount;

        public double getUserTransferAmount() {
            return userTransferAmount;
        }

        public void setUserTransferAmount(double userTransferAmount) {
            this.userTransferAmount = userTransferAmount;
        }

        public double getCompanyTransferAmount() {
            return companyTransferAmount;
        }

        public void setCompanyTransferAmount(double companyTransferAmount) {
            this.companyTransferAmount = companyTransferAmount;
        }
    }

    /**
     * A third class with the same user and company amount pair, held in the outer
     * companyDeliveryFee field.
     */
    public static class CompanyDeliveryFeeBean {

        private double userTransferAmount;
        private double companyTransferAmount;

        public double getUserTransferAmount() {
            return userTransferAmount;
        }

        public void setUserTransferAmount(double userTransferAmount) {
            this.userTransferAmount = userTransferAmount;
        }

        public double getCompanyTransferAmount() {
            return companyTransferAmount;
        }

        public void setCompanyTransferAmount(double companyTransferAmount) {
            this.companyTransferAmount = companyTransferAmount;
        }
    }

    /**
     * All five fields are independent strings. Nothing ties storeAddress or storeName to the outer
     * store object.
     */
    public static class AddressBean {

        private String addressDetail;
        private String storeAddress;
        private String contactName;
        private String storeName;
        private String contactCellPhone;

        /**
         * Getters return null for any field that was never set.
         */
        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getContactCellPhone() {
            return contactCellPhone;
        }

        public void setContactCellPhone(String contactCellPhone) {
            this.contactCellPhone = contactCellPhone;
        }
    }

    /**
     * The opening and closing times are plain strings, so any comparison with the current time has
     * to parse them elsewhere.
     */
    public static class StoreBean {

        private String cellPhone;
        private String closeDate;
        private String openDate;

        /**
         * Returns the raw string; it is not parsed or checked for a valid time format.
         */
        public String getCloseDate() {
            return closeDate;
        }

        public void setCloseDate(String closeDate) {
            this.closeDate = closeDate;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getCellPhone() {
            return cellPhone;
        }

        public void setCellPhone(String cellPhone) {
            this.cellPhone = cellPhone;
        }
    }

    /**
     * Has the same pair of fields as the three fee classes above, but no outer field uses this
     * type.
     */
    public static class DeliveryFeeBean {

        private double userTransferAmount;
        private double companyTransferAmount;

        /**
         * Accessors for the user and company amounts work exactly as they do in the other fee
         * classes.
         */
        public double getUserTransferAmount() {
            return userTransferAmount;
        }

        public void setUserTransferAmount(double userTransferAmount) {
            this.userTransferAmount = userTransferAmount;
        }

        public double getCompanyTransferAmount() {
            return companyTransferAmount;
        }

        public void setCompanyTransferAmount(double companyTransferAmount) {
            this.companyTransferAmount = companyTransferAmount;
        }
    }

    /**
     * The one nested type that can travel in a Parcel. The Parcel constructor reads fields in
     * exactly the order writeToParcel writes them; a copy restored through CREATOR holds only
     * those fields.
     */
    public static class ItemsBean implements Parcelable {

        /**
         * These three strings, together with activityCode, are not written to the Parcel. A copy
         * rebuilt through CREATOR has them as null even if the original had values.
         */
        private String activityBeginDate  ;          //开始时间
        private String activityEndDate;             //结束时间
        private String pickupAddress;              //自提取货点

        /**
         * Reads fields in the same order writeToParcel writes them: productVirtualNum as an int
         * first, then priceCurrentPrice and priceBasicPrice as doubles, and so on. If one side
         * adds, drops or reorders a call, every later read lands on the wrong bytes and yields
         * unrelated values instead of failing.
         */
        protected ItemsBean(Parcel in) {
            productVirtualNum = in.readInt();
            priceCurrentPrice = in.readDouble();
            priceBasicPrice = in.readDouble();
            vendorId = in.readInt();
            // readString returns null when writeString was given null, so null strings survive the
            // round trip.
            productUnit = in.readString();
            paymentAmount = in.readDouble();
            productName = in.readString();
            activityPrice = in.readDouble();
            importFlag = in.readInt();
            imageUrl = in.readString();
            stockNum = in.readInt();
            productIsPutaway = in.readInt();
            requestBuyLimit = in.readInt();
            shelfLifeScope = in.readString();
            purchaseBean = in.readDouble();
            productType = in.readInt();
            createDate = in.readString();
            productId = in.readInt();
            productMode = in.readString();
            isKillProduct = in.readInt();
            costAmount = in.readDouble();
            minPayPrice = in.readDouble();
            productWeight = in.readInt();
            productNum = in.readInt();
            beanPrice = in.readDouble();
            productTitle = in.readString();
            priceCost = in.readDouble();
            sharePrice = in.readDouble();
            productCode = in.readString();
            sourceType = in.readInt();
            productExpirationDate = in.readString();
            orderSourceType = in.readInt();
            priceCurrentBean = in.readDouble();
            priceCurrentPoint = in.readDouble();
            productPrice = in.readDouble();
            // activityMethod and freeShippingHeader are read last, in the same order they are
            // written at the end of writeToParcel.
            activityMethod  = in.readInt();
            freeShippingHeader = in.readInt();

        }

        /**
         * Lets callers build an item and fill it through setters, without a Parcel. Every field
         * starts at its Java default.
         */
        public ItemsBean() {}

        /**
         * Sent through the Parcel as the last int.
         */
        public int getFreeShippingHeader() {
            return freeShippingHeader;
        }

        public void setFreeShippingHeader(int freeShippingHeader) {
            this.freeShippingHeader = freeShippingHeader;
        }

        /**
         * Declared after the methods that use it. Java allows this, and the field is still written
         * and read last in the Parcel.
         */
        private int freeShippingHeader;

        /**
         * The Parcelable framework uses this static field to rebuild items. createFromParcel
         * passes the Parcel to the protected constructor, which reads the fields in writeToParcel
         * order.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        public int getActivityMethod() {
            return activityMethod;
        }

        public void setActivityMethod(int activityMethod) {
            this.activityMethod = activityMethod;
        }


        /**
         * Declared among the methods, yet written to and read from the Parcel as the
         * second-to-last int.
         */
        private int activityMethod ;                               //活动方式


        /**
         * Accessors for the activity dates and pickup address work on fields that are not
         * parceled, so the values set here are gone after a Parcel round trip.
         */
        public String getActivityBeginDate() {
            return activityBeginDate;
        }

        public void setActivityBeginDate(String activityBeginDate) {
            this.activityBeginDate = activityBeginDate;
        }

        public String getActivityEndDate() {
            return activityEndDate;
        }

        public void setActivityEndDate(String activityEndDate) {
            this.activityEndDate = activityEndDate;
        }


        public String getPickupAddress() {
            return pickupAddress;
        }

        public void setPickupAddress(String pickupAddress) {
            this.pickupAddress = pickupAddress;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(productVirtualNum);
            dest.writeDouble(priceCurrentPrice);
            dest.writeDouble(priceBasicPrice);
            dest.writeInt(vendorId);
            // writeString accepts null, and the constructor's readString then returns null for
            // that slot.
            dest.writeString(productUnit);
            dest.writeDouble(paymentAmount);
            dest.writeString(productName);
            dest.writeDouble(activityPrice);
            dest.writeInt(importFlag);
            dest.writeString(imageUrl);
            dest.writeInt(stockNum);
            dest.writeInt(productIsPutaway);
            dest.writeInt(requestBuyLimit);
            dest.writeString(shelfLifeScope);
            dest.writeDouble(purchaseBean);
            dest.writeInt(productType);
            dest.writeString(createDate);
            dest.writeInt(productId);
            dest.writeString(productMode);
            dest.writeInt(isKillProduct);
            dest.writeDouble(costAmount);
            dest.writeDouble(minPayPrice);
            dest.writeInt(productWeight);
            dest.writeInt(productNum);
            dest.writeDouble(beanPrice);
            dest.writeString(productTitle);
            dest.writeDouble(priceCost);
            dest.writeDouble(sharePrice);
            dest.writeString(productCode);
            dest.writeInt(sourceType);
            dest.writeString(productExpirationDate);
            dest.writeInt(orderSourceType);
            dest.writeDouble(priceCurrentBean);
            dest.writeDouble(priceCurrentPoint);
            dest.writeDouble(productPrice);
            // These last two ints must stay last here and in the constructor so the positions
            // match.
            dest.writeInt(activityMethod) ;
            dest.writeInt(freeShippingHeader);

        }

        /**
         * Fields listed in this block are the ones that go through the Parcel, all except
         * activityCode.
         */
        private int productVirtualNum;
        private double priceCurrentPrice;
        private double priceBasicPrice;
        private int vendorId;
        private String productUnit;
        private double paymentAmount;
        private String productName;
        /**
         * Not written to or read from the Parcel, so it comes back null in a rebuilt copy.
         */
        private String activityCode;
        private double activityPrice;
        private int importFlag;
        private String imageUrl;
        private int stockNum;
        private int productIsPutaway;
        private int requestBuyLimit;
        private String shelfLifeScope;
        private double purchaseBean;
        private int productType;
        private String createDate;
        private int productId;
        private String productMode;
        private int isKillProduct;
        private double costAmount;
        private double minPayPrice;
        private int productWeight;
        private int productNum;
        private double beanPrice;
        private String productTitle;
        private double priceCost;
        private double sharePrice;
        private String productCode;
        private int sourceType;
        private String productExpirationDate;
        private int orderSourceType;
        private double priceCurrentBean;
        private double priceCurrentPoint;
        private double productPrice;

        /**
         * Each getter and setter from here down reads or assigns one field directly, with no
         * checks; numbers accept any value, and strings may be null.
         */
        public int getProductVirtualNum() {
            return productVirtualNum;
        }

        public void setProductVirtualNum(int productVirtualNum) {
            this.productVirtualNum = productVirtualNum;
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

        public int getVendorId() {
            return vendorId;
        }

        public void setVendorId(int vendorId) {
            this.vendorId = vendorId;
        }

        public String getProductUnit() {
            return productUnit;
        }

        public void setProductUnit(String productUnit) {
            this.productUnit = productUnit;
        }

        /**
         * Returns whatever was stored. Nothing here computes it from a price and productNum.
         */
        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        /**
         * The value set here stays only in this object and is not carried through writeToParcel.
         */
        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public double getActivityPrice() {
            return activityPrice;
        }

        public void setActivityPrice(double activityPrice) {
            this.activityPrice = activityPrice;
        }

        public int getImportFlag() {
            return importFlag;
        }

        public void setImportFlag(int importFlag) {
            this.importFlag = importFlag;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Stock and purchase limit are independent ints. Nothing here compares productNum with
         * either of them.
         */
        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getProductIsPutaway() {
            return productIsPutaway;
        }

        public void setProductIsPutaway(int productIsPutaway) {
            this.productIsPutaway = productIsPutaway;
        }

        public int getRequestBuyLimit() {
            return requestBuyLimit;
        }

        public void setRequestBuyLimit(int requestBuyLimit) {
            this.requestBuyLimit = requestBuyLimit;
        }

        public String getShelfLifeScope() {
            return shelfLifeScope;
        }

        public void setShelfLifeScope(String shelfLifeScope) {
            this.shelfLifeScope = shelfLifeScope;
        }

        public double getPurchaseBean() {
            return purchaseBean;
        }

        public void setPurchaseBean(double purchaseBean) {
            this.purchaseBean = purchaseBean;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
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

        /**
         * An int, not a boolean, so any value counts and 0 is the default.
         */
        public int getIsKillProduct() {
            return isKillProduct;
        }

        public void setIsKillProduct(int isKillProduct) {
            this.isKillProduct = isKillProduct;
        }

        public double getCostAmount() {
            return costAmount;
        }

        public void setCostAmount(double costAmount) {
            this.costAmount = costAmount;
        }

        public double getMinPayPrice() {
            return minPayPrice;
        }

        public void setMinPayPrice(double minPayPrice) {
            this.minPayPrice = minPayPrice;
        }

        public int getProductWeight() {
            return productWeight;
        }

        public void setProductWeight(int productWeight) {
            this.productWeight = productWeight;
        }

        /**
         * Not checked against stockNum or requestBuyLimit, so it can be zero or negative if set
         * that way.
         */
        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public double getBeanPrice() {
            return beanPrice;
        }

        public void setBeanPrice(double beanPrice) {
            this.beanPrice = beanPrice;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }

        public double getPriceCost() {
            return priceCost;
        }

        public void setPriceCost(double priceCost) {
            this.priceCost = priceCost;
        }

        public double getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(double sharePrice) {
            this.sharePrice = sharePrice;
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

        public String getProductExpirationDate() {
            return productExpirationDate;
        }

        public void setProductExpirationDate(String productExpirationDate) {
            this.productExpirationDate = productExpirationDate;
        }

        public int getOrderSourceType() {
            return orderSourceType;
        }

        public void setOrderSourceType(int orderSourceType) {
            this.orderSourceType = orderSourceType;
        }

        /**
         * The Parcel stores these two as doubles. ListBean holds fields of the same names as ints,
         * so copying between the classes needs explicit casts that drop fractions.
         */
        public double getPriceCurrentBean() {
            return priceCurrentBean;
        }

        public void setPriceCurrentBean(double priceCurrentBean) {
            this.priceCurrentBean = priceCurrentBean;
        }

        public double getPriceCurrentPoint() {
            return priceCurrentPoint;
        }

        public void setPriceCurrentPoint(double priceCurrentPoint) {
            this.priceCurrentPoint = priceCurrentPoint;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }
    }

    /**
     * Declared without static, so each instance belongs to an enclosing OrderConfigureBean and
     * must be created through one, as outer.new ActivityItemsBean().
     */
    public class ActivityItemsBean {

        private String activityBeginDate ;          //开始时间
        private String activityEndDate;             //结束时间
        private String pickupAddress;              //自提取货点

        private int activityMethod ;                               //活动方式
        /**
         * The user and company amounts and totalPrice are stored separately. Nothing here checks
         * that they add up or that totalPrice matches the entries in list.
         */
        private double userTransferAmount ;                        //用户转账金额
        private double companyTransferAmount ;                     //公司转账金额
        private double totalPrice  ;                               //订单总计金额


        /**
         * Set separately from the list below and not computed from the productNum values of its
         * entries.
         */
        private int productTotalNum ;                              //订单总计商品数量
        /**
         * Holds the entries of this group. It is stored by reference and may be null until set.
         */
        private List<ActivityItemsBean.ListBean> list;              //订单列表



        /**
         * Getters and setters in this class assign fields directly and do no validation.
         */
        public String getActivityBeginDate() {
            return activityBeginDate;
        }

        public void setActivityBeginDate(String activityBeginDate) {
            this.activityBeginDate = activityBeginDate;
        }

        public String getPickupAddress() {
            return pickupAddress;
        }

        public void setPickupAddress(String pickupAddress) {
            this.pickupAddress = pickupAddress;
        }

        public String getActivityEndDate() {
            return activityEndDate;
        }

        public void setActivityEndDate(String activityEndDate) {
            this.activityEndDate = activityEndDate;
        }

        public int getActivityMethod() {
            return activityMethod;
        }

        public void setActivityMethod(int activityMethod) {
            this.activityMethod = activityMethod;
        }


        public double getUserTransferAmount() {
            return userTransferAmount;
        }

        public void setUserTransferAmount(double userTransferAmount) {
            this.userTransferAmount = userTransferAmount;
        }

        public double getCompanyTransferAmount() {
            return companyTransferAmount;
        }

        public void setCompanyTransferAmount(double companyTransferAmount) {
            this.companyTransferAmount = companyTransferAmount;
        }


        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }


        public int getProductTotalNum() {
            return productTotalNum;
        }

        public void setProductTotalNum(int productTotalNum) {
            this.productTotalNum = productTotalNum;
        }

        /**
         * Returns the stored list itself, so edits made through it change this group.
         */
        public List<ActivityItemsBean.ListBean> getList() {
            return list;
        }

        public void setList(List<ActivityItemsBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Also not static, so each ListBean needs an enclosing ActivityItemsBean, created as
         * group.new ListBean(), and that group in turn needs an OrderConfigureBean.
         */
        public class ListBean {

            /**
             * Many fields share names with ItemsBean, but this class does not implement Parcelable
             * and has no conversion to or from ItemsBean.
             */
            private int productNum;
            private double productPrice;
            private int productType;
            private int productId;
            private double priceBasicPrice;
            private double costAmount;
            /**
             * An int here, while ItemsBean keeps the same-named value as a double.
             */
            private int priceCurrentPoint;
            private double priceCurrentPrice;
            private double paymentAmount;
            private String productMode;
            private String productUnit;
            private int productIsPutaway;
            private String productCode;
            private String activityCode;
            private int orderSourceType;
            private String productTitle;
            private int sourceType;

            private String createDate;
            private int importFlag;
            private String imageUrl;
            private double beanPrice;
            private double sharePrice;
            private String productExpirationDate;
            /**
             * An int here, unlike the double in ItemsBean, so fractional values cannot be stored.
             */
            private int priceCurrentBean;
            private String productName;
            private double activityPrice;
            private int stockNum;
            private int requestBuyLimit;
            private String shelfLifeScope;
            /**
             * An int here, while ItemsBean uses a double for its purchaseBean field.
             */
            private int purchaseBean;

            private int isKillProduct;
            private double minPayPrice;
            private int productWeight;
            private int vendorId ;
            private int productVirtualNum;

            /**
             * Accessors below assign or return fields directly. Unlike ItemsBean, this class has
             * no field for priceCost.
             */
            public int getProductVirtualNum() {
                return productVirtualNum;
            }

            public void setProductVirtualNum(int productVirtualNum) {
                this.productVirtualNum = productVirtualNum;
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


            public int getVendorId() {
                return vendorId;
            }

            public void setVendorId(int vendorId) {
                this.vendorId = vendorId;
            }

            public String getProductUnit() {
                return productUnit;
            }

            public void setProductUnit(String productUnit) {
                this.productUnit = productUnit;
            }

            public double getPaymentAmount() {
                return paymentAmount;
            }

            public void setPaymentAmount(double paymentAmount) {
                this.paymentAmount = paymentAmount;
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

            public double getActivityPrice() {
                return activityPrice;
            }

            public void setActivityPrice(double activityPrice) {
                this.activityPrice = activityPrice;
            }

            public int getImportFlag() {
                return importFlag;
            }

            public void setImportFlag(int importFlag) {
                this.importFlag = importFlag;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
            }

            public int getProductIsPutaway() {
                return productIsPutaway;
            }

            public void setProductIsPutaway(int productIsPutaway) {
                this.productIsPutaway = productIsPutaway;
            }

            public int getRequestBuyLimit() {
                return requestBuyLimit;
            }

            public void setRequestBuyLimit(int requestBuyLimit) {
                this.requestBuyLimit = requestBuyLimit;
            }

            public String getShelfLifeScope() {
                return shelfLifeScope;
            }

            public void setShelfLifeScope(String shelfLifeScope) {
                this.shelfLifeScope = shelfLifeScope;
            }

            /**
             * The getter and setter use int to match the field, so callers passing a double must
             * cast it.
             */
            public int getPurchaseBean() {
                return purchaseBean;
            }

            public void setPurchaseBean(int purchaseBean) {
                this.purchaseBean = purchaseBean;
            }

            public int getProductType() {
                return productType;
            }

            public void setProductType(int productType) {
                this.productType = productType;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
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

            public int getIsKillProduct() {
                return isKillProduct;
            }

            public void setIsKillProduct(int isKillProduct) {
                this.isKillProduct = isKillProduct;
            }

            public double getCostAmount() {
                return costAmount;
            }

            public void setCostAmount(double costAmount) {
                this.costAmount = costAmount;
            }

            public double getMinPayPrice() {
                return minPayPrice;
            }

            public void setMinPayPrice(double minPayPrice) {
                this.minPayPrice = minPayPrice;
            }

            public int getProductWeight() {
                return productWeight;
            }

            public void setProductWeight(int productWeight) {
                this.productWeight = productWeight;
            }

            public int getProductNum() {
                return productNum;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }

            public double getBeanPrice() {
                return beanPrice;
            }

            public void setBeanPrice(double beanPrice) {
                this.beanPrice = beanPrice;
            }

            public String getProductTitle() {
                return productTitle;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            public double getSharePrice() {
                return sharePrice;
            }

            public void setSharePrice(double sharePrice) {
                this.sharePrice = sharePrice;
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

            public String getProductExpirationDate() {
                return productExpirationDate;
            }

            public void setProductExpirationDate(String productExpirationDate) {
                this.productExpirationDate = productExpirationDate;
            }

            public int getOrderSourceType() {
                return orderSourceType;
            }

            public void setOrderSourceType(int orderSourceType) {
                this.orderSourceType = orderSourceType;
            }

            /**
             * Both the getter and setter take int, so a fractional value from ItemsBean loses its
             * fraction when copied here; for example, 2.5 becomes 2 after an (int) cast.
             */
            public int getPriceCurrentBean() {
                return priceCurrentBean;
            }

            public void setPriceCurrentBean(int priceCurrentBean) {
                this.priceCurrentBean = priceCurrentBean;
            }

            /**
             * Same int handling as priceCurrentBean: values are whole numbers only, and the
             * default is 0.
             */
            public int getPriceCurrentPoint() {
                return priceCurrentPoint;
            }

            public void setPriceCurrentPoint(int priceCurrentPoint) {
                this.priceCurrentPoint = priceCurrentPoint;
            }

            /**
             * Stored as a double, like productPrice in ItemsBean, so it can be copied across
             * without a cast.
             */
            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
            }

        }

    }

}
