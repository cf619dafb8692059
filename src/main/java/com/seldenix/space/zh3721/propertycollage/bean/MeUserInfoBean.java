/*
 * Holds one flat, mutable record of account fields, counters and flags, plus a list of orders that
 * each carry their own list of items. Every getter/setter pair reads or writes exactly one field,
 * with no checks, conversion or derived values. The outer class and both nested classes implement
 * Serializable, so a filled instance can be written out as one object graph, provided the List
 * objects placed in it are serializable too. Any field that is never set keeps the Java default:
 * 0, 0.0 or null.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one and every field
 * starts at its default until a setter assigns it. None of the three classes here overrides equals
 * or hashCode, so two instances with equal fields are still unequal under equals and in hash-based
 * collections.
 */
public class MeUserInfoBean implements Serializable {
    /**
     * Fixed stream identifier for Java serialization. While it stays the same, bytes written
     * earlier can still be read after fields are added, but changing it makes those older streams
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3641965826718410943L;

    /**
     * Dates such as updateDate, lastLoginDate, createTime and birthDate are kept as strings, so
     * comparing or sorting them needs parsing unless their format already orders lexically.
     */
    private String updateDate;
    private int sexType;
    private String lastLoginDate;
    private String userCode;
    /**
     * Fields typed Object, such as this one, accept any value and are never inspected here. A
     * reader has to test for null and for the runtime type before casting, because a wrong cast
     * fails with ClassCastException.
     */
    private Object noDeliverNum;
    private Object gainBeanType;
    /**
     * Flags such as isLogin, isVip and status are plain ints with no range check. Nothing in this
     * class turns them into booleans, so their meaning lives in the code that reads them.
     */
    private int isLogin;
    private Object beanAmount;
    private String wxOpenId;
    private Object idCardNo;
    private String imageUrl;
    private int isVip;
    /**
     * isBinDing, bindingStatus and isBinding are three separate fields with their own accessors.
     * Writing one never changes the others, so code that sets one must not expect the rest to
     * follow.
     */
    private int isBinDing;
    private Object returnNum;
    private String userName;
    private String createTime;
    private int wxBindStatus;
    private Object referCellPhone;
    private int status;
    private String cellPhone;
    private String housingCode;
    private Object noPayNum;
    private Object createUser;
    private Object noReciveNum;
    private String changedDate;

    private String birthDate;
    /**
     * passWord, payPassWord and salt are stored exactly as passed, and default serialization
     * writes them along with every other non-transient field.
     */
    private String passWord;

    private String payPassWord;
    private String salt;
    private String address;

    private Object neobyUserId;
    private Object sessionId;
    private int storeId;
    private int cusHousingId;

    private Object aliAccount;
    private Object aliName;

    private String aliUserId;

    private Object channel;

    private String createDate;

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show up through getMyHomeOrder. The field is null until set, not an empty list.
     */
    private List<MyHomeOrderBean> myHomeOrder;
    private Object goldBeanAmount;
    private Object converBeanAmount;
    private Object sumOrderNum;
    private String nickName;
    private Object itemAmount;
    private String qrcodeUrl;
    private String storeName;

    private String storeAddress;

    /**
     * residualFee, housingCoin, accountAmount and totalHousingCoin are doubles, so sums carry
     * binary rounding: adding 0.1 and 0.2 gives 0.30000000000000004, and amounts shown to a user
     * need explicit rounding first.
     */
    private double residualFee;

    private int changedUser;

    private double housingCoin;

    private double accountAmount;

    private int isSettingPayPw;
    //是否开启提现
    private int isOpenWithdraw;

    /**
     * Returns the raw int as stored. It is zero both when 0 was set and when nothing was set, so
     * the two cases cannot be told apart here.
     */
    public int getIsOpenWithdraw() {
        return isOpenWithdraw;
    }

    public void setIsOpenWithdraw(int isOpenWithdraw) {
        this.isOpenWithdraw = isOpenWithdraw;
    }

    /**
     * Reads isOpenDeductHousingFee, which is declared further down. Java resolves fields across
     * the whole class body, so the position of a field declaration does not change behaviour.
     */
    public int getIsOpenDeductHousingFee() {
        return isOpenDeductHousingFee;
    }

    public void setIsOpenDeductHousingFee(int isOpenDeductHousingFee) {
        this.isOpenDeductHousingFee = isOpenDeductHousingFee;
    }

    private int isOpenDeductHousingFee;
    private int bindingStatus;

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public int getIsSettingPayPw() {
        return isSettingPayPw;
    }

    public void setIsSettingPayPw(int isSettingPayPw) {
        this.isSettingPayPw = isSettingPayPw;
    }

    /**
     * Kept apart from housingCoin: setTotalHousingCoin does not touch housingCoin, and neither
     * setter recomputes the other.
     */
    private double totalHousingCoin;

    public double getTotalHousingCoin() {
        return totalHousingCoin;
    }

    public void setTotalHousingCoin(double totalHousingCoin) {
        this.totalHousingCoin = totalHousingCoin;
    }

    public int getChangedUser() {
        return changedUser;
    }

    public void setChangedUser(int changedUser) {
        this.changedUser = changedUser;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public int getIsBinding() {
        return isBinding;
    }

    public void setIsBinding(int isBinding) {
        this.isBinding = isBinding;
    }

    /**
     * Declared after its accessors, which Java allows. This field is distinct from isBinDing and
     * holds its own value.
     */
    private int isBinding;

    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public double getResidualFee() {
        return residualFee;
    }

    public void setResidualFee(double residualFee) {
        this.residualFee = residualFee;
    }

    public Object getGoldBeanAmount() {
        return goldBeanAmount;
    }

    public void setGoldBeanAmount(Object goldBeanAmount) {
        this.goldBeanAmount = goldBeanAmount;
    }

    public Object getConverBeanAmount() {
        return converBeanAmount;
    }

    public void setConverBeanAmount(Object converBeanAmount) {
        this.converBeanAmount = converBeanAmount;
    }

    public String getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(String changedDate) {
        this.changedDate = changedDate;
    }

    public String getPayPassWord() {
        return payPassWord;
    }

    public void setPayPassWord(String payPassWord) {
        this.payPassWord = payPassWord;
    }

    /**
     * housingCoin is a double here but an int in UserInfoBean, so moving a value into that class
     * needs a cast that drops the fraction: 12.75 becomes 12.
     */
    public double getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(double housingCoin) {
        this.housingCoin = housingCoin;
    }


    public int getCusHousingId() {
        return cusHousingId;
    }

    public void setCusHousingId(int cusHousingId) {
        this.cusHousingId = cusHousingId;
    }


    public Object getNoReciveNum() {
        return noReciveNum;
    }

    public void setNoReciveNum(Object noReciveNum) {
        this.noReciveNum = noReciveNum;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public Object getSumOrderNum() {
        return sumOrderNum;
    }

    public void setSumOrderNum(Object sumOrderNum) {
        this.sumOrderNum = sumOrderNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Object getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(Object aliAccount) {
        this.aliAccount = aliAccount;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public Object getAliName() {
        return aliName;
    }

    public void setAliName(Object aliName) {
        this.aliName = aliName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public Object getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(Object idCardNo) {
        this.idCardNo = idCardNo;
    }

    public int getSexType() {
        return sexType;
    }

    public void setSexType(int sexType) {
        this.sexType = sexType;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public Object getNoDeliverNum() {
        return noDeliverNum;
    }

    public void setNoDeliverNum(Object noDeliverNum) {
        this.noDeliverNum = noDeliverNum;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public Object getBeanAmount() {
        return beanAmount;
    }

    public void setBeanAmount(Object beanAmount) {
        this.beanAmount = beanAmount;
    }

    public Object getItemAmount() {
        return itemAmount;
    }

    public void setItemAmount(Object itemAmount) {
        this.itemAmount = itemAmount;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Object getNeobyUserId() {
        return neobyUserId;
    }

    public void setNeobyUserId(Object neobyUserId) {
        this.neobyUserId = neobyUserId;
    }

    public Object getSessionId() {
        return sessionId;
    }

    public void setSessionId(Object sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public Object getGainBeanType() {
        return gainBeanType;
    }

    public void setGainBeanType(Object gainBeanType) {
        this.gainBeanType = gainBeanType;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getAliUserId() {
        return aliUserId;
    }

    public void setAliUserId(String aliUserId) {
        this.aliUserId = aliUserId;
    }

    public int getIsBinDing() {
        return isBinDing;
    }

    public void setIsBinDing(int isBinDing) {
        this.isBinDing = isBinDing;
    }

    public Object getReturnNum() {
        return returnNum;
    }

    public void setReturnNum(Object returnNum) {
        this.returnNum = returnNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(int bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public String getHousingCode() {
        return housingCode;
    }

    public void setHousingCode(String housingCode) {
        this.housingCode = housingCode;
    }

    public Object getNoPayNum() {
        return noPayNum;
    }

    public void setNoPayNum(Object noPayNum) {
        this.noPayNum = noPayNum;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public int getWxBindStatus() {
        return wxBindStatus;
    }

    public void setWxBindStatus(int wxBindStatus) {
        this.wxBindStatus = wxBindStatus;
    }

    public Object getReferCellPhone() {
        return referCellPhone;
    }

    public void setReferCellPhone(Object referCellPhone) {
        this.referCellPhone = referCellPhone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    /**
     * Returns the stored reference itself, so a caller that edits the returned list edits this
     * object's orders too.
     */
    public List<MyHomeOrderBean> getMyHomeOrder() {
        return myHomeOrder;
    }

    public void setMyHomeOrder(List<MyHomeOrderBean> myHomeOrder) {
        this.myHomeOrder = myHomeOrder;
    }

    /**
     * Static, so an order can be created with no enclosing MeUserInfoBean instance. It is
     * Serializable because it travels inside the outer object's list.
     */
    public static class MyHomeOrderBean implements Serializable {
        /**
         * Each Serializable class is checked against its own version id, so changing only this one
         * still stops stored orders from being read back.
         */
        private static final long serialVersionUID = 1842067670854383597L;

        /**
         * Field names keep their underscores and the accessor names mirror them, for example
         * getOrder_code for order_code.
         */
        private String order_code;
        private String order_date;
        private double order_amount;
        private int id;
        /**
         * order_state is an int with no mapping in this class; any value the setter receives is
         * returned unchanged.
         */
        private int order_state;
        private String wantDate;
        /**
         * Same reference handling as myHomeOrder: the setter stores the given list as is, and null
         * means no list was set.
         */
        private List<OrderItemListBean> orderItemList;

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public double getOrder_amount() {
            return order_amount;
        }

        public void setOrder_amount(double order_amount) {
            this.order_amount = order_amount;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getOrder_state() {
            return order_state;
        }

        public void setOrder_state(int order_state) {
            this.order_state = order_state;
        }


        public String getWantDate() {
            return wantDate;
        }

        public void setWantDate(String wantDate) {
            this.wantDate = wantDate;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        /**
         * One item line of an order. Its orderId is a plain field that the class never links to
         * the enclosing order's id, so the two match only if whoever fills them makes them match.
         */
        public static class OrderItemListBean implements Serializable {

            /**
             * Own version id, checked separately from the two enclosing classes during
             * deserialization.
             */
            private static final long serialVersionUID = -4195134416801914896L;

            private String imageUrl;
            private String productMode;

            private String productTitle;//商品标题

            public String getProductTitle() {
                return productTitle;
            }

            public void setProductTitle(String productTitle) {
                this.productTitle = productTitle;
            }

            /**
             * Reads totalAmount, declared further down. The value is whatever was set, not a
             * product of price and count.
             */
            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            private double productWeight;
            private int id;
            /**
             * beanPrice and productPrice are independent doubles; setting one leaves the other at
             * its previous value or 0.0.
             */
            private double beanPrice;
            private String productName;
            private int productId;
            /**
             * totalAmount is never derived here: with productPrice 9.9 and productNum 3, it still
             * reads 0.0 unless setTotalAmount was called.
             */
            private double totalAmount;
            private int orderId;
            /**
             * productNum is an int count while productWeight is a double, so any weight or price
             * total across items is computed by callers, not by this class.
             */
            private int productNum;
            private double productPrice;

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

            public double getProductWeight() {
                return productWeight;
            }

            public void setProductWeight(double productWeight) {
                this.productWeight = productWeight;
            }

            public int getProductNum() {
                return productNum;
            }

            public void setProductNum(int productNum) {
                this.productNum = productNum;
            }

            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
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


        }
    }
}
