/*
 * Shows one tab of a paged order list fetched by a signed JSON POST, and carries out the per-order
 * actions the adapter reports back. onAttach fixes tabNo and the orderState filter from the
 * arguments, initView wires the list, adapter, pull-to-refresh and load-more, and initData loads
 * the first page or reloads when the app-wide refresh flag for this tab is set. Each reload path
 * sets offset and loadType before calling getMyOrders, whose callback reads loadType to replace or
 * append orderBeanAllList, the list the adapter was built on.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.OrderSecondAdapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.BaseLazyFragment;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.PayResult;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderDetailActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.ShowQrCodeDialog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/*
 * 订单列表界面2子fragment
 */
public class OrderSecondFragment extends BaseLazyFragment implements OrderSecondAdapter.IHomeGoodCallBack, OnRefreshListener {
    private Unbinder unbinder;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @BindView(R.id.rl_empt_show)
    RelativeLayout rlEmptShow;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @BindView(R.id.ivSpeed)
    ImageView ivSpeed;

    @BindView(R.id.ivRefresh)
    ImageView ivRefresh;

    /**
     * Index of this tab, read from the arguments in onAttach; it selects orderState, is handed to
     * the adapter, and keys the per-tab refresh flag that initData reads and clears.
     */
    private int tabNo=0;

    /**
     * Page size sent with every list request; the success callback advances offset by a literal
     * 10, so this value and that step must stay equal for pages to line up.
     */
    private int limit = 10;
    /**
     * Start row of the next page, reset to 0 by every reload path and advanced by 10 after each
     * non-empty page, e.g. 0, then 10, then 20 across two load-more scrolls.
     */
    private int offset = 0;
    /**
     * How the next list response is applied: 1 and 3 replace the list (plain reload and pull
     * refresh), 2 appends (load-more); the callback treats 1 and 3 alike.
     */
    private int loadType = 1;

    /**
     * Comma-separated state filter sent with the list request; an empty value leaves the key out
     * of the request entirely.
     */
    private String orderState="";

    /**
     * Same instance the adapter is constructed with in initView; it is cleared and refilled in
     * place and followed by notifyDataSetChanged, so replacing the reference would detach it from
     * the adapter.
     */
    private List<OrderBean> orderBeanAllList=new ArrayList<>();

    private OrderSecondAdapter orderSecondAdapter=null;

    /**
     * Message what value that OrderHandler treats as a payment result.
     */
    private final int SDK_PAY_FLAG = 1;

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the fragment, so
     * messages run there.
     */
    private OrderHandler orderHandler=new OrderHandler();

    private boolean isOnAttach = false;

    /**
     * Adapter callback for an order row's button; the action is chosen by comparing the button's
     * label text, so these strings must match the adapter's labels exactly, and an empty or
     * unmatched label does nothing.
     */
    @Override
    public void buttonOperate(int pos, String stateNo) {
        // get throws if pos is outside the list; the null check only guards null elements.
        final OrderBean orderBean=orderBeanAllList.get(pos);
        if(orderBean==null){
            return;
        }

        if(!StringUtils.isEmpty(stateNo)) {
            if(stateNo.equals("查看提货码")){
                showTiShiDialog(orderBean);
            }else if(stateNo.equals("取消订单")){
                MainActivity mainActivity = (MainActivity) getActivity();
            }else if(stateNo.equals("去支付")){
                showPayMethod(orderBean);
            }else if(stateNo.equals("确认收货")){
                // The group id is turned into a string by concatenation and sent as the orderId
                // field.
                confirmReceipt(orderBean.getOrderGroupId()+"");
            }else if(stateNo.equals("再次购买")){
            }
        }
    }

    /**
     * Opens the detail screen for the first housing order in the group, passing its id as
     * "orderId"; a group with no housing orders opens nothing.
     */
    @Override
    public void gotoDetailed(int pos) {
        final OrderBean orderBean=orderBeanAllList.get(pos);
        if(orderBean==null){
            return;
        }

        List<OrderBean.SopHousingOrderListBean> sopHousingOrderListBeanList=orderBean.getSopHousingOrderList();
        if(sopHousingOrderListBeanList!=null && sopHousingOrderListBeanList.size()>0){
            OrderBean.SopHousingOrderListBean sopHousingOrderListBean=sopHousingOrderListBeanList.get(0);
            Bundle bundle=new Bundle();
            bundle.putInt("orderId",sopHousingOrderListBean.getId());
            goToActivity(getActivity(), OrderDetailActivity.class,bundle);
        }

    }

    /**
     * Passes the group id, this tab's state filter and the group's type so the list screen can
     * show the orders inside one group.
     */
    @Override
    public void gotoOrderList(int pos) {
        final OrderBean orderBean=orderBeanAllList.get(pos);
        Bundle bundle=new Bundle();
        bundle.putInt("orderGroupId",orderBean.getOrderGroupId());
        bundle.putString("orderState",orderState);
        bundle.putInt("orderType",orderBean.getType());
        goToActivity(getActivity(), OrderListActivity.class,bundle);
    }

    /**
     * Sets the flag and returns true every time it is called.
     */
    public boolean isOnAttach() {
        isOnAttach = true;
        return true;
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.module_fragmnet_order_second, null);
        // Binding has to happen here, before initView, because initView dereferences the bound
        // views.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void initView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The divider reads the manager's orientation before setOrientation runs;
        // LinearLayoutManager starts vertical, so both agree.
        final DividerItemDecoration divider = new DividerItemDecoration(getActivity(),layoutManager.getOrientation(),false);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divider_device_list_10dp));
        swipeTarget.addItemDecoration(divider);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        swipeTarget.setLayoutManager(layoutManager);
        // The adapter receives orderBeanAllList itself, which is why the fetch callback edits that
        // list in place.
        orderSecondAdapter=new OrderSecondAdapter(getActivity(),orderBeanAllList,this.getActivity(),this,tabNo);
        swipeTarget.setAdapter(orderSecondAdapter);
        orderSecondAdapter.iHomeGoodCallBack(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeTarget.useDefaultLoadMore("没有更多订单了...");
        // Enables load-more from the start (data not empty, more available); the fetch callback
        // later passes false for "more" once a page comes back short or empty.
        swipeTarget.loadMoreFinish(false,true);
        swipeTarget.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Marks the response for appending; offset was already advanced by the previous
                // successful page, so this requests the following one.
                loadType = 2;
                getMyOrders(limit, offset, orderState);
            }
        });
        tvTips.setText("暂无订单，赶紧去下单吧~");
    }

    @Override
    protected void initData() {
        // The application object carries imdata, which stores a refresh flag per tab that other
        // screens can set.
        PropertyCollageApp propertyCollageApp=(PropertyCollageApp)getActivity().getApplicationContext();
        // isLoadData comes from the base class; the first visit loads page one with whatever
        // loadType holds, which starts at 1.
        if (!isLoadData) {
            isLoadData = true;
            offset=0;
            // Clearing the flag here stops the next visit from reloading again.
            propertyCollageApp.imdata.setOrderDataRefresh(tabNo,false);
            getMyOrders(limit,offset,orderState);
        }else{
            // Later visits reload only when something raised this tab's flag, such as OrderHandler
            // after a successful payment, which raises tabs 0 and 1.
            if(propertyCollageApp.imdata.getOrderDataRefresh(tabNo)){
                loadType = 1;
                offset=0;
                propertyCollageApp.imdata.setOrderDataRefresh(tabNo,false);
                getMyOrders(limit,offset,orderState);
            }
        }
    }

    /*
     * 获取我的订单列表
     */
    private void getMyOrders(int limit,final int offset,final String orderState) {

        // The offset parameter shadows the field, so the callback writes the field through
        // OrderSecondFragment.this to advance paging.
        Map<String,Object> objectMap=new HashMap<>();
        final MainActivity mainActivity = (MainActivity) getActivity();
        // getActivity returns null once the fragment is detached, so the request is skipped then;
        // a host that is not MainActivity would fail the cast above.
        if(mainActivity==null){
            return;
        }
        objectMap.put("userCode",mainActivity.getUserCode(this.getClass().getName(),"getMyOrders()"));
        if(!StringUtils.isEmpty(orderState)){
            objectMap.put("orderState",orderState);
        }
        objectMap.put("limit",""+limit);
        objectMap.put("offset",""+offset);
        // The signature covers only the keys put before this line; "sign" itself and anything
        // added afterwards are outside it.
        String sign = ApiSign.getSignObject(objectMap, "YOUR_SIGN_SECRET");
        objectMap.put("sign",sign);

        String json =JSON.toJSONString(objectMap);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils=new UrlUtils();
        final String api_sopOrderGroup_selectOrderGroupList=urlUtils.api_sopOrderGroup_selectOrderGroupList;

        // The URL doubles as the request tag, which OkGo can use to cancel all requests carrying
        // that tag.
        OkGo.<String>post(api_sopOrderGroup_selectOrderGroupList)
                .tag(api_sopOrderGroup_selectOrderGroupList)
                .upRequestBody(body)
                .execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both spinners are stopped whichever one started the request, because the same
                // callback serves refresh, reload and load-more.
                WaitDialog.dismiss();
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                ApiBean apiBean=JSON.parseObject(response.body(),ApiBean.class);
                //请求成功了
                String status=apiBean.getStatus();
                if(status.equals("OK")) {
                    String rows = apiBean.getRows();
                    // A literal "[]" is treated the same as an empty rows string.
                    if(!StringUtils.isEmpty(rows) && !rows.equals("[]")) {
                        //list不为空的时候
                        List<OrderBean> orderBeanList = JSON.parseObject(rows,new TypeReference<List<OrderBean>>(){});
                        if(orderBeanList!=null && orderBeanList.size()>0){
                            // Example: the first page is sent with offset 0 and, on rows, sets the
                            // field to 10, so the next load-more asks for rows 10 to 19.
                            OrderSecondFragment.this.offset = OrderSecondFragment.this.offset + 10;
                            // Reload and pull refresh drop the old rows before adding, and
                            // load-more appends after them.
                            if(loadType == 1 || loadType == 3){
                                //说明现在只加载第一页
                                swipeTarget.setVisibility(View.VISIBLE);
                                if(orderBeanAllList!=null && orderBeanAllList.size()>0){
                                    orderBeanAllList.clear();
                                }
                                orderBeanAllList.addAll(orderBeanList);
                            }else if(loadType == 2){
                                orderBeanAllList.addAll(orderBeanList);
                            }

                            //显示订单信息
                            orderSecondAdapter.notifyDataSetChanged();

                            // A full page keeps load-more on; a short page, e.g. 7 rows, turns it
                            // off. With exactly 10 rows left, the next load-more returns empty and
                            // the loadType 2 branch below turns it off.
                            if(orderBeanList.size()>=10) {
                                swipeTarget.loadMoreFinish(false, true);
                            }else{
                                swipeTarget.loadMoreFinish(false, false);
                            }
                        }
                    }else{
                        //list为空的时候
                        if(loadType == 1 || loadType == 3){
                            //清空所有
                            orderBeanAllList.clear();
                            orderSecondAdapter.notifyDataSetChanged();
                            swipeTarget.loadMoreFinish(false, false);
                        }else if(loadType == 2){
                            swipeTarget.loadMoreFinish(false, false);
                        }
                    }
                }else if(status.equals("ERROR")){
                    // An ERROR reply shows the server message and leaves the list and offset
                    // unchanged.
                    MessageDialog.show((AppCompatActivity)getActivity(), "", "\n" + apiBean.getMessage());
                }

                // Runs after every successful reply, including ERROR, and picks between the list
                // and the empty placeholder whose text initView set.
                if(orderBeanAllList!=null && orderBeanAllList.size()==0){
                    swipeTarget.setVisibility(View.GONE);
                    rlEmptShow.setVisibility(View.VISIBLE);
                }else{
                    swipeTarget.setVisibility(View.VISIBLE);
                    rlEmptShow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<String> response) {

                // Failures leave the list and offset alone, so retrying resends the same offset.
                swipeToLoadLayout.setRefreshing(false);
                swipeToLoadLayout.setLoadingMore(false);
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The wait dialog opened here is closed in onSuccess or onError.
                WaitDialog.show((AppCompatActivity) OrderSecondFragment.this.getActivity(), "订单查询中");
            }

        });
    }

    /**
     * Public way to reload from page one as a plain reload.
     */
    public void regetData(){
        loadType = 1;
        offset=0;

        getMyOrders(limit, offset, orderState);
    }

    @Override
    public void onRefresh() {
        loadType = 3;
        offset=0;
        getMyOrders(limit, offset, orderState);
    }

    /**
     * The payment-method sheet; set to null when dismissed so it is not dismissed twice.
     */
    private Dialog bottomDialog=null;

    /**
     * Kept in a field so the getCodeInfo callback can fill the views of the dialog built most
     * recently.
     */
    private ShowQrCodeDialog.Builder mShowQrCodeDialogBuilder;
    private ShowQrCodeDialog showQrCodeDialog=null;

    /**
     * Shows the pickup dialog first, then getCodeInfo fills in the code and QR image; both close
     * paths restore the window brightness saved in beforeProcess.
     */
    private void showTiShiDialog(final OrderBean orderBean) {

        mShowQrCodeDialogBuilder = new ShowQrCodeDialog.Builder(getActivity());

        mShowQrCodeDialogBuilder.setPositiveButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Restores the brightness that getCodeInfo raised for scanning.
                setScreenBrightness(beforeProcess);
            }
        });

        showQrCodeDialog=mShowQrCodeDialogBuilder.create();

        showQrCodeDialog.show();

        List<OrderBean.SopHousingOrderListBean> sopHousingOrderListBeanList=orderBean.getSopHousingOrderList();
        // Only the first housing order's id is used; with none, no request is made and the dialog
        // keeps its default contents.
        if(sopHousingOrderListBeanList!=null && sopHousingOrderListBeanList.size()>0){
            String orderId = "" + sopHousingOrderListBeanList.get(0).getId();
            getCodeInfo(orderId);
        }


        // The close icon dismisses the dialog and clears the field so a later call starts fresh.
        mShowQrCodeDialogBuilder.getIv_close().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(showQrCodeDialog!=null){
                    showQrCodeDialog.dismiss();
                    showQrCodeDialog=null;
                }

                setScreenBrightness(beforeProcess);
            }
        });

    }

    /**
     * Brightness on the 0–255 scale saved before raising it; if the dialog closes before a QR
     * image arrives, the default 100 is applied, giving 100/255 ≈ 0.39 window brightness.
     */
    private int beforeProcess=100;

    /**
     * Fetches the pickup code and QR image URL for one housing order with a signed GET, passing
     * the map as query parameters.
     */
    private void getCodeInfo(String orderId){

        Map<String,String> objectMap=new HashMap<>();
        objectMap.put("id",orderId);

        // The signature is computed over the id before "sign" is added to the same map.
        objectMap.put("sign",ApiSign.getSign(objectMap, "YOUR_SIGN_SECRET"));

        UrlUtils urlUtils=new UrlUtils();
        final String api_get_order_code=urlUtils.api_get_order_code;

        OkGo.<String>get(api_get_order_code)
                .tag(api_get_order_code)
                .params(objectMap)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        WaitDialog.dismiss();
                        ApiBean apiBean=JSON.parseObject(response.body(),ApiBean.class);
                        //请求成功了
                        String status=apiBean.getStatus();
                        // On OK, the message field carries a JSON object string; pickUpCode and
                        // qrcodeImg are each optional and handled independently.
                        if(status.equals("OK")){
                            String message  = apiBean.getMessage();
                            if(!StringUtils.isEmpty(message)) {
                                JSONObject jsonObject=JSONObject.parseObject(message);
                                if(jsonObject!=null && jsonObject.containsKey("pickUpCode")){
                                    String pickUpCode=jsonObject.getString("pickUpCode");
                                    if(!StringUtils.isEmpty(pickUpCode)){
                                        mShowQrCodeDialogBuilder.getTv_pick_code().setText("提货码 "+pickUpCode);
                                    }
                                }

                                if(jsonObject!=null && jsonObject.containsKey("qrcodeImg")) {
                                    final String qrcodeImg = jsonObject.getString("qrcodeImg");

                                    if(!StringUtils.isEmpty(qrcodeImg)) {
                                        RequestOptions options = new RequestOptions()
                                                .error(R.mipmap.default_icon_new_220)
                                                .placeholder(R.mipmap.default_icon_new_220);

                                        // Loading with the application context keeps the request
                                        // from being tied to this fragment's lifecycle; the same
                                        // icon serves as placeholder and error image.
                                        Glide.with(getActivity().getApplicationContext()).load(qrcodeImg)
                                                .apply(options)
                                                .into( mShowQrCodeDialogBuilder.getIvPic());
                                        // brighten the screen so the QR code can be scanned
                                        beforeProcess=getScreenBrightness(getActivity());
                                        // The current system value is saved just before this call,
                                        // and 255 maps to a window brightness of 1.0.
                                        setScreenBrightness(255);
                                    }
                                }
                            }
                        }else{
                            //请求失败
                            MessageDialog.show(OrderSecondFragment.this.getActivity(), "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show((AppCompatActivity) OrderSecondFragment.this.getActivity(), "加载中");
                    }
                });
    }

    /**
     * Reads the system brightness setting, normally 0–255, and returns 0 if the setting cannot be
     * found.
     */
    public static int getScreenBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        int nowBrightnessValue = 0;
        try {
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
        }
        return nowBrightnessValue;
    }

    /**
     * Changes only this window's brightness, not the system setting, by mapping 0–255 onto
     * 0.0–1.0, e.g. 128 gives about 0.502; restoring writes a fixed fraction, so the window keeps
     * an explicit override afterwards.
     */
    private void setScreenBrightness(int brightness) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();


        layoutParams.screenBrightness = brightness / 255.0f;

        getActivity().getWindow().setAttributes(layoutParams);
    }

    /**
     * Request code 13 is the one OrderHandler uses to open OrderPayResultActivity, and its extras
     * pick the main tab to show; 188 reloads as a pull refresh. The request codes are checked
     * first, so a result code of 19 arriving for 13 or 188 never reaches the last branch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode==13){
            // Without returned data nothing happens, and the checks below act on the first key
            // present.
            if(data!=null){
                Bundle bundle=data.getExtras();
                final MainActivity mainActivity = (MainActivity) getActivity();
                if(bundle!=null && bundle.containsKey("goToHome")){
                    mainActivity.setHomtTab(0);
                }else if(bundle!=null && bundle.containsKey("goToOrderToBePay")){
                    mainActivity.setHomeTab(1,1,0);
                }else if(bundle!=null && bundle.containsKey("goToOrder")){
                    mainActivity.setHomeTab(1,0,0);
                }
            }
        }else if(requestCode==188){
            // Reloads page one and replaces the list.
            loadType = 3;
            offset=0;
            getMyOrders(limit, offset, orderState);
        }else if(resultCode==19){
            // Reloads page one as a plain reload.
            loadType = 1;
            offset=0;
            getMyOrders(limit, offset, orderState);
        }
    }

    /**
     * Reads the arguments before any view exists, so orderState and tabNo are ready by the time
     * initView and initData run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle=getArguments();
        if(bundle!=null && bundle.containsKey("orderState")){
            orderState=bundle.getString("orderState");
        }

        // A missing tabNo leaves the field at its initial 0.
        if(bundle!=null && bundle.containsKey("tabNo")) {
            tabNo = bundle.getInt("tabNo",0);
        }

        // each tab queries a fixed set of order states
        if(tabNo==0){
            // For tabs 0 to 3 the fixed filter below overrides any orderState argument; only
            // another tabNo, e.g. 5 with orderState "0", keeps the argument.
            orderState="";
        }else if(tabNo==1){
            orderState = "0";
        }else if(tabNo==2){
            orderState = "1,2,3,4,14,16,17";
        }else if(tabNo==3){
            orderState = "6,15";
        }
    }

    /**
     * Receives payment results (what SDK_PAY_FLAG, result map in obj, intoType in arg1,
     * orderGroupCode in the data bundle) and the what 18 that a successful cart add sends.
     */
    public class OrderHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fetched before the switch because the success branch raises the tab refresh flags.
            PropertyCollageApp propertyCollageApp=(PropertyCollageApp)getActivity().getApplicationContext();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // obj is cast unchecked, so the sender must post a Map<String,String>.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // orderGroupCode falls back to an empty string when the sender supplied none.
                    Bundle bundle=msg.getData();
                    String orderGroupCode="";
                    if(bundle!=null && bundle.containsKey("orderGroupCode")){
                        orderGroupCode=bundle.getString("orderGroupCode");
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        bundle=new Bundle();
                        // Both outcomes build the same extras and differ only in the payResult
                        // flag.
                        bundle.putInt("intoType",msg.arg1);
                        bundle.putBoolean("payResult",true);
                        bundle.putString("orderGroupCode",orderGroupCode);
                        final Intent itOrder=new Intent(getActivity(), OrderPayResultActivity.class);
                        itOrder.putExtras(bundle);
                        // The result screen opens after a 300 ms delay with request code 13, which
                        // onActivityResult handles to switch tabs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(itOrder,13);
                            }
                        }, 300);
                        // Only a success raises the refresh flags, so tabs 0 and 1 reload on their
                        // next initData.
                        propertyCollageApp.imdata.setOrderDataRefresh(0,true);
                        propertyCollageApp.imdata.setOrderDataRefresh(1,true);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        bundle=new Bundle();
                        bundle.putInt("intoType",msg.arg1);
                        bundle.putBoolean("payResult",false);
                        bundle.putString("orderGroupCode",orderGroupCode);
                        final Intent itOrder=new Intent(getActivity(), OrderPayResultActivity.class);
                        itOrder.putExtras(bundle);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(itOrder,13);
                            }
                        }, 300);
                    }
                    // Order and cart counts are refreshed after either payment outcome.
                    final MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.getOrderAndShopNumber();
                    break;
                }
                // Sent by addShoppingCar when a handler is supplied and the add succeeds.
                case 18: {
                    //刷新订单调用接口
                    final MainActivity mainActivity = (MainActivity) getActivity();
                    mainActivity.getOrderAndShopNumber();

                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Posts a one-item batch add to the cart; on OK it records the cart state, switches the main
     * tab to 2 and, if a handler was given, sends it what 18 (e.g. orderHandler, which then
     * refreshes the counts).
     */
    public void addShoppingCar(String productId,int amount,int immediately,int limitAmount,final Handler handler){
        Map<String,Object> objectMap=new HashMap<>();
        final MainActivity mainActivity = (MainActivity) getActivity();
        // The activity is captured before the request so the callback can switch tabs with it.
        objectMap.put("userCode",mainActivity.getUserCode(this.getClass().getName(),"addShoppingCar()"));

        List<Map<String,String>> itemList=new ArrayList<>();
        Map<String,String> map1=new HashMap<>();
        map1.put("amount",""+amount);
        map1.put("immediately",""+immediately);
        map1.put("limitAmount",""+limitAmount);
        map1.put("productId",productId);

        itemList.add(map1);

        objectMap.put("items",itemList);
        // The signature covers userCode and the nested items list, computed before "sign" is
        // added.
        String sign = ApiSign.getSignObject(objectMap, "YOUR_SIGN_SECRET");
        objectMap.put("sign",sign);
        String json =JSON.toJSONString(objectMap);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils=new UrlUtils();
        final String api_shoppingCart_addCartByBatch= urlUtils.api_shoppingCart_addCartByBatch;

        OkGo.<String>post(api_shoppingCart_addCartByBatch)
                .tag(api_shoppingCart_addCartByBatch)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        WaitDialog.dismiss();
                        ApiBean apiBean=JSON.parseObject(response.body(),ApiBean.class);
                        //请求成功了
                        String status=apiBean.getStatus();
                        if(status.equals("OK")){
                            PropertyCollageApp propertyCollageApp=(PropertyCollageApp)getActivity().getApplicationContext();
                            propertyCollageApp.imdata.setShoppingCartState(1);
                            mainActivity.setHomtTab(2);

                            if(handler!=null){
                                handler.sendEmptyMessage(18);
                            }


                        }else{
                            WaitDialog.dismiss();
                            MessageDialog.show((AppCompatActivity) getActivity(), "", apiBean.getMessage());

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        // A network failure shows a short tip instead of the server message.
                        TipDialog.show((AppCompatActivity)getActivity(), "网络不佳！", 1);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show((AppCompatActivity) getActivity(), "添加中");
                    }
                });
    }

    /*
     *确认收货
     * @orderId 订单Id
     */
    private void confirmReceipt(String id){
        // Asks the server to confirm receipt for one order and, on success, reloads the list.
        Map<String,Object> objectMap=new HashMap<>();

        objectMap.put("orderId",id);
        String sign=ApiSign.getSignObject(objectMap, "YOUR_SIGN_SECRET");
        objectMap.put("sign",sign);

        String json =JSON.toJSONString(objectMap);
        RequestBody body =RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils=new UrlUtils();
        final String api_sopHousingOrder_confirmReceipt=urlUtils.api_sopHousingOrder_confirmReceipt;

        OkGo.<String>post(api_sopHousingOrder_confirmReceipt)
                .tag(api_sopHousingOrder_confirmReceipt)
                .paramsObject(objectMap)
                .upRequestBody(body)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean=JSON.parseObject(response.body(),ApiBean.class);
                        //请求成功了
                        String status=apiBean.getStatus();
                        // The list reloads from page one as a pull refresh only when OK arrives
                        // with a non-empty message.
                        if(status.equals("OK")){
                            String res=apiBean.getMessage();
                            if(!StringUtils.isEmpty(res)) {
                                loadType = 3;
                                offset=0;
                                getMyOrders(limit, offset, orderState);
                            }
                        }else if(status.equals("ERROR")){
                            MessageDialog.show((AppCompatActivity)getActivity(), "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show((AppCompatActivity) getActivity(), "查询中");
                    }

                });
    }


    /**
     * Opens a bottom sheet as wide as the screen and one third of its height; it cannot be
     * cancelled by tapping outside or pressing back, so the pay button is the way to close it.
     */
    private void showPayMethod(final OrderBean orderBean) {

        bottomDialog = new Dialog(getActivity(), R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pay_method, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1920-pixel-tall display the sheet is 640 pixels high.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels/3;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);
        bottomDialog.show();

        final TextView tv_wx_pay = contentView.findViewById(R.id.tv_wx_pay);
        final TextView tv_ali_pay = contentView.findViewById(R.id.tv_ali_pay);
        Button btn_dialog_pay = contentView.findViewById(R.id.btn_dialog_pay);

        tv_wx_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tv_ali_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The pay button dismisses the sheet and clears the field so a later call builds a new
        // one.
        btn_dialog_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(bottomDialog!=null){
                    bottomDialog.dismiss();
                    bottomDialog=null;
                }
            }
        });
    }

}
