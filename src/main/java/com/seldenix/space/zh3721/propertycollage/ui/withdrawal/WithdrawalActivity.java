/*
 * Lets a user request a withdrawal to an Alipay account. On start, a signed GET fetches the saved
 * account name, account number and withdrawable amount, and the three fields are prefilled with
 * them. Pressing confirm checks the fields and the cached user phone, then opens a password popup
 * at the bottom of layoutContent. When surePay runs, it repeats those checks, reads the password
 * from that popup and calls putWard. putWard posts a signed JSON body and closes the screen after
 * the OK dialog. The popEnterPassword field is shared between the confirm handler and surePay, so
 * surePay depends on confirm having created the popup first.
 */
package com.seldenix.space.zh3721.propertycollage.ui.withdrawal;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.OpenAliPayInfo;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.IOnPasswordInputFinish;
import com.seldenix.space.zh3721.propertycollage.interfaces.IOnPasswordSurePay;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.PopEnterPassword;
import com.seldenix.space.zh3721.propertycollage.widget.TEditText;

import es.dmoral.toasty.Toasty;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements both password callbacks, but inputFinish is empty, so only surePay leads to a
 * withdrawal request.
 */
public class WithdrawalActivity extends NormalActivity implements IOnPasswordInputFinish ,IOnPasswordSurePay {

    /**
     * Amount field. getAliPayInfo prefills it with the formatted withdrawable amount, and the user
     * can edit it before confirming.
     */
    @BindView(R.id.tv_money)
    EditText tvMoney;
    @BindView(R.id.et_request_alipay_name)
    TEditText etRequestAlipayName;
    @BindView(R.id.et_request_alipay_number)
    TEditText etRequestAlipayNumber;
    @BindView(R.id.btn_request_money_confirm)
    Button btnRequestMoneyConfirm;
    @BindView(R.id.layoutContent)
    LinearLayout layoutContent;

    /**
     * Stays null until the first confirm click passes validation. Each later click that passes
     * builds a new popup with the amount entered at that moment.
     */
    private PopEnterPassword popEnterPassword = null;//输入密码框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        ButterKnife.bind(this);
        // The right title text links to the record list. The left text gets the same label but is
        // set INVISIBLE, which hides it while keeping its space in the title bar.
        setTitle(true, false, "提现");
        getTvtitleRight().setText("提现明细");
        getTvTitleLeft().setText("提现明细");
        getTvtitleRight().setVisibility(View.VISIBLE);
        getTvTitleLeft().setVisibility(View.INVISIBLE);

        getTvtitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(WithdrawalActivity.this, WithdrawalListActivity.class);
            }
        });

        // Checks run in the order name, account, amount, and the first failure shows a toast and
        // stops. For example, "abc" fails parsing and "0.00" parses to 0, so both are rejected.
        btnRequestMoneyConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验
                String aliPayName = etRequestAlipayName.getText().toString().trim();
                if (StringUtils.isEmpty(aliPayName)){
                    Toasty.normal(WithdrawalActivity.this, "请输入真实姓名").show();
                    return;
                }
                String aliPayNumber = etRequestAlipayNumber.getText().toString().trim();
                if (StringUtils.isEmpty(aliPayNumber)){
                    Toasty.normal(WithdrawalActivity.this, "请输入支付宝账号").show();
                    return;
                }
                String money = tvMoney.getText().toString().trim();
                if (StringUtils.isEmpty(money)){
                    Toasty.normal(WithdrawalActivity.this, "请输入提现金额").show();
                    return;
                }else {
                    double amount;
                    try {
                        amount = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        Toasty.normal(WithdrawalActivity.this, "请输入提现金额").show();
                        return;
                    }
                    // Compares the parsed double with 0, so "0", "0.0" and "00" are all rejected
                    // while "0.001" passes.
                    if (amount == 0){
                        Toasty.normal(WithdrawalActivity.this, "提现金额不能为0").show();
                        return;
                    }
                }
                // Reads the cached user from the application object. If there is no user or no
                // phone, the click returns without any toast.
                UserInfoBean userInfoBean = ((PropertyCollageApp) getApplicationContext()).imdata.getUserInfoBean();
                String  userPhone = userInfoBean != null ? userInfoBean.getCellPhone() : "";
                if (StringUtils.isEmpty(userPhone)){
                    return;
                }
                //弹出支付密码
                popEnterPassword = new PopEnterPassword(WithdrawalActivity.this ,money);
                // Anchored at the bottom centre of layoutContent with no offset.
                popEnterPassword.showAtLocation(findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        getAliPayInfo();
    }

    /***************************
     *功能描述：申请提现
     ***************************/
    private void putWard(String aliPayName ,String aliPayNumber, String money ,String userPhone ,String payPassWord){
        // The TreeMap keeps keys sorted by name when passed to ApiSign.getSign. Sign is put only
        // after getSign returns, so the signature covers the other seven entries and not itself.
        TreeMap<String,String> treeMap = new TreeMap<>();
        treeMap.put("customerCode",getUserCode("",""));
        treeMap.put("storeId",getStoreId());
        treeMap.put("aliName",aliPayName);
        treeMap.put("aliAccount",aliPayNumber);
        treeMap.put("amount",money);
        treeMap.put("existsAccount","1");
        treeMap.put("payPassWord",payPassWord);
        treeMap.put("sign", ApiSign.getSign(treeMap,"YOUR_SIGN_KEY"));

        // The whole map, sign included, is serialized as one JSON object and sent as the request
        // body instead of form parameters.
        String jsonString = JSON.toJSONString(treeMap);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

        String  url = new UrlUtils().apiWateringwithdrawCash;
        PostRequest request = OkGo.<String>post(url).upRequestBody(body);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismisses the wait dialog opened in onStart before any parsing, so it closes
                // whatever the response holds.
                WaitDialog.dismiss();
                // Parse failures and a null status end up in the catch. In that case an error
                // dialog appears and the password popup stays open.
                try {
                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    String status = apiBean.getStatus();
                    String message = apiBean.getMessage();

                    // Only OK closes the popup. ERROR shows the server message and leaves the
                    // popup open for another attempt, and any other status changes nothing.
                    if (status.equals("OK")) {

                        popEnterPassword.dismiss();

                        // The message is prefixed with a newline, and pressing the button finishes
                        // this activity.
                        MessageDialog.show(WithdrawalActivity.this, "",  "\n" + message, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               finish();
                            }
                        });
                    } else if (status.equals("ERROR")) {
                        // Uses a fixed notice when the server answers ERROR with an empty message.
                        String errorMessage = StringUtils.isEmpty(message)? "后台异常，未返回任何数据，\n请联系相关人员！":message;
                        MessageDialog.show(WithdrawalActivity.this, "",   "\n" + errorMessage);
                    }
                } catch (Exception e) {
                    MessageDialog.show(WithdrawalActivity.this, "", "\n" + "后台异常，未返回任何数据，\n请联系相关人员！");
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // On a network failure the password popup stays open, so the user can confirm
                // again.
                MessageDialog.show(WithdrawalActivity.this, "网络提示", "网络不佳");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Shown when the request starts. Both onSuccess and onError dismiss it.
                WaitDialog.show(WithdrawalActivity.this, "加载中");
            }
        });
    }

    /**
     * Back action required by NormalActivity, which only finishes the screen.
     */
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

    @Override
    public void inputFinish(String result) {

    }

    /**
     * Repeats the confirm handler's checks, but with the account checked before the name. It then
     * requires a non-empty password from the popup before calling putWard.
     */
    @Override
    public void surePay(String payPwd) {
        String aliPayNumber = etRequestAlipayNumber.getText().toString().trim();
        if (StringUtils.isEmpty(aliPayNumber)){
            Toasty.normal(WithdrawalActivity.this, "请输入支付宝账号").show();
            return;
        }
        String aliPayName = etRequestAlipayName.getText().toString().trim();
        if (StringUtils.isEmpty(aliPayName)){
            Toasty.normal(WithdrawalActivity.this, "请输入真实姓名").show();
            return;
        }
        String money = tvMoney.getText().toString().trim();
        if (StringUtils.isEmpty(money)){
            Toasty.normal(WithdrawalActivity.this, "请输入提现金额").show();
            return;
        }else {
            double v = Double.parseDouble(money);
            if (v == 0){
                Toasty.normal(WithdrawalActivity.this, "提现金额不能为0").show();
                return;
            }
        }
        UserInfoBean userInfoBean = ((PropertyCollageApp) getApplicationContext()).imdata.getUserInfoBean();
        String  userPhone = userInfoBean != null ? userInfoBean.getCellPhone() : "";
        if (StringUtils.isEmpty(userPhone)){
            return;
        }
        // the password is read from the popup's input view
        String pwd = popEnterPassword.getPwdView().getPwd();
        if (StringUtils.isEmpty(pwd)){
            Toasty.normal(WithdrawalActivity.this, "请输入支付密码").show();
            return;
        }

        putWard(aliPayName , aliPayNumber ,money ,userPhone,pwd);
    }



    /***************************
     *功能描述：获取支付宝信息
     ***************************/
    private void getAliPayInfo(){

        // Signs only storeId and customerCode. The TreeMap keeps the keys sorted, and the map,
        // sign included, is sent as query parameters.
        TreeMap<String,String> parms = new TreeMap<>();
        parms.put("storeId",getStoreId());
        parms.put("customerCode",getUserCode("",""));
        parms.put("sign",ApiSign.getSign(parms,"YOUR_SIGN_KEY"));


        String url = new UrlUtils().apiWateringgetWithdrawAccount;
        GetRequest<String> getRequest  = OkGo.<String>get(url).params(parms);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                WaitDialog.dismiss();

                // An empty body shows a notice and leaves the fields unfilled.
                boolean empty = StringUtils.isEmpty(response.body().toString());

                if (empty){

                    MessageDialog.show(WithdrawalActivity.this, "温馨提示", "后台异常，未返回任何数据，\n请联系相关人员！");
                }else {

                    ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                    String status = apiBean.getStatus();
                    String message = apiBean.getMessage();

                    if (status.equals("OK")) {
                        // On OK the message field itself holds a JSON object, which is parsed a
                        // second time into the account info.
                        OpenAliPayInfo openAliPayInfo = JSONObject.parseObject(message, OpenAliPayInfo.class);
                        if (null != openAliPayInfo){
                            String alipayAccount = openAliPayInfo.getAlipayAccount();
                            double withdrawAmount = openAliPayInfo.getWithdrawAmount();
                            String alipayName = openAliPayInfo.getAlipayName();

                            // Name and account are overwritten only when the server sends
                            // non-empty values, but the amount field is always replaced with the
                            // formatted server amount.
                            if (!StringUtils.isEmpty(alipayAccount)){
                                etRequestAlipayNumber.setText(alipayAccount);
                            }
                            tvMoney.setText(MoneyUtils.formatDouble(withdrawAmount));
                            if (!StringUtils.isEmpty(alipayName)){
                                etRequestAlipayName.setText(alipayName);
                            }
                        }
                    } else if (status.equals("ERROR")) {
                        String errorMessage = StringUtils.isEmpty(message)? "后台异常，未返回任何数据，\n请联系相关人员！":message;
                        // Unlike putWard's error dialog, this one has a title and no leading
                        // newline.
                        MessageDialog.show(WithdrawalActivity.this, "温馨提示",  "" + errorMessage);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(WithdrawalActivity.this, "网络提示", "网络不佳");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(WithdrawalActivity.this, "加载中");
            }
        });
    }
}
