/*
 * Runs the property-fee payment screen: it loads fee data for a house, lets the user enter an
 * amount, splits it into an offset part, property coins and a cash remainder, and sends the order
 * for payment by WeChat or Alipay. queryOrderPageData fills payPropertyShowBean and the offset and
 * coin fields, and the two text watchers feed totalPrice, which keeps payAmount and the total
 * label in step. The charge button validates the input and opens showPayMethod, whose pay button
 * calls orderPayment. A picked building or room returns through onActivityResult, which queries
 * again with the chosen cusHousingId, and Alipay results reach PayHandler, which reads the
 * orderCode that orderPayment stored.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.PayResult;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.pay.property.PayPropertyShowBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.FloorSearchActivity;
import com.seldenix.space.zh3721.propertycollage.utils.AliPayApiTools;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.EditMoneyInputFilter;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 物业缴费
 */
public class PropertyPaymentActivity extends NormalActivity implements View.OnClickListener {

    /**
     * WeChat SDK handle created in onCreate; orderPayment uses it to launch the mini program when
     * WeChat is the chosen method.
     */
    private IWXAPI api;
    /**
     * Amount the user wants to pay. It has a money input filter, and its watcher runs totalPrice
     * with inputType 1.
     */
    @BindView(R.id.et_input_money)
    EditText etInputMoney;
    /**
     * Offset amount. The code fills it from accountOffsetHousingCoin, and no watcher is attached,
     * so writing it never recomputes the total on its own.
     */
    @BindView(R.id.et_input_money2)
    EditText etInputMoney2;
    /**
     * Number of property coins to use. Its watcher runs totalPrice with inputType 2, so every
     * setText here, including those made inside totalPrice, recomputes the total.
     */
    @BindView(R.id.et_input_money3)
    EditText etInputMoney3;
    @BindView(R.id.tv_can_use_housingCoin)
    TextView tvCanUseHousingCoin;
    @BindView(R.id.btn_charge_property_fee)
    Button btnChargePropertyFee;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    @BindView(R.id.tv_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.tv_village_name)
    TextView tvVillageName;
    @BindView(R.id.tv_all_charge)
    TextView tvAllCharge;
    @BindView(R.id.tv_build_no)
    TextView tvBuildNo;
    @BindView(R.id.tv_room_no)
    TextView tvRoomNo;

    //小区信息
    String address = "";
    /**
     * Set from the launching intent and shown at once; a successful query later replaces the label
     * with the store name from the user info.
     */
    String storeName = "";
    /**
     * Store id taken from the user info after a successful query, and passed to
     * FloorSearchActivity. It stays null until the first query succeeds.
     */
    private String propertyId;
    /**
     * Coin balance as a double, copied from accountHousingCoin; the "all" button uses it to fill
     * the coin field, and zero blocks that button.
     */
    private double housingCoin = 0;
    //物业缴费信息
    private PayPropertyShowBean payPropertyShowBean = null;
    //查询缴费信息方式,1默认查询，2选择房屋后查询
    private int selectType = 1;
    //实付金额
    private double payAmount = 0;
    /**
     * Empty on the first query, so the request leaves the house out. Each successful query
     * overwrites it with the bean's value, and a picked house sets it before the next query.
     */
    private String cusHousingId = "";
    //楼栋号
    private String floorNumber = "";
    //门牌号
    private String roomNumber = "";
    /**
     * Key from the last query response; orderPayment sends it only when it is non-empty.
     */
    private String housingFeeKey = "";

    //底部弹框信息
    private Dialog bottomDialog = null;
    //1微信，0支付宝
    private int payMethod = 1;


    /**
     * Message code that PayHandler accepts; messages with any other what value are ignored.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * Created at field initialisation on the thread that builds the activity. The no-argument
     * Handler constructor binds to that thread's looper, so handleMessage runs there.
     */
    private PayHandler payHandler = new PayHandler();
    /**
     * Entry type passed to OrderPayResultActivity by the Alipay result path; the zero-amount path
     * writes the literal 5 instead.
     */
    private int intoType = 5;
    /**
     * Set from each payment response. PayHandler reads it later, so it must hold the current order
     * before the Alipay result arrives.
     */
    private String orderCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_property_payment);
        // Binding must run after setContentView and before any @BindView field is used below.
        ButterKnife.bind(this);
        setTitle(true, false, "物业缴费");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        // The WeChat API object is created but not registered here; orderPayment only calls
        // sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);


        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Extras may be absent; each key is read only when the bundle exists and holds it,
        // otherwise the field keeps its empty default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("storeName")) {
                storeName = extras.getString("storeName", "");
            }
        }
        if (extras != null) {
            if (extras.containsKey("storeAddress")) {
                address = extras.getString("storeAddress", "");
            }
        }
        // Shows the store name from the intent until queryOrderPageData replaces it with the user
        // info name.
        if (!StringUtils.isEmpty(storeName)) {
            tvVillageName.setText(storeName + "");
        } else {
            tvVillageName.setText("");
        }
        btnChargePropertyFee.setOnClickListener(this);
        tvBuildNo.setOnClickListener(this);
        tvRoomNo.setOnClickListener(this);
        tvAllCharge.setOnClickListener(this);

        // Only the amount field gets the money filter; the coin field is limited by the caps in
        // totalPrice instead.
        InputFilter[] filters = {new EditMoneyInputFilter()};
        etInputMoney.setFilters(filters); //金额限制
        // Called with this activity; its effect is defined in NormalActivity.
        initOneClick(this);

        // Every edit of the amount recomputes the offset, the coins and the total through
        // inputType 1.
        etInputMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalPrice(1, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Every edit of the coin count, whether typed or set in code, recomputes the total through
        // inputType 2.
        etInputMoney3.addTextChangedListener(new TextWatcher() {
//物业币输入
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                totalPrice(2, s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after both watchers are attached, so the coin field filled from the response
        // already triggers totalPrice.
        queryOrderPageData();
    }


    /**
     * @param inputType 1：缴费金额输入，2：物业币输入
     * @param s         输入内容
     */
    private void totalPrice(int inputType, CharSequence s) {
        // Splits the amount into offset, coins and a cash remainder, then stores the remainder in
        // payAmount and shows it with two decimals. With inputType 1 it rewrites the offset and
        // coin fields, and the coin setText calls back into this method with inputType 2. With
        // inputType 2 it caps the coins at max(amount − offset, 0) and at the balance before
        // computing the remainder.
        Log.e("==", "\ntotalPrice:  === input = " + s.toString() + "   inputtype= " + inputType);
        BigDecimal decimalPayAmount = new BigDecimal("0");
        // Read before any branch, so in the inputType 2 path it holds the offset as last written
        // by inputType 1 or by the query.
        String OffsetAmount = etInputMoney2.getText().toString().trim();//已冲抵的金额
        BigDecimal payOffsetAmount;//实际已冲抵金额
        if (!StringUtils.isEmpty(OffsetAmount)) {
            payOffsetAmount = new BigDecimal(OffsetAmount);
        } else {
            payOffsetAmount = new BigDecimal("0");
        }
        // Stays zero until a query has filled payPropertyShowBean, which means every amount counts
        // as not below the offset.
        BigDecimal decimalAccountOffsetHousingCoin = new BigDecimal("0");
        if (payPropertyShowBean != null) {
            String accountOffsetHousingCoin = payPropertyShowBean.getAccountOffsetHousingCoin();//可充抵物业币
            if (!StringUtils.isEmpty(accountOffsetHousingCoin)) {
                decimalAccountOffsetHousingCoin = new BigDecimal(accountOffsetHousingCoin);
            } else {
                decimalAccountOffsetHousingCoin = new BigDecimal("0");
            }
        }
        // An empty field counts as 0, so deleting all text gives a zero coin count or amount
        // instead of a parse of an empty string.
        String input = s.toString();
        if (StringUtils.isEmpty(input)) {
            input = "0";
        }
        if (inputType == 1) {//缴费金额输入
            // Compares the raw text, so only a literal "0" takes this path; "0.0" goes through the
            // full split below.
            if (s.toString().equals("0")) {
                decimalPayAmount = new BigDecimal("0");
            } else {
                BigDecimal decimalInputAmount = new BigDecimal(input);
                String accountHousingCoin = payPropertyShowBean != null ? payPropertyShowBean.getAccountHousingCoin() : null;//可用物业币
                BigDecimal decimalAdable;
                if (!StringUtils.isEmpty(accountHousingCoin)) {
                    decimalAdable = new BigDecimal(accountHousingCoin);
                } else {
                    decimalAdable = new BigDecimal("0");
                }
                // Amount below the available offset: the offset shrinks to the amount and no coins
                // are used. Example: offset 50, amount 30 gives offset 30 and coins 0. The coin
                // setText recomputes a total of 30 − 0 − 30 = 0 through inputType 2, and the early
                // return keeps this call from overwriting it.
                if (decimalInputAmount.doubleValue() < decimalAccountOffsetHousingCoin.doubleValue()) {
                    etInputMoney2.setText(MoneyUtils.formatDouble(decimalInputAmount.doubleValue()) + "");
                    etInputMoney3.setText("0");//如果币冲抵不满就不管币了
                    return;
                } else {
                    if (payPropertyShowBean != null) {
                        String LocalOffset = payPropertyShowBean.getAccountOffsetHousingCoin();

                        if (!StringUtils.isEmpty(LocalOffset)) {
                            // Amount at least the offset, so the full offset from the response is
                            // applied again, undoing any shrink from an earlier, smaller amount.
                            etInputMoney2.setText(LocalOffset);
                        } else {
                            etInputMoney2.setText("0");
                        }
                        BigDecimal decimalOffsetAmountCanUse = new BigDecimal(etInputMoney2.getText().toString().trim());
                        // Coins cover the rest when offset plus balance exceeds the amount.
                        // Example: offset 20, balance 50, amount 40 gives coins 40 − 20 = 20 and a
                        // total of 0.
                        if (decimalInputAmount.doubleValue() < (decimalOffsetAmountCanUse.add(decimalAdable)).doubleValue()) {
                            etInputMoney3.setText(decimalInputAmount.subtract(decimalOffsetAmountCanUse).doubleValue() + "");
                        } else {
                            // Amount at or above offset plus balance, so the whole balance is
                            // used. Example: offset 20, balance 50, amount 100 gives coins 50.
                            if (decimalInputAmount.doubleValue() >= decimalAdable.doubleValue()) {
                                etInputMoney3.setText(decimalAdable.doubleValue() + "");
                            }
                        }
                    } else {
                        etInputMoney2.setText("0");
                    }
                }

                // Re-read from the field, since the branches above may have just rewritten the
                // offset.
                BigDecimal decimalOffsetAmountCanUse = new BigDecimal(etInputMoney2.getText().toString().trim());

                Log.e("==", "inputtype= " + inputType + "totalPrice:   缴费金额 =" + decimalInputAmount.doubleValue());
                Log.e("==", "inputtype= " + inputType + "totalPrice:   已充抵金额 =" + decimalOffsetAmountCanUse.doubleValue());
                Log.e("==", "inputtype= " + inputType + "totalPrice:   物业币金额 =" + decimalAdable.doubleValue());

                // Reads the coin count that was just written, so the remainder uses the same
                // numbers shown on screen.
                String etINputMoneyText3 = etInputMoney3.getText().toString().trim();
                BigDecimal inputMoney3;
                if (!StringUtils.isEmpty(etINputMoneyText3)) {
                    inputMoney3 = new BigDecimal(etINputMoneyText3);
                } else {
                    inputMoney3 = new BigDecimal("0");
                }
                //缴费金额 - 物业币金额 - 已冲抵金额
                decimalPayAmount = decimalInputAmount.subtract(inputMoney3).subtract(decimalOffsetAmountCanUse);
            }

        } else if (inputType == 2) {//物业币输入

            // The coin path depends on the amount field, so with no amount, or a literal "0", the
            // total is zero whatever coin count is entered.
            String s1 = etInputMoney.getText().toString().trim();//输入的缴费金额
            if (StringUtils.isEmpty(s1) || s1.equals("0")) {
                decimalPayAmount = new BigDecimal("0");
            } else {
                BigDecimal decimalInputAmount = new BigDecimal(input);
                BigDecimal inputPayAmountMoney;
                if (!StringUtils.isEmpty(s1)) {
                    inputPayAmountMoney = new BigDecimal(s1);
                } else {
                    inputPayAmountMoney = new BigDecimal("0");
                }
                Log.e("==", "inputtype= " + inputType + "totalPrice:   缴费金额 =" + inputPayAmountMoney.doubleValue());
                Log.e("==", "inputtype= " + inputType + "totalPrice:   已充抵金额 =" + payOffsetAmount.doubleValue());
                Log.e("==", "inputtype= " + inputType + "totalPrice:   物业币金额 =" + decimalInputAmount.doubleValue());

                // Upper limit for coins: what is left after the offset, never below zero, then
                // limited by the balance. Example: amount 100, offset 20, balance 50 gives min(80,
                // 50) = 50.
                BigDecimal maxCoins = inputPayAmountMoney.subtract(payOffsetAmount).max(BigDecimal.ZERO);
                if (payPropertyShowBean != null) {
                    String accountHousingCoin = payPropertyShowBean.getAccountHousingCoin();//可用物业币
                    maxCoins = maxCoins.min(StringUtils.isEmpty(accountHousingCoin) ? BigDecimal.ZERO : new BigDecimal(accountHousingCoin));
                }
                if (decimalInputAmount.compareTo(maxCoins) > 0) {
                    // The nested watcher call recomputes the total with the reduced coin count.
                    etInputMoney3.setText(maxCoins.toPlainString());
                    return;
                }

                // Example: amount 100, coins 30, offset 20 gives a cash remainder of 50.
                decimalPayAmount = inputPayAmountMoney.subtract(decimalInputAmount).subtract(payOffsetAmount);

                // Coins above amount − offset or above the balance are cut back to that limit, so
                // the total does not go negative.
                if (decimalPayAmount.doubleValue() < 0) {
                    decimalPayAmount = new BigDecimal("0");
                }
            }

        }
        // payAmount is the value the charge button checks and passes to the payment dialog, so it
        // must be updated on every path that does not return early.
        payAmount = decimalPayAmount.doubleValue();
        tvTotalPay.setText(MoneyUtils.formatDoubleTwoPoint(payAmount));

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void backFinishMenu() {

    }

    /**
     * 控件点击
     */
    @Override
    public void onClick(View v) {
        // Dispatches the four views registered in onCreate; clicks on any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_charge_property_fee:
                //充值缴费
                String chargePropertyMoney = etInputMoney.getText().toString();
                // Checks run in order: empty amount, more than two decimals, a leading zero before
                // the point such as "05.5", a non-positive amount, a negative total, and then
                // missing fee data. Only when all pass is the payment dialog opened.
                if (!StringUtils.isEmpty(chargePropertyMoney)) {
                    // Parsed before the format checks; the numeric value is used only for the
                    // positive-amount test further down.
                    double doubleCharge = Double.parseDouble(chargePropertyMoney);
                    if (chargePropertyMoney.contains(".")) {
                        String substringChargePropertyMoney = chargePropertyMoney.substring(chargePropertyMoney.lastIndexOf(".") + 1);
                        // Example: "12.345" has three digits after the last point and is rejected,
                        // while "12.34" passes.
                        if (!StringUtils.isEmpty(substringChargePropertyMoney) && substringChargePropertyMoney.length() > 2) {
                            MessageDialog.show(this, "", "\n" + "缴费金额输入不正确");
                            return;
                        }
                    }
                    int inputPoint = chargePropertyMoney.lastIndexOf(".");
                    if (inputPoint > -1) {
                        String inputIntegerText = chargePropertyMoney.substring(0, inputPoint);
                        // Applies only to amounts with a point; "0.5" passes because its integer
                        // part has length 1.
                        if (!StringUtils.isEmpty(inputIntegerText) && inputIntegerText.length() >= 2 && inputIntegerText.startsWith("0")) {
                            //整数部分长度大于等于2且以0开头
                            Toasty.normal(PropertyPaymentActivity.this, "请输入有效缴费金额!").show();
                            return;
                        }
                    }

                    if (doubleCharge > 0) {
                        // payAmount holds the total from the last totalPrice call, so this checks
                        // the displayed total, not the amount just parsed.
                        if (payAmount >= 0) {
                            if (payPropertyShowBean == null) {
                                Toasty.normal(PropertyPaymentActivity.this, "缴费信息为空，请退出页面重新进入。").show();
                                return;
                            }
                            String etInputMoney3Text = etInputMoney3.getText().toString().trim();//使用物业币数量
                            // An empty coin field is sent as "0"; the offset text is passed as it
                            // stands.
                            String housingCoins = StringUtils.isEmpty(etInputMoney3Text) ? "0" : etInputMoney3Text;
                            String etInputMoney2Text = etInputMoney2.getText().toString().trim();//冲抵金额
                            // The amount passes the payMethod field, but showPayMethod resets the
                            // choice to WeChat each time it opens.
                            showPayMethod(etInputMoney.getText().toString().trim(), etInputMoney2Text, housingCoins, payAmount, payMethod, cusHousingId);
                        } else {
                            Toasty.normal(PropertyPaymentActivity.this, "实付金额有误，请修改缴费金额或物业币！").show();

                        }
                    } else {
                        MessageDialog.show(this, "", "\n" + "缴费金额输入不正确");
                    }

                } else {
                    MessageDialog.show(this, "", "\n" + "请输入缴费金额");
                }


                break;
            case R.id.tv_build_no:
                // Opens the building picker with type 1 and code 20; onActivityResult branches on
                // the result code, so the picker must finish with result 20 for this choice to be
                // applied.
                Bundle extras1 = new Bundle();
                extras1.putString("propertyId", propertyId);
                extras1.putInt("type", 1);
                goToActivity(this, FloorSearchActivity.class, extras1, true, 20);
                break;

            case R.id.tv_room_no:
                // A room can only be chosen inside a building, so the building picked earlier, or
                // the default one from the query, is required first.
                if (StringUtils.isEmpty(floorNumber)) {
                    Toasty.normal(PropertyPaymentActivity.this, "请选择所在小区的楼号").show();
                } else {
                    Bundle extras = new Bundle();
                    extras.putString("propertyId", propertyId);
                    extras.putString("floorNumber", floorNumber);
                    extras.putInt("type", 2);
                    // Room picker with type 2 and code 21, handled by the result-code 21 branch of
                    // onActivityResult.
                    goToActivity(this, FloorSearchActivity.class, extras, true, 21);
                }
                break;
            case R.id.tv_all_charge:
                // Filling the coin field fires its watcher, and inputType 2 then cuts the value
                // back to what the amount and offset allow. Example: balance 50, amount 30, offset
                // 20 leaves 10 coins.
                if (housingCoin == 0) {
                    Toasty.normal(PropertyPaymentActivity.this, "可用物业币为0").show();
                } else {
                    etInputMoney3.setText(MoneyUtils.formatDouble(housingCoin) + "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 订单支付
     */
    private void orderPayment(String orderAmount, String offsetAmount, String housingCoins, double paymentAmount, int paymentMethod, String cusHousingId) {
        // Creates the payment order, then routes on the response: a zero total goes straight to
        // the success screen, Alipay gets the returned payInfo, and WeChat opens the mini program
        // with the order code. The wait dialog is shown in onStart and dismissed in both onSuccess
        // and onError.
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> params = new HashMap<>();
        // The gateway common parameters go in first, so the per-order keys put afterwards replace
        // any key of the same name.
        params.putAll(getGatewayCommanParameter());
        String orderPayment = urlUtils.api_housingOrderPayment;
        params.put("storeId", getStoreId());
        params.put("buildingNo", floorNumber);
        params.put("roomNo", roomNumber);
        params.put("userCode", getUserCode("", ""));
        params.put("orderAmount", orderAmount);
        params.put("offsetAmount", offsetAmount);
        params.put("housingCoins", housingCoins);
        params.put("paymentAmount", paymentAmount + "");
        params.put("paymentMethod", paymentMethod + "");
        params.put("cusHousingId", cusHousingId);
        // The fee key is part of the signed set only when present, so the server sees it only
        // after a query returned one.
        if (!StringUtils.isEmpty(housingFeeKey)) {
            params.put("housingFeeKey", housingFeeKey);
        }
        // The signature is computed over every parameter put so far. Any parameter added after
        // this line would be sent without being covered by it.
        String sign = ApiSign.getSignObject(params, "SIGN_KEY_PLACEHOLDER");
        params.put("sign", sign);
        // The signed map is sent as the request body through mapToBody, with a fixed sys-id header
        // and the URL as the request tag.
        PostRequest<String> request = OkGo.<String>post(orderPayment).headers("sys-id", "2013").tag(orderPayment).tag(orderPayment).upRequestBody(mapToBody(params));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();

                try {
                    String body = response.body();

                    ApiBean apiBean = JSON.parseObject(body, ApiBean.class);

                    String status = apiBean.getStatus();
                    String message = apiBean.getMessage();
                    // Any status other than "OK" shows the server message as it is, and no order
                    // code is stored.
                    if (status.equals("OK")) {
                        // A total of exactly 0 means offset and coins cover the whole amount, so
                        // no payment app is involved and the result screen opens as paid.
                        if (paymentAmount == 0.0) {
                            // The message is parsed as JSON here; if it is not JSON, the catch
                            // below shows the generic error dialog.
                            JSONObject json = JSONObject.parseObject(apiBean.getMessage());
                            if (json != null) {
                                if (json.containsKey("orderCode")) {
                                    orderCode = json.getString("orderCode");
                                }
                            }


                            Bundle extras = new Bundle();
                            extras.putInt("intoType", 5);
                            extras.putBoolean("payResult", true);
                            extras.putString("orderGroupCode", orderCode);
                            goToActivity(PropertyPaymentActivity.this, OrderPayResultActivity.class, extras);


                        } else {
                            if (!StringUtils.isEmpty(apiBean.getMessage())) {
                                // Branches on the payMethod field, which the dialog set before
                                // calling orderPayment, so it matches the paymentMethod that was
                                // sent.
                                if (payMethod == 0) {
                                    JSONObject pays = JSONObject.parseObject(apiBean.getMessage());
                                    String payInfo = pays.getString("payInfo");
                                    // Stored before payV2 so that PayHandler can pass this order
                                    // code to the result screen.
                                    orderCode = pays.getString("orderCode");
                                    if (AliPayApiTools.checkAliPayInstalled(PropertyPaymentActivity.this)) {
                                        if (!StringUtils.isEmpty(payInfo)) {
                                            // payV2 gets payHandler, whose handleMessage acts only
                                            // on SDK_PAY_FLAG messages; an empty payInfo silently
                                            // starts nothing.
                                            payV2(payInfo, payHandler, intoType, orderCode);
                                        }

                                    } else {
                                        MessageDialog.show(PropertyPaymentActivity.this, "", "\n您的手机上未安装支付宝app,\n请先安装后再支付");
                                    }


                                } else if (payMethod == 1) {
                                    JSONObject json = JSON.parseObject(message);
                                    if (json != null) {
                                        if (json.containsKey("orderCode")) {
                                            orderCode = json.getString("orderCode");
                                            if (!StringUtils.isEmpty(orderCode)) {
                                                // The order code and pay type 1 are saved in
                                                // application data before WeChat opens, so they are
                                                // still there after this activity leaves the
                                                // foreground.
                                                PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();
                                                app.imdata.setWechatOrderGroup(orderCode);
                                                app.imdata.setWechatPayType(1);
                                                String url = "/pages/subPackage/wyPages/apppay/apppay?orderCode=" + orderCode;
                                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                // getEnvironmental false selects the release mini
                                                // program, and true selects the preview one.
                                                if (!app.imdata.getEnvironmental()) {//正式
                                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                                } else {//测试
                                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
                                                }
                                                req.userName = "WX_MINI_PROGRAM_ID_PLACEHOLDER";
                                                // The mini program path carries the order code as a
                                                // query parameter.
                                                req.path = url;
                                                api.sendReq(req);

                                            }
                                        }

                                    }


                                }
                            } else {
                                MessageDialog.show(PropertyPaymentActivity.this, "", "\n" + "接口异常，返回空信息，请联系相关人员!");
                            }
                        }


                    } else {
                        MessageDialog.show(PropertyPaymentActivity.this, "", "\n" + message);
                    }
                } catch (Exception e) {
                    Log.e("==", "orderPayment: ", e);
                    MessageDialog.show(PropertyPaymentActivity.this, "", "\n" + "接口异常，请联系相关人员!");
                }

            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // Network failure shows the poor-network string; the order may or may not exist on
                // the server.
                MessageDialog.show(PropertyPaymentActivity.this, "", "\n" + getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(PropertyPaymentActivity.this, "加载中");
            }
        });
    }


    /**
     * 弹出支付方式框
     */
    private void showPayMethod(String orderAmount, String offsetAmount, String housingCoins, double paymentAmount, int payMethods, String cusHousingId) {
        // Opens a bottom sheet for choosing WeChat or Alipay, with the pay button showing the
        // amount to pay. Only the close icon and the pay button dismiss it, since touching outside
        // and pressing back are disabled. The pay button passes the current payMethod to
        // orderPayment.
        bottomDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_method, null);
        bottomDialog.setContentView(contentView);

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is a third plus an eighth of the screen height. Example: 1920 px gives 640 + 240
        // = 880 px.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 3 + getResources().getDisplayMetrics().heightPixels / 8;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(false);
        bottomDialog.setCancelable(false);
        bottomDialog.show();

        final Button tv_dialog_pay = contentView.findViewById(R.id.btn_dialog_pay);
        LinearLayout ll_pay_method_weixin = contentView.findViewById(R.id.ll_pay_method_wechat);
        LinearLayout ll_pay_method_zhifubao = contentView.findViewById(R.id.ll_pay_method_alipay);
        final CheckBox cb_weixin = contentView.findViewById(R.id.cb_weixin);
        final CheckBox cb_zhifubao = contentView.findViewById(R.id.cb_zhifubao);
        ImageButton iv_dialog_close = contentView.findViewById(R.id.iv_dialog_closed);
        // Every opening starts on WeChat, whatever payMethod was before.
        payMethod = 1;
        cb_weixin.setChecked(true);
        cb_zhifubao.setChecked(false);
        tv_dialog_pay.setText("微信支付 ¥" + MoneyUtils.formatDoubleTwoPoint(paymentAmount));
        ll_pay_method_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 1;
                cb_weixin.setChecked(true);
                cb_zhifubao.setChecked(false);
                // The button label changes with the method, while the amount stays the
                // paymentAmount captured when the dialog was opened.
                tv_dialog_pay.setText("微信支付 ¥" + MoneyUtils.formatDoubleTwoPoint(paymentAmount));
            }
        });
        ll_pay_method_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payMethod = 0;
                cb_zhifubao.setChecked(true);
                cb_weixin.setChecked(false);
                tv_dialog_pay.setText("支付宝支付 ¥" + MoneyUtils.formatDoubleTwoPoint(paymentAmount));
            }
        });

        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared after dismiss, so a later showPayMethod builds a fresh
                // dialog.
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                btnChargePropertyFee.setEnabled(true);
            }
        });
        tv_dialog_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled again before the request, so a failed payment can be
                // retried without leaving the screen.
                btnChargePropertyFee.setEnabled(true);
                if (bottomDialog != null) {
                    bottomDialog.dismiss();
                    bottomDialog = null;
                }
                // Uses the values captured when the dialog opened; edits made to the fields while
                // it is shown are not sent.
                orderPayment(orderAmount, offsetAmount, housingCoins, paymentAmount, payMethod, cusHousingId);
            }
        });

    }

    /**
     * 查询缴费页面数据
     */
    private void queryOrderPageData() {
        // Loads the fee data for the user's house, or for cusHousingId when one is set, and fills
        // the building, room, offset and coin fields. Setting the coin field triggers totalPrice,
        // so the total reflects the new offset at once when an amount is already entered.
        UrlUtils urlUtils = new UrlUtils();
        Map<String, Object> params = new HashMap<>();
        params.putAll(getGatewayCommanParameter());
        String queryOrderPageData = urlUtils.api_queryOrderPageData;
        params.put("userCode", getUserCode(this.getClass().getName(), "queryOrderPageData()"));
        params.put("storeId", getStoreId());
        // Without a house id the server chooses the house; its building and room are then shown
        // while selectType is 1.
        if (!StringUtils.isEmpty(cusHousingId)) {
            params.put("cusHousingId", cusHousingId);
        }

        String sign = ApiSign.getSignObject(params, "SIGN_KEY_PLACEHOLDER");
        params.put("sign", sign);
        PostRequest<String> request = OkGo.<String>post(queryOrderPageData).headers("sys-id", "2013").tag(queryOrderPageData).tag(queryOrderPageData).upRequestBody(mapToBody(params));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();

                try {
                    String body = response.body();

                    ApiBean apiBean = JSON.parseObject(body, ApiBean.class);

                    String status = apiBean.getStatus();
                    String message = apiBean.getMessage();
                    if (status.equals("OK")) {
                        // The message is expected to be the JSON of PayPropertyShowBean; if it
                        // cannot be parsed, the catch shows the generic error dialog.
                        payPropertyShowBean = JSONObject.parseObject(message, new TypeReference<PayPropertyShowBean>() {
                        });
                        PropertyCollageApp  application = (PropertyCollageApp) getApplicationContext();
                        UserInfoBean userInfoBean = application.imdata.getUserInfoBean();
                        if (userInfoBean != null) {
                            String villageName = userInfoBean.getStoreName();
                            if (!StringUtils.isEmpty(villageName)) {
                                tvVillageName.setText(villageName + "");
                            } else {
                                tvVillageName.setText("");
                            }
                            // The store id is taken from the user info and not from the response;
                            // it is what the building picker receives.
                            propertyId = userInfoBean.getStoreId() + "";
                        }
                        if (payPropertyShowBean != null) {

                            // After a house has been picked, selectType is 2 and the labels the
                            // user chose are kept instead of being replaced by the server's
                            // defaults.
                            if (selectType == 1) {//如果是默认查询，就显示默认的楼栋、门牌
                                String buildingNo = payPropertyShowBean.getBuildingNo();
                                if (!StringUtils.isEmpty(buildingNo)) {
                                    tvBuildNo.setText(buildingNo);
                                    // floorNumber is set only when the response has a building,
                                    // which is what unlocks the room picker.
                                    floorNumber = buildingNo;
                                } else {
                                    tvBuildNo.setText("");
                                }
                                String roomNo = payPropertyShowBean.getRoomNo();
                                if (!StringUtils.isEmpty(roomNo)) {
                                    tvRoomNo.setText(roomNo);
                                    roomNumber = roomNo;
                                } else {
                                    tvRoomNo.setText("");
                                }
                            }
                            String accountOffsetHousingCoin = payPropertyShowBean.getAccountOffsetHousingCoin();//获取充抵其他物业币部分，如果不为空，已冲抵金额为此值
                            if (!StringUtils.isEmpty(accountOffsetHousingCoin)) {
                                // The offset field has no watcher, so this write only takes effect
                                // in the total once a later watcher call reads it.
                                etInputMoney2.setText(accountOffsetHousingCoin);
                            } else {
                                etInputMoney2.setText("0");
                            }

                            String accountHousingCoin = payPropertyShowBean.getAccountHousingCoin();
                            if (!StringUtils.isEmpty(accountHousingCoin)) {
                                tvCanUseHousingCoin.setText("可用物业币" + accountHousingCoin);
                                if (!StringUtils.isEmpty(accountHousingCoin)) {
                                    housingCoin = Double.parseDouble(accountHousingCoin);
                                }

                                // Pre-fills the coin field with the full balance. With no amount
                                // entered, the watcher sets the total to 0.
                                etInputMoney3.setText(accountHousingCoin);

                            } else {
                                tvCanUseHousingCoin.setText("可用物业币0.00");
                                housingCoin = 0;
                                etInputMoney3.setText("0");
                            }
                            // Overwritten from every response, including with an empty or null
                            // value, so the next payment uses the house the server just returned.
                            cusHousingId = payPropertyShowBean.getCusHousingId();
                            housingFeeKey = payPropertyShowBean.getHousingFeeKey();
                        }

                    } else {
                        // A failed query leaves payPropertyShowBean unchanged; if it was never
                        // set, the charge button reports missing fee data.
                        MessageDialog.show(PropertyPaymentActivity.this, "", "\n" + message);
                    }
                } catch (Exception e) {
                    Log.e("==", "queryOrderPageData: ", e);
                    MessageDialog.show(PropertyPaymentActivity.this, "", "\n" + "接口异常，请联系相关人员!");
                }

            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(PropertyPaymentActivity.this, "", "\n" + getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(PropertyPaymentActivity.this, "加载中");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 20) {
            // data is dereferenced without a null check, so each picker result with code 20 or 21
            // must come with an Intent.
            Bundle extras = data.getExtras();
            if (extras != null) {
                if (extras.containsKey("floorNumber")) {
                    floorNumber = extras.getString("floorNumber");
                    if (!StringUtils.isEmpty(floorNumber)) {
                        tvBuildNo.setText(floorNumber + "");
                        // A new building clears the room and the house, since rooms belong to a building.
                        tvRoomNo.setText(""); roomNumber = ""; cusHousingId = ""; housingFeeKey = "";
                    }
                }
            }
            if (extras != null) {
                if (extras.containsKey("doorNumber")) {
                    String doorNumber = extras.getString("doorNumber");
                    if (!StringUtils.isEmpty(doorNumber)) {
                        // A room that comes back in the same result is set after the clearing
                        // above, so it survives.
                        roomNumber = doorNumber;
                        tvRoomNo.setText(doorNumber + "");
                    }
                }
            }
            if (extras != null) {
                if (extras.containsKey("cusHousingId")) {
                    String cusHousingIds = extras.getString("cusHousingId");
                    if (!StringUtils.isEmpty(cusHousingIds)) {
                        cusHousingId = cusHousingIds;
                        // Set before the query so that the response keeps the chosen building and
                        // room labels.
                        selectType = 2;
                        queryOrderPageData();

                    }
                }
            }

        } else if (resultCode == 21) {
            // Only the room and house change here; the building chosen earlier is kept.
            Bundle extras1 = data.getExtras();
            if (extras1 != null) {
                if (extras1.containsKey("doorNumber")) {
                    String doorNumber = extras1.getString("doorNumber");
                    if (!StringUtils.isEmpty(doorNumber)) {
                        roomNumber = doorNumber;
                        tvRoomNo.setText(doorNumber + "");
                    }
                }
            }
            if (extras1 != null) {
                if (extras1.containsKey("cusHousingId")) {
                    String cusHousingIds = extras1.getString("cusHousingId");
                    if (!StringUtils.isEmpty(cusHousingIds)) {
                        cusHousingId = cusHousingIds;
                        selectType = 2;
                        // The new house id is used by this query, and the response then replaces
                        // the offset, the coin balance and the fee key.
                        queryOrderPageData();
                    }
                }
            }
        }
    }

    /*****
     * 客户端支付处理
     */
    class PayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only SDK_PAY_FLAG messages are handled; msg.obj must be the result map that
            // PayResult is built from.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Result status "9000" opens the result screen as paid, and any other status
                    // opens it as not paid, both with the stored orderCode.
                    if (resultStatus.equals("9000")) {

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("payResult", true);
                        bundle.putInt("intoType", intoType);
                        bundle.putString("orderGroupCode", orderCode);

                        final Intent itOrder = new Intent(PropertyPaymentActivity.this, OrderPayResultActivity.class);
                        itOrder.putExtras(bundle);
                        // Both outcomes start the result screen with request code 13 after a 300
                        // ms delay posted on the current thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(itOrder, 13);
                            }
                        }, 300);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("payResult", false);
                        bundle.putInt("intoType", intoType);
                        bundle.putString("orderGroupCode", orderCode);

                        final Intent itOrder = new Intent(PropertyPaymentActivity.this, OrderPayResultActivity.class);
                        itOrder.putExtras(bundle);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivityForResult(itOrder, 13);
                            }
                        }, 300);

                    }
                    break;
                }
            }
        }
    }
}
