/*
 * Drives the settings screen: it shows the installed version, asks the gateway whether the
 * signed-in customer has a payment password, and shows either the set-password row or the change
 * and forget rows. Each password row opens PassWardActivity with request code 100, and
 * onActivityResult runs the check again so the rows match the new state. The exit button asks for
 * confirmation, posts a signed logout request and, on success, hands off to exitDeal to clear
 * local login data. Both requests build the same map: common gateway parameters plus a data object
 * holding customerCode, then a signature. They post it with sys-id, access-token and user-token
 * headers and parse the reply into GatewayReturnBean, whose code 99204 leads to a re-login prompt.
 */
package com.seldenix.space.zh3721.propertycollage.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.GatewayReturnBean;
import com.seldenix.space.zh3721.propertycollage.bean.MeUserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.passward.PassWardActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSignGateway;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the click listener for all five clickable views. The view fields below are filled by
 * ButterKnife.bind in onCreate and are null before that call.
 */
public class SettingActivity extends NormalActivity implements View.OnClickListener {
    /**
     * chePayPwd shows either this row or the pair linUpdatePsw/linForgetPsw, depending on the
     * existPayPassword value in the gateway reply.
     */
    @BindView(R.id.lin_set_psw)
    LinearLayout   linSetPsw;
    @BindView(R.id.lin_update_psw)
    LinearLayout   linUpdatePsw;
    @BindView(R.id.lin_forget_psw)
    LinearLayout   linForgetPsw;
    @BindView(R.id.ll_about_app)
    LinearLayout   llAboutApp;
    @BindView(R.id.btn_exit)
    Button         btnExit;
    /**
     * Set in onCreate to "版本 " followed by the package versionName.
     */
    @BindView(R.id.tv_version)
    TextView       tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_setting);
        // Binding must follow setContentView so the views exist, and inttView on the next lines
        // must follow binding because it uses the bound fields.
        ButterKnife.bind(this);
        setTitle(true, false, "设置");
        inttView();
        // Registering with AppManager lets backFinish and the back key close this screen through
        // AppManager.finishActivity.
        AppManager.getAppManager().addActivity(this);
        initOneClick(this);
        // If reading the version fails, the exception is only printed and tvVersion keeps whatever
        // text the layout gives it.
        try {
            String versionName = getVersionName();
            tvVersion.setText("版本 " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取versionName
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * Attaches this activity as the listener for all five views and starts the first
     * payment-password check. Until that reply arrives, row visibility is whatever the layout
     * declares.
     */
    private void inttView() {
        linSetPsw.setOnClickListener(this);
        linUpdatePsw.setOnClickListener(this);
        linForgetPsw.setOnClickListener(this);
        llAboutApp.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        chePayPwd(false);
    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * These NormalActivity hooks have no work to do on this screen.
     */
    @Override
    public void backFinishMenu() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void btnCancle() {
    }

    @Override
    public void btnSave() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_set_psw:
                Intent intentSetPwd = new Intent(this, PassWardActivity.class);
                intentSetPwd.putExtra("passwardType", 1);
                startActivityForResult(intentSetPwd, 100);
                break;
            case R.id.lin_update_psw:
                Intent intentchengePwd = new Intent(this, PassWardActivity.class);
                intentchengePwd.putExtra("passwardType", 2);
                startActivityForResult(intentchengePwd, 100);
                break;
            case R.id.lin_forget_psw:
                Intent intentForgetPwd = new Intent(this, PassWardActivity.class);
                intentForgetPwd.putExtra("passwardType", 3);
                startActivityForResult(intentForgetPwd, 100);
                break;
            case R.id.ll_about_app:
                goToActivity(this ,AboutActivity.class);
                break;
            case R.id.btn_exit:
                // The logout request is sent only when the confirm button is chosen; the cancel
                // listener does nothing, so the user simply stays signed in.
                SelectDialog.show(SettingActivity.this, "", "\n是否要退出登录？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //donothing
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * 查询用户支付密码是否存在
     */
    private void chePayPwd(boolean forceUpdate) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.putAll(this.getGatewayCommanParameter());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerCode", getUserCode(this.getClass().getName(), "getCusPayPw()"));
        paramMap.put("data", jsonObject);
        // The signature is computed over the map as it stands at this point, with the common
        // parameters and data already in it, and only then added under "sign".
        paramMap.put("sign", ApiSignGateway.getSignAll(paramMap, this, 2, getAuthorizationAccessToken(this.getClass().getName(), "logout()")));
        String payjsonString = JSON.toJSONString(paramMap);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, payjsonString);

        final UrlUtils urlUtils = new UrlUtils();
        final String url = urlUtils.api_gateway_getCustomerInfo;

        OkGo.<String>post(url)//
                .headers("sys-id", "2013")
                .headers("Authorization-accessToken", getAuthorizationAccessToken(this.getClass().getName(), "logout()"))
                .headers("user-token", getuserToken(this.getClass().getName(), "logout()"))
                .tag(url)//
                .upRequestBody(body)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(final Response<String> response) {
                        try {
                            final PropertyCollageApp app = (PropertyCollageApp)getApplicationContext();
                              GatewayReturnBean  gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String status  = gatewayReturnBean.getMessage();
                            int code       = gatewayReturnBean.getCode();
                            if (code == 2000){
                                if (gatewayReturnBean.getStatus().equals("OK")) {
                                    String jsonData = gatewayReturnBean.getData();
                                    if (!StringUtils.isEmpty(jsonData)) {
                                        JSONObject  jsonObject   = JSONObject.parseObject(jsonData);
                                        // fastjson getIntValue yields 0 when the key is absent, so
                                        // a reply without this field is treated like "no payment
                                        // password".
                                        int existPayPassword = jsonObject.getIntValue("existPayPassword");//0为不存在
                                        // 取出本地的userInfo信息，修改是否存在交易密码，并保存
                                        MeUserInfoBean mineInfoBean = app.imdata.getMineInfoBean();
                                        mineInfoBean.setIsSettingPayPw(existPayPassword);
                                        app.imdata.saveMineInfoBean(mineInfoBean);
                                        if (existPayPassword == 0) {
                                            //不存在
                                            linSetPsw.setVisibility(View.VISIBLE);
                                            linUpdatePsw.setVisibility(View.GONE);
                                            linForgetPsw.setVisibility(View.GONE);

                                        } else if (existPayPassword == 1) {
                                            //存在
                                            linSetPsw.setVisibility(View.GONE);
                                            linUpdatePsw.setVisibility(View.VISIBLE);
                                            linForgetPsw.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                else if (gatewayReturnBean.getStatus().equals("ERROR")){

                                    MessageDialog.show(SettingActivity.this, "", "\n" + status);
                                }
                            }else if (code ==99204){
                                // Expired login: after the dialog is confirmed, the local login
                                // state is cleared. One-click login is then used if it is enabled;
                                // otherwise LoginActivity is opened and this screen is finished.
                                MessageDialog.show(SettingActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface v, int which) {
                                        v.dismiss();
                                        app.imdata.setUserLoginState(false);
                                        if (isOneClickLoginEnable()) {
                                            oneClickLogin(0, -1);
                                        }
                                        else {
                                            goToActivity(SettingActivity.this, LoginActivity.class, true, 15);
                                            finish();
                                        }
                                    }
                                });
                            }
                            else{
                                MessageDialog.show(SettingActivity.this, "", "\n" + gatewayReturnBean.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
               chePayPwd(false);
            }
            default:
                break;
        }
    }


    /**
     * Builds the same signed map as chePayPwd, but with mapToBody producing the request body. The
     * outcome is handled in the callback: success clears local login data through exitDeal, while
     * an expired login goes to the re-login flow.
     */
    private void logout(){
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.putAll(this.getGatewayCommanParameter());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("customerCode", getUserCode(this.getClass().getName(), "logout()"));
        paramMap.put("data", jsonObject);
        paramMap.put("sign", ApiSignGateway.getSignAll(paramMap, this, 2, getAuthorizationAccessToken(this.getClass().getName(), "logout()")));
        final UrlUtils urlUtils = new UrlUtils();
        final String url = urlUtils.api_gateway_logout;
        OkGo.<String>post(url)
                .tag(url)
                .headers("sys-id", "2013")
                .headers("Authorization-accessToken", getAuthorizationAccessToken(this.getClass().getName(), "logout()"))
                .headers("user-token", getuserToken(this.getClass().getName(), "logout()"))
                .upRequestBody(mapToBody(paramMap))//
                .execute(new StringCallback() {
                    // The wait dialog opened in onStart is dismissed at the start of both
                    // onSuccess and onError, so it closes whatever the outcome.
                    @Override
                    public void onSuccess(Response<String> response) {
                        WaitDialog.dismiss();
                        try {
                            GatewayReturnBean  gatewayReturnBean = JSON.parseObject(response.body(), GatewayReturnBean.class);
                            String status  = gatewayReturnBean.getStatus();
                            String message = gatewayReturnBean.getMessage();
                            int           code   = gatewayReturnBean.getCode();
                            final PropertyCollageApp app = (PropertyCollageApp)getApplicationContext();
                            // Only code 2000 with status "OK" runs exitDeal. "ERROR" shows the
                            // message, and any other status with code 2000 shows nothing and keeps
                            // the user signed in.
                            if (code == 2000){
                                if (status.equals("OK")) {
                                    //删除缓存，退出
                                    exitDeal();
                                }
                                else if (status.equals("ERROR")){
                                    MessageDialog.show(SettingActivity.this, "", message);
                                }
                            }
                            else if (code ==99204){
                                // Same expired-login handling as in chePayPwd: clear the login
                                // state, then use one-click login or open LoginActivity and
                                // finish.
                                MessageDialog.show(SettingActivity.this, "", "\n登录已失效，请重新登录！", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface v, int which) {
                                        v.dismiss();
                                        app.imdata.setUserLoginState(false);
                                        if (isOneClickLoginEnable()) {
                                            oneClickLogin(0, -1);
                                        }
                                        else {
                                            goToActivity(SettingActivity.this, LoginActivity.class, true, 15);
                                            finish();
                                        }
                                    }
                                });
                            }
                            else{
                                MessageDialog.show(SettingActivity.this, "", "\n" + message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            MessageDialog.show(SettingActivity.this, "提示", "\n退出登录失败，请重试");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        WaitDialog.dismiss();
                        MessageDialog.show(SettingActivity.this, "提示", "网络不佳");
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        WaitDialog.show(SettingActivity.this, "请求中");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }
/**
 * Clears the local login flag first and then asks the Hyphenate ChatClient to log out; the
 * callbacks are empty, so the chat logout result does not change what follows. The stored user
 * code is then blanked and the user info is saved, and finally MainActivity is opened.
 */
private void exitDeal(){
    final PropertyCollageApp app = (PropertyCollageApp)getApplicationContext();
    app.imdata.setUserLoginState(false);
    //环信退出登录
    ChatClient.getInstance().logout(true, new Callback() {
        @Override
        public void onSuccess() {
        }
        @Override
        public void onError(int code, String error) {
        }
        @Override
        public void onProgress(int progress, String status) {
        }
    });
    //删除登录信息
    UserInfoBean userInfoBean = app.imdata.getUserInfoBean();
    // Setting the user code to an empty string, instead of removing the bean, keeps the rest of
    // the stored user info while dropping the identity used by later requests.
    userInfoBean.setUserCode("");
    app.imdata.saveUserInfoBean(userInfoBean);
    MeUserInfoBean mineInfoBean = app.imdata.getMineInfoBean();
    app.imdata.saveMineInfoBean(mineInfoBean);
    //返回首页
    goToActivity(this, MainActivity.class);
}
}
