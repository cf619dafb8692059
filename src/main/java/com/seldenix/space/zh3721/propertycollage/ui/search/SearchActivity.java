/*
 * Shows a two-column staggered grid of goods that match a query, fetched page by page from a
 * search endpoint. Pull-down refresh, load-more and a new query returned from SearchInputActivity
 * each set loadDataType and call getSearcheData. That method signs the parameters, posts them as
 * JSON, and in its callback either replaces (type 1) or appends to (type 2) the list that backs
 * the adapter. The offsets field counts the pages received, and searchSeq marks the newest
 * replacing request so that replies from older requests, or replies arriving after destruction,
 * are dropped. The toolbar's contents are swapped for an inflated search bar whose back, shop and
 * input views drive navigation.
 */
package com.seldenix.space.zh3721.propertycollage.ui.search;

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

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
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
 * 搜索
 **/
public class SearchActivity extends NormalActivity implements OnRefreshListener, HomeGoodSecondAdapter.ButtonInterface {
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private Unbinder unbinder;
    private EditText et_search;
    private ImageView iv_serach_back, iv_goto_shop;
    private LinearLayout ll_search;
    /**
     * Handed to the adapter at construction; the callbacks change it in place and then notify the
     * adapter, so it must not be replaced by a new list object.
     */
    private List<MallGoodBean> mAllShopDataBeanList = new ArrayList<>();
    /**
     * Mode of the next request: 1 replaces the list and 2 appends a page; -1 holds only before the
     * first call. Each request copies this value when it is sent.
     */
    private int loadDataType = -1;
    /**
     * Pages received since the last replacing reply. The next offset is offsets * loadLimit + 1,
     * so 0 gives 1 and 1 gives 11.
     */
    private int offsets = 0;
    private int loadLimit = 10;
    private HomeGoodSecondAdapter homeGoodSecondAdapter = null;
    /**
     * Current query, taken from the SEARCH_KEY extra or from a later result; it is sent as
     * searchName even when empty.
     */
    private String searchTextAll = "";
    /**
     * Generation of the newest replacing request. It is bumped by each type-1 request and by
     * onDestroy, and the callbacks compare against it to ignore outdated replies.
     */
    private int searchSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_search);
        unbinder = ButterKnife.bind(this);
        // 添加到Activity堆栈中
        AppManager.getAppManager().addActivity(this);
        // With no extras or no SEARCH_KEY, the query stays empty and the first search is sent with
        // an empty name.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("SEARCH_KEY")) {
                searchTextAll = bundle.getString("SEARCH_KEY", "");
            }
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be placed into the toolbar, which is emptied of its
        // own views first.
        View view = inflater.inflate(R.layout.module_item_searche_input_et, null);

        et_search = (EditText) view.findViewById(R.id.et_search);
        iv_serach_back = (ImageView) view.findViewById(R.id.iv_serach_back);
        iv_goto_shop = (ImageView) view.findViewById(R.id.iv_goto_shop);
        if (!StringUtils.isEmpty(searchTextAll))
            et_search.setText(searchTextAll);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        Toolbar toolbar = getToolbar();
        toolbar.removeAllViews();
        toolbar.addView(view);
        int spanCount = 2;
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        swipeTarget.addItemDecoration(new GridSpacingItemDecoration(this, spanCount, 10));
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        homeGoodSecondAdapter = new HomeGoodSecondAdapter(this, SearchActivity.this, mAllShopDataBeanList, 2, this, 1);
        // Load-more starts marked as non-empty with more data, so scrolling to the end can fire
        // the listener before any reply arrives.
        swipeTarget.useGoodLoadMore();
        swipeTarget.loadMoreFinish(false, true);
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadDataType = 2;
                // Reuses the current query and the page counter; with two pages loaded, the offset
                // is 2 * 10 + 1 = 21.
                getSearcheData(loadLimit, offsets * loadLimit + 1, getStoreId(), searchTextAll);
            }
        });
        swipeTarget.setAdapter(homeGoodSecondAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
        loadDataType = 1;
        // The first load is a replacing request from offset 1, because offsets is still 0.
        getSearcheData(loadLimit, offsets * loadLimit + 1, getStoreId(), searchTextAll);
        //返回
        iv_serach_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结束Activity&从堆栈中移除
                AppManager.getAppManager().finishActivity(SearchActivity.this);
            }
        });
        iv_goto_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("mainTabIndex", 2);
                // mainTabIndex 2 selects which tab MainActivity shows.
                goToActivity(SearchActivity.this, MainActivity.class, bundle1);
            }
        });
        //搜索
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isReturn", true);
                // 14: 搜索输入页的请求码
                goToActivity(SearchActivity.this, SearchInputActivity.class, bundle, true, 14);
            }
        });


        tvTips.setText("没有相关搜索");
        initOneClick(this);

        // Paired with the unregister in onDestroy; onMainEventBus receives messages only between
        // the two calls.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Bumping the generation makes any reply still in flight fail the requestSeq check, so no
        // callback touches views after they are unbound.
        searchSeq++;
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(MainMessage mainMessage) {
        PropertyCollageApp context = (PropertyCollageApp) getApplicationContext();
        // Nothing happens for a user who is not logged in.
        if (context.imdata.getUserLoginState()) {//判断是否登录
            AddShopInfoBean shopInfoBean = context.imdata.getAddShopInfo();
            // Acts only when the stored product id is positive and the message carries add type 6;
            // all other messages are ignored.
            if (shopInfoBean != null && shopInfoBean.getProductId() > 0 && mainMessage.getAddShopType() == 6) {
                addShoppingCar(shopInfoBean.getProductId(), shopInfoBean.getAmount(), shopInfoBean.getImmediately(), shopInfoBean.getLimitAmount(), this, shopInfoBean.getActivityCode(), null, 0, true, 6);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back removes the activity through AppManager before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 结束Activity&从堆栈中移除
            AppManager.getAppManager().finishActivity(SearchActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        loadDataType = 1;
        // The request asks for offset 1 again. Together with type 1, the old results are replaced,
        // and the counter is reset to 0 only once that page arrives.
        getSearcheData(loadLimit, 1, getStoreId(), searchTextAll);
    }

    @Override
    public void onDetailsClick(int pos, String productSysNo) {
        // Opens the detail page for the tapped good, flagged as a mall good.
        Bundle bundle1 = new Bundle();
        bundle1.putString("PRODUCT_SYSNO", productSysNo);
        bundle1.putBoolean("isMallGood", true);
        goToActivity(SearchActivity.this, GoodsDetailNewActivity.class, bundle1);
    }

    private void getSearcheData(final int limit, final int offset, final String storeid, final String searchName) {
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("offset", offset);
        paramsMap.put("limit", limit);
        paramsMap.put("searchName", searchName);
        paramsMap.put("storeId", storeid);

        // The signature covers offset, limit, searchName and storeId; sign is added afterwards, so
        // it is not part of its own input.
        String sign = ApiSign.getSignObject(paramsMap, "SIGN_KEY_PLACEHOLDER");
        paramsMap.put("sign", sign);

        String url = new UrlUtils().api_index_search;
        String jsonContent = JSON.toJSONString(paramsMap);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonContent);
        // Capturing the type here keeps the callback's choice fixed even if loadDataType changes
        // while the request is pending.
        final int requestType = loadDataType;
        // Only replacing requests start a new generation. For example, with searchSeq at 4, a
        // load-more is sent with 4; if a refresh then raises it to 5, the load-more reply no
        // longer matches and is ignored.
        final int requestSeq = requestType == 1 ? ++searchSeq : searchSeq;

        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (requestSeq != searchSeq) {
                            return;
                        }
                        // The spinner is stopped only for replies that pass the generation check.
                        swipeToLoadLayout.setRefreshing(false);
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        // Only an OK status changes the list; any other status leaves it unchanged
                        // but still runs the empty-state check below.
                        if (apiBean.getStatus().equals("OK")) {
                            String rows = apiBean.getRows();
                            int totalCount = apiBean.getTotal();
                            if (requestType == 1) {
                                // The reset happens only when the replacing reply arrives, so a
                                // failed refresh keeps the old results and page count.
                                offsets = 0;
                                mAllShopDataBeanList.clear();
                                homeGoodSecondAdapter.notifyDataSetChanged();
                            }
                            if (!StringUtils.isEmpty(rows)) {
                                List<MallGoodBean> hotBeans = JSON.parseObject(rows, new TypeReference<ArrayList<MallGoodBean>>() {
                                });
                                if (hotBeans != null && hotBeans.size() > 0) {
                                    // More pages are offered, and the counter advances, only when
                                    // the server's total is above 2. For example, a total of 35
                                    // keeps load-more on and a total of 2 turns it off.
                                    if (totalCount > 0 && totalCount > 2 * 1) {
                                        swipeTarget.loadMoreFinish(false, true);
                                        offsets++;
                                    } else {
                                        swipeTarget.loadMoreFinish(false, false);
                                    }

                                    // A refresh or new search (type 1) emptied the list above,
                                    // load-more (type 2) keeps it, so the page is appended either way.
                                    mAllShopDataBeanList.addAll(hotBeans);
                                    homeGoodSecondAdapter.notifyDataSetChanged();
                                } else {
                                    // An empty or unparsable page, like missing rows below, marks
                                    // the end of the data.
                                    swipeTarget.loadMoreFinish(false, false);
                                }
                            } else {
                                swipeTarget.loadMoreFinish(false, false);
                            }
                        }
                        // Switches between the grid and the empty view, whose tip text was set in
                        // onCreate; this runs after every current reply, including one with a
                        // non-OK status.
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
                        swipeToLoadLayout.setRefreshing(false);
                        // A failed load-more is reopened with more data still flagged so it can be
                        // retried; a failed replace keeps the old list and changes nothing else.
                        if (requestType == 2) {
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * These ButtonInterface callbacks have empty bodies, so those adapter events cause no change
     * on this screen.
     */
    @Override
    public void backFinish() {

    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 14 is handled, and only when the returned extras contain SEARCH_KEY;
        // otherwise the current results stay.
        if (resultCode == 14) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("SEARCH_KEY")) {
                String searchName = bundle.getString("SEARCH_KEY");
                if (!StringUtils.isEmpty(searchName)) {
                    et_search.setText(searchName);
                    searchTextAll = searchName;
                } else {
                    et_search.setText("");
                    searchTextAll = "";
                }
                loadDataType = 1;
                // Starts again from offset 1 as a replacing request, bumping searchSeq so that
                // replies to the previous query are dropped.
                getSearcheData(loadLimit, 1, getStoreId(), searchTextAll);
            }
        }
    }
}
