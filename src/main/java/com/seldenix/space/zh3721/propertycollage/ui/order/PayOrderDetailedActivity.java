/*
 * Shows the detail of one property order, loaded from the server in one of two forms chosen by
 * intent extras. onCreate reads orderCode, orderType and id, then either posts a signed JSON body
 * for a payment order (type 1 with a non-empty code) or sends a signed GET for an offset record
 * (type 2). Each request shows a wait dialog when it starts. On success it parses the response
 * envelope, whose message field carries the payload JSON, into a bean that fills the bound views.
 * A non-OK status shows that message in a dialog, while parse and network errors show short tips.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.OffsetDetailBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.PayOrderDetailedInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能：订单详情界面
 */
public class PayOrderDetailedActivity extends NormalActivity {

    @BindView(R.id.iv_good_pic)
    OvalImageView ivGoodPic;
    @BindView(R.id.tv_store)
    TextView tvStore;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.et_input_money)
    TextView etInputMoney;
    @BindView(R.id.tv_already_Offset)
    TextView tvAlreadyOffset;
    @BindView(R.id.tv_housingCoin)
    TextView tvHousingCoin;
    @BindView(R.id.tv_pay_amount_tip)
    TextView tvPayAmountTip;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_order_info_show)
    TextView tvOrderInfoShow;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_withdrawal_time)
    TextView tvWithdrawalTime;
    @BindView(R.id.tv_to_the_account_time)
    TextView tvToTheAccountTime;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.ll_tixian_order)
    LinearLayout llTixianOrder;
    @BindView(R.id.ll_diwuyebi)
    LinearLayout llDiwuyebi;
    @BindView(R.id.tr_jfje)
    TableRow trJfje;
    @BindView(R.id.tr_ycd)
    TableRow trYcd;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.ll_order_number)
    LinearLayout llOrderNumber;
    @BindView(R.id.ll_xiadan_time)
    LinearLayout llXiadanTime;

    /**
     * Order code for the type 1 request; while it stays empty the payment request is skipped.
     */
    private String orderCode = "";
    /**
     * Record id sent as the only business parameter of the type 2 request; it defaults to 0 when
     * the extra is absent.
     */
    private int id = 0;
    /**
     * Chooses which request onCreate sends, and is read again in the payment callback to decide
     * whether the withdrawal section shows.
     */
    private int orderType = 1;//1缴费 2抵物业币

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_detailed);
        // Binding must follow setContentView so the annotated fields point at views of this
        // layout; both callbacks use those fields directly.
        ButterKnife.bind(this);
        setTitle(true,false,"订单详情");
        // getExtras returns null when the intent has no extras, which is why each key check first
        // tests the bundle for null.
        Bundle bundle = getIntent().getExtras();
        //二号缴费订单 订单编号是 一个id就可以

        if (bundle != null && bundle.containsKey("orderCode")) {
            orderCode = bundle.getString("orderCode");
        }
        if (bundle != null && bundle.containsKey("orderType")) {
            // getInt falls back to 1 if the key maps to a non-int value.
            orderType = bundle.getInt("orderType",1);
        }
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getInt("id",0);
        }

        // Type 1 needs a non-empty code. Any other combination, such as type 1 without a code or
        // type 3, sends no request and keeps the title from setTitle and the layout's default
        // content.
        if (!StringUtils.isEmpty(orderCode) && orderType == 1) {
            getPayOrderDetailed(orderCode);
            getTvTitle().setText("缴费详情");
        } else if (orderType == 2) {
            getDiwybDetailed(id);
            getTvTitle().setText("抵物业费详情");
        }
    }

    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    /**
     * The body is the common gateway parameters plus orderCode. The sign is computed from the map
     * as it stands before the sign key itself is put in.
     */
    public void getPayOrderDetailed(String ordercode) {
        Map<String, Object> map = new HashMap<>();
        map.putAll(super.getGatewayCommanParameter());
        map.put("orderCode", ordercode);
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));
        String params = JSON.toJSONString(map);
        // The map goes out as one JSON string body, not as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params);
        String url = new UrlUtils().api_housingOrderQueryOrderDetail;
        // The URL doubles as the request tag, and a fixed sys-id header is attached.
        OkGo.<String>post(url).tag(url).upRequestBody(requestBody).headers("sys-id", "2013").execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(PayOrderDetailedActivity.this, "添加中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                // Dismissing first closes the wait dialog whether or not the parsing below
                // succeeds.
                WaitDialog.dismiss();
                // Any exception while parsing or filling views ends the update with a short tip, and
                // views already set keep their new values.
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    // On success the envelope's message holds the payload JSON; otherwise it holds
                    // the error text shown in the dialog below.
                    String jsonObjectStr = apiBean.getMessage();
                    // The status match is case-sensitive; a null status throws and ends in the
                    // catch.
                    if (apiBean.getStatus().equals("OK")) {
                        // An OK status with an empty message leaves every view unchanged.
                        if (!StringUtils.isEmpty(jsonObjectStr)) {
                            PayOrderDetailedInfoBean infoBean = JSONObject.parseObject(jsonObjectStr,
                                    new TypeReference<PayOrderDetailedInfoBean>() {
                                    });
                            if (infoBean != null) {
                                tvStore.setGravity(Gravity.CENTER_VERTICAL);
                                tvTotalPrice.setGravity(Gravity.CENTER);
                                tvStore.setText("物业缴费");
                                // The info line is store name, address in parentheses, then room
                                // number, each skipped when empty; for example name A, address B
                                // and room 3-101 give "A(B)3-101".
                                StringBuilder builder = new StringBuilder("");
                                //获取小区名字
                                String storeName = infoBean.getStoreName();
                                if (!StringUtils.isEmpty(storeName)) {
                                    builder.append(storeName);
                                } else {
                                    builder.append("");
                                }
                                //获取具体地址
                                String address = infoBean.getAddress();
                                if (!StringUtils.isEmpty(address)) {
                                    builder.append("(" + address + ")");
                                } else {
                                    builder.append("");
                                }
                                //获取房间号
                                String buildingRoomNo = infoBean.getBuildingRoomNo();
                                if (!StringUtils.isEmpty(buildingRoomNo)) {
                                    builder.append(buildingRoomNo);
                                } else {
                                    builder.append("");
                                }
                                tvInfo.setText(builder.toString());

                                //设置总物业费
                                String orderAmount = infoBean.getOrderAmount();
                                // Total and input-money fields show the same amount. Amounts
                                // arrive as strings and are shown as received, with ¥0.00 used
                                // when empty.
                                if (!StringUtils.isEmpty(orderAmount)) {
                                    tvTotalPrice.setText("¥" + orderAmount);
                                    etInputMoney.setText("¥" + orderAmount);
                                } else {
                                    tvTotalPrice.setText("¥0.00");
                                    etInputMoney.setText("¥0.00");
                                }

                                //设置已抵用的 物业币
                                String offsetAmount = infoBean.getOffsetAmount();
                                // Deductions get a leading minus, so an offset of 12.50 shows as
                                // -¥12.50.
                                if (!StringUtils.isEmpty(offsetAmount)) {
                                    tvAlreadyOffset.setText("-¥" + offsetAmount);
                                } else {
                                    tvAlreadyOffset.setText("-¥0.00");
                                }

                                //设置使用物业币
                                String housingCoins = infoBean.getHousingCoins();
                                if (!StringUtils.isEmpty(housingCoins)) {
                                    tvHousingCoin.setText("-¥" + housingCoins);
                                } else {
                                    tvHousingCoin.setText("-¥0.00");
                                }

                                //实收物业费
                                String paymentAmount = infoBean.getPaymentAmount();
                                // Unlike the other amounts, the paid amount gets no currency sign
                                // and is left blank when empty.
                                if (!StringUtils.isEmpty(paymentAmount)) {
                                    tvPayAmount.setText("" + paymentAmount);
                                } else {
                                    tvPayAmount.setText("");
                                }

                                //订单编号
                                String orderCode = infoBean.getOrderCode();
                                if (!StringUtils.isEmpty(orderCode)) {
                                    tvOrderCode.setText("" + orderCode);
                                } else {
                                    tvOrderCode.setText("");
                                }

                                //订单时间
                                String orderTime = infoBean.getOrderTime();
                                if (!StringUtils.isEmpty(orderTime)) {
                                    tvOrderTime.setText("" + orderTime);
                                } else {
                                    tvOrderTime.setText("");
                                }
                                // When this request comes from onCreate, orderType is 1, so the
                                // withdrawal section is hidden.
                                if (orderType == 2) {
                                    llTixianOrder.setVisibility(View.VISIBLE);
                                } else {
                                    llTixianOrder.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {
                        if (apiBean != null) {
                            MessageDialog.show(PayOrderDetailedActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    TipDialog.show(PayOrderDetailedActivity.this, "数据异常！", 0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // Network or HTTP failure shows a tip, and the views keep their previous content.
                TipDialog.show(PayOrderDetailedActivity.this, "网络不佳！", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Sends only the id and its sign as query parameters of a GET, without the common gateway
     * parameters, the JSON body or the sys-id header that the payment request uses.
     */
    public void getDiwybDetailed(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_KEY"));

        String url = new UrlUtils().api_housingGetOffsetDetail;
        OkGo.<String>get(url).tag(url).paramsObject(map).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(PayOrderDetailedActivity.this, "添加中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    String jsonObjectStr = apiBean.getMessage();
                    if (apiBean.getStatus().equals("OK")) {

                        if (!StringUtils.isEmpty(jsonObjectStr)) {
                            OffsetDetailBean infoBean = JSONObject.parseObject(jsonObjectStr, new TypeReference<OffsetDetailBean>() {
                            });
                            if (infoBean != null) {
                                //隐藏物业币部分

                                llDiwuyebi.setVisibility(View.GONE);
                                trJfje.setVisibility(View.GONE);
                                trYcd.setVisibility(View.GONE);
                                // The order-number row is hidden, yet tvOrderCode is still filled
                                // below, so showing the row again needs no other change.
                                llOrderNumber.setVisibility(View.GONE);

                                tvStore.setGravity(Gravity.CENTER_VERTICAL);
                                tvTotalPrice.setGravity(Gravity.CENTER);

                                String storeName = infoBean.getStoreName();
                                String storeAddress = infoBean.getStoreAddress();
                                String customerAddress = infoBean.getCustomerAddress();
                                // Same pattern as the payment info line: store name, store address
                                // in parentheses, then customer address, each skipped when empty.
                                StringBuffer sb = new StringBuffer();
                                if (!StringUtils.isEmpty(storeName)) {
                                    sb.append(storeName);
                                } else {
                                    sb.append("");
                                }
                                if (!StringUtils.isEmpty(storeAddress)) {
                                    sb.append("(" + storeAddress + ")");
                                } else {
                                    sb.append("");
                                }
                                if (!StringUtils.isEmpty(customerAddress)) {
                                    sb.append(customerAddress);
                                } else {
                                    sb.append("");
                                }
                                tvInfo.setText(sb.toString());
                                tvStore.setText("物业缴费");
                                double housingCoin = infoBean.getHousingCoin();
                                // Only the total takes Math.abs. The three rows below format the
                                // raw housingCoin, so a negative value of -30 shows as a positive
                                // total, while those rows pass -30 itself to formatDouble.
                                tvTotalPrice.setText("¥" + MoneyUtils.formatDouble(Math.abs(housingCoin)));

                                //设置实际缴费
                                etInputMoney.setText("¥" + MoneyUtils.formatDouble(housingCoin));

                                //设置已抵用的 物业币
                                tvAlreadyOffset.setText("¥" + MoneyUtils.formatDouble(housingCoin));

                                //设置使用物业币
                                tvHousingCoin.setText("¥" + MoneyUtils.formatDouble(housingCoin));

                                //订单编号
                                String handleId = infoBean.getHandleId();
                                // The record's handleId fills the order-number field.
                                if (!StringUtils.isEmpty(handleId)) {
                                    tvOrderCode.setText("" + handleId);
                                } else {
                                    tvOrderCode.setText("");
                                }

                                //订单时间
                                String createDate = infoBean.getCreateDate();
                                if (!StringUtils.isEmpty(createDate)) {
                                    tvOrderTime.setText("" + createDate);
                                } else {
                                    tvOrderTime.setText("");
                                }
                            }
                        }

                    } else {
                        if (apiBean != null) {
                            MessageDialog.show(PayOrderDetailedActivity.this, "", "\n" + apiBean.getMessage());
                        }
                    }
                } catch (Exception e) {
                    TipDialog.show(PayOrderDetailedActivity.this, "数据异常！", 0);
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // As in the payment request, a failure leaves the views as they were.
                TipDialog.show(PayOrderDetailedActivity.this, "网络不佳！", 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
