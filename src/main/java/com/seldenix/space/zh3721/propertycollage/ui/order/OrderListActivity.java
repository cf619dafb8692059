/*
 * Shows one order group and lets the user act on it. The activity first loads the list of cancel
 * reasons; only when that succeeds does it fetch the group detail, which fills the price summary,
 * the delivery or pickup block, the bottom buttons and the per-order rows in lvContent. Taps are
 * dispatched by the button's visible text: the two bottom buttons go through onClick to
 * orderOperate, and row buttons arrive from the adapter through buttonOperate. Cancel and pay are
 * handed to cancleOrderMallReason and immediatelyPay together with orderHandler, whose messages
 * either reload the detail or open the payment result screen. orderGroupInfoBean, set by the
 * detail response, is the state that every group action reads.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.ExpressCompanyAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.order.OrderListGoodListAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.PayResult;
import com.seldenix.space.zh3721.propertycollage.bean.order.ExpressCompanyBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderDetailedInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.group.OrderGroupInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.operate.ReasonInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.order.refuse.OrderRefuseActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.MyListView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Serves both as the click listener for the two bottom buttons and as the adapter's row-button
 * callback, so both paths end in actions keyed on button text.
 */
public class OrderListActivity extends NormalActivity implements View.OnClickListener, OrderListGoodListAdapter.IOrderListButttonCallback {

    @BindView(R.id.shouhuo_addr)
    TextView shouhuoAddr;
    @BindView(R.id.tv_goods_name_phone)
    TextView tvGoodsNamePhone;
    @BindView(R.id.tv_goods_adree)
    TextView tvGoodsAdree;
    @BindView(R.id.tv_order_left)
    TextView tvOrderLeft;
    @BindView(R.id.tv_order_right)
    TextView tvOrderRight;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_amount_goods)
    TextView tvOrderAmountGoods;
    @BindView(R.id.tv_order_shipping_fee)
    TextView tvOrderShippingFee;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_order_property_currency)
    TextView tvOrderPropertyCurrency;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.lv_content)
    MyListView lvContent;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.tv_pro_adree)
    TextView tvProAdree;
    @BindView(R.id.ll_shouhuo_info)
    LinearLayout llShouhuoInfo;
    @BindView(R.id.ll_wuye)
    LinearLayout llWuye;
    @BindView(R.id.tv_wuye_name)
    TextView tvWuyeName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_shouhuo_info)
    TextView tvShouhuoInfo;
    @BindView(R.id.tv_order_info_show)
    TextView tvOrderInfoShow;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_pay_amount_tip)
    TextView tvPayAmountTip;
    @BindView(R.id.ll_wuyebi)
    LinearLayout llWuyebi;
    @BindView(R.id.tv_good_info)
    TextView tvGoodInfo;
    @BindView(R.id.tv_use_housingCoin)
    TextView tvUseHousingCoin;
    /**
     * Taken from the "orderGroupId" extra and left at 0 when the extra is absent; it is sent on
     * the first detail load and again on every handler-triggered reload.
     */
    private int orderGroupId;
    /**
     * The adapter is built on this same list object, so the code changes it in place with clear
     * and addAll and then calls notifyDataSetChanged. Row positions from the list view and the
     * adapter index into it.
     */
    private List<OrderGroupInfoBean.OrderInfoBean> orderInfoBeanShowList = new ArrayList<>();
    private OrderListGoodListAdapter orderDetailedGoodListAdapter;
    /**
     * Holds the express-company picker dialog, which reuses the reason-dialog layout.
     */
    private Dialog reasonDialog = null;
    /**
     * Time of the last accepted txt_input tap. For example, with a tap accepted at 10000 ms, a tap
     * at 11500 is ignored (1500 ≤ 2000) and a tap at 12001 is accepted.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 2000L;
    /**
     * Stays null until the first successful detail response. orderOperate refuses to act while it
     * is null.
     */
    private OrderGroupInfoBean orderGroupInfoBean = null;
    /**
     * 1 unless the "orderType" extra says otherwise. A value of 1 shows the shipping block
     * (llShouhuoInfo), 2 shows the llWuye block, and the value is also given to the adapter.
     */
    private int orderType = 1;
    /**
     * Sent as the orderState field of the detail request. The handler's reload message empties it,
     * so later loads send "" instead of the value from the extras.
     */
    private String queryOrderState = "";
    /**
     * Filled by the reason request. getReasonText falls back to its default text while it is null.
     */
    private List<ReasonInfoBean> reasonInfoBeanList = null;
    /**
     * Created during field initialisation, which runs on the thread that builds the activity, so
     * the no-argument Handler binds to that thread's Looper and handleMessage runs there.
     */
    OrderHandler orderHandler = new OrderHandler();
    /**
     * Set back to null after each dismiss so the close and pay buttons do not dismiss it twice.
     */
    private Dialog bottomDialog = null;
    /**
     * Starts at 8, the same value the WeChat row writes, so it agrees with the WeChat box that is
     * checked by default. The Alipay row sets it to 0.
     */
    private int payMethod = 8;
    /**
     * Only the Alipay row writes this (value 4). It is forwarded to immediatelyPay and put into
     * the result-screen extras.
     */
    private int intoType;
    /**
     * Identifies payment-result messages in OrderHandler, as opposed to the reload message 17.
     */
    private final static int SDK_PAY_FLAG = 1;
    /**
     * The last company confirmed in the express-company dialog.
     */
    private ExpressCompanyBean companyBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each extra is read only when its key is present; missing keys leave the field defaults
        // (0, 1, "") in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
        setTitle(true, false, "订单列表");
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("orderGroupId")) {
            orderGroupId = bundle.getInt("orderGroupId", 0);
        }
        if (bundle != null && bundle.containsKey("orderType")) {
            orderType = bundle.getInt("orderType", 1);
        }
        if (bundle != null && bundle.containsKey("orderState")) {
            queryOrderState = bundle.getString("orderState", "");
        }
        // The activity is passed as the callback, so row buttons end up in buttonOperate.
        orderDetailedGoodListAdapter = new OrderListGoodListAdapter(this, orderInfoBeanShowList, this, orderType);
        lvContent.setAdapter(orderDetailedGoodListAdapter);
        // A transparent selector removes the pressed highlight from rows.
        lvContent.setSelector(new ColorDrawable(0));
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the shared list; the row's orderId is passed to
                // OrderDetailActivity.
                if (orderInfoBeanShowList != null && orderInfoBeanShowList.size() > 0) {
                    OrderGroupInfoBean.OrderInfoBean orderInfoBean = orderInfoBeanShowList.get(position);
                    if (orderInfoBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("orderId", orderInfoBean.getOrderId());
                        goToActivity(OrderListActivity.this, OrderDetailActivity.class, bundle);
                    }
                }
            }
        });
        // The detail load is not started here. It is chained from the reason request's success, so
        // reasons are in memory before any order is shown. If that request fails, the detail is
        // never requested.
        getCancleOrderMallReason();
        tvOrderLeft.setOnClickListener(this);
        tvOrderRight.setOnClickListener(this);
        // The housing-coin row is shown only when the app-wide imdata enables it for the current
        // store id.
        if (((PropertyCollageApp) getApplicationContext()).imdata.isShowhousingCoin(getStoreId())) {
            llWuyebi.setVisibility(View.VISIBLE);
        } else {
            llWuyebi.setVisibility(View.GONE);
        }
    }


    /**
     * 订单详细
     *
     * @param orderGroupId
     */
    private void getOrderDetailedInfo(int orderGroupId) {
        // Posts a signed JSON body. The sign is computed before "sign" itself is put into the map,
        // so it covers only orderGroupId and orderState.
        UrlUtils urlUtils = new UrlUtils();
        String postUrl = urlUtils.api_sopOrderGroup_getOrderDetail;
        Map<String, Object> map = new HashMap<>();
        map.put("orderGroupId", orderGroupId);
        map.put("orderState", queryOrderState);
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String content = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        OkGo.<String>post(postUrl).tag(postUrl).upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // This request shows no wait dialog of its own. This dismiss closes the one opened
                // by getCancleOrderMallReason, which stays up through the chained call.
                WaitDialog.dismiss();
                String data = response.body();
                ApiBean apiBean = JSON.parseObject(data, ApiBean.class);
                String msgStr = apiBean.getStatus();
                if (msgStr.equals("OK")) {
                    // Old rows are cleared first, so a reload from OrderHandler replaces the rows
                    // instead of appending duplicates.
                    if (orderInfoBeanShowList != null && orderInfoBeanShowList.size() > 0) {
                        orderInfoBeanShowList.clear();
                        orderDetailedGoodListAdapter.notifyDataSetChanged();
                    }
                    // -1 means no order is present. Only the first order's state is read, so with
                    // an empty order list the "待支付" branch below can never match.
                    int orderStatus = -1;
                    orderGroupInfoBean = JSON.parseObject(apiBean.getMessage(), OrderGroupInfoBean.class);
                    if (orderGroupInfoBean != null) {
                        List<OrderGroupInfoBean.OrderInfoBean> orderInfoBeanList = orderGroupInfoBean.getOrderInfo();
                        if (orderInfoBeanList != null && orderInfoBeanList.size() > 0) {
                            OrderGroupInfoBean.OrderInfoBean orderInfoBean = orderInfoBeanList.get(0);
                            if (orderInfoBean != null) {
                                orderStatus = orderInfoBean.getOrderState();
                            }

                            orderInfoBeanShowList.addAll(orderInfoBeanList);
                            orderDetailedGoodListAdapter.notifyDataSetChanged();
                        }
                        // The coin deduction is shown as a negative amount, like the coupon
                        // discount.
                        double coin = orderGroupInfoBean.getCoin();
                        tvUseHousingCoin.setText("-¥" + MoneyUtils.formatDouble(coin));


                        // Values other than 1 or 2 leave both blocks as the layout defines them.
                        if (orderType == 2) {
                            llWuye.setVisibility(View.VISIBLE);
                            llShouhuoInfo.setVisibility(View.GONE);
                        } else if (orderType == 1) {
                            llWuye.setVisibility(View.GONE);
                            llShouhuoInfo.setVisibility(View.VISIBLE);
                        }
                        String orderGroupCode = orderGroupInfoBean.getOrderGroupCode();
                        if (!StringUtils.isEmpty(orderGroupCode)) {
                            tvOrderCode.setText(orderGroupCode);
                        } else {
                            tvOrderCode.setText("");
                        }
                        //商品金额
                        double productAmount = orderGroupInfoBean.getProductAmount();
                        tvOrderAmountGoods.setText("¥" + MoneyUtils.formatDouble(productAmount));
                        //快递费用
                        double expressFee = orderGroupInfoBean.getExpressFee();
                        tvOrderShippingFee.setText("¥" + MoneyUtils.formatDouble(expressFee));
                        //优惠券
                        double discountAmount = orderGroupInfoBean.getDiscountAmount();
                        tvCoupon.setText("-¥" + MoneyUtils.formatDouble(discountAmount));
                        //实付款
                        double payAmount = orderGroupInfoBean.getPayAmount();
                        tvPayAmount.setText("¥" + MoneyUtils.formatDouble(payAmount));
                        //物业币
                        double housingCoin = orderGroupInfoBean.getHousingCoin();
                        tvOrderPropertyCurrency.setText(MoneyUtils.formatDouble(housingCoin));
                        //下单时间
                        String orderDate = orderGroupInfoBean.getOrderDate();
                        if (!StringUtils.isEmpty(orderDate)) {
                            tvOrderTime.setText(orderDate);
                        } else {
                            tvOrderTime.setText("");
                        }
                        // The branches are tried in order. For example, orderStatus 0 with
                        // canCancel 0 gives cancel plus pay. canCancel 1 gives cancel only.
                        // canCancel 2 hides the bar. Any other case, such as orderStatus 3 with
                        // canCancel 0, hides both buttons and shows "待收货" or "待提货" by orderType.
                        int canCancel = orderGroupInfoBean.getCanCancel();
                        int payStatus = orderGroupInfoBean.getPayStatus();
                        if (orderStatus == 0 && canCancel == 0) {
                            llBottom.setVisibility(View.VISIBLE);
                            tvOrderLeft.setVisibility(View.VISIBLE);
                            tvOrderLeft.setText("取消订单");
                            tvOrderRight.setVisibility(View.VISIBLE);
                            tvOrderRight.setText("去支付");
                            tvState.setText("待支付");
                            tvState.setVisibility(View.VISIBLE);
                            llTop.setVisibility(View.VISIBLE);
                            tvTime.setText("请在1小时内完成支付，超时订单将被取消");

                            if (orderType == 1) {
                                llShouhuoInfo.setVisibility(View.VISIBLE);
                                llWuye.setVisibility(View.GONE);
                            } else if (orderType == 2) {
                                llShouhuoInfo.setVisibility(View.GONE);
                                llWuye.setVisibility(View.VISIBLE);
                            }
                            tvGoodInfo.setVisibility(View.GONE);
                        } else if (canCancel == 1) {
                            llBottom.setVisibility(View.VISIBLE);
                            tvOrderLeft.setVisibility(View.VISIBLE);
                            tvOrderLeft.setText("取消订单");
                            llTop.setVisibility(View.GONE);
                            tvOrderRight.setVisibility(View.GONE);
                            tvOrderRight.setText("");
                        } else if (canCancel == 2) {
                            llBottom.setVisibility(View.GONE);
                            tvState.setVisibility(View.GONE);
                        } else {
                            tvGoodInfo.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                            tvOrderLeft.setVisibility(View.GONE);
                            tvOrderRight.setVisibility(View.GONE);
                            if (orderType == 1) {
                                tvState.setText("待收货");
                            } else if (orderType == 2) {
                                tvState.setText("待提货");
                            }
                            tvTime.setText("");
                        }
                        // Checked after canCancel, so it can override that choice. For example,
                        // canCancel 2 with payStatus 0 first hides llBottom and then shows it
                        // again with the "去支付" button.
                        if (payStatus == 0) {
                            llBottom.setVisibility(View.VISIBLE);
                            tvOrderRight.setVisibility(View.VISIBLE);
                            tvOrderRight.setText("去支付");
                            tvPayAmountTip.setText("需付款:");
                        } else if (payStatus == 1) {
                            tvPayAmountTip.setText("实付款:");
                        }
                        String address = orderGroupInfoBean.getAddress();
                        if (!StringUtils.isEmpty(address)) {
                            tvGoodsAdree.setText(address);
                        } else {
                            tvGoodsAdree.setText("");
                        }
                        String contactName = orderGroupInfoBean.getContactName();
                        String contactCellPhone = orderGroupInfoBean.getContactCellPhone();
                        // defaultString turns null into "", so when both values are missing the
                        // result is three spaces. isBlank catches that case, and the text is then
                        // cleared.
                        String namePhone = StringUtils.defaultString(contactName) + "   " + StringUtils.defaultString(contactCellPhone);
                        if (!StringUtils.isBlank(namePhone)) {
                            tvGoodsNamePhone.setText(namePhone);
                        } else {
                            tvGoodsNamePhone.setText("");
                        }
                    }

                } else {
                    // Any status other than "OK" shows the server message, and confirming it
                    // closes this screen through AppManager.
                    MessageDialog.show(OrderListActivity.this, "", "\n" + apiBean.getMessage(), "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            AppManager.getAppManager().finishActivity(OrderListActivity.this);
                        }
                    });
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
                // On a network failure the screen stays open with whatever it showed before.
                Toasty.normal(OrderListActivity.this, "网络不佳！").show();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
            }
        });
    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void backFinish() {
        // Finishes through AppManager, which also registered this activity in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The activity is finished through AppManager and the key is still passed on to
                // super.
                AppManager.getAppManager().finishActivity(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 取消商城订单-原由查询
     */
    public void getCancleOrderMallReason() {
        // GET with type=1. onStart shows a wait dialog that is left open on success so the chained
        // detail request can dismiss it.
        UrlUtils urlUtils = new UrlUtils();
        String getUrl = urlUtils.api_sopHousingOrder_getReasonsForReturn + "?type=1";
        OkGo.<String>get(getUrl).tag(getUrl).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String data = response.body();
                ApiBean apiBean = JSON.parseObject(data, ApiBean.class);
                String status = apiBean.getStatus();
                if (status.equals("OK")) {
                    String message = apiBean.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        reasonInfoBeanList = JSONObject.parseObject(apiBean.getMessage(), new TypeReference<List<ReasonInfoBean>>() {
                        });
                        // Chaining the detail load here is what makes the reasons available before
                        // any cancel button can appear.
                        getOrderDetailedInfo(orderGroupId);
                    } else {
                        // An empty message stops the chain: an error dialog is shown and the order
                        // detail is never requested.
                        WaitDialog.dismiss();
                        MessageDialog.show(OrderListActivity.this, "", "\n" + "接口异常，返回空信息，请联系相关人员!");
                    }
                } else {
                    WaitDialog.dismiss();
                    MessageDialog.show(OrderListActivity.this, "", "\n" + apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error the dialog is closed and the detail load is skipped.
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderListActivity.this, "请求中");
            }
        });
    }

    private String getReasonText(String code) {
        // Default text returned when the list is null or empty, when the code is empty, or when no
        // entry matches.
        String ret = "订单超时未支付";
        if (reasonInfoBeanList == null) {
            return ret;
        }
        if (reasonInfoBeanList != null && reasonInfoBeanList.size() > 0) {
            // Linear scan that stops at the first entry whose value equals code. For example, with
            // [{value "1", text A}], code "1" gives A and code "2" gives the default.
            for (int i = 0; i < reasonInfoBeanList.size(); i++) {
                ReasonInfoBean reasonInfoBean = reasonInfoBeanList.get(i);
                if (reasonInfoBean != null) {
                    String value = reasonInfoBean.getValue();
                    if (!StringUtils.isEmpty(value) && !StringUtils.isEmpty(code)) {
                        if (value.equals(code)) {
                            ret = reasonInfoBean.getText();
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_input:
                // Taps within TIME_INTERVAL of the last accepted one are dropped, so the
                // express-company request is not sent twice.
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = currentTime;
                    getExpressCompany();
                }
                break;
            case R.id.tv_order_left:
                // The label set by getOrderDetailedInfo decides the action, so those labels and
                // the strings checked in orderOperate must stay the same.
                String tip = tvOrderLeft.getText().toString().trim();
                orderOperate(tip);
                break;
            case R.id.tv_order_right:
                String tip2 = tvOrderRight.getText().toString().trim();
                orderOperate(tip2);
                break;
        }
    }

    private void orderOperate(String tip) {
        if (StringUtils.isEmpty(tip)) {
            return;
        }
        // deleteWhitespace also removes inner spaces, so a label such as "去 支付" still matches
        // "去支付".
        tip = StringUtils.deleteWhitespace(tip);
        // Guards against taps that come before the first detail response has set the bean.
        if (orderGroupInfoBean == null) {
            Toasty.normal(OrderListActivity.this, "订单组信息为空，请重新获取！").show();
            return;
        }
        String orderGroupCode = orderGroupInfoBean.getOrderGroupCode();
        if (tip.equals("取消订单")) {
            // orderHandler is passed along so that any message it receives is handled in this
            // activity: 17 reloads the detail, SDK_PAY_FLAG opens the result screen.
            cancleOrderMallReason(orderGroupCode, orderHandler);
        } else if (tip.equals("去支付")) {
            showPayMethod(orderGroupInfoBean.getOrderGroupCode());
        } else if (tip.equals("再次购买")) {

        } else if (tip.equals("退货")) {

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void buttonOperate(int position, String tip) {
        // position comes from the adapter and indexes the same list the rows are drawn from.
        OrderGroupInfoBean.OrderInfoBean orderInfoBean = orderInfoBeanShowList.get(position);
        int orderId = orderInfoBean.getOrderId();
        if (!StringUtils.isEmpty(tip)) {
            tip = StringUtils.deleteWhitespace(tip);
            if (tip.equals("查看物流")) {
                Bundle bundle = new Bundle();
                // The logistics screen receives orderId as a string, together with orderIdType 0.
                bundle.putString("orderId", orderId + "");
                bundle.putInt("orderIdType", 0);
                goToActivity(OrderListActivity.this, LogisticsActivity.class, bundle);
            } else if (tip.equals("确认收货")) {
                // Receipt is confirmed only after the user accepts the dialog; the cancel button
                // does nothing.
                SelectDialog.show(OrderListActivity.this, "", "\n确定要收货吗？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmReceipt(orderId + "");
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            } else if (tip.equals("取消订单")) { //退订单-原由查询
                // Cancelling from a row cancels its group, as the group's own button does: the
                // reasons are offered first.
                cancleOrderMallReason(orderGroupInfoBean.getOrderGroupCode(), orderHandler);
            } else if (tip.equals("售后")) {
                // Only the first product of the order is carried to the after-sale screen, mapped
                // into an OrderItemListBean. Its name fills both name and title, and a missing
                // image becomes "".
                List<OrderGroupInfoBean.OrderInfoBean.ProductListBean> productList = orderInfoBean.getProductList();
                ArrayList<OrderDetailedInfoBean.OrderItemListBean> itemListBeanList = new ArrayList<>();
                if (productList != null && productList.size() > 0) {
                    OrderGroupInfoBean.OrderInfoBean.ProductListBean productListBean = productList.get(0);
                    if (productListBean != null) {
                        OrderDetailedInfoBean.OrderItemListBean itemListBean = new OrderDetailedInfoBean.OrderItemListBean();
                        itemListBean.setProductNum(productListBean.getProductNum());
                        itemListBean.setProductPrice(productListBean.getProductPrice());
                        itemListBean.setProductName(productListBean.getProductName());
                        itemListBean.setProductTitle(productListBean.getProductName());
                        String productImg = productListBean.getProductImg();
                        if (!StringUtils.isEmpty(productImg)) {
                            itemListBean.setImageUrl(productImg);
                        } else {
                            itemListBean.setImageUrl("");
                        }
                        itemListBean.setProductId(productListBean.getProductId());
                        String activityCode = productListBean.getActivityCode();
                        if (!StringUtils.isEmpty(activityCode)) {
                            itemListBean.setActivityCode(activityCode);
                        }
                        itemListBeanList.add(itemListBean);
                    }
                }
                // The group-level type, code and activity product type come from
                // orderGroupInfoBean; only orderId is per row.
                Bundle bundle = new Bundle();
                bundle.putInt("orderId", orderId);
                bundle.putInt("orderType", orderGroupInfoBean.getOrderType());
                bundle.putString("orderGroupCode", orderGroupInfoBean.getOrderGroupCode());
                bundle.putParcelableArrayList("goodList", itemListBeanList);
                bundle.putInt("activityProductType", orderGroupInfoBean.getActivityProductType());
                goToActivity(OrderListActivity.this, OrderRefuseActivity.class, bundle);
            }
        }
    }

    /**
     * 售后-物流信息保存
     *
     * @param orderId
     * @param waybillCompany
     * @param waybillNumber
     */
    public void saveWaybill(String orderId, String waybillCompany, String waybillNumber) {
        // The sign covers the three waybill fields and is computed before "sign" is added.
        UrlUtils urlUtils = new UrlUtils();
        String postUrl = urlUtils.api_sopHousingOrder_saveWaybill;
        Map<String, Object> map = new HashMap<>();
        map.put("sopOrderReturnId", orderId);
        map.put("waybillCompany", waybillCompany);
        map.put("waybillNumber", waybillNumber);
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String content = JSON.toJSONString(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        OkGo.<String>post(postUrl).tag(postUrl).upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The wait dialog opened here is closed in both onSuccess and onError.
                WaitDialog.show(OrderListActivity.this, "添加中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String data = response.body();
                ApiBean apiBean = JSON.parseObject(data, ApiBean.class);
                String msgStr = apiBean.getStatus();
                if (msgStr.equals("OK")) {

                } else {
                    WaitDialog.dismiss();
                    MessageDialog.show(OrderListActivity.this, "", "\n" + apiBean.getMessage());
                }

            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // A network failure is reported with a TipDialog, not a toast.
                TipDialog.show(OrderListActivity.this, "网络不佳！", 1);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * 确认收货
     *
     * @param orderId
     */
    private void confirmReceipt(String orderId) {
        // The params map is attached through paramsObject and also serialised as the JSON body.
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("sign", ApiSign.getSignObject(params, "YOUR_SIGN_KEY"));
        String content = JSON.toJSONString(params);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), content);
        String postUrl = urlUtils.api_sopHousingOrder_confirmReceipt;
        OkGo.<String>post(postUrl).tag(postUrl).paramsObject(params).upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // The dialog opened here is closed in both onSuccess and onError.
                WaitDialog.show(OrderListActivity.this, "查询中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String body = response.body();
                ApiBean apiBean = JSON.parseObject(body, ApiBean.class);
                if (apiBean.getStatus().equals("OK")) {
                    String message = apiBean.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        // Only an "OK" status with a non-empty message sets result code 188 and
                        // closes the screen. Other statuses apart from "ERROR" show nothing.
                        setResult(188);
                        finish();
                    }
                } else if (apiBean.getStatus().equals("ERROR")) {
                    MessageDialog.show(OrderListActivity.this, "", "\n" + apiBean.getMessage());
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
        });
    }

    /**
     * Refreshed from orderGroupInfoBean each time the pay dialog opens; if the bean is null, the
     * previous value is kept.
     */
    double payAmount = 0;

    /**
     * 显示支付方式对话框
     *
     * @param orderGroupCode
     */
    private void showPayMethod(String orderGroupCode) {
        // A new dialog is built on each call. Its height is a third plus an eighth of the screen;
        // for example, 1920 px gives 640 + 240 = 880 px.
        bottomDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_method, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        layoutParams.height = height / 3 + height / 8;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        // The dialog cannot be cancelled, so only the close button or the pay button dismisses it.
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);
        bottomDialog.show();

        TextView tvWxPay = contentView.findViewById(R.id.tv_wx_pay);
        TextView tvAliPay = contentView.findViewById(R.id.tv_ali_pay);
        final Button btnDialogPay = contentView.findViewById(R.id.btn_dialog_pay);
        final CheckBox cb_weixin = contentView.findViewById(R.id.cb_weixin);
        final CheckBox cb_zhifubao = contentView.findViewById(R.id.cb_zhifubao);
        ImageButton iv_dialog_closed = contentView.findViewById(R.id.iv_dialog_closed);
        if (orderGroupInfoBean != null) {
            payAmount = orderGroupInfoBean.getPayAmount();
        }

        // The WeChat box is checked here, but payMethod and intoType are fields, so they keep
        // whatever the last row tap set.
        cb_weixin.setChecked(true);
        btnDialogPay.setText("微信支付 ¥" + MoneyUtils.formatDoubleTwoPoint(payAmount));
        tvWxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cb_weixin.setChecked(true);
                cb_zhifubao.setChecked(false);
                payMethod = 8;
                ((PropertyCollageApp) getApplicationContext()).imdata.setWechatPayType(4);
                btnDialogPay.setText("微信支付 ¥" + MoneyUtils.formatDoubleTwoPoint(payAmount));
            }
        });
        tvAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoType = 4;
                payMethod = 0;
                cb_weixin.setChecked(false);
                cb_zhifubao.setChecked(true);
                btnDialogPay.setText("支付宝支付 ¥" + MoneyUtils.formatDoubleTwoPoint(payAmount));
            }
        });
        btnDialogPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before paying, using the orderGroupCode captured from
                // the argument together with the current payMethod and intoType.
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                immediatelyPay(orderGroupCode, payMethod, orderHandler, intoType);
            }
        });
        iv_dialog_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
            }
        });

    }

    /**
     * 获取物流公司
     */
    public void getExpressCompany() {
        // A "[]" message ends the flow silently, and a parsed list opens the picker only when it
        // is not empty.
        UrlUtils urlUtils = new UrlUtils();
        String getUrl = urlUtils.api_cusHousing_getExpressCompany;
        OkGo.<String>get(getUrl).tag(getUrl).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderListActivity.this, "请求中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String data = response.body();
                ApiBean apiBean = JSON.parseObject(data, ApiBean.class);
                String message = apiBean.getMessage();
                String status = apiBean.getStatus();
                if (status.equals("OK")) {
                    if (!StringUtils.isEmpty(message)) {
                        if ("[]".equals(message)) {
                            return;
                        }
                        List<ExpressCompanyBean> companyBeans = JSONObject.parseObject(apiBean.getMessage(), new TypeReference<List<ExpressCompanyBean>>() {
                        });
                        if (companyBeans != null && companyBeans.size() > 0) {
                            showExpressCompanyDialog(companyBeans);
                        }
                    }
                } else {
                    MessageDialog.show(OrderListActivity.this, "", "\n" + apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void showExpressCompanyDialog(List<ExpressCompanyBean> companyBeans) {
        // Reuses the reason-dialog layout and field, retitled for choosing a courier, and uses the
        // same size formula as the pay dialog.
        reasonDialog = new Dialog(OrderListActivity.this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(OrderListActivity.this).inflate(R.layout.module_item_bottom_order_reason, null);
        TextView tvTip = contentView.findViewById(R.id.tv_tip);
        tvTip.setText("选择物流公司");
        reasonDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        layoutParams.height = height / 3 + height / 8;
        contentView.setLayoutParams(layoutParams);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        reasonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        reasonDialog.show();
        reasonDialog.setCancelable(false);
        reasonDialog.setCanceledOnTouchOutside(false);

        ListView lvShowOrder = contentView.findViewById(R.id.lv_show_order);
        ExpressCompanyAdapter orderCancleReasionAdapter = new ExpressCompanyAdapter(OrderListActivity.this, companyBeans);
        lvShowOrder.setAdapter(orderCancleReasionAdapter);

        View imageButton = contentView.findViewById(R.id.ib_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        View tvReasonOk = contentView.findViewById(R.id.tv_ok);
        tvReasonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is read from the adapter. With no selection the user gets a toast
                // and the dialog stays open; otherwise the choice is kept in companyBean.
                companyBean = orderCancleReasionAdapter.getCheckReasion();
                if (companyBean == null) {
                    Toasty.normal(OrderListActivity.this, "请选择物流公司！").show();
                    return;
                }
                reasonDialog.dismiss();
                String expressName = companyBean.getExpressName();
                if (StringUtils.isEmpty(expressName)) {
                    return;
                }


            }
        });
    }

    /**
     * 处理刷新订单(17)与支付结果(SDK_PAY_FLAG)消息
     */
    public class OrderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The filter is emptied first so the reload sends orderState "", and the group is then
            // fetched again.
            if (msg.what == 17) {
                queryOrderState = "";
                getOrderDetailedInfo(orderGroupId);
            } else if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is cast without a check to a map of strings, which PayResult wraps to
                // expose resultStatus.
                Map<String, String> orderInfoMap = (Map<String, String>) msg.obj;
                PayResult payResult = new PayResult(orderInfoMap);
                String resultMsg = payResult.getResultStatus();
                String orderGroupCode = "";
                Bundle bundle = msg.getData();
                // The group code comes from the message's data bundle and is "" when that key is
                // absent.
                if (bundle != null && bundle.containsKey("orderGroupCode")) {
                    orderGroupCode = bundle.getString("orderGroupCode");
                }
                if (resultMsg.equals("9000")) {
                    // 判断resultStatus 为9000则代表支付成功
                    Bundle bundle1 = new Bundle();
                    // Both branches build the same extras and differ only in the payResult flag.
                    bundle1.putBoolean("payResult", true);
                    bundle1.putInt("intoType", intoType);
                    bundle1.putString("orderGroupCode", orderGroupCode);
                    Intent itOrder = new Intent(OrderListActivity.this, OrderPayResultActivity.class);
                    itOrder.putExtras(bundle1);
                    // The result screen opens 300 ms later, with request code 13.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //跳转到订单结果页面
                            OrderListActivity.this.startActivityForResult(itOrder, 13);
                        }
                    }, 300);
                } else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("payResult", false);
                    bundle1.putInt("intoType", intoType);
                    bundle1.putString("orderGroupCode", orderGroupCode);
                    Intent itOrder = new Intent(OrderListActivity.this, OrderPayResultActivity.class);
                    itOrder.putExtras(bundle1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //跳转到订单结果页面
                            OrderListActivity.this.startActivityForResult(itOrder, 13);
                        }
                    }, 300);
                }
            }
        }
    }

    /**
     * 获取支付方式
     *
     * @param payWay
     * @return
     */
    private String getPayTxt(int payWay) {
        // Maps a pay-way code to a label: 0, 3 and 4 give "支付宝"; 1, 2 and 5 through 8 give "微信";
        // any other code gives "". For example, 8, the default payMethod, gives "微信".
        String payTxt = "";
        switch (payWay) {
            case 0:
                payTxt = "支付宝";
                break;
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                payTxt = "微信";
                break;
            case 3:
                payTxt = "支付宝";
                break;
            case 4:
                payTxt = "支付宝";
                break;
            default:
                payTxt = "";
                break;
        }
        return payTxt;
    }
}
