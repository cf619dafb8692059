/*
 * Builds the app's server URLs once per instance: the first field initializer calls getWebHost,
 * which picks a base host from the app's environment flag and the static testMode, or from the
 * system property propertycollage.host, and stores it in webHost, webHost_Gateway and
 * webHostUpdate. Every later api_ field is a fixed path concatenated onto webHost or
 * webHost_Gateway during construction, and this class never recomputes them. The static
 * appUpdateInfo and API_GET_AREA_CODE are rewritten by each getWebHost call and are shared by all
 * instances.
 */
package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.Context;
import android.util.Log;

import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;

/**
 * Each new UrlUtils runs getWebHost three times while its fields are initialized. Construction is
 * therefore the moment the environment flag, testMode and the property are read, and an instance
 * made before testMode changes keeps its old URLs.
 */
public class UrlUtils {
    /***
     * 测试环境下使用的服务器：1 或 2
     * */
    public static int testMode = 2;
    //固定的 (unless the propertycollage.host system property is set, see getWebHost())
    public static String API_GET_AREA_CODE = "http://zhkj.oss-cn-shanghai.aliyuncs.com/SSLRes/js/city.data-4.js";
    /**
     * Overwritten on every getWebHost call with a non-null context and only read inside that
     * method.
     */
    private boolean isTestEnvironment = false;//是否是测试模式
    /**
     * Field initializers run in the order written. This "" is assigned before api_login's call to
     * getWebHost fills it in, and the fields from api_productHousing_index on then read the filled
     * value.
     */
    public String webHost = "";//服务器地址
    /**
     * Base for the api_gateway_ fields and most api_coupon_ fields. It is set in the same branch
     * as webHost, so both always come from the same environment choice.
     */
    public String webHost_Gateway = "";//网关地址
    /**
     * Set by getWebHost, but no URL in this class is built from it.
     */
    public String webHostUpdate = "";//升级服务器地址

    /**
     * Static and rewritten by each getWebHost call that assigns it, so the most recently
     * constructed instance decides its value for the whole process. It holds a literal %d
     * placeholder.
     */
    public static String appUpdateInfo = "";//升级地址

    /**
     * Log tag for the null-context message in getWebHost.
     */
    private String TAG = "UrlUtils";

    /**
     * Chooses the hosts from the environment flag in app.imdata and from testMode. It stores all
     * three hosts and appUpdateInfo, then returns webHost. If the context is null nothing is
     * assigned and the previous values are returned. On first use those are empty strings, so
     * every URL below becomes a bare path such as "/customerHousing/login".
     * Either way, a non-empty system property "propertycollage.host" (e.g. http://127.0.0.1:PORT)
     * then replaces the three hosts and the hosts of appUpdateInfo and API_GET_AREA_CODE.
     */
    public String getWebHost() {
        // The returned context must be a PropertyCollageApp or null. The cast on the next line
        // throws ClassCastException for any other Context type, while null casts without error and
        // is handled by the check below.
        Context context = PropertyCollageApp.getContext();
        PropertyCollageApp app = (PropertyCollageApp) context;
        // A null context skips every assignment, so the hosts keep their previous values; the
        // property check below still runs.
        if (context != null) {
            // imdata is dereferenced here, so it must be non-null whenever the application context
            // is.
            isTestEnvironment = app.imdata.getEnvironmental();
            // Test servers are chosen only when the flag is true; false selects the production
            // hosts in the else branch.
            if (isTestEnvironment) {
                // Only 1 and 2 are handled. With the flag true and testMode set to 3, neither
                // branch runs and the hosts keep their previous values. On a fresh instance that
                // is "", so api_login is just "/customerHousing/login".
                if (testMode == 1) {
                    webHost = "https://xqapitest.3721zh.com";
                    webHost_Gateway = "https://gwdev.3721zh.com";
                    webHostUpdate="http://updateapp.3721zh.com";

                    // The update host and appUpdateInfo are the same in every branch; only webHost
                    // and webHost_Gateway differ between environments.
                    appUpdateInfo = "http://updateapp.3721zh.com/updataWypp.json?rom=%d";
                } else if (testMode == 2) {
                    // testMode starts at 2, so with the flag true and testMode untouched this pair
                    // of hosts is used.
                    webHost = "https://xqhjuatapi.3721zh.com";
                    webHost_Gateway = "https://gwtest.3721zh.com";
                    webHostUpdate="http://updateapp.3721zh.com";

                    appUpdateInfo = "http://updateapp.3721zh.com/updataWypp.json?rom=%d";
                }
            } else {
                // Production hosts, used whenever the environment flag is false, whatever testMode
                // holds.
                webHost = "https://wypapi.3721zh.com";
                webHost_Gateway = "https://gw.3721zh.com";
                webHostUpdate="http://updateapp.3721zh.com";

                // appUpdateInfo is static, so this assignment also changes the value seen through
                // every other instance.
                appUpdateInfo = "http://updateapp.3721zh.com/updataWypp.json?rom=%d";
            }
        } else {
            // Only logs; webHost keeps whatever value it already had, unless the property below is set.
            Log.e(TAG, "init: app全局对象为空了");
        }
        // Read after the environment branches so it overrides whatever they chose, including when
        // the context was null.
        String host = System.getProperty("propertycollage.host");
        // An empty property counts as unset and leaves the branch's values in place.
        if (host != null && !host.isEmpty()) {
            webHost = webHost_Gateway = webHostUpdate = host;
            // The JDK server behind the stand-in refuses a bare "%" in the request line; the same literal %d goes escaped.
            appUpdateInfo = host + "/updataWypp.json?rom=%25d";
            // The only place API_GET_AREA_CODE changes. Being static, the new value is seen
            // process-wide, and no branch above resets it if the property is later cleared.
            API_GET_AREA_CODE = host + "/SSLRes/js/city.data-4.js";
        }

        // api_login, api_loginCode and api_customerHousing_wXLogin get their host only from this
        // return value; the fields below read webHost directly.
        return webHost;
    }

    /**
     * The getWebHost calls here and in the next two fields are the only ones in the class. Without
     * them every later URL would be a bare path such as "/productHousing/index".
     */
    public String api_login = getWebHost() + "/customerHousing/login";//登录
    /**
     * Calls getWebHost again, re-reading the flag, testMode and the property. The host matches
     * api_login's unless one of those changed between the two initializers.
     */
    public String api_loginCode = getWebHost() + "/customerHousing/loginCode";//短信验证码登录
    public String api_customerHousing_wXLogin = getWebHost() + "/customerHousing/wXLogin";//微信登录

    /**
     * From here on, fields read webHost directly and rely on the getWebHost calls above having
     * already run during construction.
     */
    public String api_productHousing_index = webHost + "/productHousing/index";//首页
    public String api_queryBannerList = webHost + "/housingbanner/queryBannerList";//广告列表
    public String api_shoppingCart_queryCartNew = webHost + "/shoppingCart/queryCartNew";//购物车的列表
    public String api_shoppingCart_modifyCartItemAmountNew = webHost + "/shoppingCart/modifyCartItemAmountNew";//修改购物车商品数量
    public String api_shoppingCart_modifyCartItemSelectedNew = webHost + "/shoppingCart/modifyCartItemSelectedNew";//修改购物车 选择/全选
    public String api_shoppingCart_removeCartItems = webHost + "/shoppingCart/removeCartItems";//删除购物车的商品
    public String api_shoppingCart_addCart = webHost + "/shoppingCart/addCart";//添加购物车
    public String api_shoppingCart_addCartByBatch = webHost + "/shoppingCart/addCartByBatch";//批量添加购物车
    public String api_customerHousing_myHousing = webHost + "/customerHousing/myHousing";//用户已绑定小区列表
    public String api_customerHousing_bindingProperty = webHost + "/customerHousing/bindingProperty";//用户绑定小区
    public String api_customerHousing_matchCusAddress = webHost + "/customerHousing/matchCusAddress";//用户根据地址是否匹配到服务范围
    public String api_customerHousing_unbinding = webHost + "/customerHousing/unbinding";//用户解绑小区
    public String api_customerHousing_opinion = webHost + "/customerHousing/opinion";//意见反馈
    public String api_productHousing_detail = webHost + "/productHousing/detail";
    public String api_ProductHousingActivity_activityProduct = webHost + "/ProductHousingActivity/activityProduct";
    public String api_takeTurns_getOrderCustomer = webHost + "/takeTurns/getOrderCustomer";
    public String api_sopHousingOrder_getSettlementOrder = webHost + "/sopHousingOrder/getSettlementOrder";
    public String api_getmsAuthCode = webHost + "/common/getmsAuthCode";
    public String api_getHousingListByCityId = webHost + "/CusHousingAddress/getHousingListByCityId";
    public String api_getOpendCityList = webHost + "/CusHousingAddress/getOpendCityList";
    public String api_getAddressByLngAndLat = webHost + "/CusHousingAddress/getAddressByLngAndLat";
    public String api_customerHousing_getUserInfoByCellPhone = webHost + "/customerHousing/getUserInfoByCellPhone";
    public String api_cusHousingCoin_list = webHost + "/cusHousingCoin/list";
    public String api_cusHousingCoin_myHousingCoinlist = webHost + "/cusHousingCoin/myHousingCoinlist";

    public String api_cusHousingCoinGetIncomePatOutList = webHost + "/cusHousingCoin/getIncomePayOutList";//收支明细列表

    //订单
    public String api_sopHousingOrder_getMyOrders = webHost + "/sopHousingOrder/getMyOrders";
    public String api_sopOrderGroup_selectOrderGroupList = webHost + "//sopOrderGroup/selectOrderGroupList";

    public String api_sopHousingOrder_getReturnOrderList = webHost + "/sopHousingOrder/getReturnOrderList";

    public String api_CusHousingAddress_getAddressList = webHost + "/CusHousingAddress/getAddressList";
    public String api_CusHousingAddress_addAddress = webHost + "/CusHousingAddress/addAddress";
    public String api_CusHousingAddress_editAddress = webHost + "/CusHousingAddress/editAddress";
    public String api_CusHousingAddress_deleteAddress = webHost + "/CusHousingAddress/deleteAddress";
    public String api_ProductHousingMall_activityTypeTree = webHost + "/ProductHousingMall/activityTypeTree";//活动分类树
    public String api_organhousingbanner_organBannerList = webHost + "/organhousingbanner/organBannerList";//机构广告列表
    public String api_ProductHousingMall_activityTypeProduct = webHost + "/ProductHousingMall/activityTypeProduct";//分类下的活动商品
    public String api_ProductHousingMall_search = webHost + "/ProductHousingMall/search";
    public String api_index_search = webHost + "/index/queryProductsSearch";
    public String api_ProductHousingActivity_activityList = webHost + "/ProductHousingActivity/activityList";
    public String api_ProductHousingActivity_queryActivityProduct = webHost + "/sopActivityItem/queryActivityProduct";

    public String api_sopHousingOrder_submitOrderToPay = webHost + "/sopHousingOrder/submitOrderToPay"; //提交订单去支付
    public String api_customerWeChat_nearestStore = webHost + "/customerWeChat/nearestStore";//附近的门店

    public String api_appRegister = webHost + "/customerHousing/register";//注册
    public String api_customerHousing_checkCellPhoneExist = webHost + "/customerHousing/checkCellPhoneExist";//验证手机号是否被注册


    //退款
    public String api_sopHousingOrder_getReasonsForReturn = webHost + "/sopHousingOrder/getReasonsForReturn";//获取退款原因
    public String api_sopHousingOrder_cancelOrder = webHost + "/sopHousingOrder/cancelOrder";//取消订单
    public String api_sopHousingOrder_cancelOrderNew = webHost + "/sopHousingOrder/cancelOrderNew";//取消订单
    public String api_sopHousingOrder_queryOrderDetailByOrderId = webHost + "/sopHousingOrder/queryOrderDetailByOrderId";//订单详情
    public String api_sopHousingOrder_getReturnOrderDetail = webHost + "/sopHousingOrder/getReturnOrderDetail";//退款 详情
    public String api_customerHousing_getCusPayPw = webHost + "/customerHousing/getCusPayPw";//是否设置过支付密码
    public String api_customerHousing_saveCusPayPw = webHost + "/customerHousing/saveCusPayPw";//设置支付密码
    public String api_customerHousing_modifyPayPassword = webHost + "/customerHousing/modifyPayPassword";//修改支付密码
    public String api_sopHousingOrder_goPay = webHost + "/sopHousingOrder/goPay";//去支付
    public String api_sopHousingOrder_uploadImg = webHost + "/sopHousingOrder/uploadImg";//上传图片
    public String api_sopHousingOrder_returnSubmit = webHost + "/sopOrderReturn/returnSubmit";//退款 提交

    public String api_cusHousingCoin_charge = webHost + "/cusHousingCoin/charge";//充值
    public String api_cusHousingCoin_chargeDetail = webHost + "/cusHousingCoin/chargeDetail";//充值详情
    public String api_cusHousingCoin_verify = webHost + "/cusHousingCoin/verify";//缴费验证余额

    public String api_takeTurns_takeTurnsNotice = webHost + "/takeTurns/takeTurnsNotice";//排班

    public String api_resetPassWord = webHost + "/customerHousing/resetPassword";//重置密码
    public String api_index_indexInfo = webHost + "/index/indexInfo";//首页信息
    public String api_index_queryProHomeTypeProducts = webHost + "/index/queryProHomeTypeProducts";//首页分类商品
    public String api_index_housing_more = webHost + "/index/housingMore";//更多的服务
    public String api_index_queryIndexAmount = webHost + "/index/queryIndexAmount";//首页余额
    public String api_sopHousingOrder_queryExpInfo = webHost + "/sopHousingOrder/queryExpInfo";//快递物流
    public String api_sopHousingOrder_saveWaybill = webHost + "/sopHousingOrder/saveWaybill";//保存运单号
    public String api_sopHousingOrder_returndCancel = webHost + "/sopHousingOrder/returndCancel";//退货撤销
    public String api_sopOrderReturn_returndCancel = webHost + "/sopOrderReturn/returnCancel";//退款 撤销
    public String api_productShare_productShareImg = webHost + "/productShare/productShareImg";//普通商品分享
    public String api_getShareInfo = webHost + "/productShare/getShareInfo";//取得分享数据
    public String api_sopHousingOrder_confirmReceipt = webHost + "/sopHousingOrder/confirmReceipt";//确认收货
    public String api_proProductCommend_queryCommend = webHost + "/proProductCommend/queryCommend";//查询推荐
    public String api_one_click_login = webHost + "/proProductCommend/queryCommend";  //一键登录

    public String api_get_buy_now = webHost + "/sopHousingOrder/getBuyNow";  //立即购买

    public String api_get_order_code = webHost + "/sopHousingOrder/getPickupDetail";//获取提货详情

    public String api_saveCusHousingFeePayAddress = webHost + "/cusHousingFeeController/saveCusHousingFeePayAddress";//保存缴费的地址
    public String api_queryCusHousingFeePayAddress = webHost + "/cusHousingFeeController/queryCusHousingFeePayAddress";//查询用户的地址
    public String api_queryCusHousingFeePayAddressNew = webHost + "/cusHousingFeeController/getCusHousingFeePayAddress";//查询用户的地址
    /**
     * Ends in "/", so any text a caller appends becomes a further path segment; appending "7"
     * gives ".../cusHousingFeeController/delete/7".
     */
    public String api_cusHousingFeeController_delete = webHost + "/cusHousingFeeController/delete/";//删除地址

    public String api_CusHousingAddress_provinces = webHost + "/CusHousingAddress/provinces";//省
    /**
     * Uses the same trailing-slash form as the delete URL, so appended text forms the last path
     * segment.
     */
    public String api_CusHousingAddress_city = webHost + "/CusHousingAddress/city/";//市
    /**
     * Like the city URL, it ends in "/" and expects a segment appended after it.
     */
    public String api_CusHousingAddress_district = webHost + "/CusHousingAddress/district/";//区

    public String api_queryPayOrderDetailByOrderGroupCode = webHost + "/sopHousingOrder/queryPayOrderDetailByOrderGroupCode";//缴费订单详情
    public String api_index_queryUserExistBind = webHost + "/index/queryUserExistBind";//查询用户是否已绑定
    public String api_index_chooseStore = webHost + "/index/chooseStore";//选择超市的接口 前
    public String api_customerHousing_bindingStore = webHost + "/customerHousing/bindingStore";//  选择超市的接口  后
    public String api_cusHousingFeeController_modifyDefaultStore = webHost + "/cusHousingFeeController/modifyDefaultStore";//设置用户的默认超市
    public String api_cusHousingCoin_details = webHost + "/cusHousingCoin/details";//明细
    public String api_getStoreFloorNumberOrHouseNumber = webHost + "/cusHousing/getStoreFloorNumberOrHouseNumber";//超市获取楼栋号
    public String api_checkProduct = webHost + "/sopHousingOrder/checkProduct";//校验商品
    public String api_sopOrderGroup_getOrderDetail = webHost + "/sopOrderGroup/getOrderDetail";//订单详情

    /*华丽的分割线-------------------↓网关地址↓-----------------------------------------*/
    public String api_gateway_user_login = webHost_Gateway + "/1014/oneStepRegisterLogin";//一键注册登录
    /**
     * Each gateway URL is webHost_Gateway plus a fixed path. When the system property is set,
     * these share a host with the webHost URLs.
     */
    public String api_gateway_msgLogin = webHost_Gateway + "/1014/msgLogin";//短信登录
    public String api_gateway_pwdLogin = webHost_Gateway + "/1014/pwdLogin";//密码登录
    public String api_gateway_getMsgAuthCode = webHost_Gateway + "/1014/getMsgAuthCode";//获取验证码
    public String api_gateway_forgetResetPassword = webHost_Gateway + "/1014/forgetResetPassword";//用户忘记密码修改密码（通过短信方式）
    public String api_gateway_checkMsgAuthCode = webHost_Gateway + "/1014/checkMsgAuthCode";// 验证验证码

    /**
     * Uses the same gateway prefix as the login calls above, so it changes host together with
     * them.
     */
    public String api_gateway_logout = webHost_Gateway + "/1014/logout";//退出登录
    public String api_gateway_setPayPassword = webHost_Gateway + "/1014/setPayPassword";//设置支付密码
    public String api_gateway_modfiyPayPassword = webHost_Gateway + "/1014/modfiyPayPassword";//修改支付密码
    public String api_gateway_forgetPayPassword = webHost_Gateway + "/1014/forgetPayPassword";//忘记支付密码
    public String api_gateway_pwdRegisterLogin = webHost_Gateway + "/1014/pwdRegisterLogin";//密码注册登录
    public String api_gateway_isExistByCellPhone = webHost_Gateway + "/1014/isExistByCellPhone";//判断用户是否存在
    public String api_gateway_getCustomerInfo = webHost_Gateway + "/1014/getCustomerInfo";//获取用户信息
    /**
     * Unlike the other gateway paths in this block, this one sits under /login rather than /1014.
     */
    public String api_gateway_refreshToken = webHost_Gateway + "/login/refreshToken";//重新获取token


    /**--------------------------↑↑↑网关分界线↑↑↑--------------------------------*/

    public String api_cusHousing_add = webHost + "/cusHousing/add";//新增地址
    /**
     * Back on webHost after the gateway block; the cusHousing and order fields here use the main
     * host.
     */
    public String api_cusHousing_getStoreHouseNumber = webHost + "/cusHousing/getStoreHouseNumber";//超市楼栋号
    public String api_cusHousing_getExpressCompany = webHost + "/expressCompany/getExpressCompany";//快递公司列表
    public String api_cusHousing_storeEx_getStoreEx = webHost + "/storeEx/getStoreEx";//取货点列表
    public String api_sopHousingOrder_createOrder = webHost + "/sopHousingOrder/createOrder";//生成订单
    public String api_sopHousingOrder_settleReturnAmount = webHost + "/sopOrderReturn/settleReturnAmount";//计算退款金额
    public String api_sopActivityItem_queryIsActivityEnd = webHost + "/sopActivityItem/queryIsActivityEnd";//校验拼团活动是否结束

    /*华丽的分割线-------------------↓优惠券↓-----------------------------------------*/
    public String api_gateway_queryAlreadyObtainCoupon = webHost_Gateway + "/1019/queryAlreadyObtainCoupon";//查询已领取优惠券
    /**
     * Coupon queries in this block go through the gateway host, while the coupon-area lists
     * further down use webHost.
     */
    public String api_gateway_queryCouponBound = webHost_Gateway + "/1019/queryCouponBound";//查询绑定手机号的优惠券
    public String api_gateway_queryCanObtainCouponByGoods = webHost_Gateway + "/1019/queryCanObtainCouponByGoods";//根据商品id查询可领取的优惠券
    public String api_gateway_queryCanObtainCoupon = webHost_Gateway + "/1019/queryCanObtainCoupon";//查询所有可领取的优惠券
    public String api_gateway_userObtainCoupon = webHost_Gateway + "/1019/userObtainCoupon";//用户领取优惠券
    public String api_gateway_queryCanObtainCouponByActivity = webHost_Gateway + "/1019/queryCanObtainCouponByActivity";//根据活动id查询可领取的优惠券
    public String api_coupon_querySettleCoupon = webHost_Gateway + "/1019/querySettleCoupon";//查询结算页面可用优惠券列表
    public String api_coupon_queryCartCoupon = webHost_Gateway + "/1019/queryCartCoupon";//查询购物车页面可用优惠券列表
    /**
     * Last gateway-based coupon URL. The api_coupon_ prefix does not tell which host a field uses,
     * so check the concatenation.
     */
    public String api_coupon_querypayGiveCoupon = webHost_Gateway + "/1019/querypayGiveCoupon";//查询支付赠送的优惠券
    /**
     * -----------------↓↓↓以下都是优惠券专区接口↓↓↓----------
     */
    public String api_coupon_couponApplyActivityProductList = webHost + "/coupon/couponApplyActivityProductList";//拼团优惠券适用商品列表
    /**
     * Built on webHost despite sharing the api_coupon_ prefix with the gateway fields above.
     */
    public String api_coupon_couponApplyProductList = webHost + "/coupon/couponApplyProductList";// 专场优惠券适用商品列表
    /**-----------------↑↑↑以上都是优惠券专区接口↑↑↑----------*/
    /*华丽的分割线-------------------↑↑↑优惠券↑↑↑-----------------------------------------*/

    /*华丽的分割线-------------------↓采集订单新增接口封装↓-----------------------------------------*/
    public String api_queryOrderPageData = webHost + "/housing/order/queryOrderPageData";//查询填写订单页基础信息
    /**
     * Paths under /housing/order add a path level compared with the older /sopHousingOrder
     * endpoints.
     */
    public String api_housingOrderPayment = webHost + "/housing/order/payment";//获取支付配置信息
    public String api_order_queryOrders = webHost + "/housing/order/queryOrders";//采集系统新订单列表
    public String api_housingOrderQueryOrderDetail = webHost + "/housing/order/queryOrderDetail";//采集系统新订单详情
    /**
     * Grouped with the order fields but served from the /cusHousingCoin path.
     */
    public String api_housingGetOffsetDetail = webHost + "/cusHousingCoin/getOffsetDetail";//采集订单使用抵扣明细
    /*华丽的分割线-------------------↑↑↑采集订单新增接口封装↑↑↑-----------------------------------------*/

    /**
     * ============================水币=================================
     */

    public String apiWatering_getWaterCoinInfo = webHost + "/watering/getWaterCoinInfo";//领水币页面加载水币信息
    /**
     * Water-coin fields use webHost. The withdraw field below maps to /alipayWithdraw, although
     * its name says withdrawCash.
     */
    public String apiWatering_water = webHost + "/watering/water";//用户领水币最终接口
    public String apiWateringwithdrawCash = webHost + "/watering/alipayWithdraw";//提现
    public String apiWateringCollectGoldCoin = webHost + "/watering/collectGoldCoin";//收集金币
    public String apiWateringgetWithdrawAccount = webHost + "/watering/getWithdrawAccount";//提现的账户
    public String apiWateringgetgetWithdrawRecord = webHost + "/watering/getWithdrawRecord";//提现的记录
    /*-------------↓报修--------------------*/

    public String apiCusHousingRepairGetRepairType = webHost + "/cusHousingRepair/getRepairType";//获取报修类型
    /**
     * Repair endpoints are all relative to webHost, so they follow the environment choice made at
     * construction.
     */
    public String apiCusHousingRepairSaveRepair = webHost + "/cusHousingRepair/saveRepair";//保存报修
    public String apiCusHousingRepairGetList = webHost + "/cusHousingRepair/getList";//报修列表
    public String apiCusHousingRepairGetDetails = webHost + "/cusHousingRepair/getDetails";//报修详情


    /**------------↓社区信息-------------**/
    public String apiCusHousingCommunityNoticeList = webHost + "/cusHousingCommunityNotice/getList";//社区信息
    /**
     * The notice fields use webHost, like every field outside the gateway blocks.
     */
    public String apiCommunityNoticeDetail = webHost + "/cusHousingCommunityNotice/communityNoticeDetail";//社区信息详情
    public String apiCommunityNoticegetNoReadNum = webHost + "/cusHousingCommunityNotice/getNoReadNum";//未读数
    public String apiCommunitySaveCommunityNoticeRead = webHost + "/cusHousingCommunityNotice/saveCommunityNoticeRead";//保存已读


    //新的首页获取拼团分类
    public String apiCusHousingTypeList = webHost + "/sopActivity/queryOfflineActivityCategoryList";//本地拼团

    /**
     * Last field. Like every api_ field, its value is fixed at construction, so a changed
     * environment flag or testMode takes effect only in a new UrlUtils instance.
     */
    public String apiCusHousingOffLineActivity = webHost + "/sopActivity/queryOfflineActivity";//新的首页获取拼团

}
