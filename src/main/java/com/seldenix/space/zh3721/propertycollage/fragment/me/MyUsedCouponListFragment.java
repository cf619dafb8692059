/*
 * Shows one tab of the user's already-claimed coupons as a pull-to-refresh list, filled from a
 * signed gateway POST. initView reads the tab number from the arguments and attaches the adapter
 * to the shared couponBeanList. initData makes the first request only once, and pull-to-refresh
 * repeats the same request for the same tab. The response callback replaces the list contents and
 * switches between the list and the empty panel; gateway code 99204 sends the user to log in. The
 * host activity must be a MyCouponListActivity, because the request and the re-login step cast to
 * it.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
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
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.me.MyUsedCouponAdapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.MyUnusedCouponBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.MyCouponListActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class MyUsedCouponListFragment extends BaseLazyFragment implements OnRefreshListener,
        MyUsedCouponAdapter.IAddressEditListener {

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;
    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;
    Unbinder unbinder;
    /**
     * The adapter is handed this same list object in initView, and the response handler clears and
     * refills it in place before notifying the adapter, so the field must never be reassigned.
     */
    private ArrayList<MyUnusedCouponBean> couponBeanList = new ArrayList<MyUnusedCouponBean>();
    private MyUsedCouponAdapter couponAdapter = null;
    private int limit = 10;
    private int offset = 0;
    /**
     * Only the load-more listener writes this, setting it to 2.
     */
    int loadType = 1;
    private String mDownLoadPath = "";

    /**
     * Defaults to 0 and is overwritten by the "tabNo" argument; the same value is sent as
     * useStatus and passed to the adapter.
     */
    private int tabNo = 0;//选项卡编号 待使用，已使用已失效
    private ArrayMap<String, Integer> lettes = new ArrayMap<String, Integer>();

    /**
     * No arguments are set here, so a fragment made only this way queries tab 0 unless the caller
     * adds a "tabNo" bundle first.
     */
    public static MyUsedCouponListFragment newInstance() {
        MyUsedCouponListFragment fragment = new MyUsedCouponListFragment();
        return fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh re-requests the whole list for the current tab, and a non-empty reply replaces
        // the shown items instead of adding to them.
        queryAlreadyObtainCouponList(tabNo);
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.fragment_coupon_list, null);
        // Binding must happen here, before initView, because initView uses the bound views right
        // away.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        Bundle bundle = getArguments();
        // The key check keeps the default 0 when the argument is absent.
        if (null != bundle && bundle.containsKey("tabNo")) {
            tabNo = bundle.getInt("tabNo", 0);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation(), false);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_device_list_0dp));
        swipeTarget.addItemDecoration(itemDecoration);
        // 使用默认的加载更多的View。
        swipeTarget.useDefaultLoadMore();

        // This sets the initial load-more state; a successful non-empty response later calls
        // loadMoreFinish(false, false).
        swipeTarget.loadMoreFinish(false, true);
        // 监听加载更多。
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more sends no request here; it only records loadType and stops any refresh
                // spinner.
                loadType = 2;
                swipeToLoadLayout.setRefreshing(false);
            }
        });
        swipeTarget.setLayoutManager(layoutManager);
        // 创建Adapter。
        couponAdapter = new MyUsedCouponAdapter(getActivity(), couponBeanList,
                MyUsedCouponListFragment.this, tabNo);
        swipeTarget.setAdapter(couponAdapter);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // isLoadData makes lazy initialisation fetch only the first time; later loads come only
        // from onRefresh.
        if (!isLoadData) {
            isLoadData = true;
            queryAlreadyObtainCouponList(tabNo);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so a network reply that arrives later finds
        // swipeToLoadLayout null, and onSuccess checks for that.
        unbinder.unbind();
    }

    @Override
    public void rightOnClick(int position) {

    }

    /**
     * 我的查询已领取的优惠券列表
     *
     * @param useStatus 优惠券使用状态
     */
    private void queryAlreadyObtainCouponList(int useStatus) {
        // Throws ClassCastException if the host activity is any other type.
        final MyCouponListActivity baseActivity = (MyCouponListActivity) getActivity();
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The common gateway parameters go in first, then data, and the signature is computed over
        // the map before "sign" is put, so sign must stay last.
        paramMap.putAll(baseActivity.getGatewayCommanParameter());
        JSONObject jsonObject = new JSONObject();
        String url = urlUtils.api_gateway_queryAlreadyObtainCoupon;
        jsonObject.put("businessLine", "0");
        jsonObject.put("useChannel", "1");
        jsonObject.put("customerNo", baseActivity.getUserCode(getClass().getName(), "getCusPayPw()"));
        jsonObject.put("useStatus", useStatus);
        List<String> list = new ArrayList<String>();
        // The store id is sent as a one-element string list, for example store 12 becomes ["12"].
        list.add(baseActivity.getStoreId() + "");
        jsonObject.put("storeNo", list);
        paramMap.put("data", jsonObject);
        // Any change to paramMap after this line would not be covered by the signature.
        String sign = ApiSignGateway.getSignAll(paramMap, getActivity(), 1, "");//生成签名
        paramMap.put("sign", sign);
        OkGo.post(url).headers("sys-id", "2013").tag(url)//
                .tag(url)//
                .upRequestBody(baseActivity.mapToBody(paramMap))//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The view has been destroyed, so only the wait dialog is closed and
                        // nothing is drawn.
                        if (swipeToLoadLayout == null) {
                            WaitDialog.dismiss();
                            return;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);
                        try {

                            final PropertyCollageApp app = ((PropertyCollageApp) getActivity().getApplicationContext());
                            // Any parse failure or null field in the block below is caught at the
                            // end and shown as the poor-network message.
                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String message = gatewayReturnBean.getMessage();
                            int code = gatewayReturnBean.getCode();
                            // Code 2000 is the success path, where the status string then picks
                            // between showing data ("OK") and showing the message in a dialog
                            // ("ERROR").
                            if (code == 2000) {
                                WaitDialog.dismiss();
                                if (gatewayReturnBean.getStatus().equals("OK")) {
                                    String data = gatewayReturnBean.getData();
                                    // Empty data, or data without queryAlreadyObtainCouponRes,
                                    // leaves the list and the empty panel as they were.
                                    if (!StringUtils.isEmpty(data)) {
                                        JSONObject jsonObject = JSON.parseObject(data);
                                        if (jsonObject != null && jsonObject.containsKey("queryAlreadyObtainCouponRes")) {
                                            String coupons = jsonObject.getString("queryAlreadyObtainCouponRes");
                                            //解析返回的优惠券列表数据
                                            if (!StringUtils.isEmpty(coupons) && !coupons.equals("[]")) {
                                                List<MyUnusedCouponBean> mList = JSON.parseObject(coupons, new TypeReference<List<MyUnusedCouponBean>>() {
                                                });
                                                // Old items are cleared only when a non-empty list
                                                // arrives; for example 3 old coupons and 5 new ones
                                                // leave 5 shown.
                                                if (mList != null && mList.size() > 0) {
                                                    if (null != couponBeanList && couponBeanList.size() > 0) {
                                                        couponBeanList.clear();
                                                    }
                                                    couponBeanList.addAll(mList);
                                                    couponAdapter.notifyDataSetChanged();
                                                    swipeTarget.loadMoreFinish(false, false);
                                                }

                                                // The list is made visible even when the parsed list
                                                // came back null or empty, in which case the
                                                // previous items stay.
                                                swipeTarget.setVisibility(View.VISIBLE);
                                                rlEmptShow.setVisibility(View.GONE);
                                            } else {
                                                swipeTarget.setVisibility(View.GONE);
                                                rlEmptShow.setVisibility(View.VISIBLE);
                                                tvTips.setText(message + "");
                                            }
                                        }
                                    }
                                } else if (gatewayReturnBean.getStatus().equals("ERROR")) {
                                    MessageDialog.show(getActivity(), "", "\n" + message);
                                }
                            } else if (code == 99204) {
                                WaitDialog.dismiss();
                                MessageDialog.show(getActivity(), "", "\n登录已失效，请重新登录！", "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                app.imdata.setUserLoginState(false);
                                                final MyCouponListActivity activity = (MyCouponListActivity) getActivity();
                                                if (activity.isOneClickLoginEnable()) {
                                                    activity.oneClickLogin(0, 1);
                                                } else {
                                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                    startActivityForResult(intent, 15);
                                                }
                                            }
                                        });
                            } else {
                                // Any other code shows the gateway message in the empty panel in
                                // place of the list.
                                WaitDialog.dismiss();
                                rlEmptShow.setVisibility(View.VISIBLE);
                                swipeTarget.setVisibility(View.GONE);
                                tvTips.setText(message + "");
                            }
                        } catch (Exception e) {
                            // Every path through onSuccess and onError closes the wait dialog
                            // opened in onStart.
                            WaitDialog.dismiss();
                            // The activity may already be gone when the reply arrives, and the
                            // dialog needs it.
                            if (getActivity() != null) {
                                MessageDialog.show(getActivity(), "",
                                        getResources().getString(R.string.poor_network));
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        // The layout is null once the view is destroyed, so it is only touched
                        // when still bound.
                        if (swipeToLoadLayout != null) {
                            swipeToLoadLayout.setRefreshing(false);
                        }
                        if (getActivity() != null) {
                            MessageDialog.show(getActivity(), "",
                                    getResources().getString(R.string.poor_network));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // A blocking wait dialog is shown for each request, whether it comes from
                        // the first load or a refresh.
                        WaitDialog.show(getActivity(), "加载中");
                    }
                });
    }

    @Override
    public void foldOnClick(int position) {

    }
}
