/*
 * Shows one tab of an offline activity's goods as a two-column staggered grid, with
 * pull-to-refresh and scroll-to-bottom paging, and on tab 0 only a header grid of recommended
 * products. Every load goes through getMyOrders. It posts a signed JSON request built from the
 * host OffLineActivity's store id and search text plus this tab's category and activity code, then
 * merges the reply into lists the adapters already hold. loadType is set just before each call and
 * tells the reply handler whether to replace the goods (1 or 3) or append to them (2). offset
 * moves forward only when a page comes back non-empty. The host activity must be an
 * OffLineActivity, since it is cast to that type for its handler, store id and search name.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.offlineactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.offlineactivity.OfflineActivityGoodAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.offlineactivity.OfflineActivityTopAdapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.base.SkiActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.offlineactivity.CommendProductBean;
import com.seldenix.space.zh3721.propertycollage.bean.offlineactivity.OffLineGoodBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.activity.OffLineActivity;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.GridSpacingItemOfflineActivityDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements ButtonInterface so the goods adapter can report item taps back here, and
 * OnRefreshListener for the pull-down gesture of swipeToLoadLayout.
 */
public class OfflineActivityFragment extends BaseLazyFragment implements OfflineActivityGoodAdapter.ButtonInterface, OnRefreshListener {

    private Unbinder unbinder;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private GridViewForScrollView gvOfflineTop;
    private LinearLayout llOtherInfo;
    private LinearLayout ll_zhanwei;
    private LinearLayout ll_tip_good_title;


    /**
     * Page size sent with each request. The reply handler separately uses the number 10, both to
     * advance offset and to decide whether another page may exist.
     */
    private int limit = 10;
    /**
     * Start index of the next page to fetch. regetData and onRefresh reset it to 0, and it rises
     * by 10 after each non-empty page.
     */
    private int offset = 0;
    /**
     * Tells the shared reply handler how to merge the next reply: 1 for a first or re-requested
     * load, 2 for load more, 3 for pull-to-refresh or after a cancel. Types 1 and 3 replace the
     * goods; type 2 appends.
     */
    private int loadType = 1;
    /**
     * The goods adapter is built on this same list, so the list is changed in place and followed
     * by notifyDataSetChanged rather than being replaced.
     */
    private List<OffLineGoodBean> orderBeanAllList = new ArrayList<>();
    private OfflineActivityGoodAdapter offlineActivityGoodAdapter = null;
    //分页侧边栏
    private int tabNumber = 0;

    //顶部商品列表
    private OfflineActivityTopAdapter offlineActivityTopAdapter = null;
    /**
     * Shared the same way with the header adapter. On tabs other than 0 no header adapter exists,
     * so this list is never filled there.
     */
    private List<CommendProductBean> offlineActivityTopBeanAllList = new ArrayList<>();

    /**
     * Set once onAttach has run; nothing here sets it back to false.
     */
    private boolean isOnAttach = false;
    //详细分类ID
    private String categoryId = "";
    //活动列表ID
    private String activityCode = "";
    //商品名称
    private String productName = "";

    /**
     * The three values are copied back into fields in onAttach; tabNumber 0 is the tab that gets
     * the recommended-products header.
     */
    public static OfflineActivityFragment newInstance(int tabNumber,String categoryId,String activityCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("tabNumber",tabNumber);
        bundle.putString("categoryId",categoryId);
        bundle.putString("activityCode",activityCode);
        final OfflineActivityFragment infoFragment = new OfflineActivityFragment();
        infoFragment.setArguments(bundle);
        return infoFragment;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fg_offline_activity,null);
        // Binding needs the inflated root, and swipeTarget must be bound before the header can be
        // added to it below.
        unbinder = ButterKnife.bind(this, mRootView);
        // tabNumber was copied from the arguments in onAttach, which Android runs before a
        // fragment creates its view, so this choice sees the real tab.
        if (tabNumber == 0){
            // Clears recommended items left from an earlier view of this same fragment instance,
            // because the new header adapter starts from this list.
            if (offlineActivityTopBeanAllList.size() > 0){
                offlineActivityTopBeanAllList.clear();
            }
            //添加头布局
            View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_offline_activity_header, null);
            swipeTarget.addHeaderView(headerView);
            gvOfflineTop = headerView.findViewById(R.id.gv_offline_top);
            llOtherInfo = headerView.findViewById(R.id.ll_other_info);
            ll_zhanwei = headerView.findViewById(R.id.ll_zhanwei);
            ll_tip_good_title = headerView.findViewById(R.id.ll_tip_good_title);

            OffLineActivity offlineActivity = (OffLineActivity)getActivity();
            gvOfflineTop.setVisibility(View.VISIBLE);
            offlineActivityTopAdapter = new OfflineActivityTopAdapter(getActivity(),(OffLineActivity)getActivity(),offlineActivityTopBeanAllList,offlineActivity.getHander());
            gvOfflineTop.setAdapter(offlineActivityTopAdapter);
        }

        return mRootView;
    }

    public boolean getIsOnAttach(){
        return isOnAttach;
    }

    /**
     * Restarts from the first page as a type 1 load. If that page comes back non-empty, the reply
     * handler then sets offset to 10.
     */
    public void regetData(){
        loadType = 1;
        offset = 0;
        getMyOrders(limit, 0);
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        isOnAttach = true;
        Bundle bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("tabNumber")) {
            tabNumber = bundle.getInt("tabNumber",0);
        }

        if (bundle != null && bundle.containsKey("categoryId")) {
            categoryId = bundle.getString("categoryId");
        }

        if (bundle != null && bundle.containsKey("activityCode")) {
            activityCode = bundle.getString("activityCode");
        }
    }

    @Override
    public void initView() {
        final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // Two columns with a spacing of 10, and the tab number is passed in as well.
        GridSpacingItemOfflineActivityDecoration gridSpacingItemOfflineActivityDecoration = new GridSpacingItemOfflineActivityDecoration(getContext(),2,
                10, tabNumber);
        swipeTarget.addItemDecoration(gridSpacingItemOfflineActivityDecoration);
        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        swipeTarget.setItemAnimator(null);
        swipeTarget.setLayoutManager(staggeredGridLayoutManager);//设置布局管理器
        //当子项的宽高设置到固定值时，可以提升性能
        int cardWidth = getResources().getDisplayMetrics().widthPixels - (int)TDevice.dipToPx(getResources(), 30);
        int itemWidth = cardWidth / 2;
        swipeTarget.setHasFixedSize(true);
        OffLineActivity offlineActivity = (OffLineActivity)getActivity();

        offlineActivityGoodAdapter = new OfflineActivityGoodAdapter(itemWidth,getActivity(),orderBeanAllList,(OffLineActivity)getActivity(),offlineActivity.getHander(),tabNumber,this);
        swipeTarget.setAdapter(offlineActivityGoodAdapter);

        swipeToLoadLayout.setOnRefreshListener(this);

        // Marks the list as non-empty with more to load before any data arrives, so reaching the
        // bottom can already trigger onLoadMore.
        swipeTarget.useDefaultLoadMore("~更多商品上架中~");
        swipeTarget.loadMoreFinish(false, true);

        //滚动至底部加载更多
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Requests the page that starts at the current offset, and the reply is appended
                // because loadType is 2.
                loadType = 2;
                getMyOrders(limit,offset);
            }
        });

        tvTips.setText("没有相关的搜索");
    }

    @Override
    protected void initData() {
        // isLoadData guards against repeat calls, so only the first initData call of this instance
        // fetches the first page.
        if (!isLoadData) {
            isLoadData = true;
            getMyOrders(limit, offset);
        }
    }

    /**
     * Called with offset for load more and with 0 for every reload. The offset field itself
     * changes only in the reply handler.
     */
    private void getMyOrders(final int limitNum,final int offsetNum) {
        Map<String, Object> map = new HashMap<>();
        map.put("storeId",((OffLineActivity)getActivity()).getStoreId());
        map.put("activityCode",activityCode);
        if (!StringUtils.isEmpty(categoryId)){
            map.put("categoryId",categoryId);
        }
        // The search text is read from the host on every call, so a changed search takes effect on
        // the next load or refresh.
        productName = ((OffLineActivity)getActivity()).getSearcheName();
        if (!StringUtils.isEmpty(productName)){
            map.put("productName",productName);
        }
        // limit and offset are sent as strings, not numbers.
        map.put("limit",""+limitNum);
        map.put("offset",""+offsetNum);
        // The signature is computed over every parameter put before this line. A parameter added
        // after it would not be covered by the sign, so new parameters must go above.
        map.put("sign", ApiSign.getSignObject(map, "3721zhkj"));
        String json = JSON.toJSONString(map);
        // 创建一个RequestBody(参数1：数据类型 参数2传递的json串)
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils = new UrlUtils();
        final String apiCusHousingOffLineActivity = urlUtils.apiCusHousingOffLineActivity;
        // The request is tagged with its URL.
        PostRequest postRequest = OkGo.<String>post(apiCusHousingOffLineActivity)
                .tag(apiCusHousingOffLineActivity)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are stopped before parsing starts, so they end even when parsing
                // throws.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                try {
                    ApiBean bean = JSON.parseObject(response.body(), ApiBean.class);
                    String status = bean.getStatus();
                    if (status.equals("OK")) {
                        String message = bean.getMessage();
                        if (!StringUtils.isEmpty(message)){
                            // On an OK status, message carries a JSON object string that may hold
                            // commendProductList and categoryProductList. An empty message leaves
                            // both lists as they were.
                            JSONObject jsonObjectData = JSONObject.parseObject(message);

                            // The recommended list is replaced only when the key is present and
                            // its value is non-empty. Otherwise the previous items stay. Only tab 0
                            // has the header (and its adapter), so other tabs skip it.
                            if (jsonObjectData != null && jsonObjectData.containsKey("commendProductList") && offlineActivityTopAdapter != null){
                                String commendProductList = jsonObjectData.getString("commendProductList");
                                if (!StringUtils.isEmpty(commendProductList)){
                                    List<CommendProductBean> commendProductBeanList = JSON.parseObject(commendProductList, new TypeReference<List<CommendProductBean>>() {});
                                    if (offlineActivityTopBeanAllList != null && offlineActivityTopBeanAllList.size() > 0){
                                        offlineActivityTopBeanAllList.clear();
                                    }
                                    if (commendProductBeanList != null && commendProductBeanList.size() > 0){
                                        offlineActivityTopBeanAllList.addAll(commendProductBeanList);
                                    }
                                    // With no recommended items, the info block is collapsed to
                                    // height 0 and hidden, and the placeholder is shown in its
                                    // place.
                                    if (offlineActivityTopBeanAllList.size() > 0){
                                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        llOtherInfo.setLayoutParams(linearParams);
                                        llOtherInfo.setVisibility(View.VISIBLE);
                                        ll_zhanwei.setVisibility(View.GONE);
                                    }else {
                                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                                        llOtherInfo.setLayoutParams(linearParams);
                                        llOtherInfo.setVisibility(View.GONE);
                                        ll_zhanwei.setVisibility(View.VISIBLE);
                                    }
                                    offlineActivityTopAdapter.notifyDataSetChanged();
                                }
                            }

                            if (jsonObjectData != null && jsonObjectData.containsKey("categoryProductList")){
                                String categoryProductList = jsonObjectData.getString("categoryProductList");
                                if (!StringUtils.isEmpty(categoryProductList)){
                                    List<OffLineGoodBean> commendProductBeanList = JSON.parseObject(categoryProductList, new TypeReference<List<OffLineGoodBean>>() {});
                                    if (commendProductBeanList != null && commendProductBeanList.size() > 0){
                                        // Advances by one page. For example, offset 0 becomes 10
                                        // after the first page, and a load more then asks for
                                        // offset 10.
                                        offset = offset + 10;
                                        // A type 1 or 3 load replaces every item with this page.
                                        if (loadType == 1 || loadType == 3){
                                            swipeTarget.setVisibility(View.VISIBLE);
                                            //刷新
                                            if (orderBeanAllList != null && orderBeanAllList.size() > 0){
                                                orderBeanAllList.clear();
                                            }
                                            orderBeanAllList.addAll(commendProductBeanList);
                                        }else if (loadType == 2){
                                            //加载更多
                                            orderBeanAllList.addAll(commendProductBeanList);
                                        }
                                        offlineActivityGoodAdapter.notifyDataSetChanged();
                                        // A page of 10 or more keeps load more on. For example,
                                        // with 10 goods, then 4: the first page leaves load more
                                        // on, and the second is appended, moves offset to 20 and
                                        // turns load more off.
                                        if (commendProductBeanList.size() >= 10){
                                            swipeTarget.loadMoreFinish(false, true);
                                        }else {
                                            swipeTarget.loadMoreFinish(false, false);
                                        }
                                    }else {
                                        //刷新
                                        if (loadType == 1 || loadType == 3){
                                            // An empty page on a reload clears the goods. On load
                                            // more, the items stay and only further loading is
                                            // switched off.
                                            orderBeanAllList.clear();
                                            //刷新后无数据
                                            offlineActivityGoodAdapter.notifyDataSetChanged();
                                            swipeTarget.loadMoreFinish(false, false);
                                        }else if (loadType == 2){
                                            //加载更多 无数据
                                            swipeTarget.loadMoreFinish(false, false);
                                        }
                                    }
                                }else {
                                    //刷新
                                    if (loadType == 1 || loadType == 3){
                                        // An empty categoryProductList value is handled the same
                                        // as an empty page.
                                        orderBeanAllList.clear();
                                        //刷新后无数据
                                        offlineActivityGoodAdapter.notifyDataSetChanged();
                                        swipeTarget.loadMoreFinish(false, false);
                                    }else if (loadType == 2){
                                        //加载更多 无数据
                                        swipeTarget.loadMoreFinish(false, false);
                                    }
                                }
                            }else {
                                //刷新
                                if (loadType == 1 || loadType == 3){
                                    // A reply without categoryProductList is handled the same way
                                    // too.
                                    orderBeanAllList.clear();
                                    //刷新后无数据
                                    offlineActivityGoodAdapter.notifyDataSetChanged();
                                    swipeTarget.loadMoreFinish(false, false);
                                }else if (loadType == 2){
                                    //加载更多 无数据
                                    swipeTarget.loadMoreFinish(false, false);
                                }
                            }
                        }
                    } else if (status.equals("ERROR")) {
                        // An ERROR status shows the server's message. Any other status leaves the
                        // lists alone, and only the visibility checks below run.
                        MessageDialog.show((SkiActivity) getActivity(), "", "\n" + bean.getMessage());
                    }

                    // The empty view replaces the list only when both lists are empty. On tabs
                    // other than 0 the top list is always empty, so the goods alone decide.
                    if (orderBeanAllList != null && orderBeanAllList.size() == 0 && offlineActivityTopBeanAllList != null && offlineActivityTopBeanAllList.size() == 0){
                        swipeTarget.setVisibility(View.GONE);
                        rlEmptShow.setVisibility(View.VISIBLE);
                    }else {
                        swipeTarget.setVisibility(View.VISIBLE);
                        rlEmptShow.setVisibility(View.GONE);
                    }

                    // The goods title in the header (tab 0 only) is hidden while there are no goods.
                    if (ll_tip_good_title == null){
                    }else if (orderBeanAllList != null && orderBeanAllList.size() == 0){
                        ll_tip_good_title.setVisibility(View.GONE);
                    }else {
                        ll_tip_good_title.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // The tip is shown only while the fragment is still attached to an activity.
                    if (getActivity() != null) {
                        TipDialog.show((SkiActivity) getActivity(), "网络不佳！", 0);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On a network error the lists and the offset are left unchanged; a failed next
                // page can be asked for again.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                if (loadType == 2) {
                    swipeTarget.loadMoreFinish(false, true);
                }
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

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from the first page as a type 3 load.
        loadType = 3;
        offset = 0;
        getMyOrders(limit,0);
    }

    /**
     * 用户取消申请退货
     */
    public void returndCancel(String sopOrderReturnId) {
        // Posts only the signed return id, and a wait dialog covers the request from start to
        // reply.
        Map<String, Object> map = new HashMap<>();
        map.put("sopOrderReturnId", sopOrderReturnId);
        // Signed the same way as getMyOrders, so every parameter must be in the map before this
        // line.
        map.put("sign", ApiSign.getSignObject(map, "3721zhkj"));
        String json = JSON.toJSONString(map);
        // 创建一个RequestBody(参数1：数据类型 参数2传递的json串)
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils = new UrlUtils();
        final String api_sopHousingOrder_returndCancel = urlUtils.api_sopHousingOrder_returndCancel;
        PostRequest postRequest = OkGo.<String>post(api_sopHousingOrder_returndCancel)
                .tag(api_sopHousingOrder_returndCancel)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean bean = JSON.parseObject(response.body(), ApiBean.class);
                String status = bean.getStatus();
                // On success the goods reload from the first page as a refresh. Otherwise the
                // server's message is shown.
                if (status.equals("OK")) {
                    //已取消
                    loadType = 3;
                    offset = 0;
                    getMyOrders(limit, 0);
                } else {
                    WaitDialog.dismiss();
                    MessageDialog.show((SkiActivity) getActivity(), "", "\n" + bean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                TipDialog.show((SkiActivity) getActivity(), "网络不佳！", 0);
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The wait dialog shown here is dismissed in both the success and the error
                // handler.
                WaitDialog.show((SkiActivity) getActivity(), "添加中");
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    @Override
    public void onDetailsClick(int position) {
        // position indexes orderBeanAllList, so it must be within the list the adapter was last
        // notified about.
        OffLineGoodBean offLineGoodBean = orderBeanAllList.get(position);
        Bundle bundle = new Bundle();
        if (offLineGoodBean != null){
            bundle.putString("ACTIVITY_CODE",offLineGoodBean.getActivityCode());
        }
        // The product id is passed to the detail screen as a string.
        bundle.putString("PRODUCT_SYSNO",""+offLineGoodBean.getProductId());
        goToActivity(getActivity(), GoodsDetailNewActivity.class, bundle);
    }
}
