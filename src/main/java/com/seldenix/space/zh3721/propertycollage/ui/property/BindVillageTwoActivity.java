/*
 * Lets a logged-in user bind a home address (store, floor, door) and saves it to the server.
 * onCreate wires the pickers: tapping the store, floor or door field starts a chooser activity.
 * onActivityResult then writes the chosen ids into propertyId, floorNumber and cusHousingCode, and
 * clears the lower levels whenever a higher one changes. The confirm button checks that a door is
 * chosen and, for an autoPay store, that the agreement box is ticked, then calls
 * saveCusHousingFeePayAddress. A successful save sets isBindSuccess, and after that the success
 * dialog, the back key and backFinish all return result 10 to the caller.
 */
package com.seldenix.space.zh3721.propertycollage.ui.property;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.listener.DialogLifeCycleListener;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.MeUserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.ui.area.AreaSelectActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

public class BindVillageTwoActivity extends NormalActivity {


    @BindView(R.id.et_my_property)
    TextView etMyProperty;//所在小区
    @BindView(R.id.ll_select_property)
    LinearLayout llSelectProperty;//选择小区
    @BindView(R.id.tv_floor_number)
    TextView tvFloorNumber;//楼号
    @BindView(R.id.tv_user_agreement2)
    TextView tvUserAgreement2;//转换商城自动充缴协议
    @BindView(R.id.tv_door_number)
    TextView tvDoorNumber;//门牌号
    @BindView(R.id.cb_select)
    CheckBox cbSelect;//勾选转换商城自动充缴协议
    @BindView(R.id.lin_contant)
    LinearLayout linContant;
    @BindView(R.id.btn_configure)
    Button btnConfigure;//确认绑定
    /**
     * Set only by a store result (code 4); while it stays "0", the confirm button skips the
     * agreement check.
     */
    String autoPay="0";//是否是自动交费协议的小区
    /**
     * Chosen in onCreate from the user's binding status and left at 1 if no user info is stored;
     * it only picks how the screen closes after a successful bind, and both ways set result 10.
     */
    private int gotoType = 1;//1：已绑定小区, 2：未绑定小区
    /**
     * Sent as the bind request's type; it starts at 1 and becomes 2 only when a floor result (code
     * 20) also carries a door number.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_bind_vilage_two);
        ButterKnife.bind(this);
        setTitle(true, false, "绑定小区");
        AppManager.getAppManager().addActivity(this);
        // Login state, user info and profile info all come from the application object's session
        // data.
        PropertyCollageApp userApp = (PropertyCollageApp) getApplicationContext();
        Bundle bundle = getIntent().getExtras();
        // ordertype 1 binds to the store in the user's saved profile: the store field is locked
        // and filled from that profile instead of being picked.
        if (bundle != null) {
            if (bundle.containsKey("ordertype")) {
                ordertype = bundle.getInt("ordertype", 0);
                if (ordertype == 1) {
                    etMyProperty.setClickable(false);
                    etMyProperty.setFocusable(false);
                    MeUserInfoBean meUserInfoBean = userApp.imdata.getMineInfoBean();
                    if (meUserInfoBean != null) {
                        // Example: a storeId of 0 gives "0", which is cleared to "", so the floor
                        // and door pickers later report the store as not open.
                        propertyId = meUserInfoBean.getStoreId() + "";
                        if (propertyId.equals("0")) {
                            propertyId = "";//storeId=0视为未开放的小区
                        }
                        String storeName = meUserInfoBean.getStoreName();
                        String storeAddress = meUserInfoBean.getStoreAddress();
                        // The agreement row is hidden and autoPay keeps its initial "0", so
                        // confirming in this path needs no agreement tick.
                        linContant.setVisibility(View.INVISIBLE);
                        if (StringUtils.isEmpty(storeName) || StringUtils.isEmpty(storeAddress)) {
                            etMyProperty.setText("");
                        } else {
                            etMyProperty.setText(storeName + "(" + storeAddress + ")");
                        }
                    }
                }
            }
        }

        // Checks run in order: a door (cusHousingCode) must be chosen, then an autoPay store also
        // needs the agreement box ticked; only then is the request sent with the current type.
        btnConfigure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtils.isEmpty(cusHousingCode)){
                    Toasty.normal(BindVillageTwoActivity.this,"门牌号不能为空！").show();
                }else {
                    if (autoPay.endsWith("1")) {
                    if (!cbSelect.isChecked()){
                        Toasty.normal(BindVillageTwoActivity.this,"请同意勾选《转换商城自动充缴协议》！").show();
                    }else {
                        saveCusHousingFeePayAddress(cusHousingCode, "" + type);
                    }
                } else {
                    saveCusHousingFeePayAddress(cusHousingCode, "" + type);
                }
                }

            }
        });
        // Store picking is offered only when ordertype is 0; the chooser's answer is read in the
        // result-code-4 branch.
        if (ordertype == 0) {
            etMyProperty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToActivity(BindVillageTwoActivity.this, AreaSelectActivity.class, true, 4);
                }
            });
        }
        // The floor picker needs both a displayed store and a non-empty propertyId; an unopened
        // store clears floor, door and cusHousingCode so no old address can be submitted.
        tvFloorNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(etMyProperty.getText().toString().trim())) {
                    Toasty.normal(BindVillageTwoActivity.this, "请选择所在小区").show();
                    return;
                }
                if (StringUtils.isEmpty(propertyId)) {
                    Toasty.normal(BindVillageTwoActivity.this, "该小区暂未开放，敬请期待！").show();
                    tvDoorNumber.setText("");
                    tvFloorNumber.setText("");
                    cusHousingCode = "";
                    return;
                }
                queryType = 1;
                Bundle bundle = new Bundle();
                bundle.putString("propertyId", propertyId);
                bundle.putInt("type", 1);
                // The chosen floor is read in onActivityResult's result-code-20 branch.
                goToActivity(BindVillageTwoActivity.this, FloorSearchActivity.class, bundle, true, 20);
            }
        });
        // The door picker needs a chosen floor and passes propertyId and floorNumber to the
        // chooser; its answer is read in the result-code-21 branch.
        tvDoorNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(floorNumber)) {
                    Toasty.normal(BindVillageTwoActivity.this, "请选择所在小区的楼号").show();
                    return;
                }
                if (StringUtils.isEmpty(propertyId)) {
                    Toasty.normal(BindVillageTwoActivity.this, "该小区暂未开放，敬请期待！").show();
                    tvDoorNumber.setText("");
                    cusHousingCode = "";
                    return;
                }
                queryType = 2;
                Bundle bundle = new Bundle();
                bundle.putString("propertyId", propertyId);
                bundle.putString("floorNumber", floorNumber);
                bundle.putInt("type", 2);
                goToActivity(BindVillageTwoActivity.this, FloorSearchActivity.class, bundle, true, 21);
            }
        });
         // A logged-out user is sent to login, and this screen closes with no transition
         // animation.
         userApp = (PropertyCollageApp) getApplicationContext();
        if (userApp.imdata.getUserLoginState()) {
            UserInfoBean userInfoBean = userApp.imdata.getUserInfoBean();
            if (userInfoBean != null) {
                if (userInfoBean.getBindingStatus() == 1) {
                    gotoType = 1;
                } else {
                    gotoType = 2;
                }
            }
        } else {
            goToActivity(BindVillageTwoActivity.this, LoginActivity.class);
            finish();
            overridePendingTransition(0, 0);
        }
        // Opens the agreement page in the in-app agreement viewer, passing its title and address.
        tvUserAgreement2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "转换商城自动充缴协议");
                bundle.putString("userUrl", "https://v.mall-service.example/wyppAuthorization.html");
                goToActivity(BindVillageTwoActivity.this, UserAgreementActivity.class, bundle);
            }
        });

    }


    /**
     * These fields are declared after onCreate, but as instance initializers they are already set
     * before it runs.
     */
    private int queryType = 1; //1 楼号 2 门牌号
    /**
     * Empty means no store is chosen or the store is not open (id 0); the floor picker, the door
     * picker and the save step all refuse to go on while it is empty.
     */
    private String propertyId = "";//可能有的项没有选择
    private String floorNumber = ""; //楼号
    /**
     * The address code sent on save; it is cleared whenever the store or floor changes, and a
     * non-empty housingCode from a picker overrides the doorNumber.
     */
    private String cusHousingCode = "";//门牌id
    int ordertype = 0;//ordertype=0  绑定   ordertype=1 使用当前用户所在的小区

    /**
     * Dispatches on the result code the chooser set, not on the request code: 4 is a store, 20 a
     * floor (possibly with a door) and 21 a door.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 4) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Both keys must be present, or the store result is ignored.
                if (bundle.containsKey("stroeName") && bundle.containsKey("stroeId")) {
                    propertyId = bundle.getString("stroeId");
                    if (propertyId.equals("0")) {
                        propertyId = "";//storeId=0视为未开放的小区
                    }
                    String storeName = bundle.getString("stroeName");
                    String storeAddress = bundle.getString("store_address");
                    autoPay = bundle.getString("autoPay");//是否是自动交费协议的小区

                    // An autoPay store shows the agreement row, and the confirm button then also
                    // demands the tick.
                    if(autoPay.equals("1")){//自主交费协议
                        linContant.setVisibility(View.VISIBLE);
                    }else{
                        linContant.setVisibility(View.INVISIBLE);
                        btnConfigure.setEnabled(true);
                    }
                    // A new store makes the earlier floor and door invalid, so both are cleared
                    // before the new store is shown.
                    tvFloorNumber.setText("");
                    tvDoorNumber.setText("");
                    floorNumber = "";
                    cusHousingCode = "";
                    if (StringUtils.isEmpty(storeName) || StringUtils.isEmpty(storeAddress)) {
                        etMyProperty.setText("");
                    } else {
                        etMyProperty.setText(storeName + "(" + storeAddress + ")");
                    }
                    btnConfigure.setVisibility(View.VISIBLE);
                    // An unopened store is still shown, but the user is warned, and the pickers
                    // and the save stay blocked while propertyId is empty.
                    if (StringUtils.isEmpty(propertyId)) {
                        Toasty.normal(BindVillageTwoActivity.this, "该小区暂未开放，敬请期待！").show();
                        tvDoorNumber.setText("");
                        cusHousingCode = "";
                        return;
                    }
                }
            }
        } else if (resultCode == 20) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("floorNumber")) {
                    floorNumber = bundle.getString("floorNumber");
                    if (!StringUtils.isEmpty(floorNumber)) {
                        tvFloorNumber.setText(floorNumber);
                        tvDoorNumber.setText(""); cusHousingCode = "";
                    }
                }
            }
            if (bundle != null) {
                if (bundle.containsKey("doorNumber")) {
                    String doorNumber = bundle.getString("doorNumber");
                    if (!StringUtils.isEmpty(doorNumber)) {
                        cusHousingCode = doorNumber;
                        tvDoorNumber.setText(doorNumber);
                        btnConfigure.setEnabled(true);
                        type = 2;
                    }
                }
            }
            // Read after doorNumber, so a non-empty housingCode replaces it as the code sent; for
            // example, doorNumber "302" with housingCode "H302" leaves "302" on screen but sends
            // "H302".
            if (bundle != null) {
                if (bundle.containsKey("housingCode")) {
                    String housingCode = bundle.getString("housingCode");
                    if (!StringUtils.isEmpty(housingCode)) {
                        cusHousingCode = housingCode;
                    }
                }
            }
        } else if (resultCode == 21) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("doorNumber")) {
                    String doorNumber = bundle.getString("doorNumber");
                    if (!StringUtils.isEmpty(doorNumber)) {
                        cusHousingCode = doorNumber;
                        tvDoorNumber.setText(doorNumber);
                    }
                }
            }
            btnConfigure.setEnabled(true);

            if (bundle != null) {
                if (bundle.containsKey("housingCode")) {
                    String housingCode = bundle.getString("housingCode");
                    if (!StringUtils.isEmpty(housingCode)) {
                        cusHousingCode = housingCode;
                    }
                }
            }
        }
    }

    /**
     * 保存绑定
     *
     * @param cusHousingCode 小区ID 门牌
     */
    private void saveCusHousingFeePayAddress(String cusHousingCode, String type) {
        // The sign is computed over userCode, cusHousingCode, type and storeId before it is added
        // itself, so any field put into the map after it would not be covered. An empty propertyId
        // stops here with a toast, before any network call.
        Map<String, String> map = new HashMap<>();
        map.put("userCode", getUserCode(this.getClass().getName(), "saveCusHousingFeePayAddress()"));//用户编码
        map.put("cusHousingCode", cusHousingCode);
        map.put("type", type);
        if (StringUtils.isEmpty(propertyId)) {
            Toasty.normal(BindVillageTwoActivity.this, "小区编号不存在！").show();
            return;
        }
        map.put("storeId", propertyId);
        map.put("sign", ApiSign.getSign(map, "YOUR_API_SIGN_KEY"));
        // The same map is attached both through params and as the JSON request body.
        String Params = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Params);
        UrlUtils urlUtils = new UrlUtils();
        String api_customerHousing_bindingStore = urlUtils.api_customerHousing_bindingStore;
        // Tagged with its URL so calls to this endpoint can be found by tag; the wait dialog
        // opened in onStart is closed in onSuccess and onError.
        OkGo.<String>post(api_customerHousing_bindingStore).tag(api_customerHousing_bindingStore).params(map).upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                String status = apiBean.getStatus();
                String message = apiBean.getMessage();
                // Only "OK" and "ERROR" are handled; any other status closes the wait dialog and
                // shows nothing.
                if (status.equals("OK")) {
                    isBindSuccess = true;
                    // Closing the tip dialog ends the screen with result 10; gotoType only picks
                    // whether the activity stack manager or plain finish() closes it.
                    TipDialog.show(BindVillageTwoActivity.this, apiBean.getMessage(), 2)
                            .setDialogLifeCycleListener(new DialogLifeCycleListener() {
                                @Override
                                public void onShow(Dialog dialog) {
                                }

                                @Override
                                public void onDismiss() {
                                    if (gotoType == 1) {
                                        BindVillageTwoActivity.this.setResult(10);
                                        AppManager.getAppManager().finishActivity(BindVillageTwoActivity.this);
                                    } else {
                                        BindVillageTwoActivity.this.setResult(10);
                                        finish();
                                    }
                                }

                                @Override
                                public void onCreate(Dialog dialog) {
                                }
                            });
                } else if (status.equals("ERROR")) {
                    isBindSuccess = false;
                    MessageDialog.show(BindVillageTwoActivity.this, "", "\n" + message);
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            // A network failure leaves isBindSuccess unchanged and shows a generic message.
            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                MessageDialog.show(BindVillageTwoActivity.this, "", "网络不佳！");
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(BindVillageTwoActivity.this, "加载中");
            }

        });
    }

    /**
     * Set only by the save response; back navigation reads it to decide whether to report result
     * 10.
     */
    private boolean isBindSuccess = false;

    /**
     * Back closes the screen through the activity stack manager, returning result 10 only after a
     * successful bind; the event still goes on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isBindSuccess) {
                    setResult(10);
                    AppManager.getAppManager().finishActivity(BindVillageTwoActivity.this);
                } else {
                    AppManager.getAppManager().finishActivity(BindVillageTwoActivity.this);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Empty overrides of NormalActivity hooks; saving goes through the confirm button instead.
     */
    @Override
    public void btnSave() {

    }

    @Override
    public void backFinishMenu() {

    }

    /**
     * Same exit rule as the back key: result 10 only after a successful bind.
     */
    @Override
    public void backFinish() {
        if (isBindSuccess) {
            setResult(10);
            AppManager.getAppManager().finishActivity(BindVillageTwoActivity.this);
        } else {
            AppManager.getAppManager().finishActivity(BindVillageTwoActivity.this);
        }
    }



}
