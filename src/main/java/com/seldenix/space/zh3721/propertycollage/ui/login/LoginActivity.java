/*
 * Signs the user in by phone number, with either an SMS code or a password. The same input field
 * takes the SMS code or the password, and isPasswordLogin decides which. Sending an SMS first
 * needs a passed captcha, whose token goes into the gateway request; a successful send starts a
 * 60-second countdown on a Timer that posts each tick to MyHanlder for the send button. Both login
 * requests go through gatewayBody and, on success, reach loginSuccess, which saves the session in
 * AppData, posts a MainMessage and finishes with result 15. The buttons also open WeChat sign-in,
 * password recovery and the agreement pages, and can switch the test and production environment.
 */
package com.seldenix.space.zh3721.propertycollage.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.MainMessage;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.ui.forgetpw.ForgetPwActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.AppData;
import com.seldenix.space.zh3721.propertycollage.utils.CommonUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.ShowPicVerificationCodeDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 登录: phone + SMS code (default) or phone + password, switched by tv_message_login. The SMS
 * code is sent after the captcha, with a 60 s countdown. Success stores the session in
 * UserInfoBean, posts MainMessage(AppData.getAddShopType()) so the screen that asked for login
 * resumes, and returns result 15 (also on back).
 */
public class LoginActivity extends NormalActivity implements View.OnClickListener {

    /**
     * Views of the login layout. onClick, showLoginType and MyHanlder read and change them.
     */
    EditText etLoginPhone;
    TableRow tabPhone;
    EditText etLoginVerificationCode;
    TextView btnBingSend;
    TableRow tabVerificationCode;
    TableLayout tlUsernameAndPassword2;
    Button btnLoginLogin;
    TextView tvMessageLogin;
    TextView tvForgetPw;
    ImageView imgWeixinLogin;
    TextView tvUserAgreement;
    View viewLine;
    ImageButton ibTest;
    LinearLayout llTop;
    LinearLayout llWebchatLogin;
    TextView tvUserAgreement2;
    TextView tvCurrrentHj;
    LinearLayout llHj;

    /** false: SMS code login; true: password login. */
    private boolean isPasswordLogin = false;
    /**
     * Created once in onCreate and used by weChatLogin.
     */
    private IWXAPI api;
    /**
     * Created with the activity, so its messages are handled on the main thread's looper.
     */
    private MyHanlder hanlder = new MyHanlder(this);
    /**
     * Null when no countdown is running. startCountdown, MyHanlder at zero and onDestroy set or
     * clear it.
     */
    private Timer countdownTimer = null;
    /**
     * Seconds left in the countdown. The timer thread changes it, and each value is passed on to
     * the handler as message.what.
     */
    private int CURR_COUNT = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        setTitle(true, false, "登录");
        AppManager.getAppManager().addActivity(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Closing the screen without logging in also answers 15, so the caller re-syncs its tab.
        setResult(15, new Intent());
        // Every click listener is this activity, and onClick tells them apart by view id.
        btnBingSend.setOnClickListener(this);
        btnLoginLogin.setOnClickListener(this);
        tvMessageLogin.setOnClickListener(this);
        tvForgetPw.setOnClickListener(this);
        llWebchatLogin.setOnClickListener(this);
        imgWeixinLogin.setOnClickListener(this);
        tvUserAgreement.setOnClickListener(this);
        tvUserAgreement2.setOnClickListener(this);
        ibTest.setOnClickListener(this);
        showEnvironment();
        // Sets up the starting SMS-code mode, because isPasswordLogin starts as false.
        showLoginType();
    }

    /**
     * Environment flag and saved session are shared through the application object.
     */
    private AppData getAppData() {
        return ((PropertyCollageApp) getApplicationContext()).imdata;
    }

    /**
     * A true flag means the test environment.
     */
    private void showEnvironment() {
        tvCurrrentHj.setText(getAppData().getEnvironmental() ? "当前环境：测试环境" : "当前环境：正式环境");
    }

    private void showLoginType() {
        // Cleared on every switch, so a typed SMS code is never sent as a password and a password
        // is never sent as a code.
        etLoginVerificationCode.setText("");
        if (isPasswordLogin) {
            tvMessageLogin.setText("验证码登录");
            btnBingSend.setVisibility(View.GONE);
            tvForgetPw.setVisibility(View.VISIBLE);
            etLoginVerificationCode.setHint("请输入密码");
            // Password mode masks the input and hides the send-code button.
            etLoginVerificationCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            tvMessageLogin.setText("密码登录");
            btnBingSend.setVisibility(View.VISIBLE);
            tvForgetPw.setVisibility(View.GONE);
            etLoginVerificationCode.setHint("请输入短信验证码");
            // SMS mode allows digits only and shows the send-code button again.
            etLoginVerificationCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    public void onClick(View view) {
        // Both values are read and trimmed again on every click, whichever view was clicked.
        String phone = etLoginPhone.getText().toString().trim();
        String code = etLoginVerificationCode.getText().toString().trim();
        // Only the two agreement cases fill this bundle.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_bing_send:
                if (StringUtils.isEmpty(phone)) {
                    Toasty.warning(this, "请输入手机号码!").show();
                    return;
                }
                // The checks run in order: empty, shorter than 11 characters, then format.
                // "1380013" (7 characters) stops at the length check. Longer input is left to
                // validatePhoneNumber.
                if (phone.length() < 11) {
                    Toasty.warning(this, "手机号码长度不够").show();
                    return;
                }
                if (!CommonUtils.validatePhoneNumber(phone)) {
                    Toasty.warning(this, "请输入正确的手机号码").show();
                    return;
                }
                // No SMS is requested here. That only happens after the captcha in the dialog
                // succeeds.
                showPicDialog();
                break;
            case R.id.btn_login_login:
                if (StringUtils.isEmpty(phone)) {
                    Toasty.warning(this, "请输入手机号码!").show();
                    return;
                }
                if (phone.length() < 11) {
                    Toasty.warning(this, "手机号码长度不够！").show();
                    return;
                }
                if (!CommonUtils.validatePhoneNumber(phone)) {
                    Toasty.warning(this, "请输入正确的手机号码！").show();
                    return;
                }
                // The same field holds the SMS code or the password, so the warning text follows
                // the current mode.
                if (StringUtils.isEmpty(code)) {
                    Toasty.warning(this, isPasswordLogin ? "请输入密码！" : "请输入短信验证码！").show();
                    return;
                }
                login(phone, code);
                break;
            case R.id.tv_message_login:
                // Switching mode also clears the code field through showLoginType.
                isPasswordLogin = !isPasswordLogin;
                showLoginType();
                break;
            case R.id.tv_forget_pw:
                goToActivity(this, ForgetPwActivity.class);
                break;
            case R.id.ll_webchat_login:
            case R.id.img_weixin_login:
                weChatLogin();
                break;
            case R.id.tv_user_agreement:
                bundle.putString("userUrl", "https://www.portal.example/wyppServiceAgreement.html");
                bundle.putString("title", "物业拼拼服务协议");
                goToActivity(this, UserAgreementActivity.class, bundle);
                break;
            case R.id.tv_user_agreement2:
                bundle.putString("userUrl", "https://www.portal.example/wyppPrivacyPolicy.html");
                bundle.putString("title", "物业拼拼隐私政策");
                goToActivity(this, UserAgreementActivity.class, bundle);
                break;
            // Switches between the test and production environment. The label is refreshed
            // straight away.
            case R.id.ib_test:
                // The hosts are read when a UrlUtils is built, so the next request uses the new ones.
                getAppData().setEnvironmental(!getAppData().getEnvironmental());
                showEnvironment();
                break;
            default:
                break;
        }
    }

    /** WeChat sign-in request; the answer goes to WeChat's callback screen. */
    private void weChatLogin() {
        // Without the WeChat app installed, no request is sent and only a toast is shown.
        if (!api.isWXAppInstalled()) {
            Toasty.normal(this, "您还没有安装微信，请安装后，再登录！").show();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // This scope asks for the user's profile information, not just a silent sign-in.
        req.scope = "snsapi_userinfo";
        // WeChat sends this state value back with its answer, so the answer can be matched to this
        // request.
        req.state = "wypp_login";
        api.sendReq(req);
    }

    /** Captcha first; its token goes with the SMS request. */
    private void showPicDialog() {
        ShowPicVerificationCodeDialog.Builder builder = new ShowPicVerificationCodeDialog.Builder(this);
        final ShowPicVerificationCodeDialog dialog = builder.create();
        DXCaptchaView dxCaptchaView = builder.getDXCaptchaView();
        // The captcha view must be set up with the app id before it loads.
        dxCaptchaView.init("YOUR_DX_CAPTCHA_APP_ID");
        dialog.show();
        // The dialog is shown first, and the captcha then loads inside it.
        dxCaptchaView.startToLoad(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCaptchaEvent, Map<String, String> map) {
                switch (dxCaptchaEvent) {
                    // Only a passed captcha closes the dialog and sends the SMS request. Every
                    // other event leaves the dialog open.
                    case DXCAPTCHA_SUCCESS:
                        dialog.dismiss();
                        // The captcha token is found under "token" in the event map, and the phone
                        // number is taken from the field at that moment.
                        getMessage(etLoginPhone.getText().toString().trim(), map.get("token"));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /** Gateway body: common parameters + data + sign (anonymous, mode 1). */
    private Map<String, Object> gatewayBody(JSONObject data) {
        Map<String, Object> map = new HashMap<>();
        // The shared gateway parameters go in first, so data and sign are put on top of them.
        map.putAll(getGatewayCommanParameter());
        map.put("data", data);
        // The sign is computed over the map before "sign" is added, so it covers the common
        // parameters and data only.
        map.put("sign", ApiSignGateway.getSignAll(map, this, 1, ""));
        return map;
    }

    /** 获取登录短信验证码 (authCodeType 1). */
    private void getMessage(String phone, String token) {
        JSONObject data = new JSONObject();
        data.put("messageSource", "101"); //验证码来源 Android 101
        data.put("phone", phone);
        data.put("token", token);
        data.put("authCodeType", "1");
        String url = new UrlUtils().api_gateway_getMsgAuthCode;
        // The SMS request and both login requests carry the same sys-id header.
        OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url)
                .upRequestBody(mapToBody(gatewayBody(data)))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(LoginActivity.this, "正在获取验证码");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        GatewayReturnBean returnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                        // Success needs both code 2000 and status "OK". Only then does the
                        // countdown start.
                        if (returnBean.getCode() == 2000 && "OK".equals(returnBean.getStatus())) {
                            startCountdown();
                            Toasty.success(LoginActivity.this, "发送成功").show();
                        } else {
                            // Any other answer shows the gateway message, and the send button
                            // stays usable.
                            MessageDialog.show(LoginActivity.this, "", "\n" + returnBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        MessageDialog.show(LoginActivity.this, "", "\n网络不佳,请重试！");
                    }
                });
    }

    /** SMS login (msgLogin) or password login (pwdLogin). */
    private void login(final String phone, String code) {
        JSONObject data = new JSONObject();
        data.put("cellPhone", phone);
        // The endpoint and the field name for the secret both depend on the mode chosen at click
        // time.
        String url;
        if (isPasswordLogin) {
            data.put("password", code);
            url = new UrlUtils().api_gateway_pwdLogin;
        } else {
            data.put("msgAuthCode", code);
            url = new UrlUtils().api_gateway_msgLogin;
        }
        OkGo.<String>post(url)
                .headers("sys-id", "2013")
                .tag(url)
                .upRequestBody(mapToBody(gatewayBody(data)))
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(LoginActivity.this, "登录中");
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        GatewayReturnBean returnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                        // A successful answer must also carry non-empty data, which is a JSON
                        // string holding the session.
                        if (returnBean.getCode() == 2000 && "OK".equals(returnBean.getStatus())
                                && !StringUtils.isEmpty(returnBean.getData())) {
                            // The typed phone number goes along as a fallback in case the answer
                            // has no cellPhone.
                            loginSuccess(phone, JSON.parseObject(returnBean.getData()));
                        } else {
                            MessageDialog.show(LoginActivity.this, "", "\n" + returnBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        MessageDialog.show(LoginActivity.this, "", "\n网络不佳,请重试！");
                    }
                });
    }

    /**
     * Keeps the store chosen while logged out unless the account brings its own, then saves the
     * session and lets the waiting screen resume.
     */
    private void loginSuccess(String phone, JSONObject data) {
        AppData appData = getAppData();
        UserInfoBean userInfoBean = appData.getUserInfoBean();
        // An existing UserInfoBean is updated rather than replaced, so fields the answer leaves
        // out, such as a store picked while logged out, are kept.
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        String userCode = data.getString("customerCode");
        // customerCode is used when present, and userCode otherwise.
        userInfoBean.setUserCode(StringUtils.isEmpty(userCode) ? data.getString("userCode") : userCode);
        userInfoBean.setAuthorizationAccessToken(data.getString("authorizationAccessToken"));
        userInfoBean.setAuthorizationRefreshToken(data.getString("authorizationRefreshToken"));
        userInfoBean.setUserToken(data.getString("userToken"));
        String cellPhone = data.getString("cellPhone");
        // The phone from the answer is used when present, and the typed one otherwise.
        userInfoBean.setCellPhone(StringUtils.isEmpty(cellPhone) ? phone : cellPhone);
        // An empty nick name in the answer leaves the saved one as it is.
        if (!StringUtils.isEmpty(data.getString("nickName"))) {
            userInfoBean.setNickName(data.getString("nickName"));
        }
        // A missing storeId reads as 0 and fails this test, so the account's store only replaces
        // the saved one when it is positive.
        if (data.getIntValue("storeId") > 0) {
            userInfoBean.setStoreId(data.getIntValue("storeId"));
            userInfoBean.setStoreName(data.getString("storeName"));
        }
        // The session is saved before the event is posted, so a receiver that reads AppData
        // already finds it.
        appData.saveUserInfoBean(userInfoBean);
        appData.setUserLoginState(true);
        // The Me tab reloads the (possibly different) account when it is shown next.
        appData.setRefreshUserInfoState(1);
        Toasty.success(this, "登录成功").show();
        // The event carries the add-shop type from AppData, so a screen waiting for login can
        // carry on.
        EventBus.getDefault().post(new MainMessage(appData.getAddShopType()));
        setResult(15, new Intent());
        AppManager.getAppManager().finishActivity(this);
    }

    public void startCountdown() {
        // An existing timer is reused, and a fresh one is made after MyHanlder or onDestroy has
        // cleared it.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        // The count restarts at 60 on each successful send.
        CURR_COUNT = 60;
        // Runs at once and then every 1000 ms on the Timer's own thread, which is why the ticks
        // are sent to the handler instead of touching views.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                // Post-decrement sends the value before lowering it: 60 at 0 s, 59 at 1 s, down to
                // 0 at 60 s, which ends the countdown.
                message.what = CURR_COUNT--;
                hanlder.sendMessage(message);
            }
        }, 0, 1000);
    }

    /** Shows the countdown on the send button; at 0 the button is usable again. */
    private static class MyHanlder extends Handler {

        /**
         * A weak reference, so pending tick messages do not keep a finished activity in memory.
         */
        private WeakReference<LoginActivity> weakReference;

        MyHanlder(LoginActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ticks that arrive after the activity has been collected are dropped.
            LoginActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Zero cancels and clears the timer, so no further ticks come, and the send button is
            // made usable again.
            if (msg.what == 0) {
                if (activity.countdownTimer != null) {
                    activity.countdownTimer.cancel();
                    activity.countdownTimer = null;
                }
                activity.btnBingSend.setText("获取验证码");
                activity.btnBingSend.setEnabled(true);
            } else {
                activity.btnBingSend.setText(msg.what + "s");
                activity.btnBingSend.setEnabled(false);
            }
            // The text color is set again on every tick, in both states.
            activity.btnBingSend.setTextColor(activity.getResources().getColor(R.color.login_bt_text));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks when the screen goes away in the middle of a countdown.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes through AppManager and consumes the event. Result 15 was already
        // set in onCreate.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the screen through AppManager, just as the back key does.
     */
    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void backFinishMenu() {
    }

    @Override
    public void btnSave() {
    }
}
