/*
 * Runs a store's on-site sale screen for the activity code passed in the intent extras. It fetches
 * that activity's product categories and builds one pager page per category behind a leading "全部"
 * tab. It also queries the coupons that can be claimed for the store and activity, and keeps the
 * cart badge in line with the server's cart count. A search in the box switches the screen to a
 * single, non-swipeable page and reloads the first fragment. getSearcheName exposes the trimmed
 * query, and any message sent to the handler from getHander triggers a badge refresh. The coupons
 * fetched last are held in one shared list that the coupon dialog displays and rightOnClick
 * indexes when the user claims one.
 */
package com.seldenix.space.zh3721.propertycollage.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.flyco.tablayout.GradientTabLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.good.LeadCouponListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.offlineactivity.OfflineActivityAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LeadCouponListBean;
import com.seldenix.space.zh3721.propertycollage.bean.offlineactivity.CategoryBean;
import com.seldenix.space.zh3721.propertycollage.fragment.offlineactivity.OfflineActivityFragment;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.IMGRigTopPointView;
import com.seldenix.space.zh3721.propertycollage.widget.LeadCouponListDialog;
import com.seldenix.space.zh3721.propertycollage.widget.NoScrollViewPager;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 现场特卖
 */
public class OffLineActivity extends NormalActivity implements LeadCouponListAdapter.IAddressEditListener{
    /**
     * Cart icon with a count badge. getOrderAndShopNumber sets point mode 3 with the count when
     * the cart has items, and point mode 1 with a zero count when it is empty.
     */
    @BindView(R.id.iv_cart)
    IMGRigTopPointView ivCart;

    /**
     * Tab strip bound to vp once categories load. It is hidden while a search is active, and also
     * when the category list comes back empty, which leaves a single tab.
     */
    @BindView(R.id.tl_2)
    GradientTabLayout tl2;

    /**
     * Category pager. Swiping is switched off during a search so the user stays on the refreshed
     * first page.
     */
    @BindView(R.id.vp)
    NoScrollViewPager vp;

    /**
     * Tab titles rebuilt on each successful category load: "全部" first, then every category name
     * that is not empty, in server order. gotoSearch reads its size to decide whether tabs are
     * worth showing.
     */
    private List<String> mTitles = new ArrayList<>();
    /**
     * Stays null until the category request succeeds. gotoSearch returns early while it is null,
     * so searching before the tabs exist does nothing beyond toggling views.
     */
    private OfflineActivityAdapter offlineActivityAdapter = null;
    //现场id（活动id）
    private String activityCode = "";
    /**
     * Passed from onCreate to the coupon query, where only the value 1 opens the coupon dialog
     * automatically. Nothing in this class changes it from 0.
     */
    private int userType = 0;
    /**
     * Created with the activity, so it posts to the thread that built it. Every message it
     * receives, whatever its content, re-queries the cart count.
     */
    private MyHandler myHandler = new MyHandler();
    /**
     * Search box. Its trimmed text is the query that getSearcheName returns.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    /**
     * Clear button, shown only while the search box holds text.
     */
    @BindView(R.id.ib_clear)
    ImageView ibClear;
    /**
     * Search bar container, bound for layout access.
     */
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    /**
     * First coupon label, filled from the first claimable coupon.
     */
    @BindView(R.id.tv_coupon1)
    TextView tvCoupon1;
    /**
     * Second coupon label, used only when at least two coupons come back.
     */
    @BindView(R.id.tv_coupon2)
    TextView tvCoupon2;
    /**
     * Coupon bar. It becomes visible only when the coupon query returns a non-empty list, and is
     * hidden on expired login, an empty result, an error status or an unknown code.
     */
    @BindView(R.id.ll_lead_coupons)
    LinearLayout llLeadCoupons;
    /**
     * Top container, bound for layout access.
     */
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    /**
     * Opens the coupon dialog. It is briefly disabled after each tap so a double tap cannot stack
     * dialogs.
     */
    @BindView(R.id.tv_coupon_see)
    TextView tvCouponSee;

    /**
     * ButterKnife.bind must run before any bound view is touched, so every listener and badge call
     * comes after it. The title bar is recoloured white to sit on the sale's top colour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_activity);
        ButterKnife.bind(this);
        setTitle(true, false, "现场特卖");
        setTitleAndToolbarColor(this, R.color.offline_activity_top);
        getTvTitle().setTextColor(getResources().getColor(R.color.whilte));
        getTvTitle().setTextSize(17);
        getIbBackLeft().setImageResource(R.mipmap.bg_back_white);

        // activityCode stays "" when there are no extras or no "activityCode" key. That empty
        // value then skips the category and cart requests below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("activityCode")) {
                activityCode = bundle.getString("activityCode");
            }
        }

        //查询可领取的领劵中心优惠劵接口
        queryCanObtainCouponByActivity(userType);

        // The coupon query above runs even without an activity code, sending it as an empty
        // string. The category list and cart count need a code, so they are requested only when
        // one exists.
        if (!StringUtils.isEmpty(activityCode)) {
            getOffLineActivityInfo();
            //获取未支付订单和购物车商品总数
            getOrderAndShopNumber();
        }


        // Initial badge state of mode 3 with zero items, shown until getOrderAndShopNumber reports
        // the real count.
        ivCart.setPointMode(3);
        ivCart.setMessageNum(0);
        ivCart.setHaveMesage(true);

        // Only onTextChanged acts; the other two callbacks are required by TextWatcher and left
        // empty.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // INVISIBLE rather than GONE keeps the clear button's space, so the search field
                // does not shift width as text appears and disappears.
                if (!StringUtils.isEmpty(s.toString())) {
                    ibClear.setVisibility(View.VISIBLE);
                } else {
                    ibClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text and then searching again returns the page to the unfiltered
                // list, because gotoSearch treats an empty query as leaving search mode.
                etSearch.setText("");
                gotoSearch();
            }
        });

        tvCouponSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first and re-enabled 500 ms later. A second tap inside
                // that window is ignored, so only one dialog opens.
                tvCouponSee.setEnabled(false);
                showCouponDialog();
                //双击时间间隔
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        tvCouponSee.setEnabled(true);
                    }
                }, 500);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME "send" action or a hardware Enter key. The event is null
                // for pure IME actions, hence the null check. Returning true consumes the key so
                // the field does not also insert a newline.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    gotoSearch();
                    return true;
                }
                return false;
            }
        });

        ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with mainTabIndex 2, on the cart's tab position, rather than
                // a separate cart screen.
                Bundle bundle = new Bundle();
                bundle.putInt("mainTabIndex", 2);
                goToActivity(OffLineActivity.this, MainActivity.class, bundle);
            }
        });


    }

    private void gotoSearch() {
        // A non-blank query hides the tabs and locks the pager. A blank query restores swiping,
        // and restores the tabs only when there is more than one title, since "全部" alone gives one
        // tab and the strip stays hidden.
        if (!StringUtils.isEmpty(etSearch.getText().toString().trim())) {
            tl2.setVisibility(View.GONE);
            vp.setNoScroll(true);
        } else {
            if (mTitles != null && mTitles.size() > 1) {
                tl2.setVisibility(View.VISIBLE);
            }
            vp.setNoScroll(false);
        }
        // 分类数据尚未加载时没有可刷新的页面
        if (offlineActivityAdapter == null) {
            return;
        }
        // Only fragment 0 is reloaded, so the view first jumps back to tab 0 when another tab is
        // selected and more than one tab exists. The keyboard is hidden only when there is a
        // fragment to refresh.
        List<Fragment> fragments = offlineActivityAdapter.getFragments();
        if (fragments != null && fragments.size() > 0) {
            if (tl2.getCurrentTab() > 0 && mTitles.size() > 1) {
                tl2.setCurrentTab(0);
            }
            ((OfflineActivityFragment) fragments.get(0)).regetData();
            hideSoftKeyboard();
        }
    }

    /* 隐藏键盘 */
    void hideSoftKeyboard() {
        // Skips the call when the window's soft-input mode is exactly SOFT_INPUT_STATE_HIDDEN. A
        // focused view is required because hideSoftInputFromWindow needs its window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns the trimmed search text. An empty string means no filter.
     */
    public String getSearcheName() {
        return etSearch.getText().toString().trim();
    }

    /**
     * Back simply finishes this activity. The save, cancel and menu callbacks from NormalActivity
     * are left empty, so they do nothing on this screen.
     */
    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    /**
     * Exposes the cart badge view to other code.
     */
    public ImageView getCar() {
        return ivCart;
    }

    /**
     * Fetches the activity's categories and rebuilds the tabs and pager. Retries from its dialogs
     * call this method again.
     */
    private void getOffLineActivityInfo() {
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.apiCusHousingTypeList;

        // Cancels any request still in flight under the same URL tag, so repeated retries do not
        // stack duplicate responses.
        OkGo.getInstance().cancelTag(url);
        Map<String, Object> map = new HashMap<>();
        String storeCode = getStoreId();
        // Without a store id the method returns before sending anything, so no tabs or pages are
        // ever built.
        if (StringUtils.isEmpty(storeCode)) {
            return;
        }
        map.put("storeId", storeCode);
        // The sign is computed from the map after storeId and activityCode are in it. Any field
        // added later would not be covered by the signature.
        map.put("activityCode", activityCode);

        //签名
        map.put("sign", ApiSign.getSignObject(map, "3721zhkj"));

        // The map, sign included, is sent as the POST body through mapToBody and tagged with the
        // URL so cancelTag can find it.
        OkGo.<String>post(url).tag(url).upRequestBody(mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closes any waiting dialog as soon as a response arrives, before parsing.
                        WaitDialog.dismiss();
                        try {
                            ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                            String state = apiBean.getStatus();
                            String message = apiBean.getMessage();

                            // A missing status throws inside the try. The catch logs it and offers
                            // the same retry dialog as a transport failure.
                            if (state.equals("OK")) { // 查询成功

                                // message carries the category list as a JSON array. An empty
                                // message leaves the current tabs untouched.
                                if (!StringUtils.isEmpty(message))
                                {
                                    TypeReference<List<CategoryBean>> typeReference = new TypeReference<List<CategoryBean>>() {
                                    };
                                    List<CategoryBean> categoryBeanList = JSONObject.parseObject(message, typeReference);
                                    if (categoryBeanList != null && categoryBeanList.size() > 0)
                                    {
                                        // Titles are rebuilt from scratch, with "全部" always at
                                        // index 0 ahead of the category names.
                                        mTitles.clear();
                                        mTitles.add("全部");
                                        for (int i = 0; i < categoryBeanList.size(); i++) {
                                            CategoryBean categoryBean = categoryBeanList.get(i);
                                            if (categoryBean != null) {
                                                String categoryName = categoryBean.getCategoryName();
                                                if (!StringUtils.isEmpty(categoryName))
                                                {
                                                    mTitles.add(categoryName);
                                                }
                                            }
                                        }

                                        // The adapter gets the full category list and the activity
                                        // code along with the titles. A new adapter replaces the
                                        // old one, so previously created pages are rebuilt.
                                        offlineActivityAdapter = new OfflineActivityAdapter(getSupportFragmentManager(), mTitles, categoryBeanList,activityCode );
                                        vp.setAdapter(offlineActivityAdapter);

                                        tl2.setViewPager(vp);
                                        tl2.setSnapOnTabClick(true);
                                    } else {
                                        mTitles.clear();
                                        mTitles.add("全部");
                                        offlineActivityAdapter = new OfflineActivityAdapter(getSupportFragmentManager(), mTitles, categoryBeanList,activityCode );
                                        vp.setAdapter(offlineActivityAdapter);
                                        tl2.setViewPager(vp);
                                        tl2.setSnapOnTabClick(true);
                                        tl2.setVisibility(View.GONE);
                                    }
                                }
                            } else {// 服务器返回错误
                                // Only an "ERROR" status shows the retry/back dialog. Any other
                                // non-OK status leaves the screen as it is.
                                if (state.equals("ERROR")) {
                                    SelectDialog.show(OffLineActivity.this, "",
                                            "\n" + message, "重试",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    getOffLineActivityInfo();
                                                }
                                            }, "返回",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    // "返回" closes this screen through AppManager rather
                                                    // than calling finish directly.
                                                    AppManager.getAppManager().finishActivity(OffLineActivity.this);
                                                }
                                            });

                                }
                            }
                        } catch (Exception exception) {
                            // Parsing failures reuse onError, so the user sees the same retry
                            // choice as for a failed request.
                            Log.e(OffLineActivity.this.getClass().getName(), "OffLineActivity.this onSuccess:  JSON解析异常 " + exception.getMessage());
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The same retry/back choice as a server error, but with a fixed timeout
                        // message.
                        SelectDialog.show(OffLineActivity.this, "",
                                "\n" + "网络连接超时", "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        getOffLineActivityInfo();
                                    }
                                }, "返回",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        AppManager.getAppManager().finishActivity(OffLineActivity.this);
                                    }
                                });
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * Coupons from the latest successful query. The dialog adapter and rightOnClick both read this
     * same list object, so it is cleared and refilled in place rather than replaced.
     */
    private List<LeadCouponListBean> locationListBeanList = new ArrayList<>();
    /**
     * Reassigned on every showCouponDialog. A successful claim and the close icon dismiss the
     * current one.
     */
    private LeadCouponListDialog mSeePriceDialog = null;
    /**
     * Adapter of the latest coupon dialog, created over locationListBeanList.
     */
    private LeadCouponListAdapter locationListAdapter = null;

    @Override
    public void rightOnClick(int position) {
        if (locationListBeanList != null && locationListBeanList.size() > 0) {
            LeadCouponListBean couponListBean = locationListBeanList.get(position);
            List<String> couponNos = new ArrayList<>();
            List<String> couponNo = new ArrayList<>();
            couponNo.add(couponListBean.getCouponNo());
            couponNos.addAll(couponNo);
            userObtainCoupon(couponNos);
        }
    }

    public Handler getHander() {
        // Any message sent here refreshes the cart badge through MyHandler.
        return myHandler;
    }

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getOrderAndShopNumber();
        }
    }

    /**
     * 查询可领取的领劵中心优惠劵接口
     */
    private void queryCanObtainCouponByActivity(int userType) {
        // Builds a gateway request from the common gateway parameters plus a "data" object. The
        // data describes the store and activity, each sent as a one-element list. The response
        // fills the coupon bar and the shared coupon list.
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());

        JSONObject jsonObject = new JSONObject();
        String apiUrl = urlUtils.api_gateway_queryCanObtainCouponByActivity;
        jsonObject.put("businessLine", "0");
        jsonObject.put("useChannel", "1");
        List<String> storeNo = new ArrayList<>();
        List<String> activityNo = new ArrayList<>();
        storeNo.add(getStoreId() + "");
        activityNo.add(activityCode + "");
        jsonObject.put("storeNo", storeNo);
        jsonObject.put("activityNo", activityNo);
        // customerNo is added only for a logged-in user, so a guest still gets the list of coupons
        // without per-user state.
        if (((PropertyCollageApp) getApplicationContext()).imdata.getUserLoginState()) {
            jsonObject.put("customerNo", getUserCode(this.getClass().getName(), "getCusPayPw()"));
        }
        jsonObject.put("isNeedObtain", "1");
        jsonObject.put("needDetail", "1");

        map.put("data",jsonObject);
        // The gateway sign is computed last, over the common parameters and the data object
        // already in the map.
        map.put("sign", ApiSignGateway.getSignAll(map, this, 1, ""));

        // The "sys-id" header and the URL tag are set here. The tag is applied twice with the same
        // value.
        OkGo.<String>post(apiUrl).headers("sys-id", "2013")
                .tag(apiUrl).tag(apiUrl).upRequestBody(mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            PropertyCollageApp myApp = (PropertyCollageApp) OffLineActivity.this.getApplicationContext();
                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String msg = gatewayReturnBean.getMessage();
                            int code = gatewayReturnBean.getCode();
                            // Dispatch is on the numeric gateway code first; the status string is
                            // checked only under 2000.
                            switch (code) {
                                // 99204 shows a re-login prompt. Confirming marks the user logged
                                // out, then tries one-click login, or else opens LoginActivity and
                                // finishes this screen.
                                case 99204:
                                    llLeadCoupons.setVisibility(View.GONE);
                                    WaitDialog.dismiss();
                                    MessageDialog.show(OffLineActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            myApp.imdata.setUserLoginState(false);

                                            //判断系统是否支持一键登录
                                            if (isOneClickLoginEnable()) {
                                                //进行一键登录
                                                oneClickLogin(0, -1);
                                            } else {
                                                goToActivity(OffLineActivity.this, LoginActivity.class, true, 15);
                                                finish();
                                            }
                                        }
                                    });
                                    break;
                                // 2000 with status "OK" carries the coupons as a JSON string in
                                // data, under the key "queryCanObtainCouponRes".
                                case 2000:
                                    WaitDialog.dismiss();

                                    // 查询成功，OK
                                    if (gatewayReturnBean.getStatus().equals("OK")) {
                                        String data = gatewayReturnBean.getData();
                                        // Missing data or a missing key returns without touching
                                        // the coupon bar. An empty string or "[]" explicitly hides
                                        // it.
                                        if (StringUtils.isEmpty(data)) {
                                            return;
                                        }
                                        JSONObject jsonObject1 = JSON.parseObject(data);
                                        if (jsonObject1 == null) {
                                            return;
                                        }
                                        if (!jsonObject1.containsKey("queryCanObtainCouponRes")) {
                                            return;
                                        }
                                        String queryCanObtainCouponRes = jsonObject1.getString("queryCanObtainCouponRes");
                                        if (StringUtils.isEmpty(queryCanObtainCouponRes) || queryCanObtainCouponRes.equals("[]")) {
                                            llLeadCoupons.setVisibility(View.GONE);
                                            return;
                                        }
                                        TypeReference<List<LeadCouponListBean>> typeReference = new TypeReference<List<LeadCouponListBean>>() {
                                        };
                                        List<LeadCouponListBean> couponListBeans = JSON.parseObject(queryCanObtainCouponRes, typeReference);
                                        if (couponListBeans != null && couponListBeans.size() > 0) {

                                            llLeadCoupons.setVisibility(View.VISIBLE);
                                            // The list is emptied and refilled rather than
                                            // reassigned, because any open dialog's adapter holds
                                            // this same list object.
                                            if (locationListBeanList != null && locationListBeanList.size() > 0) {
                                                locationListBeanList.clear();
                                            }
                                            locationListBeanList.addAll(couponListBeans);

                                            //送优惠劵
                                            if (couponListBeans.size() >= 2) {
                                                tvCoupon1.setVisibility(View.VISIBLE);
                                                tvCoupon2.setVisibility(View.VISIBLE);
                                                String useLimit1 = couponListBeans.get(0).getUseLimit();
                                                int denomination1 = couponListBeans.get(0).getDenomination();
                                                double denomination1Price = 0.00;
                                                // Amounts come in hundredths of a yuan. A
                                                // denomination of 500 becomes 5.0 before
                                                // MoneyUtils.formatDouble formats it.
                                                denomination1Price = denomination1 * 0.01;
                                                // useLimit "0" means no spending threshold and gives
                                                // "无门槛…元". Any other value gives a "满…减…" label
                                                // built from the threshold and denomination.
                                                if (useLimit1.equals("0")) {
                                                    tvCoupon1.setText("无门槛" + MoneyUtils.formatDouble(denomination1Price) + "元");
                                                } else {
                                                    if (!StringUtils.isEmpty("" + couponListBeans.get(0).getUseBaseLineAmount())) {
                                                        int useBaseLineAmount1 = couponListBeans.get(0).getUseBaseLineAmount();
                                                        double useBaseLineAmount1Price = 0.00;
                                                        useBaseLineAmount1Price = useBaseLineAmount1 * 0.01;
                                                        // For useBaseLineAmount 10000 and denomination 1000
                                                        // the label is "满", the formatted 100.0, "减", then
                                                        // the formatted 10.0.
                                                        tvCoupon1.setText("满" + MoneyUtils.formatDouble(useBaseLineAmount1Price) + "减" + MoneyUtils.formatDouble(denomination1Price));
                                                    }
                                                }

                                                String useLimit2 = couponListBeans.get(1).getUseLimit();
                                                int denomination2 = couponListBeans.get(1).getDenomination();
                                                double denomination2Price = 0.00;
                                                denomination2Price = denomination2 * 0.01;
                                                if (useLimit2.equals("0")) {
                                                    tvCoupon2.setText("无门槛" + MoneyUtils.formatDouble(denomination2Price) + "元");
                                                } else {
                                                    if (!StringUtils.isEmpty("" + couponListBeans.get(1).getUseBaseLineAmount())) {
                                                        int useBaseLineAmount2 = couponListBeans.get(1).getUseBaseLineAmount();
                                                        double useBaseLineAmount2Price = 0.00;
                                                        useBaseLineAmount2Price = useBaseLineAmount2 * 0.01;
                                                        tvCoupon2.setText("满" + MoneyUtils.formatDouble(useBaseLineAmount2Price) + "减" + MoneyUtils.formatDouble(denomination2Price));
                                                    }
                                                }
                                                // A label without 满 or 减 is left unstyled. Any other
                                                // exception returns early, which also skips the
                                                // auto-open dialog step further down.
                                                try {
                                                    if (!StringUtils.isEmpty(tvCoupon1.getText().toString())) {
                                                        String couponTitle1 = tvCoupon1.getText().toString();
                                                        SpannableString spannableString1 = new SpannableString(tvCoupon1.getText().toString());
                                                        int manIndex = couponTitle1.indexOf("满");
                                                        int jianIndex = couponTitle1.indexOf("减");
                                                        // Colours the two amounts. For "满100减10": manIndex is 0
                                                        // and jianIndex is 4, so the spans cover [1,4) "100" and
                                                        // [5,7) "10".
                                                        if (manIndex >= 0 && jianIndex > manIndex) {
                                                            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#f8d42b")), manIndex + 1, jianIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#f8d42b")), jianIndex + 1, couponTitle1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            tvCoupon1.setText(spannableString1);
                                                        }
                                                    }

                                                    // Unlike the first label, this colours the "满" and
                                                    // "减" characters themselves. For "满100减10" the spans
                                                    // are [0,1) and [4,5).
                                                    if (!StringUtils.isEmpty(tvCoupon2.getText().toString())) {
                                                        String couponTitle2 = tvCoupon2.getText().toString();
                                                        SpannableString spannableString2 = new SpannableString(tvCoupon2.getText().toString());
                                                        int manIndex = couponTitle2.indexOf("满");
                                                        int jianIndex = couponTitle2.indexOf("减");
                                                        if (manIndex >= 0 && jianIndex >= 0) {
                                                            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#f8d42b")), manIndex, manIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#f8d42b")), jianIndex, jianIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                            tvCoupon2.setText(spannableString2);
                                                        }
                                                    }
                                                } catch (Exception exception) {
                                                    return;
                                                }
                                            } else if (couponListBeans.size() == 1) {
                                                tvCoupon1.setVisibility(View.VISIBLE);
                                                tvCoupon2.setVisibility(View.INVISIBLE);
                                                String useLimit1 = couponListBeans.get(0).getUseLimit();
                                                int denomination1 = couponListBeans.get(0).getDenomination();
                                                double denomination1Price = 0.00;
                                                denomination1Price = denomination1 * 0.01;
                                                if (useLimit1.equals("0")) {
                                                    tvCoupon1.setText("无门槛" + MoneyUtils.formatDouble(denomination1Price) + "元");
                                                } else {
                                                    if (!StringUtils.isEmpty("" + couponListBeans.get(0).getUseBaseLineAmount())) {
                                                        int useBaseLineAmount1 = couponListBeans.get(0).getUseBaseLineAmount();
                                                        double useBaseLineAmount1Price = 0.00;
                                                        useBaseLineAmount1Price = useBaseLineAmount1 * 0.01;
                                                        tvCoupon1.setText("满" + MoneyUtils.formatDouble(useBaseLineAmount1Price) + "减" + MoneyUtils.formatDouble(denomination1Price));
                                                    }
                                                }
                                            }

                                            //将优惠劵查询出来后展示优惠领取框
                                            if (userType == 1) {
                                                showCouponDialog();
                                            }
                                        } else {
                                            return;
                                        }
                                    } else {
                                        // An "ERROR" status hides the coupon bar and shows the
                                        // server's message. Other statuses change nothing.
                                        if (gatewayReturnBean.getStatus().equals("ERROR")) {
                                            llLeadCoupons.setVisibility(View.GONE);
                                            MessageDialog.show(OffLineActivity.this, "", "\n" + msg);
                                        }

                                    }
                                    break;
                                // Any other gateway code hides the coupon bar without telling the
                                // user.
                                default:
                                    llLeadCoupons.setVisibility(View.GONE);
                                    WaitDialog.dismiss();
                                    break;
                            }
                        } catch (Exception exception) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request leaves the coupon bar in its current state and shows a
                        // poor-network message.
                        WaitDialog.dismiss();
                        MessageDialog.show(OffLineActivity.this, "", getResources().getString(R.string.poor_network));
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        // Calls only the base behaviour; the same applies to onFinish below.
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 显示领劵列表对话框
     */
    private void showCouponDialog() {

        // A new dialog is built and shown on every call. Its list is then set up as a vertical
        // RecyclerView with a 10dp divider, backed by the shared coupon list. This activity is
        // passed as the adapter's listener, so claim taps come back through rightOnClick.
        LeadCouponListDialog.Builder builder = new LeadCouponListDialog.Builder(OffLineActivity.this);
        mSeePriceDialog = builder.create();
        if (mSeePriceDialog != null) {
            mSeePriceDialog.dismiss();
            mSeePriceDialog.show();
        } else {
            mSeePriceDialog.show();
        }
        RecyclerView mRecyclerView = builder.getListView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation(), false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_device_list_10dp));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter holds locationListBeanList itself rather than a copy made here, which is why
        // the coupon query refills that list in place.
        locationListAdapter = new LeadCouponListAdapter(this, locationListBeanList, this);
        mRecyclerView.setAdapter(locationListAdapter);
        builder.getListView().loadMoreFinish(false, false);
        // The close icon dismisses whichever dialog is currently held in mSeePriceDialog.
        builder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSeePriceDialog != null) {
                    mSeePriceDialog.dismiss();
                }
            }
        });
    }

    /**
     * 用户领取优惠劵
     */
    private void userObtainCoupon(List<String> couponNo) {
        // Claims the given coupon numbers through the gateway. Unlike the coupon query, customerNo
        // is always sent, logged in or not.
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());

        JSONObject jsonObject = new JSONObject();

        String apiUrl = urlUtils.api_gateway_userObtainCoupon;
        jsonObject.put("couponNo",couponNo);
        jsonObject.put("customerNo", getUserCode(this.getClass().getName(), "getCusPayPw()"));
        map.put("data",jsonObject);
        // As in the query, the sign is computed after the data object is placed in the map.
        map.put("sign", ApiSignGateway.getSignAll(map, this, 1, ""));

        OkGo.<String>post(apiUrl).headers("sys-id", "2013")
                .tag(apiUrl).tag(apiUrl).upRequestBody(mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            PropertyCollageApp myApp = (PropertyCollageApp) OffLineActivity.this.getApplicationContext();
                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String msg = gatewayReturnBean.getMessage();
                            int code = gatewayReturnBean.getCode();
                            switch (code) {
                                // On 2000 with "OK" the coupon dialog is closed and a "领取成功" toast
                                // is shown. The coupon list is not re-queried here.
                                case 2000:
                                    WaitDialog.dismiss();

                                    if (gatewayReturnBean.getStatus().equals("OK")) {
                                        if (mSeePriceDialog != null) {
                                            mSeePriceDialog.dismiss();
                                        }
                                        Toasty.normal(OffLineActivity.this, "领取成功").show();
                                    } else {
                                        // Only an "ERROR" status surfaces the server message;
                                        // other statuses under 2000 stay silent.
                                        if (gatewayReturnBean.getStatus().equals("ERROR")) {
                                            MessageDialog.show(OffLineActivity.this, "", "\n" + msg);
                                        }
                                    }
                                    break;
                                // Expired login as in the coupon query, but the login screen is
                                // started for result with request code 15 and this screen stays
                                // open. The one-click login call also passes 1 here instead of -1.
                                case 99204:
                                    WaitDialog.dismiss();
                                    MessageDialog.show(OffLineActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            myApp.imdata.setUserLoginState(false);

                                            //判断系统是否支持一键登录
                                            if (isOneClickLoginEnable()) {
                                                //进行一键登录
                                                oneClickLogin(0, 1);
                                            } else {
                                                Intent intent = new Intent(OffLineActivity.this, LoginActivity.class);
                                                startActivityForResult(intent, 15);
                                            }
                                        }
                                    });
                                    break;
                                // Every other code shows the server's message as is.
                                default:
                                    WaitDialog.dismiss();
                                    MessageDialog.show(OffLineActivity.this, "", "\n" + msg);
                                    break;
                            }
                        } catch (Exception exception) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed claim shows the poor-network message and leaves the dialog
                        // open.
                        WaitDialog.dismiss();
                        MessageDialog.show(OffLineActivity.this, "", getResources().getString(R.string.poor_network));
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 获取未支付订单数量和购物车商品类型总数
     */
    public void getOrderAndShopNumber() {
        // Queries the index counters with a GET, sending userCode and storeId as parameters, and
        // updates only the cart badge from the result. userCode is read before the store check,
        // but nothing is sent when the store id is empty.
        Map<String, Object> map = new HashMap<>();
        map.put("userCode", getUserCode(this.getClass().getName(), "getOrderAndShopNumber()"));
        String storeCode = getStoreId();
        if (StringUtils.isEmpty(storeCode)) {
            return;
        }
        map.put("storeId", storeCode);
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_index_queryIndexAmount;
        OkGo.<String>get(url).tag(url).paramsObject(map).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // This callback has no try/catch around parsing, unlike the category and
                        // coupon callbacks.
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String status = apiBean.getStatus();
                        if ("OK".equals(status)) {
                            // Called on every "OK" status, before the message is checked for
                            // content.
                            setMsgOrderAndShopNumber(false);
                            String message = apiBean.getMessage();
                            if (StringUtils.isEmpty(message)) {
                                return;
                            }
                            JSONObject jsonObject = JSONObject.parseObject(message);
                            if (jsonObject == null) {
                                return;
                            }

                            // 获取购物车商品类型总数
                            int cartAmount = jsonObject.getIntValue("cartAmount");
                            if (cartAmount > 0) {
                                ivCart.setImageResource(R.mipmap.iv_shop);
                                ivCart.setMessageNum(cartAmount);
                                ivCart.setPointMode(3);
                                ivCart.setHaveMesage(true);
                            } else {
                                ivCart.setImageResource(R.mipmap.home_add_shop);
                                ivCart.setMessageNum(0);
                                ivCart.setPointMode(1);
                                ivCart.setHaveMesage(true);
                            }
                        }
                    }

                    // Failures are ignored, so the badge keeps whatever it showed last.
                    @Override
                    public void onError(Response<String> response) {

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Menu back is left empty, so this callback does nothing on this screen.
     */
    @Override
    public void backFinishMenu() {

    }
}
