/*
 * Shows one flash-sale activity as a paged, sortable product list, with a header that holds the
 * activity image, a coupon strip and two sort tabs, plus a cart badge. onCreate builds the list
 * and header and starts three requests: the first product page, the claimable coupons and the cart
 * count. getOrderList serves refresh, load-more and tab changes. The fields offsets, loadType and
 * priceOrderBy decide whether each page replaces the list or is appended to it. Coupons go into
 * locationListBeanList, which both the strip labels and the claim dialog read. Cart changes from
 * the adapter and from EventBus messages end in getOrderAndShopNumber.
 */
package com.seldenix.space.zh3721.propertycollage.ui.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.good.LeadCouponListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.home.SpikerNewAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.bean.goods.ActivityListBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LeadCouponListBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecorationTopBottom;
import com.seldenix.space.zh3721.propertycollage.widget.IMGRigTopPointView;
import com.seldenix.space.zh3721.propertycollage.widget.LeadCouponListDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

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

//限时抢购
public class SpikeNewActivity extends NormalActivity implements OnRefreshListener, SpikerNewAdapter.IActivityGoodListener, LeadCouponListAdapter.IAddressEditListener {

    /**
     * ButterKnife.bind in onCreate fills these three views, so they stay null until that call runs
     * after setContentView.
     */
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.iv_cart)
    IMGRigTopPointView ivCart;

    /**
     * The adapter receives this exact instance in onCreate and draws from it. It must be cleared
     * and refilled in place, followed by notifyDataSetChanged, and never reassigned, or the list
     * on screen goes stale.
     */
    private ArrayList<ActivityListBean> spikeGooldInfoBeanAllArrayList = new ArrayList<>();
    private int loadType = 1;//1,刷新  2加载更多
    /**
     * Counts the pages of loadLimit rows loaded so far. The next load-more offset is offsets *
     * loadLimit + 1, so after one page of 10 it asks for offset 11. Zero means nothing is loaded.
     */
    private int offsets = 0;
    /**
     * Page size sent as the request's limit. getOrderList's success path separately compares each
     * page with a fixed 10 to decide whether more pages may exist, and loadLimit is 10 everywhere
     * it is set.
     */
    private int loadLimit = 10;
    /**
     * Stays empty unless the starting intent carries the extra. It filters the product query and
     * is the single entry of activityNo in the coupon query.
     */
    private String activityCode = ""; //活动编码
    private String activityName = ""; //活动名称
    /**
     * Created once in onCreate over spikeGooldInfoBeanAllArrayList, with this activity as its
     * item-action listener.
     */
    private SpikerNewAdapter spikerNewAdapter = null;

    /**
     * The header's activity image. onCreate gives it a fixed aspect ratio, and the Glide callback
     * in getOrderList later resizes it to the loaded bitmap's own ratio.
     */
    private ImageView ivActivityHeaderView;  //活动图片
    private List<String> tabs = new ArrayList<>();
    private TabLayout tabLayout;
    /**
     * Empty means no price sort (the 综合 tab). tabIcon switches it between desc and asc, and
     * getOrderList sends it unchanged.
     */
    private String priceOrderBy = ""; //值：asc,desc
    private LeadCouponListAdapter locationListAdapter = null;
    /**
     * The coupon dialog's adapter wraps this same list, and rightOnClick indexes into it, so
     * queryCanObtainCouponByActivity refills it in place rather than replacing it.
     */
    private List<LeadCouponListBean> locationListBeanList = new ArrayList<>();
    private LinearLayout llLeadCoupons;//首页领优惠券的布局;
    /**
     * Show summaries of the first one or two coupons returned. tvCouponSee is looked up but never
     * changed afterwards.
     */
    private TextView tvCoupon1, tvCoupon2, tvCouponSee;
    /**
     * Passed as the type argument of queryCanObtainCouponByActivity, where only 1 opens the coupon
     * dialog after the query succeeds. It becomes 1 when a logged-in user taps the strip and is
     * never reset to 0.
     */
    private int userType = 0;//0 代表首页默认, 1代表点击查看全部, 用于区分用户是否登录成功后点击领取优惠券时无需重新点击查看全部


    //3.创建我们的监听点击事件
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // tabIcon reads the tab index from the Integer tag that onCreate puts on each tab
            // view.
            tabIcon(view);
        }
    };

    /**
     * 图片加载时的占位图及失败图
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new_220)
            .error(R.mipmap.default_icon_new_220);

    /**
     * Built during field initialisation on the main thread, so messages are handled on the main
     * looper and may touch views.
     */
    MyHandler handler = new MyHandler();

    /**
     * Its only job is to refresh the cart badge. addShop hands it to addShoppingCar, and any
     * message delivered to it triggers the refresh.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The message content is ignored. Every message leads to a fresh cart-count request.
            getOrderAndShopNumber();//底部购物车数量刷新
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLayoutType(1);
        setContentView(R.layout.activity_spike_activity_new);
        setTitle(true, false, "限时抢购");
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // Registers this screen with AppManager, which backFinish and onKeyDown later use to close
        // it.
        AppManager.getAppManager().addActivity(this);
        Bundle bundle = getIntent().getExtras();
        // Both extras are optional. When a key is missing, the field keeps its empty default and
        // the fixed title 限时抢购 stays.
        if (bundle != null && bundle.containsKey("activityCode")) {
            activityCode = bundle.getString("activityCode", "");
        }
        if (bundle != null && bundle.containsKey("activityName")) {
            activityName = bundle.getString("activityName", "");
            if (!StringUtils.isEmpty(activityName))
                getTvTitle().setText(activityName);
        }
        // The cart icon opens MainActivity with mainTabIndex 2 rather than a dedicated cart
        // screen.
        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("mainTabIndex", 2);
                goToActivity(SpikeNewActivity.this, MainActivity.class, bundle);
            }
        });
        // Provisional badge state until getOrderAndShopNumber's response sets the real count and
        // mode.
        ivCart.setPointMode(3);
        ivCart.setMessageNum(0);
        ivCart.setHaveMesage(true);

        //默认 产品列表 ----------------------------------------------------
        //获取屏幕相关信息参数，dm中 widthPixels 屏幕宽、heightPixels 屏幕高、 density 屏幕密度（0.75 / 1.0 / 1.5）、 densityDpi 屏幕密度dpi（120 / 160 / 240）
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecorationTopBottom itemDecorationTopBottom = new DividerItemDecorationTopBottom(ContextCompat.getDrawable(this, R.drawable.divider_device_list_1dp), linearLayoutManager.getOrientation(), true);
        swipeTarget.addItemDecoration(itemDecorationTopBottom);
        swipeToLoadLayout.setOnRefreshListener(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        swipeTarget.setLayoutManager(linearLayoutManager);
        swipeTarget.useDefaultLoadMore("更多商品上架中，敬请期待...");
        // Marks the empty list as not empty and possibly having more, so load-more stays enabled
        // before the first page arrives.
        swipeTarget.loadMoreFinish(false, true);
        spikerNewAdapter = new SpikerNewAdapter(this, spikeGooldInfoBeanAllArrayList, this);
        swipeTarget.setAdapter(spikerNewAdapter);

        //添加列表的头部----------------------------------------------------
        View headerView = getLayoutInflater().inflate(R.layout.layout_header_spike, null);
        ivActivityHeaderView = headerView.findViewById(R.id.iv_activity); //活动图片
        llLeadCoupons = headerView.findViewById(R.id.ll_lead_coupons);//首页领优惠券的布局;
        tvCoupon1 = headerView.findViewById(R.id.tv_coupon1);
        tvCoupon2 = headerView.findViewById(R.id.tv_coupon2);
        tvCouponSee = headerView.findViewById(R.id.tv_coupon_see);

        swipeTarget.addHeaderView(headerView);

        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Fixes the header image at a 654:265 width-to-height ratio. For a 1080 px wide screen,
        // 1080 * 265 / 654 = 437 px after integer division.
        int screenHeight = screenWidth * 265 / 654;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
        ivActivityHeaderView.setLayoutParams(layoutParams);
        //---------------------------------------------------------------
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks the next response as an append, so getOrderList's success path adds rows
                // instead of replacing them.
                loadType = 2;
                // With offsets at 1 after the first page, this requests limit 10 from offset 11.
                // With offsets at 2, it starts at 21.
                getOrderList(loadLimit, offsets * loadLimit + 1);
            }
        });

        //点击领优惠券的布局;
        llLeadCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PropertyCollageApp imds = (PropertyCollageApp) getApplicationContext();
                // A guest is sent to log in: one-click login if available, otherwise LoginActivity
                // with request code 15. The coupons are not queried in that case.
                if (!imds.imdata.getUserLoginState()) {
                    if (isOneClickLoginEnable()) {
                        oneClickLogin(0, 1);
                    } else {
                        goToActivity(SpikeNewActivity.this, LoginActivity.class, true, 15);
                    }
                } else {
                    // Setting userType to 1 before the query makes its success path open the
                    // coupon dialog.
                    userType = 1;
                    queryCanObtainCouponByActivity(userType);//点击查看全部优惠券查询
                }
            }
        });


        getOrderAndShopNumber();
        initOneClick(this);
        // Needed for onMainEventBus to receive messages. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // userType is still 0 here, so this first query only fills the coupon strip and never
        // opens the dialog.
        queryCanObtainCouponByActivity(userType);//领取优惠券的接口

        //各项标签-------------
        tabs.add("综合");
        tabs.add("价格");
        //4.初始化平铺布局tabLayout
        tabLayout = (TabLayout) headerView.findViewById(R.id.tablayout_search);
        //5.根据我们的标签数量，来确定循环添加多少次Tab
        for (int i = 0; i < tabs.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab(); //这里很简单都是通过newTab()方法调用
            View view = LayoutInflater.from(this).inflate(R.layout.item_search_top, tabLayout, false);//导入布局
            TextView tv_search_name = (TextView) view.findViewById(R.id.tv_search_name);
            ImageView iv_search_icon = (ImageView) view.findViewById(R.id.iv_search_icon);
            tv_search_name.setText(tabs.get(i));
            // The 综合 tab starts without an icon, and the price tab keeps whatever icon its layout
            // defines. The tabs list has two entries, so the i == 2 branch is never reached.
            if (i == 0) {
                iv_search_icon.setImageBitmap(null);
            } else if (i == 2) {
                iv_search_icon.setImageResource(R.mipmap.shuaixuan);
            }
            tab.setCustomView(view);
            // The parent of the custom view takes the clicks, so the whole tab area reacts, not
            // only the text and icon.
            View tabView = (View) tab.getCustomView().getParent();//自定义布局的父容器接收点击
            // Boxed as an Integer and cast back to int in tabIcon.
            tabView.setTag(i);
            tabView.setOnClickListener(mTabOnClickListener);
            tabLayout.addTab(tab, i);
        }
        //修改tab选中颜色
        TextView tv_search_name = (TextView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_search_name);
        ImageView iv_search_icon = (ImageView) tabLayout.getTabAt(0).getCustomView().findViewById(R.id.iv_search_icon);
        iv_search_icon.setImageBitmap(null);
        tv_search_name.setTextColor(getResources().getColor(R.color.merchant_main_title));
        // offsets is still 0, so the first page is requested from offset 0 * 10 + 1 = 1, with
        // loadType at its initial 1 so the page replaces the list.
        getOrderList(loadLimit, offsets * loadLimit + 1);

        // Repeats the placeholder badge setup and sets the empty-cart icon, which
        // getOrderAndShopNumber swaps for the full-cart icon when the count is above zero.
        ivCart.setMessageNum(0);
        ivCart.setPointMode(3);//1点模式、2数字模式、3文字模式
        ivCart.setHaveMesage(true);
        ivCart.setImageResource(R.mipmap.home_add_shop);
    }

    //把相关的操作抽出来
    private void tabIcon(View tabView) {
//------------------------------------------------
        int position = (int) tabView.getTag();
        loadType = 1;
        // Either tab restarts from the first page (offset 1) and replaces the current list instead
        // of appending to it. offsets is reset only once that page arrives.
        if (position == 0) {
            priceOrderBy = "";
        } else if (position == 1) {
            // Tapping price again flips the order, and the first tap (from empty) picks desc.
            // Example: empty, then desc, then asc, then 综合 clears it, then price gives desc again.
            if (priceOrderBy.equals("asc")) {
                priceOrderBy = "desc";
            } else if (priceOrderBy.equals("desc")) {
                priceOrderBy = "asc";
            } else {
                priceOrderBy = "desc";
            }
        }
        // Restyles every tab: the tapped one gets the selected colour and its order icon, and the
        // others get the unselected colour and their idle icon.
        for (int i = 0; i < tabs.size(); i++) {
            if (i == position) {
                TextView tv_search_name = (TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_search_name);
                ImageView iv_search_icon = (ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.iv_search_icon);
                tv_search_name.setTextColor(getResources().getColor(R.color.merchant_main_title));
                if (position == 0) { //综合
                    iv_search_icon.setImageBitmap(null);
                    tv_search_name.setTextColor(getResources().getColor(R.color.merchant_main_title));
                } else if (position == 1) { //价格 升序/降序切换
                    // The icon follows the order just chosen, so the arrow always matches the sort
                    // sent in the request below.
                    if (priceOrderBy.equals("asc")) { //值：asc,desc
                        iv_search_icon.setImageResource(R.mipmap.price_sheng);
                    } else if (priceOrderBy.equals("desc")) {
                        iv_search_icon.setImageResource(R.mipmap.price_jian);
                    }
                } else if (position == 2) { //筛选
                    iv_search_icon.setImageResource(R.mipmap.shuaixuan_choose);
                }
            } else {
                ImageView iv_search_icon = (ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.iv_search_icon);
                TextView tv_search_name = (TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_search_name);
                tv_search_name.setTextColor(getResources().getColor(R.color.goods_classify_menu));
                if (i == 0) {
                    iv_search_icon.setImageBitmap(null);
                } else if (i == 1) {
                    // Resets the price arrow to its neutral icon whenever another tab is selected.
                    iv_search_icon.setImageResource(R.mipmap.price_default);
                } else if (i == 2) {
                    iv_search_icon.setImageResource(R.mipmap.shuaixuan);
                }
            }
        }
        if (position == 0 || position == 1) {
            loadType = 1;
            // Asks for the first page under the new ordering. The success path replaces the list
            // and resets offsets to 1.
            getOrderList(loadLimit, 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from holding or calling into a
        // finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. Only addShopType 4, used here for flash-sale cart adds, is handled,
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage message) {
        if (message.getAddShopType() == 4) {
            //限时抢购加购物车
            PropertyCollageApp imds = (PropertyCollageApp) getApplicationContext();
            if (imds.imdata.getUserLoginState()) {
                // The pending cart add is read from shared app data rather than from the message.
                // When none is stored, only the badge refresh runs.
                AddShopInfoBean bean = imds.imdata.getAddShopInfo();
                if (bean != null) {
                    // Uses the stored bean's product, amount, flags and activity code, with no
                    // handler and 3 as the last argument.
                    addShoppingCar(bean.getProductId(), bean.getAmount(), bean.getImmediately(), bean.getLimitAmount(), SpikeNewActivity.this, bean.getActivityCode(), null, 0, true, 3);
                }
                // Refreshes the badge directly, because no handler was passed to addShoppingCar
                // above.
                getOrderAndShopNumber();
            }
        }
    }

    @Override
    public void backFinish() {
        // Closing goes through AppManager so its activity tracking stays in step.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
        }
        // After AppManager has finished the screen, the back key still goes on to the default
        // handling.
        return super.onKeyDown(paramInt, paramKeyEvent);
    }


    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Called by swipeToLoadLayout through the listener set in onCreate. The refresh spinner
        // stops in either callback of getOrderList.
        loadType = 1;
        // Refresh asks for the first page of 10 rows. offsets is reset only once that page arrives.
        loadLimit = 10;
        getOrderList(loadLimit, 1);
    }

    /**
     * _offset is a 1-based row index. The first page always uses 1, and load-more uses offsets *
     * loadLimit + 1.
     */
    private void getOrderList(int _limit, int _offset) {
        Map<String, Object> map = new HashMap<>();
        // Numbers are sent as strings, and the sign is computed over all five entries before it
        // joins the same map.
        map.put("storeId", getStoreId());
        map.put("activityCode", activityCode); //活动编码
        map.put("limit", "" + _limit);
        map.put("offset", "" + _offset);
        map.put("priceOrderBy", priceOrderBy);//综合 asc 由低到高   desc 由高到低
        // The sign is put into the map before serialisation, so it travels in the JSON body next
        // to the fields it covers.
        map.put("sign", ApiSign.getSignObject(map, "<api-sign-key>"));
        String jsonStr = JSON.toJSONString(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonStr);

        UrlUtils urlUtils = new UrlUtils();
        final String queryActivityProduct = urlUtils.api_ProductHousingActivity_queryActivityProduct;
        // Tagging with the URL groups the request under that key in the network layer.
        PostRequest postRequest = OkGo.post(queryActivityProduct).tag(queryActivityProduct);
        postRequest.paramsObject(map);
        postRequest.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Runs for every response, so the loading dialog and refresh spinner are cleared
                // even when the status is not OK.
                WaitDialog.dismiss();
                swipeToLoadLayout.setRefreshing(false);
                ApiBean bean = JSON.parseObject(response.body(), ApiBean.class);
                if (bean.getStatus().equals("OK")) {
                    // An OK status with no rows at all is treated as a server fault and only
                    // reported. The list and offsets stay as they were.
                    if (StringUtils.isEmpty(bean.getRows())) {
                        MessageDialog.show(SpikeNewActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                    } else {
                        // The literal "[]" is checked here so an empty page takes the else branch
                        // without going through the parser.
                        if (!StringUtils.isEmpty(bean.getRows()) && !bean.getRows().equals("[]")) {
                            ArrayList<ActivityListBean> spikeGooldInfoBeenArrayList = JSON.parseObject(bean.getRows(), new TypeReference<ArrayList<ActivityListBean>>() {
                            });
                            // A non-empty rows string that parses to no items changes nothing, not
                            // even the load-more state.
                            if (spikeGooldInfoBeenArrayList != null && spikeGooldInfoBeenArrayList.size() > 0) {
                                // Advance the page counter only for a non-empty page. loadType 1
                                // restarts it at one page and replaces the list, and loadType 2
                                // appends to it.
                                offsets = loadType == 1 ? 1 : offsets + 1;
                                // Refresh and tab changes clear the old rows first, and load-more
                                // adds the page after the existing ones.
                                if (loadType == 1) {
                                    if (spikeGooldInfoBeanAllArrayList != null && spikeGooldInfoBeanAllArrayList.size() > 0) {
                                        spikeGooldInfoBeanAllArrayList.clear();
                                    }
                                    spikeGooldInfoBeanAllArrayList.addAll(spikeGooldInfoBeenArrayList);
                                } else if (loadType == 2) {
                                    spikeGooldInfoBeanAllArrayList.addAll(spikeGooldInfoBeenArrayList);
                                }
                                // A full page of 10 or more leaves load-more enabled. A shorter
                                // page, such as 7 rows, tells the list nothing more is left.
                                if (spikeGooldInfoBeenArrayList.size() >= 10) {
                                    swipeTarget.loadMoreFinish(false, true);
                                } else {
                                    swipeTarget.loadMoreFinish(false, false);
                                }
                                // Both branches change the shared list in place, so a single full
                                // notify redraws the adapter.
                                spikerNewAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty first page clears the list and resets offsets to 0. An
                            // empty load-more page leaves both alone and only stops further
                            // loading.
                            if (loadType == 1) {
                                offsets = 0;
                                if (spikeGooldInfoBeanAllArrayList != null && spikeGooldInfoBeanAllArrayList.size() > 0) {
                                    spikeGooldInfoBeanAllArrayList.clear();
                                }
                                spikerNewAdapter.notifyDataSetChanged();
                            }
                            swipeTarget.loadMoreFinish(false, false);
                        }
                    }
                } else {
                    // A non-OK status shows the server message, and its confirm button closes this
                    // screen.
                    MessageDialog.show(SpikeNewActivity.this, "", "\n" + bean.getMessage(), "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
                //------------------------------------------------
                int size = spikeGooldInfoBeanAllArrayList != null ? spikeGooldInfoBeanAllArrayList.size() : 0;
                // The header image comes from the first row's activity image. With no rows or no
                // URL, it stays as it was or is hidden.
                if (spikeGooldInfoBeanAllArrayList != null && spikeGooldInfoBeanAllArrayList.size() > 0) {
                    ActivityListBean bean1 = spikeGooldInfoBeanAllArrayList.get(0);
                    if (bean1 != null) {
                        String imgUrl = bean1.getActivityItemImg(); //活动项目图片
                        if (!StringUtils.isEmpty(imgUrl)) {
                            ivActivityHeaderView.setVisibility(View.VISIBLE);
                            // Loads as a bitmap so its real size can drive the view size. The
                            // placeholder and error images come from options.
                            Glide.with(SpikeNewActivity.this).asBitmap().load(imgUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        int screenWidth = getResources().getDisplayMetrics().widthPixels;// 获取屏幕宽度
                                        // Keeps the bitmap's ratio at full screen width. A 750x300
                                        // bitmap on a 1080 px screen gives 300 * 1080 / 750 = 432
                                        // px.
                                        int screenHeight = bitmap.getHeight() * screenWidth / bitmap.getWidth();// 根据比例获取到高度
                                        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
                                        ivActivityHeaderView.setLayoutParams(linearLayoutParams);//重新调整头部展示图片的大小
                                        ivActivityHeaderView.setImageBitmap(bitmap);
                                    }
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Toasty.normal(SpikeNewActivity.this, "图片加载失败，请检查网络后重试！").show();
                                }
                            });
                        } else {
                            // A first row without an image URL hides the header image, leaving the
                            // coupon strip and tabs at the top.
                            ivActivityHeaderView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network failure, the list, offsets and load-more state stay unchanged, and
                // only the dialogs and spinner are cleared.
                WaitDialog.dismiss();
                swipeToLoadLayout.setRefreshing(false);
                MessageDialog.show(SpikeNewActivity.this, "", "\n网络不佳!");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Paired with the WaitDialog.dismiss calls in onSuccess and onError.
                WaitDialog.show(SpikeNewActivity.this, "加载中");
            }
        });
    }


    //正在抢购界面点击相关操作
    @Override
    public void activeGoodDetailed(String productId, String activityCode, int position) {
        // position indexes the full product list directly, and the item must be both on shelf and
        // in stock (both non-zero) before the detail screen opens.
        ActivityListBean goodsInfoBean = spikeGooldInfoBeanAllArrayList.get(position);
        int productIsPutaway = goodsInfoBean.getProductIsPutaway();
        int productStock = goodsInfoBean.getProductStock();
        if (productIsPutaway != 0 && productStock != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("PRODUCT_SYSNO", productId);
            bundle.putString("ACTIVITY_CODE", activityCode);
            Intent intent = new Intent(SpikeNewActivity.this, GoodsDetailNewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Toasty.normal(this, "该产品已抢光了").show();
        }
    }

    @Override
    public void buyNow(int productId, String activityCode, int position) {
        // Same gate and target as activeGoodDetailed, but it also checks the row for null and
        // sends the int product id as a string.
        ActivityListBean goodsInfoBean = spikeGooldInfoBeanAllArrayList.get(position);
        if (goodsInfoBean != null) {
            int productIsPutaway = goodsInfoBean.getProductIsPutaway();
            int productStock = goodsInfoBean.getProductStock();
            if (productIsPutaway != 0 && productStock != 0) {
                Bundle bundle = new Bundle();
                bundle.putString("PRODUCT_SYSNO", productId + "");
                bundle.putString("ACTIVITY_CODE", activityCode);
                Intent intent = new Intent(SpikeNewActivity.this, GoodsDetailNewActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                Toasty.normal(this, "该产品已抢光了").show();
            }
        }

    }

    @Override
    public void addShop(int productId, String activityId) {
        // Adds one unit through addShoppingCar with fixed values 1, 0, 1 and passes handler, so
        // MyHandler can refresh the badge afterwards.
        addShoppingCar(productId, 1, 0, 1, SpikeNewActivity.this, activityId, handler, 0, true, 4);
    }


    /***
     * 查询订单及购物车数量
     */
    public void getOrderAndShopNumber() {
        Map<String, Object> map = new HashMap<>();
        // The user code is looked up first, but without a store id the method returns before any
        // request, and the badge keeps its current state.
        map.put("userCode", getUserCode(this.getClass().getName(), "getOrderAndShopNumber()"));
        String storeId = getStoreId();
        if (StringUtils.isEmpty(storeId))
            return;
        map.put("storeId", storeId);
        UrlUtils urlUtils = new UrlUtils();
        final String queryIndexAmount = urlUtils.api_index_queryIndexAmount;
        // A GET with query parameters, unlike the JSON POST bodies used by the other requests
        // here.
        GetRequest getRequest = OkGo.get(queryIndexAmount).tag(queryIndexAmount);
        getRequest.paramsObject(map);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ApiBean bean = JSON.parseObject(response.body(), ApiBean.class);
                // Constant-first equals, so a null status counts as a failure instead of throwing.
                // Failures and network errors change nothing.
                if ("OK".equals(bean.getStatus())) {
                    // Called before the count is parsed, whatever the count turns out to be.
                    setMsgOrderAndShopNumber(false);
                    String msg = bean.getMessage();
                    if (!StringUtils.isEmpty(msg)) {
                        // The count sits in a JSON object inside the message field. fastjson's
                        // getIntValue reads a missing cartAmount as 0.
                        JSONObject jsonObject = JSONObject.parseObject(msg);
                        if (jsonObject != null) {
                            int shopNumber = jsonObject.getIntValue("cartAmount");
                            // A positive count shows the full-cart icon with the number in text
                            // mode. Zero switches to the empty-cart icon in dot mode.
                            if (shopNumber > 0) {
                                ivCart.setImageResource(R.mipmap.iv_shop);
                                ivCart.setMessageNum(shopNumber);
                                ivCart.setPointMode(3);//1点模式、2数字模式、3文字模式
                                ivCart.setHaveMesage(true);
                            } else {
                                ivCart.setImageResource(R.mipmap.home_add_shop);
                                ivCart.setMessageNum(0);
                                ivCart.setPointMode(1);//1点模式、2数字模式、3文字模式
                                ivCart.setHaveMesage(true);
                            }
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
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }
        });
    }


    //展示优惠券领取的弹框
    LeadCouponListDialog mSeePriceDialog = null;

    /**
     * Builds a new dialog on every call and wires its list to locationListBeanList, which the
     * coupon query has just refilled.
     */
    private void showCouponDialog() {
        LeadCouponListDialog.Builder builder = new LeadCouponListDialog.Builder(this);
        mSeePriceDialog = builder.create();
        if (mSeePriceDialog != null) {
            // A dialog just created is dismissed and then shown, so only the new one appears.
            mSeePriceDialog.dismiss();
            mSeePriceDialog.show();
        } else {
            mSeePriceDialog.show();
        }

        //初始化优惠券列表
        RecyclerView lvMessage = builder.getListView();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration decoration = new DividerItemDecoration(this, layoutManager.getOrientation(), false);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_device_list_10dp));
        lvMessage.addItemDecoration(decoration);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        lvMessage.setLayoutManager(layoutManager);
        // The adapter shares locationListBeanList, and this activity handles its row callbacks,
        // including rightOnClick.
        locationListAdapter = new LeadCouponListAdapter(this, locationListBeanList, this);
        lvMessage.setAdapter(locationListAdapter);
        // The coupon list arrives in one call, so load-more is closed as soon as the dialog opens.
        builder.getListView().loadMoreFinish(false, false);
        // The close image dismisses the dialog stored in mSeePriceDialog.
        builder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeePriceDialog != null)
                    mSeePriceDialog.dismiss();
            }
        });
    }


    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void rightOnClick(int position) {
        // position indexes the same list the dialog shows. A claim sends a one-element list
        // holding that coupon's number.
        if (locationListBeanList != null && locationListBeanList.size() > 0) {
            LeadCouponListBean addressInfoBean = locationListBeanList.get(position);
            List<String> couponList = new ArrayList<>();
            List<String> couponListNo = new ArrayList<>();
            couponListNo.add(addressInfoBean.getCouponNo());
            couponList.addAll(couponListNo);
            userObtainCoupon(couponList);
        }
    }


    /***
     * 查询可领取的优惠券
     */
    private void queryCanObtainCouponByActivity(int type) {
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());

        JSONObject jsonObject = new JSONObject();
        final String queryCanObtainCouponByActivity = urlUtils.api_gateway_queryCanObtainCouponByActivity;
        jsonObject.put("businessLine", "0");//-业务线 0：自营 1：入驻
        jsonObject.put("useChannel", "1");//-使用渠道
        List<String> storeNos = new ArrayList<>();
        // Store and activity each go as one-element arrays. An empty activityCode is still sent as
        // an empty string entry.
        storeNos.add("" + getStoreId());
        List<String> prodInfoSysNos = new ArrayList<>();
        prodInfoSysNos.add("" + activityCode);
        jsonObject.put("storeNo", storeNos);//-店铺编号 数组 自营店铺编号 1
        jsonObject.put("activityNo", prodInfoSysNos);//-活动编号 数组 秒杀活动编号（可不传） 50
        PropertyCollageApp imds = (PropertyCollageApp) getApplicationContext();
        // Guests omit customerNo entirely, so the same query works before login.
        if (imds.imdata.getUserLoginState()) {
            jsonObject.put("customerNo", getUserCode(this.getClass().getName(), "getCusPayPw()"));//-	会员编号 游客传空 1111
        }
        jsonObject.put("isNeedObtain", "1");//-	是否需要判断是否可领取 详情页传1 0否 1是
        jsonObject.put("needDetail", "1");//-	是否需要优惠券详情 列表传0 详情传1 0否1是
        map.put("data", jsonObject);
        // Signed after data is added, so the sign covers the nested request object as well.
        map.put("sign", ApiSignGateway.getSignAll(map, this, 1, ""));

        // Sent to the gateway with a fixed sys-id header and the signed map as the body.
        PostRequest postRequest = OkGo.post(queryCanObtainCouponByActivity).headers("sys-id", "2013").tag(queryCanObtainCouponByActivity).tag(queryCanObtainCouponByActivity).upRequestBody(mapToBody(map));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    PropertyCollageApp imds = (PropertyCollageApp) getApplicationContext();
                    GatewayReturnBean bean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    String msg = bean.getMessage();
                    int code = bean.getCode();
                    // The gateway code is checked before the status. Only 2000 goes on to read the
                    // status and data.
                    if (code == 2000) {
                        WaitDialog.dismiss();
                        if (bean.getStatus().equals("OK")) {
                            String resultData = bean.getData();
                            // An OK reply with no data returns here and leaves the strip as it
                            // was.
                            if (StringUtils.isEmpty(resultData))
                                return;

                            JSONObject jsonObjectResult = JSON.parseObject(resultData);
                            if (jsonObjectResult != null) {
                                if (jsonObjectResult.containsKey("queryCanObtainCouponRes")) {
                                    String queryCanObtainCouponRes = jsonObjectResult.getString("queryCanObtainCouponRes");

                                    // A null, empty or "[]" coupon list hides the whole strip.
                                    if (StringUtils.isEmpty(queryCanObtainCouponRes)) {
                                        llLeadCoupons.setVisibility(View.GONE);
                                        return;
                                    }
                                    if (queryCanObtainCouponRes.equals("[]")) {
                                        llLeadCoupons.setVisibility(View.GONE);
                                        return;
                                    }

                                    List<LeadCouponListBean> couponBeanList = JSON.parseObject(queryCanObtainCouponRes, new TypeReference<List<LeadCouponListBean>>() {
                                    });
                                    if (couponBeanList != null && couponBeanList.size() > 0) {
                                        llLeadCoupons.setVisibility(View.VISIBLE);
                                        // Clears and refills the shared list in place, so an open
                                        // dialog adapter sees the new rows.
                                        if (locationListBeanList != null && locationListBeanList.size() > 0) {
                                            locationListBeanList.clear();
                                        }
                                        locationListBeanList.addAll(couponBeanList);
                                        if (couponBeanList.size() >= 2) { //集合里面至少有两个优惠劵列表
                                            tvCoupon1.setVisibility(View.VISIBLE);
                                            tvCoupon2.setVisibility(View.VISIBLE);
                                            try {
                                                // A useLimit of "0" means no threshold and shows the
                                                // face value alone. Any other value shows threshold
                                                // and discount.
                                                String useLimit = couponBeanList.get(0).getUseLimit();//0：不限门槛 1：有基线门槛 1
                                                int denomination = couponBeanList.get(0).getDenomination();//面额
                                                double d = denomination;
                                                // Amounts arrive as integers in hundredths. A
                                                // denomination of 500 becomes 5.0 before formatting,
                                                // and a threshold of 10000 becomes 100.0.
                                                d = d * 0.01;
                                                if (useLimit.equals("0")) {
                                                    tvCoupon1.setText("无门槛" + MoneyUtils.formatDouble(d) + "元");
                                                } else {
                                                    String useBaseLineAmount = couponBeanList.get(0).getUseBaseLineAmount() + "";
                                                    if (StringUtils.isEmpty(useBaseLineAmount))
                                                        return;
                                                    double d0 = Integer.parseInt(useBaseLineAmount);
                                                    d0 = d0 * 0.01;
                                                    tvCoupon1.setText("满" + MoneyUtils.formatDouble(d0) + "减" + MoneyUtils.formatDouble(d));
                                                }
                                            } catch (Exception e) {
                                                return;
                                            }
                                            try {
                                                String useLimit1 = couponBeanList.get(1).getUseLimit();//0：不限门槛 1：有基线门槛 1
                                                int denomination1 = couponBeanList.get(1).getDenomination();//面额
                                                double d1 = denomination1;
                                                d1 = d1 * 0.01;

                                                if (useLimit1.equals("0")) {
                                                    tvCoupon2.setText("无门槛" + MoneyUtils.formatDouble(d1) + "元");
                                                } else {
                                                    String useBaseLineAmount1 = couponBeanList.get(1).getUseBaseLineAmount() + "";
                                                    if (StringUtils.isEmpty(useBaseLineAmount1))
                                                        return;
                                                    double d2 = Integer.parseInt(useBaseLineAmount1);
                                                    d2 = d2 * 0.01;
                                                    tvCoupon2.setText("满" + MoneyUtils.formatDouble(d2) + "减" + MoneyUtils.formatDouble(d1));
                                                }
                                            } catch (Exception e) {
                                                return;
                                            }
                                        } else if (couponBeanList.size() == 1) { //集合里面有一个优惠劵列表
                                            tvCoupon1.setVisibility(View.VISIBLE);
                                            // INVISIBLE, not GONE, so the second label still keeps
                                            // its space in the strip.
                                            tvCoupon2.setVisibility(View.INVISIBLE);
                                            try {
                                                String useLimit = couponBeanList.get(0).getUseLimit();//0：不限门槛 1：有基线门槛 1
                                                int denomination = couponBeanList.get(0).getDenomination();//面额
                                                double d = denomination;
                                                d = d * 0.01;
                                                if (useLimit.equals("0")) {
                                                    tvCoupon1.setText("无门槛" + MoneyUtils.formatDouble(d) + "元");
                                                } else {
                                                    String useBaseLineAmount = couponBeanList.get(0).getUseBaseLineAmount() + "";
                                                    if (StringUtils.isEmpty(useBaseLineAmount))
                                                        return;
                                                    double d0 = Integer.parseInt(useBaseLineAmount);
                                                    d0 = d0 * 0.01;
                                                    tvCoupon1.setText("满" + MoneyUtils.formatDouble(d0) + "减" + MoneyUtils.formatDouble(d));
                                                }
                                            } catch (Exception e) {
                                                return;
                                            }
                                        }
                                        try {
                                            // Only a tap on the strip (type 1) opens the dialog.
                                            // The startup query with type 0 just fills the labels.
                                            if (type == 1) {
                                                showCouponDialog();
                                            }
                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            }

                        } else if (bean.getStatus().equals("ERROR")) {
                            // A gateway ERROR status hides the strip and shows the server message.
                            llLeadCoupons.setVisibility(View.GONE);
                            MessageDialog.show(SpikeNewActivity.this, "", "\n" + msg);
                        }
                    } else if (code == 99204) {
                        llLeadCoupons.setVisibility(View.GONE);
                        WaitDialog.dismiss();
                        MessageDialog.show(SpikeNewActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                imds.imdata.setUserLoginState(false);
                                if (isOneClickLoginEnable()) {
                                    oneClickLogin(0, -1);
                                } else {
                                    goToActivity(SpikeNewActivity.this, LoginActivity.class, true, 15);
                                    finish();
                                }

                            }
                        });
                    } else {
                        // Any other gateway code hides the strip without a message.
                        llLeadCoupons.setVisibility(View.GONE);
                        WaitDialog.dismiss();
                    }
                } catch (Exception e) {
                    return;
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failure leaves the strip untouched and only shows the poor-network
                // message.
                WaitDialog.dismiss();
                MessageDialog.show(SpikeNewActivity.this, "", getResources().getString(R.string.poor_network));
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


    /***
     * 领取优惠券
     *
     * @param couponNo 优惠券编号
     */
    private void userObtainCoupon(List<String> couponNo) {
        // Claims the given coupon numbers for the current user through the same signed gateway
        // form as the query.
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());

        JSONObject jsonObject = new JSONObject();
        final String api_gateway_userObtainCoupon = urlUtils.api_gateway_userObtainCoupon;
        jsonObject.put("couponNo", couponNo);
        // Always sends customerNo, because the claim is only reachable from a logged-in list.
        jsonObject.put("customerNo", getUserCode(this.getClass().getName(), "getCusPayPw()"));//客户编号
        map.put("data", jsonObject);
        map.put("sign", ApiSignGateway.getSignAll(map, this, 1, ""));
        PostRequest postRequest = OkGo.post(api_gateway_userObtainCoupon).headers("sys-id", "2013").tag(api_gateway_userObtainCoupon).tag(api_gateway_userObtainCoupon).upRequestBody(mapToBody(map));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    PropertyCollageApp imds = (PropertyCollageApp) getApplicationContext();
                    GatewayReturnBean bean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    String msg = bean.getMessage();
                    int code = bean.getCode();
                    // On success, the dialog is closed and a toast confirms. The strip and the
                    // list are not reloaded.
                    if (code == 2000) {
                        WaitDialog.dismiss();
                        if (bean.getStatus().equals("OK")) {
                            if (mSeePriceDialog != null) {
                                mSeePriceDialog.dismiss();
                            }
                            Toasty.normal(SpikeNewActivity.this, "领取成功!").show();
                        } else if (bean.getStatus().equals("ERROR")) {
                            MessageDialog.show(SpikeNewActivity.this, "", "\n" + msg);
                        }
                    } else if (code == 99204) {
                        WaitDialog.dismiss();
                        // On an expired login, unlike the query path, LoginActivity starts for
                        // result 15 and this screen stays open.
                        MessageDialog.show(SpikeNewActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                imds.imdata.setUserLoginState(false);
                                if (isOneClickLoginEnable()) {
                                    oneClickLogin(0, 1);
                                } else {
                                    Intent intent = new Intent(SpikeNewActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 15);
                                }
                            }
                        });
                    } else {
                        // Other gateway codes show the server message as is.
                        WaitDialog.dismiss();
                        MessageDialog.show(SpikeNewActivity.this, "", "\n" + msg);
                    }
                } catch (Exception e) {
                    return;
                }
            }

            // A network failure leaves the dialog open, so the user can try the claim again.
            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(SpikeNewActivity.this, "", getResources().getString(R.string.poor_network));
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


}
