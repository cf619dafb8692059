/*
 * Collects a feedback text plus uploaded images and posts them as one signed JSON request. Tapping
 * a grid cell opens a single-image gallery picker. onActivityResult passes the compressed file
 * path to upPicData, which uploads it as a base64 data URI; on an OK status, photoPath stores the
 * server's message as that image's URL. datas is the list shared with the grid adapter, so the
 * grid and the later submit read the same entries. btnSave checks the text and calls
 * commitFeedbackInfo, whose success dialog either closes the screen or clears the form for another
 * entry.
 */
package com.seldenix.space.zh3721.propertycollage.ui.feedback;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.picture.GridViewAddImgesAdpter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.app.GlideEngine;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.PostRequest;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.BitmapUtil;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * onCreate registers the screen with AppManager, and it is closed through AppManager by the back
 * key, backFinish and the success dialog's return button.
 */
public class FeedbackActivity extends NormalActivity {


    /**
     * Each entry holds "path" (the local compressed file) and "url" (the message returned by the
     * upload); commitFeedbackInfo reads only "url". The adapter holds this same list instance, so
     * it must be changed in place rather than replaced, or the grid stops reflecting it.
     */
    private List<Map<String, Object>> datas;
    @BindView(R.id.et_msg)
    EditText etMsg;
    @BindView(R.id.gw)
    GridView gw;
    /**
     * Created in onCreate; every change to datas is followed by notifyDataSetChanged on it so the
     * grid redraws.
     */
    private GridViewAddImgesAdpter gridViewAddImgesAdpter = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_feedback);
        // Must run after setContentView so that etMsg and gw can be found, and before gw is used
        // below.
        ButterKnife.bind(this);
        setTitle(true, false, "意见反馈");
        AppManager.getAppManager().addActivity(this);

        // Created before the adapter because the adapter is handed this list.
        datas = new ArrayList<Map<String, Object>>();
        this.getTvTitleLeft().setVisibility(View.INVISIBLE);
        // Only the right title button is shown; the left one is hidden even though it is given the
        // same label.
        this.getTvtitleRight().setVisibility(View.VISIBLE);
        this.getTvTitleLeft().setText("提交");
        this.getTvtitleRight().setText("提交");
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        // Caps the grid at 7 images, while the picker returns at most one image per tap.
        gridViewAddImgesAdpter.setMaxImages(7);
        gw.setAdapter(gridViewAddImgesAdpter);
        // The click position is never read, so tapping any cell, including an existing image,
        // opens the picker for a new image rather than acting on that cell.
        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Request code PictureConfig.CHOOSE_REQUEST must match the check in onActivityResult,
                // which reads only getCompressPath, so compress(true) and that read must change together.
                PictureSelector.create(FeedbackActivity.this)
                .openGallery (PictureMimeType.ofImage ())                              // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频 .ofVideo() 、音频.ofAudio()
                .loadImageEngine ( GlideEngine.createGlideEngine ())                   // 外部传入图片加载引擎，必传项
                .theme (R.style.picture_default_style)                              // 主题美化.theme (R.style.picture_default_style)
                .isWeChatStyle (false)
                .isUseCustomCamera (false)                                            //自定义拍照
                .isPageStrategy (true)                                                 //分页模式
                .isWithVideoImage (true)                                               //支持图片+视频
                .isMaxSelectEnabledMask (true)
                .maxSelectNum (1)                                                    // 最大图片选择数量
                .minSelectNum (1)                                                     //最小选择数量
                .imageSpanCount (4)                                                     //每行显示个数
                .isReturnEmpty (true)                                                  //未选择数据时点击按钮是否可以返回
                .setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 设置屏幕旋转方向
                .isOriginalImageControl (false)                                       // 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图
                .selectionMode (PictureConfig.SINGLE)                                    //单选
                .previewImage (true)                                                  // 是否可预览图片
                .isCamera (true)                                                 // 是否显示拍照按钮
                .isZoomAnim (true)                                                    //图片列表点击放大效果 默认true
                .enableCrop (false)                                                    // 是否裁剪
                .compress (true)                                                      // 是否压缩
                .synOrAsy (true)                                                      //同步true或异步false 压缩 默认同步
                .withAspectRatio (16, 9)   // 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .freeStyleCropEnabled (false)                                          // 裁剪框是否可拖拽
                .showCropFrame (false)                                                 // 是否显示裁剪矩形边框 圆形裁剪时建议设为false     是否显示裁剪框
                .showCropGrid (false)                                                  // 是否显示裁剪矩形网格 圆形裁剪时建议设为false     是否显示裁剪网格
                .openClickSound (true)                                                 // 是否开启点击声音
                .cutOutQuality (90)                                                     // 裁剪输出质量 默认100
                .minimumCompressSize (100)                                              //小于100kb的图片不压缩
                .forResult (PictureConfig.CHOOSE_REQUEST);
            }


        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen through AppManager and then still passes the event on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void btnSave() {


        // Trimmed, so input made only of whitespace counts as empty and shows the toast instead of
        // submitting.
        String etMsgValue = etMsg.getText().toString().trim();
        if (StringUtils.isEmpty(etMsgValue)) {
            Toasty.normal(this, "请输入你的宝贵意见或者建议！").show();
            return;
        }

        commitFeedbackInfo(etMsgValue);

    }

    private void commitFeedbackInfo(String etMsgValue) {

        Map<String, Object> map = new HashMap<>();
        map.put("userCode", getUserCode(getClass().getName(), "commitFeedbackInfo()"));
        map.put("storeId", getStoreId());
        map.put("storeName", getStoreName());
        // customerName is always sent as an empty string.
        map.put("customerName", "");
        map.put("content", etMsgValue);
        StringBuilder sb = new StringBuilder();
        // Joins the non-empty "url" values with commas in list order and skips empty ones; for
        // example, urls "a", "" and "b" give "a,b".
        if (datas != null && datas.size() > 0) {
            for (int m = 0; m < datas.size(); m++) {
                Map<String, Object> map1 = datas.get(m);
                String path = (String) map1.get("url");
                if (StringUtils.isEmpty(path)) {

                } else {
                    if (sb.length() == 0) {
                        sb.append(path);
                    } else {
                        sb.append("," + path);
                    }
                }
            }
        }
        // imageUrl is sent only when at least one URL exists. Its value is a string wrapped in
        // brackets with no quotes, e.g. "[a,b]", not a JSON array.
        if (StringUtils.isEmpty(sb + "")) {
        } else {
            map.put("imageUrl", "[" + sb + "]");
        }
        // The sign is computed over the map after every other field has been put, and is then
        // added to the map itself. A field put after this line would not be covered by the sign.
        map.put("sign", ApiSign.getSignObject(map, "SIGN_KEY_PLACEHOLDER"));
        // The same map is serialized into the JSON body and also set as paramsObject below.
        String str = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), str);
        UrlUtils utils = new UrlUtils();

        PostRequest<String> request = OkGo.post(utils.api_customerHousing_opinion);
        request.tag(utils.api_customerHousing_opinion);
        request.paramsObject(map);
        request.upRequestBody(body);

        // onStart shows the wait dialog, and both onSuccess and onError dismiss it.
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                String status = apiBean.getStatus();
                String message = apiBean.getMessage();
                // "OK" offers return or continue, and "ERROR" shows the server message. Any other
                // status only dismisses the wait dialog and shows nothing.
                if (status.equals("OK")) {
                    SelectDialog.show(FeedbackActivity.this, "", "\n意见提交成功", "返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity(FeedbackActivity.this);
                        }
                    },"继续添加",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Continue empties the text and clears datas in place, then notifies
                            // the adapter so the grid empties; earlier uploaded images are no
                            // longer sent with the next submit.
                            etMsg.setText("");
                            datas.clear();
                            gridViewAddImgesAdpter.notifyDataSetChanged();
                        }
                    });
                } else if (status.equals("ERROR")) {
                    MessageDialog.show(FeedbackActivity.this, "", message + "");
                } else {

                }




            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // Any request failure shows one fixed network message rather than a server
                // message.
                MessageDialog.show(FeedbackActivity.this, "", "网络不佳！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(FeedbackActivity.this, "意见提交中");
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {

                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                if (selectList != null && selectList.size() > 0) {
                    // Only the first item is read, matching maxSelectNum(1). The compressed path
                    // is used, and an empty one shows a warning toast without uploading.
                    String originalPath = selectList.get(0).getCompressPath();
                    if (StringUtils.isEmpty(originalPath)) {
                        Toasty.warning(this, "图片路径为空了").show();
                    } else {
                        upPicData(originalPath);
                    }
                }
            }
        }
    }

    private void upPicData(String photoPath) {
        Map<String, Object> map = new HashMap<>();
        // Decodes the whole file into a Bitmap, encodes it as base64 and always prefixes a JPEG
        // data-URI header, whatever the picked file's type.
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        String base64 = "data:image/jpeg;base64,";
        String base64Imgs = base64 + BitmapUtil.bitmapToBase64(bitmap);
        map.put("base64Imgs", base64Imgs);
        // Signed with getSign over a map that holds only base64Imgs, whereas the submit uses
        // getSignObject.
        map.put("sign", ApiSign.getSign(map, "SIGN_KEY_PLACEHOLDER"));
        String json = JSON.toJSONString(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        UrlUtils utils = new UrlUtils();
        PostRequest<String> request = OkGo.post(utils.api_sopHousingOrder_uploadImg);
        request.tag(utils.api_sopHousingOrder_uploadImg);
        // The JSON body, the form params and the multipart flag are all set on the same request.
        request.upRequestBody(body);
        request.params(map);
        request.isMultipart(true);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                String status = apiBean.getStatus();
                String message = apiBean.getMessage();
                // On OK, the response's message field is taken as the uploaded image URL and
                // stored through photoPath. Otherwise the message is shown and the image is not
                // added.
                if (status.equals("OK")) {
                    photoPath(photoPath, message);
                } else {

                    MessageDialog.show(FeedbackActivity.this, "", "\n" + message);
                }


            }

            @Override
            public void onError(Response<String> response) {
                // A failed upload only dismisses the wait dialog; nothing is added, so the image
                // has to be picked again.
                WaitDialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(FeedbackActivity.this, "上传中...");
            }
        });



    }

    /**
     * Entries are appended in the order their uploads finish, which is also the order their URLs
     * appear in imageUrl.
     */
    public void photoPath(String photoPath, String message) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("path", photoPath);

        map.put("url", message);
        datas.add(map);
        gridViewAddImgesAdpter.notifyDataSetChanged();

    }

    /**
     * Base-class hook left without any action on this screen.
     */
    @Override
    public void backFinishMenu() {

    }

    /**
     * Base-class cancel hook, also left without any action.
     */
    @Override
    public void btnCancle() {
    }


}
