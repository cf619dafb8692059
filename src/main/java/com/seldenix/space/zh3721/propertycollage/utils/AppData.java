/*
 * Persists the app's login state, refresh flags, small settings, Serializable beans, a per-store
 * JSON map and a coupon list through SharedPreferencesHelper, under the string keys held in the
 * fields below. Beans are serialized with ObjectOutputStream and stored as Base64 text by putBean,
 * and getBean reverses this. The constructor must run before any other method, because every
 * method goes through SharedPreferencesHelper.getInstance(). setUserLoginState also raises the
 * home, cart and order refresh flags. getCoupon_Price reads the "--"-joined coupons written by
 * setSecuritiesGeneralData and returns the one largest eligible discount.
 */
package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.Context;

import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.ChooseStoreBean;
import com.seldenix.space.zh3721.propertycollage.bean.MeUserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.area.LocationInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LeadCouponListBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppData {

    /**
     * Each field is the preference key under which one value is stored, so renaming a value
     * orphans data already saved under the old key; the fields are per instance, but every
     * instance holds the same text.
     */
    private final String USER_LOGIN_STATE="USER_LOGIN_STATE";
    private final String USER_INFO_BEAN="USER_INFO_BEAN";

    private final String MINE_INFO_BEAN="MINE_INFO_BEAN";
    private final String USER_PEISONGYUAN_TAG="USER_PEISONGYUAN_TAG";
    private final String ENVIRONMENTAL="ENVIRONMENTAL";
    private final String REGET_USER_INFO="REGET_USER_INFO";
    private final String LOACATION_INFO="LOACATION_INFO";
    private final String SHOPPING_CART_STATE="SHOPPING_CART_STATE";

    /**
     * Key for the boolean written by setOrderAndShopNumberState and read by
     * getOrderAndShopNumberState.
     */
    private final String Order_And_Shop_Number="Order_And_Shop_Number";

    private final String HOME_DATA_REFRESH="HOME_DATA_REFRESH";
    /**
     * Only a prefix: setOrderDataRefresh and getOrderDataRefresh append the order type number to
     * it.
     */
    private final String ORDER_INFO_REFRESH="ORDER_INFO_REFRESH";
    private String KEY_IS_CHECCK_UPDATE="key_is_checck_update";
    private String showProductType_key="showProductType_key";
    private String wechat_order_group_key="wechat_order_group_key";
    private String is_order_code_key="is_order_code_key";
    private String wechat_pay_into_result_type="wechat_pay_into_result_type";
    private String not_show_housingCoin="not_show_housingCoin";
    private String is_up_load="is_up_load";
    private String add_shop_data_info="add_shop_data_info";
    private String add_shop_type="add_shop_type";
    private String add_coupon_type="add_coupon_type";
    private String choose_store_info="choose_store_info";
    private String FIRST_USE="FIRST_USE";
    private String GeneralNo="GeneralNo";
    private String securities_list="securities_list";
    private String general_securities_list="general_securities_list";
    private String doorsill_general_list="doorsill_general_list";
    /**
     * Initializes the shared helper with the given context; the getInstance() calls in the other
     * methods depend on this having run.
     */
    public AppData(Context context){
        SharedPreferencesHelper.init(context);
    }


    //判断用户是否登录
    public void setUserLoginState(boolean flag) {
        // The login flag is stored first, then the home refresh flag is raised and the cart state
        // set to 1 on both login and logout; only a login (flag true) also marks order types 0
        // through 4 for refresh, and a logout leaves those five flags as they were.
        SharedPreferencesHelper.getInstance().saveData(USER_LOGIN_STATE, flag);
        setHomeDataRefresh(true);
        setShoppingCartState(1);
        if (flag){
            setOrderDataRefresh(0,true);
            setOrderDataRefresh(1,true);
            setOrderDataRefresh(2,true);
            setOrderDataRefresh(3,true);
            setOrderDataRefresh(4,true);
        }
    }


    //获取用户登录状态  参数返回值   true=用户已登录  false=用户出于未登录状态
    public boolean getUserLoginState(){
        // When no user bean is stored, this forces the logged-out state through
        // setUserLoginState(false), which also sets the home refresh flag and cart state 1 on
        // every such call; the stored flag is then read with false as the default.
        if(getUserInfoBean()==null){
            setUserLoginState(false);
        }
        return (boolean) SharedPreferencesHelper.getInstance().getData(USER_LOGIN_STATE,false);
    }


    //得到基础用户信息
    public UserInfoBean getUserInfoBean(){
        // The cast runs outside getBean's try block, so a bean of another class stored under this
        // key throws ClassCastException here instead of returning null.
        return (UserInfoBean)getBean(USER_INFO_BEAN);
    }


    //保存基础用户信息
    public void saveUserInfoBean(UserInfoBean userInfoBean){
        putBean(userInfoBean,USER_INFO_BEAN);
    }


    /**
     * 保存对象到首选项
     *
     * @param obj
     *            要保存的对象
     * @param key
     *            保存到首选项的键
     */
    public  void putBean(Object obj, String key) {
        // A null obj fails the instanceof test and also reaches the IllegalArgumentException
        // branch, so callers must not pass null to clear a key.
        if (obj instanceof Serializable) {// obj必须实现Serializable接口
            try {
                // 创建字节输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // 创建对象输出流
                ObjectOutputStream out = new ObjectOutputStream(baos);
                // 序列化对象
                out.writeObject(obj);
                // base64编码--->用来保存字节数据到String类型的首选项
                String beanBase64 =new String( 
                        Base64.encode(baos.toByteArray()));
                SharedPreferencesHelper.getInstance().saveData(key,beanBase64);
            } catch (IOException e) {
                // On a serialization failure nothing is written, and whatever was stored earlier
                // under the key stays in place.
                e.printStackTrace();
            }
        } else {
            throw new IllegalArgumentException("the obj must implement Serializble");
        }
    }
    
    
    /**
     * 根据key获取obj对象
     *
     * @param key
     * @return Object
     */
    public Object getBean(String key) {
        Object obj = null;
        try {
            // An absent key yields the empty-string default, which is reported as null without
            // trying to decode.
            String beanBase64 = (String)SharedPreferencesHelper.getInstance().getData(key,"");
            if(beanBase64.equals("")){
                return null;
            }
            // base64解码--->用来读取字节数据
            byte[] base64Bytes = Base64.decode(beanBase64);
            // 创建字节输入流--->读取字节数据
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            obj = ois.readObject();// 返回obj数据
        } catch (Exception e) {
            // Any failure while decoding or deserializing, including a class that no longer
            // matches the stored bytes, is printed and turns into a null result.
            e.printStackTrace();
        }
        return obj;
    }



    public MeUserInfoBean getMineInfoBean(){
        return (MeUserInfoBean) getBean(MINE_INFO_BEAN);
    }
    public void saveMineInfoBean(MeUserInfoBean meUserInfoBean){
        putBean(meUserInfoBean,MINE_INFO_BEAN);
    }



    //保存环境标志
    public void setEnvironmental(boolean flag){
        // Stores only the boolean; this class does not read it back for any decision of its own.
        SharedPreferencesHelper.getInstance().saveData(ENVIRONMENTAL,flag);
    }


    //获取环境标志
    public boolean getEnvironmental(){
        return (boolean) SharedPreferencesHelper.getInstance().getData(ENVIRONMENTAL,false);
    }


    public  LocationInfoBean getLocationInfoBean(){
        return (LocationInfoBean) getBean(LOACATION_INFO);
    }
    public void setLocationInfoBean(LocationInfoBean infoBean){
        // Uses putBean, so a null infoBean throws IllegalArgumentException rather than clearing
        // the stored location.
        putBean(infoBean,LOACATION_INFO);
    }


    //保存需要重新请求用户信息的标志
    public void setRefreshUserInfoState(int refreshUserInfoState) {
        // An int flag with 0 as its default when read back, so 0 also means "never set".
        SharedPreferencesHelper.getInstance().saveData(REGET_USER_INFO,refreshUserInfoState);
    }

    public int getRefreshUserInfoState(){
        return (int) SharedPreferencesHelper.getInstance().getData(REGET_USER_INFO,0);
    }


    //保存购物车状态
    public void setShoppingCartState(int shoppingCartState) {
        // setUserLoginState writes 1 here on both login and logout.
        SharedPreferencesHelper.getInstance().saveData(SHOPPING_CART_STATE,shoppingCartState);
    }
    public int getShoppingCartState(){
        return (int)SharedPreferencesHelper.getInstance().getData(SHOPPING_CART_STATE,0);
    }


    //保存订单和门店的状态标志
    public void setOrderAndShopNumberState(boolean OrderAndShopNumberState) {
        SharedPreferencesHelper.getInstance().saveData(Order_And_Shop_Number,OrderAndShopNumberState);
    }

    public boolean getOrderAndShopNumberState(){
        return (boolean) SharedPreferencesHelper.getInstance().getData(Order_And_Shop_Number,false);
    }


    //保存刷新首页的标志
    public void setHomeDataRefresh(boolean flag){
        SharedPreferencesHelper.getInstance().saveData(HOME_DATA_REFRESH,flag);
    }

    public boolean getHomeDataRefresh(){
        return (boolean) SharedPreferencesHelper.getInstance().getData(HOME_DATA_REFRESH,false);
    }

    //保存刷新订单数据的标志
    public void setOrderDataRefresh(int Type,boolean flag){
        // The key is the prefix followed by the type, so type 3 is stored under
        // "ORDER_INFO_REFRESH3"; any int works, but setUserLoginState raises only types 0 to 4.
        SharedPreferencesHelper.getInstance().saveData(ORDER_INFO_REFRESH+Type,flag);
    }

    public boolean getOrderDataRefresh(int Type){
        return (boolean) SharedPreferencesHelper.getInstance().getData(ORDER_INFO_REFRESH+Type,false);
    }

    /**
     * 获取检查更新状态
     */
    public boolean getCheckUpdateWec() {
        // Like getUserLoginState, a missing user bean resets this flag to false before it is read.
        if (getUserInfoBean() == null) {
            setCheckUpdateWec(false);
        }
        return (boolean) SharedPreferencesHelper.getInstance().getData(KEY_IS_CHECCK_UPDATE,false);
    }


    public void setCheckUpdateWec(boolean is_check) {
        SharedPreferencesHelper.getInstance().saveData(KEY_IS_CHECCK_UPDATE, is_check);
    }

    public void saveShowProductType(int type) {
        SharedPreferencesHelper.getInstance().saveData(showProductType_key,type);
    }

    public int getShowProductType() {
        // Reads back with 0 as the default when nothing has been saved.
        return (int)SharedPreferencesHelper.getInstance().getData(showProductType_key,0);
    }

    public void setWechatOrderGroup(String order_group){
        SharedPreferencesHelper.getInstance().saveData(wechat_order_group_key,order_group);
    }
    public String getWechatOrderGroup(){
        // Returns the empty string, not null, when no group has been saved.
        return (String) SharedPreferencesHelper.getInstance().getData(wechat_order_group_key,"");
    }
    public void setIsOrderCode(boolean isOrderCode){
        SharedPreferencesHelper.getInstance().saveData(is_order_code_key,isOrderCode);
    }

    public boolean isOrderCode(){
       return (boolean)SharedPreferencesHelper.getInstance().getData(is_order_code_key,false);
    }

    //保存微信支付进入的结果页类型
    public void setWechatPayType(int type){
        // Written under the same key that getIntoPayResultType reads, with 0 as the default there.
        SharedPreferencesHelper.getInstance().saveData(wechat_pay_into_result_type,type);
    }

    public int getIntoPayResultType(){
        return (int) SharedPreferencesHelper.getInstance().getData(wechat_pay_into_result_type,0);
    }

    //保存不显示的房币
    public void setNotShowData(Map<String, String> notShowHousingCoinData) {
        // Every entry goes into one JSONObject wrapped in a one-element array, replacing the whole
        // previous value; for example {"S1":"1"} is stored as [{"S1":"1"}]. A JSONException on one
        // entry skips only that entry.
        JSONArray jsonArray = new JSONArray();
        Iterator<Map.Entry<String, String>> iterator = notShowHousingCoinData.entrySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            try {
                jsonObject.put(next.getKey(), next.getValue());
            } catch (JSONException e) {}
        }
        jsonArray.put(jsonObject);
        SharedPreferencesHelper.getInstance().saveData(not_show_housingCoin,jsonArray.toString());
    }

    /**
     * Returns false only when the given store id is a key in the stored JSON with a non-empty
     * value. With stored [{"S1":"1"}], "S1" gives false and "S2" gives true; an entry like
     * {"S1":""} is ignored, so "S1" would give true.
     */
    public boolean isShowhousingCoin(String storeId) {
        boolean flag = true;
        Map<String,String> notShowMap=new HashMap<>();
        // An empty store id or no stored data both mean the coin is shown.
        if (StringUtils.isEmpty(storeId)) return true;
        String not_show_housingCoin_data = (String) SharedPreferencesHelper.getInstance().getData(not_show_housingCoin, "");
        if (StringUtils.isEmpty(not_show_housingCoin_data)) return true;
        try {
            JSONArray jsonArray = new JSONArray(not_show_housingCoin_data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray name = jsonObject.names();
                if (name != null) {
                    for (int j = 0; j < name.length(); j++) {
                        String shopNumber = name.getString(j);
                        String status = jsonObject.getString(shopNumber);
                        if (!StringUtils.isEmpty(shopNumber) && !StringUtils.isEmpty(status)) {
                            notShowMap.put(shopNumber, status);
                            if(shopNumber.equals(storeId)){
                                flag=false;
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {}
        return flag;
    }

    /**
     *  保存平台赠送用户优惠券的数据
     * @param dataInfo 赠送到优惠券数据
     */
    public void setSecuritiesGeneralData(Map<String, List<LeadCouponListBean>> dataInfo) {
        // Only the list under the "leadCouponListBeanList" map key is saved; a missing or empty
        // list writes an empty string, which clears any coupons stored before.
        List<LeadCouponListBean> leadCouponListBeanList = dataInfo.get("leadCouponListBeanList");
        StringBuffer sectritiesDataStr=new StringBuffer("");
        if(leadCouponListBeanList!=null && leadCouponListBeanList.size()>0){
            for (int i = 0; i < leadCouponListBeanList.size(); i++) {
                try {
                    LeadCouponListBean leadCouponListBean = leadCouponListBeanList.get(i);
                    if(leadCouponListBean!=null){
                        // Each coupon is serialized on its own and Base64-encoded, so one failing
                        // coupon is skipped without losing the rest.
                        if (leadCouponListBean instanceof Serializable) {
                            // 创建字节输出流
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // 创建对象输出流
                            ObjectOutputStream out = new ObjectOutputStream(baos);
                            // 序列化对象
                            out.writeObject(leadCouponListBean);
                            // base64编码--->用来保存字节数据到String类型的首选项
                            String couponBase64 =new String(
                                    Base64.encode(baos.toByteArray()));
                            // 多张优惠券之间用"--"分隔
                            if(i==0){
                                // The separator choice depends on the index, not on whether
                                // anything was appended yet, so a skipped first coupon leaves the
                                // stored text starting with "--".
                                sectritiesDataStr.append(couponBase64);
                            }else{
                                sectritiesDataStr.append("--"+couponBase64);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        SharedPreferencesHelper.getInstance().saveData(general_securities_list,sectritiesDataStr.toString());
    }

    /**
     * 获取平台赠送优惠券(满减券和 扫描门店赠送券)的数据
     * @param total_amount
     * @return
     */
    public double getSecuritiesGeneralData(double total_amount,String goodsNo,String productName) {
        // Delegates to getCoupon_Price; the result is a currency amount, not a count.
        return getCoupon_Price(total_amount, goodsNo, productName);
    }

    /**
     * 根据订单下单实际总金额和 优惠券计算出应该 减去的金额
     * @param total_amount
     * @param goodsNo the product id, looked up in a type "2" coupon's useGoodsNo list
     * @param productName the product name; not used
     */
    private double getCoupon_Price(double total_amount, String goodsNo, String productName) {
        LeadCouponListBean doorsillLeadCouponListBean=null;
        LeadCouponListBean leadCouponListBean=null;
        // The result stays 0.0 when no coupon qualifies.
        double coupon_price=0.0;

        String general_securities_data = (String) SharedPreferencesHelper.getInstance().getData(general_securities_list,"");
        // No saved coupons means no discount.
        if (StringUtils.isEmpty(general_securities_data)) return 0.0;
        if(StringUtils.isEmpty(general_securities_data)){
            return 0.0;
        }else{
            {//一张或多张（没有"--"时split得到一张）
                // The regex escape matches the literal "--" written by setSecuritiesGeneralData;
                // text without it splits into a single piece holding one coupon.
                String[] securitiesArray = general_securities_data.split("\\--");
                if(securitiesArray!=null && securitiesArray.length>0){
                    for (int i = 0; i <securitiesArray.length ; i++) {
                        String securitiesSingleData = securitiesArray[i];
                        try {
                            // Each piece is decoded and deserialized on its own, and any failure
                            // in that piece, such as a bad segment, a null applyTo or a null
                            // goodsNo, is caught below so that only this coupon is skipped.
                            byte[] base64Bytes = Base64.decode(securitiesSingleData);
                            // 创建字节输入流--->读取字节数据
                            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                            ObjectInputStream ois = new ObjectInputStream(bais);
                            LeadCouponListBean leadCoupon = (LeadCouponListBean) ois.readObject();
                            //需要减去到门槛
                            BigDecimal bigDecimal = new BigDecimal(leadCoupon.getUseBaseLineAmount() + "");
                            BigDecimal multiply = bigDecimal.multiply(new BigDecimal("0.01"));
                            if(total_amount>=multiply.doubleValue()){
                                //1代表满减 2代表碎片赠送优惠券
                                String applyTo = leadCoupon.getApplyTo();
                                // Type "1" coupons need only the threshold; across them only the
                                // one with the largest denomination is kept, and on equal
                                // denominations the earlier one stays.
                                if(applyTo.equals("1")){ //满减
                                    //取最大的减免金额到一张
                                    if(doorsillLeadCouponListBean!=null && doorsillLeadCouponListBean instanceof LeadCouponListBean){
                                        if(doorsillLeadCouponListBean.getDenomination()<  leadCoupon.getDenomination()){
                                            doorsillLeadCouponListBean=leadCoupon;
                                        }
                                    }else{
                                        doorsillLeadCouponListBean=leadCoupon;
                                    }

                                }else if(applyTo.equals("2")){  //碎片赠送优惠券,判断编号是否在可用列表中
                                    // A type "2" coupon counts only when goodsNo
                                    // appears in its useGoodsNo list. A null goodsNo
                                    // throws here and is caught, so every type "2" coupon is
                                    // skipped.
                                    List<String> useGoodsList = leadCoupon.getUseGoodsNo();
                                    if(useGoodsList!=null && useGoodsList.size()>0){
                                        for (int j = 0; j < useGoodsList.size(); j++) {
                                            String couponGoodsNo = useGoodsList.get(j);
                                            // Type "2" coupons also need goodsNo in their
                                            // useGoodsNo list, and again only the largest
                                            // denomination is kept; applyTo values other than "1"
                                            // and "2" are never chosen.
                                            if(goodsNo.equals(couponGoodsNo)){
                                                if(leadCouponListBean!=null && leadCouponListBean instanceof LeadCouponListBean){
                                                    if(leadCouponListBean.getDenomination()<leadCoupon.getDenomination()){
                                                        leadCouponListBean=leadCoupon;
                                                    }
                                                }else{
                                                    leadCouponListBean=leadCoupon;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        BigDecimal doorsillCoupon=null;
        BigDecimal normalCoupon=null;
        // Denominations are also in hundredths, so a denomination of 1000 gives a discount of
        // 10.0; building from the decimal text keeps the 0.01 scaling exact before the final
        // conversion to double.
        BigDecimal bigDecimal = new BigDecimal("0.01");
        // Coupons are never added together: when both kinds qualify, only the larger denomination
        // is used, and a tie goes to the type "2" coupon through the else branch. For example, a
        // type "1" coupon of 800 and a type "2" coupon of 1000 give 10.0.
        if(doorsillLeadCouponListBean!=null && leadCouponListBean==null){
            doorsillCoupon= new BigDecimal(doorsillLeadCouponListBean.getDenomination()+"");
            doorsillCoupon=doorsillCoupon.multiply(bigDecimal);
            coupon_price=doorsillCoupon.doubleValue();
        }else if(doorsillLeadCouponListBean==null && leadCouponListBean!=null){
            normalCoupon= new BigDecimal(leadCouponListBean.getDenomination()+"");
            normalCoupon= normalCoupon.multiply(bigDecimal);
            coupon_price=normalCoupon.doubleValue();
        }else if(doorsillLeadCouponListBean!=null && leadCouponListBean!=null){
            doorsillCoupon= new BigDecimal(doorsillLeadCouponListBean.getDenomination()+"");
            normalCoupon= new BigDecimal(leadCouponListBean.getDenomination()+"");
            if(doorsillLeadCouponListBean.getDenomination()>leadCouponListBean.getDenomination()){
                doorsillCoupon= new BigDecimal(doorsillLeadCouponListBean.getDenomination()+"");
                doorsillCoupon=doorsillCoupon.multiply(bigDecimal);
                coupon_price=doorsillCoupon.doubleValue();
            }else{
                normalCoupon= new BigDecimal(leadCouponListBean.getDenomination()+"");
                normalCoupon= normalCoupon.multiply(bigDecimal);
                coupon_price=normalCoupon.doubleValue();
            }
        }
        return coupon_price;
    }


    public void setIsUpLoad(boolean flag) {
        SharedPreferencesHelper.getInstance().saveData(is_up_load,flag);
    }

    public boolean getIsUpLoad(){
        // Read back with false as the default when never set.
        return (boolean)SharedPreferencesHelper.getInstance().getData(is_up_load,false);
    }

    /**
     * 保存添加商品的信息
     * @param addShopInfoBean 添加商品的信息
     */
    public void saveAddShopInfo(AddShopInfoBean addShopInfoBean) {
        // Goes through putBean, so a null bean throws instead of clearing the saved shop data.
        putBean(addShopInfoBean,add_shop_data_info);
    }
    public AddShopInfoBean getAddShopInfo(){
        return (AddShopInfoBean)getBean(add_shop_data_info);
    }

    /**
     *  设置添加商品的类型
     * @param type  添加商品的类型
     */
    public void setAddShopType(int type) {
        SharedPreferencesHelper.getInstance().saveData(add_shop_type,type);
    }
    public int getAddShopType(){
        // The default of -1 lets callers tell "never set" apart from a saved type 0.
        return (int)SharedPreferencesHelper.getInstance().getData(add_shop_type,-1);
    }
    public void setAddCouponType(int type) {
        SharedPreferencesHelper.getInstance().saveData(add_coupon_type,type);
    }
    public int getAddCouponType(){
        // Same -1 default as getAddShopType, kept under a separate key.
        return (int)SharedPreferencesHelper.getInstance().getData(add_coupon_type,-1);
    }


    public void saveChooseStoreInfo(ChooseStoreBean chooseStoreBean) {
        // Stored through putBean, so the same Serializable requirement and null behaviour apply.
        putBean(chooseStoreBean,choose_store_info);
    }
    public ChooseStoreBean getChooseStoreInfo(){
        return (ChooseStoreBean)getBean(choose_store_info);
    }

    public boolean isFirstUse(){
        // Defaults to true, so a fresh install counts as first use until setFirstUse(false) is
        // saved.
        return (boolean) SharedPreferencesHelper.getInstance().getData(FIRST_USE,true);
    }
    public void setFirstUse(boolean first_use){
        SharedPreferencesHelper.getInstance().saveData(FIRST_USE,first_use);
    }
}
