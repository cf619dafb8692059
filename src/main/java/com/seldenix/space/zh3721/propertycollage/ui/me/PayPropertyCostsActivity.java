/*
 * Lets the user pay a property fee with housing coin. onCreate reads the "id", "storeName" and
 * "storeAddress" extras, fills the header and calls getChargeDetailed, which loads the current
 * balance into housingCoin. A tap on the charge button validates the typed amount and opens a
 * PopEnterPassword. surePay reads the password from that popup and calls postCharge. Both requests
 * post a signed JSON map and branch on an ApiBean status of "OK" or "ERROR". popEnterPassword is
 * shared state, so surePay and postCharge's callbacks depend on the charge button having created
 * it first.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.DiHousingCoinBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.IOnPasswordInputFinish;
import com.seldenix.space.zh3721.propertycollage.interfaces.IOnPasswordSurePay;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.EditMoneyInputFilter;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.PopEnterPassword;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * @Desc 物业-充值界面
 */
@SuppressWarnings("ALL")
public class PayPropertyCostsActivity extends NormalActivity implements View.OnClickListener, IOnPasswordSurePay, IOnPasswordInputFinish {

    @BindView(R.id.tv_village_name)
    TextView tvVillageName;
    @BindView(R.id.tv_aadr_message)
    TextView tvAadrMessage;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.btn_charge_property_fee)
    Button btnChargePropertyFee;
    @BindView(R.id.tv_all_charge)
    TextView tvAllCharge;
    @BindView(R.id.et_input_money)
    EditText etInputMoney;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    /**
     * Recreated on each valid charge tap; surePay and postCharge's callbacks dereference it.
     */
    PopEnterPassword popEnterPassword = null;
    String address = "";//地址
    String storeName = "";//名称
    /**
     * Balance loaded by getChargeDetailed. It stays 0 until that request succeeds, and until then
     * the all-charge link reports a zero balance.
     */
    double housingCoin = 0;
    /**
     * Address id, sent as "feePayAddressId" when charging and as "addressId" when loading the
     * balance. It stays "0" without an "id" extra.
     */
    private String feePayAddressId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_pay_property_costs);
        ButterKnife.bind(this);
        setTitle(true, false, "抵物业费");
        new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }.setOrientation(LinearLayoutManager.VERTICAL);
        // Each extra is read only when present; otherwise its field keeps its initial value.
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("id")) {
            feePayAddressId = extras.getString("id", "");
        }

        if (extras != null && extras.containsKey("storeName")) {
            storeName = extras.getString("storeName", "");
        }
        if (extras != null && extras.containsKey("storeAddress")) {
            address = extras.getString("storeAddress", "");
        }
        if (!StringUtils.isEmpty(storeName)) {
            tvVillageName.setText(storeName + "");
        } else {
            tvVillageName.setText("");
        }
        if (!StringUtils.isEmpty(address)) {
            tvAadrMessage.setText(address + "");
        } else {
            tvAadrMessage.setText("");
        }
        // The balance request starts before the listeners are attached. Its error and
        // parse-failure dialogs close the screen.
        getChargeDetailed(feePayAddressId);
        btnChargePropertyFee.setOnClickListener(this);
        tvAllCharge.setOnClickListener(this);
        // EditMoneyInputFilter limits what can be typed, and the charge handler still checks the
        // final text.
        InputFilter[] filters = {new EditMoneyInputFilter()};
        etInputMoney.setFilters(filters);
        initOneClick(this);
    }

    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_charge_property_fee:
                hideKeyboard();
                // Double.parseDouble runs before the format checks below, so text it cannot parse
                // throws here. Parseable text then passes three checks in order: the decimal
                // places, a leading zero, and a positive value.
                String inputMoney = etInputMoney.getText().toString();
                if (!StringUtils.isEmpty(inputMoney)) {
                    double acpamount = Double.parseDouble(inputMoney);
                    // More than two digits after the last dot are rejected. "12.345" leaves "345"
                    // and fails, while "12.34" passes. "12." leaves an empty fraction and passes
                    // this check.
                    boolean checkCanSettlement = inputMoney.contains(".");
                    if (checkCanSettlement) {
                        String s1 = inputMoney.substring(inputMoney.lastIndexOf(".") + 1);
                        if (!StringUtils.isEmpty(s1)) {
                            if (s1.length() > 2) {
                                MessageDialog.show(PayPropertyCostsActivity.this, "", "\n金额输入不正确");
                                return;
                            }
                        }
                    }
                    // The leading-zero check applies only when there is a dot. "05.5" has integer
                    // part "05" and is rejected, while "0.5" has "0", of length 1, and passes.
                    // "05" without a dot is not checked here.
                    int lastPointPosition = inputMoney.lastIndexOf(".");
                    if (lastPointPosition > -1) {
                        // integer part must not start with a redundant zero
                        String s1 = inputMoney.substring(0, lastPointPosition);
                        if (!StringUtils.isEmpty(s1)) {
                            if (s1.length() >= 2) {
                                String startZero = s1.substring(0, 1);
                                if (startZero.equals("0")) {
                                    Toasty.normal(this, "请输入有效充抵金额!").show();
                                    return;
                                }
                            }
                        }
                    }
                    // Stops zero or negative amounts, such as "0.00", which parses to 0.0.
                    if (acpamount <= 0.0) {
                        MessageDialog.show(this, "", "\n金额输入不正确");
                        return;
                    }
                    // The raw text, not the parsed double, goes to the popup along with this
                    // activity.
                    popEnterPassword = new PopEnterPassword(this, inputMoney);
                    popEnterPassword.showAtLocation(findViewById(R.id.lin_content), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    MessageDialog.show(this, "", "\n请输入充缴金额");
                }
                break;
            case R.id.tv_all_charge:
                // housingCoin is 0 until a balance arrives. Any non-zero balance fills the field
                // with MoneyUtils.formatDouble's text.
                if (housingCoin == 0) {
                    Toasty.normal(this, "物业币余额为0").show();
                } else {
                    etInputMoney.setText("" + MoneyUtils.formatDouble(housingCoin));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a charge. amount is the amount text and password is the pay password. On success the
     * screen ends with result code 100.
     */
    private void postCharge(String amount, String password) {
        UrlUtils urlUtils = new UrlUtils();
        // The map is signed by ApiSign before "sign" is added, so the signature covers only the
        // four request fields. Any field added after signing would not be covered.
        Map map = new HashMap();
        map.put("userCode", getUserCode(getClass().getName(), "postCharge()"));
        map.put("housingCoin", amount);
        map.put("feePayAddressId", feePayAddressId + "");
        map.put("password", password);
        String signObjectData = ApiSign.getSignObject(map, "SIGN_KEY_PLACEHOLDER");
        map.put("sign", signObjectData);
        String mapJson = JSON.toJSONString(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, mapJson);
        final String url = urlUtils.api_cusHousingCoin_charge;
        OkGo.post(url).tag(url).upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                // Only "OK" and "ERROR" are handled. Any other status leaves the popup open with
                // no message.
                if (apiBean.getStatus().equals("OK")) {
                    popEnterPassword.dismiss();
                    MessageDialog.show(PayPropertyCostsActivity.this, "", "\n充缴成功", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setResult(100);
                            finish();
                        }
                    });
                } else if (apiBean.getStatus().equals("ERROR")) {
                    MessageDialog.show(PayPropertyCostsActivity.this, "", "\n" + apiBean.getMessage());
                    // On "ERROR" the popup stays open with its password cleared, so the user can
                    // enter it again.
                    popEnterPassword.getPwdView().clearPwd();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure shows a message but leaves the popup and its entered password
                // as they are.
                MessageDialog.show(PayPropertyCostsActivity.this, "", PayPropertyCostsActivity.this.getResources().getString(R.string.poor_network));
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
    public void surePay(String money) {
        // Requires a popEnterPassword created by an earlier charge tap. An empty password stops
        // here, and no request is sent.
        String pwd = popEnterPassword.getPwdView().getPwd();
        if (StringUtils.isEmpty(pwd)) {
            Toasty.normal(this, "请输入支付密码").show();
            return;
        }
        postCharge(money, pwd);
    }

    @Override
    public void inputFinish(String password) {

    }

    protected void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the input field's window token, so the password popup is
        // not covered.
        im.hideSoftInputFromWindow(etInputMoney.getWindowToken(), 0);
    }

    /**
     * Loads the balance for the given address id. On "OK", the message field holds a JSON string
     * that is parsed again into DiHousingCoinBean, and its housingCoin fills tvBalance.
     */
    private void getChargeDetailed(String iD) {
        UrlUtils urlUtils = new UrlUtils();
        Map map = new HashMap();
        map.put("userCode", getUserCode(getClass().getName(), "getUserInfo()"));
        // The store id from the base class goes with the user code and the address id, and all
        // three are signed together.
        map.put("storeId", getStoreId());
        map.put("addressId", iD);

        String signObjectData = ApiSign.getSignObject(map, "SIGN_KEY_PLACEHOLDER");
        map.put("sign", signObjectData);

        String mapJson = JSON.toJSONString(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, mapJson);
        final String url = urlUtils.api_cusHousingCoin_chargeDetail;
        OkGo.post(url).tag(url).upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The WaitDialog shown in onStart is dismissed on both success and error.
                WaitDialog.dismiss();
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    if (apiBean.getStatus().equals("OK")) {
                        String message = apiBean.getMessage();
                        // An empty message leaves the balance text and housingCoin unchanged.
                        if (!StringUtils.isEmpty(message)) {
                            final DiHousingCoinBean diHousingCoinBean = JSONObject.parseObject(message, new TypeReference<DiHousingCoinBean>() {
                            });
                            if (diHousingCoinBean != null) {
                                housingCoin = diHousingCoinBean.getHousingCoin();
                                // A double joined with "" is never empty; for example, 0 gives
                                // "0.0". So the balance is always shown through
                                // MoneyUtils.formatDouble.
                                if (!StringUtils.isEmpty(housingCoin + "")) {
                                    tvBalance.setText("物业币余额共" + MoneyUtils.formatDouble(housingCoin));
                                } else {
                                    tvBalance.setText("物业币余额共0");
                                }
                            }
                        }
                    } else if (apiBean.getStatus().equals("ERROR")) {
                        // An "ERROR" status shows the server message, and the screen closes when
                        // its button is pressed.
                        MessageDialog.show(PayPropertyCostsActivity.this, "", "\n" + apiBean.getMessage(), "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception while parsing, including a null bean or null status, ends
                    // here, and the screen closes when the dialog button is pressed.
                    MessageDialog.show(PayPropertyCostsActivity.this, "", "\n数据解析失败", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(PayPropertyCostsActivity.this, "", "\n" + PayPropertyCostsActivity.this.getResources().getString(R.string.poor_network), "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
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
                // The loading dialog appears as the request starts.
                WaitDialog.show(PayPropertyCostsActivity.this, "加载中");
            }

        });
    }
}
