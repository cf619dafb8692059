/*
 * Shows the shipping status and tracking steps of one order or one return, fetched once from the
 * server when the screen opens. The order id and an id type come from the intent extras. The id
 * type decides the request key, the request is signed and posted as JSON, and the reply carries a
 * nested JSON LogisticsInfoBean in its message field. The status text, the "company:number" line
 * and the step list are filled from that bean. A wait dialog is shown from the request's start
 * until success or error.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.LogisticsChildAdapter;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.LogisticsInfoBean;
import com.seldenix.space.zh3721.propertycollage.interfaces.ILoadMoreListener;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * The load-more callback is implemented as a no-op, so the list holds only the first response.
 */
public class LogisticsActivity extends NormalActivity implements ILoadMoreListener{

    @BindView(R.id.iv_good_pic)
    ImageView iv_good_pic;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_express)
    TextView tv_express;
    @BindView(R.id.lv_logistics)
    ListView lv_logistics;

    /**
     * Holds the last parsed response; it is assigned only on a successful reply.
     */
    private LogisticsInfoBean logisticsInfoBeanList = null;
    /**
     * Empty list given to the adapter at creation; on success the field is reassigned to the
     * response's list.
     */
    private List<LogisticsInfoBean.ExpressListBean> expressListBeanList = new ArrayList<>();
    private LogisticsChildAdapter logisticsAdapter = null;
    /**
     * Stays null unless the extras contain "orderId"; a null or empty id means no request is sent.
     */
    private String orderId =null;
    /**
     * Selects the request key: 0 (the default) sends orderId, and 1 sends sopOrderReturnId.
     */
    private int orderIdType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        setTitle(true,false,"物流信息");
        ButterKnife.bind(this);
        // The adapter is attached before any data arrives, so the list starts empty until the
        // request succeeds.
        logisticsAdapter = new LogisticsChildAdapter(this,expressListBeanList);
        lv_logistics.setAdapter(logisticsAdapter);
        Bundle bundle = getIntent().getExtras();
        // A missing key or a missing value both leave orderIdType at 0.
        if (bundle!=null && bundle.containsKey("orderIdType")){
            orderIdType =bundle.getInt("orderIdType",0);
        }
        if (bundle!=null && bundle.containsKey("orderId")){
            orderId =bundle.getString("orderId","");
        }

        // The query is sent only when an order id was supplied; otherwise the screen stays blank.
        if (!StringUtils.isEmpty(orderId)){
            getLogisticsInfo(orderId);
        }
    }

    @Override
    public void loadMoreData() {

    }

    @Override
    public void backFinish() {
            // Closes with a plain finish(), since this activity does not add itself to AppManager.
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
     * Builds the signed request map, sends it as a JSON body to the express-info endpoint, and
     * fills the views from the reply on the main callback.
     */
    private void getLogisticsInfo(String orderId){
        Map<String, Object> maps = new HashMap<>();
        // An orderIdType other than 0 or 1 puts no id in the map, so only the sign is sent.
        if (orderIdType == 0){
            maps.put("orderId",orderId);
        }else if (orderIdType == 1){
            maps.put("sopOrderReturnId",orderId);
        }
        // The signature is computed over the map before "sign" is added, so it covers the id field
        // only.
        String sign = ApiSign.getSignObject(maps, "SIGN_KEY_PLACEHOLDER");
        maps.put("sign", sign);
        // Serialized after the sign is added, so the JSON body carries both the id and the sign.
        String object = JSON.toJSONString(maps);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object);
        UrlUtils urlUtils = new UrlUtils();
        String url = urlUtils.api_sopHousingOrder_queryExpInfo;
        // The request is tagged with its own URL, so it can be looked up or cancelled by that
        // value.
        OkGo.post(url)
                .tag(url)
                .paramsObject(maps)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Closes the wait dialog opened in onStart before the reply is handled.
                        WaitDialog.dismiss();
                        ApiBean bean = JSON.parseObject(response.body(), ApiBean.class);
                        // Only "OK" and "ERROR" are handled; any other status leaves the screen
                        // unchanged.
                        if (bean.getStatus().equals("OK")){
                            String msg = bean.getMessage();
                            if (!StringUtils.isEmpty(msg)){
                                // The message field holds the LogisticsInfoBean as a JSON string,
                                // parsed in a second step.
                                LogisticsInfoBean logisticsInfoBean = JSONObject.parseObject(msg, new TypeReference<LogisticsInfoBean>() {
                                });
                                if (logisticsInfoBean!=null){
                                    //物流状态名称
                                    String statusName = logisticsInfoBean.getStatusName();
                                    // An empty status name clears the label instead of keeping
                                    // older text.
                                    if (!StringUtils.isEmpty(statusName)){
                                        tv_status.setText(statusName);
                                    }else {
                                        tv_status.setText("");
                                    }
                                    //物流公司
                                    String waybillCompany = logisticsInfoBean.getWaybillCompany();
                                    //运单号
                                    String waybillNumber = logisticsInfoBean.getWaybillNumber();
                                    StringBuilder message = new StringBuilder();
                                    // Example: company "SF" and number "123" give "SF:123"; with
                                    // no company only "123" is shown, and with no number only
                                    // "SF:" is shown.
                                    if (!StringUtils.isEmpty(waybillCompany)){
                                        message.append(waybillCompany+":");
                                    }
                                    if (!StringUtils.isEmpty(waybillNumber)){
                                        message.append(waybillNumber);
                                    }
                                    if (!StringUtils.isEmpty(waybillCompany+":"+waybillNumber)){
                                        tv_express.setText(message.toString());
                                    }else {
                                        tv_express.setText("");
                                    }
                                    logisticsInfoBeanList = logisticsInfoBean;
                                    expressListBeanList = logisticsInfoBeanList.getExpressList();
                                    // Steps are handed to the adapter only when the response has
                                    // at least one.
                                    if (expressListBeanList!=null && expressListBeanList.size()>0){
                                        logisticsAdapter.addData(expressListBeanList);
                                    }
                                }
                            }
                        }else if (bean.getStatus().equals("ERROR")){
                            // On "ERROR" the server's message is shown in a dialog, and confirming
                            // it closes the page.
                            MessageDialog.show(LogisticsActivity.this, "", "\n"+bean.getMessage(),
                                    "确定", new DialogInterface.OnClickListener() {
                                        @Override public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }});
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // On a network or HTTP error the dialog is only dismissed, and no message
                        // is shown.
                        WaitDialog.dismiss();
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                      WaitDialog.show(LogisticsActivity.this, "查询中");
                    }
                });
    }


}
