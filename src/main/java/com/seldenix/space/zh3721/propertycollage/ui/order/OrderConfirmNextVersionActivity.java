/*
 * Runs the order confirmation screen: loads a settlement quote, splits its items into online and
 * offline groups, picks a coupon for each group, computes the payable total after freight and
 * housing coin, and submits the order. onCreate calls getOrderInfo(0); its first reply chains the
 * offline and online coupon queries into chooseCouponCode, copyValue and totalreight. totalreight
 * may re-query settlement once with the online coupon amount, guarded by isAgain. Goods lists,
 * coupon beans, use flags, totalAmount and useHousingCoin are shared; every coupon or coin change
 * ends in totalreight. Payment runs through showPayMethod and orderSubmitOrder to the pay-result
 * screen.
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

/**
 * Activity behind the confirm-order screen. As View.OnClickListener it handles every click
 * registered in onCreate and initView through one switch on view id. As the coupon adapter's
 * listener it receives rightOnClick when a coupon row is tapped inside the coupon dialog. Its
 * lifetime is tracked by AppManager, which also finishes it on back, on fatal load errors and
 * after the pay-result screen returns.
 */
public class OrderConfirmNextVersionActivity extends NormalActivity implements View.OnClickListener, OrderConfirmCouponListAdapter.IAddressEditListener {

    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    /**
     * Besides opening the home tab when clicked, this view serves as the free-shipping prompt in
     * totalreight: it is visible only while the online goods total after coupon is still below the
     * order amount from the settlement reply.
     */
    @BindView(R.id.tv_home)
    TextView tvHome;
    /**
     * Tap target for the housing-coin switch. onClick flips cbShoppingCartStatus itself and blocks
     * repeat taps on this button for 300 ms.
     */
    @BindView(R.id.btn_check)
    Button btnCheck;
    @BindView(R.id.sr_order)
    NestedScrollView srOrder;
    @BindView(R.id.order_adress_tip)
    TextView orderAdressTip;
    @BindView(R.id.iv_select_addr)
    ImageButton ivSelectAddr;
    @BindView(R.id.tv_show1)
    TextView tvShow1;
    @BindView(R.id.tv_show2)
    TextView tvShow2;
    @BindView(R.id.lin_adress_select_vis)
    LinearLayout linAdressSelectVis;
    @BindView(R.id.ll_on_line_order_addr)
    LinearLayout llOnLineOrderAddr;
    @BindView(R.id.tv_on_line_total_number)
    TextView tvOnLineTotalNumber;
    @BindView(R.id.gv_on_line)
    GridView gvOnLine;
    @BindView(R.id.hsv_on_line)
    HorizontalScrollView hsvOnLine;
    @BindView(R.id.ll_on_line_order)
    LinearLayout llOnLineOrder;
    @BindView(R.id.tv_off_line_total_number)
    TextView tvOffLineTotalNumber;
    @BindView(R.id.gv_off_line)
    MyGridView gvOffLine;
    @BindView(R.id.hsv_off_line)
    HorizontalScrollView hsvOffLine;
    @BindView(R.id.tv_get_good_method)
    TextView tvGetGoodMethod;
    @BindView(R.id.tv_get_good_time)
    TextView tvGetGoodTime;
    @BindView(R.id.tv_get_good_address)
    TextView tvGetGoodAddress;
    @BindView(R.id.ll_off_line_order)
    LinearLayout llOffLineOrder;
    /**
     * Holds whether housing coin is applied. totalreight reads it on every run; when unchecked the
     * coin amount is forced to 0, and when the account turns out to have no coin it is unchecked
     * and its row hidden.
     */
    @BindView(R.id.cb_shopping_cart_status)
    CheckBox cbShoppingCartStatus;
    @BindView(R.id.tv_can_use_housingCoin)
    TextView tvCanUseHousingCoin;
    /**
     * Shows useHousingCoin. Tapping it opens the amount dialog wired up in getOrderInfo, so the
     * click listener exists only after the first settlement reply has arrived.
     */
    @BindView(R.id.et_use_housingCoin)
    EditText etUseHousingCoin;
    @BindView(R.id.tv_use_housingCoin_tip)
    TextView tvUseHousingCoinTip;
    @BindView(R.id.ll_use_housingCoin)
    LinearLayout llUseHousingCoin;
    @BindView(R.id.ll_use_wuyebi)
    LinearLayout llUseWuyebi;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    /**
     * Displays either the remaining amount needed for free shipping or the free-shipping text, as
     * chosen at the end of totalreight.
     */
    @BindView(R.id.tv_total_f)
    TextView tvTotalF;
    @BindView(R.id.btn_order_pay)
    Button btnOrderPay;
    @BindView(R.id.tv_freight_right)
    TextView tvFreightRight;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.view_corver)
    TextView viewCorver;
    @BindView(R.id.tv_express_type_tip)
    TextView tvExpressTypeTip;
    @BindView(R.id.tv_postage)
    TextView tvPostage;
    @BindView(R.id.tv_peisongfei)
    TextView tvPeisongfei;
    @BindView(R.id.ll_on_line_total)
    LinearLayout llOnLineTotal;
    @BindView(R.id.tv_total_on_line_price)
    TextView tvTotalOnLinePrice;
    @BindView(R.id.tv_on_line_good_total_price)
    TextView tvOnLineGoodTotalPrice;
    @BindView(R.id.tv_off_line_good_total_price)
    TextView tvOffLineGoodTotalPrice;
    @BindView(R.id.tv_total_off_line_price)
    TextView tvTotalOffLinePrice;
    @BindView(R.id.ll_offline_coupon_get)
    LinearLayout llOfflineCouponGet;
    @BindView(R.id.tv_offline_coupon)
    TextView tvOfflineCoupon;
    @BindView(R.id.ll_online_coupon_get)
    LinearLayout llOnlineCouponGet;
    @BindView(R.id.tv_online_coupon)
    TextView tvOnlineCoupon;
    @BindView(R.id.tv_freight_left)
    TextView tvFreightLeft;
    @BindView(R.id.tv_housing_coin_rate)
    TextView tvHousingCoinRate;
    @BindView(R.id.ll_off_line_)
    LinearLayout llOffLine;
    @BindView(R.id.tv_offline_coupon_tip)
    TextView tvOfflineCouponTip;
    @BindView(R.id.tv_online_coupon_tip)
    TextView tvOnlineCouponTip;
    @BindView(R.id.iv_fengexian)
    ImageView ivFengexian;
    @BindView(R.id.ll_rob_method)
    LinearLayout llRobMethod;
    /**
     * Quantity read from the launch extras under goodNumber, defaulting to 1 when absent.
     */
    private int goodNumber = 1;
    /**
     * Selected payment channel, 0 for Alipay and 8 for WeChat. showPayMethod resets it to 8 each
     * time the sheet opens; the value passed into orderSubmitOrder then decides how its reply
     * starts payment.
     */
    private int payMethod = 8;//支付方式 0 支付宝 8 微信
    /**
     * Sum of productNum over the items shown in the online grid; zeroed at the start of every
     * getOrderInfo and rebuilt from the reply, then shown as the item count.
     */
    private int onlineGoodTotalNumber = 0;
    /**
     * Sum of productNum over the offline pickup items, rebuilt the same way as the online count.
     */
    private int offlineGoodTotalNumber = 0;
    /**
     * Recreated each time showCouponDialog runs; getSettleCouponDataShow and rightOnClick work on
     * the adapter of the dialog opened last.
     */
    private OrderConfirmCouponListAdapter orderConfirmCouponListAdapter = null;
    /**
     * Backing list handed to the coupon adapter. getSettleCouponDataShow clears it before each
     * query and fills it with the gateway reply, so it only holds the coupons of the side whose
     * dialog was opened last.
     */
    private List<CouponQueryInfoBean> couponQueryInfoBeanShowList = new ArrayList<>();//弹窗中展示的优惠券列表
    /**
     * Whether the online coupon is applied. Set true as soon as the online coupon query returns
     * any coupon, changed by the dialog's no-coupon box, and read together with
     * onlineOrderCouponBean by totalreight and orderSubmitOrder; a coupon counts only when both
     * are set.
     */
    private boolean useOnLineCoupon = false;//是否使用线上的优惠券
    /**
     * Online coupon currently chosen, filled by copyValue. Its price is kept in cents, as the
     * gateway returns it, and divided by 100 wherever it is shown, deducted or submitted.
     */
    private OnlineOrderCouponBean onlineOrderCouponBean;//线上优惠券
    /**
     * Offline counterpart of useOnLineCoupon, with the same rules for offlineOrderCouponBean.
     */
    private boolean useOffLineCoupon = false;
    private OfflineOrderCouponBean offlineOrderCouponBean;
    /**
     * Copied from the settlement reply; only value 1 makes totalreight show the housing-coin row
     * and deduct coin.
     */
    private int isOpenExchangeProduct = 0;//是否开启物业币 0否 1是
    /**
     * Final amount to pay in yuan, rebuilt by totalreight: both group subtotals after coupons plus
     * freight, minus housing coin, floored at 0. It is shown on the payment sheet's button and
     * sent as totalAmount with the order.
     */
    private double totalAmount = 0;
    /**
     * Fixed remark sent with every order.
     */
    private String remark = "物业用户下单";
    /**
     * Every item in the settlement reply, including source types 1 and 4 that appear in neither
     * grid; totalreight prices all of them and orderSubmitOrder submits all of them.
     */
    private List<OrderConfigureBean.ItemsBean> shoppingCartGoodInfoBeanList = new ArrayList<>();
    private OrderConfigureBean.AddressBean addressBean;
    /**
     * Used as a set of the distinct activity codes found among source type 3 items; getOrderInfo
     * clears it before each rebuild and uses its keys to pick the per-activity delivery fees.
     */
    private Map<String, String> activityCodeMap = new HashMap<>();
    /**
     * Every per-activity delivery fee parsed by getOrderInfo, appended in the order found.
     */
    private List<ActivityCodeBean> activityCodeBeanList = new ArrayList<>();
    /**
     * Per-activity delivery amounts keyed by activity code, so a repeated code replaces the
     * earlier entry. orderSubmitOrder sends one activityDeliveryAmount entry per key.
     */
    private Map<String, ActivityCodeBean> activityCodeBeanMap = new HashMap<>();
    /**
     * Freight in yuan, taken from deliveryFee on each settlement reply. Delivery orders send it as
     * userTransferAmount; pickup orders send 0 instead.
     */
    private double userTransferAmountTotal;//运费
    /**
     * Product flag from the settlement reply, copied straight into orderTypeIn.
     */
    private int productFlag = 0;
    /**
     * Order type sent with the order. It starts at 2 but every settlement reply overwrites it with
     * productFlag; value 2 selects the pickup checks in onClick and the pickup branch in
     * showPayMethod, any other value the delivery path.
     */
    private int orderTypeIn = 2;//2自提
    /**
     * Items shown in the online grid: source types 2 and 5, plus type 3 with activityMethod 1.
     * Cleared and refilled on each settlement reply; also the item basis of online coupon queries
     * and online coupon deductions.
     */
    private ArrayList<OrderConfigureBean.ItemsBean> onLineGoods = new ArrayList<>();
    /**
     * Items shown in the offline pickup grid: source type 3 with activityMethod 2. Also the item
     * basis of offline coupon queries and deductions.
     */
    private ArrayList<OrderConfigureBean.ItemsBean> offLineGoods = new ArrayList<>();
    private Unbinder unbinder;
    /**
     * Latest settlement reply. Null until the first reply arrives, and totalreight returns early
     * while it is null.
     */
    private OrderConfigureBean orderConfigureBean;
    /**
     * Upper bound for manual coin entry, captured once from the coin amount computed on the first
     * totalreight run and not updated afterwards.
     */
    private double useHousingCoinMax = 0;//此订单最多可用物业币
    /**
     * Guards the one-time capture of useHousingCoinMax.
     */
    private boolean isCalculation = false;//是否已经计算过
    /**
     * False until totalreight decides to re-query or finishes a later pass. While false, a
     * settlement reply starts the coupon queries and shows the loading dialog; once true, a reply
     * goes straight to totalreight, which keeps settlement re-queries to one over the screen's
     * life.
     */
    private boolean isAgain = false;
    /**
     * Created with the activity on the main thread, so the Alipay result posted from the pay
     * thread is handled on the UI thread.
     */
    private PayHandler payHandler = new PayHandler();
    /**
     * Delivery address: the default one loaded by getAllReceivingAddress or the one returned from
     * the address picker. Delivery orders cannot reach the payment sheet while it is null.
     */
    private ReceivingAddresNewBean receivingAddresNewBean = null;
    /**
     * Bottom payment sheet; set to null whenever it is dismissed so a later showPayMethod builds a
     * fresh one.
     */
    private Dialog bottomDialog = null;
    /**
     * Entry type from the launch extras, passed through unchanged to the pay-result screen.
     */
    private int intoType;
    /**
     * Order group code taken from the Alipay order reply and passed to the pay-result screen.
     */
    private String orderGroupCodeS;
    /**
     * Online goods subtotal in yuan before coupons, refreshed by totalreight.
     */
    private double onlineGoodTotalPrice = 0;
    /**
     * Offline goods subtotal in yuan before coupons, refreshed by totalreight.
     */
    private double offlineGoodTotalPrice = 0;
    /**
     * WeChat API handle created in onCreate and used only to open the mini program for WeChat
     * payment.
     */
    private IWXAPI api;
    /**
     * Coupon dialog currently open; replaced each time showCouponDialog runs, and the confirm
     * handlers set it to null after dismissing it.
     */
    OrderConfirmCouponListDialog mSeePriceDialog = null;
    /**
     * Builder of the open coupon dialog, kept so the query callback and rightOnClick can reach its
     * list, empty view and no-coupon box.
     */
    OrderConfirmCouponListDialog.Builder mSeePriceDialogBuilder = null;
    /**
     * Housing coin to deduct, in yuan. totalreight recomputes it unless the user has typed an
     * amount (isUseNow), in which case it is only capped at the current total.
     */
    private double useHousingCoin = 0;//使用物业币
    private String arriveBeginDateIn;
    private String arriveEndDateIn;
    /**
     * True once the user confirmed an amount in the coin dialog; from then on totalreight keeps
     * the typed amount instead of deducting as much as the account allows. Cleared whenever the
     * coin switch is off.
     */
    private boolean isUseNow = false;
    /**
     * Online coupon candidates. After a successful query index 0 holds the largest denomination
     * and index 1 the second largest or null. New results are inserted at the front, so indices 0
     * and 1 always hold the latest query's pair.
     */
    private List<CouponQueryInfoBean> onlineCouponList = new ArrayList<>();
    /**
     * Offline coupon candidates, with the same two-slot layout as onlineCouponList.
     */
    private List<CouponQueryInfoBean> offlineCouponList = new ArrayList<>();
    /**
     * Yuan actually deducted by the online coupon in the last totalreight run, capped by what the
     * coupon applies to. It is sent back to settlement as couponAmount and subtracted in the
     * free-shipping gap.
     */
    double chooseCouponOnLinePrice = 0;
    /**
     * Yuan deducted by the offline coupon in the last totalreight run while an offline coupon
     * applies.
     */
    double chooseCouponOffLinePrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_confirm_order_new);
        unbinder = ButterKnife.bind(this);
        setTitle(true, false, "确认订单");
        // Registers with AppManager so every exit path in this class can finish the screen through
        // it.
        AppManager.getAppManager().addActivity(this);
        // Only the pay button listener is set there; the remaining listeners are attached a few
        // lines below.
        initView();
        // Created once per screen; used only when a WeChat order needs the mini program.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", false);
        // Both extras are optional; without them intoType stays 0 and goodNumber 1.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("intoType")) {
                intoType = mBundle.getInt("intoType", 0);
            }
        }
        if (mBundle != null) {
            if (mBundle.containsKey("goodNumber")) {
                goodNumber = mBundle.getInt("goodNumber", 1);
            }
        }
        // Starts the load chain: settlement, then coupon queries, coupon choice and totals. The
        // click listeners below are attached at once, so taps may arrive before any data exists;
        // totalreight and the pay button path check orderConfigureBean for that reason.
        getOrderInfo(0);
        orderAdressTip.setOnClickListener(this);
        tvOnLineTotalNumber.setOnClickListener(this);
        linAdressSelectVis.setOnClickListener(this);
        llOfflineCouponGet.setOnClickListener(this);
        llOnlineCouponGet.setOnClickListener(this);
        tvOffLineTotalNumber.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        // Placeholder freight label until the settlement reply sets the real postage text.
        tvPostage.setText("(自提)");
        // The coin reward rate is shown only when the app's stored data says housing coin is
        // enabled for the current store.
        if (((PropertyCollageApp) getApplicationContext()).imdata.isShowhousingCoin(getStoreId())) {
            tvHousingCoinRate.setVisibility(View.VISIBLE);
        } else {
            tvHousingCoinRate.setVisibility(View.GONE);
        }
        tvHome.setOnClickListener(this);
    }

    /**
     * One dispatcher for every registered view. The pay button path validates contact data for the
     * current order type before opening the payment sheet, the address row opens the picker, each
     * item count opens the full item list of its group, and the coupon rows open the coupon dialog
     * with 1 for online or 2 for offline.
     */
    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.btn_check:
                //切换是否使用物业币
                btnCheck.setEnabled(false);
                if (cbShoppingCartStatus.isChecked()) {
                    cbShoppingCartStatus.setChecked(false);
                    // Each toggle recomputes totals; totalreight reads the checkbox to decide
                    // whether coin is deducted.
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
            case R.id.order_adress_tip:
            case R.id.lin_adress_select_vis:
                // chooseType 3 is passed to the address screen. It is started with request code
                // 998, and a picked address comes back as result code 998, handled in
                // onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putInt("chooseType", 3);
                goToActivity(this, ReceivingAddressNewActivity.class, bundle, true, 998);
                break;
            case R.id.btn_order_pay:
                // Disabled while validation runs and re-enabled on each pickup failure;
                // showPayMethod's close and pay buttons re-enable it later.
                btnOrderPay.setEnabled(false);
                // Pickup orders need the store's pickup address from the settlement reply;
                // addressBean is that same address object and supplies the pickup contact phone
                // and name at submission.
                if (orderTypeIn == 2) {//自提
                    if (null != orderConfigureBean) {
                        if (orderConfigureBean.getAddress() == null) {
                            btnOrderPay.setEnabled(true);
                            Toasty.normal(OrderConfirmNextVersionActivity.this, "暂无自提地址！").show();
                            return;
                        }
                        if (addressBean == null) {
                            btnOrderPay.setEnabled(true);
                            Toasty.normal(OrderConfirmNextVersionActivity.this, "请填写联系人手机号").show();
                            return;
                        }
                        if (null != orderConfigureBean) {
                            //展示支付方式
                            showPayMethod();
                        } else {
                            btnOrderPay.setEnabled(true);
                            Toasty.normal(OrderConfirmNextVersionActivity.this, "订单信息为空，请重新获取").show();
                        }
                    } else {
                        btnOrderPay.setEnabled(true);
                        Toasty.normal(OrderConfirmNextVersionActivity.this, "暂无自提地址！").show();
                        return;
                    }
                } else {
                    // Delivery orders need a receiving address, either the default one loaded
                    // after settlement or one picked on the address screen.
                    if (receivingAddresNewBean == null) {
                        Toasty.normal(OrderConfirmNextVersionActivity.this, "请填写联系人信息").show();
                        return;
                    }
                    if (null != orderConfigureBean) {
                        //展示支付方式
                        showPayMethod();
                    } else {
                        Toasty.normal(OrderConfirmNextVersionActivity.this, "订单信息为空，请重新获取").show();
                    }
                }
                break;
            case R.id.tv_home:
                // mainTabIndex 0 selects the first tab of MainActivity.
                Bundle mBundle = new Bundle();
                mBundle.putInt("mainTabIndex", 0);
                goToActivity(OrderConfirmNextVersionActivity.this, MainActivity.class, mBundle);
                break;
            case R.id.tv_off_line_total_number:
                Bundle mBundle3 = new Bundle();
                // The group is passed as a parcelable array list, so its items must stay
                // Parcelable.
                mBundle3.putParcelableArrayList("goodList", offLineGoods);
                goToActivity(OrderConfirmNextVersionActivity.this, GoodListActivity.class, mBundle3);
                break;
            //共N件商品
            case R.id.tv_on_line_total_number:
                Bundle mBundle2 = new Bundle();
                mBundle2.putParcelableArrayList("goodList", onLineGoods);
                goToActivity(OrderConfirmNextVersionActivity.this, GoodListActivity.class, mBundle2);
                break;
            case R.id.ll_offline_coupon_get:
                // Coupon type 2 means offline and 1 online throughout showCouponDialog and
                // getSettleCouponDataShow.
                showCouponDialog(2);
                break;
            case R.id.ll_online_coupon_get:
                showCouponDialog(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void backFinish() {
        // Title-bar back goes through AppManager so its activity stack stays in step.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Returns true for every key code, so all key events stop here; only the back key also
     * finishes the screen through AppManager.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//拦截返回键
            AppManager.getAppManager().finishActivity(this);
        }
        return true;
    }

    /**
     * Builds the create-order body and posts it. Each item goes into productItems with amount,
     * unit price (activity price when it has an activity code, else product price), product id and
     * source type; source type 3 items also go into orderItem.activityOrderItems keyed by activity
     * code. Freight, per-activity delivery amounts, pickup contacts, chosen coupons converted from
     * cents to yuan, region codes and coin amount follow, then the signature. An OK reply's
     * message decides how payment starts.
     */
    private void orderSubmitOrder(List<OrderConfigureBean.ItemsBean> shoppingCartGoodInfoEntityList
            , double userTransferAmount, double companyTransferAmount, int orderType,
                                  int payMethod, String addressPhone, String addressName, String detailAddress, String arriveBeginDate, String arriveEndDate, String provinceId, String cityId, String regionId, String useHousingCoin) {
        ((PropertyCollageApp) getApplicationContext()).imdata.setIsOrderCode(false);
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", getStoreIdInt());//商家编号
        map.put("arriveBeginDate", arriveBeginDate);
        map.put("arriveEndDate", arriveEndDate);
        map.put("userCode", getUserCode(this.getClass().getName(), "orderSubmitOrder()"));
        Map<String, Object> mapItem = new HashMap<>();
        List<Map<String, Object>> mapActivityItemList = new ArrayList<>();
        Map<String, List<Map<String, Object>>> mapActivityList = new HashMap<>();
        // Null entries are skipped; a null or empty list still sends an empty productItems list
        // and an empty activityOrderItems map.
        if (shoppingCartGoodInfoEntityList != null && shoppingCartGoodInfoEntityList.size() > 0) {
            for (int i = 0; i < shoppingCartGoodInfoEntityList.size(); i++) {
                OrderConfigureBean.ItemsBean mShoppingCartGoodInfoEntity = shoppingCartGoodInfoEntityList.get(i);
                if (mShoppingCartGoodInfoEntity != null) {
                    int orderSourceType = mShoppingCartGoodInfoEntity.getOrderSourceType();
                    // Two maps per item: map1 goes into productItems and map2 into the
                    // per-activity list, so the two collections never share an entry object.
                    Map<String, Object> map1 = new HashMap<>();
                    Map<String, Object> map2 = new HashMap<>();
                    map1.put("amount", mShoppingCartGoodInfoEntity.getProductNum());
                    map2.put("amount", mShoppingCartGoodInfoEntity.getProductNum());
                    // Activity items are priced at their activity price, the same rule totalreight
                    // and the coupon queries use, so the submitted line prices match the computed
                    // total.
                    if (!StringUtils.isEmpty(mShoppingCartGoodInfoEntity.getActivityCode())) {
                        map1.put("price", mShoppingCartGoodInfoEntity.getActivityPrice());
                        map2.put("price", mShoppingCartGoodInfoEntity.getActivityPrice());
                    } else {
                        map1.put("price", mShoppingCartGoodInfoEntity.getProductPrice());
                        map2.put("price", mShoppingCartGoodInfoEntity.getProductPrice());
                    }
                    map1.put("productId", mShoppingCartGoodInfoEntity.getProductId());
                    map2.put("productId", mShoppingCartGoodInfoEntity.getProductId());
                    map1.put("sourceType", mShoppingCartGoodInfoEntity.getOrderSourceType());
                    map2.put("sourceType", mShoppingCartGoodInfoEntity.getOrderSourceType());
                    // Only source type 3 items carry an activity code in the body and appear in
                    // the per-activity map.
                    if (orderSourceType == 3) {
                        String strActivityCode = mShoppingCartGoodInfoEntity.getActivityCode();
                        map1.put("activityCode", strActivityCode);
                        map2.put("activityCode", strActivityCode);
                        List<Map<String, Object>> mapList = new ArrayList<>();
                        mapList.add(map2);
                        // Each activity code maps to a one-item list; a later item with the same
                        // activity code replaces the earlier list under that key.
                        mapActivityList.put(strActivityCode, mapList);
                    }
                    mapActivityItemList.add(map1);
                }
            }
        }
        mapItem.put("activityOrderItems", mapActivityList);
        map.put("orderItem", mapItem);
        map.put("productItems", mapActivityItemList);
        // Zero freight is sent as the string "0"; non-zero values go as numbers.
        if (userTransferAmount == 0) {
            map.put("userTransferAmount", "0");
        } else {
            map.put("userTransferAmount", userTransferAmount);
        }
        // Company freight is always sent as text, either "0" or the decimal text of the value.
        if (companyTransferAmount == 0) {
            map.put("companyTransferAmount", "0");
        } else {
            map.put("companyTransferAmount", companyTransferAmount + "");
        }
        map.put("totalAmount", totalAmount);
        map.put("remark", remark);
        map.put("payMethod", payMethod);//支付方式 0 支付宝 8 微信
        map.put("orderType", orderType);
        map.put("contactCellPhone", addressPhone);
        map.put("contactName", addressName);
        map.put("addressDetail", detailAddress);
        // One entry per activity code with the company and user delivery amounts parsed from the
        // settlement reply; with none, an empty list is still sent.
        if (activityCodeBeanMap != null && activityCodeBeanMap.size() > 0) {
            List<Map<String, Object>> mapList = new ArrayList<>();
            for (String s : activityCodeBeanMap.keySet()) {
                ActivityCodeBean activityCodeBean = activityCodeBeanMap.get(s);
                Map<String, Object> mapK = new HashMap<>();
                mapK.put("companyTransferAmount", activityCodeBean.getCompanyTransferAmount());
                mapK.put("userTransferAmount", activityCodeBean.getUserTransferAmount());
                mapK.put("activityCode", s);
                mapList.add(mapK);
            }
            map.put("activityDeliveryAmount", mapList);
        } else {
            map.put("activityDeliveryAmount", new ArrayList<>());
        }
        // Order types 2 and 3 carry the pickup contact from the settlement address, or empty
        // strings when it is absent.
        if (orderType == 2 || orderType == 3) {
            if (addressBean != null) {
                map.put("pickUpPhone", addressBean.getContactCellPhone());
                map.put("pickUpName", addressBean.getContactName());
            } else {
                map.put("pickUpPhone", "");
                map.put("pickUpName", "");
            }

        }
        // Coupons go out only when both the use flag and the bean are set. The price is converted
        // from cents to a yuan string: 1050 becomes "10.5".
        if (useOnLineCoupon && onlineOrderCouponBean != null) {
            Map<String, Object> mapC = new HashMap<>();
            mapC.put("couponCode", onlineOrderCouponBean.getCouponCode());
            String activityCode = onlineOrderCouponBean.getActivityCode();
            if (!StringUtils.isEmpty(activityCode)) {
                mapC.put("activityCodes", activityCode);
            }
            mapC.put("type", onlineOrderCouponBean.getType());
            mapC.put("productIds", onlineOrderCouponBean.getProductId());
            BigDecimal bigPrice = new BigDecimal(onlineOrderCouponBean.getPrice() + "");
            BigDecimal bigOne = new BigDecimal("100");
            // Dividing by 100 always terminates, so divide without a scale cannot throw here.
            double divide = bigPrice.divide(bigOne).doubleValue();
            mapC.put("price", divide + "");
            map.put("onlineCoupon", mapC);
        }

        // Offline coupon: activityCodes carries the comma-joined codes built in copyValue, sent as
        // an empty string when there are none.
        if (useOffLineCoupon && offlineOrderCouponBean != null) {
            Map<String, Object> mapC = new HashMap<>();
            mapC.put("couponCode", offlineOrderCouponBean.getCouponCode());
            mapC.put("type", offlineOrderCouponBean.getType());
            mapC.put("productIds", offlineOrderCouponBean.getProductId());
            String activityCode = offlineOrderCouponBean.getActivityCodes();
            if (!StringUtils.isEmpty(activityCode)) {
                mapC.put("activityCodes", activityCode);
            } else {
                mapC.put("activityCodes", "");
            }
            BigDecimal bigPrice = new BigDecimal(offlineOrderCouponBean.getPrice() + "");
            BigDecimal bigOne = new BigDecimal("100");
            double divide = bigPrice.divide(bigOne).doubleValue();
            mapC.put("price", divide + "");

            map.put("offlineCoupon", mapC);
        }
        // Fixed channel value, the same one sent as the sys-id header on coupon queries.
        map.put("orderChannel", "2013");
        map.put("provinceCode", provinceId);
        map.put("cityCode", cityId);
        map.put("countyCode", regionId);
        map.put("coinAmount", useHousingCoin);//物业币
        // Computed from the map as filled so far, so it is put after every other field.
        map.put("sign", ApiSign.getSignObject(map, "API_SIGN_KEY"));
        String json = JSON.toJSONString(map);
        // The map is serialised to JSON for the request body and also attached through
        // paramsObject.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils mUrlUtils = new UrlUtils();
        Request<String, ? extends Request> request = OkGo.post(mUrlUtils.api_sopHousingOrder_createOrder)
                .tag(mUrlUtils.api_sopHousingOrder_createOrder).isMultipart(false).upRequestBody(body).paramsObject(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading dialog shown in onStart is closed first, so every branch below runs
                // without it.
                WaitDialog.dismiss();
                // Any parse or null error in the reply is caught and dropped, leaving the screen
                // as it is.
                try {
                    ApiBean mApibean = JSON.parseObject(response.body(), ApiBean.class);
                    String message = mApibean.getMessage();
                    // On OK the message is a JSON object holding businessCode, payPrice and, for
                    // Alipay, the order string under aliPay.
                    if (mApibean.getStatus().equals("OK")) {
                        if (!StringUtils.isEmpty(mApibean.getMessage())) {
                            // payMethod here is the argument passed in, captured by this callback,
                            // so a later change on the payment sheet cannot alter this reply's
                            // path.
                            if (payMethod == 0) {//支付宝
                                JSONObject json = JSONObject.parseObject(mApibean.getMessage());
                                String myOrderInfo = json.getString("aliPay");
                                double payPrice = json.getDoubleValue("payPrice");
                                String businessCode = json.getString("businessCode");
                                if (!StringUtils.isEmpty(businessCode)) {
                                    orderGroupCodeS = businessCode;
                                }
                                // A positive payPrice needs a real payment; zero or less means
                                // coupons and coin covered everything, and the result page opens
                                // directly as paid.
                                if (payPrice > 0) {
                                    // Without the Alipay app installed only a message is shown and
                                    // no payment starts; the pay button stays as it was.
                                    boolean checkAliPayInstalled = AliPayApiTools.checkAliPayInstalled(OrderConfirmNextVersionActivity.this);
                                    //判断支付宝是否安装
                                    if (checkAliPayInstalled) {
                                        if (!StringUtils.isEmpty(myOrderInfo)) {
                                            payV2(myOrderInfo);
                                        }
                                    } else {
                                        MessageDialog.show(OrderConfirmNextVersionActivity.this, "", "\n您的手机上未安装支付宝app,\n请先安装后再支付");
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("payResult", true);
                                    bundle.putInt("intoType", intoType);
                                    bundle.putString("orderGroupCode", orderGroupCodeS);
                                    Intent itOrder = new Intent(OrderConfirmNextVersionActivity.this, OrderPayResultActivity.class);
                                    itOrder.putExtras(bundle);
                                    // The result page opens after 300 ms with request code 13; it
                                    // reports back with result code 13, which onActivityResult
                                    // forwards before finishing this screen.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startActivityForResult(itOrder, 13);
                                        }
                                    }, 300);
                                }
                            } else if (payMethod == 8) {//微信
                                // WeChat payment runs inside a mini program: the business code is
                                // stored in the app's shared data with pay type 1, then the mini
                                // program opens on its pay page with orderGroupCode set to the
                                // business code.
                                JSONObject json = JSON.parseObject(message);
                                if (json != null) {
                                    if (json.containsKey("businessCode")) {
                                        String businessCode = json.getString("businessCode");
                                        double payPrice = json.getDoubleValue("payPrice");
                                        if (payPrice > 0) {
                                            if (!StringUtils.isEmpty(businessCode)) {
                                                PropertyCollageApp mPropertyCollageApp = (PropertyCollageApp) getApplicationContext();
                                                mPropertyCollageApp.imdata.setWechatOrderGroup(businessCode);
                                                mPropertyCollageApp.imdata.setWechatPayType(1);
                                                //小程序目录
                                                String goodPath = "/pages/apppay/apppay?orderGroupCode=";
                                                String goodPathNow = goodPath + businessCode;
                                                Log.e("==", "onSuccess: 路径 ==== " + goodPathNow);
                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                // The environment flag in app data picks the release
                                                // build when false and the preview build when true.
                                                if (!mPropertyCollageApp.imdata.getEnvironmental()) {
                                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                                } else {
                                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                                                }// 打开体验版或正式版
                                                req.userName = "WECHAT_MINI_PROGRAM_ID";//小程序的原始ID
                                                req.path = goodPathNow; //拉起小程序页面的可带参路径
                                                api.sendReq(req);
                                            }
                                        } else {
                                            // A zero WeChat payPrice also goes straight to the
                                            // result page as paid, using orderGroupCodeS as it
                                            // stands.
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("payResult", true);
                                            bundle.putInt("intoType", intoType);
                                            bundle.putString("orderGroupCode", orderGroupCodeS);
                                            Intent itOrder = new Intent(OrderConfirmNextVersionActivity.this, OrderPayResultActivity.class);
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
                            }
                        } else {
                            MessageDialog.show(OrderConfirmNextVersionActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                        }
                        // Set after every OK reply, whatever the payment path, so home data, the
                        // shopping cart and badge counts refresh when the user goes back.
                        PropertyCollageApp mPropertyCollageApp = (PropertyCollageApp) getApplicationContext().getApplicationContext();
                        mPropertyCollageApp.imdata.setHomeDataRefresh(true);
                        mPropertyCollageApp.imdata.setShoppingCartState(1);
                        mPropertyCollageApp.imdata.setOrderAndShopNumberState(true);//刷新脚标
                    } else {
                        // A failed status re-enables the pay button so the user can try again.
                        btnOrderPay.setEnabled(true);
                        //code 为1071时提示去设置
                        if (mApibean.getCode() == 1071) {
                            // Code 1071 offers to open BindVillageTwoActivity with ordertype 1 and
                            // request code 10; its result code 10 makes onActivityResult reload
                            // settlement.
                            SelectDialog.show(OrderConfirmNextVersionActivity.this
                                    , "", "\n" + message, "去设置"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("ordertype", 1);
                                            goToActivity(OrderConfirmNextVersionActivity.this, BindVillageTwoActivity.class, bundle, true, 10);
                                        }
                                    }, "取消"
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    });
                        } else {
                            btnOrderPay.setEnabled(true);
                            MessageDialog.show(OrderConfirmNextVersionActivity.this, "", "\n" + mApibean.getMessage());
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failure re-enables the pay button and shows a timeout tip; no order
                // state changes.
                btnOrderPay.setEnabled(true);
                WaitDialog.dismiss();
                TipDialog.show(OrderConfirmNextVersionActivity.this, "网络连接超时", 0);
            }

            @Override
            public void onStart(com.seldenix.space.zh3721.propertycollage.net.request.base.Request<String, ? extends com.seldenix.space.zh3721.propertycollage.net.request.base.Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderConfirmNextVersionActivity.this, "订单确认中");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initView() {
        // Wires the pay button only; the other listeners are set in onCreate.
        btnOrderPay.setOnClickListener(this);
    }

    /**
     * Fetches the settlement quote, passing couponAmount so the server can price the order with
     * the online coupon applied. The reply replaces orderConfigureBean, rebuilds both item groups
     * and the activity-code set, fills the grids, pickup details and coin labels, then either
     * starts the coupon queries (while isAgain is false) or recomputes totals. Any OK reply then
     * reloads the receiving addresses.
     */
    private void getOrderInfo(double couponAmount) {
        Log.e("===", "getOrderInfo: 【1、查询结算信息】");
        // Counters and freight are zeroed before the request; the success path rebuilds them from
        // the reply.
        userTransferAmountTotal = 0;
        onlineGoodTotalNumber = 0;
        offlineGoodTotalNumber = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("customerCode", getUserCode(this.getClass().getName(), "getOrderInfo()"));
        map.put("storeId", getStoreId());
        // Zero goes as the integer 0, other amounts as the double value.
        if (couponAmount == 0) {
            map.put("couponAmount", 0);
        } else {
            map.put("couponAmount", couponAmount);
        }
        map.put("sign", ApiSign.getSignObject(map, "API_SIGN_KEY"));
        final UrlUtils mUrlUtils = new UrlUtils();
        com.seldenix.space.zh3721.propertycollage.net.request.base.Request<String, ? extends com.seldenix.space.zh3721.propertycollage.net.request.base.Request> request = OkGo.get(mUrlUtils.api_sopHousingOrder_getSettlementOrder)
                .paramsObject(map)
                .tag(mUrlUtils.api_sopHousingOrder_getSettlementOrder);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The outer status decides between using the reply and closing the screen; the
                // message holds the settlement object as JSON text.
                ApiBean mApibean = JSON.parseObject(response.body(), ApiBean.class);
                if (mApibean.getStatus().equals("OK")) {
                    if (!StringUtils.isEmpty(mApibean.getMessage())) {
                        orderConfigureBean = JSONObject.parseObject(mApibean.getMessage(), new TypeReference<OrderConfigureBean>() {
                        });
                        if (orderConfigureBean != null) {
                            // orderTypeIn follows productFlag, so the pickup or delivery path used
                            // when paying is decided by the server on every reply.
                            isOpenExchangeProduct = orderConfigureBean.getIsOpenExchangeProduct();//是否开启物业币 0否 1是
                            productFlag = orderConfigureBean.getProductFlag();
                            orderTypeIn = productFlag;
                            addressBean = orderConfigureBean.getAddress();
                            storeBean = orderConfigureBean.getStore();
                            shoppingCartGoodInfoBeanList = orderConfigureBean.getItems();
                            // Both groups and the activity-code set are cleared before the loop so
                            // a re-query does not list items twice.
                            if (onLineGoods != null && onLineGoods.size() > 0) {
                                onLineGoods.clear();
                            }
                            if (offLineGoods != null && offLineGoods.size() > 0) {
                                offLineGoods.clear();
                            }
                            if (activityCodeMap != null && activityCodeMap.size() > 0) {
                                activityCodeMap.clear();
                            }
                            for (int i = 0; i < shoppingCartGoodInfoBeanList.size(); i++) {
                                OrderConfigureBean.ItemsBean mShoppingCartGoodInfoEntity = shoppingCartGoodInfoBeanList.get(i);
                                if (mShoppingCartGoodInfoEntity != null) {
                                    int orderSourceType = mShoppingCartGoodInfoEntity.getOrderSourceType();
                                    // Source types 2 and 5 go online, type 3 splits by
                                    // activityMethod (1 online, 2 offline), and types 1 and 4 stay
                                    // out of both grids while remaining in
                                    // shoppingCartGoodInfoBeanList.
                                    switch (orderSourceType) {
                                        case 1:
                                            break;
                                        case 2:
                                            onlineGoodTotalNumber += mShoppingCartGoodInfoEntity.getProductNum();
                                            onLineGoods.add(mShoppingCartGoodInfoEntity);
                                            break;
                                        case 3:
                                            String actCode = mShoppingCartGoodInfoEntity.getActivityCode();
                                            // Distinct activity codes are collected here for the
                                            // delivery-fee lookup below.
                                            if (!StringUtils.isEmpty(actCode)) {
                                                if (activityCodeMap != null && activityCodeMap.size() > 0) {
                                                    if (!activityCodeMap.containsKey(actCode)) {
                                                        activityCodeMap.put(actCode, actCode);
                                                    }
                                                } else {
                                                    activityCodeMap.put(actCode, actCode);
                                                }
                                            }
                                            if (mShoppingCartGoodInfoEntity != null && mShoppingCartGoodInfoEntity.getActivityMethod() == 1) {
                                                onlineGoodTotalNumber += mShoppingCartGoodInfoEntity.getProductNum();
                                                onLineGoods.add(mShoppingCartGoodInfoEntity);
                                            } else if (mShoppingCartGoodInfoEntity != null && mShoppingCartGoodInfoEntity.getActivityMethod() == 2) {
                                                offLineGoods.add(mShoppingCartGoodInfoEntity);
                                                offlineGoodTotalNumber += mShoppingCartGoodInfoEntity.getProductNum();
                                            }
                                            break;
                                        case 4:
                                            break;
                                        case 5:
                                            onlineGoodTotalNumber += mShoppingCartGoodInfoEntity.getProductNum();
                                            onLineGoods.add(mShoppingCartGoodInfoEntity);
                                            break;
                                    }
                                }
                            }
                            double housingCoinRate = orderConfigureBean.getHousingCoinRate();
                            tvHousingCoinRate.setText("可得物业币" + MoneyUtils.formatDouble(housingCoinRate));

                            storeBean = orderConfigureBean.getStore();
                            double deliveryFee = orderConfigureBean.getDeliveryFee();//运费
                            // activityDeliveryFee is a JSON object keyed by activity code; each
                            // code present in this order is parsed into an ActivityCodeBean and
                            // kept for submission.
                            String activityDeliveryFees = orderConfigureBean.getActivityDeliveryFee();
                            if (!StringUtils.isEmpty(activityDeliveryFees)) {
                                JSONObject jsonObject = JSONObject.parseObject(activityDeliveryFees);
                                for (String s : activityCodeMap.keySet()) {
                                    if (jsonObject.containsKey(s)) {
                                        String activityCodeStr = jsonObject.getString(s);
                                        if (!StringUtils.isEmpty(activityCodeStr)) {
                                            ActivityCodeBean activityCodeBean = JSONObject.parseObject(activityCodeStr, new TypeReference<ActivityCodeBean>() {
                                            });
                                            if (activityCodeBean != null) {
                                                activityCodeBeanList.add(activityCodeBean);
                                                activityCodeBeanMap.put(s, activityCodeBean);
                                            }
                                        }
                                    }
                                }
                            }
                            // Freight comes from deliveryFee alone; the per-activity fees above
                            // are submitted but not added here.
                            userTransferAmountTotal = deliveryFee;
                            tvPeisongfei.setText("\u00A5" + MoneyUtils.formatDouble(userTransferAmountTotal));
                            // The online grid is laid out as one horizontal row inside a scroll
                            // view, one column per item.
                            if (onLineGoods != null && onLineGoods.size() > 0) {//线上
                                llOnLineOrder.setVisibility(View.VISIBLE);
                                llOnLineOrderAddr.setVisibility(View.VISIBLE);
                                WindowManager wm = (WindowManager) OrderConfirmNextVersionActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                int width = wm.getDefaultDisplay().getWidth();
                                int cellWidth = width / 5;
                                // Row width is one fifth of the screen per item, 15 px gaps on
                                // both sides of every cell and 20 dp padding. On a 1080 px screen
                                // with 3 items: 3 × 216 + 4 × 15 = 708 px, plus 20 dp.
                                int allWidth = onLineGoods.size() * cellWidth + (onLineGoods.size() + 1) * 15 + (int) TDevice.dipToPx(getResources(), 20);
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                                gvOnLine.setLayoutParams(params);
                                gvOnLine.setColumnWidth(cellWidth);
                                gvOnLine.setHorizontalSpacing(15);
                                // NO_STRETCH keeps every column at exactly cellWidth, so the row
                                // width computed above matches the content.
                                gvOnLine.setStretchMode(GridView.NO_STRETCH);
                                gvOnLine.setNumColumns(onLineGoods.size());
                                gvOnLine.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                OrderConfirmListAdapter mOrderConfirmListAdapter = new OrderConfirmListAdapter(OrderConfirmNextVersionActivity.this, onLineGoods, OrderConfirmNextVersionActivity.this);
                                gvOnLine.setAdapter(mOrderConfirmListAdapter);
                                tvOnLineTotalNumber.setText("共" + onlineGoodTotalNumber + "件");
                                // With online goods the postage label shows the freight; without
                                // them it shows the free-shipping text.
                                tvPostage.setText("(邮费" + "\u00A5" + MoneyUtils.formatDouble(userTransferAmountTotal) + ")");
                                tvExpressTypeTip.setText("快递送货");
                            } else {
                                llOnLineOrder.setVisibility(View.GONE);
                                llOnLineOrderAddr.setVisibility(View.GONE);
                                tvPostage.setText("(已包邮)");
                            }
                            // Offline goods are picked up on site, so this block shows the pickup
                            // method, the store's open and close dates and a pickup address.
                            if (offLineGoods != null && offLineGoods.size() > 0) {//线下
                                llOffLineOrder.setVisibility(View.VISIBLE);
                                WindowManager wm = (WindowManager) OrderConfirmNextVersionActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                int width = wm.getDefaultDisplay().getWidth();
                                int cellWidth = width / 5;
                                int allWidth = offLineGoods.size() * cellWidth + (offLineGoods.size() + 1) * 15 + (int) TDevice.dipToPx(getResources(), 20);
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(dm);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                                gvOffLine.setLayoutParams(params);
                                gvOffLine.setColumnWidth(cellWidth);
                                gvOffLine.setHorizontalSpacing(15);
                                gvOffLine.setStretchMode(GridView.NO_STRETCH);
                                gvOffLine.setNumColumns(offLineGoods.size());
                                gvOffLine.setSelector(new ColorDrawable(Color.TRANSPARENT));
                                OrderConfirmListAdapter mOrderConfirmListAdapter = new OrderConfirmListAdapter(OrderConfirmNextVersionActivity.this, offLineGoods, OrderConfirmNextVersionActivity.this);
                                gvOffLine.setAdapter(mOrderConfirmListAdapter);
                                tvOffLineTotalNumber.setText("共" + offlineGoodTotalNumber + "件");
                                tvGetGoodMethod.setText("取货方式：凭提货码前往小区活动现场提取商品");
                                String openDate = "";
                                String closeDate = "";
                                if (storeBean != null) {
                                    openDate = storeBean.getOpenDate();
                                    closeDate = storeBean.getCloseDate();
                                    // Dates arriving as the literal text "null" are treated as
                                    // missing and shown as empty.
                                    if (StringUtils.isEmpty(openDate) || (!StringUtils.isEmpty(openDate) && openDate.equals("null"))) {
                                        openDate = "";
                                    }
                                    if (StringUtils.isEmpty(closeDate) || (!StringUtils.isEmpty(closeDate) && closeDate.equals("null"))) {
                                        closeDate = "";
                                    }
                                    tvGetGoodTime.setText("取货时间：" + openDate + " ~ " + closeDate);
                                }
                                // The pickup address shown is the first offline item's; every
                                // offline item is presented under that one address.
                                OrderConfigureBean.ItemsBean mShoppingCartGoodInfoEntity = offLineGoods.get(0);
                                if (mShoppingCartGoodInfoEntity != null) {
                                    String shopAddress = mShoppingCartGoodInfoEntity.getPickupAddress();
                                    if (!StringUtils.isEmpty(shopAddress)) {
                                        tvGetGoodAddress.setText("取货地址：" + shopAddress);
                                    } else {
                                        tvGetGoodAddress.setText("取货地址：");
                                    }
                                } else {
                                    tvGetGoodAddress.setText("取货地址：");
                                }
                            } else {
                                llOffLineOrder.setVisibility(View.GONE);

                            }
                            // Total housing coin in the account, shown as the available amount.
                            double accountHousingCoin = orderConfigureBean.getAccountHousingCoin();
                            tvCanUseHousingCoin.setText("共可用" + MoneyUtils.formatDouble(accountHousingCoin));
                            // Listener for manual coin entry. The dialog starts with the current
                            // useHousingCoin selected, opens the keyboard, and on confirm accepts
                            // only amounts from 0 to useHousingCoinMax before recomputing totals.
                            etUseHousingCoin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //输入物业币
                                    double accountHousingCoin = orderConfigureBean.getAccountHousingCoin();//共可用物业币
                                    ShowInputMoneyDialog.Builder builder = new ShowInputMoneyDialog.Builder(OrderConfirmNextVersionActivity.this);
                                    final ShowInputMoneyDialog mShowShoppingCartInputDialog = builder.create();
                                    //输入文本之后自动弹出键盘
                                    builder.getTv_tip().setText("修改物业币");
                                    mShowShoppingCartInputDialog.show();
                                    mShowShoppingCartInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                    final EditText et_input = builder.getEt_input();
                                    et_input.setText("" + MoneyUtils.formatDouble(useHousingCoin));
                                    et_input.setSelectAllOnFocus(true);
                                    et_input.setFocusable(true);
                                    et_input.setFocusableInTouchMode(true);
                                    et_input.requestFocus();
                                    InputMethodManager inputMethodManager = (InputMethodManager) OrderConfirmNextVersionActivity.this.getSystemService(OrderConfirmNextVersionActivity.this.INPUT_METHOD_SERVICE);
                                    // Toggles the soft keyboard so it comes up together with the
                                    // dialog.
                                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                    //取消按钮点击
                                    builder.getTv_shuoming_cannel().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            //关闭对话框
                                            if (null != mShowShoppingCartInputDialog) {
                                                mShowShoppingCartInputDialog.dismiss();
                                            }
                                        }
                                    });
                                    //确定按钮点击
                                    builder.getTv_shuoming_confirm().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            String strMoney = et_input.getText().toString().trim();
                                            // Empty input keeps the dialog open with a prompt.
                                            if (StringUtils.isEmpty(strMoney)) {
                                                Toasty.normal(OrderConfirmNextVersionActivity.this, "请输入物业币").show();
                                                return;
                                            } else {
                                                try {
                                                    double moneyIn = Double.parseDouble(strMoney);
                                                    // Out-of-range input keeps the dialog open and
                                                    // refills the field with the maximum: with a maximum
                                                    // of 30, an entry of 45 is replaced by 30 and
                                                    // nothing is applied yet.
                                                    if (moneyIn >= 0 && moneyIn <= useHousingCoinMax) {
                                                        useHousingCoin = moneyIn;
                                                    } else {
                                                        Toasty.normal(OrderConfirmNextVersionActivity.this, "此订单最多能用物业币" + MoneyUtils.formatDouble(useHousingCoinMax)).show();
                                                        et_input.setText(MoneyUtils.formatDouble(useHousingCoinMax));
                                                        return;
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                            // Text that does not parse as a number is swallowed by
                                            // the catch above, so the previous useHousingCoin is
                                            // kept and still applied here.
                                            etUseHousingCoin.setText(MoneyUtils.formatDouble(useHousingCoin));
                                            if (null != mShowShoppingCartInputDialog) {
                                                mShowShoppingCartInputDialog.dismiss();
                                            }
                                            // Marks the amount as user-chosen so totalreight keeps
                                            // it instead of recalculating the default deduction.
                                            isUseNow = true;
                                            totalreight();
                                        }
                                    });
                                }
                            });
                        }
                        //如果是第一次就调用查询线上和线下优惠券
                        //否则不再去查一次
                        if (!isAgain) {
                            // While isAgain is false, offline coupons are queried first; that
                            // reply starts the online query when there are online goods, and the
                            // last reply calls chooseCouponCode.
                            if (offLineGoods.size() > 0) { //如果有线下的 先查询线下 再查询线上
                                querySettleCouponOffLine();
                            } else {//如果无线下 直接查询线上的优惠券
                                querySettleCouponOnLine();
                            }
                        } else {
                            // After the re-query the coupon choice is kept and only the totals are
                            // recomputed against the new reply.
                            WaitDialog.dismiss();
                            //计算
                            totalreight();
                        }
                    } else {
                        // An OK status with an empty message leaves only a dialog that closes the
                        // screen.
                        btnOrderPay.setEnabled(true);
                        MessageDialog.show(OrderConfirmNextVersionActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!", "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        AppManager.getAppManager().finishActivity(OrderConfirmNextVersionActivity.this);
                                    }
                                });
                    }
                    // Runs after every OK reply, including the re-query, so the default address is
                    // looked up again each time.
                    getAllReceivingAddress();
                } else {
                    // A non-OK status shows the server message and closes the screen on confirm.
                    WaitDialog.dismiss();
                    MessageDialog.show(OrderConfirmNextVersionActivity.this, "", "\n" + mApibean.getMessage(), "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    AppManager.getAppManager().finishActivity(OrderConfirmNextVersionActivity.this);
                                }
                            });
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
                // A network failure on settlement also closes the screen on confirm, since nothing
                // can be priced without it.
                MessageDialog.show(OrderConfirmNextVersionActivity.this, "", "\n网络不佳！", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                AppManager.getAppManager().finishActivity(OrderConfirmNextVersionActivity.this);
                            }
                        });
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(com.seldenix.space.zh3721.propertycollage.net.request.base.Request<String, ? extends com.seldenix.space.zh3721.propertycollage.net.request.base.Request> request) {
                super.onStart(request);
                // The loading dialog is shown only while isAgain is false; the re-query runs
                // without one and totalreight closes whatever is open.
                if (!isAgain) {
                    WaitDialog.show(OrderConfirmNextVersionActivity.this, "加载中");
                }
            }
        });
    }

    //查询线上可用的优惠券，取面额最大的两张
    private void querySettleCouponOnLine() {
        // Asks the coupon gateway for coupons usable on the online items and keeps the two with
        // the largest denominations. Each item is described with quantity, amount in cents, store,
        // customer, product id and activity code when present; the reply's items array is sorted
        // and the top two recorded. Success, empty results and parse errors all continue to
        // chooseCouponCode, so the load chain goes on to totalreight.
        Log.e("=", "2、【querySettleCouponOnLine: 查询线上优惠券】");
        Map<String, Object> mapTotal = new HashMap<>();
        // Common gateway fields are copied in first; data and sign are added on top.
        Map<String, String> gateWayCommanParameter = getGatewayCommanParameter();
        mapTotal.putAll(gateWayCommanParameter);
        JSONObject mJSONObject = new JSONObject();
        BigDecimal amountAll = new BigDecimal("0");
        BigDecimal bigOne = new BigDecimal("100");
        mJSONObject.put("businessLine", "0");
        mJSONObject.put("useChannel", "1");
        mJSONObject.put("customerNo", getUserCode(this.getClass().getName(), "querySettleCoupon()"));
        List<Object> listObjects = new ArrayList<>();
        if (onLineGoods != null && onLineGoods.size() > 0) {
            for (int i = 0; i < onLineGoods.size(); i++) {
                OrderConfigureBean.ItemsBean itemsBean = onLineGoods.get(i);
                if (itemsBean != null) {
                    StringBuilder stringBuilder = new StringBuilder("");
                    String activityCode = itemsBean.getActivityCode();
                    // Each item is written as a single-quoted object string, and the list of
                    // strings is sent as its toString text, such as [{'itemSum':'2',...}, {...}].
                    stringBuilder.append("{'itemSum':'" + itemsBean.getProductNum() + "'");
                    BigDecimal productNum = null;
                    if (!StringUtils.isEmpty(activityCode)) {
                        stringBuilder.append(",'activityNo':'" + activityCode + "'");
                        productNum = new BigDecimal(itemsBean.getActivityPrice() + "").multiply(new BigDecimal(itemsBean.getProductNum() + ""));
                    } else {
                        productNum = new BigDecimal(itemsBean.getProductPrice() + "").multiply(new BigDecimal(itemsBean.getProductNum() + ""));
                    }
                    // Amounts go in cents, truncated by intValue: price 12.5 × 3 = 37.5 yuan gives
                    // itemAmount 3750, and 9.999 × 1 gives 999.
                    BigDecimal itemMount = productNum.multiply(bigOne);
                    int itemAmount = itemMount.intValue();
                    stringBuilder.append(",'itemAmount':'" + itemAmount + "'");
                    stringBuilder.append(",'storeNo':'" + getStoreId() + "'");
                    stringBuilder.append(",'customerNo':'" + getUserCode("", "") + "'");
                    stringBuilder.append(",'goodsNo':'" + itemsBean.getProductId() + "'}");
                    listObjects.add(stringBuilder.toString());
                    amountAll = amountAll.add(productNum);
                }
            }
        }
        // Total in cents over all online items, taken from the unrounded yuan sum, so it can
        // exceed the sum of the truncated item amounts by a cent or so.
        mJSONObject.put("amount", amountAll.multiply(bigOne).intValue());
        mJSONObject.put("items", listObjects.toString());
        mJSONObject.put("needDetail", "1");
        mapTotal.put("data", mJSONObject);
        // Signature over the whole request map, added afterwards under sign.
        String sign = ApiSignGateway.getSignAll(mapTotal, this, 1, "");
        mapTotal.put("sign", sign);
        String json = JSON.toJSONString(mapTotal);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils mUrlUtils = new UrlUtils();
        // sys-id 2013 matches the orderChannel sent with the order.
        Request<String, ? extends Request> request = OkGo.post(mUrlUtils.api_coupon_querySettleCoupon)
                .tag(mUrlUtils.api_coupon_querySettleCoupon).headers("sys-id", "2013").upRequestBody(body);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("=", "onSuccess:   获取线上的优惠券返回的数据："+response.body());
                try {
                    GatewayReturnBean mBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    // Only gateway code 2000 counts as success; any other code leaves the
                    // candidate list unchanged.
                    if (mBean.getCode() == 2000) {
                        String data = mBean.getData();
                        if (!StringUtils.isEmpty(data)) {
                            JSONObject dataJson = JSON.parseObject(data);
                            if (dataJson != null) {
                                if (dataJson.containsKey("items")) {
                                    String items = dataJson.getString("items");
                                    if (!StringUtils.isEmpty(items)) {
                                        List<CouponQueryInfoBean> list = JSONObject.parseObject(items, new TypeReference<List<CouponQueryInfoBean>>() {
                                        });
                                        if (list != null && list.size() > 0) {
                                            // Sorted by denomination, largest first: 500, 2000,
                                            // 1000 becomes 2000, 1000, 500.
                                            Collections.sort(list, new Comparator<CouponQueryInfoBean>() {
                                                @Override
                                                public int compare(CouponQueryInfoBean bean1, CouponQueryInfoBean o2) {
                                                    int sort = bean1.getDenomination() - o2.getDenomination();
                                                    if (sort > 0) {
                                                        return -1;
                                                    } else if (sort < 0) {
                                                        return 1;
                                                    } else {
                                                        return 0;
                                                    }
                                                }
                                            });
                                            // Index 1 is filled even when only one coupon came
                                            // back, with null, because chooseCouponCode reads both
                                            // slots once both sides have candidates.
                                            CouponQueryInfoBean beanIn = list.get(0);
                                            CouponQueryInfoBean beanIn1 = null;
                                            if (list.size() >= 2) {
                                                beanIn1 = list.get(1);
                                            }
                                            onlineCouponList.add(0, beanIn);
                                            onlineCouponList.add(1, beanIn1);
                                            // Any returned coupon switches the online coupon on by
                                            // default; the user can switch it off in the coupon
                                            // dialog.
                                            useOnLineCoupon = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Reached on success, empty data and parse failures alike.
                chooseCouponCode(onlineCouponList, offlineCouponList);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error continues the chain as if no online coupon came back.
                WaitDialog.dismiss();
                chooseCouponCode(onlineCouponList, offlineCouponList);
            }

            @Override
            public void onStart(com.seldenix.space.zh3721.propertycollage.net.request.base.Request<String, ? extends com.seldenix.space.zh3721.propertycollage.net.request.base.Request> request) {
                super.onStart(request);
            }
        });
    }

    /**
     * Same request as querySettleCouponOnLine but built from offLineGoods. Its reply, whatever the
     * outcome, either starts the online query when there are online goods or goes straight to
     * chooseCouponCode, which keeps the two queries strictly one after the other.
     */
    private void querySettleCouponOffLine() {
        Log.e("=", "3、【querySettleCouponOnLine: 查询线下优惠券】");
        Map<String, Object> mapTotal = new HashMap<>();
        Map<String, String> gateWayCommanParameter = getGatewayCommanParameter();
        mapTotal.putAll(gateWayCommanParameter);
        JSONObject mJSONObject = new JSONObject();
        BigDecimal amountAll = new BigDecimal("0");
        BigDecimal bigOne = new BigDecimal("100");
        mJSONObject.put("businessLine", "0");
        mJSONObject.put("useChannel", "1");
        mJSONObject.put("customerNo", getUserCode(this.getClass().getName(), "querySettleCoupon()"));
        List<Object> listObjects = new ArrayList<>();
        if (offLineGoods != null && offLineGoods.size() > 0) {
            for (int i = 0; i < offLineGoods.size(); i++) {
                OrderConfigureBean.ItemsBean itemsBean = offLineGoods.get(i);
                if (itemsBean != null) {
                    StringBuilder stringBuilder = new StringBuilder("");
                    String activityCode = itemsBean.getActivityCode();
                    // Items are described exactly as in the online query; only the source list
                    // differs.
                    stringBuilder.append("{'itemSum':'" + itemsBean.getProductNum() + "'");
                    BigDecimal productNum = null;
                    if (!StringUtils.isEmpty(activityCode)) {
                        stringBuilder.append(",'activityNo':'" + activityCode + "'");
                        productNum = new BigDecimal(itemsBean.getActivityPrice() + "").multiply(new BigDecimal(itemsBean.getProductNum() + ""));
                    } else {
                        productNum = new BigDecimal(itemsBean.getProductPrice() + "").multiply(new BigDecimal(itemsBean.getProductNum() + ""));
                    }
                    BigDecimal itemMount = productNum.multiply(bigOne);
                    int itemAmount = itemMount.intValue();
                    stringBuilder.append(",'itemAmount':'" + itemAmount + "'");
                    stringBuilder.append(",'storeNo':'" + getStoreId() + "'");
                    stringBuilder.append(",'customerNo':'" + getUserCode("", "") + "'");
                    stringBuilder.append(",'goodsNo':'" + itemsBean.getProductId() + "'}");
                    listObjects.add(stringBuilder.toString());
                    amountAll = amountAll.add(productNum);
                }
            }
        }
        // Total in cents over all offline items.
        mJSONObject.put("amount", amountAll.multiply(bigOne).intValue());
        mJSONObject.put("items", listObjects.toString());
        mJSONObject.put("needDetail", "1");
        mapTotal.put("data", mJSONObject);
        String sign = ApiSignGateway.getSignAll(mapTotal, this, 1, "");
        mapTotal.put("sign", sign);
        String json = JSON.toJSONString(mapTotal);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils mUrlUtils = new UrlUtils();
        Request<String, ? extends Request> request = OkGo.post(mUrlUtils.api_coupon_querySettleCoupon)
                .headers("sys-id", "2013").tag(mUrlUtils.api_coupon_querySettleCoupon)
                .upRequestBody(body);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("===", "onSuccess:   获取线下的优惠券返回的数据："+response.body());
                try {
                    GatewayReturnBean mBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    if (mBean.getCode() == 2000) {
                        String data = mBean.getData();
                        if (!StringUtils.isEmpty(data)) {
                            JSONObject dataJson = JSON.parseObject(data);
                            if (dataJson != null) {
                                if (dataJson.containsKey("items")) {
                                    String items = dataJson.getString("items");
                                    if (!StringUtils.isEmpty(items)) {
                                        List<CouponQueryInfoBean> list = JSONObject.parseObject(items, new TypeReference<List<CouponQueryInfoBean>>() {
                                        });
                                        if (list != null && list.size() > 0) {
                                            Collections.sort(list, new Comparator<CouponQueryInfoBean>() {
                                                @Override
                                                public int compare(CouponQueryInfoBean bean1, CouponQueryInfoBean o2) {
                                                    int sort = bean1.getDenomination() - o2.getDenomination();
                                                    if (sort > 0) {
                                                        return -1;
                                                    } else if (sort < 0) {
                                                        return 1;
                                                    } else {
                                                        return 0;
                                                    }
                                                }
                                            });
                                            CouponQueryInfoBean beanIn = list.get(0);
                                            CouponQueryInfoBean beanIn1 = null;
                                            if (list.size() >= 2) {
                                                beanIn1 = list.get(1);
                                            }
                                            // Same two-slot layout as the online list: largest
                                            // first, second largest or null.
                                            offlineCouponList.add(0, beanIn);
                                            offlineCouponList.add(1, beanIn1);
                                            // Any returned offline coupon switches the offline
                                            // coupon on by default.
                                            useOffLineCoupon = true;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-2000 code closes the loading dialog here; the chain still
                        // continues below.
                        WaitDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                // Chaining here, after the offline reply, keeps the two coupon replies from both
                // reaching chooseCouponCode.
                if (onLineGoods.size() > 0) {//如果有线上的 那么这里去查询线上的
                    querySettleCouponOnLine();
                } else {
                    chooseCouponCode(onlineCouponList, offlineCouponList);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network error continues the chain as if no offline coupon came back.
                WaitDialog.dismiss();
                if (onLineGoods.size() > 0) {
                    querySettleCouponOnLine();
                } else {
                    chooseCouponCode(onlineCouponList, offlineCouponList);
                }
            }
        });
    }

    /**
     * Store block of the latest settlement reply; supplies the open and close dates shown as the
     * pickup time.
     */
    private OrderConfigureBean.StoreBean storeBean = null;

    /**
     * Called by the coupon adapter when an item is clicked. It ticks "no coupon" exactly when no
     * item is left selected, so that picking a coupon and opting out stay exclusive.
     */
    @Override
    public void rightOnClick(int position) {
        mSeePriceDialogBuilder.getCbSelsect().setChecked(orderConfirmCouponListAdapter.getCheckItem() == null);
    }

    //获取该用户的收货列表
    private void getAllReceivingAddress() {
        // Loads the user's receiving addresses and keeps the first one marked default. With no
        // default in a non-empty list, receivingAddresNewBean keeps its previous value; the
        // address block is hidden, and the add-address tip shows when there are online goods.
        // Network errors change nothing.
        Map map = new HashMap();
        map.put("userCode", getUserCode(this.getClass().getName(), "getAllReceivingAddress()"));
        UrlUtils mUrlUtils = new UrlUtils();
        GetRequest<String> request = OkGo.get(mUrlUtils.api_CusHousingAddress_getAddressList).tag(mUrlUtils.api_CusHousingAddress_getAddressList).params(map);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ApiBean mApibean = JSON.parseObject(response.body(), ApiBean.class);
                if (mApibean.getStatus().equals("OK")) {
                    String message = mApibean.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        // An empty list clears any address chosen before, including one picked on
                        // the address screen.
                        if (message.equals("[]")) {
                            receivingAddresNewBean = null;
                        } else {
                            List<ReceivingAddresNewBean> list = JSONObject.parseObject(message, new TypeReference<ArrayList<ReceivingAddresNewBean>>() {
                            });
                            if (list != null && list.size() > 0) {
                                ReceivingAddresNewBean mBean = null;
                                for (int i = 0; i < list.size(); i++) {
                                    mBean = list.get(i);
                                    // The first entry with isDefault 1 wins; later entries are not
                                    // examined.
                                    if (mBean != null && mBean.getIsDefault() == 1) {//是默认收货地址
                                        receivingAddresNewBean = mBean;
                                        break;
                                    }
                                }
                            }
                        }
                        //无默认地址，要隐藏整个布局区域
                        if (receivingAddresNewBean == null) {
                            // The tip asking for an address appears only when online goods need
                            // delivery.
                            linAdressSelectVis.setVisibility(View.GONE);
                            if (onLineGoods != null && onLineGoods.size() > 0) {//线上
                                linAdressSelectVis.setVisibility(View.GONE);
                                orderAdressTip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            linAdressSelectVis.setVisibility(View.VISIBLE);
                            String receiveName = receivingAddresNewBean.getContactName();//收货人
                            String receivePhone = receivingAddresNewBean.getContactCellPhone();//收货人手机号
                            // Name and phone are shown together only when both are present;
                            // otherwise the previous text stays.
                            if (!StringUtils.isAllBlank(receiveName) && !StringUtils.isEmpty(receivePhone)) {
                                tvShow1.setText(receiveName + "  " + receivePhone);
                            }
                            //收货地址
                            String contactAddress = receivingAddresNewBean.getContactAddress();
                            if (!StringUtils.isEmpty(contactAddress)) {
                                // A missing address detail blanks the second line rather than
                                // keeping an older one.
                                tvShow2.setText(contactAddress);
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

            @Override
            public void onStart(com.seldenix.space.zh3721.propertycollage.net.request.base.Request<String, ? extends com.seldenix.space.zh3721.propertycollage.net.request.base.Request> request) {
                super.onStart(request);
            }
        });
    }


    /**
     * Pads to at least two characters: 5 gives "05", 12 gives "12". Negative single digits such as
     * -3 already have two characters and stay "-3".
     */
    public static String NumFormat(long num) {// 不足两位时前面补0
        String format;
        if (String.valueOf(num).length() < 2) {
            format = "0" + num;
        } else {
            format = String.valueOf(num);
        }
        return format;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode: 13 comes from the pay-result screen, 998 from
        // the address picker and 10 from the village binding screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 13) {//支付结果页返回
            // Passes the pay result on to whoever started this screen, then finishes it.
            setResult(13, data);
            AppManager.getAppManager().finishActivity(this);
        } else if (resultCode == 998) {
            // Returning from the address picker re-enables the pay button.
            btnOrderPay.setEnabled(true);
            if (data != null) {
                if (data.getExtras() != null) {
                    // The picked address arrives as a parcelable under mReceivingAddresBean; a
                    // null one hides the address block and shows the tip again, while the earlier
                    // address stays in receivingAddresNewBean.
                    ReceivingAddresNewBean mReceivingAddresBean = data.getExtras().getParcelable("mReceivingAddresBean");
                    if (mReceivingAddresBean != null) {
                        this.receivingAddresNewBean = mReceivingAddresBean;
                        orderAdressTip.setVisibility(View.GONE);
                        linAdressSelectVis.setVisibility(View.VISIBLE);
                    } else {
                        orderAdressTip.setVisibility(View.VISIBLE);
                        linAdressSelectVis.setVisibility(View.GONE);
                    }
                    if (mReceivingAddresBean != null) {
                        String receiveName = mReceivingAddresBean.getContactName();//收货人
                        String receivePhone = mReceivingAddresBean.getContactCellPhone();//收货人手机号
                        if (!StringUtils.isAllBlank(receiveName) && !StringUtils.isEmpty(receivePhone)) {
                            tvShow1.setText(receiveName + "  " + receivePhone);
                        }
                        //收货地址
                        String contactAddress = mReceivingAddresBean.getContactAddress();
                        if (!StringUtils.isEmpty(contactAddress)) {
                            tvShow2.setText(contactAddress);
                        } else {
                            tvShow2.setText("");
                        }

                        linAdressSelectVis.setVisibility(View.VISIBLE);
                        ivSelectAddr.setVisibility(View.VISIBLE);
                    } else {
                        linAdressSelectVis.setVisibility(View.GONE);
                        ivSelectAddr.setVisibility(View.GONE);
                    }
                }
            }
        } else if (resultCode == 10) {
            btnOrderPay.setEnabled(true);
            // After binding a village, settlement is requested again with the online coupon amount
            // currently applied.
            getOrderInfo(chooseCouponOnLinePrice);
        }
    }

    //展示支付方式
    private void showPayMethod() {
        // Builds a full-width bottom sheet for choosing WeChat or Alipay. It cannot be cancelled
        // by touch or back, so its close icon and pay button are the only ways out, and both
        // re-enable the pay button.
        bottomDialog = new Dialog(this, R.style.BottomDialog_menu);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_method, null);
        bottomDialog.setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        int i = getResources().getDisplayMetrics().heightPixels;
        // Height is a third plus an eighth of the screen: 2400 px gives 800 + 300 = 1100 px.
        layoutParams.height = i / 3 + i / 8;
        view.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);
        bottomDialog.show();
        final Button tv_dialog_pay = (Button) view.findViewById(R.id.btn_dialog_pay);
        LinearLayout ll_pay_method_wechat = (LinearLayout) view.findViewById(R.id.ll_pay_method_wechat);//微信支付
        LinearLayout ll_pay_method_alipay = (LinearLayout) view.findViewById(R.id.ll_pay_method_alipay);//支付宝支付
        final CheckBox cb_weixin = (CheckBox) view.findViewById(R.id.cb_weixin);
        final CheckBox cb_zhifubao = (CheckBox) view.findViewById(R.id.cb_zhifubao);
        ImageButton iv_dialog_closed = (ImageButton) view.findViewById(R.id.iv_dialog_closed);
        // Each opening starts on WeChat, whatever was chosen last time.
        payMethod = 8;
        cb_weixin.setChecked(true);
        cb_zhifubao.setChecked(false);
        // The button shows totalAmount from the last totalreight run, with two decimals; it is not
        // recomputed while the sheet is open.
        tv_dialog_pay.setText("微信支付 ¥" + MoneyUtils.formatDoubleTwoPoint(totalAmount));
        ll_pay_method_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethod = 8;
                cb_weixin.setChecked(true);
                cb_zhifubao.setChecked(false);
                tv_dialog_pay.setText("微信支付 ¥" + MoneyUtils.formatDoubleTwoPoint(totalAmount));
            }
        });
        ll_pay_method_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethod = 0;
                cb_zhifubao.setChecked(true);
                cb_weixin.setChecked(false);
                tv_dialog_pay.setText("支付宝支付 ¥" + MoneyUtils.formatDoubleTwoPoint(totalAmount));
            }
        });
        // Closing only dismisses the sheet; no order is created.
        iv_dialog_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                btnOrderPay.setEnabled(true);
            }
        });
        tv_dialog_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnOrderPay.setEnabled(true);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                // WeChat orders clear the order-code flag and set pay type 1 in app data before
                // submitting.
                if (payMethod == 8) {
                    PropertyCollageApp mPropertyCollageApp = (PropertyCollageApp) getApplicationContext();
                    mPropertyCollageApp.imdata.setIsOrderCode(false);
                    mPropertyCollageApp.imdata.setWechatPayType(1);
                }
                // Pickup orders send zero freight, empty region codes and the settlement address's
                // contact and detail; delivery orders send the freight and the receiving address
                // with its province, city and district ids.
                if (orderTypeIn == 2) {//自提
                    List<OrderConfigureBean.ItemsBean> shoppingCartGoodInfoEntityList = orderConfigureBean.getItems();
                    if (shoppingCartGoodInfoEntityList != null && shoppingCartGoodInfoEntityList.size() > 0) {
                        // The coin amount goes as text, so 12.5 becomes "12.5".
                        orderSubmitOrder(shoppingCartGoodInfoEntityList, 0, 0, orderTypeIn, payMethod,
                                addressBean.getContactCellPhone(), addressBean.getContactName(),
                                addressBean.getAddressDetail(), arriveBeginDateIn, arriveEndDateIn,
                                "", "", "", useHousingCoin + "");
                    } else {
                        Toasty.normal(OrderConfirmNextVersionActivity.this, "订单信息为空，请重新获取").show();
                    }
                } else {
                    List<OrderConfigureBean.ItemsBean> shoppingCartGoodInfoEntityList = orderConfigureBean.getItems();
                    if (shoppingCartGoodInfoEntityList != null && shoppingCartGoodInfoEntityList.size() > 0) {
                        orderSubmitOrder(shoppingCartGoodInfoEntityList, userTransferAmountTotal, 0, orderTypeIn,
                                payMethod, receivingAddresNewBean.getContactCellPhone(),
                                receivingAddresNewBean.getContactName(), receivingAddresNewBean.getContactAddress(), arriveBeginDateIn, arriveEndDateIn,
                                "" + receivingAddresNewBean.getProvinceId(), "" + receivingAddresNewBean.getCityId(), "" + receivingAddresNewBean.getDistrictId()
                                , useHousingCoin + "");
                    } else {
                        Toasty.normal(OrderConfirmNextVersionActivity.this, "订单信息为空，请重新获取").show();
                    }
                }
            }
        });
    }

    //重新计算线上线下金额、优惠券抵扣、物业币抵扣以及是否包邮
    public void totalreight() {
        // Recomputes every amount on screen from shoppingCartGoodInfoBeanList, the two chosen
        // coupons, freight and housing coin, and stores the payable sum in totalAmount. While
        // isAgain is false and the online coupon deducts something, it re-queries settlement with
        // that amount; otherwise it closes the loading dialog. Every path that changes a coupon,
        // the coin switch or the coin amount ends here.
        Log.e("=", "totalreight:  【统计金额等】");
        // Nothing to compute before the first settlement reply.
        if (orderConfigureBean == null) {
            return;
        }
        // A reply with no items leaves all labels untouched.
        if (null != shoppingCartGoodInfoBeanList && shoppingCartGoodInfoBeanList.size() == 0) {
            return;
        }
        //线上商品金额之和
        BigDecimal orderMoney = new BigDecimal("0");
        BigDecimal orderAmount = null;
        // The reply's order amount, used below as the threshold the online goods total is compared
        // against for free shipping.
        BigDecimal orderMoneyAll = new BigDecimal("" + orderConfigureBean.getOrderAmount());
        //线上订单金额
        BigDecimal orderMoneyOnLine = new BigDecimal("0");
        //线下订单金额
        BigDecimal orderMoneyOffLine = new BigDecimal("0");
        boolean hasOnLine = false;//是否有线上商品
        // Stays true only while every online item has freeShippingHeader 1; offline items do not
        // affect it.
        boolean canFree = true;//是否包邮
        // Line total is unit price × quantity, with the activity price used for items that have an
        // activity code.
        for (int i = 0; i < shoppingCartGoodInfoBeanList.size(); i++) {
            OrderConfigureBean.ItemsBean mShoppingCartGoodInfoEntity = shoppingCartGoodInfoBeanList.get(i);
            if (null != mShoppingCartGoodInfoEntity) {
                int number = mShoppingCartGoodInfoEntity.getProductNum();//商品个数
                int stock = mShoppingCartGoodInfoEntity.getStockNum();//商品库存
                int freeShippingHeader = mShoppingCartGoodInfoEntity.getFreeShippingHeader();//是否包邮
                double price = 0;
                if (!StringUtils.isEmpty(mShoppingCartGoodInfoEntity.getActivityCode())) {
                    price = mShoppingCartGoodInfoEntity.getActivityPrice();//商品金额
                } else {
                    price = mShoppingCartGoodInfoEntity.getProductPrice();//商品金额
                }
                BigDecimal bigPrice = new BigDecimal("" + price);
                BigDecimal bigNumber = new BigDecimal("" + number);
                orderAmount = bigPrice.multiply(bigNumber);
                //0 表示普通商品  1 表示在线支付 2 表示线下支付
                Integer activityMethod = mShoppingCartGoodInfoEntity.getActivityMethod();
                // A null activityMethod counts as 0, an ordinary item paid online.
                if (activityMethod == null) {
                    activityMethod = 0;
                }
                // Methods 0 and 1 add to the online subtotal and to orderMoney, method 2 to the
                // offline subtotal, any other value to neither.
                switch (activityMethod) {
                    case 0://普通商品
                        orderMoneyOnLine = orderMoneyOnLine.add(orderAmount);//线上订单金额相加
                        hasOnLine = true;
                        if (freeShippingHeader != 1) {//不包邮
                            canFree = false;
                        }
                        orderMoney = orderMoney.add(orderAmount);
                        break;
                    case 1://在线支付
                        orderMoneyOnLine = orderMoneyOnLine.add(orderAmount);//线上订单金额相加
                        hasOnLine = true;
                        if (freeShippingHeader != 1) {
                            canFree = false;
                        }
                        orderMoney = orderMoney.add(orderAmount);
                        break;
                    case 2://线下支付
                        orderMoneyOffLine = orderMoneyOffLine.add(orderAmount);//线下订单金额相加
                        break;
                    default:
                        break;
                }
            }
        }
        // The label row is shown only when some item is paid online.
        if (hasOnLine) {
            llLabel.setVisibility(View.VISIBLE);
        } else {
            llLabel.setVisibility(View.GONE);
        }
        onlineGoodTotalPrice = orderMoneyOnLine.doubleValue();
        tvOnLineGoodTotalPrice.setText("\u00A5" + MoneyUtils.formatDouble(onlineGoodTotalPrice));
        offlineGoodTotalPrice = orderMoneyOffLine.doubleValue();
        tvOffLineGoodTotalPrice.setText("\u00A5" + MoneyUtils.formatDouble(offlineGoodTotalPrice));
        // Online deduction depends on coupon type: type 1 applies to the whole online subtotal,
        // type 2 to online lines whose product id is in matchGoodsNo, type 4 to online lines whose
        // activity code is in useActivity. The deduction is the smaller of the coupon value and
        // that base.
        if (onlineOrderCouponBean != null) {//线上
            if (useOnLineCoupon) {
                BigDecimal moneyConpon = new BigDecimal(onlineOrderCouponBean.getPrice() + "");
                BigDecimal bigOne = new BigDecimal("100");
                BigDecimal moneyCopon = moneyConpon.divide(bigOne);//优惠券为分，要换算为元
                String type = onlineOrderCouponBean.getType();
                if (!StringUtils.isEmpty(type)) {
                    if (type.equals("1")) {//金额券
                        // Type 1 example: subtotal 60 and coupon 1000 cents = 10 yuan, so the
                        // subtotal drops to 50 and 10 is recorded; with a subtotal of 8 only 8 is
                        // deducted and the subtotal becomes 0.
                        if (orderMoneyOnLine.doubleValue() > moneyCopon.doubleValue()) {
                            orderMoneyOnLine = orderMoneyOnLine.subtract(moneyCopon);
                            chooseCouponOnLinePrice = moneyCopon.doubleValue();
                        } else {
                            chooseCouponOnLinePrice = orderMoneyOnLine.doubleValue();
                            orderMoneyOnLine = orderMoneyOnLine.subtract(orderMoneyOnLine);
                        }
                    } else if (type.equals("2")) {
                        // Each product id is matched to at most one online line, priced at its
                        // product price.
                        List<String> matchGoodsNo = onlineOrderCouponBean.getMatchGoodsNo();
                        BigDecimal bigAllPrice = new BigDecimal("0");
                        if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                            for (int j = 0; j < matchGoodsNo.size(); j++) {
                                String productId = matchGoodsNo.get(j);
                                if (!StringUtils.isEmpty(productId)) {
                                    //获取ID对应的商品
                                    OrderConfigureBean.ItemsBean item = null;
                                    for (int k = 0; k < onLineGoods.size(); k++) {
                                        item = onLineGoods.get(k);
                                        if (item != null) {
                                            String s = item.getProductId() + "";
                                            if (s.equals(productId)) {//找到此商品
                                                BigDecimal bigName = new BigDecimal(item.getProductPrice() + "");
                                                BigDecimal bigNum = new BigDecimal(item.getProductNum() + "");
                                                BigDecimal bigAll = bigName.multiply(bigNum);
                                                bigAllPrice = bigAllPrice.add(bigAll);
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        // Type 2 example: matched lines total 15 and the coupon is 20 yuan, so
                        // only 15 comes off the online subtotal.
                        if (bigAllPrice.doubleValue() > moneyCopon.doubleValue()) {//优惠券金额小于购买金额
                            orderMoneyOnLine = orderMoneyOnLine.subtract(moneyCopon);
                            chooseCouponOnLinePrice = moneyCopon.doubleValue();
                        } else {
                            orderMoneyOnLine = orderMoneyOnLine.subtract(bigAllPrice);
                            chooseCouponOnLinePrice = bigAllPrice.doubleValue();
                        }
                    } else if (type.equals("4")) {
                        // A line counts once for each matching code in useActivity and is priced
                        // at its activity price.
                        BigDecimal bigAllPrice = new BigDecimal("0");
                        List<String> matchGoodsNo = onlineOrderCouponBean.getUseActivity();
                        if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                            for (int j = 0; j < matchGoodsNo.size(); j++) {
                                String matchGoodsNoIn = matchGoodsNo.get(j);
                                if (!StringUtils.isEmpty(matchGoodsNoIn)) {
                                    for (int k = 0; k < onLineGoods.size(); k++) {
                                        OrderConfigureBean.ItemsBean itemsBean = onLineGoods.get(k);
                                        if (itemsBean != null) {
                                            String activityCode = itemsBean.getActivityCode();
                                            if (!StringUtils.isEmpty(activityCode)) {
                                                if (activityCode.equals(matchGoodsNoIn)) {
                                                    BigDecimal bigName = null;
                                                    if (!StringUtils.isEmpty(itemsBean.getActivityCode())) {
                                                        bigName = new BigDecimal(itemsBean.getActivityPrice() + "");
                                                    } else {
                                                        bigName = new BigDecimal(itemsBean.getProductPrice() + "");
                                                    }
                                                    BigDecimal bigNum = new BigDecimal(itemsBean.getProductNum() + "");
                                                    BigDecimal bigAll = bigName.multiply(bigNum);
                                                    bigAllPrice = bigAllPrice.add(bigAll);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (bigAllPrice.doubleValue() > moneyCopon.doubleValue()) {//优惠券金额小于购买金额
                            chooseCouponOnLinePrice = moneyCopon.doubleValue();
                            orderMoneyOnLine = orderMoneyOnLine.subtract(moneyCopon);
                        } else {
                            chooseCouponOnLinePrice = bigAllPrice.doubleValue();
                            orderMoneyOnLine = orderMoneyOnLine.subtract(bigAllPrice);
                        }
                    }
                }
                // Shows the amount actually deducted, not the coupon's face value.
                tvOnlineCoupon.setText("-\u00A5" + MoneyUtils.formatDouble(chooseCouponOnLinePrice));
                tvOnlineCouponTip.setVisibility(View.VISIBLE);
            } else {
                // A coupon is available but switched off: no deduction, and the recorded online
                // coupon amount is reset to 0.
                tvOnlineCoupon.setText("不使用优惠券");
                tvOnlineCouponTip.setVisibility(View.INVISIBLE);
                chooseCouponOnLinePrice = 0;
            }
            Log.e("==", "totalreight: 线上优惠券不为空");
        } else {
            // No online coupon bean: the label ends up reading no coupon available and nothing is
            // deducted.
            tvOnlineCoupon.setText("-\uFFE5" + 0);
            tvOnlineCoupon.setText("无可用券");
            tvOnlineCouponTip.setVisibility(View.INVISIBLE);
            Log.e("==", "totalreight: 线上优惠券为空");
            chooseCouponOnLinePrice = 0;
        }
        // An online subtotal below 0 is treated as 0.
        double orderMoneyOnLineIn = orderMoneyOnLine.doubleValue();
        if (orderMoneyOnLineIn <= 0) {
            orderMoneyOnLineIn = 0;
        }
        // Freight is added to the online total even when there are no online goods.
        double realMoneyIn = orderConfigureBean.getDeliveryFee();
        BigDecimal orderMoneyOnLineRealIn = new BigDecimal("" + orderMoneyOnLineIn);
        BigDecimal realMoneyInBig = new BigDecimal("" + realMoneyIn);
        orderMoneyOnLineRealIn = orderMoneyOnLineRealIn.add(realMoneyInBig);
        tvTotalOnLinePrice.setText("\u00A5" + MoneyUtils.formatDouble(orderMoneyOnLineRealIn.doubleValue()));

        // Offline deduction follows the same three coupon types, matched against offLineGoods.
        if (offlineOrderCouponBean != null) {
            Log.e("==", "totalreight: 线下优惠券不为空");
            if (useOffLineCoupon) {
                BigDecimal moneyConponOffLine = new BigDecimal(offlineOrderCouponBean.getPrice() + "");
                BigDecimal bigOne = new BigDecimal("100");
                BigDecimal moneyCoponOffLineIn = moneyConponOffLine.divide(bigOne);//优惠券为分，要换算为元
                String type = offlineOrderCouponBean.getType();
                if (!StringUtils.isEmpty(type)) {
                    if (type.equals("1")) {//金额券
                        if (orderMoneyOffLine.doubleValue() > moneyCoponOffLineIn.doubleValue()) {
                            orderMoneyOffLine = orderMoneyOffLine.subtract(moneyCoponOffLineIn);
                            chooseCouponOffLinePrice = moneyCoponOffLineIn.doubleValue();
                        } else {
                            chooseCouponOffLinePrice = orderMoneyOffLine.doubleValue();
                            orderMoneyOffLine = orderMoneyOffLine.subtract(orderMoneyOffLine);
                        }
                    } else if (type.equals("2")) {
                        List<String> matchGoodsNo = offlineOrderCouponBean.getMatchGoodsNo();
                        BigDecimal bigAllPrice = new BigDecimal("0");
                        if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                            for (int j = 0; j < matchGoodsNo.size(); j++) {
                                String productId = matchGoodsNo.get(j);
                                if (!StringUtils.isEmpty(productId)) {
                                    //获取ID对应的商品
                                    OrderConfigureBean.ItemsBean item = null;
                                    for (int k = 0; k < offLineGoods.size(); k++) {
                                        item = offLineGoods.get(k);
                                        if (item != null) {
                                            String s = item.getProductId() + "";
                                            if (s.equals(productId)) {//找到此商品
                                                BigDecimal bigName = new BigDecimal(item.getProductPrice() + "");
                                                BigDecimal bigNum = new BigDecimal(item.getProductNum() + "");
                                                BigDecimal bigAll = bigName.multiply(bigNum);
                                                bigAllPrice = bigAllPrice.add(bigAll);
                                                break;
                                            }
                                        }
                                    }

                                }
                            }
                        }

                        if (bigAllPrice.doubleValue() > moneyCoponOffLineIn.doubleValue()) {//优惠券金额小于购买金额
                            orderMoneyOffLine = orderMoneyOffLine.subtract(moneyCoponOffLineIn);
                            chooseCouponOffLinePrice = moneyCoponOffLineIn.doubleValue();
                        } else {
                            orderMoneyOffLine = orderMoneyOffLine.subtract(bigAllPrice);
                            chooseCouponOffLinePrice = bigAllPrice.doubleValue();
                        }
                    } else if (type.equals("4")) {
                        BigDecimal bigAllPrice = new BigDecimal("0");
                        List<String> matchGoodsNo = offlineOrderCouponBean.getUseActivity();
                        if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                            for (int j = 0; j < matchGoodsNo.size(); j++) {
                                String matchGoodsNoIn = matchGoodsNo.get(j);
                                if (!StringUtils.isEmpty(matchGoodsNoIn)) {
                                    for (int k = 0; k < offLineGoods.size(); k++) {
                                        OrderConfigureBean.ItemsBean itemsBean = offLineGoods.get(k);
                                        if (itemsBean != null) {
                                            String activityCode = itemsBean.getActivityCode();
                                            if (!StringUtils.isEmpty(activityCode)) {
                                                if (activityCode.equals(matchGoodsNoIn)) {
                                                    BigDecimal bigName = null;
                                                    if (!StringUtils.isEmpty(itemsBean.getActivityCode())) {
                                                        bigName = new BigDecimal(itemsBean.getActivityPrice() + "");
                                                    } else {
                                                        bigName = new BigDecimal(itemsBean.getProductPrice() + "");
                                                    }
                                                    BigDecimal bigNum = new BigDecimal(itemsBean.getProductNum() + "");
                                                    BigDecimal bigAll = bigName.multiply(bigNum);
                                                    bigAllPrice = bigAllPrice.add(bigAll);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (bigAllPrice.doubleValue() > moneyCoponOffLineIn.doubleValue()) {//优惠券金额小于购买金额
                            orderMoneyOffLine = orderMoneyOffLine.subtract(moneyCoponOffLineIn);
                            chooseCouponOffLinePrice = moneyCoponOffLineIn.doubleValue();
                        } else {
                            orderMoneyOffLine = orderMoneyOffLine.subtract(bigAllPrice);
                            chooseCouponOffLinePrice = bigAllPrice.doubleValue();
                        }
                    }
                }
                tvOfflineCoupon.setText("-\u00A5" + MoneyUtils.formatDouble(chooseCouponOffLinePrice));
                tvOfflineCouponTip.setVisibility(View.VISIBLE);
            } else {
                // Switched off: the offline group gets no deduction.
                tvOfflineCoupon.setText("不使用优惠券");
                tvOfflineCouponTip.setVisibility(View.INVISIBLE);
            }
        } else {
            tvOfflineCoupon.setText("-\uFFE5" + 0);
            tvOfflineCoupon.setText("无可用券");
            tvOfflineCouponTip.setVisibility(View.INVISIBLE);
            Log.e("==", "totalreight: 线下优惠券为空");
        }
        // Offline total after coupon, floored at 0; no freight is added to it.
        double orderMoneyOffLineIn = orderMoneyOffLine.doubleValue();
        if (orderMoneyOffLineIn <= 0) {
            orderMoneyOffLineIn = 0;
        }
        tvTotalOffLinePrice.setText("\u00A5" + MoneyUtils.formatDouble(orderMoneyOffLineIn));
        BigDecimal zeroo = new BigDecimal("0");
        BigDecimal orderMoneyOnLineTotal = new BigDecimal(orderMoneyOnLineIn + "");
        BigDecimal orderMoneyOffLineTotal = new BigDecimal(orderMoneyOffLineIn + "");
        // Payable before coin: online after coupon + offline after coupon + freight. Example: 50 +
        // 20 + 8 = 78.
        zeroo = zeroo.add(orderMoneyOnLineTotal).add(orderMoneyOffLineTotal).add(new BigDecimal(realMoneyIn));
        this.totalAmount = zeroo.doubleValue();
        if (totalAmount < 0) {
            this.totalAmount = 0;
        }
        if (null != orderConfigureBean) {
            double accountHousingCoin = orderConfigureBean.getAccountHousingCoin();//共可用物业币
            orderConfigureBean.setAccountHousingCoin(accountHousingCoin);
            // Coin applies only when the reply has isOpenExchangeProduct 1; otherwise the row is
            // hidden and the coin amount is 0.
            if (isOpenExchangeProduct == 1) {//开启物业币
                llUseWuyebi.setVisibility(View.VISIBLE);
                // Switch off: no coin, and any typed amount is forgotten by clearing isUseNow.
                if (!cbShoppingCartStatus.isChecked()) {
                    llUseHousingCoin.setVisibility(View.INVISIBLE);
                    useHousingCoin = 0;
                    isUseNow = false;
                    cbShoppingCartStatus.setChecked(false);
                } else {
                    //是否编辑了物业币
                    if (isUseNow) {//编辑过了物业币
                        //优惠后金额减去用户填写的物业币
                        if (useHousingCoin > this.totalAmount) {
                            // A typed amount larger than the current total is cut down to it, so
                            // the total reaches 0 rather than going negative.
                            useHousingCoin = this.totalAmount;
                        }
                        // Example: a total of 78 with 20 typed leaves 58.
                        this.totalAmount = new BigDecimal("" + this.totalAmount).subtract(new BigDecimal("" + useHousingCoin)).doubleValue();
                        if (cbShoppingCartStatus.isChecked()) {
                            llUseHousingCoin.setVisibility(View.VISIBLE);
                        } else {
                            llUseHousingCoin.setVisibility(View.INVISIBLE);
                            useHousingCoin = 0;
                            cbShoppingCartStatus.setChecked(false);
                        }
                    } else {//没编辑过 走默认的物业币
                        // The default deduction uses as much account coin as the total allows: 30
                        // coin against 78 uses 30 and leaves 48; 100 coin against 78 uses 78 and
                        // leaves 0.
                        if (accountHousingCoin > 0) {
                            if (accountHousingCoin >= totalAmount) {//抵扣完 直接实付为0
                                useHousingCoin = totalAmount;
                                this.totalAmount = 0;
                            } else {
                                BigDecimal bigCoinTotal = new BigDecimal("" + totalAmount);
                                BigDecimal bigCoin = new BigDecimal("" + accountHousingCoin);
                                useHousingCoin = accountHousingCoin;
                                this.totalAmount = bigCoinTotal.subtract(bigCoin).doubleValue();
                            }
                            llUseHousingCoin.setVisibility(View.VISIBLE);
                        } else {
                            // Switch on but no coin in the account: the switch is hidden and
                            // unchecked and the entry field hidden, so later runs take the
                            // switch-off branch.
                            rlCheck.setVisibility(View.GONE);
                            cbShoppingCartStatus.setChecked(false);
                            etUseHousingCoin.setVisibility(View.GONE);
                            tvUseHousingCoinTip.setText("无可用物业币");
                            useHousingCoin = 0;
                            tvCanUseHousingCoin.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            } else {
                useHousingCoin = 0;
                llUseWuyebi.setVisibility(View.GONE);
            }
            // The first computed coin amount becomes the manual-entry maximum; 30 coin on the
            // first pass allows entries up to 30 even if later totals change.
            if (!isCalculation) {//首次计算
                isCalculation = true;
                useHousingCoinMax = useHousingCoin;//记录最大可用物业币
            }
            // The entry field is refreshed with the coin amount actually used after capping.
            etUseHousingCoin.setText(MoneyUtils.formatDouble(useHousingCoin));
        }
        tvTotalPrice.setText("\u00A5" + MoneyUtils.formatDouble(this.totalAmount));
        etUseHousingCoin.setText("" + MoneyUtils.formatDouble(useHousingCoin));
        // While isAgain is false, a positive online deduction triggers one settlement re-query
        // with that amount and sets isAgain; without one the loading dialog just closes. Once
        // isAgain is true, runs only close it.
        if (!isAgain) {
            if (this.chooseCouponOnLinePrice > 0) {//有线上优惠券抵扣时带上优惠金额重新查询结算信息
                isAgain = true;
                getOrderInfo(chooseCouponOnLinePrice);
            } else {
                WaitDialog.dismiss();
            }
        } else {
            isAgain = true;
            WaitDialog.dismiss();
        }
        // When every online item ships free, or there are none, the free-shipping text shows and
        // the prompt is hidden.
        if (canFree) {//包邮
            tvTotalF.setText("已包邮");
            tvHome.setVisibility(View.INVISIBLE);
            tvFreightLeft.setVisibility(View.GONE);
            tvFreightRight.setVisibility(View.INVISIBLE);
        } else {//未包邮
            // Gap = online goods total − online coupon − order amount. Example: 60 − 10 − 99 =
            // −39, so 39 is shown as still needed; zero or more counts as free shipping.
            BigDecimal bigFreeLack = orderMoney.subtract(new BigDecimal("" + chooseCouponOnLinePrice)).subtract(orderMoneyAll);
            int compareTo1 = bigFreeLack.compareTo(BigDecimal.ZERO);
            if (compareTo1 == -1) {//小于0 显示还差多少包邮
                tvHome.setVisibility(View.VISIBLE);
                tvTotalF.setText("" + MoneyUtils.formatDouble(bigFreeLack.abs().doubleValue()));
                tvFreightLeft.setVisibility(View.VISIBLE);
                tvFreightRight.setVisibility(View.VISIBLE);
            } else if (compareTo1 == 0) {//等于0 已包邮
                tvTotalF.setText("已包邮");
                tvHome.setVisibility(View.INVISIBLE);
                tvFreightLeft.setVisibility(View.GONE);
                tvFreightRight.setVisibility(View.INVISIBLE);
            } else if (compareTo1 == 1) {//大于0 已包邮
                tvTotalF.setText("已包邮");
                tvHome.setVisibility(View.INVISIBLE);
                tvFreightLeft.setVisibility(View.GONE);
                tvFreightRight.setVisibility(View.INVISIBLE);
            }
        }
    }

    //显示线上线下的可用优惠券
    private void showCouponDialog(final int couponType) {
        // Opens a fresh coupon dialog for one side (1 online, 2 offline), lists that side's
        // coupons from getSettleCouponDataShow, and on confirm applies the choice. If the picked
        // coupon is the one the other side already uses, it asks before moving it over and
        // switching the other side off.
        mSeePriceDialogBuilder = new OrderConfirmCouponListDialog.Builder(this);
        mSeePriceDialog = mSeePriceDialogBuilder.create();
        mSeePriceDialog.show();
        RecyclerView listView = mSeePriceDialogBuilder.getListView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //添加线
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation(), false);
        //分割线大小
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_device_list_10dp));
        listView.addItemDecoration(mDividerItemDecoration);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // The adapter shares couponQueryInfoBeanShowList, which the query at the end of this
        // method fills.
        orderConfirmCouponListAdapter = new OrderConfirmCouponListAdapter(this, couponQueryInfoBeanShowList, this);
        listView.setAdapter(orderConfirmCouponListAdapter);
        // No paging: load-more is marked finished straight away.
        mSeePriceDialogBuilder.getListView().loadMoreFinish(false, false);
        mSeePriceDialogBuilder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mSeePriceDialog) {
                    mSeePriceDialog.dismiss();
                }
            }
        });
        // Tapping the no-coupon box flips it and clears any ticked coupon either way; rightOnClick
        // keeps the box in step when a coupon is ticked afterwards.
        mSeePriceDialogBuilder.getBtcheck().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSeePriceDialogBuilder.getCbSelsect().isChecked()) {
                    mSeePriceDialogBuilder.getCbSelsect().setChecked(false);
                    orderConfirmCouponListAdapter.checkNone();
                } else {
                    mSeePriceDialogBuilder.getCbSelsect().setChecked(true);
                    orderConfirmCouponListAdapter.checkNone();
                }
            }
        });
        // The side's use flag is first taken from the no-coupon box; the branches below may
        // override it.
        mSeePriceDialogBuilder.getCouponConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponType == 1) {//线上选中或未选中"不使用优惠券"
                    if (mSeePriceDialogBuilder.getCbSelsect().isChecked()) {
                        useOnLineCoupon = false;
                    } else {
                        useOnLineCoupon = true;
                    }
                } else if (couponType == 2) {//线下选中或未选中"不使用优惠券"
                    if (mSeePriceDialogBuilder.getCbSelsect().isChecked()) {
                        useOffLineCoupon = false;
                    } else {
                        useOffLineCoupon = true;
                    }
                }
                // With a coupon ticked, the chosen side's bean is replaced through copyValue,
                // passing null for the other side so its bean stays as it was.
                CouponQueryInfoBean checkItem = orderConfirmCouponListAdapter.getCheckItem();
                if (checkItem != null) {
                    String couponPaper = checkItem.getCouponPaper();
                    if (couponType == 1) {
                        // Online pick while the offline side uses a coupon: equal codes mean one
                        // coupon would be used twice, so the user confirms moving it.
                        if (useOffLineCoupon && offlineOrderCouponBean != null) {
                            String couponCodeOnline = checkItem.getCouponCode();
                            String couponCodeOffLine = offlineOrderCouponBean.getCouponCode();
                            if (!StringUtils.isEmpty(couponCodeOnline) && !StringUtils.isEmpty(couponCodeOffLine)) {
                                if (couponCodeOnline.equals(couponCodeOffLine)) {
                                    SelectDialog.show(OrderConfirmNextVersionActivity.this, "", "\n优惠券【" + couponPaper + "】已经被选中。确定更换到该商品使用？", "确定"
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    if (mSeePriceDialog != null) {
                                                        mSeePriceDialog.dismiss();
                                                        mSeePriceDialog = null;
                                                    }
                                                    // Moving it switches the offline coupon off; the
                                                    // offline bean is kept but no longer counts.
                                                    useOnLineCoupon = true;
                                                    useOffLineCoupon = false;
                                                    if (checkItem != null) {
                                                        copyValue(checkItem, null);
                                                    }
                                                    totalreight();
                                                }
                                            }, "取消"
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            });

                                } else {
                                    //关闭
                                    if (mSeePriceDialog != null) {
                                        mSeePriceDialog.dismiss();
                                        mSeePriceDialog = null;
                                    }
                                    useOnLineCoupon = true;
                                    if (checkItem != null) {
                                        copyValue(checkItem, null);
                                    }
                                    //支付金额的显示
                                    totalreight();
                                }
                            } else {
                                //关闭
                                if (mSeePriceDialog != null) {
                                    mSeePriceDialog.dismiss();
                                    mSeePriceDialog = null;
                                }
                                useOnLineCoupon = true;
                                if (checkItem != null) {
                                    copyValue(checkItem, null);
                                }
                                totalreight();
                            }
                        } else {
                            // Other side not using a coupon: the pick applies directly, with the
                            // use flag as the no-coupon box set it.
                            if (mSeePriceDialog != null) {
                                mSeePriceDialog.dismiss();
                                mSeePriceDialog = null;
                            }
                            if (checkItem != null) {
                                copyValue(checkItem, null);
                            }
                            totalreight();
                        }
                    } else if (couponType == 2) {
                        // Mirror of the online case: an offline pick compared with the coupon the
                        // online side uses.
                        if (useOnLineCoupon && onlineOrderCouponBean != null) {
                            String couponCodeOnline = checkItem.getCouponCode();
                            String couponCodeOffLine = onlineOrderCouponBean.getCouponCode();
                            if (!StringUtils.isEmpty(couponCodeOnline) && !StringUtils.isEmpty(couponCodeOffLine)) {
                                if (couponCodeOnline.equals(couponCodeOffLine)) {
                                    SelectDialog.show(OrderConfirmNextVersionActivity.this, "", "\n优惠券【" + couponPaper + "】已经被选中。确定更换到该商品使用？", "确定"
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    useOffLineCoupon = true;
                                                    // Moving it switches the online coupon off; the
                                                    // online bean is kept but no longer counts.
                                                    useOnLineCoupon = false;
                                                    //关闭
                                                    if (mSeePriceDialog != null) {
                                                        mSeePriceDialog.dismiss();
                                                        mSeePriceDialog = null;
                                                    }
                                                    if (checkItem != null) {
                                                        copyValue(null, checkItem);
                                                    }
                                                    totalreight();
                                                }
                                            }, "取消"
                                            , new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            });

                                } else {
                                    useOffLineCoupon = true;
                                    //关闭
                                    if (mSeePriceDialog != null) {
                                        mSeePriceDialog.dismiss();
                                        mSeePriceDialog = null;
                                    }
                                    if (checkItem != null) {
                                        copyValue(null, checkItem);
                                    }
                                    //支付金额的显示
                                    totalreight();
                                }
                            } else {
                                useOffLineCoupon = true;
                                //关闭
                                if (mSeePriceDialog != null) {
                                    mSeePriceDialog.dismiss();
                                    mSeePriceDialog = null;
                                }
                                if (checkItem != null) {
                                    copyValue(null, checkItem);
                                }
                                totalreight();
                            }
                        } else {
                            if (mSeePriceDialog != null) {
                                mSeePriceDialog.dismiss();
                                mSeePriceDialog = null;
                            }
                            if (checkItem != null) {
                                copyValue(null, checkItem);
                            }
                            totalreight();
                        }
                    }
                } else {
                    //关闭
                    if (mSeePriceDialog != null) {
                        // No coupon ticked: only the use flag from the no-coupon box changes
                        // before totals are recomputed.
                        mSeePriceDialog.dismiss();
                        mSeePriceDialog = null;
                    }
                    if (checkItem != null) {
                        copyValue(checkItem, null);
                    }
                    totalreight();
                }
            }
        });
        //获取可用优惠券的列表
        getSettleCouponDataShow(couponType);
    }

    //获取展示的优惠券列表
    private void getSettleCouponDataShow(int couponType) {
        // Builds the same gateway request as the load-time coupon queries for the given side,
        // fills the dialog list with every returned coupon, and marks the one currently applied on
        // that side with isSelected 1. The list is cleared first so the dialog does not show the
        // previous side's coupons while waiting.
        if (couponQueryInfoBeanShowList != null && couponQueryInfoBeanShowList.size() > 0) {
            couponQueryInfoBeanShowList.clear();
            orderConfirmCouponListAdapter.notifyDataSetChanged();
        }
        Map<String, Object> mapTotal = new HashMap<>();
        Map<String, String> gateWayCommanParameter = getGatewayCommanParameter();
        mapTotal.putAll(gateWayCommanParameter);
        JSONObject mJSONObject = new JSONObject();
        BigDecimal bigOne = new BigDecimal("100");
        BigDecimal amountAll = new BigDecimal("0");
        mJSONObject.put("businessLine", "0");
        mJSONObject.put("useChannel", "1");
        mJSONObject.put("customerNo", getUserCode(this.getClass().getName(), "querySettleCoupon()"));
        List<Object> listObjects = new ArrayList<>();
        // Only the requested side's items are described; any other couponType sends an empty item
        // list and amount 0.
        if (couponType == 1) {
            if (onLineGoods != null && onLineGoods.size() > 0) {
                for (int i = 0; i < onLineGoods.size(); i++) {
                    OrderConfigureBean.ItemsBean itemsBean = onLineGoods.get(i);
                    if (itemsBean != null) {
                        StringBuilder stringBuilder = new StringBuilder("");
                        String activityCode = itemsBean.getActivityCode();
                        stringBuilder.append("{'itemSum':'" + itemsBean.getProductNum() + "'");
                        BigDecimal productNum = null;
                        if (!StringUtils.isEmpty(activityCode)) {
                            stringBuilder.append(",'activityNo':'" + activityCode + "'");
                            productNum = new BigDecimal(itemsBean.getActivityPrice() + "").multiply(new BigDecimal(itemsBean.getProductNum() + ""));
                        } else {
                            productNum = new BigDecimal(itemsBean.getProductPrice() + "").multiply(new BigDecimal(itemsBean.getProductNum() + ""));
                        }
                        BigDecimal itemMount = productNum.multiply(bigOne);
                        int itemAmount = itemMount.intValue();
                        stringBuilder.append(",'itemAmount':'" + itemAmount + "'");
                        stringBuilder.append(",'storeNo':'" + getStoreId() + "'");
                        stringBuilder.append(",'customerNo':'" + getUserCode("", "") + "'");
                        stringBuilder.append(",'goodsNo':'" + itemsBean.getProductId() + "'}");
                        listObjects.add(stringBuilder.toString());
                        amountAll = amountAll.add(productNum);
                    }
                }
            }
        } else if (couponType == 2) {
            if (offLineGoods != null && offLineGoods.size() > 0) {
                for (int i = 0; i < offLineGoods.size(); i++) {
                    OrderConfigureBean.ItemsBean itemsBean = offLineGoods.get(i);
                    if (itemsBean != null) {
                        StringBuilder stringBuilder = new StringBuilder("");
                        String activityCode = itemsBean.getActivityCode();
                        stringBuilder.append("{'itemSum':'" + itemsBean.getProductNum() + "'");
                        BigDecimal productNum = null;
                        if (!StringUtils.isEmpty(activityCode)) {
                            stringBuilder.append(",'activityNo':'" + activityCode + "'");
                            productNum = new BigDecimal(itemsBean.getActivityPrice() + "").multiply(new BigDecimal(itemsBean.getProductNum() + ""));
                        } else {
                            productNum = new BigDecimal(itemsBean.getProductPrice() + "").multiply(new BigDecimal(itemsBean.getProductNum() + ""));
                        }
                        BigDecimal itemMount = productNum.multiply(bigOne);
                        int itemAmount = itemMount.intValue();
                        stringBuilder.append(",'itemAmount':'" + itemAmount + "'");
                        stringBuilder.append(",'storeNo':'" + getStoreId() + "'");
                        stringBuilder.append(",'customerNo':'" + getUserCode("", "") + "'");
                        stringBuilder.append(",'goodsNo':'" + itemsBean.getProductId() + "'}");
                        listObjects.add(stringBuilder.toString());
                        amountAll = amountAll.add(productNum);
                    }
                }
            }
        }
        // Unlike the load-time queries, the reply is not sorted, so coupons show in the gateway's
        // order.
        mJSONObject.put("items", listObjects.toString());
        mJSONObject.put("amount", amountAll.multiply(bigOne).intValue());
        mJSONObject.put("needDetail", "1");
        mapTotal.put("data", mJSONObject);
        String sign = ApiSignGateway.getSignAll(mapTotal, this, 1, "");
        mapTotal.put("sign", sign);
        String json = JSON.toJSONString(mapTotal);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils mUrlUtils = new UrlUtils();
        Request<String, ? extends Request> request = OkGo.post(mUrlUtils.api_coupon_querySettleCoupon)
                .headers("sys-id", "2013").tag(mUrlUtils.api_coupon_querySettleCoupon)
                .upRequestBody(body);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading dialog from onStart closes before the reply is examined.
                WaitDialog.dismiss();
                try {
                    GatewayReturnBean mBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    if (mBean.getCode() == 2000) {
                        String data = mBean.getData();
                        if (!StringUtils.isEmpty(data)) {
                            JSONObject dataJson = JSON.parseObject(data);
                            if (dataJson != null) {
                                if (dataJson.containsKey("items")) {
                                    String items = dataJson.getString("items");
                                    if (!StringUtils.isEmpty(items)) {
                                        List<CouponQueryInfoBean> list = JSONObject.parseObject(items, new TypeReference<List<CouponQueryInfoBean>>() {
                                        });
                                        if (list != null && list.size() > 0) {
                                            // With coupons, the list and the no-coupon row show
                                            // and the empty view hides.
                                            mSeePriceDialogBuilder.getRl_empt_show().setVisibility(View.GONE);
                                            mSeePriceDialogBuilder.getListView().setVisibility(View.VISIBLE);
                                            mSeePriceDialogBuilder.getLl_no_use().setVisibility(View.VISIBLE);
                                            couponQueryInfoBeanShowList.addAll(list);
                                            //标记当前已选中的优惠券
                                            if (couponType == 1) {//如果是线上
                                                // Marks the applied coupon by matching coupon codes;
                                                // nothing is marked while that side's coupon is
                                                // switched off.
                                                if (useOnLineCoupon && onlineOrderCouponBean != null) {
                                                    for (int i = 0; i < couponQueryInfoBeanShowList.size(); i++) {
                                                        CouponQueryInfoBean mCouponQueryInfoBean = couponQueryInfoBeanShowList.get(i);
                                                        if (mCouponQueryInfoBean != null) {
                                                            String couponCodeOnLine = mCouponQueryInfoBean.getCouponCode();
                                                            String couponCodeOldOnLine = onlineOrderCouponBean.getCouponCode();
                                                            if (!StringUtils.isEmpty(couponCodeOnLine) && !StringUtils.isEmpty(couponCodeOldOnLine)) {//优惠券码不为空
                                                                if (couponCodeOnLine.equals(couponCodeOldOnLine)) {
                                                                    mCouponQueryInfoBean.setIsSelected(1);
                                                                    couponQueryInfoBeanShowList.set(i, mCouponQueryInfoBean);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (couponType == 2) {// 如果是线下
                                                if (useOffLineCoupon && offlineOrderCouponBean != null) {
                                                    for (int i = 0; i < couponQueryInfoBeanShowList.size(); i++) {
                                                        CouponQueryInfoBean mCouponQueryInfoBean = couponQueryInfoBeanShowList.get(i);
                                                        if (mCouponQueryInfoBean != null) {
                                                            String couponCodeOnLine = mCouponQueryInfoBean.getCouponCode();
                                                            String couponCodeOldOnLine = offlineOrderCouponBean.getCouponCode();
                                                            if (!StringUtils.isEmpty(couponCodeOnLine) && !StringUtils.isEmpty(couponCodeOldOnLine)) {//优惠券码不为空
                                                                if (couponCodeOnLine.equals(couponCodeOldOnLine)) {
                                                                    mCouponQueryInfoBean.setIsSelected(1);
                                                                    couponQueryInfoBeanShowList.set(i, mCouponQueryInfoBean);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            orderConfirmCouponListAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty items array shows the empty view with its
                                            // no-coupon text and hides the no-coupon row.
                                            mSeePriceDialogBuilder.getRl_empt_show().setVisibility(View.VISIBLE);
                                            mSeePriceDialogBuilder.getListView().setVisibility(View.GONE);
                                            mSeePriceDialogBuilder.getTv_tips().setText("没有可用的优惠券");
                                            mSeePriceDialogBuilder.getLl_no_use().setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Gateway codes other than 2000 are shown as no coupons too.
                        mSeePriceDialogBuilder.getRl_empt_show().setVisibility(View.VISIBLE);
                        mSeePriceDialogBuilder.getListView().setVisibility(View.GONE);
                        mSeePriceDialogBuilder.getTv_tips().setText("没有可用的优惠券");
                        mSeePriceDialogBuilder.getLl_no_use().setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
            }

            @Override
            public void onStart(com.seldenix.space.zh3721.propertycollage.net.request.base.Request<String, ? extends com.seldenix.space.zh3721.propertycollage.net.request.base.Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderConfirmNextVersionActivity.this, "加载中");
            }
        });
    }

    //根据线上线下的可用优惠券列表 选择线上和线下使用的优惠券
    public void chooseCouponCode(List<CouponQueryInfoBean> onlineCouponList, List<CouponQueryInfoBean> offlineCouponList) {
        // Picks one coupon per side from the two-slot candidate lists and hands them to copyValue.
        // With candidates on one side only, that side gets its best. With both, each side takes
        // its best unless the same coupon leads both lists; then the pairing with the larger
        // combined denomination wins.
        Log.e("=", "chooseCouponCode:    【选择最优的 优惠券金额】");
        CouponQueryInfoBean onLineOne = null;
        CouponQueryInfoBean onOffLineOne = null;
        CouponQueryInfoBean beanIn = null;
        CouponQueryInfoBean beanIn1 = null;
        int denominationIn = 0;
        int denominationIn1 = 0;
        // Only one side has candidates: it gets its largest coupon and the other side none.
        if (onlineCouponList.size() > 0 && offlineCouponList.size() == 0) {//线上有优惠券
            onLineOne = onlineCouponList.get(0);
            onOffLineOne = null;
        } else if (onlineCouponList.size() == 0 && offlineCouponList.size() > 0) {//线下有优惠券
            onOffLineOne = offlineCouponList.get(0);
            onLineOne = null;
        } else if (onlineCouponList.size() == 0 && offlineCouponList.size() == 0) {//都没有优惠券
            onOffLineOne = null;
            onLineOne = null;
        } else {
            // Both sides have candidates, so each list holds at least two slots, the second
            // possibly null.
            beanIn = onlineCouponList.get(0);//取第一个
            beanIn1 = onlineCouponList.get(1);//取第2个
            CouponQueryInfoBean onLineOneIn = beanIn;
            CouponQueryInfoBean beanIn2 = offlineCouponList.get(0);//取第一个
            CouponQueryInfoBean beanIn3 = offlineCouponList.get(1);//取第2个
            CouponQueryInfoBean onOffLineOneIn = beanIn2;
            if (onLineOneIn != null && onOffLineOneIn != null) {//均不为空
                String onLineOneCode = onLineOneIn.getCouponCode();
                String onOffLineOneCode = onOffLineOneIn.getCouponCode();
                // The same coupon code leads both lists, and it can only be used once.
                if (!StringUtils.isEmpty(onLineOneCode) && !StringUtils.isEmpty(onOffLineOneCode)
                        && onLineOneCode.equals(onOffLineOneCode)) {//线上和线下第一个是相同的
                    String onLineOneName = "";
                    String onOffLineOneName = "";
                    if (beanIn1 != null) {
                        onLineOneName = beanIn1.getCouponCode();
                    }
                    if (beanIn3 != null) {
                        onOffLineOneName = beanIn3.getCouponCode();
                    }
                    // Neither list has a second coupon: the shared coupon goes to the offline side
                    // and the online side gets none.
                    if (StringUtils.isEmpty(onLineOneName) && StringUtils.isEmpty(onOffLineOneName)) {
                        onOffLineOne = onLineOneIn;
                    } else {
                        if (beanIn1 != null) {
                            denominationIn = beanIn1.getDenomination();
                        }
                        if (beanIn3 != null) {
                            denominationIn1 = beanIn3.getDenomination();
                        }
                        // A missing second coupon counts as denomination 0.
                        BigDecimal bigZero = new BigDecimal(onLineOneIn.getDenomination());
                        BigDecimal bigOne = new BigDecimal(denominationIn + "");
                        BigDecimal bigTwo = new BigDecimal(onOffLineOneIn.getDenomination());
                        BigDecimal bigThree = new BigDecimal(denominationIn1 + "");
                        //线上第一张+线下第二张 与 线上第二张+线下第一张 比较，选金额之和大的组合
                        bigZero = bigZero.add(bigThree);
                        bigOne = bigOne.add(bigTwo);
                        // Example: online [A 2000, B 1000], offline [A 2000, C 1500]: A+C = 3500
                        // beats B+A = 3000, so online takes A and offline takes C. A tie keeps the
                        // shared coupon on the online side.
                        if (bigZero.doubleValue() >= bigOne.doubleValue()) {
                            onLineOne = onLineOneIn;
                            onOffLineOne = beanIn3;
                        } else {
                            onLineOne = beanIn1;
                            onOffLineOne = onOffLineOneIn;
                        }
                    }
                } else {//线上线下第一个不一致
                    // Different top coupons: each side takes its own best.
                    onLineOne = onLineOneIn;
                    onOffLineOne = onOffLineOneIn;//取线上和线下第一个优惠券
                }
            }
        }
        // copyValue sets the beans and labels, then runs totalreight.
        copyValue(onLineOne, onOffLineOne);
    }

    //把线上线下的可用优惠券 赋值到bean
    private void copyValue(CouponQueryInfoBean onLineOne, CouponQueryInfoBean onOffLineBean) {
        // Turns chosen coupon candidates into the order beans. A non-null argument replaces that
        // side's bean; a null argument leaves that bean as it was and only sets its label to no
        // coupon available, which totalreight then redraws from the beans.
        Log.e("===", "copyValue:  【赋值值到bean中】");
        if (onLineOne != null) {//线上不为空
            // A new bean each time, so fields of an earlier coupon never carry over.
            onlineOrderCouponBean = new OnlineOrderCouponBean();
            List<String> useActivity = onLineOne.getUseActivity();
            if (useActivity != null && useActivity.size() > 0) {
                // Only the first activity code is kept as the online coupon's activity code.
                String activityCode = useActivity.get(0);
                if (!StringUtils.isEmpty(activityCode)) {
                    onlineOrderCouponBean.setActivityCode(activityCode);
                }
            }
            String couponCode = onLineOne.getCouponCode();
            onlineOrderCouponBean.setCouponCode(couponCode);
            // Denomination is stored in cents, as returned by the gateway.
            onlineOrderCouponBean.setPrice(onLineOne.getDenomination());

            List<String> matchGoodsNo = onLineOne.getMatchGoodsNo();
            if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                    // The first matched product id goes into productIds; the full list is kept for
                    // type 2 deductions.
                    String matchGoodCode = matchGoodsNo.get(0);
                    if (!StringUtils.isEmpty(matchGoodCode)) {
                        onlineOrderCouponBean.setProductId(matchGoodCode);
                    }
                }
            }
            onlineOrderCouponBean.setMatchGoodsNo(onLineOne.getMatchGoodsNo());
            onlineOrderCouponBean.setUseActivity(onLineOne.getUseActivity());
            // applyTo becomes the coupon type that totalreight checks against "1", "2" and "4".
            onlineOrderCouponBean.setType(onLineOne.getApplyTo());
            if (onlineOrderCouponBean != null && !StringUtils.isEmpty(couponCode)) {
                BigDecimal bigPrice = new BigDecimal(onlineOrderCouponBean.getPrice() + "");
                BigDecimal bigOne = new BigDecimal("100");
                // The label shows face value in yuan: 1050 cents displays as 10.5.
                tvOnlineCoupon.setText("-\u00A5" + bigPrice.divide(bigOne));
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
        if (onOffLineBean != null) {//线下不为空
            offlineOrderCouponBean = new OfflineOrderCouponBean();
            String couponCode = onOffLineBean.getCouponCode();
            offlineOrderCouponBean.setCouponCode(couponCode);
            offlineOrderCouponBean.setPrice(onOffLineBean.getDenomination());
            List<String> matchGoodsNo = onOffLineBean.getMatchGoodsNo();
            if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                if (matchGoodsNo != null && matchGoodsNo.size() > 0) {
                    String matchGoodCode = matchGoodsNo.get(0);
                    if (!StringUtils.isEmpty(matchGoodCode)) {
                        offlineOrderCouponBean.setProductId(matchGoodCode);
                    }
                }
            }
            // The offline coupon type also comes from applyTo, checked the same way in
            // totalreight.
            offlineOrderCouponBean.setType(onOffLineBean.getApplyTo());
            List<String> useActivity = onOffLineBean.getUseActivity();
            //活动编号，多个以逗号隔开
            StringBuilder stringBuilder = new StringBuilder("");
            // Activity codes are joined with commas for submission: [X, Y, Z] gives "X,Y,Z".
            if (useActivity != null && useActivity.size() > 0) {
                for (int i = 0; i < useActivity.size(); i++) {
                    String activityCode = useActivity.get(i);
                    if (!StringUtils.isEmpty(activityCode)) {
                        if (i == 0) {
                            stringBuilder.append(activityCode);
                        } else {
                            stringBuilder.append("," + activityCode);
                        }
                    }
                }
            }
            offlineOrderCouponBean.setActivityCodes(stringBuilder.toString());
            offlineOrderCouponBean.setUseActivity(onOffLineBean.getUseActivity());
            if (offlineOrderCouponBean != null && !StringUtils.isEmpty(couponCode)) {
                BigDecimal bigPrice = new BigDecimal(offlineOrderCouponBean.getPrice() + "");
                BigDecimal bigOne = new BigDecimal("100");
                tvOfflineCoupon.setText("-\u00A5" + bigPrice.divide(bigOne));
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
        // Totals are recomputed after the beans change, whichever sides were set.
        totalreight();
    }

    /**
     * Required by NormalActivity; nothing happens here.
     */
    @Override public void backFinishMenu(){

    }

    /**
     * Required by NormalActivity; nothing happens here.
     */
    @Override public void btnCancle(){

    }

    /**
     * Required by NormalActivity; nothing happens here.
     */
    @Override public void btnSave(){

    }

    /**
     * Receives the Alipay result posted by payV2's worker thread and opens the pay-result screen
     * with payResult true or false, request code 13, after 300 ms.
     */
    class PayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultInfo.equals("9000")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("payResult", true);
                        bundle.putInt("intoType", intoType);
                        bundle.putString("orderGroupCode", orderGroupCodeS);
                        Intent itOrder = new Intent(OrderConfirmNextVersionActivity.this, OrderPayResultActivity.class);
                        itOrder.putExtras(bundle);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(itOrder, 13);
                            }
                        }, 300);
                    } else {
                        // Any other status still opens the result page, with payResult false.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("payResult", false);
                        bundle.putInt("intoType", intoType);
                        bundle.putString("orderGroupCode", orderGroupCodeS);
                        Intent itOrder = new Intent(OrderConfirmNextVersionActivity.this, OrderPayResultActivity.class);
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
                default:
                    break;
            }
        }
    }

    /**
     * Message code for Alipay results; PayHandler acts only on this value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * 支付宝支付业务
     */
    public void payV2(String payInfo) {
        // Starts Alipay on a new thread because PayTask.payV2 blocks until the payment flow ends;
        // the result map goes back to the UI thread through payHandler.
        final String payStr = payInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderConfirmNextVersionActivity.this);
                // The true argument asks the SDK to show its loading indicator while it runs.
                Map<String, String> result = alipay.payV2(payStr, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Handled by PayHandler on the main thread, where startActivityForResult may be
                // called.
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
