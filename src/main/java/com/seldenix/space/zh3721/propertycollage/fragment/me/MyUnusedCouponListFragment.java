/*
 * Shows the signed-in user's unused coupons in a pull-to-refresh list inside a
 * MyCouponListActivity host, which it casts to and relies on for gateway parameters, user code,
 * store id and login actions. The first lazy load, each pull-to-refresh and each load-more scroll
 * all call queryAlreadyObtainCouponList, which posts a signed gateway request and, on a usable
 * reply, refills couponBeanList in place and notifies the adapter that shares it. Otherwise it
 * shows the empty panel or a dialog. The adapter reports button taps back through rightOnClick,
 * which opens a WeChat mini program or an in-app screen, depending on the coupon's use channel and
 * applyTo value. ButterKnife binds the views in bindLayout and unbinds them in onDestroyView, so
 * response callbacks first check a bound view for null.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.me;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.seldenix.space.zh3721.propertycollage.adapter.me.MyUnusedCouponAdapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.MyUnusedCouponBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.CouponSpikeNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.MyCouponListActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 优惠券列表
 */
public class MyUnusedCouponListFragment extends BaseLazyFragment implements OnRefreshListener,  MyUnusedCouponAdapter.IAddressEditListener {

    /**
     * ButterKnife fills these view fields in bindLayout; unbinder.unbind() in onDestroyView sets
     * them back to null, so code that runs later must check them.
     */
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
    /**
     * The same list instance is handed to the adapter, so the fetch clears and refills it in place
     * rather than replacing the reference; notifyDataSetChanged then makes the adapter redraw from
     * it.
     */
    private ArrayList<MyUnusedCouponBean> couponBeanList = new ArrayList<>();
    private MyUnusedCouponAdapter couponAdapter = null;
    private int limit = 10;
    private int offset = 0;

    /**
     * Starts at 1; the load-more listener sets it to 2, and onError then also ends the load-more
     * state and re-arms the footer.
     */
    int loadType = 1;
    private String mDownLoadPath = "";
    private ArrayMap<String, Integer> lettes = new ArrayMap<>();

    /**
     * Created in initView and used by rightOnClick to send mini-program launch requests, so
     * initView must run before any coupon button can be tapped.
     */
    private IWXAPI api;

    public static MyUnusedCouponListFragment newInstance() {
        return new MyUnusedCouponListFragment();
    }

    /**
     * Pull-to-refresh callback from swipeToLoadLayout; it refetches the whole list with the same
     * request the first load uses.
     */
    @Override
    public void onRefresh() {
        queryAlreadyObtainCouponList();
    }
    /**
     * Kept from bindLayout so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with a null parent; the base class keeps the root in mRootView.
        mRootView = inflater.inflate(R.layout.fragment_coupon_list, null);
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        //分割线
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation(), false);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.divider_device_list_0dp));
        swipeTarget.addItemDecoration(decoration);

        //加载更多，自动加载
        swipeTarget.useDefaultLoadMore();
        // Tells the list it is not empty and has more to load, so reaching the bottom fires the
        // load-more listener below.
        swipeTarget.loadMoreFinish(false, true);
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadType = 2;
                // The pull-to-refresh indicator is stopped so it is not shown alongside the
                // load-more footer during the same fetch.
                swipeToLoadLayout.setRefreshing(false);
                //加载更多数据
                queryAlreadyObtainCouponList();
            }
        });
        swipeTarget.setLayoutManager(layoutManager);  // 布局管理器。

        // Passing this as the listener is how foldOnClick and rightOnClick receive item taps.
        couponAdapter = new MyUnusedCouponAdapter(getActivity(), couponBeanList, this);
        swipeTarget.setAdapter(couponAdapter); // 设置Adapter。

        swipeToLoadLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // isLoadData comes from the lazy base class; the flag makes the first fetch run only once
        // for this fragment instance, and later reloads come from refresh or load-more.
        if (!isLoadData) {
            isLoadData = true;
            queryAlreadyObtainCouponList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views; a network reply arriving after this sees swipeToLoadLayout as
        // null and returns early.
        unbinder.unbind();
    }

    /**
     * Fold taps from the adapter need no action here.
     */
    @Override
    public void foldOnClick(int position) {

    }

    /**
     * Routes a tapped coupon to where it can be used; position is taken as a valid index into
     * couponBeanList.
     */
    @Override
    public void rightOnClick(int position) {

        if (couponBeanList == null || couponBeanList.size() <= 0) {
            return;
        }

        MyUnusedCouponBean couponBean = couponBeanList.get(position);
        if(couponBean != null){
            String applyTo = couponBean.getApplyTo();
            String useChannel = couponBean.getUseChannel();

            // A use channel of "2" or "3" wins over applyTo: the mini program opens and the method
            // returns without looking at applyTo.
            if(!StringUtils.isEmpty(useChannel)) {
                if (useChannel.equals("2") || useChannel.equals("3")) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                    // The mini-program type is 0 when the app's getEnvironmental() flag is false
                    // and 2 when it is true.
                    if (!((PropertyCollageApp) getActivity().getApplicationContext()).imdata.getEnvironmental()) {
                        req.miniprogramType = 0;
                    } else {
                        req.miniprogramType = 2;
                    }

                    req.userName = "YOUR_MINI_PROGRAM_ID";
                    req.path = "pages/subPackage/mallPages/coupon/coupon";
                    api.sendReq(req);

                    return;
                }
            }

            // applyTo picks the screen: "1" main tab, "2" listed goods, "3" goods categories, "4"
            // activities; any other value or an empty applyTo opens nothing.
            if(!StringUtils.isEmpty(applyTo)) {
                //适用细则
                if(applyTo.equals("1")){
                    List<String> useStoreNo = couponBean.getUseStoreNo();

                    // Opens MainActivity on tab index 0; no store numbers are passed along.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("mainTabIndex", 0);
                    startActivity(intent);
                }else if(applyTo.equals("2")){
                    List<String> useGoodsNo = couponBean.getUseGoodsNo();

                    // Joins the goods numbers with commas, for example ["A","B","C"] becomes
                    // "A,B,C", and a single entry stays without a comma.
                    StringBuffer stringBuffer = new StringBuffer();
                    if(useGoodsNo != null && useGoodsNo.size() > 0) {
                        for (int i = 0; i < useGoodsNo.size(); i++) {
                            if (i == 0) {
                                stringBuffer.append(useGoodsNo.get(i));
                            } else {
                                stringBuffer.append("," + useGoodsNo.get(i));
                            }
                        }

                        // Two or more goods open the coupon goods list with type 2; exactly one
                        // opens that product's detail page, with the joined string being just its
                        // number; a null or empty list opens nothing.
                        if (useGoodsNo.size() > 1) {
                            Intent intent = new Intent(getActivity(), CouponSpikeNewActivity.class);
                            intent.putExtra("useGoodsNo", stringBuffer.toString());
                            intent.putExtra("useGoodsType", 2);
                            startActivity(intent);
                        }else if(useGoodsNo.size() == 1){
                            Intent intent = new Intent(getActivity(), GoodsDetailNewActivity.class);
                            intent.putExtra("isMallGood", true);
                            intent.putExtra("PRODUCT_SYSNO", stringBuffer.toString());
                            startActivity(intent);
                        }
                    }
                }else if(applyTo.equals("3")){
                    // Categories are joined the same way and sent under the "useGoodsNo" key with
                    // type 2, the same extras used for several goods.
                    List<String> useGoodsCategory = couponBean.getUseGoodsCategory();

                    StringBuffer stringBuffer = new StringBuffer();
                    if(useGoodsCategory != null && useGoodsCategory.size() > 0) {
                        for (int i = 0; i < useGoodsCategory.size(); i++) {
                            if (i == 0) {
                                stringBuffer.append(useGoodsCategory.get(i));
                            } else {
                                stringBuffer.append("," + useGoodsCategory.get(i));
                            }
                        }

                        Intent intent = new Intent(getActivity(), CouponSpikeNewActivity.class);
                        intent.putExtra("useGoodsNo", stringBuffer.toString());
                        intent.putExtra("useGoodsType", 2);
                        startActivity(intent);
                    }
                }else if(applyTo.equals("4")){
                        // Activity ids are joined with commas and sent under "useActivity" with
                        // type 4; the screen opens only when at least one id is present.
                        List<String> useActivity = couponBean.getUseActivity();

                        StringBuffer stringBuffer = new StringBuffer();

                        for (int i = 0; i < useActivity.size(); i++) {
                            if (i == 0) {
                                stringBuffer.append(useActivity.get(i));
                            } else {
                                stringBuffer.append("," + useActivity.get(i));
                            }
                        }

                        if (useActivity.size() > 0) {
                            Intent intent = new Intent(getActivity(), CouponSpikeNewActivity.class);
                            intent.putExtra("useActivity", stringBuffer.toString());
                            intent.putExtra("useGoodsType", 4);
                            startActivity(intent);
                        }
                }
            }
        }
    }
    /**
     * 我的券列表
     */
    private void  queryAlreadyObtainCouponList()
    {
        // The host must be a MyCouponListActivity, or this cast throws a ClassCastException.
        final MyCouponListActivity activity = (MyCouponListActivity)getActivity();

        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_gateway_queryAlreadyObtainCoupon;

        Map<String, Object> map = new HashMap<String, Object>();
        // Common gateway parameters go in first, then the data object, and the signature is
        // computed over everything already in the map.
        map.putAll(activity.getGatewayCommanParameter());

        JSONObject data = new JSONObject();
        data.put("businessLine", "0");//业务线
        data.put("useChannel", "0");  //使用渠道
        data.put("customerNo", activity.getUserCode(MyUnusedCouponListFragment.this.getClass().getName(),"getCusPayPw()"));//注册客户编号
        data.put("needDetail", "1");//是否获取详情
        data.put("useStatus", "0");//使用状态
        // The store id is turned into a string and sent as a one-element list.
        List<String> strings = new ArrayList<>();
        strings.add(activity.getStoreId()+"");
        data.put("storeNo", strings);//商户编号
        map.put("data", data);


        // Signing has to happen after data is put and before sign itself is added, since the
        // signature is computed from the map's contents.
        String sign = ApiSignGateway.getSignAll(map, getActivity(), 1, "");
        // The map is then turned into the request body by the host activity and posted with a
        // sys-id header and the URL as tag; onStart runs first, then onSuccess or onError.
        map.put("sign", sign);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.<String>post(url)
                .headers("sys-id", "2013"))
                .tag(url))
                .tag(url))
                .upRequestBody(activity.mapToBody(map)))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // A null view means onDestroyView has already run, so only the wait dialog
                        // is closed.
                        if (swipeToLoadLayout == null) {
                            WaitDialog.dismiss();
                            return;
                        }
                        // Both indicators are stopped whichever gesture started the fetch.
                        swipeToLoadLayout.setRefreshing(false);
                        swipeToLoadLayout.setLoadingMore(false);

                        // Any exception during parsing or view updates is caught; the wait
                        // dialog is closed and the network message is shown.
                        try {
                            // Kept in a final local so the login-expired dialog listener can clear
                            // the login state.
                            final PropertyCollageApp app = (PropertyCollageApp) getActivity().getApplicationContext();

                            GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String message = gatewayReturnBean.getMessage();
                            int code = gatewayReturnBean.getCode();
                            // Only code 2000 with status "OK" can fill the list; when the data
                            // string is empty or lacks the queryAlreadyObtainCouponRes entry, the
                            // dialog closes and the views stay as they were.
                            if (code == 2000) {
                                WaitDialog.dismiss();
                                if (gatewayReturnBean.getStatus().equals("OK")) {
                                    String cusPayOrderReq = gatewayReturnBean.getData();

                                    if (!StringUtils.isEmpty(cusPayOrderReq)) {
                                        JSONObject responseList = JSON.parseObject(cusPayOrderReq);
                                        if (responseList != null) {
                                            if (responseList.containsKey("queryAlreadyObtainCouponRes")) {
                                                String invitedList1 = responseList.getString("queryAlreadyObtainCouponRes");
                                                // An empty string or the literal "[]" counts as no
                                                // coupons and shows the empty panel with the gateway
                                                // message instead.
                                                if (!StringUtils.isEmpty(invitedList1) && !invitedList1.equals("[]")) {
                                                    List<MyUnusedCouponBean> invitedList = JSON.parseObject(invitedList1, new TypeReference<List<MyUnusedCouponBean>>() {});
                                                    if(invitedList != null && invitedList.size()>0) {
                                                        // The list is cleared before adding, so each fetch,
                                                        // including one started by load-more, replaces the
                                                        // contents instead of appending.
                                                        if (couponBeanList != null && couponBeanList.size() > 0) {
                                                            couponBeanList.clear();
                                                        }
                                                        couponBeanList.addAll(invitedList);
                                                        couponAdapter.notifyDataSetChanged();
                                                        // Marks the list as not empty with nothing more to
                                                        // load, so the load-more footer stops firing after a
                                                        // full fetch.
                                                        swipeTarget.loadMoreFinish(false, false);
                                                    }

                                                    // The list is shown even if the parsed result is
                                                    // null or empty, leaving earlier rows in place.
                                                    swipeTarget.setVisibility(View.VISIBLE);
                                                    rlEmptShow.setVisibility(View.GONE);
                                                } else {
                                                    rlEmptShow.setVisibility(View.VISIBLE);
                                                    swipeTarget.setVisibility(View.GONE);
                                                    // Appending "" turns a null message into the text
                                                    // "null".
                                                    tvTips.setText(message + "");
                                                }
                                            }
                                        }
                                    }
                                } else if (gatewayReturnBean.getStatus().equals("ERROR")) {
                                    // Other status values under code 2000 show nothing beyond
                                    // closing the wait dialog.
                                    MessageDialog.show(getActivity(), "", "\n" + message);
                                }
                            } else if (code == 99204) {
                                WaitDialog.dismiss();
                                // Login has expired: the user must confirm the dialog before the
                                // login state is cleared and a login flow starts.
                                MessageDialog.show(getActivity(), "", "\n登录已失效，请重新登录！", "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int i) {
                                                dialog.dismiss();
                                                app.imdata.setUserLoginState(false);

                                                final MyCouponListActivity activity = (MyCouponListActivity)getActivity();
                                                /**
                                                 * 登录注册使用一键登录界面
                                                 * */
                                                if (activity.isOneClickLoginEnable()) {
                                                    // One-click login is used when the host enables it;
                                                    // otherwise LoginActivity is started for a result
                                                    // with request code 15.
                                                    activity.oneClickLogin(0,1);

                                                } else {
                                                    Intent intentLogin = new Intent(getActivity(), LoginActivity.class);
                                                    startActivityForResult(intentLogin, 15);
                                                }
                                            }
                                        });
                            } else {
                                // Any other code shows the empty panel with the gateway message in
                                // place of the list.
                                WaitDialog.dismiss();
                                rlEmptShow.setVisibility(View.VISIBLE);
                                swipeTarget.setVisibility(View.GONE);
                                tvTips.setText(message + "");

                            }
                        }catch (Exception e){
                            WaitDialog.dismiss();
                            // The fragment may already be detached here, so the dialog is shown
                            // only when an activity is still attached.
                            if (getActivity() != null) {
                                MessageDialog.show(getActivity(), "",
                                        getResources().getString(R.string.poor_network));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Same early return as in onSuccess once the views are unbound.
                        if (swipeToLoadLayout == null) {
                            WaitDialog.dismiss();
                            return;
                        }
                        swipeToLoadLayout.setRefreshing(false);
                        // After a failed load-more, the footer is reset to "has more" so scrolling
                        // to the bottom tries again.
                        if (loadType == 2) {
                            swipeToLoadLayout.setLoadingMore(false);
                            swipeTarget.loadMoreFinish(false, true);
                        }
                        WaitDialog.dismiss();
                        MessageDialog.show(getActivity(), "", getResources().getString(R.string.poor_network));
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shows the modal wait dialog for the whole request; every path through
                        // onSuccess and onError dismisses it.
                        WaitDialog.show(getActivity(), "加载中");
                    }
                });
    }
}
