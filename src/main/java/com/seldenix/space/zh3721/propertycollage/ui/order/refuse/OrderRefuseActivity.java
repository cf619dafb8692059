/*
 * Collects an item return request for one order and submits it to the server. The launching intent
 * supplies the order id, order type, item list, group code and activity product type. The user
 * picks items, a return type, a reason, evidence pictures and optionally a phone number and a
 * note. Each change to the item selection or return type goes through updateData, which asks the
 * server to settle the refund, the delivery-fee deduction and the housing-coin refund, and keeps
 * them in fields. Pictures are uploaded one at a time into datas. Submit checks the form,
 * confirms, queries whether the activity has ended, then posts the return and on success finishes
 * with result code 19.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order.refuse;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.operate.OrderCancleReasionAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.order.refuse.RefuseOrderListAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.picture.GridViewAddImgesAdpter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.GlideEngine;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.OrderDetailedInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.order.operate.ReasonInfoBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.BitmapUtil;
import com.seldenix.space.zh3721.propertycollage.utils.MoneyUtils;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;
import com.seldenix.space.zh3721.propertycollage.widget.MyListView;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * Item check changes come back through the RefuseOrderListAdapter callback to updateData, and both
 * return-type radio buttons report to onCheckedChanged.
 */
public class OrderRefuseActivity extends NormalActivity implements RefuseOrderListAdapter.IChekPriceCallBack,CompoundButton.OnCheckedChangeListener{

    @BindView(R.id.tv_wei)
    TextView tvWei;
    private int orderId;//订单ID
    private String orderGroupCode;//订单编码
    @BindView(R.id.gw)
    GridViewForScrollView gw;
    /**
     * Holds one map per uploaded picture: "path" is the local compressed file and "url" is the
     * server's reply. It backs the picture grid and is read again when submitting.
     */
    private List<Map<String,Object>> datas;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter = null;
    /**
     * Starts as an empty list so it stays non-null when the intent carries no "goodList" extra.
     */
    private ArrayList<OrderDetailedInfoBean.OrderItemListBean> goodList = new ArrayList<>();
    @BindView(R.id.lv_content)
    MyListView lvContent;
    /**
     * Starts at 2 to match rbGoodAndMoney, which onCreate checks. The value chooses which quantity
     * goes out as "amount": productNum for 1, returnNumber for 2.
     */
    private int returnType = 2;//退货退款类型 1仅退货 2退货退款
    /**
     * Stays null when the intent has no items, and every handler tests for that before touching
     * the list.
     */
    private RefuseOrderListAdapter refuseOrderListAdapter = null;
    @BindView(R.id.sr_order)
    NestedScrollView srOrder;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;//退款金额
    /**
     * Holds the last "returnAmount" from the settle reply, or 0 when nothing is selected. It is
     * sent as refundAmount on submit.
     */
    private double refundAmountAll = 0.00D;

    private int orderType =1;//订单类型

    private List<ReasonInfoBean> reasonInfoBeanList = null;//退货原因列表
    @BindView(R.id.tv_good_info)
    TextView tvGoodInfo;
    @BindView(R.id.btn_check_all)
    Button btnCheckAll;
    @BindView(R.id.cb_check_all)
    CheckBox cbCheckAll;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_shuoming)
    EditText etShuoming;
    /**
     * Changes only when a settle reply contains "expressFee", so an earlier value stays otherwise.
     * It is sent unchanged on submit.
     */
    private double expressFee = 0.00D;
    @BindView(R.id.btn_order_commit)
    Button btnOrderCommit;
    @BindView(R.id.tv_return_housingCoin)
    TextView tvReturnHousingCoin;
    /**
     * Changes only when a settle reply contains "returnCoinAmount", and is sent unchanged on
     * submit.
     */
    private double returnCoinAmount =0.00D;//可退住房币
    @BindView(R.id.rb_good)
    RadioButton rbGood;
    @BindView(R.id.rb_good_and_money)
    RadioButton rbGoodAndMoney;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * A new dialog is built on every tap of the reason field.
     */
    private Dialog reasonDialog = null;
    /**
     * Set only by the dialog's OK button, and read by the submit checks.
     */
    private ReasonInfoBean checkReason = null;

    /**
     * A value of 3 disables the return-only button, which leaves return-and-refund as the only
     * choice.
     */
    private int activityProductType;//活动商品类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_order_refuse);
        setTitle(true,false,"申请退货");
        // Binding must come after setContentView, because the annotated ids are looked up in that
        // layout. It must also come before any bound view is used below.
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // Each extra is read only when present, so a missing extra leaves the field's default in
        // place.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null&&bundle.containsKey("orderId")){
            orderId = bundle.getInt("orderId",0);
        }

        if(bundle!=null&&bundle.containsKey("orderType")){
            orderType = bundle.getInt("orderType",1);
        }

        if(bundle!=null&&bundle.containsKey("goodList")){
            goodList = bundle.getParcelableArrayList("goodList");
        }


        if(bundle!=null&&bundle.containsKey("orderGroupCode")){
            orderGroupCode = bundle.getString("orderGroupCode");
        }

        if(bundle!=null&&bundle.containsKey("activityProductType")){
            activityProductType = bundle.getInt("activityProductType");
        }

        if(activityProductType==3){
            rbGood.setEnabled(false);
        }


        // The adapter gets this activity twice: once as the context and once as the price callback
        // that leads to updateData.
        if(goodList!=null&&goodList.size()>0){
            refuseOrderListAdapter = new RefuseOrderListAdapter(OrderRefuseActivity.this,goodList,OrderRefuseActivity.this,OrderRefuseActivity.this,returnType);
            lvContent.setAdapter(refuseOrderListAdapter);
        }


        // The default button is checked before any listener is attached, so starting the screen
        // fires no onCheckedChanged and sends no settle request.
        rbGoodAndMoney.setChecked(true);
        rbGoodAndMoney.setOnCheckedChangeListener(this);
        rbGood.setOnCheckedChangeListener(this);

        // The grid starts empty and photoPath fills it, up to the seven images the adapter allows.
        datas = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas,this);
        gridViewAddImgesAdpter.setMaxImages(7);
        gw.setAdapter(gridViewAddImgesAdpter);
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any tap on a grid cell opens the gallery or camera for a single compressed
                // image. The result comes back in onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(OrderRefuseActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isWeChatStyle(false)
                        .isUseCustomCamera(false)
                        .isPageStrategy(true)
                        .isWithVideoImage(true)
                        .isMaxSelectEnabledMask(true)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .isReturnEmpty(true)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isOriginalImageControl(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .withAspectRatio(16, 9)
                        .freeStyleCropEnabled(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(true)
                        .cutOutQuality(90)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        tvReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is disabled so repeated taps can't stack dialogs; the dialog's close
                // and OK buttons enable it again. reasonInfoBeanList is still null if the reasons
                // request has not returned or has failed.
                tvReason.setEnabled(false);
                showShoppingCatDialog(reasonInfoBeanList);
            }
        });

        btnOrderCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order: items exist, something is selected, a reason is
                // chosen, its text is non-empty, a picture is uploaded. The first one that fails
                // shows a toast and stops.
                if(refuseOrderListAdapter==null){
                    Toasty.normal(OrderRefuseActivity.this,"商品信息为空").show();
                    return;
                }
                List<OrderDetailedInfoBean.OrderItemListBean> returnDataList = refuseOrderListAdapter.getSelectData();
                if(returnDataList!=null&&returnDataList.size()==0){
                    Toasty.normal(OrderRefuseActivity.this,"请选择要退货的商品").show();
                    return;
                }

                if(checkReason==null){
                    Toasty.normal(OrderRefuseActivity.this,"请选择退货原因！").show();
                    return;
                }

                // This local shadows the tvReason view field inside the listener.
                final String tvReason = checkReason.getText();
                if(StringUtils.isEmpty(tvReason)){
                    Toasty.normal(OrderRefuseActivity.this,"请选择退货原因！").show();
                    return;
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Joins the non-empty "url" values with commas. For example, uploads returning a
                // and b give "a,b", which becomes "[a,b]" below.
                if(datas!=null&&datas.size()>0){
                    for (int i = 0; i < datas.size(); i++) {
                        String strCode =  (String) datas.get(i).get("url");
                        if(!StringUtils.isEmpty(strCode)){
                            if(i==0){
                                stringBuilder.append(strCode);
                            }else{
                                stringBuilder.append(","+strCode);
                            }
                        }
                    }
                }

                // No uploaded picture with a server URL means there is no evidence, so submission
                // stops.
                if(StringUtils.isEmpty(stringBuilder)){
                    Toasty.normal(OrderRefuseActivity.this,"请上传凭证").show();
                    return;
                }
                final String imgUrl = "["+stringBuilder+"]";

                // Confirming does not submit directly. It goes through activityIsEnd, which
                // decides whether an extra prompt is needed first.
                SelectDialog.show(OrderRefuseActivity.this, "","\n确定要申请退货？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Adds up productPrice over the selected items. Each double goes into
                        // BigDecimal through its string form, so the decimal digits printed for
                        // that double are what gets summed.
                        BigDecimal totalPrice = new BigDecimal("0");

                        for (int j = 0; j < returnDataList.size(); j++) {
                            OrderDetailedInfoBean.OrderItemListBean bean = returnDataList.get(j);
                            if(bean!=null){
                                double productPrice = bean.getProductPrice();
                                BigDecimal priceAll = new BigDecimal(""+productPrice);
                                totalPrice = totalPrice.add(priceAll);
                            }
                        }


                        // The refund passed on is the value stored by the most recent settle
                        // reply.
                        activityIsEnd(orderId,tvReason,refundAmountAll,imgUrl,returnDataList);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });

        btnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox's current state decides the direction: checked means clear all,
                // unchecked means select all. Both paths redraw the list and recompute the
                // amounts.
                if(cbCheckAll.isChecked()){
                    if(refuseOrderListAdapter!=null){
                        cbCheckAll.setChecked(false);
                        refuseOrderListAdapter.checkNone();
                        refuseOrderListAdapter.notifyDataSetChanged();
                        updateData(refuseOrderListAdapter.getSelectData());//更新价格
                    }
                }else if(refuseOrderListAdapter!=null){
                    cbCheckAll.setChecked(true);
                    refuseOrderListAdapter.checkAll();
                    refuseOrderListAdapter.notifyDataSetChanged();
                    updateData(refuseOrderListAdapter.getSelectData());//更新价格
                }
            }
        });


        // The reasons are fetched once, when the screen is created.
        getCancleOrderMallReasonReturn();
    }

    /**
     * Loads the return reasons with a GET request using type=2. A wait dialog appears on start and
     * is closed on success or error. The reply's message holds a JSON array that fastjson turns
     * into ReasonInfoBean objects.
     */
    public void getCancleOrderMallReasonReturn(){
        UrlUtils urlUtils = new UrlUtils();
        GetRequest<String> getRequest = OkGo.<String>get(urlUtils.api_sopHousingOrder_getReasonsForReturn+"?type=2").tag(urlUtils.api_sopHousingOrder_getReasonsForReturn+"?type=1");
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                // A status other than "OK" shows the server's message in a dialog, and the reason
                // list keeps its previous value.
                if(apiBean.getStatus().equals("OK")){
                    String message = apiBean.getMessage();
                    if(!StringUtils.isEmpty(message)){
                        reasonInfoBeanList = JSONObject.parseObject(message,new TypeReference<List<ReasonInfoBean>>(){});
                    }else{
                        MessageDialog.show(OrderRefuseActivity.this, "","\n接口异常，返回空信息，请联系相关人员!");
                    }
                }else{
                    MessageDialog.show(OrderRefuseActivity.this, "", "\n"+apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderRefuseActivity.this, "请求中");
            }
        });
    }

    /**
     * Asks the server to settle the refund for the current selection. The request holds orderId as
     * a string, the group code, returnType as an int, and one entry per selected item with
     * productId, amount and, if present, activityCode. It is called only from updateData, so
     * refuseOrderListAdapter already exists. The reply updates the amount fields and labels some
     * time later.
     */
    public void getReturnMoney(){
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",""+orderId);
        map.put("orderGroupCode",orderGroupCode);
        List<Map<String,Object>> returnItems = new ArrayList<>();
        List<OrderDetailedInfoBean.OrderItemListBean> selectData = refuseOrderListAdapter.getSelectData();
        if(selectData!=null&&selectData.size()>0){
            for (int i = 0; i < selectData.size(); i++) {
                OrderDetailedInfoBean.OrderItemListBean orderItemListBean = selectData.get(i);
                Map<String,Object> itemMap = new HashMap<>();
                if(orderItemListBean!=null){
                    itemMap.put("productId",""+orderItemListBean.getProductId());
                    // For example, an item with productNum 3 and returnNumber 1 sends amount "3"
                    // under return-only and "1" under return-and-refund.
                    if(returnType==1){
                        itemMap.put("amount",""+orderItemListBean.getProductNum());
                    }else if(returnType==2){
                        itemMap.put("amount",""+orderItemListBean.getReturnNumber());
                    }
                    String activityCode = orderItemListBean.getActivityCode();//活动编码
                    if(!StringUtils.isEmpty(activityCode)){
                        itemMap.put("activityCode",activityCode);//活动编码
                    }
                    returnItems.add(itemMap);
                }
            }
        }
        map.put("returnItems",returnItems);
        map.put("returnType",returnType);//退货类型



        // The signature is computed before "sign" is put into the map, so it covers only the
        // request fields. The map is then turned into a body by mapToBody from the base class.
        String sign = ApiSign.getSignObject(map, "YOUR_API_SIGN_KEY");
        map.put("sign", sign);
        UrlUtils urlUtils = new UrlUtils();
        PostRequest<String> postRequest = OkGo.<String>post(urlUtils.api_sopHousingOrder_settleReturnAmount).tag(urlUtils.api_sopHousingOrder_settleReturnAmount).upRequestBody(this.mapToBody(map));
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                if(apiBean.getStatus().equals("OK")){
                    String message = apiBean.getMessage();
                    if(!StringUtils.isEmpty(message)){
                        // Each of the three keys is applied only if it is present, so a partial
                        // reply keeps the older values for the keys it leaves out.
                        JSONObject jsonObject = JSONObject.parseObject(message);
                        if(jsonObject!=null&&jsonObject.containsKey("returnAmount")){
                            refundAmountAll = jsonObject.getDoubleValue("returnAmount");
                            tvReturnMoney.setText(""+MoneyUtils.formatDoubleTwoPoint(refundAmountAll));

                        }

                        if(jsonObject!=null&&jsonObject.containsKey("expressFee")){
                            expressFee = jsonObject.getDoubleValue("expressFee");
                            // A positive fee shows a note that the deduction applies because the
                            // items left behind no longer qualify for free delivery. Zero or less
                            // hides the note.
                            if(expressFee>0){
                                tvWei.setVisibility(View.VISIBLE);
                                tvWei.setText("*剩余未退货商品不满足包邮优惠，需扣"+ MoneyUtils.formatDouble(expressFee)+"元配送费。");
                            }else{
                                tvWei.setVisibility(View.GONE);
                            }
                        }

                        if(jsonObject!=null&&jsonObject.containsKey("returnCoinAmount")){
                            returnCoinAmount = jsonObject.getDouble("returnCoinAmount");
                            tvReturnHousingCoin.setText(MoneyUtils.formatDouble(returnCoinAmount));
                        }

                    }else{
                        MessageDialog.show(OrderRefuseActivity.this, "","\n接口异常，返回空信息，请联系相关人员!");
                    }
                }else{
                    MessageDialog.show(OrderRefuseActivity.this, "", "\n"+apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderRefuseActivity.this, "请求中");
            }
        });
    }

    @Override
    public void backFinish() {
        // Closing goes through AppManager, which also drops this activity from the list it
        // registered into in onCreate.
        AppManager.getAppManager().finishActivity(this);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After AppManager closes the screen, the key event still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * 开始上传凭证
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the picture picker are used. Single selection means the
        // first entry is the only pick, and compression gives it a compressed path.
        if (resultCode == Activity.RESULT_OK&&requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if(selectList!=null&&selectList.size()>0){
                String picPath = selectList.get(0).getCompressPath();
                if(!StringUtils.isEmpty(picPath)){
                    upPicData(picPath);
                }else{
                    Toasty.warning(OrderRefuseActivity.this,"图片路径为空了").show();
                }

            }
        }
    }

    /**
     * 开始上传凭证图片
     * @param picPath
     */
    private void upPicData(final String picPath) {

        Map<String,String> map = new HashMap<>();
        // The picked file is decoded to a bitmap and sent as a base64 JPEG data URI. This map
        // holds only strings, so it is signed with getSign rather than getSignObject.
        map.put("base64Imgs", "data:image/jpeg;base64,"+BitmapUtil.bitmapToBase64(BitmapFactory.decodeFile(picPath)));
        String sign = ApiSign.getSign(map, "YOUR_API_SIGN_KEY");
        map.put("sign", sign);
        String json = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils = new UrlUtils();
        // The same signed map is sent both as the JSON body and as multipart parameters.
        PostRequest<String> postRequest = OkGo.<String>post(urlUtils.api_sopHousingOrder_uploadImg).tag(urlUtils.api_sopHousingOrder_uploadImg).upRequestBody(body).params(map).isMultipart(true);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                // On success the message is the stored picture's URL, which photoPath pairs with
                // the local path.
                if(apiBean.getStatus().equals("OK")){
                    photoPath(picPath,apiBean.getMessage());
                }else{
                    MessageDialog.show(OrderRefuseActivity.this, "", "\n"+apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderRefuseActivity.this, "上传中...");
            }
        });
    }

    /**
     * 显示凭证
     * @param urlPath1
     */
    public void photoPath(String urlPath1,String urlPath) {
        // Appends in upload order, so datas and the grid follow the order in which uploads
        // finished successfully.
        Map<String,Object> map = new HashMap<>();
        map.put("path", urlPath1);
        map.put("url", urlPath);
        datas.add(map);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    /**
     * 显示底部退货原因对话框
     */
    private void showShoppingCatDialog(List<ReasonInfoBean> listBeans) {
        // Shows the reasons as a bottom sheet that is full screen width and half its height.
        reasonDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(this).inflate(R.layout.module_item_bottom_order_reason, null);
        reasonDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels/2;
        contentView.setLayoutParams(layoutParams);
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);                        //可以自己控制改变位置
        reasonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);    //添加动画
        reasonDialog.show();
        // The sheet ignores the back key and outside touches, so only its close and OK buttons
        // dismiss it.
        reasonDialog.setCancelable(false);
        reasonDialog.setCanceledOnTouchOutside(false);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_show_order);
        // The adapter keeps track of which reason is chosen, and OK reads that choice from it.
        final OrderCancleReasionAdapter adapter = new OrderCancleReasionAdapter(this,listBeans);
        listView.setAdapter(adapter);

        contentView.findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reasonDialog.dismiss();
                tvReason.setEnabled(true);
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvReason.setEnabled(true);
                // The choice is read before the null check, so pressing OK with nothing chosen
                // clears an earlier reason and keeps the sheet open.
                checkReason = adapter.getCheckReasion();
                if(checkReason==null){
                    Toasty.normal(OrderRefuseActivity.this,"请选择取消原因！").show();
                    return;
                }
                reasonDialog.dismiss();
                // The text is shown only if it is non-empty. The view is reached through
                // OrderRefuseActivity.this because the local string shadows it.
                final String tvReason = checkReason.getText();
                if(!StringUtils.isEmpty(tvReason)){
                    OrderRefuseActivity.this.tvReason.setText(tvReason);
                }

            }
        });
    }


    @Override
    public void updateData(List<OrderDetailedInfoBean.OrderItemListBean> selectData) {
        if(selectData!=null&&selectData.size()>0){
            getReturnMoney();
        }else{
            refundAmountAll = 0;
            tvReturnMoney.setText(""+MoneyUtils.formatDoubleTwoPoint(refundAmountAll));
        }

        // For example, three items with all three checked ticks the box; two of three clears it.
        if(refuseOrderListAdapter.getCheckNumber() == goodList.size()){
            cbCheckAll.setChecked(true);
        }else{
            cbCheckAll.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that became checked does anything. The unchecked event from the other
        // button is ignored, so one switch causes one settle request.
        if(buttonView.getId()==R.id.rb_good_and_money){
            if(isChecked){
                returnType = 2;
                llPhone.setVisibility(View.GONE);
                if(refuseOrderListAdapter!=null){
                    refuseOrderListAdapter.setReturnType(returnType);
                    refuseOrderListAdapter.notifyDataSetChanged();
                    updateData(refuseOrderListAdapter.getSelectData());
                }

            }
        }else if(buttonView.getId()==R.id.rb_good){
            if(isChecked){
                returnType=1;
                // The contact phone row is visible only for return-only (type 1).
                llPhone.setVisibility(View.VISIBLE);
                if(refuseOrderListAdapter!=null){
                    refuseOrderListAdapter.setReturnType(returnType);
                    refuseOrderListAdapter.notifyDataSetChanged();
                    updateData(refuseOrderListAdapter.getSelectData());
                }
            }
        }
    }


    /**
     * 提交退货退款接口
     * @param orderId
     * @param tvReason
     * @param refundAmount
     * @param imgUrl
     */
    private void returnedGoodsCommit(final int orderId, final String tvReason, final double refundAmount, final String imgUrl, List<OrderDetailedInfoBean.OrderItemListBean> returnDataList) {
        Map<String,Object> param = new HashMap<>();
        param.put("orderId",""+orderId);
        param.put("returnType",""+returnType);

        List<Map<String,Object>> returnItems = new ArrayList<>();
        if(returnDataList!=null&&returnDataList.size()>0){
            for (int i = 0; i < returnDataList.size(); i++) {
                OrderDetailedInfoBean.OrderItemListBean orderItemListBean = returnDataList.get(i);
                Map<String,Object> itemMap = new HashMap<>();
                if(orderItemListBean!=null){
                    itemMap.put("productId",""+orderItemListBean.getProductId());
                    if(returnType==1){
                        itemMap.put("amount",""+orderItemListBean.getProductNum());
                    }else if(returnType==2){
                        itemMap.put("amount",""+orderItemListBean.getReturnNumber());
                    }
                    String activityCode = orderItemListBean.getActivityCode();//活动编码
                    if(!StringUtils.isEmpty(activityCode)){
                        itemMap.put("activityCode",activityCode);//活动编码
                    }
                    returnItems.add(itemMap);
                }
            }
        }
        param.put("returnItems",returnItems);

        param.put("refundReason",tvReason);
        param.put("expressFee",""+expressFee);
        param.put("returnCoinAmount",""+returnCoinAmount);

        final String shuoming = etShuoming.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();
        if(!StringUtils.isEmpty(shuoming)){
            param.put("refundExplain",shuoming);//退货说明
        }

        if(!StringUtils.isEmpty(phone)){
            param.put("contactPhone",phone);//客户电话
        }

        param.put("refundAmount",""+refundAmount);

        if(!StringUtils.isEmpty(imgUrl)){
            param.put("imgUrl",""+imgUrl);//凭证
        }
        // The user code comes from the NormalActivity helper, given this class name and a label
        // for the call.
        param.put("userCode",getUserCode(getClass().getName(),"ReturnedGoodsCommit()"));

        // The second put on "imgUrl" replaces the bracketed string. The request therefore carries
        // a JSON array of the non-empty URLs, for example ["a","b"].
        List<String> imgUrls = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            final String url = (String) datas.get(i).get("url");
            if(!StringUtils.isEmpty(url)){
                imgUrls.add(url);
            }
        }
        param.put("imgUrl", JSON.toJSONString(imgUrls));

        // Signing happens after every field is in place, so every other entry is covered by the
        // signature.
        String sign = ApiSign.getSignObject(param, "YOUR_API_SIGN_KEY");
        param.put("sign", sign);
        String json = JSON.toJSONString(param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils = new UrlUtils();
        PostRequest<String> postRequest = OkGo.<String>post(urlUtils.api_sopHousingOrder_returnSubmit).upRequestBody(body).tag(urlUtils.api_sopHousingOrder_returnSubmit);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                if(apiBean.getStatus().equals("OK")){

                    // After a successful submit, OK sets result code 19 for the caller and closes
                    // the screen. Cancel leaves the screen open.
                    SelectDialog.show(OrderRefuseActivity.this, "","\n退货申请提交成功\n", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setResult(19, new Intent());
                            AppManager.getAppManager().finishActivity(OrderRefuseActivity.this);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //取消了
                        }
                    });
                }else{
                    MessageDialog.show(OrderRefuseActivity.this, "", "\n"+apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
                // A network failure shows a toast and leaves the form as it was, so it can be
                // submitted again.
                Toasty.normal(OrderRefuseActivity.this,"网络不佳").show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderRefuseActivity.this, "加载中");
            }
        });



    }


    /**
     * 判断活动是否结束
     * @param orderId
     * @param tvReason
     * @param refundAmountAll
     * @param imgUrl
     */
    private void activityIsEnd(final int orderId, final String tvReason, final double refundAmountAll, final String imgUrl, final List<OrderDetailedInfoBean.OrderItemListBean> returnDataList) {
        // Sends the order id and reads "isNotice" from the reply. Only when the flag is true,
        // orderType is 2 and returnType is 2 does an extra confirmation appear before submitting.
        // In every other case with the flag present it submits directly. If the status is not OK,
        // the message is empty or the flag is missing, nothing is submitted and nothing is shown.
        Map<String,Object> map = new HashMap<>();
        map.put("orderId",""+orderId);

        String sign = ApiSign.getSignObject(map, "YOUR_API_SIGN_KEY");
        map.put("sign", sign);
        String json = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils urlUtils = new UrlUtils();
        PostRequest<String> postRequest = OkGo.<String>post(urlUtils.api_sopActivityItem_queryIsActivityEnd).upRequestBody(body).tag(urlUtils.api_sopActivityItem_queryIsActivityEnd);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                if(apiBean.getStatus().equals("OK")){
                    final String message = apiBean.getMessage();
                    if(!StringUtils.isEmpty(message)){
                        JSONObject jsonObject = JSONObject.parseObject(message);
                        if(jsonObject!=null&&jsonObject.containsKey("isNotice")){
                            boolean isNotice = jsonObject.getBoolean("isNotice");//是否需要提示

                            if(isNotice){
                                if(orderType==2&&returnType==2){

                                    // This warns that the activity has ended, so the user must
                                    // send the items back by courier themselves, and asks whether
                                    // to go ahead.
                                    SelectDialog.show(OrderRefuseActivity.this, "","\n活动已结束，退货需自行联系快递将退货商品寄回，请确定是否继续提交申请？", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The field refundAmountAll is passed rather than the
                                            // parameter. It holds the same number unless a settle
                                            // reply arrived after submit was pressed.
                                            returnedGoodsCommit(orderId, tvReason, OrderRefuseActivity.this.refundAmountAll, imgUrl, returnDataList);
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            //取消了
                                        }
                                    });
                                }else {
                                    returnedGoodsCommit(orderId, tvReason, OrderRefuseActivity.this.refundAmountAll, imgUrl, returnDataList);
                                }
                            }else{
                                returnedGoodsCommit(orderId, tvReason, OrderRefuseActivity.this.refundAmountAll, imgUrl, returnDataList);
                            }
                        }

                    }
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                WaitDialog.dismiss();
                Toasty.normal(OrderRefuseActivity.this,"网络不佳").show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(OrderRefuseActivity.this, "加载中");
            }
        });
    }
}
