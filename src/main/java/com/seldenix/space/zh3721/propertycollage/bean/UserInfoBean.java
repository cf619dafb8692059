/*
 * Holds a flat, mutable set of account fields together with three token strings. Each
 * getter/setter pair reads or writes exactly its own field, with no checks, conversion or derived
 * values. It shares many field names with MeUserInfoBean but has no order list, no withdrawal or
 * deduction flags and no double-valued balances, and its housingCoin is an int. Being Serializable
 * with only strings, ints and Object fields, a filled instance can be written whole as long as
 * whatever sits in the Object fields is serializable too.
 */
package com.seldenix.space.zh3721.propertycollage.bean;

import java.io.Serializable;

/**
 * With no declared constructor, the default public no-argument one applies, and every field starts
 * at 0 or null until a setter assigns it.
 */
public class UserInfoBean implements Serializable {
    /**
     * Stream identifier for Java serialization. Keeping it fixed lets older serialized bytes load
     * after compatible field additions, while changing it makes them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 571683351674160266L;

    private String updateDate;
    /**
     * authorizationAccessToken, authorizationRefreshToken and userToken are three independent
     * strings. Setting one never clears or replaces another, and the class keeps no expiry time,
     * so callers track freshness.
     */
    private String authorizationAccessToken;
    private String authorizationRefreshToken;

    /**
     * Reads storeName, declared just below; Java lets methods use fields declared later in the
     * class body.
     */
    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    private String storeName;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    private String userToken;

    public String getAuthorizationAccessToken() {
        return authorizationAccessToken;
    }

    public void setAuthorizationAccessToken(String authorizationAccessToken) {
        this.authorizationAccessToken = authorizationAccessToken;
    }

    public String getAuthorizationRefreshToken() {
        return authorizationRefreshToken;
    }

    public void setAuthorizationRefreshToken(String authorizationRefreshToken) {
        this.authorizationRefreshToken = authorizationRefreshToken;
    }

    private int sexType;
    private String lastLoginDate;
    private String userCode;
    /**
     * Object-typed fields like this one accept any value and are never inspected. Readers must
     * check for null and for the runtime type before casting, or a mismatch raises
     * ClassCastException.
     */
    private Object noDeliverNum;
    private Object gainBeanType;
    private int isLogin;
    private Object beanAmount;
    private String wxOpenId;
    private Object idCardNo;
    private String imageUrl;
    private int isVip;
    /**
     * isBinDing and bindingStatus are separate ints here. Unlike MeUserInfoBean there is no
     * isBinding field, so code moved between the two classes must not assume it exists.
     */
    private int isBinDing;
    private Object returnNum;
    private String userName;
    private String createTime;
    private int wxBindStatus;
    private Object referCellPhone;
    /**
     * status is an int with no range check, and it reads 0 both when set to 0 and when never set.
     */
    private int status;
    private String cellPhone;
    private Object noPayNum;
    private Object createUser;
    private Object noReciveNum;
    /**
     * changedDate, createDate, createTime, birthDate, lastLoginDate and updateDate are plain
     * strings, so ordering them requires parsing unless their format already sorts lexically.
     */
    private String changedDate;

    private String birthDate;
    /**
     * passWord, payPassWord and salt are kept exactly as given, and default serialization writes
     * them like every other non-transient field.
     */
    private String passWord;

    private String payPassWord;
    private String salt;

    private Object neobyUserId;
    private Object sessionId;
    /**
     * storeId and cusHousingId are ints, so an id that was never set reads as 0 rather than null;
     * 0 can mean "unset" only if real ids are never 0.
     */
    private int storeId;
    private int cusHousingId;

    private Object aliAccount;
    private Object aliName;

    private String aliUserId;

    private Object channel;

    private String createDate;

    private Object goldBeanAmount;
    private Object converBeanAmount;
    private Object sumOrderNum;
    private String nickName;
    private Object itemAmount;
    /**
     * qrcodeUrl and imageUrl are plain strings; nothing here checks that they are well-formed or
     * non-empty.
     */
    private String qrcodeUrl;

    private int changedUser;

    /**
     * Unlike the double in MeUserInfoBean, this is an int, so a value copied from there needs a
     * cast that truncates toward zero: 12.75 becomes 12 and -0.5 becomes 0.
     */
    private int housingCoin;


    private int bindingStatus;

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

    public Object getIdCardNo() {
        return idCardNo;
    }

    public void setIdCardNo(Object idCardNo) {
        this.idCardNo = idCardNo;
    }


    public Object getChannel() {
        return channel;
    }

    public void setChannel(Object channel) {
        this.channel = channel;
    }

    public Object getGoldBeanAmount() {
        return goldBeanAmount;
    }

    public void setGoldBeanAmount(Object goldBeanAmount) {
        this.goldBeanAmount = goldBeanAmount;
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

    public String getPayPassWord() {
        return payPassWord;
    }

    public void setPayPassWord(String payPassWord) {
        this.payPassWord = payPassWord;
    }

    /**
     * Returns a whole number, because the setter parameter is an int and any fraction was dropped
     * before the value reached this object.
     */
    public int getHousingCoin() {
        return housingCoin;
    }

    public void setHousingCoin(int housingCoin) {
        this.housingCoin = housingCoin;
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


    public int getCusHousingId() {
        return cusHousingId;
    }

    public void setCusHousingId(int cusHousingId) {
        this.cusHousingId = cusHousingId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public Object getAliAccount() {
        return aliAccount;
    }

    public void setAliAccount(Object aliAccount) {
        this.aliAccount = aliAccount;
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

    public Object getAliName() {
        return aliName;
    }

    public void setAliName(Object aliName) {
        this.aliName = aliName;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
