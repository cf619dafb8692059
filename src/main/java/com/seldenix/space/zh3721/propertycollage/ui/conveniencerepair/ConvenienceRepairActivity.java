/*
 * Builds and submits a repair request: the user picks an address, chooses a repair type from a
 * bottom dialog, writes a description and attaches photos, and the form is then posted to the
 * server. On creation the activity wires the photo grid to a single-image picker, binds the click
 * handlers and loads the user's address list, picking the entry whose default flag is 1. Each
 * picked photo is base64-encoded, signed and uploaded. The server's reply is stored with the local
 * path in datas, which later supplies the image list of the submission. The repair type list is
 * fetched each time the type dialog opens, and the chosen value is kept in type until the form is
 * submitted.
 */
package com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.TipDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.convenienrepair.RepairTypeAdapter;
import com.seldenix.space.zh3721.propertycollage.adapter.picture.GridViewAddImgesAdpter;
import com.seldenix.space.zh3721.propertycollage.app.GlideEngine;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.bean.address.ReceivingAddresNewBean;
import com.seldenix.space.zh3721.propertycollage.bean.repaired.RepiaredTypeBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.GetRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.ui.address.ReceivingAddrManagerNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.address.ReceivingAddressNewActivity;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.BitmapUtil;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * @Title: 维修
 */
public class ConvenienceRepairActivity extends NormalActivity implements View.OnClickListener {

    @BindView(R.id.sr_order)
    NestedScrollView srOrder;
    @BindView(R.id.ll_choose_huhao)
    LinearLayout llChooseHuhao;
    @BindView(R.id.tv_add_addr)
    TextView tvAddAddr;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_addr)
    TextView tvAddr;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.gw)
    GridViewForScrollView gw;
    @BindView(R.id.btn_order_commit)
    Button btnOrderCommit;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_shuoming)
    EditText etShuoming;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.ll_addr_left)
    LinearLayout llAddrLeft;
    @BindView(R.id.et_phone)
    EditText etPhone;


    /**
     * One map per uploaded photo, with key "path" for the local file and key "url" for the
     * server's reply message. The grid adapter renders this list and saveRepired reads "url" from
     * it in order. Submission is refused while it is empty.
     */
    private List<Map<String, Object>> datas;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter = null;
    /**
     * Recreated every time the type chooser opens; the previous instance is simply replaced.
     */
    private Dialog reasonDialog = null;
    /**
     * Set only when OK is pressed in the type dialog; stays null until then.
     */
    private RepiaredTypeBean checkReason = null;
    /**
     * Null until the type dialog first opens, which is why getRepairGType checks it before
     * notifying.
     */
    private RepairTypeAdapter repairTypeAdapter = null;
    /**
     * Same list instance handed to the adapter; it is refreshed in place with clear then addAll,
     * so the adapter sees new items without being rebuilt.
     */
    private List<RepiaredTypeBean> reasonInfoBeanAllList = new ArrayList<>();
    /**
     * Address used for submission; null blocks the commit button and makes the screen show the
     * add-address row instead of the address details.
     */
    private ReceivingAddresNewBean receivingAddresNewBean = null;
    /**
     * Value of the chosen repair type; the empty string means none chosen, which the commit check
     * rejects.
     */
    private String type = "";// 类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acttivity_convenience_repair);
        setTitle(true, false, "\u586b\u5199\u62a5\u4fee\u5355");
        // Binding must follow setContentView because the bound views are looked up in the inflated
        // layout; called earlier, the fields would stay null.
        ButterKnife.bind(this);

        datas = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        // Passes a limit of seven images to the grid adapter, although each pick adds just one.
        gridViewAddImgesAdpter.setMaxImages(7);
        gw.setAdapter(gridViewAddImgesAdpter);
        // A click on any grid cell opens the picker; the result arrives in onActivityResult under
        // CHOOSE_REQUEST.
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // SINGLE mode with min and max of 1 returns exactly one image per pick, and
                // compress(true) produces the compressed path that onActivityResult reads.
                PictureSelector.create(ConvenienceRepairActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .theme(R.style.picture_default_style)
                        .isWeChatStyle(false)
                        .isUseCustomCamera(false)
                        .isPageStrategy(true)       //是否开启分页策略 & 每页多少条；默认开启
                        .isWithVideoImage(true)     //图片和视频是否能同选; 默认不支持
                        .isMaxSelectEnabledMask(true)
                        .maxSelectNum(1)       //最大的图片数量
                        .minSelectNum(1)    //最小选择图片数量
                        .imageSpanCount(4)  //在屏幕中一行显示几个图片
                        .isReturnEmpty(true)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isOriginalImageControl(false)//是否显示原图
                        .selectionMode(PictureConfig.SINGLE)//单选或多选
                        .previewImage(true)     //是否可以预览图片
                        .isCamera(true) //是否可以拍照
                        .isZoomAnim(true)
                        .enableCrop(false)// 是否裁剪
                        .compress(true)//是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .withAspectRatio(16, 9)//默认 16：9 ，也可自定义
                        .freeStyleCropEnabled(false)
                        .showCropFrame(false)     //是否显示裁剪框
                        .showCropGrid(false)      //是否显示裁剪网格
                        .openClickSound(true)    //是否开启点击声音
                        .cutOutQuality(90) //输出剪切的质量   默认100
                        .minimumCompressSize(100)   //压缩图片的最小大小(KB)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        // Stores the sequence reported before each edit; onTextChanged shows a toast when that
        // stored sequence is longer than 200 characters. The watcher only warns and never trims
        // the text.
        etShuoming.addTextChangedListener(new TextWatcher() {
            CharSequence input;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                input = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (input.length() > 200) {
                    Toasty.normal(ConvenienceRepairActivity.this, "\u60a8\u6700\u591a\u80fd\u8f93\u5165200\u4e2a\u5b57").show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // All four views route to onClick(View), which switches on the view id.
        tvReason.setOnClickListener(this);
        llChoose.setOnClickListener(this);
        llChooseHuhao.setOnClickListener(this);
        btnOrderCommit.setOnClickListener(this);

        // The store name comes from the user info cached on the application object. With no user
        // info the label keeps its layout text, and an empty name clears it.
        UserInfoBean userInfoBean = ((PropertyCollageApp) getApplicationContext()).imdata.getUserInfoBean();
        if (userInfoBean != null) {
            String storeName = userInfoBean.getStoreName();
            if (!StringUtils.isEmpty(storeName)) {
                tvStoreName.setText(storeName);
            } else {
                tvStoreName.setText("");
            }
        }
        // Loads the default address once on open; it is loaded again when an address screen
        // returns 998 without extras.
        getAllReceivingAddress();
    }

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

    /**
     * 弹出报修类型选择框
     */
    private void showShoppingCatDialog() {
        // A new bottom dialog is built on each open. Its content is full screen width and half the
        // screen height, and it is anchored to the bottom with a slide animation.
        reasonDialog = new Dialog(this, R.style.BottomDialog_menu);
        View contentView = LayoutInflater.from(this).inflate(R.layout.module_item_bottom_choose_repaired_type, null);
        reasonDialog.setContentView(contentView);

        // Params are read after setContentView, which attaches the view and gives it layout
        // params. Example: a 1080×1920 screen gives 1080 wide and 960 tall.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels / 2;
        contentView.setLayoutParams(layoutParams);

        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
        reasonDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        reasonDialog.show();
        // With cancel disabled, neither back nor an outside touch closes the dialog, so only the
        // close and OK buttons do. Both re-enable tvReason, which onClick disabled to stop a
        // second dialog from opening.
        reasonDialog.setCancelable(false);
        reasonDialog.setCanceledOnTouchOutside(false);
        ListView lvReason = contentView.findViewById(R.id.lv_show_order);
        // The adapter starts with whatever the shared list holds, either empty or the previous
        // fetch, until getRepairGType refreshes it.
        repairTypeAdapter = new RepairTypeAdapter(this, reasonInfoBeanAllList);
        lvReason.setAdapter(repairTypeAdapter);

        View ib_close = contentView.findViewById(R.id.ib_close);
        ib_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
                tvReason.setEnabled(true);
            }
        });

        View tv_ok = contentView.findViewById(R.id.tv_ok);
        // With nothing selected, a toast is shown and the dialog stays open; otherwise it closes
        // and the selection is applied.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvReason.setEnabled(true);
                checkReason = repairTypeAdapter.getCheckReasion();
                if (checkReason == null) {
                    Toasty.normal(ConvenienceRepairActivity.this, "\u8bf7\u9009\u62e9\u62a5\u4fee\u7c7b\u578b\uff01").show();
                    return;
                }
                reasonDialog.dismiss();
                // If the chosen item has an empty name, neither the label nor type changes, so any
                // earlier choice remains in effect.
                String name = checkReason.getName();
                if (!StringUtils.isEmpty(name)) {
                    tvReason.setText(name);
                    type = checkReason.getValue();
                }
            }
        });

        // Fetching after show means the list fills in once the reply arrives, with the wait dialog
        // over it meanwhile.
        getRepairGType();
    }

    /**
     * 获取报修的所有的具体类型
     */
    public void getRepairGType() {
        // Plain GET with no parameters, tagged with its own URL. onStart shows the wait dialog and
        // each outcome dismisses it.
        UrlUtils urlUtils = new UrlUtils();
        GetRequest<String> getRequest = OkGo.get(urlUtils.apiCusHousingRepairGetRepairType);
        getRequest.tag(urlUtils.apiCusHousingRepairGetRepairType).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String body = response.body();
                ApiBean apiBean = JSON.parseObject(body, ApiBean.class);
                if (apiBean.getStatus().equals("OK")) {
                    if (!StringUtils.isEmpty(apiBean.getMessage())) {
                        // The message of an OK reply is itself a JSON array of types. An empty or
                        // unparsable-to-empty array leaves the previous list untouched.
                        List<RepiaredTypeBean> list = JSONObject.parseObject(apiBean.getMessage(), new TypeReference<List<RepiaredTypeBean>>() {
                        });
                        if (list != null && list.size() > 0) {
                            reasonInfoBeanAllList.clear();
                            reasonInfoBeanAllList.addAll(list);
                            if (repairTypeAdapter != null) {
                                repairTypeAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An OK status with an empty message is reported in a dialog, and the list
                        // stays as it was.
                        MessageDialog.show(ConvenienceRepairActivity.this, "", "\n\u63a5\u53e3\u5f02\u5e38\uff0c\u8fd4\u56de\u7a7a\u4fe1\u606f\uff0c\u8bf7\u8054\u7cfb\u76f8\u5173\u4eba\u5458!");
                    }
                } else {
                    MessageDialog.show(ConvenienceRepairActivity.this, "", "\n" + apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure only the wait dialog is closed; the list keeps its old contents and
                // no message is shown.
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
                WaitDialog.show(ConvenienceRepairActivity.this, "\u8bf7\u6c42\u4e2d");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Commit checks run in a fixed order: address, repair type, trimmed description, at least
        // one photo. The first failing check shows a toast and stops.
        switch (v.getId()) {
            case R.id.btn_order_commit:
                if (receivingAddresNewBean == null) {
                    Toasty.normal(ConvenienceRepairActivity.this, "\u8bf7\u9009\u62e9\u5730\u5740").show();
                    return;
                }
                if (StringUtils.isEmpty(type)) {
                    Toasty.normal(ConvenienceRepairActivity.this, "\u8bf7\u9009\u62e9\u62a5\u4fee\u7c7b\u578b").show();
                    return;
                }
                String note = etShuoming.getText().toString().trim();
                if (StringUtils.isEmpty(note)) {
                    Toasty.normal(ConvenienceRepairActivity.this, "\u8bf7\u8f93\u5165\u5177\u4f53\u95ee\u9898").show();
                    return;
                }
                // datas is created in onCreate, so in practice only the size check decides here.
                if (datas != null && datas.size() == 0) {
                    Toasty.normal(ConvenienceRepairActivity.this, "\u8bf7\u4e0a\u4f20\u62a5\u4fee\u51ed\u8bc1").show();
                    return;
                }
                // The empty-string concatenation turns the address id into a string whatever its
                // declared type.
                saveRepired("" + receivingAddresNewBean.getId(), note);
                break;
            case R.id.tv_reason:
                // Disabled so repeated taps cannot stack dialogs; the dialog's close and OK
                // buttons enable it again.
                tvReason.setEnabled(false);
                showShoppingCatDialog();
                break;

            case R.id.ll_choose:
                // Both address rows open an address screen; onActivityResult reads a chosen
                // address from any result with code 998.
                Bundle bundleChoose = new Bundle();
                bundleChoose.putInt("chooseType", 3);
                goToActivity(ConvenienceRepairActivity.this, ReceivingAddressNewActivity.class, bundleChoose, true, 11);
                break;

            case R.id.ll_choose_huhao:
                // This row is visible only when no address is set; it opens the address manager
                // with isReturnNow and a type flag of 1.
                Bundle bundleAdd = new Bundle();
                bundleAdd.putBoolean("isReturnNow", true);
                bundleAdd.putInt("receiving_address_type", 1);
                goToActivity(this, ReceivingAddrManagerNewActivity.class, bundleAdd, true, 11);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 998) {
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                // The parcelable replaces the current address even when it is missing, in which
                // case the fields are left as they were but the commit check fails.
                ReceivingAddresNewBean receivingAddresNewBean2 = bundle.getParcelable("mReceivingAddresBean");
                receivingAddresNewBean = receivingAddresNewBean2;
                if (receivingAddresNewBean != null) {
                    //----绑定数据--
                    String cName = receivingAddresNewBean.getContactName();
                    String cellPhone = receivingAddresNewBean.getContactCellPhone();
                    // The name line is written only when the name is not blank and the phone is
                    // not empty; otherwise tvName keeps its earlier text.
                    if (!StringUtils.isAllBlank(cName) && !StringUtils.isEmpty(cellPhone)) {
                        tvName.setText(cName + "  " + cellPhone);
                    }
                    String addr = receivingAddresNewBean.getContactAddress();
                    if (!StringUtils.isEmpty(addr)) {
                        tvAddr.setText(addr);
                    } else {
                        tvAddr.setText("");
                    }
                    llChoose.setVisibility(View.VISIBLE);
                    llChooseHuhao.setVisibility(View.GONE);
                }
            } else {
                // A 998 result without extras reloads the list. A reply with entries but no
                // default keeps the current address, while "[]" clears it.
                getAllReceivingAddress();
            }
        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Only the first selected item is used, through its compressed path; an empty
                    // path shows a warning and uploads nothing.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        if (selectList.size() > 0) {
                            String picPaht = selectList.get(0).getCompressPath();

                            if (!StringUtils.isEmpty(picPaht)) {
                                upPicData(picPaht);
                            } else {
                                Toasty.warning(ConvenienceRepairActivity.this, "\u56fe\u7247\u8def\u5f84\u4e3a\u7a7a\u4e86").show();
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * 上传图片
     *
     * @param picPaht 本地图片地址
     */
    private void upPicData(String picPaht) {
        // Decodes the file into a bitmap, base64-encodes it behind a JPEG data-URI prefix, signs
        // the map, then sends it both as a JSON body and as parameters.
        Map<String, String> map = new HashMap<>();
        Bitmap bitmap = BitmapFactory.decodeFile(picPaht);
        String base64Imgs = "data:image/jpeg;base64," + BitmapUtil.bitmapToBase64(bitmap);
        map.put("base64Imgs", base64Imgs);
        // The signature is computed before "sign" is put into the map, so it covers only the image
        // field.
        String sign = ApiSign.getSign(map, "API_SIGN_KEY");
        map.put("sign", sign);
        String JsonObject = JSON.toJSONString(map);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, JsonObject);
        UrlUtils urlUtils = new UrlUtils();
        PostRequest<String> postRequest = OkGo.post(urlUtils.api_sopHousingOrder_uploadImg);
        postRequest.tag(urlUtils.api_sopHousingOrder_uploadImg).upRequestBody(requestBody).params(map).isMultipart(true).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String result = response.body();
                ApiBean apiBean = JSON.parseObject(result, ApiBean.class);
                if (apiBean.getStatus().equals("OK")) {
                    // 服务器传回来的图片信息
                    String message = apiBean.getMessage();
                    // On an OK status the reply message is stored as the image's server reference
                    // next to its local path.
                    photoPath(picPaht, message);
                } else {
                    MessageDialog.show(ConvenienceRepairActivity.this, "", "\n" + apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed upload only closes the wait dialog; nothing is added to the grid and no
                // message is shown.
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(ConvenienceRepairActivity.this, "\u4e0a\u4f20\u4e2d...");
            }
        });
    }

    /**
     * 更新图片数据
     *
     * @param photoPaht 本地图片地址
     * @param url       服务器图片地址
     */
    public void photoPath(String photoPaht, String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("path", photoPaht);
        map.put("url", url);
        // Appending means grid order follows upload completion order, and that order becomes the
        // sort numbers in saveRepired.
        datas.add(map);
        gridViewAddImgesAdpter.notifyDataSetChanged();
    }

    /**
     * 保存报修信息
     */
    private void saveRepired(String cusCustomerAddressId, String note) {
        // Collects the address id, user code, store id, type and note, adds the ordered image
        // list, signs the whole map and posts it with a sys-id header.
        Map<String, Object> map = new HashMap<>();
        map.put("cusCustomerAddressId", cusCustomerAddressId);
        map.put("userCode", getUserCode("", ""));
        map.put("storeId", getStoreId());
        map.put("type", type);
        map.put("note", note);
        // Each photo yields one entry with its URL and a one-based sort string. A photo with an
        // empty URL still adds an empty map and uses up its index. Example: URLs a, empty, c give
        // {a, "1"}, {}, {c, "3"}.
        List<Map<String, Object>> imgList = new ArrayList<>();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                Map<String, Object> m = new HashMap<>();
                String url = (String) datas.get(i).get("url");
                if (!StringUtils.isEmpty(url)) {
                    m.put("imgUrl", url);
                    m.put("sort", (i + 1) + "");
                }
                imgList.add(m);
            }
        }
        map.put("imgList", imgList);
        // Signed before "sign" is added, so the signature excludes itself; any field added after
        // this line would not be covered.
        String sign = ApiSign.getSignObject(map, "API_SIGN_KEY");
        map.put("sign", sign);
        UrlUtils urlUtils = new UrlUtils();
        PostRequest<String> post = OkGo.post(urlUtils.apiCusHousingRepairSaveRepair);
        post.tag(urlUtils.apiCusHousingRepairSaveRepair).headers("sys-id", "2013").upRequestBody(mapToBody(map)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                // An exception while reading the response is reported after the wait dialog has
                // already been dismissed.
                try {
                    String body = response.body();
                    ApiBean apiBean = JSON.parseObject(body, ApiBean.class);
                    String message = apiBean.getMessage();
                    if (apiBean.getStatus().equals("OK")) {
                        // After the success tip, the screen waits 800 ms, then sets result 22 and
                        // finishes, so the caller can tell a submission happened.
                        TipDialog.show(ConvenienceRepairActivity.this, "\u62a5\u4fee\u63d0\u4ea4\u6210\u529f", 2);
                        // 延迟0.8秒后关闭页面
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ConvenienceRepairActivity.this.setResult(22);
                                ConvenienceRepairActivity.this.finish();
                            }
                        }, 800);
                    } else if (apiBean.getStatus().equals("ERROR")) {
                        WaitDialog.dismiss();
                        MessageDialog.show(ConvenienceRepairActivity.this, "", "\n" + apiBean.getMessage());
                    }
                } catch (Exception e) {
                    // Any failure while parsing or handling the reply, such as a null status,
                    // shows the poor-network message.
                    MessageDialog.show(ConvenienceRepairActivity.this, "", "\n" + getResources().getString(R.string.poor_network));
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // A transport failure shows the same poor-network message as a parse failure in
                // onSuccess.
                MessageDialog.show(ConvenienceRepairActivity.this, "", "\n" + getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(ConvenienceRepairActivity.this, "\u52a0\u8f7d\u4e2d");
            }
        });
    }

    /**
     * 获取地址
     */
    private void getAllReceivingAddress() {
        Map<String, String> map = new HashMap<>();
        // The class and method names are passed to getUserCode together with the request.
        String userCode = getUserCode(getClass().getName(), "getAllReceivingAddress()");
        map.put("userCode", userCode);

        UrlUtils urlUtils = new UrlUtils();
        GetRequest<String> getRequest = OkGo.get(urlUtils.api_CusHousingAddress_getAddressList);
        getRequest.tag(urlUtils.api_CusHousingAddress_getAddressList).params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                String body = response.body();
                ApiBean apiBean = JSON.parseObject(body, ApiBean.class);
                if (apiBean.getStatus().equals("OK")) {
                    String receivingAddressBeans = apiBean.getMessage();
                    if (!StringUtils.isEmpty(receivingAddressBeans)) {
                        // The literal "[]" clears the address; any other list is scanned, and the
                        // first entry with isDefault 1 wins. Example: flags 0, 1, 1 select the
                        // second entry.
                        if (receivingAddressBeans.equals("[]")) {
                            receivingAddresNewBean = null;
                        } else {
                            List<ReceivingAddresNewBean> receOrderConListBeanList = JSONObject.parseObject(receivingAddressBeans, new TypeReference<ArrayList<ReceivingAddresNewBean>>() {
                            });
                            if (receOrderConListBeanList != null && receOrderConListBeanList.size() > 0) {
                                for (int i = 0; i < receOrderConListBeanList.size(); i++) {
                                    ReceivingAddresNewBean bean = receOrderConListBeanList.get(i);
                                    if (bean != null && bean.getIsDefault() == 1) {
                                        receivingAddresNewBean = bean;
                                        break;
                                    }
                                }
                            }
                        }
                        // Reached only for an OK status with a non-empty message. The add-address
                        // row and the chosen-address row are toggled so that exactly one is
                        // visible.
                        if (receivingAddresNewBean == null) {
                            llChooseHuhao.setVisibility(View.VISIBLE);
                            llChoose.setVisibility(View.GONE);
                        } else {
                            // ----绑定数据--
                            String cName = receivingAddresNewBean.getContactName();
                            String cellPhone = receivingAddresNewBean.getContactCellPhone();
                            // Like the picker path, the name line is written only when both the
                            // name and the phone are present.
                            if (!StringUtils.isAllBlank(cName) && !StringUtils.isEmpty(cellPhone)) {
                                tvName.setText(cName + "  " + cellPhone);
                            }
                            String addr = receivingAddresNewBean.getContactAddress();
                            if (!StringUtils.isEmpty(addr)) {
                                tvAddr.setText(addr);
                            } else {
                                tvAddr.setText("");
                            }
                            llChoose.setVisibility(View.VISIBLE);
                            llChooseHuhao.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // On failure the current address and rows stay unchanged, and a poor-network
                // dialog is shown.
                MessageDialog.show(ConvenienceRepairActivity.this, "", "\n" + getResources().getString(R.string.poor_network));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(ConvenienceRepairActivity.this, "\u52a0\u8f7d\u4e2d");
            }
        });
    }

}
