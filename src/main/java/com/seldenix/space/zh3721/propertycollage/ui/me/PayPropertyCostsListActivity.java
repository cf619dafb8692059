/*
 * Shows the customer's list of bound property-fee payment addresses and lets the user manage them.
 * queryCusHousingFeePayAddress fills the shared list meUserInfoBeanAllList on open, on
 * pull-to-refresh and after returning from binding or charging. Swipe-delete, default selection
 * and the charge button each act on a row by its adapter position. Those row actions are
 * cusHousingFeeControllerDelete, modifyDefaultStore and getCusPayPw. Each network call runs
 * through an OkGo StringCallback; the list calls notifyDataSetChanged after changing the list and
 * then switch between the RecyclerView and the empty view by list size.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.me.PayPropertyCostsListAdapter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.MeUserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.PayPropertyCostsBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.passward.PassWardActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.BindVillageTwoActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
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
 * The adapter reports row taps through ButtonInterface (onDetailsClick, onBinDingClick), and
 * SwipeToLoadLayout reports pull-to-refresh through onRefresh.
 */
public class PayPropertyCostsListActivity extends NormalActivity implements View.OnClickListener, PayPropertyCostsListAdapter.ButtonInterface, OnRefreshListener {

    @BindView(R.id.btn_charge_property_fee)
    Button btnChargePropertyFee;

    @BindView(R.id.swipeToLoadLayout)   //列表刷新
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    SwipeMenuRecyclerView swipeTarget;

    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.rl_empt_show)  //列表为空时
    RelativeLayout rlEmptShow;

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Starts true and is set false after a return from binding or charging and after a successful
     * delete; queryCusHousingFeePayAddress reads it, though both of its branches filter and fill
     * the list the same way.
     */
    private boolean isFristStart=true;

    /**
     * Rows are read by adapter position in every click handler, so this list must stay in the same
     * order as what the adapter shows.
     */
    private ArrayList<PayPropertyCostsBean> meUserInfoBeanAllList=new ArrayList<>();  //缴费地址列表
    private PayPropertyCostsListAdapter propertyCostsListAdapter=null;//列表适配器
    /**
     * Handed to the adapter at construction and overwritten from each successful address query
     * before the rows are rebuilt.
     */
    private int isOpenDeductHousingFee=0;//未开通:0,开通:1
    private int feePayAddressId=0;   //物业费缴费地址ID
    private int cusHousingId=0;   //客户缴费小区id
     /**
      * Binds the views, sets up the list, swipe menu and refresh listener, then starts the first
      * address query; the request is sent only after the adapter is attached, so the response
      * always has an adapter to notify.
      */
     @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.module_activity_pay_property_costs_list);
        ButterKnife.bind(PayPropertyCostsListActivity.this);
        setTitle(true,false,"绑定户号");

        //从其它页面需要：标题名称切换
        Bundle bundle = getIntent().getExtras();
        // An optional "titleName" extra replaces the default title; a missing key or an empty
        // string keeps the default.
        if(bundle!=null&&bundle.containsKey("titleName")){
            String titleName=bundle.getString("titleName");
            if(!StringUtils.isEmpty(titleName)){
                getTvTitle().setText(titleName);
            }
        }

        // This manager gives each row full width and content height; it is installed later and
        // replaces linearLayoutManager as the RecyclerView's layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override   //Item高度
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);   }};
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation(), false);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_device_list_10dp));
        swipeTarget.addItemDecoration(itemDecoration);

        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        swipeTarget.setLayoutManager(linearLayoutManager);

        swipeToLoadLayout.setOnRefreshListener(this);

        tvTips.setText("暂无充抵小区");
        // INVISIBLE rather than GONE hides the empty-state image but keeps its space in the
        // layout, so the tip text stays in place.
        ivEmpty.setVisibility(View.INVISIBLE);

        //===========列表的侧滑操作
        swipeTarget.setSwipeMenuCreator(swipeMenuCreator);//菜单
        swipeTarget.dispatchSetSelected(true);
        // Dragging a whole row is turned off; deletion goes through the right-side menu built by
        // swipeMenuCreator.
        swipeTarget.setItemViewSwipeEnabled(false);

        swipeTarget.setSwipeMenuItemClickListener(mSwipeMenuItemClickListenerGuardian);//菜单监听
        swipeTarget.setLayoutManager(layoutManager);
        // The adapter gets the shared list plus this activity as its click callback; every later
        // change to the list is followed by notifyDataSetChanged.
        propertyCostsListAdapter=new PayPropertyCostsListAdapter(this,meUserInfoBeanAllList,this,isOpenDeductHousingFee);
        swipeTarget.setAdapter(propertyCostsListAdapter);
        queryCusHousingFeePayAddress();//物业费缴费地址列表查询
        btnChargePropertyFee.setOnClickListener(this);
    }

    /**
     * The back action simply closes this screen; no result is set for the caller.
     */
    @Override
    public void backFinish() {
        PayPropertyCostsListActivity.this.finish();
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

    /**
     * 创建菜单：
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(PayPropertyCostsListActivity.this)
                        .setBackground(R.drawable.selector_red)
                        .setImage(R.mipmap.ic_action_delete)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        }
    };



    /**
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener mSwipeMenuItemClickListenerGuardian = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            // The row is read before the direction check, so adapterPosition must point into the
            // current list when the menu fires.
            PayPropertyCostsBean repository = meUserInfoBeanAllList.get(adapterPosition);
            String  id=repository.getId()+"";   //当前点击条目
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Deletion needs at least two rows: with three rows the request is sent, with
                // exactly one a toast refuses, so the list never drops to zero through this path.
                if(meUserInfoBeanAllList!=null&&meUserInfoBeanAllList.size()>1){
                    cusHousingFeeControllerDelete(id,adapterPosition);
                }else if(meUserInfoBeanAllList!=null&&meUserInfoBeanAllList.size()==1){
                    Toasty.normal(PayPropertyCostsListActivity.this,"至少有一个抵扣物业费地址", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    /**
     * The bind button opens BindVillageTwoActivity with request code 10, which onActivityResult
     * treats as a reason to reload the list.
     */
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.btn_charge_property_fee){
            Intent intent = new Intent(PayPropertyCostsListActivity.this, BindVillageTwoActivity.class);
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public void onDetailsClick(int componentNum) {
        final PayPropertyCostsBean repairStatusBean = meUserInfoBeanAllList.get(componentNum);
        String housingFeeId = repairStatusBean.getId() + "";
        String curStoreId = repairStatusBean.getStoreId() + "";
        modifyDefaultStore(curStoreId, componentNum, housingFeeId);
    }

    private int currentPos=0;
    @Override
    public void onBinDingClick(int componentNum) {
        currentPos=componentNum;
        getCusPayPw(componentNum);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10 matches the request code used when opening BindVillageTwoActivity. The list is
        // reloaded whatever the result code is, even if the user backs out without binding;
        // 100 is a charge made in PayPropertyCostsActivity.
        if (requestCode == 10 || resultCode == 100) {
            //绑定小区后刷新列表
            isFristStart = false;
            queryCusHousingFeePayAddress();
        }
    }
    /**
     * Asks the gateway for customer info to learn whether a pay password exists, then either
     * prompts to set one or opens PayPropertyCostsActivity for the row at componentNum.
     */
    private void getCusPayPw(int componentNum) {
        Map<String,Object> map = new HashMap<>();
        // The common gateway parameters go in first, then the customer code wrapped as "data"; the
        // signature is built last so getSignAll receives the map with every other key already in
        // it.
        map.putAll(getGatewayCommanParameter());

        JSONObject jsonobject = new JSONObject();
        jsonobject.put("customerCode",getUserCode(this.getClass().getName(),"getCusPayPw()"));
        map.put("data",jsonobject);

        map.put("sign", ApiSignGateway.getSignAll(map,this,2,getAuthorizationAccessToken(this.getClass().getName(),"logout()")));

        final String s = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        String  url = new UrlUtils().api_gateway_getCustomerInfo;
        // The same access token used for the signature is also sent as a header, alongside the
        // user token and a fixed sys-id header.
        PostRequest<String> postRequestAll = OkGo.<String>post(url)
                .headers("sys-id","2013")
                .headers("Authorization-accessToken",getAuthorizationAccessToken(this.getClass().getName(),"logout()"))
                .headers("user-token",getuserToken(this.getClass().getName(),"logout()"))
                .tag(url)
                .upRequestBody(body);
        postRequestAll.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                try {
                    PropertyCollageApp global = (PropertyCollageApp) getApplicationContext();
                    GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                    String message = gatewayReturnBean.getMessage();  //---------------提示信息
                    int code = gatewayReturnBean.getCode();
                    // Only code 2000 with status "OK" and a non-empty data string leads anywhere;
                    // 2000 with "ERROR" shows the message, 99204 shows the re-login prompt, and
                    // any other code shows the gateway message.
                    if (code == 2000) {
                        if (gatewayReturnBean.getStatus().equals("OK")) {
                            String data = gatewayReturnBean.getData();
                            if(!StringUtils.isEmpty(data)){
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                if (jsonObject!=null&&jsonObject.containsKey("existPayPassword")) {
                                    int  existPayPassword = jsonObject.getInteger("existPayPassword");  //0没有设置密码，需要跳转设置 1已设
                                    MeUserInfoBean meInfoBeanTemp = global.imdata.getMineInfoBean();
                                    // The flag is saved into the cached user info first, so the
                                    // locally stored state matches the server before any
                                    // navigation.
                                    meInfoBeanTemp.setIsSettingPayPw(existPayPassword);
                                    global.imdata.saveMineInfoBean(meInfoBeanTemp);

                                    // Values other than 0 and 1 fall through both branches, so the
                                    // tap does nothing further.
                                    if(existPayPassword==0){
                                        SelectDialog.show(PayPropertyCostsListActivity.this, "", "\n支付密码未设置！是否前去设置", "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {  //确定
                                                ((PropertyCollageApp) getApplicationContext()).imdata.setUserLoginState(true);
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("passwardType", 1);
                                                goToActivity(PayPropertyCostsListActivity.this, PassWardActivity.class, bundle);
                                            }
                                        }, "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                    }else if(existPayPassword==1){
                                        // The row is looked up again inside the callback, so the
                                        // list must not have shrunk below componentNum + 1 while
                                        // the request was in flight.
                                        PayPropertyCostsBean repairStatusBean = meUserInfoBeanAllList.get(componentNum);
                                        String is_custypecode =repairStatusBean.getHouseAddress();
                                        String storeName=repairStatusBean.getStoreName();
                                        String  id=repairStatusBean.getId()+"";   //当前点击条目
                                        Bundle bundle = new Bundle();
                                        bundle.putString("storeAddress",is_custypecode);
                                        bundle.putString("storeName",storeName);
                                        bundle.putString("id",id);
                                        // The row's house address, store name and id are passed as
                                        // extras, together with 100, which onActivityResult also
                                        // checks as a result code to reload the list.
                                        goToActivity(PayPropertyCostsListActivity.this, PayPropertyCostsActivity.class, bundle, true, 100);
                                    }
                                } else {
                                    // A response without existPayPassword is handled like a
                                    // password already set and goes straight to the charge screen
                                    // for the row.
                                    PayPropertyCostsBean repairStatusBean = meUserInfoBeanAllList.get(componentNum);
                                    String is_custypecode =repairStatusBean.getHouseAddress();
                                    String storeName=repairStatusBean.getStoreName();
                                    String  id=repairStatusBean.getId()+"";   //当前点击条目
                                    Bundle bundle = new Bundle();
                                    bundle.putString("storeAddress",is_custypecode);
                                    bundle.putString("storeName",storeName);
                                    bundle.putString("id",id);
                                    goToActivity(PayPropertyCostsListActivity.this, PayPropertyCostsActivity.class, bundle, true, 100);
                                }
                            }
                        } else if (gatewayReturnBean.getStatus().equals("ERROR")) {
                            MessageDialog.show(PayPropertyCostsListActivity.this, "", "\n" + message);
                        }

                    }else if(code==99204){
                        SelectDialog.show(PayPropertyCostsListActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {  //确定
                                dialog.dismiss();
                                PropertyCollageApp global = (PropertyCollageApp) getApplicationContext();
                                // On confirm the user is marked logged out; with one-click login
                                // available that flow starts, otherwise LoginActivity opens and
                                // this screen closes.
                                global.imdata.setUserLoginState(false);
                                if (isOneClickLoginEnable()) {
                                    oneClickLogin(0, -1);
                                } else {
                                    goToActivity(PayPropertyCostsListActivity.this, LoginActivity.class, true, 15);
                                    PayPropertyCostsListActivity.this.finish();
                                }
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else {
                        MessageDialog.show(PayPropertyCostsListActivity.this, "", "\n" + gatewayReturnBean.getMessage());
                    }
                } catch (Exception e) {
                }
            }
            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // Network failure shows the poor-network string from resources in a dialog rather
                // than a toast.
                MessageDialog.show(PayPropertyCostsListActivity.this, "", getResources().getString(R.string.poor_network));
            }
            @Override   //结束时
            public void onFinish() {
                super.onFinish();

            }
            @Override   //开始时

            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The wait dialog opens when the request starts and is dismissed at the top of
                // onSuccess and in onError.
                WaitDialog.show(PayPropertyCostsListActivity.this, "加载中");
            }
        });

    }



    /**
     * 物业费缴费地址列表查询——接口
     */
    private void queryCusHousingFeePayAddress() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userCode", getUserCode(this.getClass().getName(),"queryCusHousingFeePayAddress()"));
        map.put("storeId",getStoreId());
        // The signature is computed over userCode and storeId and then added to the same map,
        // which is sent both as params and as the JSON body.
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String s = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        String wyfUrl = new UrlUtils().api_queryCusHousingFeePayAddressNew;
        PostRequest<String> postRequest = OkGo.<String>post(wyfUrl)
                .tag(wyfUrl)
                .paramsObject(map)
                .upRequestBody(body);

        postRequest.execute(new StringCallback() {
            @Override//得到数据

            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                // The pull-to-refresh spinner is stopped in both onSuccess and onError, so it
                // never stays spinning after a reply.
                swipeToLoadLayout.setRefreshing(false);
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    String status = apiBean.getStatus();
                    String message = apiBean.getMessage();
                    // The old rows are cleared before the status is checked, so an "ERROR" reply
                    // or a reply without an address list ends with an empty list and the empty
                    // view.
                    if(meUserInfoBeanAllList!=null&&meUserInfoBeanAllList.size()>0){
                        meUserInfoBeanAllList.clear();
                        propertyCostsListAdapter.notifyDataSetChanged();
                    }

                    if (status.equals("OK")) {
                        if(!StringUtils.isEmpty(message)){
                            // The "message" field is itself a JSON string holding both the
                            // isOpenDeductHousingFee flag and the housingFeePayAddressList array.
                            JSONObject jsonObject = JSONObject.parseObject(message);
                            if(jsonObject!=null&&jsonObject.containsKey("isOpenDeductHousingFee")){
                                isOpenDeductHousingFee=jsonObject.getIntValue("isOpenDeductHousingFee");
                            }

                            //设置适配器
                            propertyCostsListAdapter.setisOpenDeductHousingFee(isOpenDeductHousingFee);

                            if(jsonObject!=null&&jsonObject.containsKey("housingFeePayAddressList")){
                                String ys= jsonObject.getString("housingFeePayAddressList");
                                if(!StringUtils.isEmpty(ys)){
                                    List<PayPropertyCostsBean> parsedArrray = JSONObject.parseObject(ys, new TypeReference<List<PayPropertyCostsBean>>() {});
                                    if (parsedArrray != null && parsedArrray.size() > 0) {
                                        //过滤小区
                                        if (isFristStart) {
                                            // Rows whose storeId equals 100906 are dropped; after
                                            // remove(i) the index steps back so the element that
                                            // moved into slot i is checked too, e.g. [A(100906),
                                            // B] removes A at 0 and then checks B at 0.
                                            for (int i=0;i<parsedArrray.size();i++) {
                                                PayPropertyCostsBean bean = parsedArrray.get(i);
                                                if(bean!=null&&bean.getStoreId()==100906){
                                                    parsedArrray.remove(i);
                                                    i--;
                                                }else {
                                                    parsedArrray.set(i,bean);
                                                }
                                            }

                                            if (meUserInfoBeanAllList != null && meUserInfoBeanAllList.size() > 0) {
                                                meUserInfoBeanAllList.clear();
                                            }
                                            // The filtered rows replace the list contents rather
                                            // than replacing the list object, so the adapter keeps
                                            // working with the same list.
                                            meUserInfoBeanAllList.addAll(parsedArrray);
                                            propertyCostsListAdapter.notifyDataSetChanged();
                                        } else {
                                            for (int i=0;i<parsedArrray.size();i++) {
                                                PayPropertyCostsBean bean = parsedArrray.get(i);
                                                if(bean!=null&&bean.getStoreId()==100906){
                                                    parsedArrray.remove(i);
                                                    i--;
                                                }else {
                                                    parsedArrray.set(i,bean);
                                                }
                                            }

                                            if (meUserInfoBeanAllList != null && meUserInfoBeanAllList.size() > 0) {
                                                meUserInfoBeanAllList.clear();
                                            }
                                            meUserInfoBeanAllList.addAll(parsedArrray);
                                            propertyCostsListAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }else {
                                    // An empty housingFeePayAddressList string leaves the list
                                    // empty; an empty parsed array does the same, because the list
                                    // was already cleared above.
                                    if(meUserInfoBeanAllList!=null&&meUserInfoBeanAllList.size()>0){
                                        meUserInfoBeanAllList.clear();
                                        propertyCostsListAdapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    } else if (status.equals("ERROR")) {
                        Toasty.normal(PayPropertyCostsListActivity.this, "" + apiBean.getMessage()).show();
                    }

                    // The empty-state view and the RecyclerView are toggled here, so the screen
                    // state also follows an "ERROR" reply that left the list empty.
                    if (meUserInfoBeanAllList != null && meUserInfoBeanAllList.size() == 0) {
                        swipeTarget.setVisibility(View.GONE);
                        rlEmptShow.setVisibility(View.VISIBLE);
                    } else {
                        swipeTarget.setVisibility(View.VISIBLE);
                        rlEmptShow.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                }
            }


            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                swipeToLoadLayout.setRefreshing(false);
                // A failed request keeps whatever rows were already shown and only reports the
                // network problem.
                Toasty.normal(PayPropertyCostsListActivity.this, "网络不佳！").show();
            }

            //请求网络结束后，该方法会被调用，无论成功或失败，一定都会回调
            @Override
            public void onFinish() {
                super.onFinish();

            }

            //请求网络开始前，UI线程，可以显示对话框
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(PayPropertyCostsListActivity.this, "加载中");
            }
        });


    }


    /**
     * 物业费缴费地址删除——接口
     */
    private void cusHousingFeeControllerDelete(String id, final int adapterPosition) {

        Map<String, Object> map = new HashMap<String, Object>();

        // The id is appended directly to the URL and sent as a GET; the parameter map is empty.
        String wyfUrl = new UrlUtils().api_cusHousingFeeController_delete+id;
        GetRequest<String> postRequest = OkGo.<String>get(wyfUrl)
                .tag(wyfUrl)
                .paramsObject(map);

        postRequest.execute(new StringCallback() {
            @Override//得到数据
            public void onSuccess(Response<String> response) {
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                String status = apiBean.getStatus();
                apiBean.getRows();

                if (status.equals("OK")) {
                    // After a delete the flag is cleared so later reloads take the non-first-start
                    // branch of queryCusHousingFeePayAddress.
                    isFristStart=false;
                    if (meUserInfoBeanAllList != null && meUserInfoBeanAllList.size() > 0) {
                        // Only the row at adapterPosition is removed, e.g. with rows [A, B, C] and
                        // position 1 the list becomes [A, C]; it relies on the list not having
                        // changed since the swipe.
                        for (int i = 0; i < meUserInfoBeanAllList.size(); i++) {
                            PayPropertyCostsBean bean = meUserInfoBeanAllList.get(i);
                            if (i == adapterPosition) {
                                meUserInfoBeanAllList.remove(i);
                            }
                        }
                        propertyCostsListAdapter.notifyDataSetChanged();
                    }


                    // Same list/empty toggle as after a query, so the screen stays consistent
                    // after a local removal.
                    if (meUserInfoBeanAllList != null && meUserInfoBeanAllList.size() == 0) {
                        swipeTarget.setVisibility(View.GONE);
                        rlEmptShow.setVisibility(View.VISIBLE);
                    } else {
                        swipeTarget.setVisibility(View.VISIBLE);
                        rlEmptShow.setVisibility(View.GONE);
                    }
                } else if (status.equals("ERROR")) {
                    Toasty.normal(PayPropertyCostsListActivity.this, "" + apiBean.getMessage()).show();
                }
            }
            @Override
            public void onError(Response<String> response) {
                Toasty.normal(PayPropertyCostsListActivity.this, "网络不佳！").show();
            }

            //请求网络结束后，该方法会被调用，无论成功或失败，一定都会回调
            @Override
            public void onFinish() {
                super.onFinish();

            }

            //请求网络开始前，UI线程，可以显示对话框
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                // No wait dialog is shown for deletion, unlike the other requests here.
                super.onStart(request);
            }
        });


    }


    /**
     * 列表条目设置默认地址功能
     *
     * @param storeId
     * @param updatePosition
     * @param payAddressId
     */
    private void modifyDefaultStore(String storeId, final int updatePosition, String payAddressId) {

        Map map = new HashMap();
        map.put("userCode", getUserCode(this.getClass().getName(),"modifyDefaultStore()"));
        // An empty storeId stops here with a toast before any request is made; a storeId built
        // from a number, as in onDetailsClick, is never empty.
        if (!StringUtils.isEmpty(storeId)) {
            map.put("storeId", storeId);
        } else {
            Toasty.normal(PayPropertyCostsListActivity.this, "小区编号不存在！").show();
            return;
        }
        map.put("payAddressId", payAddressId);  //物业缴费地址id
        // The signature covers userCode, storeId and payAddressId, and is computed after they are
        // in the map.
        map.put("sign", ApiSign.getSign(map, "YOUR_SIGN_KEY"));

        String s = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
        String mainItemUrl = new UrlUtils().api_cusHousingFeeController_modifyDefaultStore;
        PostRequest<String> postRequest = (PostRequest<String>) OkGo.<String>post(mainItemUrl)
                .tag(mainItemUrl)
                .params(map)
                .upRequestBody(body);

        postRequest.execute(new StringCallback() {
            @Override//得到数据

            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    String status = apiBean.getStatus();
                    String message = apiBean.getMessage();
                    if (status.equals("OK")) {
                        if (meUserInfoBeanAllList != null && meUserInfoBeanAllList.size() > 0) {
                            // Exactly one row ends up with isDefault 1: with three rows and
                            // updatePosition 1 the values become 0, 1, 0.
                            for (int i = 0; i < meUserInfoBeanAllList.size(); i++) {
                                PayPropertyCostsBean bean = meUserInfoBeanAllList.get(i);
                                if (i == updatePosition) {
                                    bean.setIsDefault(1);
                                } else {
                                    bean.setIsDefault(0);
                                }
                                meUserInfoBeanAllList.set(i, bean);
                            }
                            propertyCostsListAdapter.notifyDataSetChanged();
                        }


                    } else if (status.equals("ERROR")) {
                        // A server "ERROR" leaves every row's default flag unchanged and shows the
                        // returned message.
                        MessageDialog.show(PayPropertyCostsListActivity.this, "", "" + message);
                    }
                } catch (Exception e) {
                }
            }


            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(PayPropertyCostsListActivity.this, "", "网络不佳！");
            }

            //请求网络结束后，该方法会被调用，无论成功或失败，一定都会回调
            @Override
            public void onFinish() {
                super.onFinish();

            }

            //请求网络开始前，UI线程，可以显示对话框
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(PayPropertyCostsListActivity.this, "加载中");
            }
        });


    }

    @Override
    public void onRefresh() {
        queryCusHousingFeePayAddress();
    }
}
