/*
 * Shows a single property-coin bill. onCreate reads an int "ids" from the intent extras and, only
 * if that key is present, posts a signed request carrying that id; without it the text views are
 * never filled. On an "OK" reply with a non-empty message, the body is parsed into
 * BillingDetailsBean and each value is written into its text view, using an empty string for
 * missing text. An "ERROR" reply shows the server's message in a dialog, and a network failure
 * shows the poor-network string.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.me.BillingDetailsBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 物业币账单详情
 */

public class BillingDetailsActivity extends NormalActivity {
    @BindView(R.id.tv_storeName)
    TextView tv_storeName;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_charge_type)
    TextView tv_charge_type;
    @BindView(R.id.tv_xiaoqu)
    TextView tv_xiaoqu;
    @BindView(R.id.tv_door_code)
    TextView tv_door_code;
    @BindView(R.id.tv_charge_money)
    TextView tv_charge_money;
    @BindView(R.id.tv_dikou)
    TextView tv_dikou;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_state)
    TextView tv_state;
    /**
     * Stays 0 when the extras lack "ids"; in that case no request is made.
     */
    private int ids=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_billing_details);
        ButterKnife.bind(this);
        setTitle(true,false,"账单详情");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ids")) {
                ids = bundle.getInt("ids", 0);
                getDetails(ids);
            }
        }
    }

    @Override
    public void backFinish() {
        // Plain finish, since this activity is not registered with AppManager.
        finish();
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

    private void getDetails(int ids)
    {
        Map<String,Object> params=new HashMap<>();
        // The id is sent as a string, so 42 becomes "42".
        params.put("id",ids+"");
        // ApiSign receives the map holding only the id, so the sign entry is added after it.
        params.put("sign", ApiSign.getSignObject(params, "SIGN_SECRET_PLACEHOLDER"));

        String jsonStr = JSON.toJSONString(params);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonStr);
        final String url= new UrlUtils().api_cusHousingCoin_details;

        OkGo.<String>post(url)
                .tag(url)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                        // Statuses other than "OK" and "ERROR" leave the screen unchanged.
                        if (apiBean.getStatus().equals("OK")) {
                            String message = apiBean.getMessage();
                            if(StringUtils.isEmpty(message))
                            {

                            }
                            else {
                                BillingDetailsBean billingDetailsBean=JSONObject.parseObject(message,new TypeReference<BillingDetailsBean>(){});
                                if(billingDetailsBean!=null)
                                {
                                    String storeName=billingDetailsBean.getStoreName();
                                    if(!StringUtils.isEmpty(storeName))
                                    {
                                        tv_storeName.setText(storeName);

                                    }
                                    else {
                                        tv_storeName.setText("");
                                    }

                                    // The fee is turned into a string only to test for emptiness;
                                    // the displayed value is formatted by MoneyUtils with a "¥"
                                    // prefix.
                                    String money=billingDetailsBean.getHousingFee()+"";
                                    if(!StringUtils.isEmpty(money))
                                    {
                                        tv_money.setText("¥"+MoneyUtils.formatDouble(billingDetailsBean.getHousingFee()));
                                    }
                                    else {
                                        tv_money.setText("");
                                    }

                                    // Only type 1 is shown as a payment by the user; every other
                                    // value, including 0, is shown as coin received.
                                    int type=billingDetailsBean.getType();
                                    if(type==1)
                                    {
                                        tv_charge_type.setText("用户缴纳物业费");
                                    }
                                    else {
                                        tv_charge_type.setText("用户获得物业费");
                                    }
                                    // The store address fills the community field, while
                                    // getAddress below fills the door-code field.
                                    String address=billingDetailsBean.getStoreAddress();
                                    if(!StringUtils.isEmpty(address))
                                    {
                                        tv_xiaoqu.setText(address);
                                    }
                                    else {
                                        tv_xiaoqu.setText("");
                                    }

                                    String storeAddress=billingDetailsBean.getAddress();
                                    if(!StringUtils.isEmpty(storeAddress))
                                    {
                                        tv_door_code.setText(storeAddress);
                                    }
                                    else {
                                        tv_door_code.setText("");
                                    }

                                    // Unlike tv_money, the charge amount shows the raw string form
                                    // of the fee, not passed through MoneyUtils.
                                    String housingFee=billingDetailsBean.getHousingFee()+"";
                                    if(!StringUtils.isEmpty(housingFee))
                                    {
                                        tv_charge_money.setText("¥"+housingFee);
                                    }
                                    else {
                                        tv_charge_money.setText("");
                                    }

                                    // The deduction line reuses the housing fee string, so it
                                    // always shows the same amount as the charge line.
                                    String deductionsFee=housingFee;
                                    if(!StringUtils.isEmpty(deductionsFee))
                                    {
                                        tv_dikou.setText("¥"+deductionsFee);
                                    }
                                    else {
                                        tv_dikou.setText("");
                                    }

                                    // The creation date is shown exactly as received, with no
                                    // formatting.
                                    String times=billingDetailsBean.getCreateDate();
                                    if(!StringUtils.isEmpty(times))
                                    {
                                        tv_time.setText(times);
                                    }
                                    else {
                                        tv_time.setText("");
                                    }

                                }
                            }
                        } else if (apiBean.getStatus().equals("ERROR")) {
                            // The server's message text is shown as the dialog body with an empty
                            // title.
                            MessageDialog.show(BillingDetailsActivity.this, "", apiBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Called on request failure; it shows the poor-network resource string and
                        // leaves the fields blank.
                        MessageDialog.show(BillingDetailsActivity.this, "", getResources().getString(R.string.poor_network));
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

}
