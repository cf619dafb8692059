/*
 * Shows one product's detail page and lets the user pick a SKU, buy it, claim coupons and share
 * it. A signed POST loads the product into goodInfoBean: the normal product endpoint, or the
 * activity-product endpoint when an activity code came with the Intent. The response then fills
 * the banner, prices, delivery window, countdown, description images and selected-SKU row. The SKU
 * bottom sheet built by specifications shares goodInfoBean, chooseProductId and choosePos with the
 * page, and picking a tag there reloads the detail for that SKU id. Every successful detail load
 * also queries claimable coupons, and a share tap fetches share info before sending a WeChat
 * mini-program message. Any action that needs goodInfoBean stops with a toast until a detail
 * response has set it.
 */
package com.seldenix.space.zh3721.propertycollage.ui.goods;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.good.LeadCouponListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.good.OrderCustomerLvAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.bean.goods.GoodInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LeadCouponListBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.OrderCustomerBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.ImgFileUtils;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.utils.WebChatUtils;
import com.seldenix.space.zh3721.propertycollage.widget.AddSubUtilsUpdate;
import com.seldenix.space.zh3721.propertycollage.widget.Banner;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.LeadCouponListDialog;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageView;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDown2TimerView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

/**
 * @Description 新商城商品详情
 */
public class GoodsDetailNewActivity extends NormalActivity implements View.OnClickListener, RushBuyCountDown2TimerView.EasyCountDownListener, LeadCouponListAdapter.IAddressEditListener {
    /**
     * Product id from the PRODUCT_SYSNO extra. The first load, the countdown reload, both share
     * paths and the coupon query's goodsNo all use it. SKU reloads pass chooseProductId instead
     * and leave this field unchanged.
     */
    private String product_SysNo;
    /**
     * Activity code from the ACTIVITY_CODE extra. When it is non-empty, several things switch: the
     * detail endpoint, which price fields are shown, how buttons are gated, the coupon endpoint
     * and the share path. Cart calls send the literal "null" when it is empty.
     */
    private String activityCode;

    @BindView(R.id.banner_vm)
    Banner bannerVm;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_spike_price)
    TextView tvSpikePrice;
    @BindView(R.id.tv_spike_old_price)
    TextView tvSpikeOldPrice;
    @BindView(R.id.ll_canshu_out)
    LinearLayout llCanshuOut;
    @BindView(R.id.lv_show_buying_data)
    ListView lvShowBuyingData;
    @BindView(R.id.ll_spike_good_info)
    LinearLayout llSpikeGoodInfo;
    @BindView(R.id.ll_send_time)
    LinearLayout llSendTime;
    @BindView(R.id.ll_show_good)
    LinearLayout llShowGood;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_text_tip)
    LinearLayout llTextTip;
    /**
     * Banner image URLs parsed from masterPicture, rebuilt on every successful detail load. The
     * SKU sheet uses its first entry as the picture when the product has no SKU list.
     */
    private List<String> list;
    @BindView(R.id.tv_good_detail_name)
    TextView tvGoodDetailName;
    @BindView(R.id.tv_coupon1)
    TextView tvCoupon1;
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    @BindView(R.id.tv_already_sell_number)
    TextView tvAlreadySellNumber;
    @BindView(R.id.ll_good_pic)
    LinearLayout llGoodPic;
    @BindView(R.id.tv_coupon_see)
    TextView tvCouponSee;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_show_title)
    TextView tvShowTitle;
    @BindView(R.id.ll_info_center)
    LinearLayout llInfoCenter;
    @BindView(R.id.rbdtv)
    RushBuyCountDown2TimerView ecdtvTime;
    @BindView(R.id.tv_activity_tips)
    TextView tvActivityTips;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_good_detail_add_shopping_car)
    Button btnGoodDetailAddShoppingCar;
    @BindView(R.id.btn_good_detail_finish)
    Button btnGoodDetailFinish;
    @BindView(R.id.tv_housingCoin)
    TextView tvHousingCoin;
    /**
     * Set from the isMallGood extra. It is read only in getDetailed's branch for requests without
     * an activity code.
     */
    private boolean isMallGood = false;
    @BindView(R.id.btn_good_detail_cxchange)
    Button btnGoodDetailCxchange;
    @BindView(R.id.tv_goto_home)
    TextView tvGotoHome;
    @BindView(R.id.tv_goto_shopping_cart)
    TextView tvGotoShoppingCart;
    @BindView(R.id.ll_lead_coupons)
    LinearLayout llLeadCupons;
    @BindView(R.id.sc_root)
    ScrollView scRoot;

    /**
     * WeChat API handle created in onCreate and used only by sendWxUrl to send the share request.
     */
    private IWXAPI api;
    @BindView(R.id.tv_market_price)
    TextView tvMarketPrice;
    @BindView(R.id.tv_sale_price)
    TextView tvSalePrice;
    @BindView(R.id.ll_wuyebi)
    LinearLayout llWuyebi;
    /**
     * The SKU bottom sheet. specifications builds a new one on every call, and each purchase path
     * dismisses it and sets it back to null before sending the cart request.
     */
    private Dialog bottomDialog = null;
    private int addShopType = 1;//1加入购物车,2.直接购买
    private Button btn_dailog_finish;
    private Button btn_dialog_add_cart;
    private Button btn_dialog_buy_now;
    private Button btn_dialog_ok;
    /**
     * Price label inside the SKU sheet, null until the sheet has been built once. getDetailed
     * treats a non-null value as the signal to copy the response's productId into chooseProductId.
     */
    private TextView tv_dialog_beans = null;
    /**
     * Quantity stepper from the latest SKU sheet, null until the sheet is first built.
     * onMainEventBus checks it before replaying a purchase.
     */
    private AddSubUtilsUpdate menuAddSubUtils = null;
    @BindView(R.id.tv_canshu)
    TextView tvCanshu;
    @BindView(R.id.ll_canshu)
    LinearLayout llCanshu;

    /**
     * Product id of the SKU that a purchase will use; starts at 0. It is set in four ways: by
     * getDetailed when a SKU id matches the request id, by the sheet's select listener, from the
     * response productId once the sheet exists, or by parsing product_SysNo when there is no SKU
     * list.
     */
    private int chooseProductId = 0;
    /**
     * Index of the selected SKU in goodInfoBean's SKU list. The sheet uses it to preselect a tag.
     */
    private int choosePos = 0;
    /**
     * Adapter for the coupon dialog, rebuilt each time the dialog opens. It is bound to
     * locationListBeanList.
     */
    private LeadCouponListAdapter locationListAdapter = null;
    /**
     * Claimable coupons. queryCanObtainCouponByGoods clears and refills this list, the dialog
     * adapter shows it, and rightOnClick indexes into it. It starts empty and is never reassigned,
     * so it is never null.
     */
    private List<LeadCouponListBean> locationListBeanList = new ArrayList<>();

    /**
     * Latest parsed product detail. It is null until a detail response has status OK and a
     * non-empty message, and every later OK response replaces it.
     */
    private GoodInfoBean goodInfoBean = null;
    /**
     * Glide options for the share thumbnail: the shop photo shows as placeholder and on error, and
     * the load runs at high priority.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.shop_photo)
            .error(R.mipmap.shop_photo)
            .priority(Priority.HIGH);
    /**
     * Compressed bytes of the last share thumbnail. They are passed to sendWxUrl as the message
     * cover.
     */
    byte[] thumbDatas = null;
    /**
     * Passed to the coupon query. 0 only refreshes the coupon labels; 1 also opens the coupon
     * dialog. It is 1 only for the query started by a tap on the coupon row, so later detail
     * reloads do not open the dialog.
     */
    private int userType = 0;
    /**
     * Coupon list dialog. It is dismissed when rebuilt, when its delete icon is tapped and after a
     * coupon is claimed.
     */
    LeadCouponListDialog mSeePriceDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_good_detail_new);
        ButterKnife.bind(this);
        setTitle(true, true, "商品详情");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Each extra is read only if the bundle holds its key. A missing key leaves product_SysNo
        // and activityCode null and isMallGood false.
        if (bundle != null && bundle.containsKey("PRODUCT_SYSNO")) {
            product_SysNo = intent.getStringExtra("PRODUCT_SYSNO");
        }
        if (bundle != null && bundle.containsKey("ACTIVITY_CODE")) {
            activityCode = intent.getStringExtra("ACTIVITY_CODE");
        }
        if (bundle != null && bundle.containsKey("isMallGood")) {
            isMallGood = bundle.getBoolean("isMallGood");
        }
        // With no product id, no request is sent and goodInfoBean stays null, so the SKU, purchase
        // and share actions stop at their null checks with a toast.
        if (!StringUtils.isEmpty(product_SysNo)) {
            // Activity layout: hides the normal title and price row and the recent-buyers list,
            // and shows the activity price block, the delivery window and the divider before
            // loading the activity detail.
            if (!StringUtils.isEmpty(activityCode)) {
                getDetailed(product_SysNo, activityCode, false);
                tvShowTitle.setVisibility(View.GONE);
                llPrice.setVisibility(View.GONE);
                llSpikeGoodInfo.setVisibility(View.VISIBLE);
                llSendTime.setVisibility(View.VISIBLE);
                tvLine.setVisibility(View.VISIBLE);
                lvShowBuyingData.setVisibility(View.GONE);
            } else {
                // Normal layout: hides the activity-only blocks, loads the plain detail and then
                // fills the recent-buyers list for this product and store.
                llSpikeGoodInfo.setVisibility(View.GONE);
                llSendTime.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
                getDetailed(product_SysNo, "", false);
                getOrderCustomerData(product_SysNo, getStoreId());
            }
        }

        // The right-hand title icon becomes the share button; its click handler is set below.
        getIbBackRight().setImageResource(R.mipmap.detailed_shared);

        // Registers with AppManager so that backFinish and onKeyDown can finish this page through
        // AppManager.finishActivity.
        AppManager.getAppManager().addActivity(this);
        // The buyers list sits inside the ScrollView. Every event except ACTION_UP tells the
        // ScrollView not to intercept, so the list can scroll on its own; lifting the finger hands
        // scrolling back to the page. Returning false still lets the ListView handle the touch.
        lvShowBuyingData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scRoot.requestDisallowInterceptTouchEvent(false);
                } else {
                    scRoot.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        //选择参数事件
        llCanshu.setOnClickListener(this);
        btnGoodDetailAddShoppingCar.setOnClickListener(this);
        btnGoodDetailCxchange.setOnClickListener(this);
        llLeadCupons.setOnClickListener(this);
        /**
         * 分享
         */
        getIbBackRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disables the share icon for 500 ms so a quick double tap does not start two
                // share requests.
                getIbBackRight().setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getIbBackRight().setEnabled(true);
                    }
                }, 500);
                getJieDouSharedUrlOld();
            }
        });
        /**
         * 回到首页、购物车
         */
        tvGotoHome.setOnClickListener(this);
        tvGotoShoppingCart.setOnClickListener(this);
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // Sets the first visibility of the housing-coin row from app data for this store.
        // getDetailed later overrides it from the product's own coin amount.
        PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
        // Unboxing the Boolean result means a null return would throw here.
        Boolean isShowhousingCoin = propertyCollageApp.imdata.isShowhousingCoin(getStoreId());
        if (isShowhousingCoin) {
            llWuyebi.setVisibility(View.VISIBLE);
        } else {
            llWuyebi.setVisibility(View.GONE);
        }
        // initOneClick is run only while the user is logged out.
        if (!propertyCollageApp.imdata.getUserLoginState()) {
            initOneClick(GoodsDetailNewActivity.this);
        }
        // Registration is needed for onMainEventBus to receive MainMessage posts. onDestroy
        // unregisters before the base class tears down.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void backFinish() {
        // Finishes through AppManager, which matches the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Back finishes through AppManager. Every other key goes to the default Activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //加入购物车
            case R.id.btn_good_detail_add_shopping_car:
                // addShopType is stored before opening the sheet so that the sheet's single OK
                // button, and a replay after login, know whether to add to the cart (1) or buy now
                // (2).
                addShopType = 1;
                // isCan false shows only the OK button in the sheet, which then acts on
                // addShopType.
                specifications(false);
                break;
            //立即兑换
            case R.id.btn_good_detail_cxchange:
                addShopType = 2;
                specifications(false);
                break;
            //选择参数
            case R.id.ll_canshu:
                //防止多次点击
                llCanshu.setEnabled(false);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llCanshu.setEnabled(true);
                    }
                }, 500);
                // isCan true shows separate add-to-cart and buy-now buttons, so addShopType is not
                // changed here.
                specifications(true);
                break;
            //优惠券
            case R.id.ll_lead_coupons:
                PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                // A logged-in user gets the claimable-coupon query with type 1, so the response
                // opens the coupon dialog. The row is locked for 500 ms against repeat taps. A
                // logged-out user goes to one-click login, or to LoginActivity with request code
                // 15.
                if (propertyCollageApp.imdata.getUserLoginState()) {
                    userType = 1;
                    llLeadCupons.setEnabled(false);
                    Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llLeadCupons.setEnabled(true);
                        }
                    }, 500);
                    queryCanObtainCouponByGoods(userType);
                    userType = 0;
                } else {
                    if (isOneClickLoginEnable()) {
                        oneClickLogin(0, 1);
                    } else {
                        goToActivity(GoodsDetailNewActivity.this, LoginActivity.class, true, 15);
                    }
                }
                break;
            //回到首页
            case R.id.tv_goto_home:
                // Opens MainActivity on tab index 0.
                Bundle bundle = new Bundle();
                bundle.putInt("mainTabIndex", 0);
                goToActivity(GoodsDetailNewActivity.this, MainActivity.class, bundle);
                break;
            //跳转回购物车页
            case R.id.tv_goto_shopping_cart:
                // Opens MainActivity on tab index 2, the tab this handler uses for the shopping
                // cart.
                Bundle bundle2 = new Bundle();
                bundle2.putInt("mainTabIndex", 2);
                goToActivity(GoodsDetailNewActivity.this, MainActivity.class, bundle2);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread. It replays the OK button only when three things hold: a sheet has
     * been built (menuAddSubUtils is non-null), the message carries addShopType 2, and the user is
     * now logged in. The sheet's login paths store addShopType 2 in app data before opening
     * LoginActivity, and okButton then reuses the quantity and SKU chosen earlier.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage mainMessage) {
        if (menuAddSubUtils != null) {
            if (mainMessage.getAddShopType() == 2) {
                PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                if (propertyCollageApp.imdata.getUserLoginState()) {
                    okButton(menuAddSubUtils);
                }
            }
        }
    }

    /**
     * isCan true shows the add-to-cart and buy-now pair and hides OK. isCan false shows only OK.
     * The activity branch sets the same three visibilities as the first branch.
     */
    private void showButton(boolean isCan) {
        if (isCan) {
            btn_dialog_add_cart.setVisibility(View.VISIBLE);
            btn_dialog_buy_now.setVisibility(View.VISIBLE);
            btn_dialog_ok.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(activityCode) && goodInfoBean!=null){
                btn_dialog_add_cart.setVisibility(View.VISIBLE);
                btn_dialog_buy_now.setVisibility(View.VISIBLE);
                btn_dialog_ok.setVisibility(View.GONE);
            }
        } else {
            btn_dialog_ok.setVisibility(View.VISIBLE);
            btn_dialog_add_cart.setVisibility(View.GONE);
            btn_dialog_buy_now.setVisibility(View.GONE);
        }
    }

    /**
     * 规格
     */
    private void specifications(boolean isCan) {
        // Without a loaded detail there are no SKUs or prices to show, so the sheet is not built.
        if (goodInfoBean == null) {
            Toasty.normal(GoodsDetailNewActivity.this, "商品信息为空，请重新获取！").show();
            return;
        }
        // A new Dialog and content view are made on every call. The button, label and stepper
        // fields are then pointed at the new sheet's views.
        bottomDialog = new Dialog(GoodsDetailNewActivity.this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(GoodsDetailNewActivity.this).inflate(R.layout.module_item_good_choose_new, null);
        bottomDialog.setContentView(contentView);
        List<GoodInfoBean.SkuListBean> skuListBeanList = goodInfoBean.getSkuList();
        ViewGroup.LayoutParams layoutParams;
        // Sheet height depends on the number of SKUs. More than one SKU gives two thirds of the
        // screen, so a 1920 px screen gives 1920 - 640 = 1280 px. Otherwise the height is half the
        // screen plus 40 dp, so 960 px plus 40 dp on the same screen.
        if (skuListBeanList != null && skuListBeanList.size() > 1) {
            layoutParams = contentView.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels - (getResources().getDisplayMetrics().heightPixels / 3);
            contentView.setLayoutParams(layoutParams);
        } else {
            layoutParams = contentView.getLayoutParams();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2 + (int) TDevice.dipToPx(getResources(), 40);
            contentView.setLayoutParams(layoutParams);
        }
        Window window = bottomDialog.getWindow();
        //设置弹窗在低部
        window.setGravity(Gravity.BOTTOM);
        //设置弹窗动画
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        // Touching outside the sheet does not dismiss it; the close icon and the purchase buttons
        // dismiss it.
        bottomDialog.setCanceledOnTouchOutside(false);
        //显示
        bottomDialog.show();
        ImageView iv_close_menu = (ImageView) contentView.findViewById(R.id.iv_close_menu);
        OvalImageView iv_goods_pic = (OvalImageView) contentView.findViewById(R.id.iv_goods_pic);
        tv_dialog_beans = (TextView) contentView.findViewById(R.id.tv_dialog_beans);
        //颜色标签
        TextView tv_color_menu = (TextView) contentView.findViewById(R.id.tv_color_menu);
        menuAddSubUtils = (AddSubUtilsUpdate) contentView.findViewById(R.id.add_sub_menu);
        TagFlowLayout flowlayout_color = (TagFlowLayout) contentView.findViewById(R.id.flowlayout_color);
        LinearLayout ll_choose_color = (LinearLayout) contentView.findViewById(R.id.ll_choose_color);

        btn_dialog_add_cart = (Button) contentView.findViewById(R.id.btn_dialog_add_cart);
        btn_dialog_buy_now = (Button) contentView.findViewById(R.id.btn_dialog_buy_now);
        btn_dailog_finish = (Button) contentView.findViewById(R.id.btn_dailog_finish);
        btn_dialog_ok = (Button) contentView.findViewById(R.id.btn_dialog_ok);
        // Activity products gate the buttons on the activity window in local time. Before the
        // begin time only a countdown label shows. Strictly between begin and end, showButton
        // decides. Any other time shows the activity-ended label. getTimeL returns 0 for an
        // unparsable date, so an unreadable end date makes the window look closed.
        if (!StringUtils.isEmpty(activityCode)) {
            String activityEndDate = goodInfoBean.getActivityEndDate();
            String activityBeginDate = goodInfoBean.getActivityBeginDate();
            String sysTimeyymmddhhmmss = getSysTimeyymmddhhmmssSpikeTime();
            long sysTimeL = getTimeL(sysTimeyymmddhhmmss);
            if (getTimeL(activityBeginDate) > sysTimeL) {
                btn_dialog_ok.setVisibility(View.GONE);
                btn_dialog_add_cart.setVisibility(View.GONE);
                btn_dialog_buy_now.setVisibility(View.GONE);
                btn_dailog_finish.setVisibility(View.VISIBLE);
                btn_dailog_finish.setText("抢购倒计时");
                //不可以操作
            } else if (sysTimeL > getTimeL(activityBeginDate) && sysTimeL < getTimeL(activityEndDate)) {
                showButton(isCan);
                btn_dailog_finish.setVisibility(View.GONE);
                //可以操作
            } else {
                btn_dialog_ok.setVisibility(View.GONE);
                btn_dailog_finish.setVisibility(View.VISIBLE);
                btn_dailog_finish.setText("活动已结束");
                //不可以操作
            }
        } else {
            // Normal products with zero stock show only the sold-out label and hide all purchase
            // buttons.
            if (goodInfoBean.getStockNum() == 0) {
                btn_dailog_finish.setText("抢光了");
                btn_dailog_finish.setVisibility(View.VISIBLE);
                btn_dialog_ok.setVisibility(View.GONE);
                btn_dialog_add_cart.setVisibility(View.GONE);
                btn_dialog_buy_now.setVisibility(View.GONE);
            } else {
                btn_dailog_finish.setVisibility(View.GONE);
                showButton(isCan);
            }
        }
        iv_close_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing also hides the soft keyboard, using the close icon's window token.
                bottomDialog.dismiss();
                //强制隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iv_close_menu.getWindowToken(), 0);
            }
        });
        RequestOptions options_dialog_pic = new RequestOptions()
                .placeholder(R.mipmap.default_icon_new)
                .error(R.mipmap.default_icon_new)
                .priority(Priority.HIGH)
                .fitCenter();
        // The sheet first shows the first SKU's image. The select listener swaps it when another
        // SKU is picked.
        if (goodInfoBean != null) {
            List<GoodInfoBean.SkuListBean> skuList = goodInfoBean.getSkuList();
            if (skuList != null && skuList.size() > 0) {
                GoodInfoBean.SkuListBean skuListBean = skuList.get(0);
                if (skuListBean != null) {
                    String images = skuListBean.getImages();
                    Glide.with(GoodsDetailNewActivity.this).load(images).apply(options_dialog_pic).into(iv_goods_pic);
                }
            }
        }
        if (goodInfoBean != null) {
            // The stepper accepts 0 to 10000 and starts at 1. A quantity of 0 is allowed here, but
            // every purchase handler rejects it with an enter-quantity toast.
            menuAddSubUtils.setBuyMin(0);
            menuAddSubUtils.setBuyMax(10000);
            menuAddSubUtils.setMaxAndMin(0, 10000);
            //默认一个加入购物车
            menuAddSubUtils.setCurrentNumber(1);
            // Only one tag can be selected at a time, so the select listener below gets at most
            // one position.
            flowlayout_color.setMaxSelectCount(1);
            List<GoodInfoBean.SkuListBean> skuList = goodInfoBean.getSkuList();
            if (skuList != null && skuList.size() > 0) {
                TagAdapter tagAdapter = new TagAdapter<GoodInfoBean.SkuListBean>(skuList) {
                    @Override
                    public View getView(FlowLayout parent, int position, GoodInfoBean.SkuListBean skuList) {
                        TextView mTvTag = (TextView) LayoutInflater.from(GoodsDetailNewActivity.this).inflate(R.layout.module_item_tv_tag_bg,
                                flowlayout_color, false);
                        String name = skuList.getAttr_name();
                        if (!StringUtils.isEmpty(name)) {
                            // A one-character name gets two spaces on each side; an empty name
                            // shows the default label.
                            if (name.length() == 1) {
                                mTvTag.setText("  " + name + "  ");
                            } else {
                                mTvTag.setText(name);
                            }
                        } else {
                            mTvTag.setText("默认");
                        }
                        return mTvTag;
                    }
                };
                // Finds the SKU whose product_id equals chooseProductId and takes from it the
                // selected label, the parameter row, choosePos and the sheet price. Activity
                // products show productSalePrice and others show priceCurrentPrice. If nothing
                // matches, for example while chooseProductId is still 0, choosePos keeps its old
                // value and the sheet price is left empty.
                for (int i = 0; i < skuList.size(); i++) {
                    GoodInfoBean.SkuListBean sku = skuList.get(i);
                    if (sku != null) {
                        if (sku.getProduct_id() == chooseProductId) {
                            String attrName = sku.getAttr_name();
                            if (!StringUtils.isEmpty(attrName)) {
                                tv_color_menu.setText("已选择：" + attrName);
                                chooseProductId = sku.getProduct_id();
                                tvCanshu.setText(attrName + "");
                                choosePos = i;
                            } else {
                                tv_color_menu.setText("已选择：默认");
                                tvCanshu.setText("默认");
                                choosePos = i;
                                chooseProductId = sku.getProduct_id();
                            }
                            double priceCurrentPrice = goodInfoBean.getPriceCurrentPrice();
                            if (!StringUtils.isEmpty(activityCode)) {
                                priceCurrentPrice = goodInfoBean.getProductSalePrice();
                            }
                            tv_dialog_beans.setText(MoneyUtils.formatDouble(priceCurrentPrice) + "");
                        }
                    }
                }
                //默认选中当前规格
                tagAdapter.setSelectedList(choosePos);
                flowlayout_color.setAdapter(tagAdapter);
                flowlayout_color.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // With a single-select layout the set holds one position, or none after
                        // the selected tag is tapped again. An empty set leaves choosePo at 0, so
                        // the first SKU is used.
                        int choosePo = 0;
                        for (Integer pos : selectPosSet) {
                            choosePo = pos;
                        }
                        if (choosePo > -1 && skuList != null) {
                            if (choosePo < skuList.size()) {
                                String name = skuList.get(choosePo).getAttr_name();
                                if (!StringUtils.isEmpty(name)) {
                                    tv_color_menu.setText("已选择：" + name);
                                    tvCanshu.setText(name + "");
                                } else {
                                    tv_color_menu.setText("已选择：默认");
                                    tvCanshu.setText("默认");
                                }
                                // An empty image URL keeps the current picture instead of loading
                                // nothing.
                                String images = skuList.get(choosePo).getImages();

                                if (!StringUtils.isEmpty(images)) {
                                    Glide.with(GoodsDetailNewActivity.this).load(images).apply(options_dialog_pic).into(iv_goods_pic);
                                }

                                // Stores the new selection, then reloads the whole detail for that
                                // SKU id with isShowCanshu false. The reload refreshes the page
                                // behind the sheet and the sheet's price label, but does not
                                // rebuild the sheet. The activity branch also restores the
                                // activity layout.
                                chooseProductId = skuList.get(choosePo).getProduct_id();
                                choosePos = choosePo;
                                double priceCurrentPrice = goodInfoBean.getPriceCurrentPrice();
                                if (!StringUtils.isEmpty(activityCode)) {
                                    priceCurrentPrice = goodInfoBean.getProductSalePrice();
                                }
                                if (!StringUtils.isEmpty(activityCode)) {
                                    getDetailed(chooseProductId + "", activityCode, false);
                                    tvShowTitle.setVisibility(View.GONE);
                                    llPrice.setVisibility(View.GONE);
                                    llSpikeGoodInfo.setVisibility(View.VISIBLE);
                                    llSendTime.setVisibility(View.VISIBLE);
                                    tvLine.setVisibility(View.VISIBLE);
                                    lvShowBuyingData.setVisibility(View.GONE);
                                } else {
                                    llSpikeGoodInfo.setVisibility(View.GONE);
                                    llSendTime.setVisibility(View.GONE);
                                    tvLine.setVisibility(View.GONE);
                                    getDetailed(chooseProductId + "", "", false);
                                }
                            }
                        }
                    }
                });
            } else {
                // Without a SKU list there is nothing to choose. The label shows the default, the
                // banner's first image is used as the picture, and the chooser row is hidden.
                tv_color_menu.setText("已选择：默认");
                if (list != null && list.size() > 0) {
                    String pic = list.get(0);
                    if (!StringUtils.isEmpty(pic)) {
                        Glide.with(GoodsDetailNewActivity.this).load(pic).apply(options_dialog_pic).into(iv_goods_pic);
                    }
                }
                ll_choose_color.setVisibility(View.GONE);
            }
        }

        // Logged in: buy or add to cart through okButton according to addShopType. Logged out:
        // one-click login, or store addShopType 2 in app data and open LoginActivity with request
        // code 15, after which a MainMessage can replay the purchase through onMainEventBus.
        btn_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                if (propertyCollageApp.imdata.getUserLoginState()) {
                    okButton(menuAddSubUtils);
                } else {
                    if (isOneClickLoginEnable()) {
                        oneClickLogin(0, 2);
                    } else {
                        propertyCollageApp.imdata.setAddShopType(2);
                        goToActivity(GoodsDetailNewActivity.this, LoginActivity.class, true, 15);
                    }
                }
            }
        });
        // Adds chooseProductId to the cart. The third addShoppingCar argument is 0 here and 1 in
        // buy-now. The sheet is dismissed and cleared before the request, and a missing activity
        // code is sent as the string "null".
        btn_dialog_add_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                if (propertyCollageApp.imdata.getUserLoginState()) {
                    //加入购物车
                    int number = menuAddSubUtils.getNumber();
                    if (number == 0) {
                        Toasty.normal(GoodsDetailNewActivity.this, "请输入购买数量").show();
                        return;
                    }
                    bottomDialog.dismiss();
                    bottomDialog = null;
                    String fromNumber = activityCode;
                    if (StringUtils.isEmpty(fromNumber)) {
                        fromNumber = "null";
                    }
                    addShoppingCar(chooseProductId, number, 0, 1, GoodsDetailNewActivity.this, fromNumber, null, 2, true, 2);
                } else {
                    if (isOneClickLoginEnable()) {
                        oneClickLogin(0, 2);
                    } else {
                        propertyCollageApp.imdata.setAddShopType(2);
                        goToActivity(GoodsDetailNewActivity.this, LoginActivity.class, true, 15);
                    }
                }
            }
        });
        // Same flow as add-to-cart, except the third addShoppingCar argument is 1. The call also
        // needs a loaded goodInfoBean.
        btn_dialog_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //立即购买
                PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                if (propertyCollageApp.imdata.getUserLoginState()) {
                    int number = menuAddSubUtils.getNumber();
                    if (number == 0) {
                        Toasty.normal(GoodsDetailNewActivity.this, "请输入购买数量").show();
                        return;
                    }
                    bottomDialog.dismiss();
                    bottomDialog = null;
                    if (goodInfoBean != null) {
                        String fromNumber = activityCode;
                        if (StringUtils.isEmpty(fromNumber)) {
                            fromNumber = "null";
                        }
                        addShoppingCar(chooseProductId, number, 1, 1, GoodsDetailNewActivity.this, fromNumber, null, 2, true, 2);
                    }
                } else {
                    if (isOneClickLoginEnable()) {
                        oneClickLogin(0, 2);
                    } else {
                        propertyCollageApp.imdata.setAddShopType(2);
                        goToActivity(GoodsDetailNewActivity.this, LoginActivity.class, true, 15);
                    }
                }
            }
        });
    }

    /**
     * Maps addShopType to the buy-now flag: 1 gives 0 and 2 gives 1, and any other value keeps 0.
     * A quantity of 0 shows the enter-quantity toast and leaves the sheet open.
     */
    private void okButton(AddSubUtilsUpdate menuAddSubUtils) {
        //为0加入购物车，不为0立即购买
        int number = menuAddSubUtils.getNumber();
        String fromNumber = activityCode;
        if (StringUtils.isEmpty(fromNumber)) {
            fromNumber = "null";
        }
        int isBuyNow = 0;
        if (addShopType == 1) {
            isBuyNow = 0;
        } else if (addShopType == 2) {
            isBuyNow = 1;
        }
        if (number == 0) {
            Toasty.normal(GoodsDetailNewActivity.this, "请输入购买数量").show();
            return;
        }
        // The sheet is closed and cleared before the cart request is sent.
        bottomDialog.dismiss();
        bottomDialog = null;
        addShoppingCar(chooseProductId, number, isBuyNow, 1, GoodsDetailNewActivity.this, fromNumber, null, 2, true, 2);
        if (bottomDialog != null) {
            bottomDialog.dismiss();
            bottomDialog = null;
        }
    }

    /**
     * Called by the countdown view when it reaches zero. Reloading lets getDetailed work out the
     * activity phase again, for example from not started to running or from running to ended. The
     * normal branch also refreshes the buyers list. getDetailed registers this activity as the
     * listener in its not-yet-started branch.
     */
    @Override
    public void onCountDownCompleted() {
        if (!StringUtils.isEmpty(product_SysNo)) {
            if (!StringUtils.isEmpty(activityCode)) {
                getDetailed(product_SysNo, activityCode, false);
            } else {
                getDetailed(product_SysNo, "", false);
                getOrderCustomerData(product_SysNo, getStoreId());
            }
        }
    }

    /**
     * 获取商品信息
     */
    private void getDetailed(String product_id, String fromNum, boolean isShowCanshu) {
        // Only productId, storeId and, for activities, activityCode go into the signed map.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", product_id);
        params.put("storeId", getStoreId());
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_productHousing_detail;
        // A non-empty activity code selects the activity-product endpoint and adds activityCode to
        // the parameters. Otherwise the product detail endpoint is used.
        if (!StringUtils.isEmpty(fromNum)) {
            params.put("activityCode", fromNum);
            url = urlUtils.api_ProductHousingActivity_activityProduct;
        } else {
            if (isMallGood) {
                url = urlUtils.api_productHousing_detail;
            }
        }
        // The sign is computed over the map before it is added, so the sign field does not cover
        // itself. The map, sign included, is then serialized as the JSON body.
        String key = "YOUR_SIGN_KEY";
        String sign = ApiSign.getSign(params, key);
        params.put("sign", sign);
        String jsonString = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        // The request is tagged with its URL, which OkGo can use to find or cancel it.
        OkGo.<String>post(url)
                .tag(url)
                .params(params)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // A loading dialog covers each detail request. onSuccess and onError both
                        // dismiss it.
                        WaitDialog.show(GoodsDetailNewActivity.this, "加载中");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // Restores the normal backgrounds of the two bottom purchase buttons on
                        // every successful response, before the status is checked.
                        btnGoodDetailAddShoppingCar.setBackgroundResource(R.drawable.btn_selector_left_order_detailed);
                        btnGoodDetailCxchange.setBackgroundResource(R.drawable.btn_selector_right_order_detailed);
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String status = apiBean.getStatus();
                        String msg = apiBean.getMessage();
                        // A status other than OK shows the server message as a toast and leaves
                        // goodInfoBean as it was. This assumes the body parses to a non-null
                        // ApiBean with a status.
                        if (status.equals("OK")) {
                            if (!StringUtils.isEmpty(msg)) {
                                goodInfoBean = JSONObject.parseObject(apiBean.getMessage(), new TypeReference<GoodInfoBean>() {
                                });
                                list = new ArrayList<>();
                                String masterPicture = goodInfoBean.getMasterPicture();
                                if (!StringUtils.isEmpty(masterPicture)) {
                                    // masterPicture arrives as a bracketed, comma-separated list.
                                    // For example, "[a.jpg, b.jpg]" loses its brackets, is split
                                    // on commas and has whitespace removed, giving a.jpg and
                                    // b.jpg. A single value without a comma is added with only the
                                    // brackets removed.
                                    masterPicture = masterPicture.replaceAll("\\[", "").replaceAll("\\]", "");
                                    if (masterPicture.contains(",")) {
                                        String[] split = masterPicture.split("\\,");
                                        if (split != null && split.length > 0) {
                                            for (int i = 0; i < split.length; i++) {
                                                String s = split[i];
                                                if (!StringUtils.isEmpty(s)) {
                                                    list.add(StringUtils.deleteWhitespace(s));
                                                }
                                            }
                                        }
                                    } else {
                                        list.add(masterPicture);
                                    }
                                }
                                // The banner restarts only when at least one image was parsed;
                                // otherwise it keeps its previous data.
                                if (list != null && list.size() > 0) {
                                    bannerVm.setDataList(list);
                                    bannerVm.startBanner();
                                }
                                if (goodInfoBean != null) {
                                    // Every successful detail load refreshes the coupon row.
                                    // userType is passed as it stands, which is normally 0, so the
                                    // dialog stays closed.
                                    queryCanObtainCouponByGoods(userType);
                                    String productName = goodInfoBean.getProductName();
                                    if (!StringUtils.isEmpty(productName)) {
                                        tvGoodDetailName.setText(productName);
                                    } else {
                                        tvGoodDetailName.setText("");
                                    }
                                    double housingCoin = goodInfoBean.getHousingCoin();
                                    // A coin amount of exactly 0.0 hides the housing-coin row. Any
                                    // other amount shows it with the "at most" label.
                                    if (housingCoin == 0.0) {
                                        tvHousingCoin.setText("可得物业币" + 0);
                                        llWuyebi.setVisibility(View.GONE);
                                    } else {
                                        llWuyebi.setVisibility(View.VISIBLE);
                                        tvHousingCoin.setText("最多可得物业币" + MoneyUtils.formatDouble(housingCoin));
                                    }
                                    String sendBeginDate = goodInfoBean.getSendBeginDate();
                                    String sendEndDate = goodInfoBean.getSendEndDate();
                                    // When both delivery dates exist, only their first ten
                                    // characters, the yyyy-MM-dd part, are shown. Shorter strings
                                    // are shown whole. If either date is empty the row is hidden.
                                    if (!StringUtils.isEmpty(sendBeginDate) && !StringUtils.isEmpty(sendEndDate)) {
                                        if (sendBeginDate.length() >= 10 && sendEndDate.length() >= 10) {
                                            tvTime.setText(sendBeginDate.substring(0, 10) + " ~ " + sendEndDate.substring(0, 10));
                                        } else {
                                            tvTime.setText(sendBeginDate + " ~ " + sendEndDate);
                                        }
                                    } else {
                                        llSendTime.setVisibility(View.GONE);
                                    }
                                    // Activity products show the sale price, and the basic price
                                    // struck through.
                                    if (!StringUtils.isEmpty(fromNum)) {
                                        double productBasicPrice = goodInfoBean.getProductBasicPrice();
                                        double priceCurrentPrice = goodInfoBean.getProductSalePrice();
                                        tvSpikePrice.setText(MoneyUtils.formatDouble(priceCurrentPrice) + "");
                                        tvSpikeOldPrice.setText("¥" + MoneyUtils.formatDouble(productBasicPrice));
                                        // setFlags replaces every paint flag with the
                                        // strike-through flag alone, so anti-aliasing is turned
                                        // back on in the next line.
                                        tvSpikeOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        tvSpikeOldPrice.getPaint().setAntiAlias(true);
                                        String activityEndDate = goodInfoBean.getActivityEndDate();
                                        String activityBeginDate = goodInfoBean.getActivityBeginDate();
                                        // Picks the activity phase. Before the begin time, the
                                        // timer counts down to the begin and only the countdown
                                        // button shows. From the begin time up to the end, the
                                        // timer counts down to the end and the purchase buttons
                                        // show. After that, or with no end date, the timer and tip
                                        // are hidden and the ended state shows.
                                        if (!StringUtils.isEmpty(activityEndDate)) {
                                            //当前时间
                                            String sysTimeyymmddhhmmssSpikeTime = getSysTimeyymmddhhmmssSpikeTime();
                                            long sysTimeL = getTimeL(sysTimeyymmddhhmmssSpikeTime);
                                            if (getTimeL(activityBeginDate) > sysTimeL) {
                                                //倒计时
                                                getDistanceTime(getSysTimeyymmddhhmmssSpikeTime(), activityBeginDate);
                                                tvActivityTips.setText("抢购倒计时");
                                                btnGoodDetailAddShoppingCar.setVisibility(View.GONE);
                                                btnGoodDetailCxchange.setVisibility(View.GONE);
                                                btnGoodDetailFinish.setVisibility(View.VISIBLE);
                                                btnGoodDetailFinish.setText("抢购倒计时");
                                                ecdtvTime.setEasyCountDownListener(GoodsDetailNewActivity.this);
                                            } else if (sysTimeL >= getTimeL(activityBeginDate) && sysTimeL < getTimeL(activityEndDate)) {
                                                tvActivityTips.setText("距离结束");
                                                getDistanceTime(getSysTimeyymmddhhmmssSpikeTime(), activityEndDate);
                                                btnGoodDetailAddShoppingCar.setVisibility(View.VISIBLE);
                                                btnGoodDetailCxchange.setVisibility(View.VISIBLE);
                                                btnGoodDetailFinish.setVisibility(View.GONE);
                                                //可以抢购倒计时
                                            } else {
                                                llTextTip.setVisibility(View.GONE);
                                                ecdtvTime.setVisibility(View.GONE);
                                                tvActivityTips.setText("限时抢购");
                                                btnGoodDetailAddShoppingCar.setVisibility(View.GONE);
                                                btnGoodDetailCxchange.setVisibility(View.GONE);
                                                btnGoodDetailFinish.setVisibility(View.VISIBLE);
                                                btnGoodDetailFinish.setText("活动已结束");
                                                //不可以抢购
                                            }
                                        } else {
                                            llTextTip.setVisibility(View.GONE);
                                            ecdtvTime.setVisibility(View.GONE);
                                            tvActivityTips.setText("限时抢购");
                                            btnGoodDetailAddShoppingCar.setVisibility(View.GONE);
                                            btnGoodDetailCxchange.setVisibility(View.GONE);
                                            btnGoodDetailFinish.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // Normal products: the buttons show unless the stock is 0,
                                        // in which case the sold-out button replaces them.
                                        llTextTip.setVisibility(View.VISIBLE);
                                        btnGoodDetailAddShoppingCar.setVisibility(View.VISIBLE);
                                        btnGoodDetailCxchange.setVisibility(View.VISIBLE);
                                        btnGoodDetailFinish.setVisibility(View.GONE);
                                        if (goodInfoBean.getStockNum() == 0) {
                                            btnGoodDetailFinish.setText("抢光了");
                                            btnGoodDetailFinish.setVisibility(View.VISIBLE);
                                            btnGoodDetailAddShoppingCar.setVisibility(View.GONE);
                                            btnGoodDetailCxchange.setVisibility(View.GONE);
                                        } else {
                                            btnGoodDetailAddShoppingCar.setVisibility(View.VISIBLE);
                                            btnGoodDetailCxchange.setVisibility(View.VISIBLE);
                                            btnGoodDetailFinish.setVisibility(View.GONE);
                                        }
                                    }
                                    //商品详情 (each load replaces the previous description images)
                                    llGoodPic.removeAllViews();
                                    List<String> listImg = new ArrayList<>();
                                    String productAppDesc = goodInfoBean.getProductAppDesc();
                                    if (!StringUtils.isEmpty(productAppDesc)) {
                                        // The app description is an HTML fragment. Jsoup collects
                                        // the src of each img in document order.
                                        org.jsoup.nodes.Document document = Jsoup.parseBodyFragment(productAppDesc);
                                        Elements img = document.select("img");
                                        if (img != null && img.size() > 0) {
                                            // 下面是解析的正文图片
                                            for (int i1 = 0; i1 < img.size(); i1++) {
                                                listImg.add(img.get(i1).attr("src"));
                                            }
                                        }
                                        RequestOptions imgPlaceRequestOptions = new RequestOptions()
                                                .dontAnimate()
                                                .placeholder(R.mipmap.default_banner)
                                                .error(R.mipmap.default_banner)
                                                .priority(Priority.HIGH)
                                                .format(DecodeFormat.PREFER_ARGB_8888);
                                        // Each ImageView is added before its image loads, so the
                                        // images keep document order whatever order the loads
                                        // finish in.
                                        if (listImg.size() > 0) {
                                            for (int i1 = 0; i1 < listImg.size(); i1++) {
                                                final ImageView imageView = new ImageView(GoodsDetailNewActivity.this);
                                                imageView.setAdjustViewBounds(true);
                                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                                final String listImgGif = listImg.get(i1);
                                                llGoodPic.addView(imageView);
                                                // URLs containing ".gif" load through Glide's
                                                // default path so they can animate. Others are
                                                // decoded as ARGB_8888 bitmaps and set on the view
                                                // by a SimpleTarget, using the banner placeholder.
                                                if (listImgGif.contains(".gif")) {
                                                    Glide.with(GoodsDetailNewActivity.this).load(listImgGif).into(imageView);
                                                } else {
                                                    Glide.with(GoodsDetailNewActivity.this).asBitmap().load(listImg.get(i1)).apply(imgPlaceRequestOptions).into(new SimpleTarget<Bitmap>() {
                                                        @Override
                                                        public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                            imageView.setImageBitmap(resource);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    } else {
                                        // An empty description hides the image container.
                                        llGoodPic.setVisibility(View.GONE);
                                    }
                                    List<GoodInfoBean.SkuListBean> skuList = goodInfoBean.getSkuList();
                                    if (skuList != null && skuList.size() > 0) {
                                        // The SKU list is matched against this request's
                                        // product_id, the id that was just loaded.
                                        // A match sets the selected SKU, the parameter
                                        // row and the normal price row. Without a match,
                                        // chooseProductId and choosePos keep their previous
                                        // values.
                                        for (int i = 0; i < skuList.size(); i++) {
                                            GoodInfoBean.SkuListBean sku = skuList.get(i);
                                            if (sku != null) {
                                                String toString = sku.getProduct_id() + "";
                                                if (toString.equals(product_id)) {
                                                    String attrName = sku.getAttr_name();
                                                    if (!StringUtils.isEmpty(attrName)) {
                                                        tvCanshu.setText(attrName + "");
                                                        chooseProductId = sku.getProduct_id();
                                                        choosePos = i;
                                                    } else {
                                                        tvCanshu.setText("默认");
                                                        chooseProductId = sku.getProduct_id();
                                                        choosePos = i;
                                                    }
                                                    double priceBasicPrice = goodInfoBean.getPriceBasicPrice();
                                                    tvMarketPrice.setText("¥" + MoneyUtils.formatDouble(priceBasicPrice));
                                                    tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                                    double priceCurrentPrice = goodInfoBean.getPriceCurrentPrice();
                                                    tvSalePrice.setText(MoneyUtils.formatDouble(priceCurrentPrice) + "");
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        // Without a SKU list the product itself is the purchasable
                                        // item. A non-numeric product_SysNo throws, the exception
                                        // is ignored, and chooseProductId keeps its old value.
                                        try {
                                            chooseProductId = Integer.parseInt(product_SysNo);
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }
                            // When true, the SKU sheet opens after the page has been filled from
                            // this response.
                            if (isShowCanshu) {
                                specifications(true);
                            }
                            // Covers an OK status with an empty message, which leaves goodInfoBean
                            // null on a first load.
                            if (goodInfoBean == null) {
                                return;
                            }
                            // This runs on every OK response once a detail has loaded. Once the
                            // SKU dialog has been built, chooseProductId is overwritten with the
                            // response's productId, and
                            // the dialog price follows the same rule as the select listener.
                            double priceCurrentPrice = goodInfoBean.getPriceCurrentPrice();
                            if (!StringUtils.isEmpty(fromNum)) {
                                priceCurrentPrice = goodInfoBean.getProductSalePrice();
                            }
                            if (tv_dialog_beans != null) {
                                chooseProductId = goodInfoBean.getProductId();
                                tv_dialog_beans.setText(MoneyUtils.formatDouble(priceCurrentPrice) + "");
                            }
                        } else {
                            Toasty.normal(GoodsDetailNewActivity.this, msg + "").show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On a failed request only the loading dialog is removed. The page and
                        // goodInfoBean keep their previous state.
                        super.onError(response);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string in the default time zone into epoch milliseconds.
     * Unparsable text prints a stack trace and returns 0, which callers compare as a moment far in
     * the past.
     */
    public long getTimeL(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = 0;
        if (date != null) {
            ts = date.getTime();
        }
        return ts;
    }

    //获取当前系统时间，格式 yyyy-MM-dd HH:mm:ss
    public String getSysTimeyymmddhhmmssSpikeTime() {
        Date getdate = new Date();
        SimpleDateFormat aSimpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return aSimpleDate.format(getdate);
    }

    /**
     * 获取购买者信息
     */
    private void getOrderCustomerData(String product_id, String storeId) {
        // Unlike the detail call, this request is not signed. It sends only productId and storeId
        // as JSON.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("productId", product_id);
        params.put("storeId", storeId);
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_takeTurns_getOrderCustomer;
        String jsonString = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        OkGo.<String>post(url)
                .paramsObject(params)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String status = apiBean.getStatus();
                        // An OK status with rows shows the buyers list, and an empty list hides
                        // it. An empty rows string or a non-OK status leaves the list as it was.
                        if (status.equals("OK")) {
                            String rows = apiBean.getRows();
                            if (!StringUtils.isEmpty(rows)) {
                                List<OrderCustomerBean> list = JSON.parseObject(rows, new TypeReference<List<OrderCustomerBean>>() {
                                });
                                if (list != null && list.size() > 0) {
                                    OrderCustomerLvAdapter customerLvAdapter = new OrderCustomerLvAdapter(GoodsDetailNewActivity.this, list);
                                    lvShowBuyingData.setAdapter(customerLvAdapter);
                                    lvShowBuyingData.setVisibility(View.VISIBLE);
                                } else {
                                    lvShowBuyingData.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 计算两个时间差，并以此启动倒计时
     *
     * @param beginTime
     * @param endTime
     */
    public String getDistanceTime(String beginTime, String endTime) {
        // Despite its name, this method starts the countdown view. It uses the absolute difference
        // between the two times, so the argument order does not matter.
        Date date_beginTime, date_endTime;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            date_beginTime = df.parse(beginTime);
            date_endTime = df.parse(endTime);
            long l_beginTime = date_beginTime.getTime();
            long l_endTime = date_endTime.getTime();
            long diff;
            if (l_beginTime < l_endTime) {
                diff = l_endTime - l_beginTime;
            } else {
                diff = l_beginTime - l_endTime;
            }
            // Splits the difference into whole days, hours, minutes and seconds. For example,
            // 90061000 ms is 86400000 + 3600000 + 60000 + 1000, giving 1 day, 1 hour, 1 minute and
            // 1 second.
            day = diff / (1000 * 60 * 60 * 24);
            hour = (diff / (1000 * 60 * 60) - (day * 24));
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A difference of 365 days or more is shown as 10 days.
        if (day >= 365) {
            day = 10;
        }
        int intDay = (int) day;
        int intHour = (int) hour;
        int intMin = (int) min;
        int intSec = (int) sec;
        ecdtvTime.setTime(intDay, intHour, intMin, intSec);
        ecdtvTime.start();

        // The returned text leaves out the day count. The callers in this file ignore the return
        // value.
        return hour + "小时" + min + "分" + sec + "秒";
    }

    /**
     * Share step one. It asks the share-info endpoint for a ready-made share image and titles for
     * this product, store and activity. activityCode is put in the map even when it is null.
     */
    private void getJieDouSharedUrlOld() {
        if (goodInfoBean == null) {
            Toasty.normal(GoodsDetailNewActivity.this, "产品信息为空").show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("sourceType", goodInfoBean.getProductType());
        params.put("shareProductId", "" + goodInfoBean.getProductId());
        params.put("shareStoreId", getStoreId());
        params.put("activityCode", activityCode);
        String key = "YOUR_SIGN_KEY";
        // As in getDetailed, the sign is computed over the map before the sign entry is added.
        // mapToBody then builds the request body from the signed map.
        Object object = ApiSign.getSignObject(params, key);
        params.put("sign", object);
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_getShareInfo;
        RequestBody requestBody = mapToBody(params);
        OkGo.<String>post(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(GoodsDetailNewActivity.this, "获取信息中");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String status = apiBean.getStatus();
                        if (status.equals("OK")) {
                            String message = apiBean.getMessage();
                            if (!StringUtils.isEmpty(message)) {
                                JSONObject jsonObject = JSONObject.parseObject(message);
                                // The reply must contain shareProductImage. Otherwise, or when the
                                // message is empty, a dialog reports the problem and no share
                                // happens.
                                if (jsonObject != null && jsonObject.containsKey("shareProductImage")) {
                                    //分享path
                                    String path = "";
                                    //图片地址
                                    String shareProductImage = jsonObject.getString("shareProductImage");
                                    //分享标题
                                    String oneLevelTitle = jsonObject.getString("oneLevelTitle");
                                    //副标题
                                    String secondLevelTitle = jsonObject.getString("secondLevelTitle");
                                    //跳转链接路径
                                    if (!StringUtils.isEmpty(activityCode)) {
                                        path = "/pages/activity-detail/activity-detail?isShare=1" +
                                                "&shareUserCode=" + getUserCode(GoodsDetailNewActivity.this.getClass().getName(), "getJieDouSharedUrl()")
                                                + "&shareProductId=" + product_SysNo
                                                + "&shareStoreId=" + getStoreId()
                                                + "&shareActivityCode=" + activityCode;
                                    } else {
                                        PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                                        path = "/pages/newdetails/newdetails?isShare=1" +
                                                "&shareUserCode=" + getUserCode(GoodsDetailNewActivity.this.getClass().getName(), "getJieDouSharedUrl()")
                                                + "&productId=" + product_SysNo
                                                + "&storeId=" + getStoreId()
                                                + "&productType=" + propertyCollageApp.imdata.getShowProductType();
                                    }
                                    if (!StringUtils.isEmpty(shareProductImage)) {
                                        showShareDialog(path, shareProductImage, oneLevelTitle, secondLevelTitle);
                                    } else {
                                        MessageDialog.show(GoodsDetailNewActivity.this, "", "\n分享url为空!");
                                    }
                                } else {
                                    MessageDialog.show(GoodsDetailNewActivity.this, "", "\n返回信息异常!");
                                }
                            } else {
                                MessageDialog.show(GoodsDetailNewActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                            }
                        } else {
                            // A non-OK status falls back to getJieDouSharedUrl, which asks a
                            // second endpoint to build a share image from the product's prices.
                            getJieDouSharedUrl();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Fallback share source. It sends the coin amount, two prices and the product image URL, all
     * as strings, and expects shareImgUrl back. A non-OK status here shows the server message with
     * no further fallback.
     */
    private void getJieDouSharedUrl() {
        if (goodInfoBean == null) {
            Toasty.normal(GoodsDetailNewActivity.this, "产品信息为空").show();
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("housingCoin", "" + goodInfoBean.getHousingCoin());

        // Activity products send productPrice and productBasicPrice. Others send priceCurrentPrice
        // and priceBasicPrice.
        if (StringUtils.isEmpty(activityCode)) {
            params.put("priceCurrentPrice", "" + goodInfoBean.getPriceCurrentPrice());
            params.put("priceBasicPrice", "" + goodInfoBean.getPriceBasicPrice());
        } else {
            params.put("priceCurrentPrice", "" + goodInfoBean.getProductPrice());
            params.put("priceBasicPrice", "" + goodInfoBean.getProductBasicPrice());
        }
        params.put("productImgUrl", "" + goodInfoBean.getImageUrl());
        String key = "YOUR_SIGN_KEY";
        Object object = ApiSign.getSignObject(params, key);
        params.put("sign", object);
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_productShare_productShareImg;
        RequestBody requestBody = mapToBody(params);
        OkGo.<String>post(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(GoodsDetailNewActivity.this, "获取信息中");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String status = apiBean.getStatus();
                        if (status.equals("OK")) {
                            String message = apiBean.getMessage();
                            if (!StringUtils.isEmpty(message)) {
                                JSONObject jsonObject = JSONObject.parseObject(message);
                                if (jsonObject != null && jsonObject.containsKey("shareImgUrl")) {
                                    //分享path
                                    String path = "";
                                    //图片地址
                                    String shareProductImage = jsonObject.getString("shareImgUrl");
                                    //分享标题
                                    String oneLevelTitle = jsonObject.getString("oneLevelTitle");
                                    //副标题
                                    String secondLevelTitle = jsonObject.getString("secondLevelTitle");
                                    //跳转链接路径
                                    if (!StringUtils.isEmpty(activityCode)) {
                                        path = "/pages/activity-detail/activity-detail?isShare=1" +
                                                "&shareUserCode=" + getUserCode(GoodsDetailNewActivity.this.getClass().getName(), "getJieDouSharedUrl()")
                                                + "&shareProductId=" + product_SysNo
                                                + "&shareStoreId=" + getStoreId()
                                                + "&shareActivityCode=" + activityCode;
                                    } else {
                                        PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                                        path = "/pages/newdetails/newdetails?isShare=1" +
                                                "&shareUserCode=" + getUserCode(GoodsDetailNewActivity.this.getClass().getName(), "getJieDouSharedUrl()")
                                                + "&productId=" + product_SysNo
                                                + "&storeId=" + getStoreId()
                                                + "&productType=" + propertyCollageApp.imdata.getShowProductType();
                                    }
                                    Log.e("==", "onSuccess: sharePath = " + path);
                                    if (!StringUtils.isEmpty(shareProductImage)) {
                                        showShareDialog(path, shareProductImage, oneLevelTitle, secondLevelTitle);
                                    } else {
                                        MessageDialog.show(GoodsDetailNewActivity.this, "", "\n分享url为空!");
                                    }
                                } else {
                                    MessageDialog.show(GoodsDetailNewActivity.this, "", "\n返回信息异常!");
                                }
                            } else {
                                MessageDialog.show(GoodsDetailNewActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                            }
                        } else {
                            MessageDialog.show(GoodsDetailNewActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }

    /**
     * 显示分享选择弹窗
     */
    private void showShareDialog(String path, String shareProductImage, String shareTitle, String shareMsg) {
        // Bottom sheet with two actions, send to a WeChat friend or cancel, shown full width with
        // height wrapped to its content.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.dialog_wx_friend, null);
        dialog.setContentView(view);
        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置弹出的动画效果
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(lp.width, lp.height);
        dialog.show();
        view.findViewById(R.id.wx_friends).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share runs only when WeChat is installed; otherwise a dialog asks the user
                // to install it.
                boolean appIsTrue = WebChatUtils.isWeixinAvilible(GoodsDetailNewActivity.this);
                if (appIsTrue) {
                    dialog.dismiss();
                    //微信好友
                    Glide.with(GoodsDetailNewActivity.this).asBitmap().load(shareProductImage).apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (resource != null) {
                                thumbDatas = ImgFileUtils.compressByQuality(resource, 30 * 4 * 1024, true);
                                sendWxUrl(shareProductImage, path, shareTitle, shareMsg, thumbDatas);
                            }
                        }

                        //没能获取图片资源
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Toasty.normal(GoodsDetailNewActivity.this, "图片加载失败，请检查网络后重试！").show();
                        }
                    });
                } else {
                    MessageDialog.show(GoodsDetailNewActivity.this, "", "\n您还没有安装微信，请安装后，再分享！");
                }
            }
        });
        view.findViewById(R.id.wx_friends_cannle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 小程序
     *
     * @param shareProductImage
     * @param path
     * @param shareTitle
     * @param shareMsg
     */
    public void sendWxUrl(String shareProductImage, String path, String shareTitle, String shareMsg, byte[] thumbData) {

        // Builds a mini-program share card whose path opens the chosen page, whose title and
        // description come from the share info, and whose cover is the compressed thumbnail.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        //url适配低版本微信 一定需要
        miniProgramObj.webpageUrl = shareProductImage;

        // getEnvironmental false sends the release mini-program, and true sends the preview build.
        if (!((PropertyCollageApp) getApplicationContext()).imdata.getEnvironmental()) {
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        } else {
            //体验版
            miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW;
        }
        //小程序原始id
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //小程序消息title
        msg.title = shareTitle;
        //小程序消息desc
        msg.description = shareMsg;
        //小程序消息封面图片
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //用于标识请求的唯一性
        req.transaction = buildTransaction("miniProgram");
        //构造一个待发送的消息对象
        req.message = msg;
        //目标场景
        req.scene = SendMessageToWX.Req.WXSceneSession;

        api.sendReq(req);
    }

    //构造唯一标识
    private String buildTransaction(final String type) {
        // A null type yields the millis alone; otherwise the type is the prefix.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Left empty, so these callbacks do nothing on this page.
     */
    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void backFinishMenu() {

    }

    /**
     * 优惠券弹窗
     */
    private void showCouponDialog() {
        // A new builder and dialog are made each time. Any previous dialog is dismissed first so
        // only one stays on screen.
        LeadCouponListDialog.Builder builder = new LeadCouponListDialog.Builder(this);
        if (mSeePriceDialog != null) {
            mSeePriceDialog.dismiss();
        }
        mSeePriceDialog = builder.create();
        if (mSeePriceDialog != null) {
            mSeePriceDialog.dismiss();
            mSeePriceDialog.show();
        } else {
            mSeePriceDialog.show();
        }
        // The list is bound to the shared locationListBeanList, and this activity is the item
        // listener, so a claim tap arrives in rightOnClick with the row position.
        RecyclerView recyclerView = builder.getListView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, layoutManager.getOrientation(), false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_device_list_10dp));
        recyclerView.addItemDecoration(dividerItemDecoration);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        locationListAdapter = new LeadCouponListAdapter(this, locationListBeanList, this);
        recyclerView.setAdapter(locationListAdapter);
        //禁止底部加载更多
        builder.getListView().loadMoreFinish(false, false);
        // The delete icon only closes the dialog; the coupon list is kept.
        builder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeePriceDialog != null) {
                    mSeePriceDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void rightOnClick(int pos) {
        // Claims the coupon at the tapped position. Its coupon number goes to userObtainCoupon as
        // a one-element list. An empty list does nothing.
        if (locationListBeanList != null && locationListBeanList.size() > 0) {
            LeadCouponListBean leadCouponListBean = locationListBeanList.get(pos);
            List<String> couponListBeans = new ArrayList<>();
            List<String> couponNos = new ArrayList<>();
            couponNos.add(leadCouponListBean.getCouponNo());
            couponListBeans.addAll(couponNos);
            userObtainCoupon(couponListBeans);
        }
    }

    /**
     * 查询可领取优惠券
     */
    private void queryCanObtainCouponByGoods(int type) {
        // Gateway request: the common gateway parameters plus a data object. ApiSignGateway signs
        // the whole map, data included, before the sign entry is added.
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> allPrames = new HashMap<>();
        allPrames.putAll(getGatewayCommanParameter());
        JSONObject joData = new JSONObject();
        String url;
        // Activity products use the activity coupon query, and the rest use the per-goods query.
        if (!StringUtils.isEmpty(activityCode)) {
            url = urlUtils.api_gateway_queryCanObtainCoupon;
        } else {
            url = urlUtils.api_gateway_queryCanObtainCouponByGoods;
        }
        // The activity branch sends activityNo and takes goodsType from goodInfoBean's activity
        // method, so it reads the loaded detail. customerNo is sent only while logged in.
        if (!StringUtils.isEmpty(activityCode)) {
            joData.put("businessLine", "0");
            joData.put("useChannel", "1");
            joData.put("storeNo", getStoreId());
            //商品编码+活动编码
            joData.put("activityNo", "" + activityCode);
            joData.put("goodsNo", product_SysNo);
            if (!StringUtils.isEmpty(activityCode)) {
                joData.put("goodsType", "" + goodInfoBean.getActivityMethod());
            } else {
                joData.put("goodsType", "1");
            }
            if (((PropertyCollageApp) getApplicationContext()).imdata.getUserLoginState()) {
                //customerNo可为空
                joData.put("customerNo", getUserCode(getClass().getName(), "getCusPayPw()"));
            }
            joData.put("isNeedObtain", "1");
        } else {
            // The normal branch always sends customerNo and asks for coupon details. goodsType
            // ends up "1" because activityCode is empty in this branch.
            joData.put("businessLine", "0");
            joData.put("useChannel", "1");
            joData.put("goodsNo", product_SysNo);
            //customerNo可为空
            joData.put("customerNo", getUserCode("", "queryCanObtainCouponByGoods()"));
            joData.put("needDetail", "1");
            joData.put("isNeedObtain", "1");
            joData.put("storeNo", getStoreId());
            if (!StringUtils.isEmpty(activityCode)) {
                joData.put("goodsType", "" + goodInfoBean.getActivityMethod());
            } else {
                joData.put("goodsType", "1");
            }
        }
        allPrames.put("data", joData);
        //签名
        allPrames.put("sign", ApiSignGateway.getSignAll(allPrames, GoodsDetailNewActivity.this, 1, ""));
        // Sends the sys-id header and tags the request with its URL. The body is the signed map.
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url);
        PostRequest<String> stringPostRequest1 = stringPostRequest.tag(url);
        PostRequest<String> putActivityBalanceRequestBody = stringPostRequest1
                .upRequestBody(mapToBody(allPrames));
        putActivityBalanceRequestBody.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Any exception while parsing or updating the UI is caught and ignored, which
                // leaves the coupon row as it was.
                try {
                    PropertyCollageApp propertyCollageApp1 = (PropertyCollageApp) getApplicationContext();
                    GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    String msg = gatewayReturnBean.getMessage();
                    int code = gatewayReturnBean.getCode();
                    // Gateway code 2000 means the call itself went through. The status inside then
                    // says whether the query succeeded.
                    if (code == 2000) {
                        WaitDialog.dismiss();
                        //接口调用成功
                        String status = gatewayReturnBean.getStatus();
                        if (status.equals("OK")) {
                            String gatewayData = gatewayReturnBean.getData();
                            if (!StringUtils.isEmpty(gatewayData)) {
                                JSONObject jsonObject = JSON.parseObject(gatewayData);
                                if (jsonObject != null) {
                                    if (jsonObject.containsKey("queryCanObtainCouponRes")) {
                                        String queryCanObtainCouponRes = jsonObject.getString("queryCanObtainCouponRes");
                                        // An empty result or the literal "[]" changes nothing, so
                                        // the row keeps its earlier visibility and labels.
                                        if (!StringUtils.isEmpty(queryCanObtainCouponRes) && !queryCanObtainCouponRes.equals("[]")) {
                                            List<LeadCouponListBean> leadCouponListBeanList = JSON.parseObject(queryCanObtainCouponRes, new TypeReference<List<LeadCouponListBean>>() {
                                            });
                                            if (leadCouponListBeanList != null && leadCouponListBeanList.size() > 0) {
                                                llLeadCupons.setVisibility(View.VISIBLE);
                                                // The shared list is replaced in place rather than
                                                // reassigned, so an adapter already bound to it sees
                                                // the new coupons.
                                                if (locationListBeanList != null && locationListBeanList.size() > 0) {
                                                    locationListBeanList.clear();
                                                }
                                                locationListBeanList.addAll(leadCouponListBeanList);
                                                // Up to two coupon labels are shown. Amounts arrive
                                                // in cents and are multiplied by 0.01, so a
                                                // denomination of 500 becomes 5.0 before formatting.
                                                // A useLimit of "0" gives the no-threshold label.
                                                // Any other value gives the spend-X-save-Y label,
                                                // where a useBaseLineAmount of 10000 shows as 100.0.
                                                if (leadCouponListBeanList != null && leadCouponListBeanList.size() >= 2) {
                                                    tvCoupon1.setVisibility(View.VISIBLE);
                                                    tvCoupon2.setVisibility(View.VISIBLE);
                                                    String useLimitF = leadCouponListBeanList.get(0).getUseLimit();
                                                    int denominationF = leadCouponListBeanList.get(0).getDenomination();
                                                    double denominationFD = denominationF * 0.01;
                                                    if (useLimitF.equals("0")) {
                                                        tvCoupon1.setText("无门槛" + MoneyUtils.formatDouble(denominationFD) + "元");
                                                    } else {
                                                        if (!StringUtils.isEmpty("" + leadCouponListBeanList.get(0).getUseBaseLineAmount())) {
                                                            int useBaseLineAmount = leadCouponListBeanList.get(0).getUseBaseLineAmount();
                                                            tvCoupon1.setText("满" + MoneyUtils.formatDouble((double) useBaseLineAmount * 0.01) + "减" + MoneyUtils.formatDouble(denominationFD));
                                                        }
                                                    }
                                                    String useLimitS = leadCouponListBeanList.get(1).getUseLimit();
                                                    int denominationS = leadCouponListBeanList.get(1).getDenomination();
                                                    double denominationFS = denominationS * 0.01;
                                                    if (useLimitS.equals("0")) {
                                                        tvCoupon2.setText("无门槛" + MoneyUtils.formatDouble(denominationFS) + "元");
                                                    } else {
                                                        if (!StringUtils.isEmpty("" + leadCouponListBeanList.get(1).getUseBaseLineAmount())) {
                                                            int useBaseLineAmount = leadCouponListBeanList.get(1).getUseBaseLineAmount();
                                                            tvCoupon2.setText("满" + MoneyUtils.formatDouble((double) useBaseLineAmount * 0.01) + "减" + MoneyUtils.formatDouble(denominationFS));
                                                        }
                                                    }
                                                } else if (leadCouponListBeanList != null && leadCouponListBeanList.size() == 1) {
                                                    tvCoupon1.setVisibility(View.VISIBLE);
                                                    tvCoupon2.setVisibility(View.INVISIBLE);
                                                    String useLimitF = leadCouponListBeanList.get(0).getUseLimit();
                                                    int denominationF = leadCouponListBeanList.get(0).getDenomination();
                                                    double denominationFD = denominationF * 0.01;
                                                    if (useLimitF.equals("0")) {
                                                        tvCoupon1.setText("无门槛" + MoneyUtils.formatDouble(denominationFD) + "元");
                                                    } else {
                                                        if (!StringUtils.isEmpty("" + leadCouponListBeanList.get(0).getUseBaseLineAmount())) {
                                                            int useBaseLineAmount = leadCouponListBeanList.get(0).getUseBaseLineAmount();
                                                            tvCoupon1.setText("满" + MoneyUtils.formatDouble((double) useBaseLineAmount * 0.01) + "减" + MoneyUtils.formatDouble(denominationFD));
                                                        }
                                                    }
                                                }
                                                //用户点击领券时弹出优惠券列表
                                                if (type == 1) {
                                                    showCouponDialog();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (status.equals("ERROR")) {
                            llLeadCupons.setVisibility(View.GONE);
                            MessageDialog.show(GoodsDetailNewActivity.this, "", "\n" + msg);
                        }
                    } else if (code == 99204) {
                        llLeadCupons.setVisibility(View.GONE);
                        //登录失败
                        WaitDialog.dismiss();
                        MessageDialog.show(GoodsDetailNewActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                propertyCollageApp1.imdata.setUserLoginState(false);
                                if (isOneClickLoginEnable()) {
                                    oneClickLogin(0, -1);
                                } else {
                                    goToActivity(GoodsDetailNewActivity.this, LoginActivity.class, true, 15);
                                    finish();
                                }
                            }
                        });
                    } else {
                        llLeadCupons.setVisibility(View.GONE);
                        //接口调取失败
                        WaitDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // A network failure shows the poor-network text. The coupon row is not changed.
                MessageDialog.show(GoodsDetailNewActivity.this, "", getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 优惠券领取
     */
    private void userObtainCoupon(List<String> cuponNos) {
        // Claims the given coupon numbers for the current user's code through the signed gateway,
        // using the same header and signing as the query.
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> allPrames = new HashMap<>();
        allPrames.putAll(getGatewayCommanParameter());
        JSONObject joData = new JSONObject();
        String url = urlUtils.api_gateway_userObtainCoupon;
        joData.put("couponNo", cuponNos);
        joData.put("customerNo", getUserCode(getClass().getName(), "getCusPayPw()"));
        allPrames.put("data", joData);
        //签名
        allPrames.put("sign", ApiSignGateway.getSignAll(allPrames, GoodsDetailNewActivity.this, 1, ""));
        PostRequest<String> stringPostRequest = OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url);
        PostRequest<String> stringPostRequest1 = stringPostRequest.tag(url);
        PostRequest<String> putActivityBalanceRequestBody = stringPostRequest1
                .upRequestBody(mapToBody(allPrames));
        putActivityBalanceRequestBody.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                    GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    String msg = gatewayReturnBean.getMessage();
                    int code = gatewayReturnBean.getCode();
                    if (code == 2000) {
                        WaitDialog.dismiss();
                        //接口调用成功
                        String status = gatewayReturnBean.getStatus();
                        // On success the coupon dialog closes and a toast confirms. The coupon
                        // list and labels are not refreshed here.
                        if (status.equals("OK")) {
                            if (mSeePriceDialog != null) {
                                mSeePriceDialog.dismiss();
                            }
                            Toasty.normal(GoodsDetailNewActivity.this, "领取成功!").show();
                        } else if (status.equals("ERROR")) {
                            MessageDialog.show(GoodsDetailNewActivity.this, "", "\n" + msg);
                        }
                    } else if (code == 99204) {
                        //登录失败
                        WaitDialog.dismiss();
                        MessageDialog.show(GoodsDetailNewActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                propertyCollageApp.imdata.setUserLoginState(false);
                                if (isOneClickLoginEnable()) {
                                    oneClickLogin(0, 1);
                                } else {
                                    Intent intent = new Intent(GoodsDetailNewActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 15);
                                }
                            }
                        });
                    } else {
                        //接口调取失败，返回错误信息
                        WaitDialog.dismiss();
                        MessageDialog.show(GoodsDetailNewActivity.this, "", "\n" + msg);
                    }
                } catch (Exception e) {
                    WaitDialog.dismiss();
                    MessageDialog.show(GoodsDetailNewActivity.this, "", "\n领取失败，请稍后重试!");
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(GoodsDetailNewActivity.this, "", "\n" + getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
