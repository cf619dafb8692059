/*
 * Shows a two-column staggered grid of recommended products for the user's store, fetched in pages
 * of 10 by a signed JSON POST. onCreate builds the grid and asks for the first page;
 * pull-to-refresh and the grid's load-more listener both call getSearcheData, first setting
 * loadType to 1 (replace the list) or 2 (append to it). The response callback reads loadType and
 * offsets, both shared with the callers, to decide how to merge the page and where the next page
 * starts. Tapping an item opens the product detail screen, and an EventBus message with add-shop
 * type 5 puts the saved product in the cart when the user is logged in.
 */
package com.seldenix.space.zh3721.propertycollage.ui.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.home.PropertyGoodAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeBottomProduceBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.GridSpacingItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PropertyGoodActivity extends NormalActivity implements PropertyGoodAdapter.ButtonInterface, OnRefreshListener {
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Backing list owned by the adapter; it is only changed in the response callback, followed
     * each time by notifyDataSetChanged.
     */
    ArrayList<HomeBottomProduceBean> homeBottomProduceBeanAllList = new ArrayList<>();
    /**
     * 1 means the next response replaces the list, 2 means it is appended; set just before each
     * request is sent.
     */
    int loadType = 1;
    int loadIndex = 0;
    int loadLimit = 10;
    /**
     * Count of full pages received, so the next start position is offsets * loadLimit + 1: 0 gives
     * "1", and after one full page of 10 it gives "11".
     */
    private int offsets = 0;

    PropertyGoodAdapter goodBottomAdapter = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLayoutType(1);
        setContentView(R.layout.activity_property_good);
        setTitle(true, false, "物业推荐");
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        StaggeredGridLayoutManager gridLayoutManager2 = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        swipeTarget.addItemDecoration(new GridSpacingItemDecoration(PropertyGoodActivity.this, 2, 10));
        gridLayoutManager2.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(gridLayoutManager2);
        swipeTarget.setPadding((int) TDevice.dipToPx(getResources(), 10), (int) TDevice.dipToPx(getResources(), 10),
                (int) TDevice.dipToPx(getResources(), 10), 0);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Item width is half of the screen left after 10 dp of padding on each side and 10 dp
        // between the columns; if 30 dp comes to 90 px on a 1080 px screen, itemW is (1080 - 90) /
        // 2 = 495.
        int itemW = (dm.widthPixels - (int) TDevice.dipToPx(getResources(), 30)) / 2;
        goodBottomAdapter = new PropertyGoodAdapter(itemW,
                PropertyGoodActivity.this,
                homeBottomProduceBeanAllList, 1, 3,
                null, PropertyGoodActivity.this);
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadType = 2;
                // Asks for the page after the last full one; offsets only moves forward when a
                // page of 10 or more arrives.
                getSearcheData("" + loadLimit, "" + (offsets * loadLimit + 1), "");
            }
        });
        swipeTarget.useDefaultLoadMore();
        swipeTarget.setAdapter(goodBottomAdapter);
        // The first load runs with the default loadType 1, so it fills the list from empty.
        getSearcheData("" + loadLimit, "" + (offsets * loadLimit + 1), "");
        initOneClick(PropertyGoodActivity.this);
        // 订阅事件
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage msg) {
        // Only add-shop type 5 is handled here; the product to add is read from the app's stored
        // add-shop info, not from the message.
        if (msg.getAddShopType() == 5) {
            PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
            boolean islogin = propertyCollageApp.imdata.getUserLoginState();
            if (islogin) {
                AddShopInfoBean addShopInfoBean = propertyCollageApp.imdata.getAddShopInfo();
                if (addShopInfoBean != null) {
                    addShoppingCar(addShopInfoBean.getProductId(), addShopInfoBean.getAmount(),
                            addShopInfoBean.getImmediately(), addShopInfoBean.getLimitAmount(),
                            PropertyGoodActivity.this, addShopInfoBean.getActivityCode(),
                            null, 0, true, 3);
                }
            }
        }
    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(PropertyGoodActivity.this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes through AppManager and still passes the key on to the default handling.
            AppManager.getAppManager().finishActivity(PropertyGoodActivity.this);
        }
        return super.onKeyDown(keyCode, event);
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

    @Override
    public void onRefresh() {
        loadType = 1;
        // The request starts at item 1, and loadType 1 makes the result replace the list. offsets
        // is reset only once that page arrives.
        getSearcheData("" + loadLimit, "1", "");
    }

    /**
     * Parses both "yyyy-MM-dd HH:mm:ss" strings and splits their absolute difference; whole days
     * are removed before the hour, minute and second parts, and only those three go into the text.
     * For a difference of 90061000 ms: day 1, hour 1, min 1, sec 1. If either string fails to
     * parse, all parts stay 0.
     */
    public String getDistanceTime(String str1, String str2) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date one;
        Date two;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            one = df.parse(str1);
            two = df.parse(str2);
            long time1 = one.getTime();
            long time2 = two.getTime();
            long diff;
            if (time1 < time2) {
                diff = time2 - time1;
            } else {
                diff = time1 - time2;
            }
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour + "小时" + min + "分" + sec + "秒";
    }


    /**
     * offset is 1-based, as both callers pass offsets * limit + 1. The store id comes from the
     * logged-in user's info, or is empty when there is none.
     */
    private void getSearcheData(String limit, String offset, String proHomeTypeSecondId) {

        Map<String, String> paramsMap = new HashMap<>();
        PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();
        UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
        paramsMap.put("storeId", userInfoBean != null ? "" + userInfoBean.getStoreId() : "");
        paramsMap.put("limit", limit);
        paramsMap.put("offset", offset);
        if (!StringUtils.isEmpty(proHomeTypeSecondId)) {
            paramsMap.put("proHomeTypeSecondId", proHomeTypeSecondId);
        }
        String PATH = new UrlUtils().api_index_housing_more;
        String appkey = "API_SIGN_KEY_PLACEHOLDER";
        // The sign is computed over the parameters before "sign" itself is added, so the signature
        // never covers its own value.
        String sign = ApiSign.getSign(paramsMap, appkey);
        paramsMap.put("sign", sign);
        // The same map is sent twice, as form params and as a JSON body that includes the sign.
        String jsonstr = JSON.toJSONString(paramsMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonstr);
        OkGo.<String>post(PATH).tag(PATH)
                .params(paramsMap).upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                swipeToLoadLayout.setRefreshing(false);
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                String message = apiBean.getMessage();
                String status = apiBean.getStatus();

                // Any status other than "OK" leaves the list and the load-more state as they were;
                // only the refresh spinner and wait dialog have been closed above.
                if (status.equals("OK")) {
                    if (!StringUtils.isEmpty(message)) {
                        JSONObject jsonObject = JSONObject.parseObject(message);
                        // With no productList key, nothing changes, not even offsets.
                        if (jsonObject != null && jsonObject.containsKey("productList")) {
                            if (loadType == 1) {
                                // A refresh starts paging again, so the count of full pages begins
                                // at zero before this page is counted.
                                offsets = 0;
                            }
                            String productResult = jsonObject.getString("productList");
                            if (!StringUtils.isEmpty(productResult)) {
                                List<HomeBottomProduceBean> homeBottomProduceBeanList =
                                        JSON.parseObject(productResult,
                                                new TypeReference<ArrayList<HomeBottomProduceBean>>() {
                                                });
                                if (homeBottomProduceBeanList != null &&
                                        homeBottomProduceBeanList.size() > 0) {
                                    // A page shorter than 10 items is taken as the last one and
                                    // load-more is ended; a full page advances offsets so the next
                                    // request starts 10 items later.
                                    if (homeBottomProduceBeanList.size() < 10) {
                                        swipeTarget.loadMoreFinish(false, false);
                                    } else {
                                        swipeTarget.loadMoreFinish(false, true);
                                        offsets += 1;
                                    }
                                    if (loadType == 1) {
                                        if (homeBottomProduceBeanAllList.size() > 0) {
                                            homeBottomProduceBeanAllList.clear();
                                        }

                                        homeBottomProduceBeanAllList.addAll(homeBottomProduceBeanList);

                                    } else if (loadType == 2) {
                                        homeBottomProduceBeanAllList.addAll(homeBottomProduceBeanList);
                                    }
                                    goodBottomAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page on refresh empties the grid; on load-more it
                                    // only ends paging and keeps what was shown.
                                    if (loadType == 1) {
                                        homeBottomProduceBeanAllList.clear();
                                        swipeTarget.loadMoreFinish(false, false);
                                        goodBottomAdapter.notifyDataSetChanged();
                                    } else if (loadType == 2) {
                                        swipeTarget.loadMoreFinish(false, false);
                                        goodBottomAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                if (loadType == 1) {
                                    homeBottomProduceBeanAllList.clear();
                                    swipeTarget.loadMoreFinish(false, false);
                                    goodBottomAdapter.notifyDataSetChanged();
                                } else if (loadType == 2) {
                                    swipeTarget.loadMoreFinish(false, false);
                                    goodBottomAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // A message that is empty with status "OK" is treated like an empty page.
                        if (loadType == 1) {
                            offsets = 0;
                            homeBottomProduceBeanAllList.clear();
                            swipeTarget.loadMoreFinish(false, false);
                            goodBottomAdapter.notifyDataSetChanged();
                        } else if (loadType == 2) {
                            swipeTarget.loadMoreFinish(false, false);
                            goodBottomAdapter.notifyDataSetChanged();
                        }

                    }
                }

            }

            @Override
            public void onError(Response<String> response) {
                swipeToLoadLayout.setRefreshing(false);
                WaitDialog.dismiss();
                // A failed load-more leaves more loading enabled so the user can scroll to retry;
                // offsets is unchanged, so the same page is requested again.
                if (loadType == 2) {
                    swipeTarget.loadMoreFinish(false, true);
                }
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
    public void onDetailsClick(int position, String productSysno) {
        Bundle bundle = new Bundle();
        // The detail screen reads the product id under the key "PRODUCT_SYSNO".
        bundle.putString("PRODUCT_SYSNO", productSysno);
        goToActivity(this, GoodsDetailNewActivity.class, bundle);
    }

}
