/*
 * Shows a paged, pull-to-refresh list of return orders and lets the user open a return's detail,
 * view its logistics or cancel it. Every load goes through getMyOrders, which posts a signed JSON
 * body. On reply, the shared loadType and offset fields decide whether the rows replace the list
 * (1 for the first load or regetData, 3 for pull-to-refresh) or are appended to it (2 for
 * load-more). The same list instance is handed to the adapter, so each change is followed by
 * notifyDataSetChanged. Adapter item callbacks read that list by position, and a successful cancel
 * reloads it from offset 0.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.order;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.OrderReturnAdapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.base.SkiActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderReturnBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.LogisticsActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.refuse.OrderRefuseDetailActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 退款订单
 */
public class OrderReturnFragment
        extends BaseLazyFragment
        implements
        OrderReturnAdapter.IHomeGoodCallBack,
        OnRefreshListener {

    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;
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
    private Unbinder unbinder;
    private int limit = 10;        //每次查询条数
    private int offset = 0;       //查询开始位置
    /**
     * Selects how the next reply is merged: 1 replaces (first load or regetData), 2 appends
     * (load-more), 3 replaces (pull-to-refresh or after a cancel); an empty reply clears the list
     * in modes 1 and 3 but keeps it in mode 2.
     */
    private int loadType = 1;
    /**
     * Sent as orderState with every list request; empty until initData sets it.
     */
    private String orderState = "";
    /**
     * Same instance the adapter renders; it is cleared and refilled in place rather than
     * reassigned, so the adapter keeps seeing the current rows.
     */
    private List<OrderReturnBean> orderBeanAllList = new ArrayList<>();
    private OrderReturnAdapter orderReturnAdapter = null;
    /**
     * Set true in onAttach and read through getIsOnAttach; nothing here resets it to false.
     */
    private boolean isOnAttach = false;

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with no parent; ButterKnife then binds the annotated views from this root.
        mRootView = inflater.inflate(R.layout.module_fragmnet_order_second, null);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }


    public boolean getIsOnAttach() {
        return this.isOnAttach;
    }

    /**
     * Restarts paging from offset 0 and replaces the list (loadType 1).
     */
    public void regetData() {
        loadType = 1;
        offset = 0;
        // Because loadType is 1, an empty reply clears whatever list is currently shown.
        getMyOrders(limit, offset);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        isOnAttach = true;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                linearLayoutManager.getOrientation(),
                false);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_device_list_10dp));
        swipeTarget.addItemDecoration(itemDecoration);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(linearLayoutManager);
        // The adapter gets the shared list and this fragment as its callback, both through the
        // constructor and again through iHomeGoodCallBack.
        orderReturnAdapter = new OrderReturnAdapter(getActivity(), orderBeanAllList,
                getActivity(), this);
        swipeTarget.setAdapter(orderReturnAdapter);
        orderReturnAdapter.iHomeGoodCallBack(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeTarget.useDefaultLoadMore("没有更多订单了...");
        // Marks the list as not empty with more data available, so the first scroll to the bottom
        // can trigger onLoadMore.
        swipeTarget.loadMoreFinish(false, true);
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the current offset, which the previous non-empty reply already
                // advanced past the rows shown.
                loadType = 2;
                getMyOrders(limit, offset);
            }
        });
        tvTips.setText("暂无订单，赶紧去下单吧~");

    }

    @Override
    protected void initData() {
        // Set on every call, before the guard, so refreshes and later loads send the same state
        // codes; isLoadData from the base class limits this initial fetch to once.
        orderState = "88,99";
        if (!isLoadData) {
            isLoadData = true;
            getMyOrders(limit, offset);
        }
    }

    // 获取退货订单列表
    private void getMyOrders(int pageLimit, int pageOffset) {
        final Map<String, Object> stringMap = new HashMap<>();
        // Requires the host activity to be a MainActivity; any other host makes this cast throw
        // ClassCastException.
        stringMap.put("userCode", ((MainActivity) getActivity()).getUserCode(getClass().getName(), "getMyOrders()"));
        stringMap.put("orderState", orderState);
        stringMap.put("userType", 1);

        // limit and offset travel as strings, while userType is sent as an integer.
        stringMap.put("limit", "" + pageLimit);
        stringMap.put("offset", "" + pageOffset);

        // The signature is computed over userCode, orderState, userType, limit and offset before
        // sign itself is put into the map, so it does not cover its own value.
        stringMap.put("sign", ApiSign.getSignObject(stringMap, "SIGN_KEY_PLACEHOLDER"));
        String jsonStr = JSON.toJSONString(stringMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        String api_sopHousingOrder_heilth = new UrlUtils().api_sopHousingOrder_getReturnOrderList;
        OkGo.<String>post(api_sopHousingOrder_heilth)
                .tag(api_sopHousingOrder_heilth)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {
                        // Both indicators are stopped because the same callback serves
                        // pull-to-refresh, load-more and the plain first load.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        // ApiBean's rows field holds the list as a JSON string, which is parsed a
                        // second time below.
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String status = apiBean.getStatus();
                        if (status.equals("OK")) {
                            apiBean.getMessage();
                            String rows = apiBean.getRows();
                            // A null or empty string and the literal empty array both count as no
                            // rows.
                            if (StringUtils.isEmpty(rows) || rows.equals("[]")) {
                                if (loadType == 1 || loadType == 3) {
                                    orderBeanAllList.clear();
                                    orderReturnAdapter.notifyDataSetChanged();
                                    // Tells the load-more view there are no further pages, so
                                    // reaching the end stops requesting.
                                    swipeTarget.loadMoreFinish(false, false);
                                } else if (loadType == 2) {
                                    swipeTarget.loadMoreFinish(false, false);
                                }
                            } else {
                                List<OrderReturnBean> list = JSON.parseObject(rows, new TypeReference<List<OrderReturnBean>>() {
                                });
                                if (list != null && list.size() > 0) {
                                    // Advances by a fixed 10 rather than by list.size(): a first
                                    // page of 10 rows moves offset from 0 to 10, and a following
                                    // page of 4 rows moves it to 20 and ends paging below.
                                    offset = offset + 10;
                                    if (loadType == 1 || loadType == 3) {
                                        swipeTarget.setVisibility(View.VISIBLE);
                                        if(orderBeanAllList!=null && orderBeanAllList.size()>0){
                                            orderBeanAllList.clear();
                                        }
                                        orderBeanAllList.addAll(list);
                                    } else if (loadType == 2) {
                                        orderBeanAllList.addAll(list);
                                    }
                                    orderReturnAdapter.notifyDataSetChanged();
                                    // A full page of 10 leaves load-more on; a shorter page is
                                    // taken as the last one.
                                    if (list.size() >= 10) {
                                        swipeTarget.loadMoreFinish(false, true);
                                    } else {
                                        swipeTarget.loadMoreFinish(false, false);
                                    }
                                }
                            }
                        } else if (status.equals("ERROR")) {
                            Toasty.normal(getActivity(), apiBean.getMessage()).show();
                        }
                        // Runs after every successful HTTP reply whatever its status, so an ERROR
                        // reply with an empty list still shows the empty view.
                        if (orderBeanAllList != null && orderBeanAllList.size() == 0) {
                            swipeTarget.setVisibility(View.GONE);
                            rlEmptShow.setVisibility(View.VISIBLE);
                        } else {
                            swipeTarget.setVisibility(View.VISIBLE);
                            rlEmptShow.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {
                        // On a network failure only the indicators stop; the list, offset and
                        // empty view stay as they were.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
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
    public void onRefresh() {
        loadType = 3;
        offset = 0;
        getMyOrders(limit, offset);
    }

    @Override
    public void itemDetailOnClick(int position) {
        // position comes from the adapter and must be a valid index into orderBeanAllList; the
        // null check only guards against a null element.
        OrderReturnBean shopBean = orderBeanAllList.get(position);
        if (shopBean != null) {
            Bundle bundle = new Bundle();
            // The detail screen receives the id as an int under orderId, while the logistics
            // screen below receives it as a String together with orderIdType 1.
            bundle.putInt("orderId", shopBean.getId());
            goToActivity(getActivity(), OrderRefuseDetailActivity.class, bundle);
        } else {
            Toasty.normal(getActivity(), "订单信息为空，请重新获取！").show();
        }
    }

    @Override
    public void cancleOrderOnClick(int position) {
    }

    @Override
    public void buyOrderOnClick(int position) {
        OrderReturnBean shopBean = orderBeanAllList.get(position);
        if (shopBean != null) {
            String orderId = "" + shopBean.getId();
            if (!StringUtils.isEmpty(orderId)) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                bundle.putInt("orderIdType", 1);
                goToActivity(getActivity(), LogisticsActivity.class, bundle);
            } else {
                Toasty.normal(getActivity(), "暂时无法查询物流信息！").show();
            }
        } else {
            Toasty.normal(getActivity(), "订单信息为空，请重新获取！").show();
        }
    }

    @Override
    public void payMoneyOnClick(int position) {
    }

    @Override
    public void cancleOrdergoodOnClick(int position) {
        OrderReturnBean shopBean = orderBeanAllList.get(position);
        if (shopBean != null) {
            String orderReturnId = "" + shopBean.getId();
            if (!StringUtils.isEmpty(orderReturnId)) {
                // The row's own id is sent as the return id to cancel.
                returndCancel(orderReturnId);
            } else {
                Toasty.normal(getActivity(), "退货编号为空！").show();
            }
        } else {
            Toasty.normal(getActivity(), "订单信息为空，请重新获取！").show();
        }

    }

    // 取消退货
    public void returndCancel(String orderReturnId) {
        // Only sopOrderReturnId is signed, since sign is added after the signature is computed.
        Map<String, Object> stringMap = new HashMap<>();
        stringMap.put("sopOrderReturnId", orderReturnId);
        stringMap.put("sign", ApiSign.getSignObject(stringMap, "SIGN_KEY_PLACEHOLDER"));
        String jsonStr = JSON.toJSONString(stringMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        String api_sopHousingOrder_heilth = new UrlUtils().api_sopHousingOrder_returndCancel;
        OkGo.<String>post(api_sopHousingOrder_heilth)
                .tag(api_sopHousingOrder_heilth)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {
                        // Closes the wait dialog opened in onStart.
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            // A successful cancel reloads from the start as a refresh, so the list
                            // is replaced and an empty reply clears it.
                            loadType = 3;
                            offset = 0;
                            getMyOrders(limit, offset);
                        } else {
                            WaitDialog.dismiss();
                            // The server's message is shown in a dialog and the list is left
                            // unchanged.
                            MessageDialog.show((SkiActivity) getActivity(), "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(com.seldenix.space.zh3721.propertycollage.net.model.Response<String> response) {
                        WaitDialog.dismiss();
                        TipDialog.show((SkiActivity) getActivity(), "网络不佳！", 0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The wait dialog and both error dialogs require the host activity to be a
                        // SkiActivity.
                        WaitDialog.show((SkiActivity) getActivity(), "添加中");
                    }
                });
    }
}
