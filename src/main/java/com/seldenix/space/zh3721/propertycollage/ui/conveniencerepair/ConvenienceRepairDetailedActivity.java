/*
 * Shows the details of one repair request. onCreate reads an id from the launching intent, wires
 * an image grid to a shared URL list and, if the id is non-empty, posts a signed request for that
 * record. The success callback parses a JSON envelope, fills the name and phone, time, address,
 * repair type and note labels, and appends each non-empty image URL to the list before refreshing
 * the grid. A wait dialog is shown when the request starts and dismissed on success or error, and
 * a non-OK status or an empty payload is reported in a message dialog.
 */
package com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.convenienrepair.ConvenienceRepairDetailedShowPicAdapter;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.repaired.RepiaredDetailedBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 一键报修 详情
 */

public class ConvenienceRepairDetailedActivity extends NormalActivity {
    /**
     * Backing list for the picture adapter; the adapter is given this same instance, so URLs added
     * here appear after notifyDataSetChanged without replacing the adapter.
     */
    private List<String> picList = new ArrayList<>();
    private ConvenienceRepairDetailedShowPicAdapter convenienceRepairDetailedShowPicAdapter;
    @BindView(R.id.tv_name)
    TextView tvName;//姓名 电话
    @BindView(R.id.tv_default)
    ImageView tvDefault;
    @BindView(R.id.tv_item_receiving_address_addr)
    TextView tvItemReceivingAddressAddr;//地址
    @BindView(R.id.ll_lv_left)
    LinearLayout llLvLeft;
    @BindView(R.id.tv_type)
    TextView tvType;//维修类型
    @BindView(R.id.tv_reason)
    TextView tvReason;//备注
    @BindView(R.id.gvfsv)
    GridViewForScrollView gvfsv;
    @BindView(R.id.tv_time)
    TextView tvTime;//报修时间
    @BindView(R.id.ll_convenience_repair_root)
    LinearLayout llConvenienceRepairRoot;
    /**
     * Record id taken from the intent extras; it stays empty when the extra is absent, and then no
     * request is sent.
     */
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, since binding looks up the
        // annotated view IDs in it.
        setContentView(R.layout.activity_convenience_repair_detailed);
        ButterKnife.bind(this);
        setTitle(true,false,"报修详情");
        // A null extras bundle or a bundle without the id key leaves id empty; getString returns
        // null if the key holds a non-string value, which StringUtils.isEmpty below also treats as
        // empty.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            if (mBundle.containsKey("id")) {
                id = mBundle.getString("id");
            }
        }
        // The adapter is attached before any data arrives, so the grid starts empty and is filled
        // later by the request callback.
        convenienceRepairDetailedShowPicAdapter = new ConvenienceRepairDetailedShowPicAdapter(ConvenienceRepairDetailedActivity.this, picList);
        gvfsv.setAdapter(convenienceRepairDetailedShowPicAdapter);
        if (!StringUtils.isEmpty(id)) {
            getRepairDetailed();
        }
    }

    @Override
    public void backFinish() {
        // Back simply closes the screen; the other base-class hooks below do nothing on this
        // screen.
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
     * Sends the detail request and renders the response into the bound views; it relies on bind
     * having run and on id holding the record to fetch.
     */
    public void getRepairDetailed() {
        Map<String, Object> parmsMap = new HashMap<>();
        parmsMap.put("id", id);
        // The sign is computed while the map still holds only id, because put runs after
        // getSignObject returns, so the sign value is not part of its own input.
        parmsMap.put("sign", ApiSign.getSignObject(parmsMap, "YOUR_SIGN_KEY"));
        String url = new UrlUtils().apiCusHousingRepairGetDetails;
        // The parameter map, including sign, is turned into the request body by mapToBody, and the
        // request is tagged with its URL.
        PostRequest<String> request = OkGo.post(url).upRequestBody(mapToBody(parmsMap)).tag(url);
        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                // The body is a wrapper whose status tells whether the call worked and whose
                // message carries either the record JSON or an error text.
                ApiBean client = JSON.parseObject(response.body(), ApiBean.class);
                if (client.getStatus().equals("OK")) {
                    if (!StringUtils.isEmpty(client.getMessage())) {
                        // On OK the message is itself a JSON string and is parsed a second time
                        // into the detail bean; a null result leaves every label unchanged.
                        RepiaredDetailedBean repiaredDetailedBean = JSONObject.parseObject(client.getMessage(), new TypeReference<RepiaredDetailedBean>() {
                        });
                        if (repiaredDetailedBean != null) {
                            String name = repiaredDetailedBean.getUserName();
                            if (StringUtils.isEmpty(name)) {
                                name = "";
                            }
                            //手机号码
                            String phone = repiaredDetailedBean.getContactCellPhone() == null ? "" : "" + repiaredDetailedBean.getContactCellPhone();
                            if (StringUtils.isEmpty(phone)) {
                                phone = "";
                            }
                            // Name and phone share one label, separated by two spaces; a missing
                            // part leaves just the other, so a name X with a null phone gives "X
                            // ".
                            tvName.setText(name + "  " + phone);

                            String createDate = repiaredDetailedBean.getCreateDate();
                            if (!StringUtils.isEmpty(createDate)) {
                                tvTime.setText(createDate);
                            } else {
                                tvTime.setText("");
                            }

                            String address = repiaredDetailedBean.getContactAddress();
                            if (!StringUtils.isEmpty(address)) {
                                tvItemReceivingAddressAddr.setText(address);
                            } else {
                                tvItemReceivingAddressAddr.setText("");
                            }

                            String typeName = repiaredDetailedBean.getTypeName();
                            if (!StringUtils.isEmpty(typeName)) {
                                // The type label keeps its prefix even when the type is empty, so
                                // the caption is shown in both cases.
                                tvType.setText("维修类型：" + typeName);
                            } else {
                                tvType.setText("维修类型：");
                            }

                            String note = repiaredDetailedBean.getNote();
                            if (!StringUtils.isEmpty(note)) {
                                tvReason.setText(note);
                            } else {
                                tvReason.setText("");
                            }

                            List<RepiaredDetailedBean.ImgListBean> imgList = repiaredDetailedBean.getImgList();
                            // Null entries and empty URLs are skipped; for three images where one
                            // URL is empty, two URLs are added and the grid shows two cells.
                            if (imgList != null && imgList.size() > 0) {
                                for (int i = 0; i < imgList.size(); i++) {
                                    RepiaredDetailedBean.ImgListBean imgListBean = imgList.get(i);
                                    if (imgListBean != null) {
                                        String imgUrl = imgListBean.getImgUrl();
                                        if (!StringUtils.isEmpty(imgUrl)) {
                                            picList.add(imgUrl);
                                        }
                                    }
                                }
                                // The grid is refreshed only when at least one URL has been
                                // collected, so a response with only empty URLs leaves the grid as
                                // it was.
                                if (picList != null && picList.size() > 0) {
                                    convenienceRepairDetailedShowPicAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    } else {
                        // An OK status with an empty message means the server returned no record,
                        // which is reported as an interface error.
                        MessageDialog.show(ConvenienceRepairDetailedActivity.this, "", "\n接口异常，返回空信息，请联系相关人员!");
                    }
                } else {
                    // For a non-OK status the message field holds the error text and is shown as
                    // it is.
                    MessageDialog.show(ConvenienceRepairDetailedActivity.this, "", "\n" + client.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Errors only close the wait dialog here; nothing is shown to the user beyond
                // whatever the base callback does.
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Shown before the request is sent and closed in onSuccess or onError, so each
                // start is paired with a dismiss.
                WaitDialog.show(ConvenienceRepairDetailedActivity.this, "请求中");
            }
        });
    }
}
