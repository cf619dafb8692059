/*
 * Loads a single order's details and runs that order's actions from one screen. On start-up the
 * cancel-reason list is fetched first, and that request's callback then asks for the detail. The
 * detail is kept in orderDetailedInfoBean and mapped onto the bound views. Order state, source
 * type, order type and activity product type decide which panels and which two action buttons
 * appear. Button labels act as commands: onClick hands the label text to orderOperate, which
 * starts a cancel, payment, buy-again, return, after-sale, logistics or receipt flow. Cancelling a
 * return or saving a waybill reloads the detail on success, confirming receipt closes the page,
 * and OrderHandler turns payment-result messages into a result page.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.ExpressCompanyAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.order.OrderDetailedGoodListAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.PayResult;
import com.seldenix.space.zh3721.propertycollage.bean.order.ExpressCompanyBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderDetailedInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.operate.ReasonInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.refuse.OrderRefuseActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.refuse.OrderRefuseDetailActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Every tappable view below is handled by this activity's onClick, which branches on the view id
 * rather than on separate listener objects.
 */
public class OrderDetailActivity extends NormalActivity implements View.OnClickListener {

    @BindView(R.id.img_pro_phone)
    ImageView imgProPhone;
    @BindView(R.id.tv_pro_name)
    TextView tvProName;
    @BindView(R.id.tv_pro_adree)
    TextView tvProAdree;
    @BindView(R.id.tv_pick_time)
    TextView tvPickTime;
    @BindView(R.id.tv_order_good)
    TextView tvOrderGood;
    @BindView(R.id.tv_logic_info)
    TextView tvLogicInfo;
    @BindView(R.id.tv_pro_phone)
    TextView tvProPhone;
    @BindView(R.id.lin_apply_logic)
    LinearLayout linApplyLogic;
    @BindView(R.id.tv_cannle_apply)
    TextView tvCannleApply;
    @BindView(R.id.img_ordercode)
    ImageView imgOrdercode;
    @BindView(R.id.tv_ordercode)
    TextView tvOrdercode;
    @BindView(R.id.swipe_target)
    ScrollView swipeTarget;
    @BindView(R.id.lin_cannle_apply)
    LinearLayout linCannleApply;
    @BindView(R.id.txt_input)
    TextView txtInput;
    @BindView(R.id.txt_input1)
    EditText txtInput1;
    @BindView(R.id.btn_configure)
    Button btnConfigure;
    @BindView(R.id.lin_logic_info)
    LinearLayout linLogicInfo;
    /**
     * Set to true the first time tv_logic_info is tapped, which opens the logistics panel. After
     * that, further taps on that view do nothing, and nothing in this class sets the flag back to
     * false.
     */
    boolean isClickLogic = false;
    @BindView(R.id.img_deliver_phone)
    ImageView imgDeliverPhone;
    @BindView(R.id.img_wuye_phone)
    ImageView imgWuyePhone;
    @BindView(R.id.tv_good_info)
    TextView tvGoodInfo;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    @BindView(R.id.ll_return_money)
    LinearLayout llReturnMoney;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_shenhe_time)
    TextView tvShenheTime;
    @BindView(R.id.tv_queren_time)
    TextView tvQuerenTime;
    @BindView(R.id.tv_apply_time)
    TextView tvApplyTime;
    @BindView(R.id.ll_shenhe_time)
    LinearLayout llShenheTime;
    @BindView(R.id.ll_queren_time)
    LinearLayout llQuerenTime;
    @BindView(R.id.tv_return_order_code)
    TextView tvReturnOrderCode;
    @BindView(R.id.tv_order_code_tip1)
    TextView tvOrderCodeTip1;
    @BindView(R.id.tv_goods_adree)
    TextView tvGoodsAdree;
    @BindView(R.id.tv_goods_name_phone)
    TextView tvGoodsNamePhone;
    @BindView(R.id.tv_deliver_name)
    TextView tvDeliverName;
    @BindView(R.id.tv_deliver_phone)
    TextView tvDeliverPhone;
    @BindView(R.id.tv_goods_appointment_time)
    TextView tvGoodsAppointmentTime;
    @BindView(R.id.tv_order_left)
    TextView tvOrderLeft;
    @BindView(R.id.tv_order_right)
    TextView tvOrderRight;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_xiaoqu_name)
    TextView tvXiaoquName;
    @BindView(R.id.tv_xiaoqu_tip1)
    TextView tvXiaoquTip1;
    @BindView(R.id.tv_xiaoqu_tip2)
    TextView tvXiaoquTip2;
    @BindView(R.id.ll_wuye_phone)
    LinearLayout llWuyePhone;
    @BindView(R.id.ll_ordercode)
    LinearLayout llOrdercode;
    @BindView(R.id.ll_refuse_info)
    LinearLayout llRefuseInfo;
    @BindView(R.id.tv_refuse_amount)
    TextView tvRefuseAmount;
    @BindView(R.id.tv_refuse_reason)
    TextView tvRefuseReason;
    @BindView(R.id.tv_shouhuo_info)
    TextView tvShouhuoInfo;
    @BindView(R.id.lin_logic_info1)
    LinearLayout linApplyLogic1;

    @BindView(R.id.tv_returan_method)
    TextView tvReturanMethod;
    @BindView(R.id.tv_return_total_money)
    TextView tvReturnTotalMoney;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_payment)
    TextView tvOrderPayment;
    @BindView(R.id.tv_order_amount_goods)
    TextView tvOrderAmountGoods;
    @BindView(R.id.tv_order_property_currency)
    TextView tvOrderPropertyCurrency;
    @BindView(R.id.ll_order_payment)
    LinearLayout llOrderPayment;

    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.tv_use_housingCoin)
    TextView tvUseHousingCoin;

    @BindView(R.id.tv_shouhou_test)
    TextView tvShouhouTest;
    @BindView(R.id.tv_shouhou_de)
    TextView tvShouhouDe;
    @BindView(R.id.ll_shouhuo_info)
    LinearLayout llShouhuoInfo;
    @BindView(R.id.shouhuo_addr)
    TextView shouhuoAddr;
    @BindView(R.id.tv_input)
    TextView tv_input;
    @BindView(R.id.tv_input1)
    TextView tv_input1;
    @BindView(R.id.ll_wuye)
    LinearLayout ll_wuye;
    @BindView(R.id.tv_wuye_name)
    TextView tvWuyeName;
    @BindView(R.id.ll_deliver_info)
    LinearLayout llDeliverInfo;
    @BindView(R.id.ll_wuyebi)
    LinearLayout llWuyebi;
    @BindView(R.id.tv_order_info_show)
    TextView tvOrderInfoShow;
    @BindView(R.id.lin_order_state)
    LinearLayout linOrderState;

    /**
     * When true, the detail comes from the return-order endpoint, the item adapter is built in
     * return mode, and the after-sale button is hidden even for orders that can be returned.
     */
    private boolean isReturnOrder = false;
    /**
     * Read from the launching extras. When true, the after-sale button on tvOrderRight is hidden
     * in the state 15 branch and in the after-sale block for states 8 to 13 and 15.
     */
    private boolean isHoscPropertyCurrency = false;
    /**
     * Read from the extras. With 0, the logistics page receives orderId as an order id; with 1, it
     * receives the same value as a return id. Only when this is 1 does the presence of a waybill
     * number switch the logistics button on or off.
     */
    private int orderIdType = 0;
    /**
     * Starts at 1 and is overwritten by each detail load. getStateTxt reads this field instead of
     * taking it as a parameter, so it must be assigned from the detail before getStateTxt is
     * called in the success handler.
     */
    private int orderSourceType = 1;
    private boolean isHousingCoin = false;
    /**
     * Taken from the "orderId" extra and left at 0 when the key is absent. Every reload of the
     * detail, from callbacks, the handler or onActivityResult, uses this field.
     */
    private int orderId;
    /**
     * Holds the express-company picker so its close and OK buttons can dismiss it. Each call to
     * showExpressCompanyDialog replaces it with a new dialog.
     */
    private Dialog reasonDialog=null;

    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_order_logistics)
    TextView tvOrderLogistics;

    @BindView(R.id.tv_pay_amount_tip)
    TextView tvPayAmountTip;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;

    /**
     * Time of the last accepted tap on txt_input, compared with TIME_INTERVAL to drop repeated
     * taps that would open several courier pickers.
     */
    private long mLastClickTime = 0;
    public static final long TIME_INTERVAL = 2000L;
    /**
     * Stays null until the first successful detail load and is replaced by each reload. Handlers
     * that read it either check for null first or run only from views that a loaded detail has
     * made visible.
     */
    private OrderDetailedInfoBean orderDetailedInfoBean = null;
    /**
     * Glide options for the pickup QR code. The same icon is used while loading and on failure,
     * and high priority asks Glide to load this image ahead of normal requests.
     */
    RequestOptions options = new RequestOptions()
            .placeholder(R.mipmap.default_icon_new_220)
            .error(R.mipmap.default_icon_new_220)
            .priority(Priority.HIGH);
    /**
     * Items of the most recently loaded detail. It is passed as a parcelable list to the
     * after-sale pages, so it can be null or empty if the detail had no items.
     */
    private ArrayList<OrderDetailedInfoBean.OrderItemListBean> orderItemListBeanList = null;
    @BindView(R.id.lv_content)
    ListView lv_content;

    /**
     * Filled only when the reasons request returns OK with a non-empty message. When it is null,
     * getReasonText returns its default text.
     */
    private List<ReasonInfoBean> reasonInfoBeanList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_order_details);
        // Binding must run before any bound view is used, because the listener setup and the
        // visibility change below dereference those fields.
        ButterKnife.bind(OrderDetailActivity.this);
        setTitle(true, false, "订单详情");

        // Registers the page with AppManager so the finishActivity calls in this class can close
        // it through that manager.
        AppManager.getAppManager().addActivity(OrderDetailActivity.this);
        // Each extra is read only when its key is present, so missing keys keep the field
        // defaults: orderIdType 0, both flags false and orderId 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("orderIdType")) {
            orderIdType = bundle.getInt("orderIdType", 0);
        }
        if (bundle != null && bundle.containsKey("isHoscPropertyCurrency")) {
            isHoscPropertyCurrency = bundle.getBoolean("isHoscPropertyCurrency", false);
        }

        if (bundle != null && bundle.containsKey("orderId")) {
            orderId = bundle.getInt("orderId", 0);
        }
        if (bundle != null && bundle.containsKey("IsHousingCoin")) {
            isHousingCoin = bundle.getBoolean("IsHousingCoin", false);
        }

        // The detail request is not sent here. It is sent only from the success path of this
        // reasons request, so the cancel-reason list is in place before getReasonText runs. If the
        // reasons call returns a non-OK status or an empty message, the detail is loaded without
        // the list. A network failure closes the page.
        getCancleOrderMallReason();

        // The action row, phone icons, return panel controls, logistics link and courier field all
        // route to onClick. The labels on tvOrderLeft and tvOrderRight are later set by the detail
        // handler and decide what a tap does.
        tvOrderLeft.setOnClickListener(this);
        tvOrderRight.setOnClickListener(this);
        imgProPhone.setOnClickListener(this);
        imgDeliverPhone.setOnClickListener(this);
        imgWuyePhone.setOnClickListener(this);
        tvCannleApply.setOnClickListener(this);
        tvLogicInfo.setOnClickListener(this);
        btnConfigure.setOnClickListener(this);
        tvOrderLogistics.setOnClickListener(this);
        txtInput.setOnClickListener(this);
        tvShouhouTest.setOnClickListener(this);
        tvShouhouDe.setOnClickListener(this);

        // The housing-coin row is shown or hidden from app-wide data for the current store id. The
        // cast requires the application object to be PropertyCollageApp.
        boolean isShowhoucoin = ((PropertyCollageApp) getApplicationContext()).imdata.isShowhousingCoin(getStoreId());
        if (isShowhoucoin) {
            llWuyebi.setVisibility(View.VISIBLE);
        } else {
            llWuyebi.setVisibility(View.GONE);
        }
    }

    /**
     * 获取订单的详情信息
     */
    private void getOrderDetailedInfo(int orderId) {
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId + "");
        // The sign is computed over a map that holds only orderId, and is added afterwards.
        // Putting "sign" in first would make the signature cover itself.
        String sign = ApiSign.getSign(map, "YOUR_SIGN_KEY");
        map.put("sign", sign);
        String s1 = JSON.toJSONString(map);
        okhttp3.RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);

        // Detail and return-detail share one callback, so the same view mapping must fit both
        // responses.
        String url = urlUtils.api_sopHousingOrder_queryOrderDetailByOrderId;
        if (isReturnOrder) {
            url = urlUtils.api_sopHousingOrder_getReturnOrderDetail;
        }

        // The request is tagged with its URL so OkGo can find it by that tag. No onStart wait
        // dialog is shown here; the one from the reasons request is still open on first load.
        OkGo.post(url).tag(url).upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closes the wait dialog that getCancleOrderMallReason opened, which stays
                        // up until this response arrives on first load.
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String message = apiBean.getMessage();

                        // Any status other than "OK" shows the server message in a dialog, and
                        // confirming that dialog closes the page.
                        if (apiBean.getStatus().equals("OK")) {
                            orderDetailedInfoBean =
                                    JSON.parseObject(message, OrderDetailedInfoBean.class);
                            // If the message parses to null, no view is touched and the page keeps
                            // whatever the previous load showed.
                            if (orderDetailedInfoBean != null) {

                                // The refund row is hidden on every load, and nothing later in
                                // this handler shows it again.
                                llReturnMoney.setVisibility(View.GONE);

                                // Builds the section header from order and source type. For
                                // example, orderType 2 with source 4 gives "订单信息[线下自提][物业自营]".
                                // Source 3 adds no tag.
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append("订单信息");
                                int orderType = orderDetailedInfoBean.getOrderType();
                                if (orderType == 2) {
                                    stringBuilder.append("[线下自提]");
                                }

                                orderSourceType = orderDetailedInfoBean.getOrderSourceType();
                                if (orderSourceType == 1) {
                                    stringBuilder.append("[货架商品]");
                                } else if (orderSourceType == 2 || orderSourceType == 5) {
                                    stringBuilder.append("[线上商城]");
                                } else if (orderSourceType == 3) {

                                } else if (orderSourceType == 4) {
                                    stringBuilder.append("[物业自营]");
                                } else if (orderSourceType == 5) {
                                    stringBuilder.append("[线上商城]");
                                }
                                tvOrderInfoShow.setText(stringBuilder.toString());


                                int orderState = orderDetailedInfoBean.getOrderState();

                                int payStatus = orderDetailedInfoBean.getPayStatus();

                                // "实付款" is used when payStatus is 1 or the state is one of 8 to 10
                                // or 12 to 17. For example, payStatus 0 with state 0 gives "需付款".
                                // A delivery order (orderType 1) in state 6 also gets "实付款" even
                                // when unpaid.
                                if (payStatus == 1 || orderState == 8 || orderState == 9
                                        || orderState == 10 || orderState == 12
                                        || orderState == 13 || orderState == 14
                                        || orderState == 15 || orderState == 16 || orderState == 17) {
                                    tvPayAmountTip.setText("实付款：");
                                } else {
                                    tvPayAmountTip.setText("需付款：");
                                    if (orderType == 1 && orderState == 6) {
                                        tvPayAmountTip.setText("实付款：");
                                    }
                                }

                                double coupPrice = 0;
                                coupPrice = orderDetailedInfoBean.getOrderCouponPrice();
                                // The coupon amount is shown as a positive figure, while the
                                // housing coin below is prefixed with a minus sign.
                                tvCoupon.setText("¥" + MoneyUtils.formatDouble(coupPrice));

                                //物流公司
                                String waybillCompany = orderDetailedInfoBean.getWaybillCompany();
                                if (!StringUtils.isEmpty(waybillCompany)) {
                                    tv_input.setText(waybillCompany);
                                } else {
                                    tv_input.setText("");
                                }

                                // The waybill number toggles the logistics button only when
                                // orderIdType is 1. With orderIdType 0, the button is left to
                                // getStateTxt and the state branches further down.
                                String waybillNumber = orderDetailedInfoBean.getWaybillNumber();
                                if (!StringUtils.isEmpty(waybillNumber)) {
                                    tv_input1.setText(waybillNumber);
                                    if (orderIdType == 1) {
                                        tvOrderLogistics.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    tv_input1.setText("");
                                    if (orderIdType == 1) {
                                        tvOrderLogistics.setVisibility(View.GONE);
                                    }
                                }

                                // The "-¥" prefix is fixed text placed before the formatted coin
                                // amount, so the amount is shown as a deduction whatever its sign.
                                double coin = orderDetailedInfoBean.getCoin();
                                tvUseHousingCoin.setText("-¥" + MoneyUtils.formatDouble(coin));

                                String startTime =
                                        orderDetailedInfoBean.getActivityBeginDate();
                                String endTime =
                                        orderDetailedInfoBean.getActivityEndDate();


                                // A literal "null" string counts as missing. With begin "null" and
                                // end "X", the line reads "活动时间： ~ X".
                                if (StringUtils.isEmpty(startTime) || startTime.equals("null")) {
                                    startTime = "";
                                }
                                if (StringUtils.isEmpty(endTime) || endTime.equals("null")) {
                                    endTime = "";
                                }
                                tvPickTime.setText("活动时间：" + startTime + " ~ " + endTime);

                                String addr = "";
                                String proName = "";

                                int activityProductType = orderDetailedInfoBean.
                                        getActivityProductType();

                                // The store object is used only for pickup products and may be
                                // null, in which case the pickup-time text stays empty.
                                OrderDetailedInfoBean.StoreBean store = orderDetailedInfoBean.getStore();

                                // Type 2 shows community name and address, and type 3 shows pickup
                                // hours and address. Any other type leaves proName and addr empty
                                // and keeps the labels from the layout.
                                if (activityProductType == 2) {
                                    proName = orderDetailedInfoBean.getStoreName();
                                    tvXiaoquName.setText("小区信息");
                                    tvXiaoquTip1.setText("小区名称");
                                    tvXiaoquTip2.setText("小区地址");
                                } else if (activityProductType == 3) {
                                    tvXiaoquName.setText("线下自提");
                                    tvXiaoquTip1.setText("自提时间");
                                    tvXiaoquTip2.setText("自提地址");
                                    if (store != null) {
                                        // Joins opening and closing times. "08:00" and "20:00"
                                        // give "08:00 - 20:00"; a missing opening time gives " -
                                        // 20:00", and a missing closing time gives "08:00 - ".
                                        StringBuilder sb1= new StringBuilder();
                                        String openDate = store.getOpenDate();
                                        String closeDate = store.getCloseDate();
                                        if (!StringUtils.isEmpty(openDate)) {
                                            sb1.append(openDate + " - ");
                                        } else {
                                            sb1.append(" - ");
                                        }
                                        if (!StringUtils.isEmpty(closeDate)) {
                                            sb1.append("" + closeDate);
                                        } else {
                                            sb1.append("");
                                        }
                                        proName = sb1.toString();
                                    }
                                }


                                if (activityProductType == 2) {
                                    addr = orderDetailedInfoBean.getStoreAddress();
                                } else if (activityProductType == 3) {
                                    addr = orderDetailedInfoBean.getPickupAddress();
                                }

                                if (!StringUtils.isEmpty(addr)) {
                                    tvProAdree.setText(addr);
                                } else {
                                    tvProAdree.setText("");
                                }

                                if (!StringUtils.isEmpty(proName)) {
                                    tvProName.setText(proName);
                                } else {
                                    tvProName.setText("");
                                }

                                String storeCellPhone = orderDetailedInfoBean.getStoreCellPhone();
                                if (!StringUtils.isEmpty(storeCellPhone)) {
                                    tvProPhone.setText(storeCellPhone);
                                } else {
                                    tvProPhone.setText("");
                                }


                                // The adapter is replaced only when the list has items. An empty
                                // or null list keeps the adapter from the previous load, while the
                                // field still takes the new value.
                                orderItemListBeanList = orderDetailedInfoBean.getOrderItemList();
                                if (orderItemListBeanList != null && orderItemListBeanList.size() > 0) {

                                    OrderDetailedGoodListAdapter goodListAdapter = new OrderDetailedGoodListAdapter(
                                            OrderDetailActivity.this, orderItemListBeanList, isReturnOrder);
                                    lv_content.setAdapter(goodListAdapter);

                                    BigDecimal count = new BigDecimal("0");
                                    for (int i = 0; i < orderItemListBeanList.size(); i++) {
                                        OrderDetailedInfoBean.OrderItemListBean orderItemListBean =
                                                orderItemListBeanList.get(i);
                                        if (orderItemListBean != null) {
                                            count = count.add(new BigDecimal(orderItemListBean.getTotalAmount()));
                                        }
                                    }

                                }


                                // The order total fills the pay amount, and its label was chosen
                                // above as either paid or to pay.
                                double totalAmount = orderDetailedInfoBean.getTotalAmount();
                                tvPayAmount.setText("¥" + MoneyUtils.formatDouble(totalAmount));


                                int orderState1 = orderDetailedInfoBean.getOrderState();

                                int activityMethod = orderDetailedInfoBean.getActivityMethod();
                                String orderCode = orderDetailedInfoBean.getOrderCode();

                                if (!StringUtils.isEmpty(orderCode)) {
                                    tvOrderCode.setText(orderCode);
                                    tvReturnOrderCode.setText(orderCode);
                                } else {
                                    tvOrderCode.setText("");
                                    tvReturnOrderCode.setText("");
                                }
                                int payMethod = orderDetailedInfoBean.getPayMethod();
                                // The payment row is hidden for state 0, where nothing has been
                                // paid yet. The method text is still set so the row is correct if
                                // a later load shows it.
                                if (orderState1 == 0) {
                                    llOrderPayment.setVisibility(View.GONE);
                                } else {
                                    llOrderPayment.setVisibility(View.VISIBLE);
                                }

                                tvOrderPayment.setText(getPayTxt(payMethod));

                                double orderAmount = orderDetailedInfoBean.getOrderAmount();
                                tvOrderAmountGoods.setText("¥" + MoneyUtils.formatDouble(orderAmount));

                                double userTransferAmount = orderDetailedInfoBean.getUserTransferAmount();

                                double housingAmount = orderDetailedInfoBean.getHousingAmount();
                                tvOrderPropertyCurrency.setText(MoneyUtils.formatDouble(housingAmount));

                                String orderDate = orderDetailedInfoBean.getOrderDate();
                                if (!StringUtils.isEmpty(orderDate)) {
                                    tvOrderTime.setText(orderDate);
                                } else {
                                    tvOrderTime.setText("");
                                }

                                // Pickup orders (type 2) hide both the delivery person and the
                                // receiving address panels. Delivery orders (type 1) show them and
                                // fill in the contact details below.
                                if (orderType == 2) {
                                    llDeliverInfo.setVisibility(View.GONE);
                                    llShouhuoInfo.setVisibility(View.GONE);
                                } else if (orderType == 1) {

                                    llDeliverInfo.setVisibility(View.VISIBLE);
                                    llShouhuoInfo.setVisibility(View.VISIBLE);

                                    String deliveryUserName = orderDetailedInfoBean.getDeliveryUserName();
                                    if (!StringUtils.isEmpty(deliveryUserName)) {
                                        tvDeliverName.setText(deliveryUserName);
                                    } else {
                                        tvDeliverName.setText("");
                                    }

                                    String deliveryMobile = orderDetailedInfoBean.getDeliveryMobile();
                                    if (!StringUtils.isEmpty(deliveryMobile)) {
                                        tvDeliverPhone.setText(deliveryMobile);
                                    } else {
                                        tvDeliverPhone.setText("");
                                    }

                                    String addressDetail = orderDetailedInfoBean.getAddressDetail();
                                    if (!StringUtils.isEmpty(addressDetail)) {
                                        tvGoodsAdree.setText(addressDetail);
                                    } else {
                                        tvGoodsAdree.setText("");
                                    }

                                    String name = orderDetailedInfoBean.getContactName();
                                    String phone = orderDetailedInfoBean.getContactCellPhone();
                                    // Name and phone are joined with three spaces into a single
                                    // line. A null part is turned into the text "null" by Java
                                    // string concatenation.
                                    StringBuilder stringBuilder1 = new StringBuilder();
                                    stringBuilder1.append(name + "   " + phone);
                                    String namePhone = stringBuilder1.toString();
                                    if (!StringUtils.isEmpty(namePhone)) {
                                        tvGoodsNamePhone.setText(namePhone);
                                    } else {
                                        tvGoodsNamePhone.setText("");
                                    }
                                }


                                // getStateTxt returns the label and also changes the visibility of
                                // the return and logistics views. It runs before the state
                                // branches below, so those branches can override what it set.
                                String stateTxt =
                                        getStateTxt(orderState1, activityMethod);
                                tvState.setText(stateTxt);

                                // Appending "" turns a null cancel reason into "null". The text is
                                // then looked up in the reason list and falls back to the default
                                // if no entry has that value.
                                String reasonText = getReasonText(orderDetailedInfoBean.getCancelReason()+"");

                                // Hides the property row for online, self-run and method-1 source
                                // 3 orders before the state branches. Of those branches, only
                                // state 5 with activityMethod 2 shows it again.
                                if (orderSourceType == 2 || (orderSourceType == 3 && activityMethod == 1) || orderSourceType == 4 || orderSourceType == 5) {
                                    ll_wuye.setVisibility(View.GONE);
                                }

                                // Unpaid order: a one-hour payment notice, cancel on the left and
                                // pay on the right. orderOperate later routes by these exact
                                // labels.
                                if (orderState1 == 0) {
                                    tvTime.setVisibility(View.VISIBLE);
                                    tvTime.setText("请在1小时内完成支付，超时订单将被取消");

                                    Drawable drawable =
                                            getResources().getDrawable(R.mipmap.wait_pay);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvState.setCompoundDrawables(drawable, null, null, null);

                                    tvOrderLeft.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setText("取消订单");

                                    tvOrderRight.setVisibility(View.VISIBLE);
                                    tvOrderRight.setText("去支付");

                                    llDeliverInfo.setVisibility(View.GONE);

                                    if (orderSourceType == 3) {
                                        if (activityMethod == 1) {
                                            ll_wuye.setVisibility(View.GONE);
                                        }
                                    } else if (orderSourceType == 2 || orderSourceType == 4) {
                                        ll_wuye.setVisibility(View.GONE);
                                    } else if (orderSourceType == 5) {
                                        ll_wuye.setVisibility(View.GONE);
                                    }
                                    // These two lines hide the property phone and row for every
                                    // source, whatever the source checks just above chose.
                                    imgWuyePhone.setVisibility(View.GONE);
                                    ll_wuye.setVisibility(View.GONE);
                                } else if (orderState1 == 1) {
                                    tvTime.setVisibility(View.GONE);
                                    Drawable drawable =
                                            getResources().getDrawable(R.mipmap.car_tishi);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvState.setCompoundDrawables(drawable, null, null, null);

                                    tvOrderLeft.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setText("取消订单");

                                    tvOrderRight.setVisibility(View.GONE);

                                    llDeliverInfo.setVisibility(View.GONE);

                                    llWuyePhone.setVisibility(View.GONE);
                                } else if (orderState1 == 2) {
                                    tvTime.setVisibility(View.GONE);
                                    Drawable drawable =
                                            getResources().getDrawable(R.mipmap.peisong_in);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvState.setCompoundDrawables(drawable, null, null, null);

                                    tvOrderLeft.setVisibility(View.GONE);

                                    tvOrderRight.setVisibility(View.GONE);
                                } else if (orderState1 == 4) {
                                    tvTime.setVisibility(View.GONE);
                                    Drawable drawable =
                                            getResources().getDrawable(R.mipmap.peisong_in);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvState.setCompoundDrawables(drawable, null, null, null);

                                    tvOrderLeft.setVisibility(View.GONE);

                                    tvOrderRight.setVisibility(View.GONE);
                                } else if (orderState1 == 5) {

                                    Drawable drawable =
                                            getResources().getDrawable(R.mipmap.cannle_tishi);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvState.setCompoundDrawables(drawable, null, null, null);

                                    tvTime.setVisibility(View.VISIBLE);
                                    tvTime.setText("用户：" + reasonText);

                                    tvOrderLeft.setVisibility(View.GONE);

                                    tvOrderRight.setVisibility(View.GONE);

                                    llOrderInfo.setVisibility(View.VISIBLE);

                                    // This hides the pickup code for pickup products, but the QR
                                    // code rules further down recompute llOrdercode for every
                                    // state, so those rules decide the final visibility.
                                    if (activityProductType == 3) {
                                        llOrdercode.setVisibility(View.GONE);
                                    }

                                    llWuyePhone.setVisibility(View.GONE);
                                    llDeliverInfo.setVisibility(View.GONE);
                                    if (activityMethod == 2) {
                                        ll_wuye.setVisibility(View.VISIBLE);
                                    } else {
                                        ll_wuye.setVisibility(View.GONE);
                                    }
                                } else if (orderState1 == 6) {
                                    Drawable drawable =
                                            getResources().getDrawable(R.mipmap.tuihuo_finish);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvState.setCompoundDrawables(drawable, null, null, null);

                                    tvTime.setVisibility(View.GONE);

                                    tvOrderLeft.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setText("再次购买");

                                    if (orderSourceType == 2 || orderSourceType == 3 || orderSourceType == 5) {
                                        llWuyePhone.setVisibility(View.GONE);
                                        llDeliverInfo.setVisibility(View.GONE);
                                    }


                                    if (orderSourceType == 2 || orderSourceType == 4 || orderSourceType == 5) {
                                        ll_wuye.setVisibility(View.GONE);
                                        tvOrderLogistics.setVisibility(View.VISIBLE);
                                    }

                                    // The delivery panel is shown only for shelf orders (source
                                    // 1). For pickup orders it is hidden again by the orderType 2
                                    // rule at the end of the handler.
                                    if (orderSourceType == 1) {
                                        llDeliverInfo.setVisibility(View.VISIBLE);
                                    } else {
                                        llDeliverInfo.setVisibility(View.GONE);
                                    }

                                    if (orderSourceType == 3) {
                                        tvOrderLeft.setVisibility(View.GONE);
                                        llWuyePhone.setVisibility(View.GONE);

                                        if (activityMethod == 1) {
                                            ll_wuye.setVisibility(View.GONE);
                                            tvOrderLogistics.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    String deliveryUserName = orderDetailedInfoBean.getDeliveryUserName();
                                    if (!StringUtils.isEmpty(deliveryUserName)) {
                                        tvDeliverName.setText(deliveryUserName);
                                    } else {
                                        tvDeliverName.setText("");
                                    }

                                    String deliveryMobile = orderDetailedInfoBean.getDeliveryMobile();
                                    if (!StringUtils.isEmpty(deliveryMobile)) {
                                        tvDeliverPhone.setText(deliveryMobile);
                                    } else {
                                        tvDeliverPhone.setText("");
                                    }

                                    llOrderInfo.setVisibility(View.VISIBLE);

                                    linApplyLogic.setVisibility(View.GONE);
                                } else if (orderState1 == 7) {

                                    tvOrderLeft.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setText("去支付");

                                    tvOrderRight.setVisibility(View.VISIBLE);
                                    tvOrderRight.setText("取消订单");
                                } else if (orderState1 == 9) {
                                    if (orderType == 1) {
                                        llDeliverInfo.setVisibility(View.GONE);
                                    }
                                } else if (orderState1 == 14) {
                                    linOrderState.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setText("取消订单");

                                    tvOrderRight.setVisibility(View.GONE);
                                    if (activityProductType == 2) {
                                        tvOrderCodeTip1.setVisibility(View.VISIBLE);
                                        tvPickTime.setVisibility(View.VISIBLE);
                                    } else if (activityProductType == 3) {
                                        tvOrderCodeTip1.setVisibility(View.GONE);
                                        tvPickTime.setVisibility(View.GONE);
                                    }
                                } else if (orderState1 == 15) {

                                    if (orderType == 2) {
                                        tvOrderLeft.setVisibility(View.VISIBLE);
                                        tvOrderLeft.setText("再次购买");

                                        llOrdercode.setVisibility(View.VISIBLE);
                                        tvOrderRight.setVisibility(View.VISIBLE);
                                        tvOrderRight.setText("售后");

                                        if (activityProductType == 2) {
                                            tvOrderCodeTip1.setVisibility(View.VISIBLE);
                                            tvPickTime.setVisibility(View.VISIBLE);
                                        } else if (activityProductType == 3) {
                                            tvOrderCodeTip1.setVisibility(View.GONE);
                                            tvPickTime.setVisibility(View.GONE);
                                        }

                                        if (isHoscPropertyCurrency) {
                                            tvOrderRight.setVisibility(View.GONE);
                                        }
                                        llWuyePhone.setVisibility(View.GONE);
                                        linApplyLogic.setVisibility(View.GONE);

                                        llOrderInfo.setVisibility(View.VISIBLE);

                                        // Shows the pick time in every case of this pickup branch,
                                        // whatever the activityProductType check above chose.
                                        tvPickTime.setVisibility(View.VISIBLE);

                                        if (orderSourceType == 3 && activityMethod == 2) {
                                            tvOrderRight.setVisibility(View.VISIBLE);
                                            tvOrderRight.setText("  售后  ");

                                            linOrderState.setVisibility(View.VISIBLE);
                                        }
                                    } else if (orderType == 1) {
                                        tvPickTime.setVisibility(View.GONE);
                                        llOrdercode.setVisibility(View.GONE);
                                    }

                                    // Source 3 never shows buy again in state 15, whatever the
                                    // order type.
                                    if (orderSourceType == 3) {
                                        tvOrderLeft.setVisibility(View.GONE);
                                    }

                                } else if (orderState1 == 16) {
                                    tvTime.setVisibility(View.GONE);

                                    tvOrderLeft.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setText("取消订单");

                                    tvOrderRight.setVisibility(View.GONE);
                                    tvOrderRight.setText("");

                                    llDeliverInfo.setVisibility(View.GONE);

                                    if (orderSourceType == 2 || (orderSourceType == 3 && activityMethod == 1) || orderSourceType == 4 || orderSourceType == 5) {
                                        ll_wuye.setVisibility(View.GONE);
                                    }

                                } else if (orderState1 == 17) {
                                    ll_wuye.setVisibility(View.GONE);
                                    llDeliverInfo.setVisibility(View.GONE);
                                    llOrderInfo.setVisibility(View.VISIBLE);

                                    //查看物流
                                    tvOrderLeft.setVisibility(View.VISIBLE);
                                    tvOrderLeft.setText("查看物流");

                                    //确认收货
                                    tvOrderRight.setVisibility(View.VISIBLE);
                                    tvOrderRight.setText("确认收货");
                                }


                                // Glide is given the application context, so the load is tied to
                                // the app rather than this page. With no QR URL, the image view
                                // keeps whatever it already shows.
                                String qrcodeImg = orderDetailedInfoBean.getQrcodeImg();
                                if (!StringUtils.isEmpty(qrcodeImg)) {
                                    Glide.with(getApplicationContext())
                                            .load(qrcodeImg)
                                            .apply(options)
                                            .into(imgOrdercode);
                                }

                                String pickUpCode = orderDetailedInfoBean.getPickUpCode();
                                if (!StringUtils.isEmpty(pickUpCode)) {
                                    tvOrdercode.setText("提货码：" + pickUpCode);
                                } else {
                                    tvOrdercode.setText("提货码：");
                                }

                                // Final pickup-code rule. It shows the code when a QR URL exists,
                                // except for source 3 in state 15. Pickup products are then hidden
                                // unless in state 14. Trace: state 14, type 3, no QR gives hidden
                                // at 857, then visible again at 863.
                                if (!StringUtils.isEmpty(qrcodeImg)) {
                                    llOrdercode.setVisibility(View.VISIBLE);

                                    if (orderState1 == 15 && orderSourceType == 3) {
                                        llOrdercode.setVisibility(View.GONE);
                                    }
                                } else {
                                    llOrdercode.setVisibility(View.GONE);
                                }

                                if (activityProductType == 3) {
                                    llOrdercode.setVisibility(View.GONE);
                                    if (orderState1 == 14) {
                                        llOrdercode.setVisibility(View.VISIBLE);
                                    }
                                }

                                // After-sale block for the return-capable states, 8 to 13 and 15.
                                // With isCanReturn true and both flags false, "  售后  " shows on
                                // the right; the padding is removed by deleteWhitespace in
                                // orderOperate.
                                if (orderState1 == 8 || orderState1 == 9
                                        || orderState1 == 10 || orderState1 == 11
                                        || orderState1 == 12 || orderState1 == 13 || orderState1 == 15) {

                                    boolean isCanReturn = orderDetailedInfoBean.isCanReturn();
                                    if (isCanReturn) {
                                        tvOrderRight.setVisibility(View.VISIBLE);
                                        tvOrderRight.setText("  售后  ");
                                        if (isReturnOrder || isHoscPropertyCurrency) {
                                            tvOrderRight.setVisibility(View.GONE);
                                        }
                                    } else {
                                        tvOrderRight.setVisibility(View.GONE);

                                        // With isCanReturn false, this inner part shows the button
                                        // and then hides it again, so in state 15 the result is
                                        // hidden, the same as for the other states.
                                        if (orderState1 == 15) {
                                            tvOrderRight.setVisibility(View.VISIBLE);
                                            tvOrderRight.setText("  售后  ");

                                            if (!isCanReturn) {
                                                tvOrderRight.setVisibility(View.GONE);
                                            }
                                        }
                                    }

                                    if (orderState1 == 20) {
                                        tvOrderRight.setVisibility(View.GONE);
                                    }
                                }

                                // State row for unpaid orders: hidden for delivery (type 1) and
                                // shown for pickup (type 2).
                                if (orderState1 == 0) {
                                    if (orderType == 1) {
                                        linOrderState.setVisibility(View.GONE);
                                    } else if (orderType == 2) {
                                        linOrderState.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (orderType == 1) {
                                    if (orderState1 == 16) {
                                        linOrderState.setVisibility(View.GONE);
                                    }
                                }

                                // Runs last, so pickup orders never keep the delivery panel, even
                                // where a state branch showed it.
                                if (orderType == 2) {
                                    llDeliverInfo.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            MessageDialog.show(OrderDetailActivity.this, "", "\n" + apiBean.getMessage(), "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppManager.getAppManager().finishActivity(OrderDetailActivity.this);
                                }
                            });
                        }
                    }

                    // Failure only dismisses the wait dialog and shows a toast. The page stays
                    // open with whatever was shown before.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                        Toasty.normal(OrderDetailActivity.this, "网络不佳！").show();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }
                });
    }

    @Override
    public void backFinish() {
        // Closes the page through AppManager, the same path the back key uses.
        AppManager.getAppManager().finishActivity(OrderDetailActivity.this);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first removes the page through AppManager, and then the default key
        // handling still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(OrderDetailActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取取消订单的原因
     */
    public void getCancleOrderMallReason() {
        UrlUtils urlUtils = new UrlUtils();
        // type=1 selects which reason list the server returns. The same list is used to turn the
        // order's cancelReason value into text.
        String url = urlUtils.api_sopHousingOrder_getReasonsForReturn + "?type=1";
        OkGo.get(url).tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ApiBean bean = JSON.parseObject(response.body(), ApiBean.class);
                        if (bean.getStatus().equals("OK")) {
                            // An OK status with an empty message is treated as an error, and the
                            // detail is requested without the reason list.
                            if (!StringUtils.isEmpty(bean.getMessage())) {
                                // The message is parsed as a JSON array of reasons. Only on this
                                // path is reasonInfoBeanList filled before the detail request is
                                // sent.
                                reasonInfoBeanList = JSONObject.parseObject(bean.getMessage(),
                                        new TypeReference<List<ReasonInfoBean>>() {
                                        });

                                getOrderDetailedInfo(orderId);
                            } else {
                                // Shows the error and still loads the detail. Reasons then fall
                                // back to the default text in getReasonText.
                                WaitDialog.dismiss();
                                MessageDialog.show(OrderDetailActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                                getOrderDetailedInfo(orderId);
                            }
                        } else {
                            WaitDialog.dismiss();
                            MessageDialog.show(OrderDetailActivity.this, "", "\n" + bean.getMessage());
                            getOrderDetailedInfo(orderId);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        WaitDialog.dismiss();
                        // On a network failure the detail is never requested. Confirming the
                        // timeout dialog closes the page.
                        MessageDialog.show(OrderDetailActivity.this, "", "\n网络连接超时", "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishActivity(OrderDetailActivity.this);
                            }
                        });
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // This wait dialog stays open through the chained detail request and is
                        // dismissed by that request's callback.
                        WaitDialog.show(OrderDetailActivity.this, "请求中");
                    }
                });

    }

    /**
     * 获取订单状态的文字，并按状态调整相关控件
     *
     * @param state 订单状态
     * @param type  活动方式
     * @return 状态文字
     */
    private String getStateTxt(int state, int type) {
        // Every listed branch replaces the starting value, and any unlisted state falls to the
        // final else. For example, state 23 returns "退货成功".
        String stateStr = "待收货";
        if (state == 0) {
            stateStr = "待支付";
        } else if (state == 1) {
            stateStr = "待接单";
            // For online sources (2 and 5), the logistics button is shown in states 1, 2, 3, 4, 6
            // and 14. In state 15 it is shown only for source 2.
            if (orderSourceType == 2 || orderSourceType == 5) {
                tvOrderLogistics.setVisibility(View.VISIBLE);
            }
        } else if (state == 2) {
            stateStr = "已接单";
            if (orderSourceType == 2 || orderSourceType == 5) {
                tvOrderLogistics.setVisibility(View.VISIBLE);
            }
        } else if (state == 3) {
            stateStr = "已到店";
            if (orderSourceType == 2 || orderSourceType == 5) {
                tvOrderLogistics.setVisibility(View.VISIBLE);
            }
        } else if (state == 4) {
            stateStr = "已取货";
            if (orderSourceType == 2 || orderSourceType == 5) {
                tvOrderLogistics.setVisibility(View.VISIBLE);
            }
        } else if (state == 5) {
            stateStr = "已取消";
        } else if (state == 6) {
            stateStr = "已完成";
            if (orderSourceType == 2 || orderSourceType == 5) {
                tvOrderLogistics.setVisibility(View.VISIBLE);
            }
        } else if (state == 7) {
            stateStr = "支付失败";
        } else if (state == 8) {
            stateStr = "待退货";
            // Awaiting return: opens the return panel with its cancel action and the logistics
            // link that tv_logic_info uses.
            linApplyLogic.setVisibility(View.VISIBLE);
            linCannleApply.setVisibility(View.VISIBLE);
            tvCannleApply.setVisibility(View.VISIBLE);
            tvLogicInfo.setVisibility(View.VISIBLE);
        } else if (state == 9) {
            stateStr = "退款成功";
        } else if (state == 10 || state == 12) {
            stateStr = "待平台同意退货";
            linApplyLogic.setVisibility(View.VISIBLE);
            linCannleApply.setVisibility(View.VISIBLE);
            tvCannleApply.setVisibility(View.VISIBLE);
        } else if (state == 11) {
            stateStr = "退货成功";
        } else if (state == 13) {
            stateStr = "退换货失效";
        } else if (state == 14) {
            stateStr = "待提货";
            if (orderSourceType == 2 || orderSourceType == 5) {
                tvOrderLogistics.setVisibility(View.VISIBLE);
            }
        } else if (state == 15) {
            stateStr = "已完成";
            // The second argument is activityMethod. Source 3 with method 2 in state 15 reads
            // "已提货" instead of "已完成".
            if (orderSourceType == 3 && type == 2) {
                stateStr = "已提货";
            } else if (orderSourceType == 2) {
                tvOrderLogistics.setVisibility(View.VISIBLE);
            }
        } else if (state == 16) {
            stateStr = "待收货";
        } else if (state == 17) {
            stateStr = "待收货";
        } else if (state == 18) {
            stateStr = "退换货审核未通过";
            linApplyLogic.setVisibility(View.VISIBLE);
            linCannleApply.setVisibility(View.VISIBLE);
            tvCannleApply.setVisibility(View.VISIBLE);
        } else if (state == 19) {
            // States 19 to 22 hide the return panel and its cancel, keep the logistics info open
            // and hide the waybill submit button so no new waybill can be sent.
            stateStr = "已撤销退货";
            linApplyLogic.setVisibility(View.GONE);
            linApplyLogic1.setVisibility(View.GONE);

            linCannleApply.setVisibility(View.GONE);
            linLogicInfo.setVisibility(View.VISIBLE);
            btnConfigure.setVisibility(View.GONE);
        } else if (state == 20) {
            stateStr = "已退货待退款";
            linApplyLogic.setVisibility(View.GONE);
            linApplyLogic1.setVisibility(View.VISIBLE);
            // In state 20 the second logistics panel stays hidden for shelf and source 3 orders
            // and is shown for the other sources.
            if (orderSourceType == 1 || orderSourceType == 3) {
                linApplyLogic1.setVisibility(View.GONE);
            }
            linCannleApply.setVisibility(View.GONE);
            linLogicInfo.setVisibility(View.VISIBLE);
            btnConfigure.setVisibility(View.GONE);
        } else if (state == 21) {
            stateStr = "已退货待退款";
            linApplyLogic.setVisibility(View.GONE);
            linApplyLogic1.setVisibility(View.VISIBLE);

            linCannleApply.setVisibility(View.GONE);
            linLogicInfo.setVisibility(View.VISIBLE);
            btnConfigure.setVisibility(View.GONE);
        } else if (state == 22) {
            stateStr = "已退货待退款";
            linApplyLogic.setVisibility(View.GONE);
            linApplyLogic1.setVisibility(View.VISIBLE);

            linCannleApply.setVisibility(View.GONE);
            linLogicInfo.setVisibility(View.VISIBLE);
            btnConfigure.setVisibility(View.GONE);
        } else {
            stateStr = "退货成功";
        }
        return stateStr;
    }

    /**
     * 获取取消原因的文字
     *
     * @param value 取消原因的值
     * @return 取消原因的文字
     */
    private String getReasonText(String value) {
        // Returns the text of the first entry whose non-empty value equals the argument. A null
        // list, an empty argument or no match gives "订单超时未支付". For example, an entry with value
        // "2" matches the argument "2".
        String reasonStr = "订单超时未支付";
        if (reasonInfoBeanList != null) {
            if (reasonInfoBeanList != null && reasonInfoBeanList.size() > 0) {
                for (int i = 0; i < reasonInfoBeanList.size(); i++) {
                    ReasonInfoBean reason = reasonInfoBeanList.get(i);
                    if (reason != null) {
                        String key = reason.getValue();
                        if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                            if (key.equals(value)) {
                                return reason.getText();
                            }
                        }
                    }

                }
            }
        } else {
            return reasonStr;
        }
        return reasonStr;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_pro_phone:
                // Uses the phone text currently displayed, so before the detail loads the field is
                // empty and a warning is shown instead of dialling.
                String phoneNum = tvProPhone.getText().toString();
                if (!StringUtils.isEmpty(phoneNum)) {
                    callPhone(phoneNum);
                } else {
                    Toasty.warning(OrderDetailActivity.this, "物业电话为空!").show();
                }
                break;
            case R.id.tv_order_good:
                SelectDialog.show(OrderDetailActivity.this, "", "\n确定要收货？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms, and reads the id of the loaded detail
                        // at that moment.
                        String id = orderDetailedInfoBean.getId() + "";
                        confirmReceipt(id);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
            case R.id.tv_logic_info:
                // Opens the logistics panel only on the first tap; isClickLogic keeps later taps
                // from doing anything.
                if (!isClickLogic) {
                    isClickLogic = true;
                    linLogicInfo.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_cannle_apply:
                // Sends the loaded detail's return id as text, so the detail must be loaded before
                // this button is used.
                String tvOrderId = orderDetailedInfoBean.getSopOrderReturnId() + "";
                returndCancel(tvOrderId);
                break;
            case R.id.btn_configure:
                // txtInput is filled by the courier picker, and txtInput1 is typed by the user.
                // Both must be non-empty before the waybill is sent with the return id.
                String company = txtInput.getText().toString();
                if (StringUtils.isEmpty(company)) {
                    Toasty.warning(OrderDetailActivity.this, "请填写物流公司!").show();
                    return;
                }
                String txtInput1Str = txtInput1.getText().toString();
                if (StringUtils.isEmpty(txtInput1Str)) {
                    Toasty.warning(OrderDetailActivity.this, "请填写快递单号!").show();
                    return;
                }
                String orderId1 = orderDetailedInfoBean.getSopOrderReturnId() + "";
                saveWaybill(orderId1, company, txtInput1Str);
                break;
            case R.id.img_wuye_phone:
                if (orderDetailedInfoBean == null) {
                    Toasty.normal(OrderDetailActivity.this, "订单信息为空").show();
                    break;
                }
                // Unlike the other phone icons, this reads the contact phone from the loaded
                // detail instead of from a view's text.
                String contactCellPhone = orderDetailedInfoBean.getContactCellPhone();


                if (!StringUtils.isEmpty(contactCellPhone)) {
                    callPhone(contactCellPhone);
                } else {
                    Toasty.warning(OrderDetailActivity.this, "收货人电话为空!").show();
                }
                break;
            case R.id.img_deliver_phone:
                String phone = tvDeliverPhone.getText().toString();
                if (!StringUtils.isEmpty(phone)) {
                    callPhone(phone);
                } else {
                    Toasty.warning(OrderDetailActivity.this, "配送员电话为空!").show();
                }
                break;
            case R.id.tv_order_right:
                // The trimmed label decides the action, so changing a label in the detail handler
                // changes what the button does.
                orderOperate(tvOrderRight.getText().toString().trim());
                break;
            case R.id.tv_order_left:
                orderOperate(tvOrderLeft.getText().toString().trim());
                break;
            case R.id.tv_shouhou_test:

                if (orderDetailedInfoBean != null) {
                    // Opens the return request page with the order id from the extras plus
                    // activity code, order type, group code, item list and product type taken from
                    // the detail.
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", orderId);
                    bundle.putString("activityCode", orderDetailedInfoBean.getActivityCode());
                    bundle.putInt("orderType", orderDetailedInfoBean.getOrderType());
                    bundle.putString("orderGroupCode", orderDetailedInfoBean.getOrderGroupCode());
                    bundle.putParcelableArrayList("goodList", orderItemListBeanList);
                    int activityProductType = orderDetailedInfoBean.
                            getActivityProductType();
                    bundle.putInt("activityProductType", activityProductType);
                    goToActivity(OrderDetailActivity.this, OrderRefuseActivity.class, bundle);
                } else {
                    Toasty.normal(OrderDetailActivity.this, "订单信息为空").show();
                }

                break;
            case R.id.tv_shouhou_de:
                if (orderDetailedInfoBean == null) {
                    Toasty.normal(OrderDetailActivity.this, "订单信息为空").show();
                    break;
                }
                Bundle bundle = new Bundle();
                // The refund detail page receives the return id under the key "orderId", not the
                // order id.
                bundle.putInt("orderId", orderDetailedInfoBean.getSopOrderReturnId());
                bundle.putParcelableArrayList("goodList", orderItemListBeanList);
                goToActivity(OrderDetailActivity.this, OrderRefuseDetailActivity.class, bundle);
                break;
            case R.id.tv_order_logistics:
                Bundle bundle1 = new Bundle();
                // Both branches pass the orderId field. Only the orderIdType extra tells the
                // logistics page whether it is an order id or a return id.
                if (orderIdType == 0) {
                    bundle1.putString("orderId", orderId + "");
                    bundle1.putInt("orderIdType", 0);
                    goToActivity(OrderDetailActivity.this, LogisticsActivity.class, bundle1);
                } else if (orderIdType == 1) {
                    String sopOrderReturnId = orderId + "";
                    if (!StringUtils.isEmpty(sopOrderReturnId)) {
                        bundle1.putString("orderId", sopOrderReturnId + "");
                        bundle1.putInt("orderIdType", 1);
                        goToActivity(OrderDetailActivity.this, LogisticsActivity.class, bundle1);
                    } else {
                        Toasty.normal(OrderDetailActivity.this, "暂时无法查看物流信息！").show();
                    }
                }
                break;
            case R.id.txt_input:
                // Debounce: a tap counts only if more than 2000 ms have passed since the last
                // accepted one. The first tap always passes because mLastClickTime starts at 0. A
                // second tap 1500 ms later is dropped, and one at 2500 ms is accepted.
                long nowTime = System.currentTimeMillis();
                if (nowTime - mLastClickTime > TIME_INTERVAL) {
                    mLastClickTime = nowTime;
                    getExpressCompany();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Maps pay method codes to names: 0, 3 and 4 give "支付宝"; 1, 2 and 5 to 8 give "微信"; any other
     * code gives an empty string.
     */
    private String getPayTxt(int status) {
        String payStr = "";
        if (status == 0) {
            payStr = "支付宝";
        } else if (status == 1) {
            payStr = "微信";
        } else if (status == 2) {
            payStr = "微信";
        } else if (status == 3) {
            payStr = "支付宝";
        } else if (status == 4) {
            payStr = "支付宝";
        } else if (status == 5) {
            payStr = "微信";
        } else if (status == 6) {
            payStr = "微信";
        } else if (status == 7) {
            payStr = "微信";
        } else if (status == 8) {
            payStr = "微信";
        }
        return payStr;
    }

    /**
     * 订单的操作
     *
     * @param operate 按钮上的操作文字
     */
    private void orderOperate(final String operate) {
        if (StringUtils.isEmpty(operate)) {
            return;
        }
        // Removing all whitespace lets the padded "  售后  " label match "售后". Labels on both
        // buttons come from the detail handler.
        String opera = StringUtils.deleteWhitespace(operate);
        if (orderDetailedInfoBean == null) {
            Toasty.normal(OrderDetailActivity.this, "订单信息为空，请重新获取！").show();
            return;
        }
        // This is the id from the loaded detail, not the orderId field read from the extras, and
        // it is what the return and after-sale pages receive.
        int orderId1 = orderDetailedInfoBean.getId();
        String orderGroupCode = orderDetailedInfoBean.getOrderGroupCode();

        if (opera.equals("取消订单")) {//取消订单
            // Passes the order group code and this page's orderHandler to cancleOrderMallReason.
            cancleOrderMallReason(orderGroupCode, orderHandler);
        } else if (opera.equals("去支付")) {//去支付
            showPayMethod(orderDetailedInfoBean.getOrderGroupCode());
        } else if (opera.equals("再次购买")) {//再次购买,把商品加入到购物车中

            // Re-adds every item to the cart with amount 1, immediately 0 and limit 1.
            addShoppingCarIn(1, 0, 1);

        } else if (opera.equals("退货")) {//退货
            List<OrderDetailedInfoBean.OrderItemListBean> orderItemList = orderDetailedInfoBean.getOrderItemList();

            StringBuilder sb = new StringBuilder();
            if (orderItemList != null && orderItemList.size() > 0) {
                // Joins product ids with commas. For example, items with ids 11, 12 and 13 give
                // "11,12,13"; no items give an empty string.
                for (int j = 0; j < orderItemList.size(); j++) {
                    int productId = orderItemList.get(j).getProductId();
                    if (j == 0) {
                        sb.append(productId + "");
                    } else {
                        sb.append("," + productId);
                    }
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("orderId", orderId1);
            bundle.putString("activityCode", orderDetailedInfoBean.getActivityCode());
            bundle.putInt("orderType", orderDetailedInfoBean.getOrderType());
            bundle.putInt("activityProductType", orderDetailedInfoBean.getActivityProductType());

            bundle.putString("productId", sb.toString());
            // Passes true and 19 to goToActivity. onActivityResult reloads the detail when result
            // code 19 comes back with data.
            goToActivity(OrderDetailActivity.this, OrderRefuseActivity.class, bundle, true, 19);
        } else if (opera.equals("售后")) {//售后
            if (orderDetailedInfoBean != null) {

                // When isReturnGood is 1, the refund detail page opens with no extras. Otherwise
                // the return request page opens with the order data and item list.
                if (orderDetailedInfoBean.getIsReturnGood()==1){
                    goToActivity(OrderDetailActivity.this, OrderRefuseDetailActivity.class);
                }else {

                    Bundle bundle = new Bundle();
                    bundle.putInt("orderId", orderId1);
                    bundle.putString("activityCode", orderDetailedInfoBean.getActivityCode());
                    bundle.putInt("orderType", orderDetailedInfoBean.getOrderType());
                    bundle.putString("orderGroupCode", orderDetailedInfoBean.getOrderGroupCode());
                    bundle.putParcelableArrayList("goodList", orderItemListBeanList);

                    int activityProductType = orderDetailedInfoBean.
                            getActivityProductType();
                    bundle.putInt("activityProductType", activityProductType);
                    goToActivity(OrderDetailActivity.this, OrderRefuseActivity.class, bundle);
                }
            }


        } else if (opera.equals("查看物流")) {//查看物流
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId1 + "");
            bundle.putInt("orderIdType", 0);
            goToActivity(OrderDetailActivity.this, LogisticsActivity.class, bundle);
        } else if (opera.equals("确认收货")) {//确认收货
            SelectDialog.show(OrderDetailActivity.this, "", "\n确定要收货？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String id = orderDetailedInfoBean.getId() + "";
                            confirmReceipt(id);
                        }
                    }
                    , "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when data is present and the result code is 19. It checks the result code,
        // not the request code. An int turned into text is never empty, so the inner check does
        // not stop the reload.
        if (data != null && resultCode == 19) {
            if (!StringUtils.isEmpty(orderId + "")) {
                getOrderDetailedInfo(orderId);
            }
        }
    }

    public void addShoppingCarIn(int amount, int immediately, int limitAmount) {


        Map<String, Object> map = new HashMap<>();
        String url = getClass().getName();
        // userCode comes from getUserCode, given this class name and the method name.
        map.put("userCode", getUserCode(url, "addShoppingCarIn()"));

        List<Map<String, String>> items = new ArrayList<>();
        List<OrderDetailedInfoBean.OrderItemListBean> orderItemListBeanList =
                orderDetailedInfoBean.getOrderItemList();
        if (orderItemListBeanList != null && orderItemListBeanList.size() > 0) {
            for (int i = 0; i < orderItemListBeanList.size(); i++) {
                OrderDetailedInfoBean.OrderItemListBean orderItemListBean = orderItemListBeanList.get(i);
                // Each item becomes one map of strings. activityCode is added only when the item
                // has one, so the server receives items with and without that key.
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("amount", "" + amount);
                stringMap.put("immediately", "" + immediately);
                stringMap.put("limitAmount", "" + limitAmount);
                stringMap.put("productId", "" + orderItemListBean.getProductId());

                String activityCode = orderItemListBean.getActivityCode();

                if (!StringUtils.isEmpty(activityCode)) {
                    stringMap.put("activityCode", "" + activityCode);
                }
                items.add(stringMap);
            }
            map.put("items", items);

            // The sign is computed after items are added, so it covers the whole nested map, using
            // getSignObject instead of getSign.
            map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
            String s1 = JSON.toJSONString(map);
            okhttp3.RequestBody body =
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);

            UrlUtils url1 = new UrlUtils();
            String url2 = url1.api_shoppingCart_addCartByBatch;
            OkGo.post(url2).tag(url2).upRequestBody(body)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            WaitDialog.dismiss();
                            ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                            if (apiBean.getStatus().equals("OK")) {

                                ((PropertyCollageApp) getApplicationContext()).imdata.setShoppingCartState(1);
                                Bundle bundle = new Bundle();
                                bundle.putInt("mainTabIndex", 2);
                                goToActivity(OrderDetailActivity.this, MainActivity.class, bundle);

                            } else {
                                WaitDialog.dismiss();
                                MessageDialog.show(OrderDetailActivity.this, "", "\n" + apiBean.getMessage());
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            WaitDialog.dismiss();
                            TipDialog.show(OrderDetailActivity.this, "网络不佳！", 1);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            WaitDialog.show(OrderDetailActivity.this, "添加中");
                        }
                    });
        } else {
            // With no items, no request is sent and only a toast is shown.
            Toasty.normal(OrderDetailActivity.this, "产品信息为空").show();
        }
    }


    /**
     * 退货申请的取消
     */
    public void returndCancel(String sopOrderReturnId) {
        // Cancels the order's return. On success the return panel is hidden at once
        // and the detail is reloaded, which sets the final layout.
        Map<String, Object> map = new HashMap<>();
        map.put("sopOrderReturnId", sopOrderReturnId);
        // As in the other signed calls, the sign covers the map before "sign" is added.
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String s1 = JSON.toJSONString(map);
        okhttp3.RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);

        UrlUtils url = new UrlUtils();
        String url1 = url.api_sopHousingOrder_returndCancel;
        OkGo.post(url1).tag(url1).upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            linApplyLogic.setVisibility(View.GONE);
                            getOrderDetailedInfo(orderId);
                        } else {
                            WaitDialog.dismiss();
                            MessageDialog.show(OrderDetailActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        TipDialog.show(OrderDetailActivity.this, "网络不佳！", 1);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderDetailActivity.this, "添加中");
                    }
                });
    }

    /**
     * 保存物流信息
     */
    public void saveWaybill(String orderId, String waybillCompany, String waybillNumber) {
        Map<String, Object> map = new HashMap<>();
        // The value sent as the return id is the order's return id, passed in as a string from
        // the configure button.
        map.put("sopOrderReturnId", orderId);
        map.put("waybillCompany", waybillCompany);
        map.put("waybillNumber", waybillNumber);

        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String s1 = JSON.toJSONString(map);
        okhttp3.RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);
        UrlUtils url = new UrlUtils();
        String url1 = url.api_sopHousingOrder_saveWaybill;
        OkGo.post(url1).tag(url1).upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            // The parameter named orderId holds the return id, so the field is
                            // read through OrderDetailActivity.this to reload the order itself.
                            getOrderDetailedInfo(OrderDetailActivity.this.orderId);

                        } else {
                            WaitDialog.dismiss();
                            MessageDialog.show(OrderDetailActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        TipDialog.show(OrderDetailActivity.this, "网络不佳！", 1);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderDetailActivity.this, "添加中");
                    }
                });
    }

    /**
     * 确认收货
     *
     * @param orderId 订单id
     */
    private void confirmReceipt(String orderId) {

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String s1 = JSON.toJSONString(map);
        okhttp3.RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);

        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_sopHousingOrder_confirmReceipt;
        // The same map is sent both as parameters and as the JSON body.
        OkGo.post(url)
                .tag(url)
                .paramsObject(map)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        if (apiBean.getStatus().equals("OK")) {
                            // An OK status with an empty message leaves the page open and only
                            // dismisses the wait dialog. With a message, result code 188 goes back
                            // to the caller and the page closes.
                            if (!StringUtils.isEmpty(apiBean.getMessage())) {
                                setResult(188);
                                finish();
                            }
                        } else if (apiBean.getStatus().equals("ERROR")) {
                            MessageDialog.show(OrderDetailActivity.this, "", apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only dismisses the wait dialog, with no message to the
                        // user.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderDetailActivity.this, "查询中");
                    }
                });
    }

    public long getDistanceTime(String time) {
        // Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds. Text that
        // cannot be parsed prints the stack trace and returns 0.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long endTime = 0;//获取结束时间
        try {
            endTime = df.parse(time).getTime(); //解析结束时间
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return endTime;
    }

    /**
     * 返回当前系统时间
     *
     * @return 格式为 yyyy-MM-dd HH:mm:ss 的时间
     */
    public String getSysTimeyymmddhhmmssSpikeTime() {
        Date date = new Date();
        // A new formatter is made per call and uses the device's default time zone and locale.
        SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFm.format(date);
    }

    /**
     * Non-null only while the pay dialog is open. Both the pay and close buttons dismiss it and
     * set it back to null.
     */
    private Dialog bottomDialog = null;
    /**
     * Passed to immediatelyPay and to the pay result page. The Alipay choice sets it to 4 again
     * and the WeChat choice leaves it unchanged.
     */
    private int intoType = 4;

    private void showPayMethod(final String orderGroupCode) {
        bottomDialog = new Dialog(OrderDetailActivity.this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.dialog_pay_method, null);
        //将布局设置给Dialog
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams
                layoutParams = contentView.getLayoutParams();
        //获取当前Activity所在的窗体
        Window dialogWindow = bottomDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);

        layoutParams.width = getResources().getDisplayMetrics().widthPixels;

        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Height is one third plus one eighth of the screen. For example, 1920 px gives 640 + 240
        // = 880 px.
        layoutParams.height = heightPixels / 3 + heightPixels / 8;
        contentView.setLayoutParams(layoutParams);
        //设置Dialog关闭动画
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);

        // Back and outside taps cannot close the dialog, so it closes only through the close icon
        // or the pay button.
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);
        //显示Dialog
        bottomDialog.show();

        TextView wxPay = (TextView) contentView.findViewById(R.id.tv_wx_pay);
        TextView alPay = (TextView) contentView.findViewById(R.id.tv_ali_pay);
        Button btnPay = (Button) contentView.findViewById(R.id.btn_dialog_pay);
        final CheckBox cb_wenxin = (CheckBox) contentView.findViewById(R.id.cb_weixin);
        final CheckBox cb_zhifubao = (CheckBox) contentView.findViewById(R.id.cb_zhifubao);
        ImageButton iv_dialog_closed = (ImageButton) contentView.findViewById(R.id.iv_dialog_closed);

        // Choosing this option sets payMethod 8, the app-wide pay type to 4 and changes the check
        // boxes. It leaves intoType as it was.
        wxPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payMethod = 8;

                PropertyCollageApp propertyCollageApp = (PropertyCollageApp) getApplicationContext();
                propertyCollageApp.imdata.setWechatPayType(4);

                cb_wenxin.setChecked(true);
                cb_zhifubao.setChecked(false);
            }
        });

        alPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Chooses method 0 and resets intoType to 4. The check boxes only show the choice;
                // payMethod holds it.
                cb_wenxin.setChecked(false);
                cb_zhifubao.setChecked(true);
                intoType = 4;
                payMethod = 0;
            }
        });


        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before paying. If no option was tapped, the current
                // payMethod is used, which is 8 on first use.
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                immediatelyPay(orderGroupCode, payMethod, orderHandler, intoType);
            }
        });

        iv_dialog_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
            }
        });
    }

    /**
     * A field rather than a dialog local, so the last choice carries over to the next time the pay
     * dialog opens.
     */
    int payMethod = 8;

    /**
     * Handler() binds to the looper of the thread that constructs the activity, the main thread,
     * so handleMessage can update views.
     */
    OrderHandler orderHandler = new OrderHandler();

    private static final int SDK_PAY_FLAG = 1;

    /**
     * An inner class, so it can reach this activity's fields and reload the detail or start the
     * result page.
     */
    public class OrderHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 17 reloads the detail for the orderId field.
            if (msg.what == 17) {
                getOrderDetailedInfo(orderId);
            } else if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                Map<String, String> result = (Map<String, String>) msg.obj;
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                PayResult payResult = new PayResult(result);

                final String resultInfo = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                Bundle bundle1 = msg.getData();
                // The group code comes from the message's data bundle and is empty when missing.
                // It is forwarded to the result page.
                String orderGroupCode = "";
                if (bundle1 != null && bundle1.containsKey("orderGroupCode")) {
                    orderGroupCode = bundle1.getString("orderGroupCode");
                }
                // Both outcomes open OrderPayResultActivity with request code 13 after a 300 ms
                // delay. The only difference is the payResult flag.
                if (resultInfo.equals("9000")) {
                    //支付成功，跳转到提示页面
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("payResult", true);
                    bundle.putInt("intoType", intoType);
                    bundle.putString("orderGroupCode", orderGroupCode);

                    Intent itOrder = new Intent(OrderDetailActivity.this, OrderPayResultActivity.class);
                    itOrder.putExtras(bundle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(itOrder, 13);
                        }
                    }, 300);
                } else {
                    //其他状态值则为支付失败
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("payResult", false);
                    bundle.putInt("intoType", intoType);
                    bundle.putString("orderGroupCode", orderGroupCode);

                    Intent itOrder = new Intent(OrderDetailActivity.this, OrderPayResultActivity.class);
                    itOrder.putExtras(bundle);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(itOrder, 13);
                        }
                    }, 300);
                }
            }
        }
    }

    /*获取物流公司列表
     * */
    public void getExpressCompany() {
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_cusHousing_getExpressCompany;
        OkGo.get(url)
                .tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        String stateInfoList = apiBean.getMessage();
                        if (apiBean.getStatus().equals("OK")) {
                            // An empty message or the literal "[]" counts as no companies, and
                            // then no picker and no message are shown.
                            if (!StringUtils.isEmpty(stateInfoList) && !stateInfoList.equals("[]")) {
                                List<ExpressCompanyBean> expressCompanyBeanList =
                                        JSONObject.parseObject(stateInfoList, new TypeReference<List<ExpressCompanyBean>>() {
                                        });
                                if (expressCompanyBeanList != null && expressCompanyBeanList.size() > 0) {
                                    showExpressCompanyDialog(expressCompanyBeanList);
                                }
                            }
                        } else {
                            MessageDialog.show(OrderDetailActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed request only dismisses the wait dialog, so a tap on the courier
                        // field gives no visible response.
                        WaitDialog.dismiss();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(OrderDetailActivity.this, "请求中");
                    }
                });
    }

    /**
     * 显示物流公司的选择框
     *
     */
    private void showExpressCompanyDialog(List<ExpressCompanyBean> reasonList) {
        reasonDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(this).inflate(R.layout.module_item_bottom_order_reason, null);
        TextView tvTip = (TextView) contentView.findViewById(R.id.tv_tip);
        tvTip.setText("选择物流公司");
        //将布局设置给Dialog
        reasonDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        Window dialogWindow = reasonDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);

        layoutParams.width = getResources().getDisplayMetrics().widthPixels;

        // Half the screen height; for example, 1920 px gives 960 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;

        contentView.setLayoutParams(layoutParams);
        //設置Dialog關閉動畫
        dialogWindow.setWindowAnimations(R.style.BottomDialog_Animation);
        reasonDialog.show();
        // Cancel settings are applied after show(). Only the close icon or a confirmed choice
        // dismisses the picker.
        reasonDialog.setCancelable(false);//点击空白区域不关闭
        reasonDialog.setCanceledOnTouchOutside(false);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_show_order);
        ExpressCompanyAdapter orderCancleReasionAdapter =
                new ExpressCompanyAdapter(OrderDetailActivity.this, reasonList);
        listView.setAdapter(orderCancleReasionAdapter);

        View imageButton = contentView.findViewById(R.id.ib_close);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.dismiss();
            }
        });

        View tv_ok = contentView.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's checked entry is kept in companyBean. Without a selection, the
                // picker stays open with a toast.
                companyBean = orderCancleReasionAdapter.getCheckReasion();
                if (companyBean == null) {
                    Toasty.normal(OrderDetailActivity.this, "请选择物流公司！").show();
                } else {
                    reasonDialog.dismiss();
                    String expressName = companyBean.getExpressName();
                    // An empty express name leaves txtInput as it was, which the submit button
                    // then checks for emptiness.
                    if (!StringUtils.isEmpty(expressName)) {
                        txtInput.setText(expressName);
                    }
                }
            }
        });
    }

    /**
     * The last confirmed courier choice. Only its name is copied into txtInput, which the submit
     * button sends.
     */
    private ExpressCompanyBean companyBean = null;

}
