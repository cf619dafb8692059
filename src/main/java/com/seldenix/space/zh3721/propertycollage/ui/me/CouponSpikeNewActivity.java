/*
 * Shows the goods a coupon can be used on as a paged, pull-to-refresh list, and keeps the cart
 * icon's count badge up to date. onCreate reads useGoodsType from the intent extras: 2 loads the
 * product list for useGoodsNo, 4 loads the activity product list for useActivity, and any other
 * value loads nothing. Both list requests sign their parameters and POST them as JSON. Their
 * callbacks share loadType (1 replaces the list, 2 appends to it) and offsets (pages received) to
 * merge rows into the list the adapter shows. Adapter callbacks open the goods detail screen or
 * add to the cart, and an add-to-cart reply through MyHandler or an EventBus message ends in
 * getOrderAndShopNumber refreshing the badge.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.me.CouponSpikerNewAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.bean.goods.ActivityListBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.BadgeView;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecorationTopBottom;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券使用页面。
 */

public class CouponSpikeNewActivity extends NormalActivity implements OnRefreshListener,
        CouponSpikerNewAdapter.IActivityGoodListener {

    //接口签名密钥
    private static final String KEY = "YOUR_API_SIGN_KEY";

    /**
     * Recycler that shows the goods and the load-more footer; it is filled by the view binding
     * during ButterKnife.bind.
     */
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private TabLayout tabLayout;

    /**
     * The callbacks change this list in place and then call notifyDataSetChanged on the adapter it
     * was given to. Item positions reported by the adapter index into it.
     */
    private ArrayList<ActivityListBean> spikeGooldInfoBeanAllArrayList = new ArrayList<>();


    /**
     * 1 means an initial load or refresh, so the next page replaces the list; 2 means load-more,
     * so it is appended. It is set before each request and read in that request's callback.
     */
    private int loadType = 1;
    /**
     * Each new page starts at offsets * loadLimit + 1. For example, with offsets at 2 and
     * loadLimit at 10, the request asks from offset 21.
     */
    private int offsets = 0; //偏移量
    private int loadLimit = 10; //每页加载条数
    private String activityCode = "";  //活动码
    private String activityName = "";  //活动名称

    private CouponSpikerNewAdapter spikerNewAdapter = null;

    private List<String> tabs = new ArrayList<>();
    private String priceOrderBy = "";

    /**
     * 2 selects the product list and 4 the activity list. It stays at -1 when the extra is absent,
     * and then no list request is ever made.
     */
    private int useGoodsType = -1;
    /**
     * Sent unchanged as the productIds parameter of the product list request.
     */
    private String useGoodsNo = "";
    /**
     * Sent unchanged as the activityCodes parameter of the activity list request.
     */
    private String useActivity = "";

    /**
     * Set from useGoodsType in onCreate and forwarded only by activeGoodDetailed; buyNow does not
     * pass it.
     */
    private boolean isMallGood = false;  //是否是商城商品
    /**
     * Glide options with the same default image for placeholder and error.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new_220)
            .error(R.mipmap.default_icon_new_220);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitleLayoutType(1);

        setContentView(R.layout.activity_coupon_spike_activity_new);

        setTitle(true, false, "可用商品列表");

        // Must follow setContentView so the bound views exist in the layout, and must come before
        // ivCart and swipeTarget are used below.
        ButterKnife.bind(this);

        AppManager.getAppManager().addActivity(this);

        Intent intent = this.getIntent();

        Bundle bundle = intent.getExtras();

        // Each key is checked on its own, so a missing extra leaves that field at its default.
        if (null != bundle && bundle.containsKey("useGoodsType")) {
            useGoodsType = bundle.getInt("useGoodsType", -1);
        }

        if (null != bundle && bundle.containsKey("useGoodsNo")) {

            useGoodsNo = bundle.getString("useGoodsNo", "");
        }

        if (null != bundle && bundle.containsKey("useActivity")) {
            useActivity = bundle.getString("useActivity", "");
        }

        // Tapping the cart opens MainActivity with mainTabIndex 2 in the bundle.
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();

                bundle.putInt("mainTabIndex", 2);

                goToActivity(CouponSpikeNewActivity.this, MainActivity.class, bundle);
            }
        });

        //设置购物车上的信息标识
        badgeView = new BadgeView(this, ivCart);
        // The badge starts empty; getOrderAndShopNumber fills or hides it once the counts arrive.
        badgeView.setText("");


        LinearLayoutManager manager = new LinearLayoutManager(this);

        // The orientation is read before setOrientation below, but a new LinearLayoutManager is
        // already vertical, so the divider gets the same value.
        DividerItemDecorationTopBottom dt = new DividerItemDecorationTopBottom(
                ContextCompat.getDrawable(this, R.drawable.divider_device_list_1dp),
                manager.getOrientation(),
                true);

        swipeTarget.addItemDecoration(dt);

        swipeToLoadLayout.setOnRefreshListener(this);

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(manager);

        //设置适配器的加载到底部的触发和显示效果。
        swipeTarget.useDefaultLoadMore("更多商品上架中，敬请期待...");
        // The second argument says whether more pages remain. Starting with true lets scrolling to
        // the bottom fire onLoadMore, and each callback later sets it from the page size.
        swipeTarget.loadMoreFinish(false, true);

        spikerNewAdapter = new CouponSpikerNewAdapter(this, spikeGooldInfoBeanAllArrayList, this);

        swipeTarget.setAdapter(spikerNewAdapter);

        // Load-more continues from the pages already received. After one full page, offsets is 1,
        // so the request asks from offset 1 * 10 + 1 = 11.
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadType = 2;

                if (useGoodsType == 2) {
                    couponApplyProductList(loadLimit, offsets * loadLimit + 1, useGoodsNo);
                } else if (useGoodsType == 4) {
                    couponApplyActivityProductList(loadLimit, offsets * loadLimit + 1, useActivity);
                }
            }
        });

        //获取订单信息
        getOrderAndShopNumber();

        initOneClick(this);

        // Registered before the first requests so cart events are not missed, and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        // offsets is still 0 here, so the first page is requested from offset 1 with loadType 1.
        if (useGoodsType == 2) {

            isMallGood = true;

            couponApplyProductList(loadLimit, offsets * loadLimit + 1, useGoodsNo);

        } else if (useGoodsType == 4) {

            isMallGood = false;

            couponApplyActivityProductList(loadLimit, offsets * loadLimit + 1, useActivity);

        }


    }

    @Override
    protected void onDestroy() {
        // Balances the register in onCreate so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Runs on the main thread. Only addShopType 4 is handled, and only for a logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //订阅方法
    public void onMainEventBus(MainMessage msg) {

        if (msg.getAddShopType() == 4) {

            PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();

            boolean isLogin = app.imdata.getUserLoginState();

            if (isLogin) {
                // The saved add-shop info is replayed with a null handler, so the badge is
                // refreshed by the direct call below instead of through MyHandler.
                AddShopInfoBean shopInfoBean = app.imdata.getAddShopInfo();
                if (shopInfoBean != null) {
                    //重新加入购物车。
                    addShoppingCar(shopInfoBean.getProductId(),
                            shopInfoBean.getAmount(),
                            shopInfoBean.getImmediately(),
                            shopInfoBean.getLimitAmount(),
                            this,
                            shopInfoBean.getActivityCode(),
                            null,
                            0,
                            true,
                            3);
                }
                //获取订单信息
                getOrderAndShopNumber();
            }
        }
    }


    @Override
    public void backFinish() {

        // Removes this activity through the same AppManager it was added to in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 按键事件，点击返回键的时候调用。
     * <p>
     * <p>
     * public static final int KEYCODE_BACK  = 0x00000004;
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity through AppManager, and the event is still passed on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AppManager.getAppManager().finishActivity(this);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {

        // The request starts at offset 1, and loadType 1 makes it replace the list rather than
        // append to it. offsets is reset only once that page arrives.
        loadType = 1;
        // Puts the page size back to 10, the size that the callbacks' full-page check compares
        // against.
        loadLimit = 10;

        if (useGoodsType == 2) {
            couponApplyProductList(loadLimit, 1, useGoodsNo);
        } else if (useGoodsType == 4) {
            couponApplyActivityProductList(loadLimit, 1, useActivity);
        }
    }

    /**
     * position indexes the shared goods list. The detail screen receives the ids from the adapter
     * plus isMallGood.
     */
    @Override
    public void activeGoodDetailed(String productSysNo, String activityCode, int position) {

        ActivityListBean goodInfoBeanAll = spikeGooldInfoBeanAllArrayList.get(position);

        int productType = goodInfoBeanAll.getProductIsPutaway();
        int productStock = goodInfoBeanAll.getProductStock();

        Bundle bundle = new Bundle();
        bundle.putString("PRODUCT_SYSNO", productSysNo);
        bundle.putString("ACTIVITY_CODE", activityCode);
        bundle.putBoolean("isMallGood", isMallGood);

        Intent intent = new Intent(this, GoodsDetailNewActivity.class);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    public void buyNow(int productsysNo, String activityCode, int position) {

        ActivityListBean goodInfoBeanAll = spikeGooldInfoBeanAllArrayList.get(position);

        if (null != goodInfoBeanAll) {
            int productType = goodInfoBeanAll.getProductIsPutaway();
            int productStock = goodInfoBeanAll.getProductStock();
            // An item counts as sold out when either value is 0. For example, if it is listed but
            // has stock 0, only the toast is shown and no screen opens.
            if (productType == 0 || productStock == 0) {
                Toasty.normal(CouponSpikeNewActivity.this, "该产品已抢光了").show();
            } else {

                Bundle bundle = new Bundle();
                bundle.putString("PRODUCT_SYSNO", productsysNo + "");
                bundle.putString("ACTIVITY_CODE", activityCode);
                Intent intent = new Intent(this, GoodsDetailNewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }

    }


    /**
     * Adds one unit to the cart. Type 2 sends an empty activity code with the final argument 1,
     * and type 4 sends the item's activityCode with 4. Passing handler lets a reply message
     * trigger the badge refresh in MyHandler.
     */
    @Override
    public void addShop(int productSysNo, String activityCode) {

        if (useGoodsType == 2) {
            addShoppingCar(productSysNo, 1, 0, 1, this, "", handler, 0, true, 1);
        } else if (useGoodsType == 4) {
            addShoppingCar(productSysNo, 1, 0, 1, this, activityCode, handler, 0, true, 4);
        }

    }


    @SuppressLint("HandlerLeak")
    MyHandler handler = new MyHandler();

    /**
     * Ignores the message content: any message it receives re-queries the cart and order counts.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            getOrderAndShopNumber();
        }
    }

    /**
     * Created in onCreate over ivCart; getOrderAndShopNumber sets its text or hides it.
     */
    com.seldenix.space.zh3721.propertycollage.widget.BadgeView badgeView = null;
    @BindView(R.id.iv_cart)
    CircleImageView ivCart;

    /**
     * Sends a GET with userCode and storeId to the index amount endpoint. The counts come back as
     * a JSON string in the message field, not in rows.
     */
    public void getOrderAndShopNumber() {

        Map<String, Object> para = new HashMap<>();

        String userCode = getUserCode(this.getClass().getName(), "getOrderAndShopNumber()");

        para.put("userCode", userCode);

        //购物车门店编号
        String storeId = getStoreId();

        // With no store id the method returns without a request, so the badge keeps its current
        // state.
        if (StringUtils.isEmpty(storeId)) {
            return;

        } else {
            para.put("storeId", storeId);
        }

        String api_index_queryIndexAmount = new UrlUtils().api_index_queryIndexAmount;

        OkGo.<String>get(api_index_queryIndexAmount)
                .tag(api_index_queryIndexAmount)
                .paramsObject(para)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {

                        String body = response.body();

                        ApiBean apiBean = JSON.parseObject(body, ApiBean.class);

                        if ("OK".equals(apiBean.getStatus())) {

                            setMsgOrderAndShopNumber(false);

                            // The counts arrive as a JSON object encoded inside the message
                            // string, so they are parsed a second time below.
                            String vdata = apiBean.getMessage();

                            if (!StringUtils.isEmpty(vdata)) {

                                com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(vdata);
                                if (jsonObject != null) {
                                    // getIntValue gives 0 when cartAmount is missing, which takes
                                    // the branch that hides the badge.
                                    int cartAmount = jsonObject.getIntValue("cartAmount");
                                    if (cartAmount > 0) {

                                        ivCart.setImageResource(R.mipmap.iv_shop);

                                        // Counts over 99 are capped in the text. For example, 150
                                        // shows "99+" and 7 shows "7".
                                        if (cartAmount > 99) {
                                            badgeView.setText(99 + "+");
                                        } else {
                                            badgeView.setText(cartAmount + "");
                                        }
                                        badgeView.setTextSize(12);
                                        badgeView.setBadgePosition(2);
                                        badgeView.setBadgeMargin(10);
                                        badgeView.setTextColor(Color.WHITE);
                                        badgeView.show();

                                    } else {

                                        ivCart.setImageResource(R.mipmap.home_add_shop);
                                        badgeView.setVisibility(View.GONE);

                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                });

    }


    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    /**
     * Builds the parameters, signs them and sends them both as params and as a JSON request body.
     * The callbacks merge the returned rows into the shared list according to loadType.
     */
    private void couponApplyActivityProductList(int limit, int offset, String activityCodes) {

        Map<String, Object> para = new HashMap<>();

        //门店id
        para.put("storeId", getStoreId());
        para.put("activityCodes", activityCodes);
        para.put("limit", limit + "");
        para.put("offset", offset + "");
        // The signature covers storeId, activityCodes, and limit and offset in their string forms.
        // sign is added only afterwards, so it is not part of what is signed.
        String sign = ApiSign.getSignObject(para, KEY);
        para.put("sign", sign);

        //将要传递的参数转换为json串。
        String json = JSON.toJSONString(para);

        //生成一个json串的请求体。
        RequestBody requestBodyting = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);


        String api_coupon_couponApplyActivityProductList = new UrlUtils().api_coupon_couponApplyActivityProductList;

        OkGo.<String>post(api_coupon_couponApplyActivityProductList)
                .tag(api_coupon_couponApplyActivityProductList)
                .paramsObject(para)
                .upRequestBody(requestBodyting)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {

                        // Closes the wait dialog shown in onStart and stops the pull-to-refresh
                        // spinner before the body is examined.
                        WaitDialog.dismiss();

                        swipeToLoadLayout.setRefreshing(false);

                        String body = response.body();

                        ApiBean apiBean = JSON.parseObject(body, ApiBean.class);

                        // For a status other than OK, the server's message is shown. A load-more
                        // also gets its footer reset to "more remain" so it can be retried at the
                        // same offset.
                        if (apiBean.getStatus().equals("OK")) {

                            if (!StringUtils.isEmpty(apiBean.getRows())) {

                                // An empty array on refresh clears the list and resets offsets to
                                // 0. On load-more the list is kept as it is. Either way the footer
                                // is marked as having no more pages.
                                if (StringUtils.isEmpty(apiBean.getRows()) || apiBean.getRows().equals("[]")) {

                                    if (loadType == 1) {

                                        offsets = 0;
                                        if (null != spikeGooldInfoBeanAllArrayList && spikeGooldInfoBeanAllArrayList.size() > 0) {
                                            spikeGooldInfoBeanAllArrayList.clear();
                                        }

                                        spikerNewAdapter.notifyDataSetChanged();

                                    }

                                    swipeTarget.loadMoreFinish(false, false);

                                } else {
                                    ArrayList<ActivityListBean> goodInfoBeanAllArrayList = JSON.parseObject(apiBean.getRows(), new TypeReference<ArrayList<ActivityListBean>>() {
                                    });

                                    if (null != goodInfoBeanAllArrayList && goodInfoBeanAllArrayList.size() > 0) {
                                        // offsets advances only when a page has rows (a refresh
                                        // restarts it at one), so an empty or failed response
                                        // repeats the same offset on the next attempt.
                                        offsets = loadType == 1 ? 1 : offsets + 1;

                                        if (loadType == 1) {

                                            if (null != spikeGooldInfoBeanAllArrayList && spikeGooldInfoBeanAllArrayList.size() > 0) {
                                                spikeGooldInfoBeanAllArrayList.clear();
                                            }
                                            spikeGooldInfoBeanAllArrayList.addAll(goodInfoBeanAllArrayList);

                                        } else if (loadType == 2) {

                                            spikeGooldInfoBeanAllArrayList.addAll(goodInfoBeanAllArrayList);

                                        }

                                        // A page of at least 10 rows means more may exist. For
                                        // example, 10 rows keep load-more active, while 7 rows
                                        // mark the end.
                                        if (goodInfoBeanAllArrayList.size() >= 10) {

                                            swipeTarget.loadMoreFinish(false, true);
                                        } else {
                                            swipeTarget.loadMoreFinish(false, false);
                                        }

                                        spikerNewAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else {
                                MessageDialog.show(CouponSpikeNewActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                            }

                        } else {
                            if (loadType == 2) {
                                swipeTarget.loadMoreFinish(false, true);
                            }
                            MessageDialog.show(CouponSpikeNewActivity.this, "", "\n" + apiBean.getMessage());
                        }

                    }

                    // Network failure: clears both loading indicators and, for a load-more,
                    // re-enables the footer, so offsets is unchanged and the next attempt repeats
                    // the same page.
                    @Override
                    public void onError(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {
                        WaitDialog.dismiss();
                        swipeToLoadLayout.setRefreshing(false);
                        if (loadType == 2) {
                            swipeTarget.loadMoreFinish(false, true);
                        }
                        MessageDialog.show(CouponSpikeNewActivity.this, "", "\n网络不佳!");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The wait dialog opened here is closed in both onSuccess and onError.
                        WaitDialog.show(CouponSpikeNewActivity.this, "加载中");
                    }
                });

    }

    /**
     * Follows the same flow as couponApplyActivityProductList, but sends productIds and a type
     * field instead of activityCodes.
     */
    private void couponApplyProductList(int limit, int offset, String productIds) {

        Map<String, Object> para = new HashMap<>();

        //门店id
        para.put("storeId", getStoreId());
        para.put("productIds", productIds);
        // type is put as the integer 2, while limit and offset are strings, so each is signed and
        // serialized in that form.
        para.put("type", 2);
        para.put("limit", limit + "");
        para.put("offset", offset + "");
        String sign = ApiSign.getSignObject(para, KEY);
        para.put("sign", sign);

        //将要传递的参数转换为json串。
        String json = JSON.toJSONString(para);

        //生成一个json串的请求体。
        RequestBody requestBodyting = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        String api_coupon_couponApplyProductList = new UrlUtils().api_coupon_couponApplyProductList;

        OkGo.<String>post(api_coupon_couponApplyProductList)
                .tag(api_coupon_couponApplyProductList)
                .paramsObject(para)
                .upRequestBody(requestBodyting)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {

                        WaitDialog.dismiss();

                        swipeToLoadLayout.setRefreshing(false);

                        String body = response.body();

                        ApiBean apiBean = JSON.parseObject(body, ApiBean.class);

                        if (apiBean.getStatus().equals("OK")) {

                            if (!StringUtils.isEmpty(apiBean.getRows())) {

                                if (StringUtils.isEmpty(apiBean.getRows()) || apiBean.getRows().equals("[]")) {

                                    if (loadType == 1) {

                                        offsets = 0;
                                        if (null != spikeGooldInfoBeanAllArrayList && spikeGooldInfoBeanAllArrayList.size() > 0) {
                                            spikeGooldInfoBeanAllArrayList.clear();
                                        }

                                        spikerNewAdapter.notifyDataSetChanged();

                                    }

                                    swipeTarget.loadMoreFinish(false, false);

                                } else {
                                    ArrayList<ActivityListBean> goodInfoBeanAllArrayList = JSON.parseObject(apiBean.getRows(), new TypeReference<ArrayList<ActivityListBean>>() {
                                    });

                                    if (null != goodInfoBeanAllArrayList && goodInfoBeanAllArrayList.size() > 0) {
                                        // For example, a first full page sets offsets to 1, so the
                                        // next request starts at offset 11; a second full page
                                        // sets it to 2, so the next starts at 21.
                                        offsets = loadType == 1 ? 1 : offsets + 1;

                                        if (loadType == 1) {

                                            if (null != spikeGooldInfoBeanAllArrayList && spikeGooldInfoBeanAllArrayList.size() > 0) {
                                                spikeGooldInfoBeanAllArrayList.clear();
                                            }
                                            spikeGooldInfoBeanAllArrayList.addAll(goodInfoBeanAllArrayList);

                                        } else if (loadType == 2) {

                                            spikeGooldInfoBeanAllArrayList.addAll(goodInfoBeanAllArrayList);

                                        }

                                        if (goodInfoBeanAllArrayList.size() >= 10) {

                                            swipeTarget.loadMoreFinish(false, true);
                                        } else {
                                            swipeTarget.loadMoreFinish(false, false);
                                        }

                                        spikerNewAdapter.notifyDataSetChanged();
                                    }
                                }

                            } else {
                                MessageDialog.show(CouponSpikeNewActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                            }

                        } else {
                            if (loadType == 2) {
                                swipeTarget.loadMoreFinish(false, true);
                            }
                            MessageDialog.show(CouponSpikeNewActivity.this, "", "\n" + apiBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {
                        WaitDialog.dismiss();
                        swipeToLoadLayout.setRefreshing(false);
                        if (loadType == 2) {
                            swipeTarget.loadMoreFinish(false, true);
                        }
                        MessageDialog.show(CouponSpikeNewActivity.this, "", "\n网络不佳!");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(CouponSpikeNewActivity.this, "加载中");
                    }
                });
    }
}
