/*
 * Runs the order confirmation screen. It loads the settlement for the current user and store,
 * splits the items into delivered and pickup groups, picks coupons, works out the totals, and
 * submits the order so that Alipay or a WeChat mini program can collect payment. onCreate calls
 * getOrderInfo. On the first load, getOrderInfo chains the coupon queries into chooseCouponCode,
 * copyValue and totalreight, and a positive online discount there causes one reload, with isAgain
 * set, that goes straight to totalreight. Network callbacks write the shared fields that
 * totalreight and the submit path read. Paying runs showPayMethod, then orderSubmitOrder, then
 * payV2 or the mini program, and the outcome returns through onActivityResult.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alipay.sdk.app.PayTask;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.OrderConfirmCouponListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.order.OrderConfirmListAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.OfflineOrderCouponBean;
import com.seldenix.space.zh3721.propertycollage.bean.OnlineOrderCouponBean;
import com.seldenix.space.zh3721.propertycollage.bean.PayResult;
import com.seldenix.space.zh3721.propertycollage.bean.address.ReceivingAddresNewBean;
import com.seldenix.space.zh3721.propertycollage.bean.coupon.CouponQueryInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.ActivityCodeBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderConfigureBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.address.ReceivingAddressNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.BindVillageTwoActivity;
import com.seldenix.space.zh3721.propertycollage.utils.AliPayApiTools;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.MyGridView;
import com.seldenix.space.zh3721.propertycollage.widget.OrderConfirmCouponListDialog;
import com.seldenix.space.zh3721.propertycollage.widget.ShowInputMoneyDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

//订单确认页面
public class OrderConfirmActivity extends NormalActivity implements View.OnClickListener, OrderConfirmCouponListAdapter.IAddressEditListener {
    @BindView(R.id.view_corver)
    TextView viewCorver;
    /**
     * Shown as a link to the home tab only while the delivered goods are short of the
     * free-shipping threshold, and hidden once the order ships free. A tap opens MainActivity with
     * mainTabIndex 0.
     */
    @BindView(R.id.tv_home)
    TextView tvHome;
    /**
     * Disabled on each tap so a second tap cannot start a second payment flow. It is enabled again
     * by every failing check in onClick, by the payment dialog's close and pay buttons, by
     * order-creation network errors and non-OK statuses, and by the address and village-binding
     * results.
     */
    @BindView(R.id.btn_order_pay)
    Button btnOrderPay;
    @BindView(R.id.sr_order)
    NestedScrollView srOrder;
    private Unbinder unbinder; //初始化框架
    @BindView(R.id.tv_off_line_total_number)
    TextView tvOffLineTotalNumber; //线下活动商品总数量
    /**
     * Last settlement parsed by getOrderInfo, replaced on every successful load. totalreight does
     * nothing while it is null, and the pay dialog takes the items to submit from it.
     */
    private OrderConfigureBean orderConfigureBean;//获取订单确认返回参数bean
    /**
     * Pickup contact copied from the settlement's address on each load. For self-pickup orders it
     * supplies the phone, name and address detail passed to orderSubmitOrder and the pickUpPhone
     * and pickUpName fields, and the pay button stops with a toast while it is null.
     */
    private OrderConfigureBean.AddressBean addressBean; //收货地址
    /**
     * Store from the settlement; its open and close dates fill the pickup-time line under the
     * pickup goods.
     */
    private OrderConfigureBean.StoreBean storeBean = null; //提货小区地址
    /**
     * Set from the goodNumber extra in onCreate, defaulting to 1 when the extra is absent.
     */
    private int goodNumber = 1; //商品数量
    /**
     * Channel code sent with the order and checked on the response: 8 leads to the WeChat
     * mini-program launch and 0 to the Alipay SDK. showPayMethod resets it to 8 every time the
     * dialog opens, so the previous choice is not remembered.
     */
    private int payMethod = 8; //默认微信8  ；支付宝为0， 其他值无效！
    @BindView(R.id.order_adress_tip)
    TextView orderAdressTip; //选择地址 提示语
    @BindView(R.id.tv_get_good_method)
    TextView tvGetGoodMethod; //获取商品方式
    @BindView(R.id.tv_get_good_time)
    TextView tvGetGoodTime; //获取商品小区时间
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R.id.tv_get_good_address)
    TextView tvGetGoodAddress; //获取商品小区地址
    @BindView(R.id.tv_postage)
    TextView tvPostage; //快递或自提名称
    @BindView(R.id.tv_express_type_tip)
    TextView tvExpressTypeTip; //快递或自提名称提示语
    @BindView(R.id.tv_peisongfei)
    TextView tvPeisongfei; //配送费
    @BindView(R.id.tv_on_line_total_number)
    TextView tvOnLineTotalNumber; //共计 线上商品总数量
    @BindView(R.id.hsv_on_line)
    HorizontalScrollView hsvOnLine;
    @BindView(R.id.gv_on_line)
    GridView gvOnLine;
    @BindView(R.id.hsv_off_line)
    HorizontalScrollView hsvOffLine;
    @BindView(R.id.gv_off_line)
    MyGridView gvOffLine;
    @BindView(R.id.ll_off_line_)
    LinearLayout llOffLine;
    @BindView(R.id.ll_off_line_order) //线下活动商品 订单模块
    LinearLayout llOffLineOrder;
    @BindView(R.id.tv_housing_coin_rate)
    TextView tvHousingCoinRate;//获取物业币数量
    //主要商品布局
    @BindView(R.id.ll_on_line_order) //线上商品订单模块
    LinearLayout llOnLineOrder;
    @BindView(R.id.ll_on_line_order_addr) //配送 模块
    LinearLayout llOnLineOrderAddr;
    //线上合计金额
    @BindView(R.id.tv_total_on_line_price)
    TextView tvTotalOnLinePrice;
    //线下合计金额
    @BindView(R.id.tv_total_off_line_price)
    TextView tvTotalOffLinePrice;
    //线下合计商品金额
    @BindView(R.id.tv_off_line_good_total_price)
    TextView tvOffLineGoodTotalPrice;
    //线上合计商品金额
    @BindView(R.id.tv_on_line_good_total_price)
    TextView tvOnLineGoodTotalPrice;
    @BindView(R.id.tv_freight_left)
    TextView tvFreightLeft;
    @BindView(R.id.tv_freight_right)
    TextView tvFreightRight;
    @BindView(R.id.tv_total_f)
    TextView tvTotalF;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.cb_shopping_cart_status)
    CheckBox cbShoppingCartStatus;
    @BindView(R.id.btn_check)
    Button btnCheck;
    //线下优惠券布局
    @BindView(R.id.tv_offline_coupon_tip)
    TextView tvOfflineCouponTip;
    @BindView(R.id.tv_offline_coupon)
    TextView tvOfflineCoupon;
    @BindView(R.id.ll_offline_coupon_get)
    LinearLayout llOfflineCouponGet;
    //线上优惠券布局
    @BindView(R.id.tv_online_coupon_tip)
    TextView tvOnlineCouponTip;
    @BindView(R.id.tv_online_coupon)
    TextView tvOnlineCoupon;
    @BindView(R.id.ll_online_coupon_get)
    LinearLayout llOnlineCouponGet;
    private List<OrderConfigureBean.ItemsBean> shoppingCartGoodInfoBeanList = new ArrayList<>(); //查询结算信息 返回的产品列表！
    private OfflineOrderCouponBean offlineOrderCouponBean;//线下优惠券 选择bean
    private OnlineOrderCouponBean onlineOrderCouponBean;//线上优惠券 选择bean
    private OrderConfirmCouponListAdapter orderConfirmCouponListAdapter = null; //展示也选择优惠券List
    private List<CouponQueryInfoBean> couponQueryInfoBeanShowList = new ArrayList<CouponQueryInfoBean>(); //展示也选择优惠券List
    private boolean useOnLineCoupon = false; //是否使用 线上优惠券
    private boolean useOffLineCoupon = false;//是否使用 线下优惠券
    /**
     * Copied from each settlement. Only the value 1 shows the property-coin row and lets
     * totalreight deduct coins; any other value forces useHousingCoin to 0 and hides the row.
     */
    private int isOpenExchangeProduct = 0;//是否开启 商城积分购物 0关闭，1开启
    /**
     * Payable amount after coupons, delivery fee and coins, never below 0. totalreight rebuilds it
     * from the raw prices on every run, so repeated runs do not stack deductions. The pay dialog
     * label and the submitted totalAmount both read it.
     */
    private double totalAmount = 0.0d;//总钱数
    /**
     * Sent as the order remark; nothing in this class changes it.
     */
    private String remark = "物业用户下单";//备注
    @BindView(R.id.et_use_housingCoin)
    EditText etUseHousingCoin; //使用物业币数量
    @BindView(R.id.tv_use_housingCoin_tip)
    TextView tvUseHousingCoinTip; //这是使用物业币 提示语
    @BindView(R.id.tv_can_use_housingCoin)
    TextView tvCanUseHousingCoin; //这是最多可以使用
    /**
     * Distinct activity codes, with key equal to value, taken from source-type-3 items of the
     * latest settlement. It is cleared before each regrouping and decides which entries of the
     * activity delivery-fee JSON are read.
     */
    private Map<String, String> activityCodeMap = new HashMap<String, String>(); //活动编号
    /**
     * Parsed activity delivery-fee entries, appended to during getOrderInfo.
     */
    private List<ActivityCodeBean> activityCodeBeanList = new ArrayList<ActivityCodeBean>();//活动运费最小单元
    /**
     * Activity code mapped to its delivery-fee entry. orderSubmitOrder turns each pair into one
     * activityDeliveryAmount element and sends an empty list when the map is empty.
     */
    private Map<String, ActivityCodeBean> activityCodeBeanMap = new HashMap<String, ActivityCodeBean>();//活动单据运费
    /**
     * Arrival window handed unchanged to orderSubmitOrder as arriveBeginDate and arriveEndDate,
     * together with its end counterpart below.
     */
    private String arriveBeginDateIn; //时间
    private String arriveEndDateIn; //时间
    /**
     * Settlement delivery fee, zeroed at the start of every getOrderInfo. Delivered orders submit
     * it as userTransferAmount; self-pickup orders submit 0 instead.
     */
    private double userTransferAmountTotal; //所有商品的运费
    /**
     * Copied from the settlement and copied again into orderTypeIn.
     */
    private int productFlag = 0; //整单标志(下单逻辑标志)
    /**
     * Order type sent on submit, which also chooses the address check before payment. 2 means
     * self-pickup and needs the pickup contact; any other value takes the delivery branch and
     * needs receivingAddresNewBean. Each settlement load overwrites it with productFlag.
     */
    private int orderTypeIn = 2; //订单标志类型 1-快递 2-自提
    /**
     * Business code returned by order creation, passed to OrderPayResultActivity and into the
     * mini-program path. It is overwritten only when a response carries a non-empty code.
     */
    private String orderGroupCodeS;//订单组编号
    /**
     * Entry point taken from the intoType extra, passed on unchanged to OrderPayResultActivity.
     */
    private int intoType = 0;//表示进入页面的地方
    @BindView(R.id.ll_label)
    LinearLayout llLabel; //线上产品条形码
    @BindView(R.id.lin_adress_select_vis)
    LinearLayout linAdressSelectVis; //快递地址选择模块
    @BindView(R.id.tv_show1)
    TextView tvShow1;
    @BindView(R.id.tv_show2)
    TextView tvShow2;
    @BindView(R.id.iv_select_addr)
    ImageButton ivSelectAddr;
    @BindView(R.id.iv_fengexian)
    ImageView ivFengexian;
    /**
     * 收货地址逻辑
     */
    private ReceivingAddresNewBean receivingAddresNewBean = null; //收货地址bean
    //------- 选择支付方式 ---------
    private Dialog bottomDialog = null;//底部选择 支付方式对话框
    /**
     * Delivered-goods subtotal before coupons, written by totalreight for display;
     * offlineGoodTotalPrice below holds the pickup counterpart.
     */
    private double onlineGoodTotalPrice = 0.0d;//线上产品合计金额
    private double offlineGoodTotalPrice = 0.0d;//线下产品合计金额
    @BindView(R.id.ll_rob_method)
    LinearLayout llRobMethod;
    private int onlineGoodTotalNumber = 0; //线上商品总数量
    private int offlineGoodTotalNumber = 0; //线下商品总数量
    /**
     * Upper bound for the coin input dialog: what the order can take in coins now, set by each totals run.
     */
    private double useHousingCoinMax = 0.0d;//物业币使用对话框最大金额
    /**
     * False until the first totals pass finishes. While false, getOrderInfo shows the loading
     * dialog and runs the coupon queries. Once true, loads skip both and go straight to
     * totalreight, so coupons are picked automatically only once per screen.
     */
    private boolean isAgain = false;//重新刷新金额等，后默认变为true
    /**
     * Created while the activity is constructed on the main thread, so results posted from the
     * Alipay worker thread are handled on the main thread, where views may be touched.
     */
    private PayHandler payHandler = new PayHandler(); //支付宝支付结果处理
    /**
     * Message.what tag for an Alipay result; PayHandler acts on no other value.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝支付结果标识

    /**
     * WeChat API created in onCreate; it sends the request that opens the payment mini program.
     */
    private IWXAPI api;
    @BindView(R.id.ll_use_wuyebi)
    LinearLayout llUseWuyebi;
    @BindView(R.id.ll_use_housingCoin)
    LinearLayout llUseHousingCoin;
    /**
     * Coins applied to this order. totalreight caps it at useHousingCoinMax and subtracts it from
     * totalAmount. orderSubmitOrder sends it as text such as "12.5". isUseNow, declared below,
     * tells totalreight whether this amount was typed by the user or should be the automatic
     * maximum.
     */
    private double useHousingCoin = 0.0d;//本次使用的物业币
    /**
     * 是否已经是计算状态，第一次false
     */
    private boolean isUseNow = false;
    /**
     * Coupon dialog that is open now, with its builder. The adapter callback and the coupon loader
     * reach the dialog's views through the builder, and showCouponDialog replaces both each time
     * it opens.
     */
    OrderConfirmCouponListDialog mSeePriceDialog = null;
    OrderConfirmCouponListDialog.Builder mSeePriceDialogBuilder = null;
    /**
     * Best two coupons per side from the initial coupon queries, index 0 being the larger. Each
     * successful query adds two slots, and the second is null when only one coupon came back.
     * chooseCouponCode reads both slots of both lists.
     */
    private List<CouponQueryInfoBean> onlineCouponList = new ArrayList<>();//线上面值最大的两张优惠券
    private List<CouponQueryInfoBean> offlineCouponList = new ArrayList<>();//线下面值最大的两张优惠券

    /**
     * Binds the views and registers with AppManager, which is how finishActivity closes the screen
     * later. It creates the WeChat API, reads the optional intoType and goodNumber extras, starts
     * the settlement load, and then attaches the click listeners. The settlement arrives in a
     * later callback and fills in the labels set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_confirm_order_new);
        unbinder = ButterKnife.bind(this);
        setTitle(true, false, "确认订单");
        AppManager.getAppManager().addActivity(this);
        initView();
        // The instance made here is used only for the mini-program payment launch in
        // orderSubmitOrder.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        //获取其他页面 传递过来的商品详情bean
        Bundle extras = getIntent().getExtras();
        // Both extras are optional; a missing one keeps the field default, 0 for intoType and 1
        // for goodNumber.
        if (extras != null) {
            if (extras.containsKey("intoType")) {
                this.intoType = extras.getInt("intoType", 0);
            }
        }
        if (extras != null) {
            if (extras.containsKey("goodNumber")) {
                this.goodNumber = extras.getInt("goodNumber", 1);
            }
        }
        //查询结算信息
        getOrderInfo(0);
        // Click listeners are attached after the first request has started; its response arrives
        // in a callback afterwards.
        orderAdressTip.setOnClickListener(this);
        tvOnLineTotalNumber.setOnClickListener(this);
        linAdressSelectVis.setOnClickListener(this);
        llOfflineCouponGet.setOnClickListener(this);
        llOnlineCouponGet.setOnClickListener(this);
        tvOffLineTotalNumber.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        //默认显示自提
        tvPostage.setText("(自提)");
        //物业积分是否显示
        if (((PropertyCollageApp) getApplicationContext()).imdata.isShowhousingCoin(getStoreId())) {
            tvHousingCoinRate.setVisibility(View.VISIBLE);
        } else {
            tvHousingCoinRate.setVisibility(View.GONE);
        }
        tvHome.setOnClickListener(this);
    }

    /**
     * Single handler for every view registered in onCreate and initView, matched by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Flips the coin switch and recomputes totals; totalreight reads the switch state. The
            // button is disabled for 300 ms so a fast double tap cannot flip it twice.
            case R.id.btn_check:
                btnCheck.setEnabled(false);
                if (cbShoppingCartStatus.isChecked()) {
                    cbShoppingCartStatus.setChecked(false);
                    totalreight();
                } else {
                    cbShoppingCartStatus.setChecked(true);
                    totalreight();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnCheck.setEnabled(true);
                    }
                }, 300);
                break;
            // Opens GoodListActivity with the delivered goods. onLineGoods is an ArrayList of
            // parcelable items, as putParcelableArrayList requires.
            case R.id.tv_on_line_total_number: //去显示线上商品列表
                Bundle onlineBundle = new Bundle();
                onlineBundle.putParcelableArrayList("goodList", onLineGoods);
                goToActivity(this, GoodListActivity.class, onlineBundle);
                break;
            case R.id.tv_off_line_total_number://去显示线下商品列表
                Bundle offlineBundle = new Bundle();
                offlineBundle.putParcelableArrayList("goodList", offLineGoods);
                goToActivity(this, GoodListActivity.class, offlineBundle);
                break;
            // Both address views open the picker with chooseType 3. The picked address comes back
            // through onActivityResult under resultCode 998.
            case R.id.lin_adress_select_vis://收货地址选择
                Bundle bundleSelect = new Bundle();
                bundleSelect.putInt("chooseType", 3);
                goToActivity(this, ReceivingAddressNewActivity.class, bundleSelect, true, 998);
                break;
            case R.id.order_adress_tip: //订单选择地址提示，这是选择和修改
                Bundle bundleSelectTip = new Bundle();
                bundleSelectTip.putInt("chooseType", 3);
                goToActivity(this, ReceivingAddressNewActivity.class, bundleSelectTip, true, 998);
                break;
            // Checks the order before opening the payment dialog. Self-pickup (orderTypeIn 2)
            // needs a loaded settlement with a pickup address; any other type needs
            // receivingAddresNewBean. The button is disabled first and enabled again on each
            // failing branch so the user can retry.
            case R.id.btn_order_pay: //支付
                btnOrderPay.setEnabled(false);
                //自提订单
                if (orderTypeIn == 2) {
                    if (orderConfigureBean != null) {
                        // This local shadows the field. It reads the settlement's address
                        // directly, and the next branch checks the field copy stored when the
                        // settlement was loaded.
                        OrderConfigureBean.AddressBean addressBean = orderConfigureBean.getAddress();
                        //如果地址bean 有值那么直接下单，无值那么提示必须填写地址
                        if (addressBean == null) {
                            btnOrderPay.setEnabled(true);
                            Toasty.normal(this, "暂无自提地址！").show();
                        } else if (this.addressBean == null) {
                            btnOrderPay.setEnabled(true);
                            Toasty.normal(this, "请填写联系人手机号").show();
                        } else {
                            if (orderConfigureBean != null) {
                                //显示支付方式对话框
                                showPayMethod();
                            } else {
                                btnOrderPay.setEnabled(true);
                                Toasty.normal(this, "订单信息为空，请重新获取").show();
                            }
                        }
                    } else {
                        btnOrderPay.setEnabled(true);
                        Toasty.normal(this, "暂无自提地址！").show();
                    }
                } else { //非自提
                    // Delivered orders need an address from the default list entry or from the
                    // picker.
                    if (receivingAddresNewBean == null) {
                        btnOrderPay.setEnabled(true);
                        Toasty.normal(this, "请填写联系人信息").show();
                    } else {
                        if (orderConfigureBean != null) {
                            //显示支付方式对话框
                            showPayMethod();
                        } else {
                            btnOrderPay.setEnabled(true);
                            Toasty.normal(this, "订单信息为空，请重新获取").show();
                        }
                    }
                }
                break;
            // Home link, visible only while free shipping has not yet been reached.
            case R.id.tv_home:
                Bundle bundleHoem = new Bundle();
                bundleHoem.putInt("mainTabIndex", 0);
                goToActivity(this, MainActivity.class, bundleHoem);
                break;
            // Disabled for 500 ms so a double tap does not open two dialogs. Type 1 lists coupons
            // for the delivered goods and type 2 for the pickup goods.
            case R.id.ll_online_coupon_get: //获取线上优惠券信息
                llOnlineCouponGet.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llOnlineCouponGet.setEnabled(true);
                    }
                }, 500);
                showCouponDialog(1);
                break;
            case R.id.ll_offline_coupon_get: //获取线下优惠券信息
                llOfflineCouponGet.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llOfflineCouponGet.setEnabled(true);
                    }
                }, 500);
                showCouponDialog(2);
                break;
            default:
                break;
        }

    }

    /**
     * Title-bar back closes through AppManager, the same way onKeyDown and the error dialogs close
     * the screen.
     */
    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Overrides with no action on this screen, as are btnCancle and btnSave below.
     */
    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    /**
     * Only the pay button is wired here; the other listeners are set in onCreate, and the coin
     * field's listener in getOrderInfo.
     */
    private void initView() {
        btnOrderPay.setOnClickListener(this);
    }

    /**
     * 获取订单信息
     * 1、查询结算信息
     */
    private void getOrderInfo(double useHousingCoinIn) {
        // useHousingCoinIn goes out as couponAmount. Callers pass 0 on the first load and
        // chooseCouponOnLinePrice on the reloads from totalreight and from the village-binding
        // result. A successful response replaces the settlement and regroups the goods. It then
        // either starts the coupon queries (first load) or recomputes totals (reload), and on
        // every OK status it also re-reads the default delivery address.
        Log.e("===", "getOrderInfo: 〖1、查询结算信息〗");

        // The freight and both item counts are rebuilt from the response with +=, so they must
        // start from zero on each load or a reload would add to the old values.
        userTransferAmountTotal = 0.0;//所有商品的运费清空！
        this.onlineGoodTotalNumber = 0;
        this.offlineGoodTotalNumber = 0;
        Map<String, Object> requestdataAddr = new HashMap<String, Object>();
        String userCode = getUserCode(this.getClass().getName(), "getOrderInfo()");
        requestdataAddr.put("customerCode", userCode);
        requestdataAddr.put("storeId", getStoreId());
        // Both branches send the same number; a zero amount goes out as the integer 0 rather than
        // 0.0.
        if (useHousingCoinIn == 0) {
            requestdataAddr.put("couponAmount", 0);
        } else {
            requestdataAddr.put("couponAmount", useHousingCoinIn);
        }
        // The signature covers the parameters put so far; sign is added afterwards, so it is not
        // part of its own input.
        String sign = ApiSign.getSignObject(requestdataAddr, "YOUR_API_SIGN_KEY");
        requestdataAddr.put("sign", sign);
        String url = new UrlUtils().api_sopHousingOrder_getSettlementOrder;
        // The URL also serves as the request tag.
        GetRequest<String> getRequest = OkGo.get(url).paramsObject(requestdataAddr).tag(url);
        getRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Only the first load shows the loading dialog. Reloads with isAgain set update
                // silently, and the dialog is closed in totalreight or on an error.
                if (!isAgain) {
                    WaitDialog.show(OrderConfirmActivity.this, "加载中");
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                // Any status other than OK shows the server message, and confirming closes the
                // screen.
                if (apiBean.getStatus().equals("OK")) {
                    String mess = apiBean.getMessage();
                    if (!StringUtils.isEmpty(mess)) {
                        orderConfigureBean = JSONObject.parseObject(mess, new TypeReference<OrderConfigureBean>() {
                        });
                        if (orderConfigureBean != null) {
                            // The order type is taken from productFlag: 2 self-pickup, 1 delivery,
                            // as the field comments state.
                            isOpenExchangeProduct = orderConfigureBean.getIsOpenExchangeProduct();
                            productFlag = orderConfigureBean.getProductFlag();//整单标志(下单逻辑标志)
                            orderTypeIn = productFlag;//订单的类型， 1快递，2自提
                            addressBean = orderConfigureBean.getAddress();//提货小区地址
                            storeBean = orderConfigureBean.getStore();
                            shoppingCartGoodInfoBeanList = orderConfigureBean.getItems();
                            // Both goods lists and the activity-code set are emptied before
                            // regrouping so a reload does not duplicate goods.
                            if (onLineGoods != null && onLineGoods.size() > 0) {
                                onLineGoods.clear();
                            }
                            if (offLineGoods != null && offLineGoods.size() > 0) {
                                offLineGoods.clear();
                            }
                            if (activityCodeMap != null && activityCodeMap.size() > 0) {
                                activityCodeMap.clear();
                            }
                            //按订单来源类型 分为线上商品和线下商品
                            for (int i = 0; i < shoppingCartGoodInfoBeanList.size(); i++) {
                                OrderConfigureBean.ItemsBean itemsBean = shoppingCartGoodInfoBeanList.get(i);
                                if (itemsBean != null) {
                                    // Source types 2 and 5 go to the delivered list. Type 3
                                    // records its activity code, and its activityMethod picks the
                                    // list: 1 delivered, 2 pickup. Types 1 and 4 join neither
                                    // list, yet totalreight still prices them because it walks the
                                    // full item list.
                                    int orderSourceType = itemsBean.getOrderSourceType();
                                    switch (orderSourceType) {
                                        case 1:
                                            break;
                                        case 2:
                                            onlineGoodTotalNumber += itemsBean.getProductNum();
                                            onLineGoods.add(itemsBean);
                                            break;
                                        case 3:
                                            String activityCode = itemsBean.getActivityCode();//活动编号
                                            if (!StringUtils.isEmpty(activityCode)) {
                                                //活动编号map判断是否添加
                                                if (activityCodeMap != null && activityCodeMap.size() > 0) {
                                                    if (!activityCodeMap.containsKey(activityCode)) {
                                                        activityCodeMap.put(activityCode, activityCode);
                                                    }
                                                } else {
                                                    activityCodeMap.put(activityCode, activityCode);
                                                }
                                            }

                                            //商品方式 1配送  2提货
                                            if (itemsBean != null && itemsBean.getActivityMethod() == 1) {
                                                onlineGoodTotalNumber += itemsBean.getProductNum();
                                                onLineGoods.add(itemsBean);
                                            } else if (itemsBean != null && itemsBean.getActivityMethod() == 2) {
                                                offLineGoods.add(itemsBean);//是线下活动 活动提货商品
                                                offlineGoodTotalNumber += itemsBean.getProductNum();
                                            }
                                            break;
                                        case 4:
                                            break;
                                        case 5:
                                            onlineGoodTotalNumber += itemsBean.getProductNum();
                                            onLineGoods.add(itemsBean);
                                            break;
                                    }
                                }
                            }
                            // Coin reward for this order, formatted by MoneyUtils.
                            double coinRate = orderConfigureBean.getHousingCoinRate();
                            tvHousingCoinRate.setText("可得物业币" + MoneyUtils.formatDouble(coinRate));

                            storeBean = orderConfigureBean.getStore();//配送小区地址
                            double userTransferAmount = orderConfigureBean.getDeliveryFee(); // 共计的运费
                            // The activity delivery fee arrives as a JSON object keyed by activity
                            // code. Only codes seen among this order's items are read, and each
                            // value is parsed into an ActivityCodeBean for the submit request.
                            String activityDeliveryAmountJsonArrayStr = orderConfigureBean.getActivityDeliveryFee(); // 活动运费，最小个体
                            //解析出活动的最小单元
                            if (!StringUtils.isEmpty(activityDeliveryAmountJsonArrayStr)) {
                                JSONObject activityDeliveryAmountJsonArray = JSONObject.parseObject(activityDeliveryAmountJsonArrayStr);
                                for (String key : activityCodeMap.keySet()) {
                                    if (activityDeliveryAmountJsonArray.containsKey(key)) {
                                        String activityCatesJsonStr = activityDeliveryAmountJsonArray.getString(key);
                                        if (!StringUtils.isEmpty(activityCatesJsonStr)) {
                                            ActivityCodeBean activityCodeBean = JSONObject.parseObject(activityCatesJsonStr, new TypeReference<ActivityCodeBean>() {
                                            });
                                            if (activityCodeBean != null) {
                                                activityCodeBeanList.add(activityCodeBean);
                                                activityCodeBeanMap.put(key, activityCodeBean);
                                            }
                                        }
                                    }
                                }
                            }
                            // The settlement's deliveryFee is the whole freight shown and used in
                            // the totals.
                            userTransferAmountTotal = userTransferAmount;
                            //配送费
                            tvPeisongfei.setText("¥" + MoneyUtils.formatDouble(userTransferAmountTotal));


                            // Sizes the horizontal strip: each column is a fifth of the display
                            // width, plus 15 px per gap and edge, plus 20 dp converted by TDevice.
                            // For a 1080 px display and 3 goods: column 216, width 648 + 60 + the
                            // converted 20 dp.
                            if (onLineGoods != null && onLineGoods.size() > 0) {
                                llOnLineOrder.setVisibility(View.VISIBLE);
                                llOnLineOrderAddr.setVisibility(View.VISIBLE);
                                WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                int width1 = wm1.getDefaultDisplay().getWidth();
                                int padding_in_dp = 15; //一个产品界面的dp
                                int padding_in_dp2 = 20; //两个产品直接的间距
                                int column_space = (width1) / 5;
                                int needWidth1 = onLineGoods.size() * column_space + (onLineGoods.size() + 1) * padding_in_dp + (int) TDevice.dipToPx(getResources(), padding_in_dp2);

                                DisplayMetrics dm1 = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm1);
                                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(needWidth1, ViewGroup.LayoutParams.MATCH_PARENT);
                                gvOnLine.setLayoutParams(params1);
                                gvOnLine.setColumnWidth(column_space);
                                gvOnLine.setHorizontalSpacing(padding_in_dp);
                                gvOnLine.setStretchMode(GridView.NO_STRETCH);
                                // One column per good with NO_STRETCH keeps the grid to a single
                                // row that scrolls inside the HorizontalScrollView.
                                gvOnLine.setNumColumns(onLineGoods.size());
                                gvOnLine.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                OrderConfirmListAdapter orderConfirmOffLineGoodListAdapter = new OrderConfirmListAdapter(OrderConfirmActivity.this, onLineGoods, OrderConfirmActivity.this);
                                gvOnLine.setAdapter(orderConfirmOffLineGoodListAdapter);
                                tvOnLineTotalNumber.setText("共" + onlineGoodTotalNumber + "件");
                                // With delivered goods the postage label shows the fee; otherwise
                                // the else branch shows free shipping.
                                tvPostage.setText("(邮费¥" + MoneyUtils.formatDouble(userTransferAmountTotal) + ")");
                                tvExpressTypeTip.setText("快递送货");
                            } else {
                                llOnLineOrder.setVisibility(View.GONE);
                                llOnLineOrderAddr.setVisibility(View.GONE);
                                tvPostage.setText("(已包邮)");
                            }

                            if (offLineGoods != null && offLineGoods.size() > 0) {
                                llOffLineOrder.setVisibility(View.VISIBLE);//线下商品模块
                                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                                int width = wm.getDefaultDisplay().getWidth();
                                int padding_in_dp_off = 15; //一个产品界面的dp
                                int padding_in_dp2_off = 20; //两个产品直接的间距
                                int column_space_off = (width) / 5;
                                int needWidth_off = offLineGoods.size() * column_space_off + (offLineGoods.size() + 1) * padding_in_dp_off + (int) TDevice.dipToPx(getResources(), padding_in_dp2_off);

                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                LinearLayout.LayoutParams paramsoff_in = new LinearLayout.LayoutParams(needWidth_off, ViewGroup.LayoutParams.MATCH_PARENT);
                                gvOffLine.setLayoutParams(paramsoff_in);
                                gvOffLine.setColumnWidth(column_space_off);
                                gvOffLine.setHorizontalSpacing(padding_in_dp_off);
                                gvOffLine.setStretchMode(GridView.NO_STRETCH);
                                gvOffLine.setNumColumns(offLineGoods.size());
                                gvOffLine.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                OrderConfirmListAdapter orderConfirmListAdapterOffLine = new OrderConfirmListAdapter(OrderConfirmActivity.this, offLineGoods, OrderConfirmActivity.this);
                                gvOffLine.setAdapter(orderConfirmListAdapterOffLine);
                                tvOffLineTotalNumber.setText("共" + offlineGoodTotalNumber + "件");
                                // Pickup goods are collected at the community site, so this block
                                // shows how, when and where to collect them.
                                tvGetGoodMethod.setText("取货方式：凭提货码前往小区活动现场提取商品");
                                //获取取货时间跟地址
                                if (storeBean != null) {
                                    // Open and close dates that are empty or the literal text null
                                    // are both shown blank; with neither set the line reads the
                                    // prefix followed by " ~ ".
                                    String openDate = storeBean.getOpenDate();
                                    String closeDate = storeBean.getCloseDate();
                                    if (StringUtils.isEmpty(openDate) || (!StringUtils.isEmpty(openDate) && openDate.equals("null"))) {
                                        openDate = "";
                                    }
                                    if (StringUtils.isEmpty(closeDate) || (!StringUtils.isEmpty(closeDate) && closeDate.equals("null"))) {
                                        closeDate = "";
                                    }
                                    tvGetGoodTime.setText("取货时间：" + openDate + " ~ " + closeDate);
                                }
                                // The pickup address comes from the first pickup item only. The
                                // list is non-empty inside this branch, so get(0) is in range.
                                OrderConfigureBean.ItemsBean offLineGoodOne = offLineGoods.get(0);
                                if (offLineGoodOne != null) {
                                    String pickupAddress = offLineGoodOne.getPickupAddress();
                                    if (!StringUtils.isEmpty(pickupAddress)) {
                                        tvGetGoodAddress.setText("取货地址：" + pickupAddress);
                                    } else {
                                        tvGetGoodAddress.setText("取货地址：");
                                    }
                                } else {
                                    tvGetGoodAddress.setText("取货地址：");
                                }
                            } else {
                                llOffLineOrder.setVisibility(View.GONE);
                            }
                            double accountHousingCoin = orderConfigureBean.getAccountHousingCoin();
                            tvCanUseHousingCoin.setText("共可用" + MoneyUtils.formatDouble(accountHousingCoin));
                            // Tapping the coin field opens an input dialog. The listener is
                            // attached again on each load and reads useHousingCoin and
                            // useHousingCoinMax at tap time, so it sees the latest totals.
                            etUseHousingCoin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //显示使用物业币输入框
                                    double accountHousingCoin = orderConfigureBean.getAccountHousingCoin();
                                    ShowInputMoneyDialog.Builder builder = new ShowInputMoneyDialog.Builder(OrderConfirmActivity.this);
                                    ShowInputMoneyDialog mShowShoppingCartInputDialog = builder.create();
                                    builder.getTv_tip().setText("修改物业币");
                                    mShowShoppingCartInputDialog.show();
                                    mShowShoppingCartInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                    final EditText editText = builder.getEt_input();
                                    // The dialog starts with the amount applied now, selected so
                                    // that typing replaces it.
                                    editText.setText("" + MoneyUtils.formatDouble(useHousingCoin));
                                    //全选
                                    editText.setSelectAllOnFocus(true);
                                    editText.setFocusable(true);
                                    editText.setFocusableInTouchMode(true);
                                    editText.requestFocus();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    builder.getTv_shuoming_cannel().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (null != mShowShoppingCartInputDialog) {
                                                mShowShoppingCartInputDialog.dismiss();
                                            }
                                        }
                                    });
                                    builder.getTv_shuoming_confirm().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String s = editText.getText().toString().trim();

                                            // Empty input is rejected with a toast, and the dialog
                                            // stays open.
                                            if (StringUtils.isEmpty(s)) {
                                                Toasty.normal(OrderConfirmActivity.this, "请输入物业币").show();
                                                return;
                                            }
                                            try {
                                                double aDouble = Double.parseDouble(s);
                                                // Accepted range is 0 to the cap set by the latest
                                                // totalreight run, inclusive.
                                                if (aDouble >= 0 && aDouble <= useHousingCoinMax) {
                                                    useHousingCoin = aDouble;
                                                } else {
                                                    // Out-of-range input puts the cap into the box and
                                                    // keeps the dialog open. For example, typing 40 with
                                                    // a cap of 25 shows 25 for the user to confirm.
                                                    Toasty.normal(OrderConfirmActivity.this, "此订单最多能用物业币" + MoneyUtils.formatDouble(useHousingCoinMax)).show();
                                                    editText.setText(MoneyUtils.formatDouble(useHousingCoinMax));
                                                    return;
                                                }
                                            } catch (Exception e) {

                                            }
                                            // Reached for accepted input and also for unparseable
                                            // input, which leaves useHousingCoin unchanged; either
                                            // way the dialog closes and totals are recomputed.
                                            etUseHousingCoin.setText(MoneyUtils.formatDouble(useHousingCoin));
                                            if (null != mShowShoppingCartInputDialog) {
                                                mShowShoppingCartInputDialog.dismiss();
                                            }
                                            // Marks the amount as chosen by the user, so
                                            // totalreight applies it instead of the automatic
                                            // maximum.
                                            isUseNow = true;
                                            //计算价格
                                            totalreight();
                                        }
                                    });
                                }
                            });
                        }
                        //查询 线上和线下优惠券状态
                        if (!isAgain) {
                            // First load only. When pickup goods exist, the pickup coupon query
                            // runs first and chains on to the online query if needed; otherwise
                            // the online query runs directly. Every path ends in chooseCouponCode,
                            // copyValue and totalreight.
                            if (offLineGoods.size() > 0) {
                                //查询线下优惠券
                                querySettleCouponOffLine();
                            } else {
                                //查询线上优惠券
                                querySettleCouponOnLine();
                            }
                        } else {
                            // Reload: coupons stay as chosen and only the totals are recomputed
                            // from the new settlement.
                            WaitDialog.dismiss();
                            totalreight();
                        }
                    } else {
                        // An empty message is reported, and confirming closes the screen.
                        btnOrderPay.setEnabled(true);//按钮可点击
                        MessageDialog.show(OrderConfirmActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AppManager.getAppManager().finishActivity(OrderConfirmActivity.this);
                            }
                        });
                    }
                    // 获取所有的收货地址
                    getAllReceivingAddress();
                } else {
                    // A non-OK status closes the loading dialog and shows the server message;
                    // confirming closes the screen.
                    WaitDialog.dismiss();
                    MessageDialog.show(OrderConfirmActivity.this, "", "\n" + apiBean.getMessage(), "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppManager.getAppManager().finishActivity(OrderConfirmActivity.this);
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network failure closes the screen once the user acknowledges it.
                WaitDialog.dismiss();
                MessageDialog.show(OrderConfirmActivity.this, "", "\n网络不佳！", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        AppManager.getAppManager().finishActivity(OrderConfirmActivity.this);
                    }
                });
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 查询 线上优惠券 并初始化好 使用优惠券信息
     */
    private void querySettleCouponOnLine() {
        // Sends the delivered goods to the coupon gateway and keeps the two largest returned
        // coupons in onlineCouponList. On success or failure it ends by calling chooseCouponCode
        // with both lists. When it follows the pickup query, offlineCouponList is already filled.
        Log.e("=", "2、【querySettleCouponOnLine: 查询线上优惠券】");//查询线上优惠券
        Map<String, Object> requestdata = new HashMap<String, Object>();
        // Gateway common parameters come first; the signed body then also carries the data object
        // built below.
        requestdata.putAll(getGatewayCommanParameter());
        JSONObject params = new JSONObject();
        BigDecimal sum = new BigDecimal("0");
        BigDecimal newFen = new BigDecimal("100");
        params.put("businessLine", "0");
        params.put("useChannel", "1");
        String userCode = getUserCode(this.getClass().getName(), "querySettleCoupon()");
        params.put("customerNo", userCode);
        // Each item becomes a single-quoted object string with amounts in fen. An activity item
        // priced 12.5 with quantity 2 gives 25.0 × 100 = 2500 and itemAmount '2500'. An item with
        // no activity code uses productPrice instead.
        List<String> itemList = new ArrayList();
        if (onLineGoods != null && onLineGoods.size() > 0) {
            for (int i = 0; i < onLineGoods.size(); i++) {
                OrderConfigureBean.ItemsBean itemsBean = onLineGoods.get(i);
                if (itemsBean != null) {
                    StringBuilder itemStr = new StringBuilder("");
                    BigDecimal tmp = null;
                    String activityNo = itemsBean.getActivityCode();
                    itemStr.append("{'itemSum':'" + itemsBean.getProductNum() + "'");
                    //   活动编号不为空，说明是 活动商品
                    if (!StringUtils.isEmpty(activityNo)) {
                        itemStr.append(",'activityNo':'" + activityNo + "'");
                        // Prices go through their decimal string form, so 12.5 × 2 is computed
                        // exactly as 25.0 in BigDecimal rather than in binary floating point.
                        tmp = new BigDecimal("" + itemsBean.getActivityPrice()).multiply(new BigDecimal("" + itemsBean.getProductNum()));

                    } else {
                        tmp = new BigDecimal("" + itemsBean.getProductPrice()).multiply(new BigDecimal("" + itemsBean.getProductNum()));
                    }
                    //乘以100，把元变为分！
                    tmp = tmp.multiply(newFen);
                    // intValue drops any fraction of a fen in the item string. The untruncated tmp
                    // is what gets added to sum, which is truncated once when sent as amount.
                    String nowItem = itemStr.append(",'itemAmount':'" + tmp.intValue() + "'").append(",'storeNo':'" + getStoreId() + "'").append(",'customerNo':'" + getUserCode("", "") + "'").append(",'goodsNo':'" + itemsBean.getProductId() + "'}").toString();
                    itemList.add(nowItem);
                    sum = sum.add(tmp);
                }
            }
        }
        params.put("amount", sum.intValue());
        // items goes out as List.toString: the object strings joined by ", " inside square
        // brackets.
        params.put("items", itemList.toString()); // productInfoList 转换成json 字符串赋值给 items
        params.put("needDetail", "1");
        requestdata.put("data", params);
        // The gateway signature covers the whole map, including data; sign is added after signing.
        String sign = ApiSignGateway.getSignAll(requestdata, this, 1, "");
        requestdata.put("sign", sign);
        String json = JSON.toJSONString(requestdata);
        MediaType MediaTypeJSON = MediaType.parse("application/json; charset=utf-8");
        okhttp3.RequestBody reqBody = RequestBody.create(MediaTypeJSON, json);
        String url = new UrlUtils().api_coupon_querySettleCoupon;
        // Posted as a JSON body with the sys-id header, tagged by URL.
        OkGo.post(url).headers("sys-id", "2013").tag(url)
                .upRequestBody(reqBody)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure no coupons are added, but coupon choice still runs, so totals
                        // are computed and the loading state ends.
                        super.onError(response);
                        WaitDialog.dismiss();
                        chooseCouponCode(onlineCouponList, offlineCouponList);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("=", "onSuccess:   获取线上的优惠券返回的数据：" + response.body());
                        try {
                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            int code = gatewayReturnBean.getCode();
                            // Only code 2000 with a non-empty items array adds coupons. Any other
                            // result, and any parsing exception caught below, leaves the list as
                            // it was.
                            if (code == 2000) {
                                String data = gatewayReturnBean.getData();
                                if (!StringUtils.isEmpty(data)) {
                                    JSONObject objectJson = JSON.parseObject(data);
                                    if (objectJson != null && objectJson.containsKey("items")) {
                                        String itemStr = objectJson.getString("items");
                                        if (!StringUtils.isEmpty(itemStr)) {
                                            List<CouponQueryInfoBean> couponQueryInfoBeanTmp = JSONObject.parseObject(itemStr, new TypeReference<List<CouponQueryInfoBean>>() {
                                            });
                                            if (couponQueryInfoBeanTmp != null && couponQueryInfoBeanTmp.size() > 0) {
                                                //从大到小进行排序
                                                Collections.sort(couponQueryInfoBeanTmp, new Comparator<CouponQueryInfoBean>() {
                                                    @Override
                                                    public int compare(CouponQueryInfoBean o1, CouponQueryInfoBean o2) {
                                                        // Sorts by denomination, largest first: 500, 300,
                                                        // 800 becomes 800, 500, 300.
                                                        int first = o1.getDenomination();
                                                        int second = o2.getDenomination();
                                                        int sub = first - second;
                                                        if (sub > 0) {
                                                            return -1;
                                                        } else if (sub < 0) {
                                                            return 1;
                                                        } else {
                                                            return 0;
                                                        }
                                                    }
                                                });
                                                //取面值最大的两张优惠券
                                                CouponQueryInfoBean couponQueryInfoLast2 = couponQueryInfoBeanTmp.get(0);
                                                // The second slot stays null when only one coupon
                                                // came back; both slots are still added so that
                                                // chooseCouponCode can read index 1.
                                                CouponQueryInfoBean couponQueryInfoLastSecone = null;
                                                if (couponQueryInfoBeanTmp.size() >= 2) {
                                                    couponQueryInfoLastSecone = couponQueryInfoBeanTmp.get(1);
                                                }
                                                onlineCouponList.add(0, couponQueryInfoLast2);
                                                onlineCouponList.add(1, couponQueryInfoLastSecone);
                                                // Marks the online coupon as in use; totalreight
                                                // applies it once copyValue has filled
                                                // onlineOrderCouponBean.
                                                useOnLineCoupon = true;
                                            }
                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {

                        }
                        //查询到线上优惠券后，在选择一个最优的线上线下优惠券
                        chooseCouponCode(onlineCouponList, offlineCouponList);
                    }
                });
    }

    /**
     * 查询 线下优惠券 并初始化好 使用优惠券信息
     */
    private void querySettleCouponOffLine() {
        // Same request shape as the online query, but over the pickup goods, keeping the two
        // largest coupons in offlineCouponList. Afterwards it runs the online query when delivered
        // goods exist and otherwise goes to chooseCouponCode, so the two queries run one after the
        // other.
        Log.e("=", "3、【querySettleCouponOnLine: 查询线下优惠券】");
        Map<String, Object> requestdata = new HashMap<String, Object>();
        requestdata.putAll(getGatewayCommanParameter());
        JSONObject params = new JSONObject();
        BigDecimal sum = new BigDecimal("0");
        BigDecimal newFen = new BigDecimal("100");
        params.put("businessLine", "0");
        params.put("useChannel", "1");
        String userCode = getUserCode(this.getClass().getName(), "querySettleCoupon()");
        params.put("customerNo", userCode);
        List<String> itemList = new ArrayList();
        if (offLineGoods != null && offLineGoods.size() > 0) {
            for (int i = 0; i < offLineGoods.size(); i++) {
                OrderConfigureBean.ItemsBean itemsBean = offLineGoods.get(i);
                if (itemsBean != null) {
                    StringBuilder itemStr = new StringBuilder("");
                    BigDecimal tmp = null;
                    String activityNo = itemsBean.getActivityCode();
                    itemStr.append("{'itemSum':'" + itemsBean.getProductNum() + "'");
                    //   活动编号不为空，说明是 活动商品
                    if (!StringUtils.isEmpty(activityNo)) {
                        itemStr.append(",'activityNo':'" + activityNo + "'");
                        tmp = new BigDecimal("" + itemsBean.getActivityPrice()).multiply(new BigDecimal("" + itemsBean.getProductNum()));

                    } else {
                        tmp = new BigDecimal("" + itemsBean.getProductPrice()).multiply(new BigDecimal("" + itemsBean.getProductNum()));
                    }
                    //乘以100，把元变为分！
                    tmp = tmp.multiply(newFen);
                    String nowItem = itemStr.append(",'itemAmount':'" + tmp.intValue() + "'").append(",'storeNo':'" + getStoreId() + "'").append(",'customerNo':'" + getUserCode("", "") + "'").append(",'goodsNo':'" + itemsBean.getProductId() + "'}").toString();
                    itemList.add(nowItem);
                    sum = sum.add(tmp);
                }
            }
        }
        params.put("amount", sum.intValue());
        params.put("items", itemList.toString()); // productInfoList 转换成json 字符串赋值给 items
        params.put("needDetail", "1");
        requestdata.put("data", params);
        String sign = ApiSignGateway.getSignAll(requestdata, this, 1, "");
        requestdata.put("sign", sign);
        String json = JSON.toJSONString(requestdata);
        MediaType MediaTypeJSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBody = RequestBody.create(MediaTypeJSON, json);
        String url = new UrlUtils().api_coupon_querySettleCoupon;
        OkGo.post(url).headers("sys-id", "2013").tag(url)
                .upRequestBody(reqBody)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                        // Even after a failure the chain continues, so an error here does not
                        // prevent online coupons from being fetched.
                        if (onLineGoods.size() > 0) {
                            querySettleCouponOnLine();
                        } else {
                            chooseCouponCode(onlineCouponList, offlineCouponList);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("===", "onSuccess:   获取线下的优惠券返回的数据：" + response.body());
                        try {
                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            int code = gatewayReturnBean.getCode();
                            if (code == 2000) {
                                String data = gatewayReturnBean.getData();
                                if (!StringUtils.isEmpty(data)) {
                                    JSONObject objectJson = JSON.parseObject(data);
                                    if (objectJson != null && objectJson.containsKey("items")) {
                                        String itemStr = objectJson.getString("items");
                                        if (!StringUtils.isEmpty(itemStr)) {
                                            List<CouponQueryInfoBean> couponQueryInfoBeanTmp = JSONObject.parseObject(itemStr, new TypeReference<List<CouponQueryInfoBean>>() {
                                            });
                                            if (couponQueryInfoBeanTmp != null && couponQueryInfoBeanTmp.size() > 0) {
                                                //从大到小进行排序
                                                Collections.sort(couponQueryInfoBeanTmp, new Comparator<CouponQueryInfoBean>() {
                                                    @Override
                                                    public int compare(CouponQueryInfoBean o1, CouponQueryInfoBean o2) {
                                                        int first = o1.getDenomination();
                                                        int second = o2.getDenomination();
                                                        int sub = first - second;
                                                        if (sub > 0) {
                                                            return -1;
                                                        } else if (sub < 0) {
                                                            return 1;
                                                        } else {
                                                            return 0;
                                                        }
                                                    }
                                                });
                                                //取面值最大的两张优惠券
                                                CouponQueryInfoBean couponQueryInfoLast2 = couponQueryInfoBeanTmp.get(0);
                                                CouponQueryInfoBean couponQueryInfoLastSecone = null;
                                                if (couponQueryInfoBeanTmp.size() >= 2) {
                                                    couponQueryInfoLastSecone = couponQueryInfoBeanTmp.get(1);
                                                }
                                                offlineCouponList.add(0, couponQueryInfoLast2);
                                                offlineCouponList.add(1, couponQueryInfoLastSecone);
                                                useOffLineCoupon = true;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A code other than 2000 only closes the loading dialog; the chain
                                // below still continues.
                                WaitDialog.dismiss();
                            }
                        } catch (Exception e) {

                        }
                        //查询到线下优惠券后，查询线上优惠券
                        if (onLineGoods.size() > 0) {
                            querySettleCouponOnLine();
                        } else {
                            //在选择一个最优的线上线下优惠券
                            chooseCouponCode(onlineCouponList, offlineCouponList);
                        }
                    }
                });
    }

    /**
     * Back closes through AppManager. true is returned for every key, so all key events are
     * consumed here, not only Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
        }
        return true;
    }

    /**
     * 新订单微服务接口 提交订单
     */
    private void orderSubmitOrder(List<OrderConfigureBean.ItemsBean> itemsBeans, final double userTransferAmount,
                                  final double companyTransferAmount, final int orderType,
                                  final int payMethod, final String contactCellPhone,
                                  final String contactName, final String addressDetail,
                                  final String arriveBeginDate, final String arriveEndDate,
                                  String provinceCode, String cityCode, String countyCode, String coinAmount) {
        ((PropertyCollageApp) getApplicationContext()).imdata.setIsOrderCode(false);
        // Builds and signs the create-order request from the given items, freight, contact and
        // region. It adds this activity's totalAmount, coupon beans, activity fees and pickup
        // contact, then posts the request. On success it starts Alipay or the WeChat mini program
        // when payPrice is positive, and otherwise opens the result page directly. Network errors
        // and non-OK statuses make the pay button usable again.
        Map<String, Object> requestdata = new HashMap<String, Object>();
        // The integer store id, whereas the coupon calls send the string form from getStoreId.
        requestdata.put("shopId", getStoreIdInt());
        requestdata.put("arriveBeginDate", arriveBeginDate);//到货开始时间
        requestdata.put("arriveEndDate", arriveEndDate);//到货结束时间
        requestdata.put("userCode", getUserCode(this.getClass().getName(), "orderSubmitOrder()"));
        //订单项
        Map<String, Object> orderItem = new HashMap<String, Object>();
        List<Map<String, Object>> productItems = new ArrayList<Map<String, Object>>();
        Map<String, List<Map<String, Object>>> activityOrderItems = new HashMap<String, List<Map<String, Object>>>();
        if (itemsBeans != null && itemsBeans.size() > 0) {
            for (int i = 0; i < itemsBeans.size(); i++) {
                OrderConfigureBean.ItemsBean itemsBean = itemsBeans.get(i);
                if (itemsBean != null) {
                    int orderSourceType = itemsBean.getOrderSourceType();
                    //子项
                    Map<String, Object> items = new HashMap<String, Object>();
                    // Two equal maps per item: the first goes into productItems, and the second
                    // into activityOrderItems when the item is an activity item.
                    Map<String, Object> items2 = new HashMap<String, Object>();
                    items.put("amount", itemsBean.getProductNum());
                    items2.put("amount", itemsBean.getProductNum());
                    // Same price rule as totalreight: the activity price when an activity code is
                    // set, the product price otherwise.
                    if (!StringUtils.isEmpty(itemsBean.getActivityCode())) {
                        items.put("price", itemsBean.getActivityPrice());
                        items2.put("price", itemsBean.getActivityPrice());
                    } else {
                        items.put("price", itemsBean.getProductPrice());
                        items2.put("price", itemsBean.getProductPrice());
                    }
                    items.put("productId", itemsBean.getProductId());
                    items2.put("productId", itemsBean.getProductId());
                    items.put("sourceType", itemsBean.getOrderSourceType());
                    items2.put("sourceType", itemsBean.getOrderSourceType());
                    switch (orderSourceType) {
                        case 1:
                            break;
                        case 2:
                            break;
                        // Activity items are also listed under their activity code, as a list
                        // holding this one item.
                        case 3:
                            //活动子订单 按活动编号归类
                            String activityCode = itemsBean.getActivityCode();
                            items.put("activityCode", activityCode);
                            items2.put("activityCode", activityCode);
                            List<Map<String, Object>> itemsList2 = new ArrayList<Map<String, Object>>();
                            itemsList2.add(items2);
                            activityOrderItems.put(activityCode, itemsList2);
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                    }
                    productItems.add(items);
                }
            }
        }
        orderItem.put("activityOrderItems", activityOrderItems);
        requestdata.put("orderItem", orderItem);
        requestdata.put("productItems", productItems);
        // Zero freight is sent as the string "0" and any other value as a number.
        // companyTransferAmount is a string either way.
        if (userTransferAmount == 0) {
            requestdata.put("userTransferAmount", "0");
        } else {
            requestdata.put("userTransferAmount", userTransferAmount);
        }
        if (companyTransferAmount == 0) {
            requestdata.put("companyTransferAmount", "0");
        } else {
            requestdata.put("companyTransferAmount", companyTransferAmount + "");
        }
        // The field from the last totalreight run, already net of coupons, freight and coins.
        requestdata.put("totalAmount", totalAmount);//总金额
        requestdata.put("remark", remark);//备注
        requestdata.put("payMethod", payMethod);//支付方式
        requestdata.put("orderType", orderType);//订单类型
        requestdata.put("contactCellPhone", contactCellPhone);//联系人手机号
        requestdata.put("contactName", contactName);//联系人姓名
        requestdata.put("addressDetail", addressDetail);//联系人地址详情
        //活动编号相关信息
        if (activityCodeBeanMap != null && activityCodeBeanMap.size() > 0) {
            // One element per activity code, with its company and user transfer amounts.
            List<Map<String, Object>> listMapActivityCode = new ArrayList<Map<String, Object>>();
            for (String key : activityCodeBeanMap.keySet()) {
                ActivityCodeBean activityCodeBean = activityCodeBeanMap.get(key);
                Map<String, Object> activityCodeMap = new HashMap<String, Object>();
                activityCodeMap.put("companyTransferAmount", activityCodeBean.getCompanyTransferAmount());
                activityCodeMap.put("userTransferAmount", activityCodeBean.getUserTransferAmount());
                //把单品活动信息传过去
                activityCodeMap.put("activityCode", key);
                listMapActivityCode.add(activityCodeMap);
            }
            requestdata.put("activityDeliveryAmount", listMapActivityCode);
        } else {
            requestdata.put("activityDeliveryAmount", new ArrayList<Map<String, Object>>());
        }
        // Pickup contact fields are sent for order types 2 and 3, as empty strings when the pickup
        // address is missing.
        if (orderType == 2 || orderType == 3) { //自提
            if (this.addressBean != null) {
                requestdata.put("pickUpPhone", this.addressBean.getContactCellPhone());
                requestdata.put("pickUpName", this.addressBean.getContactName());
            } else {
                requestdata.put("pickUpPhone", "");
                requestdata.put("pickUpName", "");
            }
        }
        // A coupon is included only when its side is in use and has a bean. Its price is converted
        // from fen to yuan, for example 1250 → 12.5. Division by 100 always terminates, so the
        // scale-free divide cannot throw here.
        if (useOnLineCoupon && this.onlineOrderCouponBean != null) {
            Map<String, Object> onlieneCoupon = new HashMap<String, Object>();
            onlieneCoupon.put("couponCode", onlineOrderCouponBean.getCouponCode());
            // The online coupon carries a single activity code, the first one copyValue stored.
            // The pickup coupon below sends its comma-joined list or an empty string.
            String activityCode = onlineOrderCouponBean.getActivityCode();
            if (!StringUtils.isEmpty(activityCode)) {
                onlieneCoupon.put("activityCodes", activityCode);
            }
            onlieneCoupon.put("type", onlineOrderCouponBean.getType());
            onlieneCoupon.put("productIds", onlineOrderCouponBean.getProductId());
            BigDecimal a1 = new BigDecimal("" + onlineOrderCouponBean.getPrice());
            BigDecimal a2 = new BigDecimal("100");
            BigDecimal a3 = a1.divide(a2);
            double ss = a3.doubleValue();
            onlieneCoupon.put("price", "" + ss);
            requestdata.put("onlineCoupon", onlieneCoupon);
        }
        if (useOffLineCoupon && this.offlineOrderCouponBean != null) {
            Map<String, Object> offlieneCoupon = new HashMap<String, Object>();
            offlieneCoupon.put("couponCode", offlineOrderCouponBean.getCouponCode());
            offlieneCoupon.put("type", offlineOrderCouponBean.getType());
            offlieneCoupon.put("productIds", offlineOrderCouponBean.getProductId());
            String activityCodeStr = offlineOrderCouponBean.getActivityCodes();
            if (!StringUtils.isEmpty(activityCodeStr)) {
                offlieneCoupon.put("activityCodes", activityCodeStr);
            } else {
                offlieneCoupon.put("activityCodes", "");
            }
            BigDecimal a1 = new BigDecimal("" + offlineOrderCouponBean.getPrice());
            BigDecimal a2 = new BigDecimal("100");
            BigDecimal a3 = a1.divide(a2);
            double ss = a3.doubleValue();
            offlieneCoupon.put("price", "" + ss);
            requestdata.put("offlineCoupon", offlieneCoupon);
        }
        requestdata.put("orderChannel", "2013");
        requestdata.put("provinceCode", provinceCode);
        requestdata.put("cityCode", cityCode);
        requestdata.put("countyCode", countyCode);
        requestdata.put("coinAmount", coinAmount);
        // Signed over every field above; the map is then sent both as the JSON body and as request
        // parameters.
        String sign = ApiSign.getSignObject(requestdata, "YOUR_API_SIGN_KEY");
        requestdata.put("sign", sign);
        String json = JSON.toJSONString(requestdata);
        //json数据
        MediaType MediaTypeJSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBodyJSON = RequestBody.create(MediaTypeJSON, json);
        UrlUtils urlUtils = new UrlUtils();
        PostRequest<String> postRequest = OkGo
                .post(urlUtils.api_sopHousingOrder_createOrder).tag(urlUtils.api_sopHousingOrder_createOrder)
                .isMultipart(false)
                .upRequestBody(reqBodyJSON).paramsObject(requestdata);
        postRequest.execute(new StringCallback() {

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog stays up until onSuccess or onError closes it.
                WaitDialog.show(OrderConfirmActivity.this, "订单确认中");
            }

            @Override
            public void onSuccess(Response<String> response) {    //处理返回结果
                WaitDialog.dismiss();
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    String mess = apiBean.getMessage();
                    if (apiBean.getStatus().equals("OK")) {
                        if (!StringUtils.isEmpty(apiBean.getMessage())) {
                            // payMethod here is the parameter captured when the order was
                            // submitted, not the field.
                            if (payMethod == 0) {
                                JSONObject jsonObject = JSONObject.parseObject(apiBean.getMessage());
                                String aliPay = jsonObject.getString("aliPay");
                                double payPrice = jsonObject.getDoubleValue("payPrice");
                                String orderGroupCode = jsonObject.getString("businessCode");
                                if (!StringUtils.isEmpty(orderGroupCode)) {
                                    orderGroupCodeS = orderGroupCode;
                                }
                                //如果金额大于0，那么走支付，否则不走支付，返回订单详情界面
                                if (payPrice > 0) {
                                    // Only a positive payPrice goes to Alipay, and only if the app
                                    // is installed. An order fully covered by coupons and coins
                                    // skips payment and goes to the success page.
                                    Boolean installedAliPay = AliPayApiTools.checkAliPayInstalled(OrderConfirmActivity.this);
                                    if (installedAliPay) {
                                        if (!StringUtils.isEmpty(aliPay)) {
                                            payV2(aliPay);
                                        }
                                    } else {
                                        MessageDialog.show(OrderConfirmActivity.this, "", "\n您的手机上未安装支付宝app,\n请先安装后再支付");
                                    }
                                } else {
                                    //跳转到 提交订单成功界面
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("payResult", true);
                                    bundle.putInt("intoType", intoType);
                                    bundle.putString("orderGroupCode", orderGroupCodeS);
                                    final Intent itOrder = new Intent(OrderConfirmActivity.this,
                                            OrderPayResultActivity.class);
                                    itOrder.putExtras(bundle);
                                    // The result page starts after 300 ms with request code 13.
                                    // When it answers with resultCode 13, onActivityResult
                                    // forwards that result and closes this screen too.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivityForResult(itOrder, 13);
                                        }
                                    }, 300);
                                }
                            } else if (payMethod == 8) {
                                JSONObject jsonObject = JSON.parseObject(mess);
                                if (jsonObject != null && jsonObject.containsKey("businessCode")) {
                                    String orderGroupCode = jsonObject.getString("businessCode");
                                    if (!StringUtils.isEmpty(orderGroupCode)) {
                                        orderGroupCodeS = orderGroupCode;
                                    }
                                    double payPrice = jsonObject.getDoubleValue("payPrice");
                                    if (payPrice > 0) { //有钱支付
                                        if (!StringUtils.isEmpty(orderGroupCode)) {
                                            PropertyCollageApp collageApp = (PropertyCollageApp) getApplicationContext();
                                            // The order code and pay type 1 are stored in app
                                            // state before the mini program is launched.
                                            collageApp.imdata.setWechatOrderGroup(orderGroupCode);
                                            collageApp.imdata.setWechatPayType(1);
                                            // For a business code G1 the path is
                                            // /pages/apppay/apppay?orderGroupCode=G1.
                                            String path = "/pages/apppay/apppay?orderGroupCode=" + orderGroupCode;
                                            Log.e("==", "onSuccess: 路径 ==== " + path);
                                            //跳转小程序支付
                                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                            // The environment flag picks the release mini program
                                            // when false and the preview build when true.
                                            if (!collageApp.imdata.getEnvironmental()) {
                                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                            } else {
                                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                                            }
                                            req.userName = "YOUR_MINI_PROGRAM_USERNAME";
                                            req.path = path;
                                            api.sendReq(req);
                                        }
                                    } else {
                                        //跳转到 提交订单成功界面
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("payResult", true);
                                        bundle.putInt("intoType", intoType);
                                        bundle.putString("orderGroupCode", orderGroupCodeS);
                                        final Intent itOrder = new Intent(OrderConfirmActivity.this,
                                                OrderPayResultActivity.class);
                                        itOrder.putExtras(bundle);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startActivityForResult(itOrder, 13);
                                            }
                                        }, 300);
                                    }
                                }
                            }
                        } else {
                            MessageDialog.show(OrderConfirmActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                        }
                        // After any OK status, the app state is flagged so home data, the cart and
                        // the order counts refresh.
                        PropertyCollageApp collageApp = (PropertyCollageApp) getApplicationContext().getApplicationContext();
                        collageApp.imdata.setHomeDataRefresh(true);
                        collageApp.imdata.setShoppingCartState(1);
                        collageApp.imdata.setOrderAndShopNumberState(true);
                    } else {
                        btnOrderPay.setEnabled(true);//按钮可点击
                        // Code 1071 offers to open BindVillageTwoActivity. Returning with
                        // resultCode 10 reloads the settlement through onActivityResult.
                        if (apiBean.getCode() == 1071) {
                            SelectDialog.show(OrderConfirmActivity.this, "", "\n" + mess, "去设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("ordertype", 1);
                                    goToActivity(OrderConfirmActivity.this, BindVillageTwoActivity.class, bundle, true, 10);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                        } else {
                            btnOrderPay.setEnabled(true);//按钮可点击
                            MessageDialog.show(OrderConfirmActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onError(Response<String> response) {
                // Network error: the pay button becomes usable again and a timeout tip is shown.
                btnOrderPay.setEnabled(true);//按钮可点击
                WaitDialog.dismiss();
                TipDialog.show(OrderConfirmActivity.this, "网络连接超时", 0);
            }
        });
    }

    /**
     * PayTask.payV2 runs on a new thread because the SDK call must not run on the main thread, as
     * the note below says. Its result map is posted to payHandler and handled on the main thread.
     */
    public void payV2(final String payStr) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderConfirmActivity.this);
                Map<String, String> result = alipay.payV2(payStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Turns the Alipay result into the result page. Status 9000 opens it with payResult true and
     * any other status with false; both pass intoType and orderGroupCodeS and use request code 13.
     */
    class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map built in payV2, which is the only sender of
                    // SDK_PAY_FLAG in this class.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        //跳转到 提交订单成功界面
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("payResult", true);
                        bundle.putInt("intoType", intoType);
                        bundle.putString("orderGroupCode", orderGroupCodeS);
                        final Intent itOrder = new Intent(OrderConfirmActivity.this,
                                OrderPayResultActivity.class);
                        itOrder.putExtras(bundle);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(itOrder, 13);
                            }
                        }, 300);


                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        //跳转到 支付结果界面
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("payResult", false);
                        bundle.putInt("intoType", intoType);
                        bundle.putString("orderGroupCode", orderGroupCodeS);
                        final Intent itOrder = new Intent(OrderConfirmActivity.this,
                                OrderPayResultActivity.class);
                        itOrder.putExtras(bundle);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(itOrder, 13);
                            }
                        }, 300);
                    }
                    break;
                }

            }
        }
    }

    /**
     * Adapter callback when a coupon row is clicked: ticks the dialog's "no coupon" box exactly
     * when no row is left selected.
     */
    @Override
    public void rightOnClick(int txtResId) {
        // showCouponDialog must have run first, because both the builder and the adapter are read
        // here.
        mSeePriceDialogBuilder.getCbSelsect().setChecked(orderConfirmCouponListAdapter.getCheckItem() == null);
    }

    /**
     * Loads the user's addresses and keeps the first one marked isDefault 1 as
     * receivingAddresNewBean, then shows it or the prompt to choose an address. Errors are
     * ignored, leaving the address views as they were.
     */
    private void getAllReceivingAddress() {
        Map<String, Object> requestdataAddr = new HashMap<String, Object>();
        String userCode = getUserCode(this.getClass().getName(), "getAllReceivingAddress()");
        requestdataAddr.put("userCode", userCode);
        String url = new UrlUtils().api_CusHousingAddress_getAddressList;
        GetRequest<String> getRequest = OkGo.get(url).tag(url).params(requestdataAddr);
        getRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                if (apiBean.getStatus().equals("OK")) {
                    String message = apiBean.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        // An empty array clears any address held before.
                        if (message.equals("[]")) {
                            receivingAddresNewBean = null;
                        } else {
                            List<ReceivingAddresNewBean> receivingAddresBeanList = JSONObject.parseObject(message, new TypeReference<ArrayList<ReceivingAddresNewBean>>() {
                            });
                            if (receivingAddresBeanList != null && receivingAddresBeanList.size() > 0) {
                                for (int i = 0; i < receivingAddresBeanList.size(); i++) {
                                    ReceivingAddresNewBean nowReceivingAddressBeanTmp = receivingAddresBeanList.get(i);
                                    if (nowReceivingAddressBeanTmp != null) {
                                        if (nowReceivingAddressBeanTmp.getIsDefault() == 1) {
                                            //当前为默认地址
                                            receivingAddresNewBean = nowReceivingAddressBeanTmp;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // No default address: the selector is hidden, and the prompt to choose an
                        // address is shown only when there are delivered goods.
                        if (receivingAddresNewBean == null) {
                            linAdressSelectVis.setVisibility(View.GONE);
                            if (onLineGoods != null && onLineGoods.size() > 0) {
                                linAdressSelectVis.setVisibility(View.GONE);
                                orderAdressTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            linAdressSelectVis.setVisibility(View.VISIBLE);
                            String name = receivingAddresNewBean.getContactName();
                            String phone = receivingAddresNewBean.getContactCellPhone();
                            // The name and phone line is set only when both are present; otherwise
                            // it keeps its earlier text.
                            if (!StringUtils.isAllBlank(name) && (!StringUtils.isEmpty(phone))) {
                                tvShow1.setText(name + "  " + phone);
                            }
                            String address = receivingAddresNewBean.getContactAddress();
                            if (!StringUtils.isEmpty(address)) {
                                tvShow2.setText(address);
                            } else {
                                tvShow2.setText("");
                            }
                            linAdressSelectVis.setVisibility(View.VISIBLE);
                            ivSelectAddr.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }


            @Override
            public void onError(Response<String> response) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * 时间小于等于9的，+“0”补位
     */
    public static String NumFormat(long num) {
        // Pads by string length: 5 → "05", 12 → "12"; -5 already has two characters and stays
        // "-5".
        if (String.valueOf(num).length() < 2)
            return "0" + num;
        else
            return String.valueOf(num);
    }


    /**
     * Dispatches on resultCode, not requestCode. 13 means the pay result page finished; its data
     * is forwarded to this screen's caller before this screen closes. 998 carries the picked
     * address. 10 comes back from village binding and reloads the settlement.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 13) {
            setResult(13, data);
            AppManager.getAppManager().finishActivity(this);
        } else if (resultCode == 998) {
            btnOrderPay.setEnabled(true);//按钮可点击
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker returns the address under mReceivingAddresBean; null brings back
                    // the prompt and hides the selector.
                    ReceivingAddresNewBean addressBean = bundle.getParcelable("mReceivingAddresBean");
                    if (addressBean != null) {
                        receivingAddresNewBean = addressBean;
                        orderAdressTip.setVisibility(View.GONE);
                        linAdressSelectVis.setVisibility(View.VISIBLE);
                    } else {//选中的地址为空
                        orderAdressTip.setVisibility(View.VISIBLE);
                        linAdressSelectVis.setVisibility(View.GONE);
                    }
                    if (addressBean != null) {
                        String name = addressBean.getContactName();
                        String phone = addressBean.getContactCellPhone();
                        if (!StringUtils.isAllBlank(name) && (!StringUtils.isEmpty(phone))) {
                            tvShow1.setText(name + "  " + phone);
                        }
                        String address = addressBean.getContactAddress();
                        if (!StringUtils.isEmpty(address)) {
                            tvShow2.setText(address);
                        } else {
                            tvShow2.setText("");
                        }
                        linAdressSelectVis.setVisibility(View.VISIBLE);
                        ivSelectAddr.setVisibility(View.VISIBLE);
                    } else {
                        orderAdressTip.setVisibility(View.VISIBLE);
                        linAdressSelectVis.setVisibility(View.GONE);
                        ivSelectAddr.setVisibility(View.GONE);
                    }
                }
            }
        } else if (resultCode == 10) {
            btnOrderPay.setEnabled(true);//按钮可点击
            // Passes the current online discount as couponAmount, as totalreight does for its own
            // reload.
            getOrderInfo(chooseCouponOnLinePrice);//刷新所有数据！
        }
    }

    /**
     * 显示支付方式选择 对话框
     */
    private void showPayMethod() {
        // Opens a full-width bottom dialog whose height is a third plus an eighth of the screen:
        // for 1920 px, 640 + 240 = 880 px. Outside taps and Back do not close it, so only its
        // close button or pay button end it, and both make btnOrderPay usable again.
        bottomDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_method, null);
        bottomDialog.setContentView(contentView);
        //获取当前Activity所在的窗体
        Window dialogWindow = bottomDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        //获取屏幕的高度，设置高度为屏幕的1/3加1/8
        int height = getResources().getDisplayMetrics().heightPixels;
        int dialogHeight = height / 3 + height / 8;
        layoutParams.height = dialogHeight;
        contentView.setLayoutParams(layoutParams);
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        //点击外面不会消失
        bottomDialog.setCanceledOnTouchOutside(false);
        //点击返回不会消失
        bottomDialog.setCancelable(false);
        bottomDialog.show();
        //显示支付方式
        final Button tv_dialog_pay = contentView.findViewById(R.id.btn_dialog_pay);
        LinearLayout wechat = contentView.findViewById(R.id.ll_pay_method_wechat);
        LinearLayout alipay = contentView.findViewById(R.id.ll_pay_method_alipay);
        final CheckBox cb_weixin = contentView.findViewById(R.id.cb_weixin);
        final CheckBox cb_zhifubao = contentView.findViewById(R.id.cb_zhifubao);

        ImageButton iv_dialog_closed = contentView.findViewById(R.id.iv_dialog_closed);
        //默认微信支付
        payMethod = 8;
        // Each opening starts on WeChat, code 8. The button label shows totalAmount with two
        // decimals and changes with the chosen channel.
        cb_weixin.setChecked(true);
        cb_zhifubao.setChecked(false);
        tv_dialog_pay.setText("微信支付 ¥" + MoneyUtils.formatDoubleTwoPoint(totalAmount));
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 8;//微信支付方式
                cb_weixin.setChecked(true);
                cb_zhifubao.setChecked(false);
                tv_dialog_pay.setText("微信支付 ¥" + MoneyUtils.formatDoubleTwoPoint(totalAmount));
            }
        });
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 0;//支付宝支付方式
                cb_zhifubao.setChecked(true);
                cb_weixin.setChecked(false);
                tv_dialog_pay.setText("支付宝支付 ¥" + MoneyUtils.formatDoubleTwoPoint(totalAmount));
            }
        });
        iv_dialog_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击关闭按钮
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                btnOrderPay.setEnabled(true);//按钮可点击
            }
        });
        // Closes the dialog and submits. For WeChat, the app's order-code flag is cleared and pay
        // type 1 is stored first.
        tv_dialog_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击按钮支付
                btnOrderPay.setEnabled(true);//按钮可点击
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                if (payMethod == 8) { //微信支付
                    PropertyCollageApp collageApp = (PropertyCollageApp) getApplicationContext();
                    collageApp.imdata.setIsOrderCode(false);
                    collageApp.imdata.setWechatPayType(1);
                }
                //配送和自提根据 orderTypeIn 判断！2自提，1快递！
                if (orderTypeIn == 2) {
                    // Self-pickup sends zero freight, the settlement's pickup contact and empty
                    // region codes. Delivery, in the else branch, sends the settlement freight and
                    // the chosen address with its province, city and district ids as strings. Both
                    // send every settlement item and the coin amount as text.
                    List<OrderConfigureBean.ItemsBean> items = orderConfigureBean.getItems();//提货商品
                    if (items != null && items.size() > 0) {
                        //自提
                        orderSubmitOrder(items, 0, 0, orderTypeIn,
                                payMethod, addressBean.getContactCellPhone(), addressBean.getContactName(),
                                addressBean.getAddressDetail(), arriveBeginDateIn,
                                arriveEndDateIn, "", "", "", "" + useHousingCoin);
                    } else {
                        Toasty.normal(OrderConfirmActivity.this, "订单信息为空，请重新获取").show();
                    }
                } else {
                    List<OrderConfigureBean.ItemsBean> items = orderConfigureBean.getItems();
                    if (items != null && items.size() > 0) {
                        //配送已经设置,收货地址
                        orderSubmitOrder(items, userTransferAmountTotal, 0, orderTypeIn,
                                payMethod, receivingAddresNewBean.getContactCellPhone(), receivingAddresNewBean.getContactName(),
                                receivingAddresNewBean.getContactAddress(), arriveBeginDateIn, arriveEndDateIn, receivingAddresNewBean.getProvinceId() + "",
                                receivingAddresNewBean.getCityId() + "", receivingAddresNewBean.getDistrictId() + "", "" + useHousingCoin);
                    } else {
                        Toasty.normal(OrderConfirmActivity.this, "订单信息为空，请重新获取").show();
                    }
                }

            }
        });
    }

    /**
     * Delivered goods (online) and pickup goods (offline) from the last settlement, rebuilt by
     * getOrderInfo. The coupon requests and the coupon matching in totalreight read them.
     */
    private ArrayList<OrderConfigureBean.ItemsBean> onLineGoods = new ArrayList<>(); //所有的线上商品
    private ArrayList<OrderConfigureBean.ItemsBean> offLineGoods = new ArrayList<>();//所有的可提货商品

    @BindView(R.id.ll_on_line_total)
    LinearLayout llOnLineTotal;

    /**
     * 计算所有金额和数量
     */
    public void totalreight() {
        // Recomputes every displayed total: item subtotals per group, coupon discounts, delivery
        // fee, coins, the payable totalAmount and the free-shipping hint. It starts from the raw
        // item prices on each call, so it can run any number of times without discounts stacking.
        // On the first pass, a positive online discount triggers one settlement reload.
        Log.e("=", "totalreight:  【统计金额等】");
        // Nothing is computed before a settlement arrives or when it has no items.
        if (orderConfigureBean == null) {
            return;
        }
        if (shoppingCartGoodInfoBeanList != null && shoppingCartGoodInfoBeanList.size() == 0) {
            return;
        }
        //主要就是展示全部金额 和 自提金额
        boolean isAllShowFreeShipping = true;//全部线上商品都包邮的话 那么展示已包邮
        boolean isShowYouhuiquan = false;// 是否展示条形码标签
        BigDecimal totalAllOnLinePrice = new BigDecimal("0");//所有线上商品总额
        BigDecimal onlinePrice2 = new BigDecimal("0");//线上商品 总额
        BigDecimal offlinePrice = new BigDecimal("0");//线下商品 总额

        // orderAmount is the spend needed for free shipping, compared at the end with the
        // delivered subtotal.
        BigDecimal userTransAmount = new BigDecimal("" + orderConfigureBean.getOrderAmount());//满额包邮金额

        for (int i = 0; i < shoppingCartGoodInfoBeanList.size(); i++) {
            OrderConfigureBean.ItemsBean shoppingCartGoodInfoBean = shoppingCartGoodInfoBeanList.get(i);
            if (shoppingCartGoodInfoBean != null) {
                int cartGoodNum = shoppingCartGoodInfoBean.getProductNum();//数量
                int goodStoreCount = shoppingCartGoodInfoBean.getStockNum(); //库存
                int freeShippingHeader = shoppingCartGoodInfoBean.getFreeShippingHeader();//是否包邮，1是
                //如果活动编号存在，那么就得到使用 活动价格，否则产品的 价格
                double activityPrice = 0.0;
                // Same price rule as orderSubmitOrder: the activity price when an activity code is
                // set, the product price otherwise.
                if (!StringUtils.isEmpty(shoppingCartGoodInfoBean.getActivityCode())) {
                    activityPrice = shoppingCartGoodInfoBean.getActivityPrice();
                } else {
                    activityPrice = shoppingCartGoodInfoBean.getProductPrice();
                }
                BigDecimal priceBc = new BigDecimal(activityPrice + "");
                BigDecimal countBc = new BigDecimal(cartGoodNum + "");
                BigDecimal lineTotal = priceBc.multiply(countBc);
                // The activity method picks the group: null, 0 and 1 count as delivered, 2 as
                // pickup, other values neither. Every settlement item is priced here, including
                // source types that getOrderInfo left out of both lists.
                Integer methodType = shoppingCartGoodInfoBean.getActivityMethod();// 0、1配送  2自提
                if (methodType == null) {
                    methodType = 0;
                }
                switch (methodType) {
                    case 0:
                    case 1:
                        totalAllOnLinePrice = totalAllOnLinePrice.add(lineTotal);//线上总金额
                        onlinePrice2 = onlinePrice2.add(lineTotal);
                        // Any delivered line shows the label strip. One delivered line without a
                        // free-shipping header of 1 turns off the all-free-shipping state.
                        if (freeShippingHeader == 1) {
                            isShowYouhuiquan = true;
                        } else {
                            isShowYouhuiquan = true;
                            isAllShowFreeShipping = false;
                        }
                        break;
                    case 2:
                        offlinePrice = offlinePrice.add(lineTotal);//线下总金额
                        break;
                }
            }
        }
        if (isShowYouhuiquan) {
            llLabel.setVisibility(View.VISIBLE);
        } else {
            llLabel.setVisibility(View.GONE);
        }
        //线上产品总价格，优惠券是对产品总价
        onlineGoodTotalPrice = onlinePrice2.doubleValue();
        tvOnLineGoodTotalPrice.setText("¥" + MoneyUtils.formatDouble(onlineGoodTotalPrice));
        //线下产品总价格
        offlineGoodTotalPrice = offlinePrice.doubleValue();
        tvOffLineGoodTotalPrice.setText("¥" + MoneyUtils.formatDouble(offlineGoodTotalPrice));

        //优惠券使用类型： 1任意，2单品，4活动；优惠金额为分，进行除以100
        BigDecimal bl100 = new BigDecimal("100");
        // Coupon prices are in fen and divided by 100. Type 1 discounts the whole delivered
        // subtotal, type 2 only lines whose product id is in matchGoodsNo, and type 4 only lines
        // whose activity code is in useActivity.
        if (onlineOrderCouponBean != null) {
            if (useOnLineCoupon) {
                BigDecimal onlieCouponPirceBigdecial = new BigDecimal("" + onlineOrderCouponBean.getPrice()).divide(bl100);
                String applyType = onlineOrderCouponBean.getType();
                if (!StringUtils.isEmpty(applyType)) {
                    if (applyType.equals("1")) {
                        // The discount is capped at the eligible amount. A 5.00 coupon on a 30.00
                        // subtotal leaves 25.00 and a discount of 5.0; on a 3.00 subtotal it
                        // leaves 0 and a discount of 3.0.
                        if (onlinePrice2.doubleValue() > onlieCouponPirceBigdecial.doubleValue()) {
                            //优惠券为正常的
                            onlinePrice2 = onlinePrice2.subtract(onlieCouponPirceBigdecial);
                            chooseCouponOnLinePrice = onlieCouponPirceBigdecial.doubleValue();
                        } else {
                            //全部抵扣
                            chooseCouponOnLinePrice = onlinePrice2.doubleValue();
                            onlinePrice2 = onlinePrice2.subtract(onlinePrice2);
                        }
                    } else if (applyType.equals("2")) {
                        List<String> productIds = onlineOrderCouponBean.getMatchGoodsNo();
                        BigDecimal productIdBL = new BigDecimal("0");
                        if (productIds != null && productIds.size() > 0) {
                            for (int i = 0; i < productIds.size(); i++) {
                                String productIdOne = productIds.get(i);
                                if (!StringUtils.isEmpty(productIdOne)) {
                                    //遍历所有 线上商品id
                                    for (int j = 0; j < onLineGoods.size(); j++) {
                                        OrderConfigureBean.ItemsBean itemsBean = onLineGoods.get(j);
                                        if (itemsBean != null) {
                                            // Ids are compared in string form, and the inner loop
                                            // stops at the first matching line, so each listed id
                                            // adds one line, at productPrice.
                                            if (("" + itemsBean.getProductId()).equals(productIdOne)) {
                                                BigDecimal price = new BigDecimal("" + itemsBean.getProductPrice());
                                                BigDecimal quantity = new BigDecimal("" + itemsBean.getProductNum());
                                                BigDecimal lineTotal = price.multiply(quantity);
                                                productIdBL = productIdBL.add(lineTotal);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Type 2 example: a 10.00 coupon with matched lines totalling 8.00
                        // subtracts 8.00 from the whole delivered subtotal.
                        if (productIdBL.doubleValue() > onlieCouponPirceBigdecial.doubleValue()) {
                            //优惠券为正常的
                            onlinePrice2 = onlinePrice2.subtract(onlieCouponPirceBigdecial);
                            chooseCouponOnLinePrice = onlieCouponPirceBigdecial.doubleValue();
                        } else {
                            //全部抵扣
                            onlinePrice2 = onlinePrice2.subtract(productIdBL);
                            chooseCouponOnLinePrice = productIdBL.doubleValue();
                        }
                    } else if (applyType.equals("4")) {
                        BigDecimal productActivityBL = new BigDecimal("0");
                        //遍历所有活动商品匹号
                        List<String> activCodeLits = onlineOrderCouponBean.getUseActivity();
                        if (activCodeLits != null && activCodeLits.size() > 0) {
                            for (int i = 0; i < activCodeLits.size(); i++) {
                                String activCode = activCodeLits.get(i);
                                if (!StringUtils.isEmpty(activCode)) {
                                    //遍历所有 线上商品
                                    for (int j = 0; j < onLineGoods.size(); j++) {
                                        OrderConfigureBean.ItemsBean itemsBean = onLineGoods.get(j);
                                        if (itemsBean != null) {
                                            String code = itemsBean.getActivityCode();
                                            if (!StringUtils.isEmpty(code)) {
                                                // Unlike type 2, every line whose activity code is
                                                // listed adds, priced at its activity price.
                                                if (code.equals(activCode)) {
                                                    BigDecimal price;
                                                    if (!StringUtils.isEmpty(itemsBean.getActivityCode())) {
                                                        price = new BigDecimal("" + itemsBean.getActivityPrice());
                                                    } else {
                                                        price = new BigDecimal("" + itemsBean.getProductPrice());
                                                    }
                                                    BigDecimal quantity = new BigDecimal("" + itemsBean.getProductNum());
                                                    BigDecimal lineTotal = price.multiply(quantity);
                                                    productActivityBL = productActivityBL.add(lineTotal);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (productActivityBL.doubleValue() > onlieCouponPirceBigdecial.doubleValue()) {
                            //优惠券为正常的
                            chooseCouponOnLinePrice = onlieCouponPirceBigdecial.doubleValue();
                            onlinePrice2 = onlinePrice2.subtract(onlieCouponPirceBigdecial);
                        } else {
                            //全部抵扣
                            chooseCouponOnLinePrice = productActivityBL.doubleValue();
                            onlinePrice2 = onlinePrice2.subtract(productActivityBL);
                        }
                    }
                }
                //线上优惠券
                tvOnlineCoupon.setText("-¥" + MoneyUtils.formatDouble(chooseCouponOnLinePrice));
                // The label shows what was actually subtracted, which can be less than the
                // coupon's face value.
                tvOnlineCouponTip.setVisibility(View.VISIBLE);
            } else {
                // A bean exists but is switched off: no discount, and chooseCouponOnLinePrice goes
                // back to 0, which also feeds the free-shipping gap.
                tvOnlineCoupon.setText("不使用优惠券");
                tvOnlineCouponTip.setVisibility(View.INVISIBLE);
                chooseCouponOnLinePrice = 0.0d;
            }
            Log.e("==", "totalreight: 线上优惠券不为空");
        } else {
            tvOnlineCoupon.setText("-￥0");
            tvOnlineCoupon.setText("无可用券");
            tvOnlineCouponTip.setVisibility(View.INVISIBLE);
            Log.e("==", "totalreight: 线上优惠券为空");
            chooseCouponOnLinePrice = 0.0d;
        }

        double onlinePriceDouble2 = onlinePrice2.doubleValue();//线上金额进行展示统计
        // A negative delivered subtotal is shown and added as 0.
        if (onlinePriceDouble2 < 0) {
            onlinePriceDouble2 = 0;
        }
        double deliveryFee = orderConfigureBean.getDeliveryFee();//快递费用
        // The delivered total shown includes the settlement's delivery fee.
        double freDouble = new BigDecimal(onlinePriceDouble2 + "").add(new BigDecimal(deliveryFee + "")).doubleValue();
        tvTotalOnLinePrice.setText("¥" + MoneyUtils.formatDouble(freDouble));//线上总额

        //线下产品总价格，优惠券是对产品总价
        if (offlineOrderCouponBean != null) {
            Log.e("==", "totalreight: 线下优惠券不为空");
            // The pickup coupon uses the same three types and the same cap as the online one, over
            // offLineGoods.
            if (useOffLineCoupon) { //采用的优惠券
                BigDecimal offlieCouponPirceBigdecial = new BigDecimal("" + offlineOrderCouponBean.getPrice()).divide(bl100);
                String applyType = offlineOrderCouponBean.getType();
                if (!StringUtils.isEmpty(applyType)) {
                    if (applyType.equals("1")) {
                        if (offlinePrice.doubleValue() > offlieCouponPirceBigdecial.doubleValue()) {
                            //优惠券为正常的
                            offlinePrice = offlinePrice.subtract(offlieCouponPirceBigdecial);
                            chooseCouponOffLinePrice = offlieCouponPirceBigdecial.doubleValue();
                        } else {
                            //全部抵扣
                            chooseCouponOffLinePrice = offlinePrice.doubleValue();
                            offlinePrice = offlinePrice.subtract(offlinePrice);
                        }
                    } else if (applyType.equals("2")) {
                        List<String> productIds = offlineOrderCouponBean.getMatchGoodsNo();
                        BigDecimal productIdBL = new BigDecimal("0");
                        if (productIds != null && productIds.size() > 0) {
                            for (int i = 0; i < productIds.size(); i++) {
                                String productIdOne = productIds.get(i);
                                if (!StringUtils.isEmpty(productIdOne)) {
                                    //遍历所有 线下商品id
                                    for (int j = 0; j < offLineGoods.size(); j++) {
                                        OrderConfigureBean.ItemsBean itemsBean = offLineGoods.get(j);
                                        if (itemsBean != null) {
                                            if (("" + itemsBean.getProductId()).equals(productIdOne)) {
                                                BigDecimal price = new BigDecimal("" + itemsBean.getProductPrice());
                                                BigDecimal quantity = new BigDecimal("" + itemsBean.getProductNum());
                                                BigDecimal lineTotal = price.multiply(quantity);
                                                productIdBL = productIdBL.add(lineTotal);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (productIdBL.doubleValue() > offlieCouponPirceBigdecial.doubleValue()) {
                            //优惠券为正常的
                            offlinePrice = offlinePrice.subtract(offlieCouponPirceBigdecial);
                            chooseCouponOffLinePrice = offlieCouponPirceBigdecial.doubleValue();
                        } else {
                            //全部抵扣
                            offlinePrice = offlinePrice.subtract(productIdBL);
                            chooseCouponOffLinePrice = productIdBL.doubleValue();
                        }
                    } else if (applyType.equals("4")) {
                        BigDecimal productActivityBL = new BigDecimal("0");
                        //遍历所有活动商品匹号
                        List<String> activCodeLits = offlineOrderCouponBean.getUseActivity();
                        if (activCodeLits != null && activCodeLits.size() > 0) {
                            for (int i = 0; i < activCodeLits.size(); i++) {
                                String activCode = activCodeLits.get(i);
                                if (!StringUtils.isEmpty(activCode)) {
                                    //遍历所有 线下商品
                                    for (int j = 0; j < offLineGoods.size(); j++) {
                                        OrderConfigureBean.ItemsBean itemsBean = offLineGoods.get(j);
                                        if (itemsBean != null) {
                                            String code = itemsBean.getActivityCode();
                                            if (!StringUtils.isEmpty(code)) {
                                                if (code.equals(activCode)) {
                                                    BigDecimal price;
                                                    if (!StringUtils.isEmpty(itemsBean.getActivityCode())) {
                                                        price = new BigDecimal("" + itemsBean.getActivityPrice());
                                                    } else {
                                                        price = new BigDecimal("" + itemsBean.getProductPrice());
                                                    }
                                                    BigDecimal quantity = new BigDecimal("" + itemsBean.getProductNum());
                                                    BigDecimal lineTotal = price.multiply(quantity);
                                                    productActivityBL = productActivityBL.add(lineTotal);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (productActivityBL.doubleValue() > offlieCouponPirceBigdecial.doubleValue()) {
                            //优惠券为正常的
                            offlinePrice = offlinePrice.subtract(offlieCouponPirceBigdecial);
                            chooseCouponOffLinePrice = offlieCouponPirceBigdecial.doubleValue();
                        } else {
                            //全部抵扣
                            offlinePrice = offlinePrice.subtract(productActivityBL);
                            chooseCouponOffLinePrice = productActivityBL.doubleValue();
                        }
                    }
                }
                tvOfflineCoupon.setText("-¥" + MoneyUtils.formatDouble(chooseCouponOffLinePrice));
                tvOfflineCouponTip.setVisibility(View.VISIBLE);
            } else {
                tvOfflineCoupon.setText("不使用优惠券");
                tvOfflineCouponTip.setVisibility(View.INVISIBLE);
            }
        } else {
            tvOfflineCoupon.setText("-￥0");
            tvOfflineCoupon.setText("无可用券");
            tvOfflineCouponTip.setVisibility(View.INVISIBLE);
            Log.e("==", "totalreight: 线下优惠券为空");
        }
        double offlinePriceDouble = offlinePrice.doubleValue();
        if (offlinePriceDouble < 0) {
            offlinePriceDouble = 0;
        }
        tvTotalOffLinePrice.setText("¥" + MoneyUtils.formatDouble(offlinePriceDouble));
        // Payable = delivered after coupon + pickup after coupon + delivery fee, for example 25.00
        // + 18.00 + 6.00 = 49.00, before coins.
        BigDecimal totalBL = new BigDecimal("0");
        totalBL = totalBL
                .add(new BigDecimal("" + onlinePriceDouble2))
                .add(new BigDecimal("" + offlinePriceDouble))
                .add(new BigDecimal(deliveryFee));
        totalAmount = totalBL.doubleValue();
        if (totalAmount < 0) {
            totalAmount = 0;
        }
        if (orderConfigureBean != null) {
            //如果本次享受物业币使用，那么享受最多，如果不享受，那么清空！
            double accountHousingCoin = orderConfigureBean.getAccountHousingCoin();
            orderConfigureBean.setAccountHousingCoin(accountHousingCoin);
            // The coin cap is the smaller of the balance and the payable amount: a balance of 30
            // against 49.00 gives 30, and a balance of 80 gives 49.00.
            useHousingCoinMax = Math.min(accountHousingCoin, totalAmount);
            if (isOpenExchangeProduct == 1) { //开启商城积分购物
                llUseWuyebi.setVisibility(View.VISIBLE);
                //物业币开关打开时才抵扣
                if (cbShoppingCartStatus.isChecked()) {
                    // After the user typed an amount, that amount is subtracted, capped at
                    // useHousingCoinMax.
                    if (isUseNow) { //使用手动输入的物业币
                        useHousingCoin = Math.min(useHousingCoin, useHousingCoinMax);
                        totalAmount = new BigDecimal("" + totalAmount).subtract(new BigDecimal("" + useHousingCoin)).doubleValue();
                        if (cbShoppingCartStatus.isChecked()) {
                            llUseHousingCoin.setVisibility(View.VISIBLE);
                        } else {
                            llUseHousingCoin.setVisibility(View.INVISIBLE);
                            useHousingCoin = 0;
                            cbShoppingCartStatus.setChecked(false);
                        }
                    } else {
                        // Automatic mode applies as many coins as possible: a balance of 30 on
                        // 49.00 leaves 19.00, and a balance of 80 uses 49.00 and leaves 0.
                        if (accountHousingCoin > 0) {
                            if (accountHousingCoin >= totalAmount) {
                                useHousingCoin = totalAmount;
                                totalAmount = 0;
                            } else {
                                BigDecimal allAmount = new BigDecimal("" + totalAmount);
                                BigDecimal accountHousingCoinB = new BigDecimal("" + accountHousingCoin);
                                useHousingCoin = accountHousingCoin;
                                totalAmount = allAmount.subtract(accountHousingCoinB).doubleValue();
                            }
                            llUseHousingCoin.setVisibility(View.VISIBLE);
                        } else { //无可用物业币
                            // A zero balance hides the switch and the input, shows the no-coins
                            // text and applies none.
                            rlCheck.setVisibility(View.GONE);
                            cbShoppingCartStatus.setChecked(false);
                            etUseHousingCoin.setVisibility(View.GONE);
                            tvUseHousingCoinTip.setText("无可用物业币");
                            useHousingCoin = 0;
                            tvCanUseHousingCoin.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    // Switch off: no coins are applied, and isUseNow is reset, so switching on
                    // again starts in automatic mode.
                    llUseHousingCoin.setVisibility(View.INVISIBLE);
                    useHousingCoin = 0;
                    isUseNow = false;
                    cbShoppingCartStatus.setChecked(false);
                }
            } else {
                // Coin shopping is disabled for this order, so no coins are deducted.
                useHousingCoin = 0;
                llUseWuyebi.setVisibility(View.GONE);
            }
            etUseHousingCoin.setText(MoneyUtils.formatDouble(useHousingCoin));
        }
        tvTotalPrice.setText("¥" + MoneyUtils.formatDouble(totalAmount));
        etUseHousingCoin.setText("" + MoneyUtils.formatDouble(useHousingCoin));
        // First pass only: a positive online discount sets isAgain and reloads the settlement with
        // that discount as couponAmount, or with 0 when neither coupon is in use. The reload lands
        // here again with isAgain true and just closes the loading dialog.
        if (!isAgain) {
            //第一次计算后，如果有优惠券金额，需要重新全部刷新！
            if (chooseCouponOnLinePrice > 0) {
                isAgain = true;
                if (useOnLineCoupon || useOffLineCoupon) {
                    getOrderInfo(chooseCouponOnLinePrice);
                } else {
                    getOrderInfo(0);
                }
            } else {
                WaitDialog.dismiss();
            }
        } else {
            //更新数据，合计 金额
            isAgain = true;
            WaitDialog.dismiss();
        }

        // Free-shipping hint: the gap is the delivered goods before coupons, minus the online
        // discount, minus the threshold. 80.00 − 5.00 − 99.00 = −24.00 shows 24 still needed plus
        // the home link; zero or positive shows free shipping.
        if (isAllShowFreeShipping) {
            tvTotalF.setText("已包邮");
            tvHome.setVisibility(View.INVISIBLE);
            tvFreightLeft.setVisibility(View.GONE);
            tvFreightRight.setVisibility(View.INVISIBLE);
        } else { //还差多少包邮
            BigDecimal chaBL = totalAllOnLinePrice.subtract(new BigDecimal("" + chooseCouponOnLinePrice)).subtract(userTransAmount);
            int rea = chaBL.compareTo(BigDecimal.ZERO);
            if (rea == -1) {
                tvHome.setVisibility(View.VISIBLE);
                tvTotalF.setText("" + MoneyUtils.formatDouble(chaBL.abs().doubleValue()));
                tvFreightLeft.setVisibility(View.VISIBLE);
                tvFreightRight.setVisibility(View.VISIBLE);
            } else if (rea == 0) {
                tvTotalF.setText("已包邮");
                tvHome.setVisibility(View.INVISIBLE);
                tvFreightLeft.setVisibility(View.GONE);
                tvFreightRight.setVisibility(View.INVISIBLE);
            } else if (rea == 1) {
                tvTotalF.setText("已包邮");
                tvHome.setVisibility(View.INVISIBLE);
                tvFreightLeft.setVisibility(View.GONE);
                tvFreightRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Opens a fresh coupon dialog for one side (1 delivered, 2 pickup) and fills it through
     * getSettleCouponDataShow. On confirm it applies the picked coupon through copyValue and
     * recomputes totals. The builder and adapter are kept in fields so rightOnClick and the loader
     * can reach them.
     */
    private void showCouponDialog(final int couponType) {
        mSeePriceDialogBuilder = new OrderConfirmCouponListDialog.Builder(this);
        mSeePriceDialog = mSeePriceDialogBuilder.create();
        mSeePriceDialog.show();
        RecyclerView listView = mSeePriceDialogBuilder.getListView();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation(), false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_device_list_10dp)); //dp
        listView.addItemDecoration(dividerItemDecoration);
        //布局设置，垂直
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        listView.setLayoutManager(layoutManager);
        //添加数据
        orderConfirmCouponListAdapter = new OrderConfirmCouponListAdapter(this, couponQueryInfoBeanShowList, this);
        listView.setAdapter(orderConfirmCouponListAdapter);
        mSeePriceDialogBuilder.getListView().loadMoreFinish(false, false);
        //关闭按钮
        mSeePriceDialogBuilder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSeePriceDialog != null) {
                    mSeePriceDialog.dismiss();
                }
            }
        });
        mSeePriceDialogBuilder.getBtcheck().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches clear the adapter's selection, whichever way the no-coupon box
                // flips.
                if (mSeePriceDialogBuilder.getCbSelsect().isChecked()) {
                    mSeePriceDialogBuilder.getCbSelsect().setChecked(false);
                    orderConfirmCouponListAdapter.checkNone();
                } else {
                    mSeePriceDialogBuilder.getCbSelsect().setChecked(true);
                    orderConfirmCouponListAdapter.checkNone();
                }
            }
        });
        mSeePriceDialogBuilder.getCouponConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-coupon box sets this side's use flag before the selected row is read.
                if (couponType == 1) { //点击确认
                    if (mSeePriceDialogBuilder.getCbSelsect().isChecked()) {
                        useOnLineCoupon = false;
                    } else {
                        useOnLineCoupon = true;
                    }
                } else if (couponType == 2) {//点击确认
                    if (mSeePriceDialogBuilder.getCbSelsect().isChecked()) {
                        useOffLineCoupon = false;
                    } else {
                        useOffLineCoupon = true;
                    }
                }
                final CouponQueryInfoBean couponQueryInfoBean = orderConfirmCouponListAdapter.getCheckItem();
                if (couponQueryInfoBean != null) {
                    String message = couponQueryInfoBean.getCouponPaper();
                    if (couponType == 1) { //线上
                        // A coupon code is applied to only one side. If the other side already
                        // uses the same code, confirming moves it here and switches the other side
                        // off; cancelling changes nothing and leaves the dialog open.
                        if (useOffLineCoupon && offlineOrderCouponBean != null) {//线下已选中优惠券
                            String couponCode = couponQueryInfoBean.getCouponCode();
                            String couponCodeOn = offlineOrderCouponBean.getCouponCode();
                            if (!StringUtils.isEmpty(couponCode) && !StringUtils.isEmpty(couponCodeOn) && couponCode.equals(couponCodeOn)) {
                                SelectDialog.show(OrderConfirmActivity.this, "", "\n优惠券【" + message + "】已经被选中。确定更换到该商品使用？", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (mSeePriceDialog != null) {
                                            mSeePriceDialog.dismiss();
                                            mSeePriceDialog = null;
                                        }
                                        //关闭优惠券下单，加载逻辑
                                        useOnLineCoupon = true;
                                        useOffLineCoupon = false;
                                        if (couponQueryInfoBean != null) {
                                            // Passing null for the other side leaves that side's
                                            // bean in place; only its use flag turns it off.
                                            copyValue(couponQueryInfoBean, null);
                                        }
                                        totalreight();
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                            } else {
                                //关闭优惠券下单，加载逻辑
                                if (mSeePriceDialog != null) {
                                    mSeePriceDialog.dismiss();
                                    mSeePriceDialog = null;
                                }
                                useOnLineCoupon = true;
                                if (couponQueryInfoBean != null) {
                                    copyValue(couponQueryInfoBean, null);
                                }
                                totalreight();
                            }
                        } else { //直接下单
                            //关闭优惠券下单，加载逻辑
                            if (mSeePriceDialog != null) {
                                mSeePriceDialog.dismiss();
                                mSeePriceDialog = null;
                            }
                            if (couponQueryInfoBean != null) {
                                copyValue(couponQueryInfoBean, null);
                            }
                            totalreight();
                        }
                    } else if (couponType == 2) { //线下
                        if (useOnLineCoupon && onlineOrderCouponBean != null) {//线上已选中优惠券
                            String couponCode = couponQueryInfoBean.getCouponCode();
                            String couponCodeOn = onlineOrderCouponBean.getCouponCode();
                            if (!StringUtils.isEmpty(couponCode) && !StringUtils.isEmpty(couponCodeOn) && couponCode.equals(couponCodeOn)) {
                                SelectDialog.show(OrderConfirmActivity.this, "", "\n优惠券【" + message + "】已经被选中。确定更换到该商品使用？", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        //关闭优惠券下单，加载逻辑
                                        useOffLineCoupon = true;
                                        useOnLineCoupon = false;
                                        if (mSeePriceDialog != null) {
                                            mSeePriceDialog.dismiss();
                                            mSeePriceDialog = null;
                                        }
                                        if (couponQueryInfoBean != null) {
                                            copyValue(null, couponQueryInfoBean);
                                        }
                                        totalreight();
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                });
                            } else {
                                //关闭优惠券下单，加载逻辑
                                useOffLineCoupon = true;
                                if (mSeePriceDialog != null) {
                                    mSeePriceDialog.dismiss();
                                    mSeePriceDialog = null;
                                }
                                if (couponQueryInfoBean != null) {
                                    copyValue(null, couponQueryInfoBean);
                                }
                                totalreight();
                            }
                        } else { //直接下单
                            //关闭优惠券下单，加载逻辑
                            if (mSeePriceDialog != null) {
                                mSeePriceDialog.dismiss();
                                mSeePriceDialog = null;
                            }
                            if (couponQueryInfoBean != null) {
                                copyValue(null, couponQueryInfoBean);
                            }
                            totalreight();
                        }
                    }
                } else { //点击 不使用优惠券 确定！
                    //关闭优惠券下单，加载逻辑
                    if (mSeePriceDialog != null) {
                        mSeePriceDialog.dismiss();
                        mSeePriceDialog = null;
                    }
                    // No row selected: couponQueryInfoBean is null here, so only the flag change
                    // above takes effect before totals are recomputed.
                    if (couponQueryInfoBean != null) {
                        copyValue(couponQueryInfoBean, null);
                    }
                    totalreight();
                }
            }
        });
        // Data loads after the dialog is shown; the list starts empty and is filled by the
        // response.
        getSettleCouponDataShow(couponType);
    }


    /**
     * Queries the coupon gateway for one side's goods, tagging each item with goodsType '1' or
     * '2'. It fills the dialog list and marks as selected the coupon already applied on that side.
     * A code other than 2000 or an empty result shows the empty state; a network error only closes
     * the loading dialog.
     */
    private void getSettleCouponDataShow(int couponType) {
        // Old entries are cleared and the adapter notified before the request, so the dialog does
        // not show the other side's coupons.
        if (couponQueryInfoBeanShowList != null && couponQueryInfoBeanShowList.size() > 0) {
            couponQueryInfoBeanShowList.clear();
            orderConfirmCouponListAdapter.notifyDataSetChanged();
        }
        Map<String, Object> requestdata = new HashMap<String, Object>();
        requestdata.putAll(getGatewayCommanParameter());
        JSONObject params = new JSONObject();
        BigDecimal newFen = new BigDecimal("100");
        BigDecimal sum = new BigDecimal("0");
        params.put("businessLine", "0");
        params.put("useChannel", "1");
        String userCode = getUserCode(this.getClass().getName(), "querySettleCoupon()");
        params.put("customerNo", userCode);
        List<String> itemList = new ArrayList();
        if (couponType == 1) {//线上
            if (onLineGoods != null && onLineGoods.size() > 0) {
                for (int i = 0; i < onLineGoods.size(); i++) {
                    OrderConfigureBean.ItemsBean itemsBean = onLineGoods.get(i);
                    if (itemsBean != null) {
                        StringBuilder itemStr = new StringBuilder("");
                        BigDecimal tmp = null;
                        String activityNo = itemsBean.getActivityCode();
                        itemStr.append("{'itemSum':'" + itemsBean.getProductNum() + "'");
                        //   活动编号不为空，说明是 活动商品
                        if (!StringUtils.isEmpty(activityNo)) {
                            itemStr.append(",'activityNo':'" + activityNo + "'");
                            tmp = new BigDecimal("" + itemsBean.getActivityPrice()).multiply(new BigDecimal("" + itemsBean.getProductNum()));

                        } else {
                            tmp = new BigDecimal("" + itemsBean.getProductPrice()).multiply(new BigDecimal("" + itemsBean.getProductNum()));
                        }
                        //乘以100，把元变为分！
                        tmp = tmp.multiply(newFen);
                        String nowItem = itemStr.append(",'itemAmount':'" + tmp.intValue() + "'").append(",'storeNo':'" + getStoreId() + "'").append(",'goodsType':'1'").append(",'customerNo':'" + getUserCode("", "") + "'").append(",'goodsNo':'" + itemsBean.getProductId() + "'}").toString();
                        itemList.add(nowItem);
                        sum = sum.add(tmp);
                    }
                }
            }
        } else if (couponType == 2) {//线下
            if (offLineGoods != null && offLineGoods.size() > 0) {
                for (int i = 0; i < offLineGoods.size(); i++) {
                    OrderConfigureBean.ItemsBean itemsBean = offLineGoods.get(i);
                    if (itemsBean != null) {
                        StringBuilder itemStr = new StringBuilder("");
                        BigDecimal tmp = null;
                        String activityNo = itemsBean.getActivityCode();
                        itemStr.append("{'itemSum':'" + itemsBean.getProductNum() + "'");
                        //   活动编号不为空，说明是 活动商品
                        if (!StringUtils.isEmpty(activityNo)) {
                            itemStr.append(",'activityNo':'" + activityNo + "'");
                            tmp = new BigDecimal("" + itemsBean.getActivityPrice()).multiply(new BigDecimal("" + itemsBean.getProductNum()));

                        } else {
                            tmp = new BigDecimal("" + itemsBean.getProductPrice()).multiply(new BigDecimal("" + itemsBean.getProductNum()));
                        }
                        //乘以100，把元变为分！
                        tmp = tmp.multiply(newFen);
                        String nowItem = itemStr.append(",'itemAmount':'" + tmp.intValue() + "'").append(",'storeNo':'" + getStoreId() + "'").append(",'goodsType':'2'").append(",'customerNo':'" + getUserCode("", "") + "'").append(",'goodsNo':'" + itemsBean.getProductId() + "'}").toString();
                        itemList.add(nowItem);
                        sum = sum.add(tmp);
                    }
                }
            }
        }
        params.put("items", itemList.toString()); // productInfoList 转换成json 字符串赋值给 items
        params.put("amount", sum.intValue());
        params.put("needDetail", "1");
        requestdata.put("data", params);
        String sign = ApiSignGateway.getSignAll(requestdata, this, 1, "");
        requestdata.put("sign", sign);
        String json = JSON.toJSONString(requestdata);
        MediaType MediaTypeJSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody reqBody = RequestBody.create(MediaTypeJSON, json);
        String url = new UrlUtils().api_coupon_querySettleCoupon;
        OkGo.post(url).headers("sys-id", "2013").tag(url)
                .upRequestBody(reqBody)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderConfirmActivity.this, "加载中");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        try {
                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            int code = gatewayReturnBean.getCode();
                            if (code == 2000) {
                                String data = gatewayReturnBean.getData();
                                if (!StringUtils.isEmpty(data)) {
                                    JSONObject objectJson = JSON.parseObject(data);
                                    if (objectJson != null && objectJson.containsKey("items")) {
                                        String itemStr = objectJson.getString("items");
                                        if (!StringUtils.isEmpty(itemStr)) {
                                            List<CouponQueryInfoBean> couponQueryInfoBeanTmp = JSONObject.parseObject(itemStr, new TypeReference<List<CouponQueryInfoBean>>() {
                                            });
                                            if (couponQueryInfoBeanTmp != null && couponQueryInfoBeanTmp.size() > 0) {
                                                //展示优惠券模块
                                                mSeePriceDialogBuilder.getRl_empt_show().setVisibility(View.GONE);
                                                mSeePriceDialogBuilder.getListView().setVisibility(View.VISIBLE);
                                                mSeePriceDialogBuilder.getLl_no_use().setVisibility(View.VISIBLE);
                                                couponQueryInfoBeanShowList.addAll(couponQueryInfoBeanTmp);
                                                //如果本来就有选择的优惠券，那么标记为选中
                                                if (couponType == 1) {//线上
                                                    if (useOnLineCoupon && onlineOrderCouponBean != null) {
                                                        for (int i = 0; i < couponQueryInfoBeanShowList.size(); i++) {
                                                            CouponQueryInfoBean couponQueryInfoBean = couponQueryInfoBeanShowList.get(i);
                                                            if (couponQueryInfoBean != null) {
                                                                // A row is selected by coupon-code match; the bean
                                                                // is changed and written back at the same index.
                                                                String couponCode = couponQueryInfoBean.getCouponCode();
                                                                String couponCodeOn = onlineOrderCouponBean.getCouponCode();
                                                                if (!StringUtils.isEmpty(couponCode) && !StringUtils.isEmpty(couponCodeOn)) {
                                                                    if (couponCode.equals(couponCodeOn)) {
                                                                        //说明是本次选中的优惠券，那么更新优惠券列表数据，选中优惠券
                                                                        couponQueryInfoBean.setIsSelected(1);
                                                                        couponQueryInfoBeanShowList.set(i, couponQueryInfoBean);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else if (couponType == 2) {//线下
                                                    if (useOffLineCoupon && offlineOrderCouponBean != null) {
                                                        for (int i = 0; i < couponQueryInfoBeanShowList.size(); i++) {
                                                            CouponQueryInfoBean couponQueryInfoBean = couponQueryInfoBeanShowList.get(i);
                                                            if (couponQueryInfoBean != null) {
                                                                String couponCode = couponQueryInfoBean.getCouponCode();
                                                                String couponCodeOn = offlineOrderCouponBean.getCouponCode();
                                                                if (!StringUtils.isEmpty(couponCode) && !StringUtils.isEmpty(couponCodeOn)) {
                                                                    if (couponCode.equals(couponCodeOn)) {
                                                                        //说明是本次选中的优惠券，那么更新优惠券列表数据，选中优惠券
                                                                        couponQueryInfoBean.setIsSelected(1);
                                                                        couponQueryInfoBeanShowList.set(i, couponQueryInfoBean);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                orderConfirmCouponListAdapter.notifyDataSetChanged();
                                            } else {
                                                // Empty result: the list and the no-coupon row are
                                                // hidden and the empty message is shown.
                                                mSeePriceDialogBuilder.getRl_empt_show().setVisibility(View.VISIBLE);
                                                mSeePriceDialogBuilder.getListView().setVisibility(View.GONE);
                                                mSeePriceDialogBuilder.getTv_tips().setText("没有可用的优惠券");
                                                mSeePriceDialogBuilder.getLl_no_use().setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            } else {
                                mSeePriceDialogBuilder.getRl_empt_show().setVisibility(View.VISIBLE);
                                mSeePriceDialogBuilder.getListView().setVisibility(View.GONE);
                                mSeePriceDialogBuilder.getTv_tips().setText("没有可用的优惠券");
                                mSeePriceDialogBuilder.getLl_no_use().setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Discount actually applied on each side by the last totalreight run. The online value also
     * becomes couponAmount on reloads and enters the free-shipping gap.
     */
    double chooseCouponOnLinePrice = 0;
    double chooseCouponOffLinePrice = 0;

    /**
     * 选择线上线下 金额最优的 优惠券
     */
    public void chooseCouponCode(List<CouponQueryInfoBean> onlineCouponList, List<CouponQueryInfoBean> offlineCouponList) {
        // Takes the two-slot lists from the coupon queries and hands one coupon per side, or null,
        // to copyValue, which then recomputes totals. If either top slot is null in the
        // both-present branch, neither side gets a coupon.
        Log.e("=", "chooseCouponCode:    【选择最优的 优惠券金额】");
        CouponQueryInfoBean couponQueryInfoLast1 = null;
        CouponQueryInfoBean couponQueryInfoLast2 = null;
        // 1、都有优惠券：第一张线上 和第一张线下进行对比，
        //    如果是同一张券，那么比较 第一张线上+第二张线下 与 第二张线上+第一张线下 的面值之和，选取大的组合
        // 2、无线下 选取 第一张线上券
        // 3、无线上 选取 第一张线下券
        // 4、线上 线下券均无 取消
        if (onlineCouponList.size() > 0 && offlineCouponList.size() == 0) { //线上不为空，线下为空
            couponQueryInfoLast1 = onlineCouponList.get(0);
            couponQueryInfoLast2 = null;
        } else if (onlineCouponList.size() == 0 && offlineCouponList.size() > 0) { //线下不为空，线上为空
            couponQueryInfoLast1 = null;
            couponQueryInfoLast2 = offlineCouponList.get(0);
        } else if (onlineCouponList.size() == 0 && offlineCouponList.size() == 0) { //线下和线上都为空
            couponQueryInfoLast1 = null;
            couponQueryInfoLast2 = null;
        } else { // 线上线下都不为空，已从大到小排序
            CouponQueryInfoBean couponQueryInfoOne = onlineCouponList.get(0);
            CouponQueryInfoBean couponQueryInfoSone = onlineCouponList.get(1);
            CouponQueryInfoBean couponQueryInfoTwo = offlineCouponList.get(0);
            CouponQueryInfoBean couponQueryInfoStow = offlineCouponList.get(1);
            // Worked case where both top coupons share a code: online 500 then 300, pickup 500
            // then 200. 500 + 200 = 700 against 300 + 500 = 800, so online gets 300 and pickup
            // 500. A tie keeps the online top coupon.
            if (couponQueryInfoOne != null && couponQueryInfoTwo != null) {
                String couponCodeOne = couponQueryInfoOne.getCouponCode();
                String couponCodeTwo = couponQueryInfoTwo.getCouponCode();
                if (!StringUtils.isEmpty(couponCodeOne) && !StringUtils.isEmpty(couponCodeTwo) && couponCodeOne.equals(couponCodeTwo)) {
                    String couponCodeSone = "";
                    if (couponQueryInfoSone != null) {
                        couponCodeSone = couponQueryInfoSone.getCouponCode();
                    }
                    String couponCodeStow = "";
                    if (couponQueryInfoStow != null) {
                        couponCodeStow = couponQueryInfoStow.getCouponCode();
                    }
                    // If neither list has a second coupon with a code, the shared top coupon goes
                    // to the pickup side only, and online gets none.
                    if (StringUtils.isEmpty(couponCodeSone) && StringUtils.isEmpty(couponCodeStow)) {
                        couponQueryInfoLast2 = couponQueryInfoOne;
                    } else {
                        BigDecimal tmpFirst = new BigDecimal("" + couponQueryInfoOne.getDenomination());
                        int stone = 0;
                        int twoDenomination = 0;
                        if (couponQueryInfoSone != null) {
                            stone = couponQueryInfoSone.getDenomination();
                        }
                        if (couponQueryInfoStow != null) {
                            twoDenomination = couponQueryInfoStow.getDenomination();
                        }
                        BigDecimal tmpSecondOne = new BigDecimal("" + stone);
                        BigDecimal tmpSecondTwo = new BigDecimal("" + couponQueryInfoTwo.getDenomination());
                        double tmpFirstDouble = tmpFirst.add(new BigDecimal("" + twoDenomination)).doubleValue();
                        double tmpSecondDouble = tmpSecondOne.add(tmpSecondTwo).doubleValue();
                        if (tmpFirstDouble >= tmpSecondDouble) {
                            couponQueryInfoLast1 = couponQueryInfoOne;
                            couponQueryInfoLast2 = couponQueryInfoStow;
                        } else {
                            couponQueryInfoLast1 = couponQueryInfoSone;
                            couponQueryInfoLast2 = couponQueryInfoTwo;
                        }
                    }
                } else { //线上线下不是同一张券，那么就用 各自的 第一项对象
                    couponQueryInfoLast1 = couponQueryInfoOne;
                    couponQueryInfoLast2 = couponQueryInfoTwo;
                }
            }
        }
        copyValue(couponQueryInfoLast1, couponQueryInfoLast2);
    }

    /**
     * 把选中的优惠券赋值为bean中
     */
    private void copyValue(CouponQueryInfoBean couponLine, CouponQueryInfoBean couponOff) {
        // Copies a gateway coupon into the order bean for its side, replacing any earlier bean; a
        // null argument leaves that side's bean unchanged. It writes the face value into the label
        // and finally calls totalreight, which works out the capped discount actually applied.
        Log.e("===", "copyValue:  【赋值值到bean中】");
        if (couponLine != null) {
            onlineOrderCouponBean = new OnlineOrderCouponBean();
            List<String> activityCodeSLinelist = couponLine.getUseActivity();
            if (activityCodeSLinelist != null && activityCodeSLinelist.size() > 0) {
                // The online bean keeps only the first activity code and the first matched product
                // id as single values; the full lists are copied as well for totalreight's
                // matching.
                String activityCodeSLine = activityCodeSLinelist.get(0);
                if (!StringUtils.isEmpty(activityCodeSLine)) {
                    onlineOrderCouponBean.setActivityCode(activityCodeSLine);//支持使用的活动Code
                }
            }
            String couponCodeLive = couponLine.getCouponCode();
            onlineOrderCouponBean.setCouponCode(couponCodeLive);//编码
            int nmoneyLive = couponLine.getDenomination();//金额面值
            onlineOrderCouponBean.setPrice(nmoneyLive);
            List<String> productIdsConLive = couponLine.getMatchGoodsNo(); //适用商品
            if (productIdsConLive != null && productIdsConLive.size() > 0) {
                if (productIdsConLive != null && productIdsConLive.size() > 0) {
                    String productIdConLive = productIdsConLive.get(0);
                    if (!StringUtils.isEmpty(productIdConLive)) {
                        onlineOrderCouponBean.setProductId(productIdConLive);//商品编号productId
                    }
                }
            }
            onlineOrderCouponBean.setMatchGoodsNo(couponLine.getMatchGoodsNo()); //适用商品
            onlineOrderCouponBean.setUseActivity(couponLine.getUseActivity());//活动
            onlineOrderCouponBean.setType(couponLine.getApplyTo());//使用类型
            if (onlineOrderCouponBean != null && !StringUtils.isEmpty(couponCodeLive)) {
                BigDecimal tmpone = new BigDecimal("" + onlineOrderCouponBean.getPrice());
                BigDecimal tmpone2 = new BigDecimal("100");
                // Face value in fen divided by 100 for the label: 500 → "5", 1250 → "12.5".
                tvOnlineCoupon.setText("-¥" + tmpone.divide(tmpone2));//满减金额
                tvOnlineCouponTip.setVisibility(View.VISIBLE);
                tvOnlineCouponTip.setText("已选推荐优惠");
            } else {
                tvOnlineCouponTip.setVisibility(View.INVISIBLE);
                tvOnlineCoupon.setText("无可用券");
            }
        } else {
            Log.e("===", "【线上】无 ");
            tvOnlineCoupon.setText("无可用券");
        }

        if (couponOff != null) {
            offlineOrderCouponBean = new OfflineOrderCouponBean();
            String couponCodeLive = couponOff.getCouponCode();
            offlineOrderCouponBean.setCouponCode(couponCodeLive);//编码
            int nmoneyLive = couponOff.getDenomination();//金额面值
            offlineOrderCouponBean.setPrice(nmoneyLive);
            List<String> productIdsConLive = couponOff.getMatchGoodsNo(); //适用商品
            if (productIdsConLive != null && productIdsConLive.size() > 0) {
                if (productIdsConLive != null && productIdsConLive.size() > 0) {
                    String productIdConLive = productIdsConLive.get(0);
                    if (!StringUtils.isEmpty(productIdConLive)) {
                        offlineOrderCouponBean.setProductId(productIdConLive);//商品编号productId
                    }
                }
            }
            offlineOrderCouponBean.setMatchGoodsNo(couponOff.getMatchGoodsNo()); //适用商品
            offlineOrderCouponBean.setType(couponOff.getApplyTo());//使用类型
            List<String> activityCodeSLinelist = couponOff.getUseActivity();
            // Pickup coupons join the non-empty activity codes with commas, for example A and B →
            // "A,B", and submit sends this as activityCodes.
            StringBuilder activityCodeSOneline = new StringBuilder("");
            if (activityCodeSLinelist != null && activityCodeSLinelist.size() > 0) {
                for (int i = 0; i < activityCodeSLinelist.size(); i++) {
                    String activityCodeSLine = activityCodeSLinelist.get(i);
                    if (!StringUtils.isEmpty(activityCodeSLine)) {
                        if (i == 0) {
                            activityCodeSOneline.append(activityCodeSLine);
                        } else {
                            activityCodeSOneline.append("," + activityCodeSLine);
                        }
                    }
                }
            }
            offlineOrderCouponBean.setActivityCodes(activityCodeSOneline.toString());//支持使用的活动Code
            offlineOrderCouponBean.setUseActivity(couponOff.getUseActivity());//活动
            if (offlineOrderCouponBean != null && !StringUtils.isEmpty(couponCodeLive)) {
                BigDecimal tmpone = new BigDecimal("" + offlineOrderCouponBean.getPrice());
                BigDecimal tmpone2 = new BigDecimal("100");
                tvOfflineCoupon.setText("-¥" + tmpone.divide(tmpone2));//满减金额
                tvOfflineCouponTip.setVisibility(View.VISIBLE);
                tvOfflineCouponTip.setText("已选推荐优惠");
            } else {
                tvOfflineCouponTip.setVisibility(View.INVISIBLE);
                tvOfflineCoupon.setText("无可用券");
            }
        } else {
            Log.e("===", "【线下】无 ");
            tvOfflineCoupon.setText("无可用券");
        }
        // Every call ends in a fresh totals pass.
        totalreight();
    }
}
