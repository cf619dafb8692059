/*
 * Runs the main screen: four bottom tabs that switch among four root fragments in one container,
 * with sign-in checks against the login state kept in the application object. Tab taps, new
 * intents, activity results and EventBus MainMessage events all lead into setHomtTab or
 * setHomeTab. Both share frontIndex, the mFragments array and the tab layout selection. setHomtTab
 * sends signed-out users to login for any tab but the first; setHomeTab does not check. onResume
 * and the login event fetch order and cart counts through getOrderAndShopNumber, which draws or
 * hides badges on the second and third tabs.
 */
package com.seldenix.space.zh3721.propertycollage.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.fragment.home.HomeNew2Fragment;
import com.seldenix.space.zh3721.propertycollage.fragment.me.MeFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.order.OrderGroupFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.shoppingcart.ShoppingCartFragment;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.utils.TabEntity;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends NormalActivity {
    @BindView(R.id.tl_1) CommonTabLayout tl1;
    @BindView(R.id.fl_container) FrameLayout flContainer;
    @BindView(R.id.tv_goto_login) TextView tvGotoLogin;
    @BindView(R.id.ll_login_tip) LinearLayout llLoginTip;
    @BindView(R.id.rl_main_content) RelativeLayout rlMainContent;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Array positions match FIRST..FOURTH, and the two icon arrays and mFragments use the same
     * positions; all four arrays must keep the same length.
     */
    private String[] mTitles = {"首页", "订单", "购物车", "我的"};
    private SupportFragment[] mFragments = new SupportFragment[4];
    /**
     * The log tag is the full runtime class name.
     */
    private String TAG = getClass().getName();
    /**
     * These constants serve both as tab layout positions and as indexes into mTitles, the icon
     * arrays and mFragments.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    // 未选中的Icon
    private int[] mIconUnselectIds = {R.mipmap.icon_home_normal, R.mipmap.icon_order_normal, R.mipmap.icon_shopping_cart_normal, R.mipmap.icon_me_normal};
    // 选中的Icon
    private int[] mIconSelectIds = {R.mipmap.icon_home_selected, R.mipmap.icon_order_selected, R.mipmap.icon_shopping_cart_selected, R.mipmap.icon_me_selected};
    private IWXAPI api;
    /**
     * Starts at 0, so the first back press always lands in the toast branch of onKeyDown.
     */
    private long mExitTime; // 退出时间
    /**
     * Holds the last tab asked for, even when a sign-in screen was opened instead. The login event
     * and result 15 use it to reopen that tab.
     */
    private int frontIndex = FIRST;  // 当前选中的Tab
    /**
     * Returns null until onCreate has run.
     */
    public IWXAPI getApi() {
        return api;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the value is already set while the base class's onCreate
        // runs.
        setTitleLayoutType(2);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_main);
        ButterKnife.bind(this);
        setTitle(true, false, mTitles[0]);
        getToolbar().setVisibility(View.GONE);
        api = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",false);
        // Builds one tab entry per title, pairing the selected and unselected icon at the same
        // index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        tl1.setTabData(mTabEntities);
        tl1.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                frontIndex = position;
                setHomtTab(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        AppManager.getAppManager().addActivity(this);
        setMsgOrderAndShopNumber(true);  // 设置之前没有获得数字角标
        // A null result means a fresh start. Otherwise the fragment manager has restored the
        // fragments after the activity was recreated, and they are looked up again instead of
        // being added a second time.
        SupportFragment fragment = findFragment(HomeNew2Fragment.class);
        if (fragment == null) {
            mFragments[FIRST] = HomeNew2Fragment.newInstance();
            mFragments[SECOND] = OrderGroupFragment.newInstance();
            mFragments[THIRD]= ShoppingCartFragment.newInstance();
            mFragments[FOURTH] = MeFragment.newInstance();
            // 加载多个同级Fragment
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        }else{
            // 这里需要拿到mFragments的引用
            mFragments[FIRST] = fragment;
            mFragments[SECOND] = findFragment(OrderGroupFragment.class);
            mFragments[THIRD] = findFragment(ShoppingCartFragment.class);
            mFragments[FOURTH] = findFragment(MeFragment.class);
        }
        // Must run before the click listener below, which calls isOneClickLoginEnable.
        initOneClick(MainActivity.this);
        tvGotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();
                 // Clicks on the tip do nothing while signed in. The 8 passed along is the same
                 // value setHomtTab records before a sign-in.
                 if (app.imdata.getUserLoginState() == false){
                     if (isOneClickLoginEnable()) {
                         oneClickLogin(frontIndex,8);
                     } else {
                         goToActivity(MainActivity.this, LoginActivity.class);
                     }
                 }
            }
        });
        PropertyCollageApp imData = (PropertyCollageApp)getApplicationContext();
        // The flag is cleared before the analytics event is sent, so each time the flag is set
        // yields a single event.
        if (imData.imdata.getIsUpLoad() == true){
            imData.imdata.setIsUpLoad(false);
            MobclickAgent.onEvent(this, "AppDownloadNumbe", "下载量");
        }
        // Registered last and unregistered in onDestroy. EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes this activity from the AppManager list it joined in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * Delivered on the main thread, so it can touch the tab layout. Only type 8 is handled, the
     * value setHomtTab stores before sending a signed-out user to log in. Once signed in, this
     * reopens frontIndex and refreshes the badges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage mainMessage){
        if (mainMessage.getAddShopType() == 8){
            PropertyCollageApp app = (PropertyCollageApp)getApplicationContext();
            if (app.imdata.getUserLoginState() == true){
                setHomtTab(frontIndex);
                getOrderAndShopNumber();
            }
        }
    }



    /**
     * 获得购物车的Image view
     * @return
     */
    public ImageView getShopIv(){
        // THIRD is the cart tab's position, so this is that tab's icon view.
        return  tl1.getIconView(THIRD);
    }

    public RelativeLayout getRlMainContent(){
        return rlMainContent;
    }

    /**
     * 设置登陆提示
     */
    private void loginTip() {
        PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();
        // The tip is visible only when signed out and the tab layout is on FIRST. It reads the
        // layout's current tab, so callers must select the tab first, as setHomtTab does.
        if (!app.imdata.getUserLoginState()) {
            int currentTab = tl1.getCurrentTab();
            if (currentTab == FIRST) {
                llLoginTip.setVisibility(View.VISIBLE);
            } else {
                llLoginTip.setVisibility(View.GONE);
            }
        } else {
            llLoginTip.setVisibility(View.GONE);
        }
    }

    /**
     * Empty bodies for the base class's title-bar callbacks.
     */
    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void backFinish() {

    }

    @Override
    public void backFinishMenu() {

    }


    /**
     * 通过flag 来重用这个实例
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        int mainTabIndex;
        int orderTabIndex;
        int orderType = 0;
        // mainTabIndex alone goes through setHomtTab, which checks login. With orderTabIndex as
        // well it goes through setHomeTab, which does not. orderType defaults to 1 (shopping
        // orders), so the inner order tab follows orderTabIndex.
        if ((extras != null) && (extras.containsKey("mainTabIndex"))&& !extras.containsKey("orderTabIndex")) {
            mainTabIndex = extras.getInt("mainTabIndex", 0);
            // Indexes outside 0..3 are ignored here without a log; setHomeTab would also reject
            // them.
            if ( (mainTabIndex > -1) && (mainTabIndex < 4)) {
                setHomtTab(mainTabIndex);
            }
        } else if ((extras != null) && (extras.containsKey("mainTabIndex")) && (extras.containsKey("orderTabIndex"))) {
            mainTabIndex = extras.getInt("mainTabIndex", 0);
            orderTabIndex = extras.getInt("orderTabIndex", 0);
            orderType = extras.getInt("orderType", 1);
            if ((mainTabIndex > -1) && (mainTabIndex < 4)) {
                setHomeTab(mainTabIndex, orderTabIndex,orderType);
            }
        }
    }

    @Override
    protected void onResume() { // 通过重写父类的这个结果更新主页的UI
        super.onResume();
        // Refreshes the login tip first, using whichever tab is selected.
        loginTip();
        PropertyCollageApp imData = (PropertyCollageApp) getApplicationContext().getApplicationContext();
        // The base-class flag is checked first. Otherwise a cart state of 1 or the app's
        // order/shop flag asks for new counts. Only the last branch clears its flag here; cart
        // state 1 is cleared when the cart tab is shown in setHomtTab.
        if (getOrderAndShopNumberState() == true){
            if (imData.imdata.getUserLoginState() == true){
                getOrderAndShopNumber();
            }
        }else{
            if (imData.imdata.getShoppingCartState() == 1){
                if (imData.imdata.getUserLoginState()){
                    getOrderAndShopNumber();
                }
            }else if (imData.imdata.getOrderAndShopNumberState() == true){
                if (imData.imdata.getUserLoginState()){
                    getOrderAndShopNumber();
                    imData.imdata.setOrderAndShopNumberState(false);
                }
            }
        }
        // When signed out, both badges are hidden and the screen returns to FIRST. For FIRST,
        // setHomtTab shows the fragment and tip without starting a sign-in.
        if (imData.imdata.getUserLoginState() == false){
            tl1.hideMsg(SECOND);
            tl1.hideMsg(THIRD);
            frontIndex = FIRST;
            setHomtTab(FIRST);
        }
    }

    /**
     * 设置需要跳转的未打开的Table
     */
    public void setHomeTab(int mainTabIndex, int orderTabIndex,int orderType){
        // No login check here, and frontIndex is left unchanged. Only the order tab passes the
        // inner tab and type on. For example, (1,1,0) from onActivityResult selects the order tab,
        // then inner tab 1 with type 0.
        if ( (mainTabIndex >=0) && (mainTabIndex < 4)){
            tl1.setCurrentTab(mainTabIndex);
            showHideFragment(mFragments[mainTabIndex]);
            if (mainTabIndex == SECOND){
                OrderGroupFragment orderGroupFragment = (OrderGroupFragment) mFragments[mainTabIndex];
                if (orderGroupFragment != null){
                    orderGroupFragment.setOrderTab(orderTabIndex,orderType);
                }
            }
        }else {
            Log.e(TAG, " 设置的标签超出Tab的范围了，请注意修改!");
        }

    }

    /**
     * 直接通过Tab的标签进行设置
     * @param frontIndex
     */
    public void setHomtTab(int frontIndex){
        // Set before the range and login checks, so a tab that triggers a sign-in is still kept as
        // the target to reopen.
        this.frontIndex = frontIndex;
        if (frontIndex == FIRST || frontIndex == SECOND || frontIndex == THIRD || frontIndex == FOURTH){
            PropertyCollageApp imData = (PropertyCollageApp)getApplicationContext();
            if (imData.imdata.getUserLoginState() == true){
                tl1.setCurrentTab(frontIndex);
                showHideFragment(mFragments[frontIndex]);
                // Each tab with a refresh reloads only if its fragment is attached and its app
                // flag is set. The flag is reset before regetData, so one request gives one
                // reload. SECOND has no refresh branch.
                if (frontIndex == THIRD){
                    ShoppingCartFragment fragment = (ShoppingCartFragment) mFragments[frontIndex];
                    if (fragment.getIsOnAttach() && imData.imdata.getShoppingCartState() == 1){
                        imData.imdata.setShoppingCartState(0);
                        fragment.regetData();
                    }
                }else if (frontIndex == FOURTH){
                    MeFragment fragment = (MeFragment) mFragments[frontIndex];
                   if (fragment.getIsOnAttach() && imData.imdata.getRefreshUserInfoState() == 1){
                       imData.imdata.setRefreshUserInfoState(0);
                       fragment.regetData();
                   }
                }else if (frontIndex == FIRST){
                    // 刷新首页的数据
                    HomeNew2Fragment fragment = (HomeNew2Fragment) mFragments[frontIndex];
                    if (fragment.getIsOnAttach() && imData.imdata.getHomeDataRefresh()){
                        imData.imdata.setHomeDataRefresh(false);
                        fragment.regetData();
                    }
                }
            }else {
                // For a signed-out user on any tab but FIRST, no fragment is switched here.
                // addShopType 8 lets onMainEventBus reopen this tab after login; result 15 reopens
                // it if the user backs out.
                if (frontIndex != FIRST){
                    imData.imdata.setAddShopType(8);
                    if (isOneClickLoginEnable()) {
                        oneClickLogin(frontIndex,8);
                    } else {
                        goToActivity(MainActivity.this, LoginActivity.class, true, 15);
                    }
                }
                // FIRST is allowed while signed out. The tab is selected before loginTip because
                // loginTip reads the current tab.
                if (frontIndex == FIRST){
                    showHideFragment(mFragments[frontIndex]);
                    tl1.setCurrentTab(frontIndex);
                    loginTip();
                }
            }
        }else{
            Log.e(TAG, "设置的标签超出Tab的范围了，请注意修改!");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are only logged, including codes 15 and 16, which need no extras.
        if (data != null){
            // The extras keys are checked in the order goToHome, goToOrderToBePay, goToOrder, and
            // the first match wins. Only goToHome goes through the login check in setHomtTab.
            if (resultCode == 13){
                Bundle extras = data.getExtras();
                if ((extras != null) && (extras.containsKey("goToHome"))){
                    setHomtTab(FIRST);
                }else if ((extras != null) && (extras.containsKey("goToOrderToBePay"))){ //代付款
                    setHomeTab(1,1,0);
                }else if ((extras != null) && (extras.containsKey("goToOrder"))){ // 全部订单
                    setHomeTab(1,0,0);
                }
            }else if (resultCode == 15){ // 点击的登陆界面返回按钮
                // Shows the fragment at frontIndex directly, with no login check and no refresh.
                showHideFragment(mFragments[frontIndex]);
                tl1.setCurrentTab(frontIndex);
            }else if (resultCode == 16){ // 回到首页
                showHideFragment(mFragments[FIRST]);
                tl1.setCurrentTab(FIRST);
            }
        }else{
            Log.e(TAG, "onActivityResult:  data 为空 ");
        }
    }

    /**
     * 获得购物车和订单的数量
     */
    public void getOrderAndShopNumber(){
        Map<String,Object> map = new HashMap<>();
        // The map is built before the store check, so a missing store id discards it and sends
        // nothing.
        map.put("userCode",getUserCode(this.getClass().getName(),"getOrderAndShopNumber()"));
        String storeId = getStoreId();
        // With no store id, no request is made and the badges stay as they were.
        if (StringUtils.isEmpty(storeId)){
            return;
        }
        map.put("storeId",storeId);
        String url = new UrlUtils().api_index_queryIndexAmount;
        OkGo.<String>get(url)
                .tag(url)
                .paramsObject(map)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }


                    @Override
                    public void onSuccess(Response<String> response) {
                        // Anything other than status "OK" leaves the badges and the base-class
                        // flag unchanged.
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if("OK".equals(apiBean.getStatus())){
                                // false is passed only after an OK reply, so a failed call leaves
                                // the earlier flag in place.
                                setMsgOrderAndShopNumber(false);
                                String message = apiBean.getMessage();
                            if (!StringUtils.isEmpty(message)){
                                // message is itself a JSON string. getIntValue gives 0 for a
                                // missing key, so a missing count hides that badge.
                                JSONObject jobj = JSONObject.parseObject(message);
                                if (jobj != null){
                                    int orderAmount = jobj.getIntValue("orderAmount");
                                    int cartAmount = jobj.getIntValue("cartAmount");
                                    // Example: orderAmount 3 puts a "3" badge on the order tab,
                                    // moved by (-15, 5), with a fixed background color.
                                    // orderAmount 0 hides the badge. Cart counts follow the same
                                    // steps on THIRD.
                                    if (orderAmount != 0){
                                        tl1.showMsg(SECOND, orderAmount);
                                        tl1.setMsgMargin(SECOND, -15, 5);
                                        MsgView rtv1 = tl1.getMsgView(SECOND);
                                        if (rtv1 != null){
                                            rtv1.setBackgroundColor(Color.parseColor("#E61817"));
                                        }
                                    }else{
                                        tl1.hideMsg(SECOND);
                                    }
                                    if (cartAmount != 0){
                                        tl1.showMsg(THIRD, cartAmount);
                                        tl1.setMsgMargin(THIRD, -15, 5);
                                        MsgView rtv1 = tl1.getMsgView(THIRD);
                                        if (rtv1 != null){
                                            rtv1.setBackgroundColor(Color.parseColor("#E61817"));
                                        }
                                    }else{
                                        tl1.hideMsg(THIRD);
                                    }
                            }
                        }
                    }
                    }

                    // Failures are ignored, and the badges keep their last state.
                    @Override
                    public void onError(Response<String> response) {
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Example: a press at time t shows the toast and stores t. A second press at t+1500 is
            // within 2000 ms and opens the launcher. A press at t+2500 shows the toast again and
            // restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) { // System.currentTimeMillis()无论何时调用，肯定大于2000
                Toasty.normal(this, "再按一次退出程序").show();
                mExitTime = System.currentTimeMillis();
            } else {
                // Sends the user to the home screen through ACTION_MAIN with CATEGORY_HOME; this
                // activity is not finished here.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true; // 不在交给父类处理了
        }else {
            // Keys other than back get the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
