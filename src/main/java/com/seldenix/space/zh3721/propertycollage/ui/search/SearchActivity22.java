/*
 * Shows product search results for a keyword in a two-column staggered grid, with pull-to-refresh
 * and paged load-more. onCreate reads the keyword from the SEARCH_KEY extra, puts a search bar in
 * the toolbar and fires the first request. onRefresh, the load-more listener and onActivityResult
 * all call getSearcheData, which posts a signed JSON body and fills the list in its callback.
 * loadDataType is set just before each request and tells the callback whether to replace or
 * append; offsets counts full pages to work out the next start position. searchSeq lets callbacks
 * that arrive after onDestroy return early, and the EventBus registration in onCreate is paired
 * with the unregistration in onDestroy.
 */
package com.seldenix.space.zh3721.propertycollage.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.mall.HomeGoodSecondAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.bean.mall.MallGoodBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.GridSpacingItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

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
 * Serves as its own refresh listener and as the adapter's button callback target, so item taps
 * reach onDetailsClick.
 */
public class SearchActivity22 extends NormalActivity implements OnRefreshListener, HomeGoodSecondAdapter.ButtonInterface {
    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;

    private ImageView iv_serach_back;
    private ImageView iv_goto_shop;
    private EditText et_search;
    private LinearLayout ll_search;
    private Unbinder unbinder;
    /**
     * Items shown in the grid; it is passed to the adapter in onCreate, and the search callback
     * clears or extends it before calling notifyDataSetChanged.
     */
    private List<MallGoodBean> mAllShopDataBeanList = new ArrayList<>();
    private int loadDataType = -1;//加载数据来源，1.刷新 2.加载更多
    /**
     * Full pages received since the last refresh. The next load-more start is offsets * loadLimit
     * + 1, so after one full page of 10 the request starts at item 11.
     */
    private int offsets = 0;
    /**
     * Page size, sent as limit on every request.
     */
    private int loadLimit = 10;
    private HomeGoodSecondAdapter homeGoodSecondAdapter = null;
    /**
     * Keyword sent as searchName; it stays empty when no extra was passed or an empty keyword came
     * back.
     */
    private String searchTextAll = "";
    /**
     * Generation counter that each request captures. Only onDestroy advances it, so replies that
     * arrive after destruction are dropped.
     */
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_search);
        unbinder = ButterKnife.bind(this);

        AppManager.getAppManager().addActivity(this);
        // The extra is optional; without it the first search runs with an empty name.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("SEARCH_KEY")) {
                searchTextAll = bundle.getString("SEARCH_KEY", "");
            }
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View tabSearch = inflater.inflate(R.layout.module_item_searche_input_et, null);

        et_search = (EditText) tabSearch.findViewById(R.id.et_search);
        iv_serach_back = (ImageView) tabSearch.findViewById(R.id.iv_serach_back);
        iv_goto_shop = (ImageView) tabSearch.findViewById(R.id.iv_goto_shop);
        if (!StringUtils.isEmpty(searchTextAll)) {
            et_search.setText(searchTextAll);
        }
        ll_search = (LinearLayout) tabSearch.findViewById(R.id.ll_search);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabSearch.setLayoutParams(lp);
        // Clearing the toolbar first leaves the inflated search bar as its only child, stretched
        // to full width by the params above.
        Toolbar toolBar = this.getToolbar();
        toolBar.removeAllViews();
        toolBar.addView(tabSearch);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        swipeTarget.addItemDecoration(new GridSpacingItemDecoration(this, 2, 10));
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        homeGoodSecondAdapter = new HomeGoodSecondAdapter(this, this, mAllShopDataBeanList, 2, this, 1);
        swipeTarget.useGoodLoadMore();
        // Load-more starts out enabled, so the first scroll to the end can trigger onLoadMore.
        swipeTarget.loadMoreFinish(false, true);
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marked as append before the request, so the callback adds the page rather than
                // replacing the list.
                loadDataType = 2;
                getSearcheData(loadLimit, offsets * loadLimit + 1, getStoreId(), searchTextAll);
            }
        });

        swipeTarget.setAdapter(homeGoodSecondAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);

        // The initial load counts as a refresh; offsets is still 0 here, so it starts at item 1.
        loadDataType = 1;
        getSearcheData(loadLimit, offsets * loadLimit + 1, getStoreId(), searchTextAll);




        iv_serach_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes through AppManager, matching the addActivity call made at creation.
                AppManager.getAppManager().finishActivity(SearchActivity22.this);
            }
        });

        iv_goto_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens MainActivity with tab index 2 selected.
                bundle.putInt("mainTabIndex", 2);
                goToActivity(SearchActivity22.this, MainActivity.class, bundle);
            }
        });
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReturn",true);
                // Tapping the field opens SearchInputActivity for a new keyword; a result with
                // code 14 is handled in onActivityResult.
                goToActivity(SearchActivity22.this, SearchInputActivity.class,bundle, true, 14);
            }
        });


        // Tip shown in the empty panel when a search returns no items.
        tvTips.setText("没有相关搜索");

        initOneClick(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // After this change every in-flight callback sees a mismatch and returns before it can use
        // views that unbind clears next.
        searchSeq++;

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage bean) {
        PropertyCollageApp propertyCollageApp = (PropertyCollageApp) this.getApplicationContext();
        boolean userState = propertyCollageApp.imdata.getUserLoginState();

        if (userState) {
            AddShopInfoBean shopInfoBean = propertyCollageApp.imdata.getAddShopInfo();
            if (shopInfoBean != null && shopInfoBean.getProductId() > 0) {
                if (bean.getAddShopType() == 6) {
                    //把这个商品添加进购物车
                    addShoppingCar(shopInfoBean.getProductId(), shopInfoBean.getAmount(), shopInfoBean.getImmediately(),
                            shopInfoBean.getLimitAmount(), this, shopInfoBean.getActivityCode(),
                            null, 0, true, 6);
                }
            }
        }
    }

    /**
     * On back, finishes through AppManager and still passes the key on to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        loadDataType = 1;
        // The request starts at item 1 and the reply replaces the list and resets offsets to 0.
        getSearcheData(loadLimit, 1, getStoreId(), searchTextAll);
    }

    @Override
    public void onDetailsClick(int index, String productSysNo) {
        Bundle bundle = new Bundle();
        bundle.putString("PRODUCT_SYSNO", productSysNo);
        bundle.putBoolean("isMallGood", true);
        goToActivity(this, GoodsDetailNewActivity.class, bundle);
    }

    /**
     * These adapter callbacks need no action on this screen.
     */
    @Override
    public void backFinish() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void backFinishMenu() {

    }

    /**
     * 搜索
     */
    private void getSearcheData(int limit, int offset, String storeId, String searchName) {
        // offset is a 1-based start position: 1 for a refresh, offsets * limit + 1 for load-more.
        Map<String, Object> paymap = new HashMap<>();
        paymap.put("offset", offset);
        paymap.put("limit", limit);
        paymap.put("searchName", searchName);
        paymap.put("storeId", storeId);
        // The sign is computed over the four request fields before it is added to the map, so it
        // never covers itself.
        String sign = ApiSign.getSignObject(paymap, "YOUR_SIGN_KEY");
        paymap.put("sign", sign);
        UrlUtils utils = new UrlUtils();
        String url = utils.api_index_search;

        String content = JSON.toJSONString(paymap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        // Capture the generation now so the callbacks can compare it against the current value.
        final int requestSeq = searchSeq;
        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A stale generation means the activity was destroyed; returning here
                        // keeps the code off its unbound views.
                        if (requestSeq != searchSeq) {
                            return;
                        }
                        WaitDialog.dismiss();
                        // Stops the pull-to-refresh spinner whatever the outcome.
                        swipeToLoadLayout.setRefreshing(false);
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            String result = apiBean.getRows();

                            // A refresh clears the list and the page count as soon as an OK reply
                            // arrives, before the rows are parsed, so an empty rows string leaves
                            // an empty list.
                            if (loadDataType == 1) {
                                offsets = 0;
                                mAllShopDataBeanList.clear();
                                homeGoodSecondAdapter.notifyDataSetChanged();
                            }
                            if (!StringUtils.isEmpty(result)) {
                                List<MallGoodBean> loadSecondCategoryBeanList = JSON.parseObject(result, new TypeReference<ArrayList<MallGoodBean>>() {
                                });
                                if (loadSecondCategoryBeanList != null && loadSecondCategoryBeanList.size() > 0) {
                                    // A page of fewer than 10 items is the last one: load-more
                                    // turns off and offsets stays. A full page keeps load-more on
                                    // and advances offsets, which after a refresh goes from 0 to
                                    // 1.
                                    if (loadSecondCategoryBeanList.size() < 10) {
                                        swipeTarget.loadMoreFinish(false, false);
                                    } else {
                                        swipeTarget.loadMoreFinish(false, true);
                                        offsets++;
                                    }
                                    // Type 1 replaces the shown list and type 2 appends to it.
                                    if (loadDataType == 1) {
                                        if (mAllShopDataBeanList.size() > 0) {
                                            mAllShopDataBeanList.clear();
                                        }
                                        mAllShopDataBeanList.addAll(loadSecondCategoryBeanList);
                                    } else if (loadDataType == 2) {
                                        mAllShopDataBeanList.addAll(loadSecondCategoryBeanList);
                                    }
                                    homeGoodSecondAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty page stops load-more; a refresh has already cleared the list.
                                    swipeTarget.loadMoreFinish(false, false);
                                }
                            }

                        }

                        // Runs on every current reply, whatever the status, switching between the
                        // grid and the empty panel by list size.
                        if (mAllShopDataBeanList != null && mAllShopDataBeanList.size() == 0) {
                            swipeTarget.setVisibility(View.GONE);
                            rlEmptShow.setVisibility(View.VISIBLE);
                        } else {
                            swipeTarget.setVisibility(View.VISIBLE);
                            rlEmptShow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (requestSeq != searchSeq) {
                            return;
                        }
                        WaitDialog.dismiss();
                        swipeToLoadLayout.setRefreshing(false);
                        // A failed load-more re-enables load-more; offsets did not change, so
                        // scrolling to the end retries the same start.
                        if (loadDataType == 2) {
                            swipeTarget.loadMoreFinish(false, true);
                        }
                        Toast.makeText(SearchActivity22.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts on result code 14 only when the returned extras carry SEARCH_KEY, and shows the
        // keyword in the field.
        if (resultCode == 14) {
            Bundle extras = data.getExtras();
            if (extras != null && extras.containsKey("SEARCH_KEY")) {
                String searchName = extras.getString("SEARCH_KEY");
                if (!StringUtils.isEmpty(searchName)) {
                    et_search.setText(searchName);
                    searchTextAll = searchName;
                } else {
                    et_search.setText("");
                    searchTextAll = "";
                }
                loadDataType = 1;
                // The new search runs as a refresh from item 1; offsets is reset when the reply
                // arrives.
                getSearcheData(loadLimit, 1, getStoreId(), searchTextAll);
            }
        }
    }
}
