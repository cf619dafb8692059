/*
 * Shows which property and door number the signed-in user is bound to, loaded from the server when
 * the screen opens, and lets the user rebind. The button opens BindVillageTwoActivity with the
 * current store values and request code 10. When that screen returns result code 10, the data is
 * reloaded and bindSuccess is set. backFinish then passes result code 10 back to whichever screen
 * opened this one. The store fields are shared between the load callback and the button, so they
 * hold whatever the last successful load wrote.
 */
package com.seldenix.space.zh3721.propertycollage.ui.property;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.propertyinfo.BindPropertyInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 切换物业
 */
public class MineBindPropertyInfoActivity extends NormalActivity {

    /**
     * Assigned by ButterKnife.bind in onCreate; they stay null until that call.
     */
    @BindView(R.id.btn_configure)
    Button btnConfigure;
    @BindView(R.id.et_my_property)
    EditText etMyProperty;
    @BindView(R.id.et_my_door_number)
    EditText etMyDoorNumber;

    /**
     * These four stay empty strings until a load succeeds, so pressing the button earlier passes
     * empty values on.
     */
    private String storeName = "";
    private String storeAddress = "";
    private String storeId = "";
    private String cusHousingCode = "";
    /**
     * Becomes true once a child screen returns result code 10 and stays true for this instance.
     */
    private boolean bindSuccess = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_mine_bind_property_info);
        ButterKnife.bind(this);
        setTitle(true, false, "我绑定的物业");
        // Registering here pairs with finishActivity in backFinish, which removes this screen
        // again.
        AppManager.getAppManager().addActivity(this);

        // setFlags replaces the paint's flags with underline alone rather than adding it to the
        // existing ones.
        btnConfigure.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);////下划线

        // The request runs asynchronously, so the fields are still empty when the listener below
        // is attached.
        getMyBindPropertyInfo();

        btnConfigure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                bundle.putString("storeName", storeName);
                bundle.putString("storeAddress", storeAddress);
                bundle.putString("cusHousingCode", cusHousingCode);
                // Request code 10; onActivityResult checks only the result code, not this request
                // code.
                goToActivity(MineBindPropertyInfoActivity.this, BindVillageTwoActivity.class, bundle, true, 10);
            }
        });
    }

    @Override
    public void backFinish() {

        // For example, after one successful rebind the caller receives result code 10; otherwise
        // no result is set.
        if (bindSuccess){
            setResult(10);
        }
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 获取绑定物业信息
     */
    private void getMyBindPropertyInfo() {

        Map postMap = new HashMap();
        // The sign is computed over a map that holds only userCode, so the sign is not part of its
        // own input.
        postMap.put("userCode", getUserCode(this.getClass().getName(), "getMyBindPropertyInfo()"));
        postMap.put("sign", ApiSign.getSign(postMap, "3721zhkj"));
        String reqJson = JSON.toJSONString(postMap);
        // The body is the same map serialised to JSON, sign included.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), reqJson);
        String api_customerHousing_myHousing = new UrlUtils().api_customerHousing_myHousing;
        PostRequest<String> post = OkGo.<String>post(api_customerHousing_myHousing).tag(api_customerHousing_myHousing);
        post.params(postMap);
        post.upRequestBody(requestBody).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(MineBindPropertyInfoActivity.this, "加载中");
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onSuccess(Response<String> response) {

                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                String status = apiBean.getStatus();
                String message = apiBean.getMessage();
                // A status other than OK or ERROR only dismisses the wait dialog and shows nothing
                // else.
                if (status.equals("OK")) {
                    if (!StringUtils.isEmpty(message)) {
                        BindPropertyInfoBean bindInfo = JSONObject.parseObject(message, new TypeReference<BindPropertyInfoBean>() {
                        });
                        if (bindInfo != null) {
                            storeName = bindInfo.getStoreName();
                            storeAddress = bindInfo.getStoreAddress();
                            // Concatenation turns the id into text; a null object id would become
                            // the text "null".
                            storeId = bindInfo.getStoreId()+"";
                            cusHousingCode = bindInfo.getHousingCode();
                            // For example, store "A" at "B" gives "A(B)"; the brackets are always
                            // present, so the emptiness check below always passes.
                            String name_and_address = bindInfo.getStoreName() + "(" + bindInfo.getStoreAddress() + ")";
                            if (!StringUtils.isEmpty(name_and_address)) {
                                etMyProperty.setText(name_and_address);
                            }
                            // When the door number is empty, the field keeps whatever text it
                            // already had.
                            String myDoor = bindInfo.getAddress();
                            if (!StringUtils.isEmpty(myDoor)) {
                                etMyDoorNumber.setText(myDoor);
                            }
                        }
                    }
                } else if (status.equals("ERROR")) {
                    MessageDialog.show(MineBindPropertyInfoActivity.this, "提示", "" + message);
                }

            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // Every transport failure shows the same fixed message, whatever its cause.
                MessageDialog.show(MineBindPropertyInfoActivity.this, "提示", "网络不佳！");
            }
        });
    }

    /**
     * These callbacks are left empty, so they do nothing on this screen.
     */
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload here refreshes the fields and the store values that the button passes on.
        if (resultCode == 10) {
            bindSuccess = true;
            getMyBindPropertyInfo();
        }
    }
}
