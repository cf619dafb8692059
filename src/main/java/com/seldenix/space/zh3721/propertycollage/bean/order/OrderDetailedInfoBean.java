/*
 * Holds the detail record of one order as plain mutable data: integer codes, money amounts as
 * doubles, date and text values kept as strings, the order's line items, its returned line items
 * and a store record. The outer class and StoreBean only store and hand back values through
 * getters and setters, with no validation, parsing or computation. OrderItemListBean also
 * implements Android's Parcelable, so a line item can be flattened into a Parcel and rebuilt;
 * writeToParcel and the Parcel constructor must visit the fields in exactly the same order. No
 * state is shared between instances, and nothing ties the order's fields to the same-named fields
 * on its items.
 */
package com.seldenix.space.zh3721.propertycollage.bean.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every field starts at the Java default (0, 0.0, false or null) and keeps it until a setter runs,
 * so a caller cannot tell a real zero or false from a value that was never supplied.
 */
public class OrderDetailedInfoBean {

    /**
     * Integer codes such as orderState, buttonState, payStatus and returnState are stored exactly
     * as given; nothing here checks them against a range or maps them to meanings, so each caller
     * decides what a number denotes.
     */
    private int orderSourceType;
    private int orderState;
    private int buttonState;
    private int refundType;
    private int orderType;
    private int activityState;
    private int activityProductType;
    private int deliveryMethod;
    private int activityMethod;
    private int returnType;
    private int cancelReason;
    private int payMethod;
    private int payStatus;
    /**
     * storeId, storeName, storeAddress and storeCellPhone are independent fields, and the store
     * object below is separate again; nothing in this class keeps them in step with each other.
     */
    private int storeId;
    private int id;
    private int sopOrderReturnId;
    private int returnState;
    /**
     * districtUserIncome holds whole numbers only, unlike the double amounts below, and
     * isReturnGood is an int rather than a boolean, so any integer can be stored in it.
     */
    private int districtUserIncome;
    private int isReturnGood;
    private int settleState;

    /**
     * Money values are doubles, so sums or differences built from them can carry binary rounding
     * error (0.1 + 0.2 gives 0.30000000000000004); round or format them before display or equality
     * checks.
     */
    private double orderCouponPrice;
    private double payAmount;
    private double refundAmount;
    private double orderAmount;
    private double punishmentTransferAmount;
    private double housingAmount;
    private double transferAmount;
    private double coin;
    private double totalAmount;
    private double userTransferAmount;
    private double rewardTransferAmount;
    private double companyTransferAmount;
    private double baseTransferAmount;

    /**
     * The field is named isCanReturn but its accessors are isCanReturn() and setCanReturn(), so by
     * JavaBeans naming the property is canReturn; a tool that maps by field name and one that maps
     * by accessor see different names.
     */
    private boolean isCanReturn;

    /**
     * Dates and times such as orderDate, refundDate and arriveBeginDate are kept as raw strings;
     * no parsing or format check happens here, so each holds whatever text its setter received.
     */
    private String activityCode;
    private String handlingOpinions;
    private String arriveBeginDate;
    private String arriveEndDate;
    private String contactName;
    private String dateWeek;
    private String contactPhone;
    private String contactCellPhone;
    private String deliveryMobile;
    private String storeName;
    private String waybillCompany;
    private String refundDate;
    private String orderDate;
    private String pickupAddress;
    private String wantDate;
    private String cancelDate;
    private String outletsAddress;
    private String wantYearDate;
    private String deliveryUserName;
    private String activityBeginDate;
    private String activityEndDate;
    private String waybillNumber;
    private String addressDetail;
    private String refundReason;
    private String refundExplain;
    private String qrcodeImg;
    private String storeCellPhone;
    private String orderCode;
    private String orderGroupCode;
    private String storeAddress;
    private String applicationRefundDate;
    private String refundVerifyDate;
    private String returnImgs;
    private String pickUpCode;
    private String returnConfirmDate;

    /**
     * Both lists start null and are never created here, so callers must check for null before
     * iterating. The getters return the stored list itself, so adding, removing or editing items
     * through the returned list changes this bean.
     */
    private ArrayList<OrderItemListBean> orderItemList;
    private ArrayList<OrderItemListBean> returnOrderItemList;
    /**
     * store stays null until setStore runs, and StoreBean is not Parcelable, unlike
     * OrderItemListBean.
     */
    private StoreBean store;

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getOutletsAddress() {
        return outletsAddress;
    }

    public void setOutletsAddress(String outletsAddress) {
        this.outletsAddress = outletsAddress;
    }

    public int getActivityProductType() {
        return activityProductType;
    }

    public void setActivityProductType(int activityProductType) {
        this.activityProductType = activityProductType;
    }

    public int getButtonState() {
        return buttonState;
    }

    public void setButtonState(int buttonState) {
        this.buttonState = buttonState;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public int getRefundType() {
        return refundType;
    }

    public void setRefundType(int refundType) {
        this.refundType = refundType;
    }

    public double getCoin() {
        return coin;
    }

    public void setCoin(double coin) {
        this.coin = coin;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public String getHandlingOpinions() {
        return handlingOpinions;
    }

    public void setHandlingOpinions(String handlingOpinions) {
        this.handlingOpinions = handlingOpinions;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public double getOrderCouponPrice() {
        return orderCouponPrice;
    }

    public void setOrderCouponPrice(double orderCouponPrice) {
        this.orderCouponPrice = orderCouponPrice;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getRefundExplain() {
        return refundExplain;
    }

    public void setRefundExplain(String refundExplain) {
        this.refundExplain = refundExplain;
    }

    public String getOrderGroupCode() {
        return orderGroupCode;
    }

    public void setOrderGroupCode(String orderGroupCode) {
        this.orderGroupCode = orderGroupCode;
    }

    public String getReturnImgs() {
        return returnImgs;
    }

    public void setReturnImgs(String returnImgs) {
        this.returnImgs = returnImgs;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getIsReturnGood() {
        return isReturnGood;
    }

    public void setIsReturnGood(int isReturnGood) {
        this.isReturnGood = isReturnGood;
    }

    public boolean isCanReturn() {
        return isCanReturn;
    }

    public void setCanReturn(boolean canReturn) {
        isCanReturn = canReturn;
    }

    public int getActivityMethod() {
        return activityMethod;
    }

    public void setActivityMethod(int activityMethod) {
        this.activityMethod = activityMethod;
    }

    public String getReturnConfirmDate() {
        return returnConfirmDate;
    }

    public void setReturnConfirmDate(String returnConfirmDate) {
        this.returnConfirmDate = returnConfirmDate;
    }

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

    public int getReturnState() {
        return returnState;
    }

    public void setReturnState(int returnState) {
        this.returnState = returnState;
    }

    public String getQrcodeImg() {
        return qrcodeImg;
    }

    public void setQrcodeImg(String qrcodeImg) {
        this.qrcodeImg = qrcodeImg;
    }

    public String getPickUpCode() {
        return pickUpCode;
    }

    public void setPickUpCode(String pickUpCode) {
        this.pickUpCode = pickUpCode;
    }

    public int getReturnType() {
        return returnType;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public String getWaybillCompany() {
        return waybillCompany;
    }

    public void setWaybillCompany(String waybillCompany) {
        this.waybillCompany = waybillCompany;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public ArrayList<OrderItemListBean> getReturnOrderItemList() {
        return returnOrderItemList;
    }

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to the passed
     * list also show up through getReturnOrderItemList.
     */
    public void setReturnOrderItemList(ArrayList<OrderItemListBean> returnOrderItemList) {
        this.returnOrderItemList = returnOrderItemList;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(String cancelDate) {
        this.cancelDate = cancelDate;
    }

    public int getSettleState() {
        return settleState;
    }

    public void setSettleState(int settleState) {
        this.settleState = settleState;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public double getHousingAmount() {
        return housingAmount;
    }

    public void setHousingAmount(double housingAmount) {
        this.housingAmount = housingAmount;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public double getPunishmentTransferAmount() {
        return punishmentTransferAmount;
    }

    public void setPunishmentTransferAmount(double punishmentTransferAmount) {
        this.punishmentTransferAmount = punishmentTransferAmount;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getStoreCellPhone() {
        return storeCellPhone;
    }

    public void setStoreCellPhone(String storeCellPhone) {
        this.storeCellPhone = storeCellPhone;
    }

    public String getArriveBeginDate() {
        return arriveBeginDate;
    }

    public void setArriveBeginDate(String arriveBeginDate) {
        this.arriveBeginDate = arriveBeginDate;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSopOrderReturnId() {
        return sopOrderReturnId;
    }

    public void setSopOrderReturnId(int sopOrderReturnId) {
        this.sopOrderReturnId = sopOrderReturnId;
    }

    public int getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(int cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getDateWeek() {
        return dateWeek;
    }

    public void setDateWeek(String dateWeek) {
        this.dateWeek = dateWeek;
    }

    public double getUserTransferAmount() {
        return userTransferAmount;
    }

    public void setUserTransferAmount(double userTransferAmount) {
        this.userTransferAmount = userTransferAmount;
    }

    public double getRewardTransferAmount() {
        return rewardTransferAmount;
    }

    public void setRewardTransferAmount(double rewardTransferAmount) {
        this.rewardTransferAmount = rewardTransferAmount;
    }

    public double getCompanyTransferAmount() {
        return companyTransferAmount;
    }

    public void setCompanyTransferAmount(double companyTransferAmount) {
        this.companyTransferAmount = companyTransferAmount;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public double getBaseTransferAmount() {
        return baseTransferAmount;
    }

    public void setBaseTransferAmount(double baseTransferAmount) {
        this.baseTransferAmount = baseTransferAmount;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getArriveEndDate() {
        return arriveEndDate;
    }

    public void setArriveEndDate(String arriveEndDate) {
        this.arriveEndDate = arriveEndDate;
    }

    public String getWantYearDate() {
        return wantYearDate;
    }

    public void setWantYearDate(String wantYearDate) {
        this.wantYearDate = wantYearDate;
    }

    public String getContactCellPhone() {
        return contactCellPhone;
    }

    public void setContactCellPhone(String contactCellPhone) {
        this.contactCellPhone = contactCellPhone;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public int getOrderSourceType() {
        return orderSourceType;
    }

    public void setOrderSourceType(int orderSourceType) {
        this.orderSourceType = orderSourceType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getWantDate() {
        return wantDate;
    }

    public void setWantDate(String wantDate) {
        this.wantDate = wantDate;
    }

    public int getDistrictUserIncome() {
        return districtUserIncome;
    }

    public void setDistrictUserIncome(int districtUserIncome) {
        this.districtUserIncome = districtUserIncome;
    }

    public ArrayList<OrderItemListBean> getOrderItemList() {
        return orderItemList;
    }

    /**
     * Same reference rule as the return list: the caller's ArrayList is stored as is, and later
     * changes to it are visible through getOrderItemList.
     */
    public void setOrderItemList(ArrayList<OrderItemListBean> orderItemList) {
        this.orderItemList = orderItemList;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getApplicationRefundDate() {
        return applicationRefundDate;
    }

    public void setApplicationRefundDate(String applicationRefundDate) {
        this.applicationRefundDate = applicationRefundDate;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getRefundVerifyDate() {
        return refundVerifyDate;
    }

    public void setRefundVerifyDate(String refundVerifyDate) {
        this.refundVerifyDate = refundVerifyDate;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public String getDeliveryUserName() {
        return deliveryUserName;
    }

    public void setDeliveryUserName(String deliveryUserName) {
        this.deliveryUserName = deliveryUserName;
    }

    public String getDeliveryMobile() {
        return deliveryMobile;
    }

    public void setDeliveryMobile(String deliveryMobile) {
        this.deliveryMobile = deliveryMobile;
    }

    public StoreBean getStore() {
        return store;
    }

    public void setStore(StoreBean store) {
        this.store = store;
    }

    /**
     * One line item of an order. Implements Parcelable so an item can be written into a Parcel and
     * rebuilt through CREATOR; apart from that its members are plain fields with accessors that do
     * no checks.
     */
    public static class OrderItemListBean implements Parcelable {

        private String productMode;
        private String productName;
        private String productTitle;
        private String imageUrl;
        private String activityCode;

        /**
         * returnNumber and returnNum are two independent ints, each with its own accessors and its
         * own parcel slot; nothing copies one into the other.
         */
        private int refundNum;
        private int productId;
        private int orderId;
        private int productWeight;
        private int productNum;
        private int orderState;
        private int id;
        private int returnNumber;
        /**
         * orderSourceType, activityMethod, orderState and activityCode repeat names from the outer
         * order class but hold this item's own values; the outer class never fills them.
         */
        private int orderSourceType;
        private int activityMethod;
        private int returnNum;


        /**
         * Nothing here derives totalAmount or paymentAmount from productPrice and productNum, so
         * each amount must be set on its own and they may disagree.
         */
        private double beanPrice;
        private double totalAmount;
        private double productPrice;
        private double paymentAmount;

        /**
         * isSelect travels through the parcel as a single byte, 1 for true and 0 for false.
         */
        private boolean isSelect;

        public int getReturnNum() {
            return returnNum;
        }

        public void setReturnNum(int returnNum) {
            this.returnNum = returnNum;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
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

        /**
         * Leaves every field at its default. It has to be written out because declaring the Parcel
         * constructor removes Java's implicit no-argument constructor.
         */
        public OrderItemListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
         * names, so any mismatch in order or type silently shifts every later value: swapping the
         * productId and orderId reads would turn an item written with productId 5 and orderId 9
         * into one with productId 9 and orderId 5.
         */
        protected OrderItemListBean(Parcel in) {
            refundNum = in.readInt();
            productId = in.readInt();
            orderId = in.readInt();
            // readString returns null where null was written, so a null String field comes back as
            // null.
            productMode = in.readString();
            productWeight = in.readInt();
            productNum = in.readInt();
            beanPrice = in.readDouble();
            productName = in.readString();
            orderState = in.readInt();
            productTitle = in.readString();
            totalAmount = in.readDouble();
            imageUrl = in.readString();
            id = in.readInt();
            productPrice = in.readDouble();
            activityCode = in.readString();
            // This second orderState read consumes the second orderState slot written by
            // writeToParcel, keeping activityMethod and the later fields aligned; it overwrites
            // the first read with the value from that slot.
            orderState = in.readInt();
            activityMethod = in.readInt();
            orderSourceType = in.readInt();
            // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
            isSelect = in.readByte() != 0;
            returnNumber = in.readInt();
            returnNum = in.readInt();
            // paymentAmount is the last slot. A new field must be appended after it in
            // writeToParcel and read after it here, at the same position in both.
            paymentAmount = in.readDouble();
        }

        public int getReturnNumber() {
            return returnNumber;
        }

        public void setReturnNumber(int returnNumber) {
            this.returnNumber = returnNumber;
        }

        /**
         * The sequence of writes below is the layout the Parcel constructor reads back. Reorder,
         * add or remove a write only together with the matching read. flags is not consulted;
         * every field is written the same way whatever it holds.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(refundNum);
            dest.writeInt(productId);
            dest.writeInt(orderId);
            dest.writeString(productMode);
            dest.writeInt(productWeight);
            dest.writeInt(productNum);
            dest.writeDouble(beanPrice);
            dest.writeString(productName);
            dest.writeInt(orderState);
            dest.writeString(productTitle);
            dest.writeDouble(totalAmount);
            dest.writeString(imageUrl);
            dest.writeInt(id);
            dest.writeDouble(productPrice);
            dest.writeString(activityCode);
            // orderState is written a second time here and the constructor reads both copies, so
            // removing either write without its matching read would misalign activityMethod and
            // every field after it.
            dest.writeInt(orderState);
            dest.writeInt(activityMethod);
            dest.writeInt(orderSourceType);
            // The boolean is packed into one byte, and the constructor turns it back with != 0.
            dest.writeByte((byte) (isSelect ? 1 : 0));
            dest.writeInt(returnNumber);
            dest.writeInt(returnNum);
            dest.writeDouble(paymentAmount);
        }

        /**
         * Returns 0 because no field is a file descriptor; every field is a primitive or a String.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this field by the exact name CREATOR when it rebuilds items from a Parcel,
         * so it must keep that name and stay public and static.
         */
        public static final Creator<OrderItemListBean> CREATOR = new Creator<OrderItemListBean>() {
            @Override
            public OrderItemListBean createFromParcel(Parcel in) {
                // Hands the parcel to the protected constructor, which reads from the parcel's
                // current position, so the parcel must be positioned at the start of this item's
                // data.
                return new OrderItemListBean(in);
            }

            @Override
            public OrderItemListBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the caller fills
                // it.
                return new OrderItemListBean[size];
            }
        };

        public String getActivityCode() {
            return activityCode;
        }

        public void setActivityCode(String activityCode) {
            this.activityCode = activityCode;
        }

        public int getRefundNum() {
            return refundNum;
        }

        public void setRefundNum(int refundNum) {
            this.refundNum = refundNum;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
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

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public String getProductTitle() {
            return productTitle;
        }

        public void setProductTitle(String productTitle) {
            this.productTitle = productTitle;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(double productPrice) {
            this.productPrice = productPrice;
        }

    }

    /**
     * Holds only two string values, openDate and closeDate, with plain accessors. It is not
     * Parcelable, so an order's store cannot go into a Parcel through this class.
     */
    public static class StoreBean {

        /**
         * These fields have package-private access, so code in the same package can read or write
         * them directly without going through the setters.
         */
        String openDate;
        String closeDate;

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getCloseDate() {
            return closeDate;
        }

        public void setCloseDate(String closeDate) {
            this.closeDate = closeDate;
        }
    }

}
