/*
 * Drives a two-phase password reset: first it requests an SMS code, then it submits a new
 * password. Tapping the send button validates the phone number and opens a captcha dialog. When
 * the captcha succeeds, the phone number and captcha token are posted to the SMS-code endpoint,
 * and an OK reply starts a 60-second countdown that a Timer feeds to MyHanlder, which updates the
 * send button on the main thread. Tapping submit validates the form and posts the SMS code with
 * both passwords to the check endpoint. If that reply carries a checkKey, the key and passwords
 * are posted to the reset endpoint, and the activity finishes once the success dialog is
 * confirmed. Every request merges the shared gateway parameters with a data object and a sign, and
 * sends the same sys-id header.
 */
package com.seldenix.space.zh3721.propertycollage.ui.forgetpw;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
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
 * 忘记密码
 */
public class ForgetPwActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate; the fields are not private because the binding
     * assigns them directly.
     */
    @BindView(R.id.et_register_phone)
    EditText etRegisterPhone;
    /**
     * Send button; while a code is pending its label shows the countdown and it stays disabled
     * until the count reaches 0.
     */
    @BindView(R.id.btn_bing_send)
    TextView btnBingSend;
    @BindView(R.id.tab_phone)
    LinearLayout tabPhone;
    @BindView(R.id.et_register_verification_code)
    EditText etRegisterVerificationCode;
    @BindView(R.id.tab_verification_code)
    TableRow tabVerificationCode;
    @BindView(R.id.et_register_three_pw)
    EditText etRegisterThreePw;
    @BindView(R.id.et_register_confire_pwd)
    EditText etRegisterConfirePwd;
    @BindView(R.id.tl_username_and_password2)
    TableLayout tlUsernameAndPassword2;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper (the main
     * thread) and lets the Timer thread update views through it.
     */
    private MyHanlder hanlder = new MyHanlder(this);
    /**
     * Captcha view and dialog from the latest showPicDialog call; each call replaces them, and the
     * success callback dismisses the dialog held here.
     */
    private DXCaptchaView mDxCaptchaView = null;
    private ShowPicVerificationCodeDialog ShowPicVerificationCodeDialog = null;
    private ShowPicVerificationCodeDialog.Builder mShowPicVerificationCodeDialogBuilder = null;
    /**
     * Null while no countdown runs; startCountdown creates it, and the handler cancels it and sets
     * it to null when the count reaches 0.
     */
    private Timer countdownTimer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_forget_pw);
        // Must run before initListener, which uses the bound buttons; otherwise those fields would
        // still be null.
        ButterKnife.bind(this);
        setTitle(true, false, "找回密码");
        // Registered so that backFinish, the back key and the reset-success dialog can all finish
        // this activity through AppManager.
        AppManager.getAppManager().addActivity(this);
        initListener();
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        btnBingSend.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity through AppManager, and the event is still passed on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 弹出图形验证码弹框
     */
    private void showPicDialog() {
        // A new builder and dialog are made on every tap, so each tap loads a fresh captcha.
        mShowPicVerificationCodeDialogBuilder = new ShowPicVerificationCodeDialog.Builder(this);
        ShowPicVerificationCodeDialog = mShowPicVerificationCodeDialogBuilder.create();
        mDxCaptchaView = mShowPicVerificationCodeDialogBuilder.getDXCaptchaView();
        mDxCaptchaView.init("YOUR_DX_CAPTCHA_APP_ID");
        ShowPicVerificationCodeDialog.show();
        mDxCaptchaView.startToLoad(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                // Only a successful captcha acts; any other event leaves the dialog open for
                // another try.
                switch (dxCaptchaEvent) {
                    case DXCAPTCHA_SUCCESS:
                        // The token from the event map is forwarded as the token field of the
                        // SMS-code request.
                        String token = map.get("token");
                        ShowPicVerificationCodeDialog.dismiss();
                        // 发送短信验证码
                        String phone = etRegisterPhone.getText().toString().trim();
                        // The phone is read again at this point, so the number in the field when
                        // the captcha passes is the one used, not the one that was validated.
                        getMessage(phone, "3", token);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 获取短信验证码
     *
     * @param phone    手机号
     * @param authType 验证码类型
     * @param token    图形验证码的值
     */
    private void getMessage(String phone, String authType, String token) {
        // The body is the shared gateway parameters plus a data object; the sign is computed over
        // that map before the sign key is added, so it never covers its own value.
        Map<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("messageSource", "101"); //验证码来源 Android 101
        jsonObject.put("phone", phone); //手机号
        jsonObject.put("token", token); //图形验证码的值
        jsonObject.put("authCodeType", "2"); //验证码类型
        map.put("data", jsonObject);
        String sign = ApiSignGateway.getSignAll(map, this, 1, "");
        map.put("sign", sign);
        // The URL also serves as the request tag.
        String noLoginApi_gateway_getMsgAuthCode = new UrlUtils().api_gateway_getMsgAuthCode;
        OkGo.<String>post(noLoginApi_gateway_getMsgAuthCode)
                .headers("sys-id", "2013")
                .tag(noLoginApi_gateway_getMsgAuthCode)
                .upRequestBody(mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        String reString = response.body();
                        GatewayReturnBean returnBean = JSON.parseObject(reString, GatewayReturnBean.class);
                        String status = returnBean.getStatus();
                        String message = returnBean.getMessage();
                        //通过状态码判断全局异常 2000 成功
                        if (returnBean.getCode() == 2000) {
                            // A 2000 code means the gateway accepted the call; status then
                            // separates OK from ERROR, and any other status shows nothing. The
                            // countdown starts only on OK, so after an error the send button stays
                            // usable.
                            if (status.equals("OK")) {
                                //启动计时器
                                startCountdown();
                                Toasty.success(ForgetPwActivity.this, "发送成功").show();
                            } else if (status.equals("ERROR")) {
                                MessageDialog.show(ForgetPwActivity.this, "", message);
                            }
                        } else {
                            // Gateway-level failure; the message is shown after a leading line
                            // break.
                            MessageDialog.show(ForgetPwActivity.this, "", "\n" + message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        // Transport failure; the wait dialog opened in onStart is closed first.
                        MessageDialog.show(ForgetPwActivity.this, "", "\n网络不佳,请重试！");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Opened here and closed in onSuccess or onError.
                        WaitDialog.show(ForgetPwActivity.this, "正在获取验证码");
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // All four fields are read before the switch, whichever button was pressed.
        String phone = etRegisterPhone.getText().toString().trim();
        String msgAuthCode = etRegisterVerificationCode.getText().toString().trim();
        String password = etRegisterThreePw.getText().toString().trim();
        String confirmPassword = etRegisterConfirePwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_bing_send:
                if (StringUtils.isEmpty(phone)) {
                    Toasty.warning(ForgetPwActivity.this, "请输入手机号码!").show();
                    return;
                }
                // Checks run in order and stop at the first failure; for example, a 10-digit
                // number passes the empty check but fails here with the length warning, and the
                // format check never runs.
                if (phone.length() < 11) {
                    Toasty.warning(ForgetPwActivity.this, "手机号码长度不够").show();
                    return;
                }
                // Only a phone that passes all three checks opens the captcha; the SMS request
                // itself is sent later, from the captcha callback.
                if (!CommonUtils.validatePhoneNumber(phone)) {
                    Toasty.warning(ForgetPwActivity.this, "请输入正确的手机号码").show();
                    return;
                }
                //显示图形验证码
                showPicDialog();
                break;
            case R.id.btn_submit:
                if (StringUtils.isEmpty(phone)) {
                    Toasty.warning(ForgetPwActivity.this, "请输入手机号码!").show();
                    return;
                }
                if (phone.length() < 11) {
                    Toasty.warning(ForgetPwActivity.this, "手机号码长度不够！").show();
                    return;
                }
                if (!CommonUtils.validatePhoneNumber(phone)) {
                    Toasty.warning(ForgetPwActivity.this, "请输入正确的手机号码！").show();
                    return;
                }
                if (StringUtils.isEmpty(msgAuthCode)) {
                    Toasty.warning(ForgetPwActivity.this, "请输入短信验证码！").show();
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    Toasty.warning(ForgetPwActivity.this, "请输入密码！").show();
                    return;
                }
                if (!CommonUtils.validatePhonePass(password)) {
                    Toasty.warning(ForgetPwActivity.this, "密码为6-16位数字和字母组合！").show();
                    return;
                }
                // The confirmation is only checked for emptiness here, and both values are passed
                // on to checkMsgAuthCode.
                if (StringUtils.isEmpty(confirmPassword)) {
                    Toasty.warning(ForgetPwActivity.this, "请确认密码！").show();
                    return;
                }
                //密码重置
                checkMsgAuthCode(phone, password, confirmPassword, msgAuthCode);
                break;
            default:
                break;
        }
    }

    /**
     * Empty overrides of base-class callbacks that this screen does not use.
     */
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
     * Seconds left in the countdown; reset to 60 on each start and decremented on the Timer
     * thread.
     */
    private int CURR_COUNT = 60;

    /**
     * Runs a task every 1000 ms, starting at once; each tick posts the current count as
     * Message.what and then decrements it. Ticks carry 60, 59 ... 1, shown as "60s" down to "1s",
     * and the 61st tick carries 0, which makes the handler stop the timer and restore the button
     * about 60 seconds after the start.
     */
    public void startCountdown() {
        // A timer still running is reused; since the handler sets this field to null when a run
        // ends, a later start creates a new one.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        CURR_COUNT = 60;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Views cannot be touched from the Timer thread, so the count goes through the
                // handler to the main thread.
                Message message = new Message();
                message.what = CURR_COUNT--;
                hanlder.sendMessage(message);
            }
        }, 0, 1000);
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a finished
     * activity alive; messages that arrive after the activity is collected are dropped.
     */
    private static class MyHanlder extends Handler {

        private WeakReference<ForgetPwActivity> weakReference;

        public MyHanlder(ForgetPwActivity registerActivity) {
            weakReference = new WeakReference<ForgetPwActivity>(registerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ForgetPwActivity registerActivity = weakReference.get();
            if (registerActivity != null) {
                // A count of 0 ends the countdown; the timer is cancelled and cleared before the
                // button is relabelled and re-enabled.
                if (msg.what == 0) {
                    if (registerActivity.countdownTimer != null) {
                        registerActivity.countdownTimer.cancel();
                        registerActivity.countdownTimer = null;
                    }
                    registerActivity.btnBingSend.setText("获取验证码");
                    registerActivity.btnBingSend.setTextColor(registerActivity.getResources().getColor(R.color.login_bt_text));
                    registerActivity.btnBingSend.setEnabled(true);
                } else {
                    // Any other count shows the seconds left and keeps the button disabled, so no
                    // second code can be requested.
                    registerActivity.btnBingSend.setText(msg.what + "s");
                    registerActivity.btnBingSend.setEnabled(false);
                    registerActivity.btnBingSend.setTextColor(registerActivity.getResources().getColor(R.color.login_bt_text));
                }
            }
        }
    }

    /**
     * 忘记密码 重置密码
     *
     * @param cellPhone
     * @param password
     * @param confirmPassword
     * @param checkKey
     */
    private void forgetPw(String cellPhone, String password, String confirmPassword, String checkKey) {
        // Same body layout as checkMsgAuthCode, but the data carries the checkKey returned by that
        // call instead of the SMS code.
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());
        JSONObject jTO = new JSONObject();
        jTO.put("checkKey", checkKey); //验证信息
        jTO.put("cellPhone", cellPhone); //手机号
        jTO.put("password", password); //密码
        jTO.put("confirmPassword", confirmPassword); //确认密码
        map.put("data", jTO);
        String sign = ApiSignGateway.getSignAll(map, this, 1, "");
        map.put("sign", sign);
        String noLoginApi_gateway_forgetResetPassword = new UrlUtils().api_gateway_forgetResetPassword;
        OkGo.<String>post(noLoginApi_gateway_forgetResetPassword)
                .tag(noLoginApi_gateway_forgetResetPassword)
                .headers("sys-id", "2013")
                .upRequestBody(mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        String reString = response.body();
                        GatewayReturnBean returnBean = JSON.parseObject(reString, GatewayReturnBean.class);

                        int code = returnBean.getCode();
                        String message = returnBean.getMessage();
                        //通过code 码判断全局异常 2000 成功
                        if (code == 2000) {
                            // Status is read only after the 2000 check. On OK the user must
                            // confirm the dialog, and its button is what finishes the activity.
                            String status = returnBean.getStatus();
                            if (status.equals("OK")) {
                                MessageDialog.show(ForgetPwActivity.this, "提示", "密码重置成功！", "确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //关闭
                                        AppManager.getAppManager().finishActivity(ForgetPwActivity.this);
                                    }
                                });
                            } else if (status.equals("ERROR")) {
                                MessageDialog.show(ForgetPwActivity.this, "", message);
                            }
                        } else {
                            MessageDialog.show(ForgetPwActivity.this, "", "\n" + returnBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        MessageDialog.show(ForgetPwActivity.this, "提示", "网络不佳");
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


    /**
     * 校验短信验证码
     *
     * @param cellPhone
     * @param password
     * @param confirmPassword
     * @param msgAuthCode
     */
    private void checkMsgAuthCode(String cellPhone, String password, String confirmPassword, String msgAuthCode) {
        // First step of submit: the server checks the SMS code and, on success, returns a JSON
        // object in data whose checkKey the reset call then sends.
        HashMap<String, Object> map = new HashMap<>();
        map.putAll(getGatewayCommanParameter());
        JSONObject jTO = new JSONObject();
        jTO.put("msgAuthCode", msgAuthCode); //短信验证码
        jTO.put("cellPhone", cellPhone); //手机号
        jTO.put("password", password); //密码
        jTO.put("confirmPassword", confirmPassword); //确认密码
        map.put("data", jTO);
        String sign = ApiSignGateway.getSignAll(map, this, 1, "");
        map.put("sign", sign);
        String noLoginApi_gateway_checkMsgAuthCode = new UrlUtils().api_gateway_checkMsgAuthCode;
        OkGo.<String>post(noLoginApi_gateway_checkMsgAuthCode)
                .tag(noLoginApi_gateway_checkMsgAuthCode)
                .headers("sys-id", "2013")
                .upRequestBody(mapToBody(map))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The wait dialog is closed here and shown again just before the reset
                        // request, so it stays visible while that request runs.
                        WaitDialog.dismiss();
                        String reString = response.body();
                        GatewayReturnBean returnBean = JSON.parseObject(reString, GatewayReturnBean.class);
                        String status = returnBean.getStatus();
                        String message = returnBean.getMessage();
                        //通过状态码判断全局异常 2000 成功
                        if (returnBean.getCode() == 2000) {
                            if (status.equals("OK")) {
                                // The reset request goes out only if data parses and holds a
                                // non-empty checkKey; otherwise, including when parsing throws,
                                // nothing further happens and no message is shown.
                                String data = returnBean.getData();
                                if (!StringUtils.isEmpty(data)) {
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(data);
                                        if (jsonObject != null) {
                                            if (jsonObject.containsKey("checkKey")) {
                                                String checkKey = jsonObject.getString("checkKey");
                                                if (!StringUtils.isEmpty(checkKey)) {
                                                    WaitDialog.show(ForgetPwActivity.this, "请求中");
                                                    forgetPw(cellPhone, password, confirmPassword, checkKey);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            } else if (status.equals("ERROR")) {
                                MessageDialog.show(ForgetPwActivity.this, "", message);
                            }
                        } else {
                            MessageDialog.show(ForgetPwActivity.this, "", "\n" + message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        MessageDialog.show(ForgetPwActivity.this, "提示", "网络不佳");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Opened here and closed at the start of onSuccess or in onError.
                        WaitDialog.show(ForgetPwActivity.this, "请求中");
                    }
                });
    }

}
