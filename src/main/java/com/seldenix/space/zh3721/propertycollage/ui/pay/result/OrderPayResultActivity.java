/*
 * Shows the result of a payment and routes the user onward from it. onCreate reads payResult,
 * orderGroupCode and intoType from the intent extras, then sets the title, the result text and two
 * button labels. After a success with a non-empty order code, it also marks four order lists for
 * refresh and queues a coupon query on a main-thread Handler. The buttons, the title's right view
 * and the back path each pick a destination from paySuccess, intoType and the app-wide
 * getIntoPayResultType value. A destination is either result code 13 with a string flag for the
 * caller, or MainActivity opened with tab indexes. A non-empty coupon list from the response is
 * put into one shared list and shown in a dialog.
 */
package com.seldenix.space.zh3721.propertycollage.ui.pay.result;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.me.SecuritiesListAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.SecuritiesListBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.PayOrderDetailedActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.DividerItemDecoration;
import com.seldenix.space.zh3721.propertycollage.widget.SecuritiesDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付结果
 */
public class OrderPayResultActivity extends NormalActivity implements SecuritiesListAdapter.IAddressSecuEditListener {

    /**
     * Becomes true only when the extras carry payResult as true. Every navigation branch below
     * reads it.
     */
    boolean paySuccess = false;
    @BindView(R.id.tv_pay_result_text_show)
    TextView tvPayResultTextShow;
    @BindView(R.id.ll_pay_succes_info)
    LinearLayout llPaySuccesInfo;

    /**
     * 进入本页面的来源类型，取值 1 到 5
     */
    private int intoType = 1;
    @BindView(R.id.btn1)
    Button btn1;
    @BindView(R.id.btn2)
    Button btn2;
    /**
     * Stays null when the extras lack orderGroupCode. It is passed to the coupon query and, for
     * intoType 5, to PayOrderDetailedActivity.
     */
    private String orderGroupCode;

    /**
     * Replaced each time showSecuritiesDialog runs. The close icon dismisses whichever dialog is
     * current.
     */
    private SecuritiesDialog mSecuritiesDialog = null;
    private final Handler couponHandler = new Handler();
    /**
     * Non-null means a coupon query is queued but has not started. run() clears it, which tells
     * onResume whether to queue it again.
     */
    private Runnable couponRunnable = null;
    private SecuritiesListAdapter securitiesListAdapter = null;
    /**
     * The same list object is handed to every adapter and is refilled in place by
     * queryCouponBound.
     */
    private List<SecuritiesListBean> securitiesListBeanArrayList = new ArrayList<>();

    /**
     * 用固定订单号查询优惠券的按钮
     */
    @BindView(R.id.btn_dialog)
    Button btnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_order_pay_result);
        // Binding must come after setContentView, since the fields are looked up in that content
        // and are used on the next lines.
        ButterKnife.bind(this);
        /**说明 paySuccess = true 代表支付成功 paySuccess = false 代表支付失败**/
        setTitle(true, false, "支付失败");
        AppManager.getAppManager().addActivity(this);
        // If payResult is absent, the title stays as failure, paySuccess stays false and both
        // buttons keep their layout text.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("payResult")) {
            boolean b = bundle.getBoolean("payResult");
            if (b) {//支付成功
                getTvTitle().setText("支付成功");
                tvPayResultTextShow.setText("支付成功！");
                llPaySuccesInfo.setVisibility(View.VISIBLE);
                btn1.setText("返回首页");
                btn2.setText("查看订单");

            } else {//支付失败
                llPaySuccesInfo.setVisibility(View.GONE);
                getTvTitle().setText("支付失败");
                tvPayResultTextShow.setText("支付失败！");
                btn1.setText("查看订单");
                btn2.setText("重新支付");
            }
            // Set before the orderGroupCode block, which reads it to decide whether to refresh
            // orders and query coupons.
            paySuccess = b;
        }
        if (bundle != null && bundle.containsKey("orderGroupCode")) {
            orderGroupCode = bundle.getString("orderGroupCode", "");
            /** 支付成功时刷新订单列表并查询赠送的优惠券**/
            if (paySuccess) {
                PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();
                // Flags order-list indexes 0 through 3 for refresh on the shared app data. This
                // happens only on a successful payment.
                app.imdata.setOrderDataRefresh(0, true);
                app.imdata.setOrderDataRefresh(1, true);
                app.imdata.setOrderDataRefresh(2, true);
                app.imdata.setOrderDataRefresh(3, true);
                if (!StringUtils.isEmpty(orderGroupCode)) {
                    // The handler lives on the main thread, so the query starts on the main
                    // thread one second (1 * 1000 ms) later. It is only scheduled when an order
                    // code is present.
                    couponRunnable = new Runnable() {
                        public void run() {
                            // Clearing the field first marks the query as started, so a later
                            // onPause and onResume won't queue it again.
                            couponRunnable = null;
                            queryCouponBound(orderGroupCode);
                        }

                    };
                    couponHandler.postDelayed(couponRunnable, (1 * 1000));
                }
            }
        }
        if (bundle != null && bundle.containsKey("intoType")) {
            // Without this key, intoType keeps its default of 1.
            intoType = bundle.getInt("intoType");
        }
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();
                // On success with a positive getIntoPayResultType, MainActivity opens on tab 0 and
                // the early return skips the finish call at the end. Otherwise intoType 1 and 3
                // return result 13 with goToHome, while 2, 4 and 5 open MainActivity on tab 0.
                if (paySuccess) {
                    /**这里要判断下 主页面进入的后支付成功后返回这里  app.imdata.getIntoPayResultType()>0**/
                    if (app.imdata.getIntoPayResultType() > 0) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 0);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        return;
                    }
                    if (intoType == 1) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("goToHome", "goToHome");
                        intent.putExtras(b);
                        setResult(13, intent);
                    } else if (intoType == 2) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 0);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                    } else if (intoType == 3) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("goToHome", "goToHome");
                        intent.putExtras(b);
                        setResult(13, intent);
                    } else if (intoType == 4) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 0);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                    } else if (intoType == 5) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 0);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                    }
                } else {
                    /**这里要判断下 主页面进入的后支付失败后返回这里  app.imdata.getIntoPayResultType()>0**/
                    if (app.imdata.getIntoPayResultType() > 0) {
                        // On failure with a positive getIntoPayResultType, the user goes to tab 1
                        // with orderTabIndex 0 and the method returns early. The intoType 2 and 4
                        // branches below use orderTabIndex 1 instead.
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 1);
                        b.putInt("orderTabIndex", 0);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        return;
                    }
                    // intoType 1 and 3 hand result 13 back with goToOrder. The caller receives it
                    // when this activity finishes on the last line of the handler.
                    if (intoType == 1) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("goToOrder", "goToOrder");
                        intent.putExtras(b);
                        setResult(13, intent);
                    } else if (intoType == 2) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 1);
                        b.putInt("orderTabIndex", 1);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                    } else if (intoType == 3) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("goToOrder", "goToOrder");
                        intent.putExtras(b);
                        setResult(13, intent);
                    } else if (intoType == 4) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 1);
                        b.putInt("orderTabIndex", 1);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                    }
                }
                // Runs for every branch that did not return early, including an intoType with no
                // matching case, and closes this specific instance.
                AppManager.getAppManager().finishActivity(OrderPayResultActivity.this);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check comes before paySuccess, so a positive getIntoPayResultType sends
                // both outcomes to tab 1 with orderTabIndex 0. That path returns without finishing
                // this screen.
                PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();
                /**这里要判断下 主页面进入的后支付失败后返回这里  app.imdata.getIntoPayResultType()>0**/
                if (app.imdata.getIntoPayResultType() > 0) {
                    Bundle b = new Bundle();
                    b.putInt("mainTabIndex", 1);
                    b.putInt("orderTabIndex", 0);
                    Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                    i.putExtras(b);
                    startActivity(i);
                    return;
                }
                // On success, intoType 1 and 3 return goToOrder with result 13, and 2 and 4 open
                // order tab 0. intoType 5 opens PayOrderDetailedActivity with the order code and
                // orderType 1. Each branch then finishes through the no-argument finishActivity.
                if (paySuccess) {
                    if (intoType == 1) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("goToOrder", "goToOrder");
                        intent.putExtras(b);
                        setResult(13, intent);
                        AppManager.getAppManager().finishActivity();
                    } else if (intoType == 2) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 1);
                        b.putInt("orderTabIndex", 0);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        AppManager.getAppManager().finishActivity();
                    } else if (intoType == 3) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("goToOrder", "goToOrder");
                        intent.putExtras(b);
                        setResult(13, intent);
                        AppManager.getAppManager().finishActivity();
                    } else if (intoType == 4) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 1);
                        b.putInt("orderTabIndex", 0);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        AppManager.getAppManager().finishActivity();
                    } else if (intoType == 5) {
                        Bundle b = new Bundle();
                        b.putString("orderCode", orderGroupCode);
                        b.putInt("orderType", 1);
                        Intent i = new Intent(OrderPayResultActivity.this, PayOrderDetailedActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        AppManager.getAppManager().finishActivity();
                    }
                } else {
                    // On failure, intoType 1 and 3 return goToOrderToBePay with result 13, and 2
                    // and 4 open order tab 1.
                    if (intoType == 1) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("goToOrderToBePay", "goToOrderToBePay");
                        intent.putExtras(b);
                        setResult(13, intent);
                        AppManager.getAppManager().finishActivity();
                    } else if (intoType == 2) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 1);
                        b.putInt("orderTabIndex", 1);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        AppManager.getAppManager().finishActivity();
                    } else if (intoType == 3) {
                        Intent intent = new Intent();
                        Bundle b = new Bundle();
                        b.putString("goToOrderToBePay", "goToOrderToBePay");
                        intent.putExtras(b);
                        setResult(13, intent);
                        AppManager.getAppManager().finishActivity();
                    } else if (intoType == 4) {
                        Bundle b = new Bundle();
                        b.putInt("mainTabIndex", 1);
                        b.putInt("orderTabIndex", 1);
                        Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                        i.putExtras(b);
                        startActivity(i);
                        AppManager.getAppManager().finishActivity();
                    }
                }
            }
        });
        // The title bar's right view follows the same routing as the back path.
        getTvtitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回位置
                back();
            }
        });

        btnDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the coupon query with a fixed order number whatever payResult was, so the
                // coupon dialog can be shown without a real payment.
                queryCouponBound("H000002696620201109204009");
            }
        });
    }


    /**
     * 优惠券绑定弹窗
     */
    private void showSecuritiesDialog(int type) {
        // type is 0 or 1, chosen by queryCouponBound from the list size. Each call builds a new
        // dialog and a new adapter over the shared list.
        SecuritiesDialog.Builder builder = new SecuritiesDialog.Builder(OrderPayResultActivity.this, type);
        mSecuritiesDialog = builder.create();
        mSecuritiesDialog.show();

        RecyclerView listView = builder.getListView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The orientation is read before setOrientation below. LinearLayoutManager(Context)
        // already defaults to vertical, so the divider and the layout agree.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, linearLayoutManager.getOrientation(), false);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(OrderPayResultActivity.this, R.drawable.divider_device_list_0dp));
        listView.addItemDecoration(dividerItemDecoration);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        securitiesListAdapter = new SecuritiesListAdapter(OrderPayResultActivity.this, securitiesListBeanArrayList, this);
        listView.setAdapter(securitiesListAdapter);
        builder.getListView().loadMoreFinish(false, false);

        builder.getImgDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSecuritiesDialog != null) {
                    mSecuritiesDialog.dismiss();
                }
            }
        });
        // This button opens MainActivity and ends the screen with finish(), not through
        // AppManager, and sets no result.
        builder.getBtnKonw().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(OrderPayResultActivity.this, MainActivity.class);
                finish();
            }
        });
    }


    @Override
    public void backFinish() {
        //返回位置
        back();
    }

    /**
     * On success, intoType 1 and 3 return goToOrderToBePay with result 13, and 2 and 4 open order
     * tab 0. On failure, the target is always tab 1 with orderTabIndex 1, whatever intoType is.
     */
    private void back() {
        if (paySuccess) {
            if (intoType == 1) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("goToOrderToBePay", "goToOrderToBePay");
                intent.putExtras(b);
                setResult(13, intent);
                AppManager.getAppManager().finishActivity();
            } else if (intoType == 2 || intoType == 4) {//支付成功 返回订单页
                Bundle b = new Bundle();
                b.putInt("mainTabIndex", 1);
                b.putInt("orderTabIndex", 0);
                Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
                i.putExtras(b);
                startActivity(i);
                AppManager.getAppManager().finishActivity();
            } else if (intoType == 3) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("goToOrderToBePay", "goToOrderToBePay");
                intent.putExtras(b);
                setResult(13, intent);
                AppManager.getAppManager().finishActivity();
            }
        } else {
            Bundle b = new Bundle();
            b.putInt("mainTabIndex", 1);
            b.putInt("orderTabIndex", 1);
            Intent i = new Intent(OrderPayResultActivity.this, MainActivity.class);
            i.putExtras(b);
            startActivity(i);
            AppManager.getAppManager().finishActivity(OrderPayResultActivity.this);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with the order-detail URL. The coupon query carries its own tag
        // and is cancelled in onPause.
        UrlUtils utils = new UrlUtils();
        String api_queryPayOrderDetailByOrderGroupCode = utils.api_queryPayOrderDetailByOrderGroupCode;
        OkGo.getInstance().cancelTag(api_queryPayOrderDetailByOrderGroupCode);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on back closes this activity through AppManager without setting a result
        // and without the routing in back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(OrderPayResultActivity.this);
        }
        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * These listener callbacks have empty bodies, so events reported by the coupon list adapter
     * trigger no action on this screen.
     */
    @Override
    public void rightSecuOnClick(int type) {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void backFinishMenu() {

    }

    /**
     * 查询现金优惠券绑定
     *
     * @param orderNo 支付成功传参订单号  多，逗号隔开
     */
    private void queryCouponBound(String orderNo) {
        // Builds the body from the gateway's common parameters plus a data object holding orderNo,
        // then adds a signature computed over that map.
        UrlUtils urlUtils = new UrlUtils();
        String api_coupon_querypayGiveCoupon = urlUtils.api_coupon_querypayGiveCoupon;
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(getGatewayCommanParameter());
        JSONObject jsonObject = new JSONObject();
        //支付成功传参订单号  多，逗号隔开
        if (!StringUtils.isEmpty(orderNo) && orderNo.contains("-")) {
            //字符串替换
            String replace = orderNo.replace("-", ",");
            jsonObject.put("orderNo", replace);
        } else {
            jsonObject.put("orderNo", orderNo);
        }
        params.put("data", jsonObject);
        // The signature is computed after data is added and before sign is added, so sign never
        // covers itself.
        String signAll = ApiSignGateway.getSignAll(params, this, 1, "");
        params.put("sign", signAll);
        // The request is tagged with its own URL, which lets onPause cancel it by that same tag.
        OkGo.<String>post(api_coupon_querypayGiveCoupon).headers("sys-id", "2013").tag(api_coupon_querypayGiveCoupon).tag(api_coupon_querypayGiveCoupon).upRequestBody(mapToBody(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading dialog is closed first, whatever the response holds.
                WaitDialog.dismiss();
                try {
                    PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();
                    String body = response.body();
                    GatewayReturnBean bean = JSON.parseObject(body, GatewayReturnBean.class);
                    String msg = bean.getMessage();
                    int code = bean.getCode();
                    // Only code 2000 with status OK goes on to parse items. Status ERROR shows the
                    // gateway message, and any other code just closes the loading dialog.
                    if (code == 2000) {
                        WaitDialog.dismiss();
                        if (bean.getStatus().equals("OK")) {
                            String data = bean.getData();
                            if (!StringUtils.isEmpty(data)) {
                                JSONObject dataObj = JSONObject.parseObject(data);
                                if (dataObj != null && dataObj.containsKey("items")) {
                                    String infos = dataObj.getString("items");
                                    // An empty JSON array string is skipped before parsing.
                                    if (!StringUtils.isEmpty(infos) && !infos.equals("[]")) {
                                        try {
                                            TypeReference<List<SecuritiesListBean>> goodListBeanTypeReference = new TypeReference<List<SecuritiesListBean>>() {
                                            };
                                            List<SecuritiesListBean> remoteInfoList = JSON.parseObject(infos, goodListBeanTypeReference);
                                            if (remoteInfoList != null && remoteInfoList.size() > 0) {
                                                // The list is cleared and refilled in place, so it
                                                // holds only this response's coupons.
                                                if (securitiesListBeanArrayList != null && securitiesListBeanArrayList.size() > 0) {
                                                    securitiesListBeanArrayList.clear();
                                                }
                                                securitiesListBeanArrayList.addAll(remoteInfoList);
                                                // One coupon uses dialog type 0; two or more use
                                                // type 1, so three coupons lead to
                                                // showSecuritiesDialog(1). An empty parse result
                                                // shows no dialog.
                                                if (securitiesListBeanArrayList.size() <= 1) {
                                                    showSecuritiesDialog(0);
                                                } else {
                                                    showSecuritiesDialog(1);
                                                }
                                            }
                                        } catch (Exception e) {
                                            // A failure while parsing the items is only logged,
                                            // and no dialog appears.
                                            Log.e(getClass().getName(), "onSuccess: json解析异常" + e.getMessage());
                                        }
                                    }
                                }
                            }
                        } else if (bean.getStatus().equals("ERROR")) {
                            MessageDialog.show(OrderPayResultActivity.this, "", "\n" + msg);
                        }
                    } else if (code == 99204) {
                        WaitDialog.dismiss();
                    } else {
                        WaitDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // On a network error, the loading dialog closes and the poor_network string is
                // shown.
                MessageDialog.show(OrderPayResultActivity.this, "", getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog opens before the request is sent. Both onSuccess and onError
                // close it.
                WaitDialog.show(OrderPayResultActivity.this, "加载中");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the queued query but keeps the reference, so onResume can queue it again. Then
        // cancels any coupon request already in flight.
        if (couponRunnable != null) {
            couponHandler.removeCallbacks(couponRunnable);
        }
        UrlUtils utils = new UrlUtils();
        String api_coupon_querypayGiveCoupon = utils.api_coupon_querypayGiveCoupon;
        OkGo.getInstance().cancelTag(api_coupon_querypayGiveCoupon);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first query actually waits one second
        // from resume. Removing before posting keeps the runnable queued only once.
        if (couponRunnable != null) {
            couponHandler.removeCallbacks(couponRunnable);
            couponHandler.postDelayed(couponRunnable, (1 * 1000));
        }
    }
}
