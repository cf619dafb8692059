/*
 * Lets a user set, change or reset a forgotten pay password, taking the mode from the
 * "passwardType" intent extra and showing the matching form rows. Setting and changing check the
 * fields and post straight to the matching gateway endpoint through saveCusPayPw. Resetting takes
 * more steps. The send button checks the phone and opens a captcha dialog, and a passed captcha
 * makes getMessage request an SMS code and start a 60-second button countdown run by a Timer and
 * MyHanlder. Submitting then posts that code to checkMsgAuthCode, whose returned checkKey goes on
 * to saveCusPayPw. Each request body is the common gateway parameters plus a "data" JSON object
 * and a "sign" computed over that map.
 */
package com.seldenix.space.zh3721.propertycollage.ui.passward;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dingxiang.mobile.captcha.DXCaptchaEvent;
import com.dingxiang.mobile.captcha.DXCaptchaListener;
import com.dingxiang.mobile.captcha.DXCaptchaView;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.CommonUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.ShowPicVerificationCodeDialog;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * 支付密码设置与修改
 * 密码类型有修改密码和设置密码及忘记支付密码
 */
public class PassWardActivity extends NormalActivity implements View.OnClickListener {

    @BindView(R.id.et_old_psw)
    EditText etOldPsw;
    @BindView(R.id.et_new_psw)
    EditText etNewPsw;
    @BindView(R.id.et_once_new_psw)
    EditText etOnceNewPsw;
    @BindView(R.id.tab_old_psw)
    TableRow tabOldPsw;
    @BindView(R.id.tab_new_psw)
    TableRow tabNewPsw;
    @BindView(R.id.tl_update_psw)
    TableLayout tlUpdatePsw;
    @BindView(R.id.et_register_confire_pwd)
    EditText etRegisterConfirePwd;
    @BindView(R.id.et_register_three_pw)
    EditText etRegisterThreePw;
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    @BindView(R.id.btn_bing_send)
    TextView btnBingSend;
    @BindView(R.id.et_register_verification_code)
    EditText etRegisterVerificationCode;
    @BindView(R.id.tab_verification_code)
    TableRow tabVerificationCode;
    @BindView(R.id.tab_phone)
    TableRow tabPhone;
    @BindView(R.id.tl_username_and_password2)
    TableLayout tlUsernameAndPassword2;
    @BindView(R.id.btn_set_psw)
    Button btnSetPsw;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.view_line2)
    View viewLine2;
    //1为设置密码 2为修改密码 3为忘记密码
    private int passwardType = 1;
    /**
     * Built while the activity object is constructed, so it posts to the main thread's looper;
     * this lets the Timer thread change the send button safely through messages.
     */
    private MyHanlder hanlder = new MyHanlder(this);

    /**
     * Written only from a successful SMS-code check in checkMsgAuthCode, then forwarded to the
     * reset request.
     */
    String checkKey = "";
    //验证码
    private DXCaptchaView mDxCaptchaView = null;
    private ShowPicVerificationCodeDialog showPicVerificationCodeDialog = null;
    private ShowPicVerificationCodeDialog.Builder mShowPicVerificationCodeDialogBuilder = null;

    //短信验证码
    private Timer countdownTimer = null;

    /**
     * Turns countdown ticks into send-button updates, with msg.what carrying the seconds left. The
     * activity is held weakly so queued ticks do not keep a closed screen alive, and ticks that
     * arrive after it is collected are dropped.
     */
    private static class MyHanlder extends Handler {

        private WeakReference<PassWardActivity> weakReference;

        public MyHanlder(PassWardActivity activity) {
            weakReference = new WeakReference<PassWardActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PassWardActivity activity = weakReference.get();

            if (activity != null) {
                //验证码等待
                if (msg.what == 0) {
                    if (activity.countdownTimer != null) {
                        activity.countdownTimer.cancel();
                        activity.countdownTimer = null;
                    }
                    activity.btnBingSend.setText("获取验证码");
                    activity.btnBingSend.setTextColor(activity.getResources().getColor(R.color.login_bt_text));
                    activity.btnBingSend.setEnabled(true);
                } else {
                    // Any nonzero tick shows the seconds left, for example "42s", and keeps the
                    // button disabled so a second SMS request cannot start mid-countdown.
                    activity.btnBingSend.setText((msg.what) + "s");
                    activity.btnBingSend.setEnabled(false);
                    activity.btnBingSend.setTextColor(activity.getResources().getColor(R.color.login_bt_text));
                }
            }

        }
    }

    //剩余时间
    private int CURR_COUNT = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_passward);
        ButterKnife.bind(this);

        Bundle mBundle = this.getIntent().getExtras();
        // Without the extra, the layout stays as inflated and passwardType keeps its default of 1.
        if (mBundle != null && mBundle.containsKey("passwardType")) {
            passwardType = mBundle.getInt("passwardType", 0);
            // Mode 1 hides the phone and SMS-code rows and their divider lines, leaving only the
            // new password and its confirmation. Mode 3 uses the same table but leaves the phone
            // rows visible.
            if (passwardType == 1) {
                tabPhone.setVisibility(View.GONE);
                tabVerificationCode.setVisibility(View.GONE);
                tlUsernameAndPassword2.setVisibility(View.VISIBLE);
                tlUpdatePsw.setVisibility(View.GONE);
                viewLine1.setVisibility(View.GONE);
                viewLine2.setVisibility(View.GONE);
                setTitle(true, false, "设置支付密码");
            } else if (passwardType == 2) {
                tlUsernameAndPassword2.setVisibility(View.GONE);
                tlUpdatePsw.setVisibility(View.VISIBLE);
                setTitle(true, false, "修改支付密码");
            } else if (passwardType == 3) {
                tlUsernameAndPassword2.setVisibility(View.VISIBLE);
                tlUpdatePsw.setVisibility(View.GONE);
                setTitle(true, false, "忘记支付密码");
            }
        }
        initListener();
    }

    private void initListener() {
        btnBingSend.setOnClickListener(this);
        btnSetPsw.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All fields are read for every click, whichever button was pressed; each branch uses only
        // the ones it needs.
        String phone = etRegisterPhone.getText().toString().trim();
        String checkCode = etRegisterVerificationCode.getText().toString().trim();
        String etRegisterThreePw2 = etRegisterThreePw.getText().toString().trim();
        String etRegisterConfirePwd2 = etRegisterConfirePwd.getText().toString().trim();

        String etOldPsw2 = etOldPsw.getText().toString().trim();
        String etNewPsw2 = etNewPsw.getText().toString().trim();
        String etOnceNewPsw2 = etOnceNewPsw.getText().toString().trim();

        switch (view.getId()) {
            case R.id.btn_bing_send:
                // The checks run in order, cheapest first: an empty phone, one shorter than 11
                // characters, then the CommonUtils format check. Each failure shows its own toast
                // and sends nothing.
                if (StringUtils.isEmpty(phone)) {
                    Toasty.warning(this, "请输入手机号码!").show();
                    return;
                }
                if (phone.length() < 11) {
                    Toasty.warning(this, "手机号码长度不够!").show();
                    return;
                }
                if (!CommonUtils.validatePhoneNumber(phone)) {
                    Toasty.warning(this, "请输入正确的手机号码!").show();
                    return;
                }

                // No SMS request is made here; getMessage runs only after the captcha in this
                // dialog succeeds.
                showPicDialog();

                break;
            case R.id.btn_set_psw:
                if (passwardType == 1) {
                    //设置
                    if (!payPasswordsEntered(etRegisterThreePw2, etRegisterConfirePwd2)) {
                        return;
                    }
                    // Only the new pair is filled in; the empty strings stand for the change and
                    // reset fields, and false lets onStart show the wait dialog.
                    saveCusPayPw(etRegisterThreePw2, etRegisterConfirePwd2, "", "", "", "", false, "");
                } else if (passwardType == 2) {
                    //修改
                    if (StringUtils.isEmpty(etOldPsw2)) {
                        Toasty.info(this, "请输入旧的支付密码").show();
                        return;
                    }
                    if (StringUtils.isEmpty(etNewPsw2)) {
                        Toasty.info(this, "请输入新的支付密码").show();
                        return;
                    }
                    if (StringUtils.isEmpty(etOnceNewPsw2)) {
                        Toasty.info(this, "请重复新的支付密码").show();
                        return;
                    }

                    if (!etNewPsw2.equals(etOnceNewPsw2)) {
                        Toasty.info(this, "两次输入的密码不一样").show();
                        return;
                    }
                    saveCusPayPw("", "", etOldPsw2, etNewPsw2, etOnceNewPsw2, "", false, "");
                } else if (passwardType == 3) {
                    //忘记
                    if (StringUtils.isEmpty(phone)) {
                        Toasty.warning(this, "请输入手机号码!").show();
                        return;
                    }
                    if (phone.length() < 11) {
                        Toasty.warning(this, "手机号码长度不够!").show();
                        return;
                    }
                    if (!CommonUtils.validatePhoneNumber(phone)) {
                        Toasty.warning(this, "请输入正确的手机号码!").show();
                        return;
                    }
                    if (StringUtils.isEmpty(checkCode)) {
                        Toasty.warning(this, "请输入短信验证码!").show();
                        return;
                    }
                    if (!payPasswordsEntered(etRegisterThreePw2, etRegisterConfirePwd2)) {
                        return;
                    }

                    // Reset does not save straight away: the SMS code is checked first, and the
                    // save happens only inside that call's success path.
                    checkMsgAuthCode(phone, etRegisterThreePw2, etRegisterConfirePwd2, checkCode);
                }
                break;
        }
    }

    /**
     * True when the new pay password and its confirmation are both filled in and equal; otherwise
     * a toast says which is missing or that they differ.
     */
    private boolean payPasswordsEntered(String password, String confirmPassword) {
        if (StringUtils.isEmpty(password)) {
            Toasty.warning(this, "请输入支付密码!").show();
            return false;
        }
        if (StringUtils.isEmpty(confirmPassword)) {
            Toasty.warning(this, "请确认支付密码!").show();
            return false;
        }
        if (!password.equals(confirmPassword)) {
            Toasty.warning(this, "两次输入的支付密码不一致!").show();
            return false;
        }
        return true;
    }

    @Override
    public void backFinish() {
        // Back navigation just closes the screen, returning no result.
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
     * 验证短信验证码
     */
    private void checkMsgAuthCode(final String cellPhone, final String password, final String confirmPassword, String msgAuthCode) {
        // The request body holds the common gateway parameters, the "data" object, and a "sign"
        // computed over both.
        Map<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msgAuthCode", msgAuthCode);
        jsonObject.put("cellPhone", cellPhone);
        jsonObject.put("password", password);
        jsonObject.put("confirmPassword", confirmPassword);
        map.put("data", jsonObject);
        //添加签名
        String signString = ApiSignGateway.getSignAll(map, PassWardActivity.this, 1, "");
        map.put("sign", signString);

        String url = new UrlUtils().api_gateway_checkMsgAuthCode;

        PostRequest request = OkGo.<String>post(url)
                .tag(url)
                .headers("sys-id", "2013")
                .upRequestBody(mapToBody(map));

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismisses the wait dialog that onStart showed, before any parsing, so it also
                // closes on every early return below.
                WaitDialog.dismiss();
                GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                String status = gatewayReturnBean.getStatus();
                String msg = gatewayReturnBean.getMessage();
                int code = gatewayReturnBean.getCode();

                // The save runs only for code 2000 with status OK and a non-empty checkKey in the
                // data string. A missing or unparsable data string, or a missing key, returns
                // without any message.
                if (code == 2000) {
                    if (status.equals("OK")) {
                        String resultValue = gatewayReturnBean.getData();
                        if (StringUtils.isEmpty(resultValue)) {
                            return;
                        }
                        JSONObject jsonObject;
                        try {
                            jsonObject = JSON.parseObject(resultValue);
                            if (jsonObject == null||!jsonObject.containsKey("checkKey")) {
                                return;
                            }
                            checkKey = jsonObject.getString("checkKey");
                            if(!StringUtils.isEmpty(checkKey)){
                                //校验成功保存设置密码
                                saveCusPayPw(password, confirmPassword, "", "", "", checkKey, false, cellPhone);
                            }
                        } catch (Exception e) {
                            return;
                        }
                    } else if (status.equals("ERROR")) {
                        MessageDialog.show(PassWardActivity.this, "", msg);
                    }
                } else {
                    // A code other than 2000 shows the server message, while status ERROR with
                    // code 2000 shows it without the leading newline.
                    MessageDialog.show(PassWardActivity.this, "", "\n" + msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(PassWardActivity.this, "提示", "网络不佳");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(PassWardActivity.this, "请求中");
            }
        });
    }


    /**
     * 保存支付密码
     */
    private void saveCusPayPw(final String payPassword, String confirmPayPassword, String oldPayPassword, String newPayPassword, String confirmNewPayPassword, String checkKey, final boolean isAutoRefresh, final String cellPhone) {
        // Reads only the parameters for the current passwardType. For example, mode 2 sends
        // customerCode, oldPayPassword, newPayPassword and confirmNewPayPassword, while mode 3
        // sends cellPhone, the new pair and checkKey, but no customerCode. isAutoRefresh only
        // stops onStart from showing the wait dialog, and every caller here passes false.
        UrlUtils urlUtils = new UrlUtils();

        String url = "";
        final Map<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());
        JSONObject jsonObject = new JSONObject();
        if (passwardType == 1) {
            //设置支付密码
            url = urlUtils.api_gateway_setPayPassword;
            jsonObject.put("customerCode", getUserCode(getClass().getName(), "saveCusPayPw()"));
            jsonObject.put("payPassword", payPassword);
            jsonObject.put("confirmPayPassword", confirmPayPassword);
        } else if (passwardType == 2) {
            //修改支付密码
            url = urlUtils.api_gateway_modfiyPayPassword;
            jsonObject.put("customerCode", getUserCode(getClass().getName(), "saveCusPayPw()"));
            jsonObject.put("oldPayPassword", oldPayPassword);
            jsonObject.put("newPayPassword", newPayPassword);
            jsonObject.put("confirmNewPayPassword", confirmNewPayPassword);
        } else if (passwardType == 3) {
            //忘记支付密码
            url = urlUtils.api_gateway_forgetPayPassword;
            jsonObject.put("cellPhone", cellPhone);
            jsonObject.put("payPassword", payPassword);
            jsonObject.put("confirmPayPassword", confirmPayPassword);
            jsonObject.put("checkKey", checkKey);
        }
        map.put("data", jsonObject);

        //添加签名
        String sign = ApiSignGateway.getSignAll(map, this, 2, getAuthorizationAccessToken(getClass().getName(), "logout()"));
        map.put("sign", sign);

        PostRequest request = OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .headers("Authorization-accessToken", getAuthorizationAccessToken(getClass().getName(), "logout()"))
                .headers("user-token", getuserToken(getClass().getName(), "logout()"))
                .tag(url)
                .tag(url)
                .upRequestBody(mapToBody(map));

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // Fetched before the result is read so the expired-login dialog below can
                    // clear the login state.
                    final PropertyCollageApp app = (PropertyCollageApp) getApplicationContext();

                    GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);

                    String msg = gatewayReturnBean.getMessage();
                    int code = gatewayReturnBean.getCode();

                    if (code == 2000) {
                        // The wait dialog is dismissed in each result branch instead of once at
                        // the top.
                        WaitDialog.dismiss();
                        if (gatewayReturnBean.getStatus().equals("OK")) {

                            String resp = "设置密码成功";
                            if (passwardType == 2) {
                                resp = "支付密码修改成功";
                            } else if (passwardType == 3) {
                                resp = "支付密码重置成功";
                            }

                            MessageDialog.show(PassWardActivity.this, "", "\n" + resp, "确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Result code 100 tells the calling screen that the password
                                    // was saved, changed or reset.
                                    PassWardActivity.this.setResult(100);
                                    finish();
                                }
                            });
                        } else if (gatewayReturnBean.getStatus().equals("ERROR")) {
                            MessageDialog.show(PassWardActivity.this, "", "\n" + msg);
                        }
                    } else {
                        // Code 99204 is treated as an expired login. After the user confirms, the
                        // stored login state is cleared and either one-click login starts or
                        // LoginActivity opens and this screen closes.
                        if (code == 99204) {
                            //token失效
                            WaitDialog.dismiss();
                            MessageDialog.show(PassWardActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    app.imdata.setUserLoginState(false);
                                    if(isOneClickLoginEnable()){
                                        oneClickLogin(0,-1);
                                    }else{
                                        goToActivity(PassWardActivity.this, LoginActivity.class,true,15);
                                        finish();
                                    }
                                }
                            });
                        } else {
                            WaitDialog.dismiss();
                            MessageDialog.show(PassWardActivity.this, "", "\n" + msg);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(PassWardActivity.this, "", getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Every caller passes false here, so the "loading" wait dialog is always shown.
                if (!isAutoRefresh) {
                    WaitDialog.show(PassWardActivity.this, "加载中");
                }
            }
        });
    }

    /**
     * 显示图形验证码，验证通过后获取短信验证码
     */
    private void showPicDialog() {
        // A fresh builder, dialog and captcha view are made on each send tap, replacing the ones
        // from any earlier tap.
        mShowPicVerificationCodeDialogBuilder = new ShowPicVerificationCodeDialog.Builder(PassWardActivity.this);
        showPicVerificationCodeDialog = mShowPicVerificationCodeDialogBuilder.create();
        mDxCaptchaView = mShowPicVerificationCodeDialogBuilder.getDXCaptchaView();

        mDxCaptchaView.init("YOUR_CAPTCHA_APP_ID");
        showPicVerificationCodeDialog.show();
        mDxCaptchaView.startToLoad(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> params) {
                // Only the success event acts; every other event leaves the dialog open so the
                // user can retry.
                switch (event) {
                    case DXCAPTCHA_SUCCESS:
                        String token = params.get("token");
                        showPicVerificationCodeDialog.dismiss();
                        // The phone is read again when the captcha passes, so the request uses the
                        // field's current text, not the value checked in onClick.
                        String phone = etRegisterPhone.getText().toString().trim();
                        getMessage(phone, token);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 验证码获取
     *
     * @param phone
     * @param token
     */
    private void getMessage(String phone, String token) {
        // Signed like checkMsgAuthCode, with mode 1 and no user-token headers, so an SMS code can
        // be requested without those tokens.
        Map<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageSource", "101");
        jsonObject.put("phone", phone);
        jsonObject.put("token", token);
        jsonObject.put("authCodeType", "3");

        map.put("data", jsonObject);
        String signString = ApiSignGateway.getSignAll(map, PassWardActivity.this, 1, "");
        map.put("sign", signString);

        String url = new UrlUtils().api_gateway_getMsgAuthCode;
        PostRequest request = OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url)
                .upRequestBody(mapToBody(map));

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                GatewayReturnBean gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                String status = gatewayReturnBean.getStatus();
                String msg = gatewayReturnBean.getMessage();
                int code = gatewayReturnBean.getCode();

                if (code == 2000) {
                    if (status.equals("OK")) {
                        // The countdown starts only after the server accepts the request; a
                        // failure leaves the send button usable right away.
                        startCountdown();
                        Toasty.success(PassWardActivity.this, "发送成功").show();
                    } else if (status.equals("ERROR")) {
                        MessageDialog.show(PassWardActivity.this, "", msg);
                    }
                } else {
                    MessageDialog.show(PassWardActivity.this, "", "\n" + msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(PassWardActivity.this, "", "\n网络不佳,请重试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(PassWardActivity.this, "正在获取验证码...");
            }
        });
    }

    /**
     * Reuses an existing Timer if there is one, and resets the count to 60 before scheduling. The
     * first tick fires at once and sends 60, and the next ones send 59, 58 and so on, one second
     * apart. The 61st tick, about 60 seconds in, sends 0, and the handler then cancels the timer
     * and restores the button.
     */
    public void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        CURR_COUNT = 60;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // Post-decrement sends the value before lowering it, so the button shows 60 first
                // and the final message is 0.
                msg.what = CURR_COUNT--;
                hanlder.sendMessage(msg);
            }
        }, 0, 1000);
    }


}
