/*
 * Holds shared string constants: key names for city, search, phone, WeChat profile, address,
 * order, payment, store and product values, along with sign keys and app identifiers. Every field
 * is a public static final String literal, so Java copies each value into the code that uses it,
 * and changing one means recompiling all callers.
 */
package com.seldenix.space.zh3721.propertycollage.utils;

public class StringCommanUtils {
    public final static String JAVA_SIGN_STR_one_click_test = "YOUR_ONE_CLICK_TEST_SIGN_KEY";
    public final static String JAVA_SIGN_STR_one_click = "YOUR_ONE_CLICK_SIGN_KEY";

    public final static String JAVA_SIGN_STR = "YOUR_SIGN_KEY";
    public final static String CITY_CODE = "cityCode";
    public final static String CITY_NAME = "cityName";
    public final static String SEARCH_KEY= "SEARCH_KEY";
    public final static String WEBCHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public final static String WEBCHAT_APP_userName = "YOUR_WECHAT_MINI_PROGRAM_USERNAME";
    public final static String WEBCHAT_APP_userName_bendi = "YOUR_WECHAT_MINI_PROGRAM_USERNAME_LOCAL";
    public final static String MESSAGE_CODE = "message_code";
    public final static String PHONE = "phone";
    public final static String WX_OPENID = "wxOpenId";
    public final static String WX_NIKET_NAME = "wxNiketName";
    public final static String WX_HEAD_URL = "wxHeadUrl";

    public final static String RECEIVING_ADDRESS_TYPE= "receiving_address_type";
    /**
     * The key text is "stroeId", like "stroeName" below, so stored values can be read back only
     * through these constants or that exact string.
     */
    public final static String STORE_ID= "stroeId";
    public final static String ORDERIDTYPE= "orderIdType";
    /**
     * ORDERID ("orderId") and ORDER_ID ("OrderId") differ only in case, so they are distinct keys
     * in any case-sensitive lookup.
     */
    public final static String ORDERID= "orderId";

    public final static String ORDER_ID= "OrderId";
    public final static String ORDER_STATE= "OrderState";
    public final static String ALIPAY_AMOUNT= "alipay_amount";
    public final static String AUTOPAY= "autoPay";

    public final static String ACCOUNTAMOUNT= "accountAmount";
    public final static String STORE_NAME= "stroeName";
    public final static String STORE_ADDRESS= "store_address";

    public final static String ALIPAY_NAME= "alipay_name";
    public final static String PRODUCT_SYSNO= "PRODUCT_SYSNO";
    public final static String ACTIVITY_CODE= "ACTIVITY_CODE";


    public final static String PIC_APP_ID = "YOUR_PIC_APP_ID";
    public final static String app_token_login_sys_id = "2013";

    public final static String One_Click_Login="YOUR_ONE_CLICK_LOGIN_KEY";
}
