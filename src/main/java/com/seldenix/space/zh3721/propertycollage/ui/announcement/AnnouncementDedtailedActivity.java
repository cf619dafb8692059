/*
 * Shows one community notice and records it as read. onCreate takes the notice id from the launch
 * extras and then starts two requests, getNoticeDetail and saveNoticeRead, which run side by side
 * and do not wait on each other. Both send the same signed parameter map from noticeParams, so
 * they always name the same notice, store and user. Only the detail request changes the screen: it
 * shows a wait dialog and then either fills the title, date and HTML body or shows a dialog with
 * the server message or a network error.
 */
package com.seldenix.space.zh3721.propertycollage.ui.announcement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.WaitDialog;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.bean.ApiBean;
import com.seldenix.space.zh3721.propertycollage.bean.announcement.AnnouncementBean;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.net.callback.StringCallback;
import com.seldenix.space.zh3721.propertycollage.net.model.Response;
import com.seldenix.space.zh3721.propertycollage.net.request.base.Request;
import com.seldenix.space.zh3721.propertycollage.utils.ApiSign;
import com.seldenix.space.zh3721.propertycollage.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 公告详情 for the extra "communityNoticeId": loads the notice, shows title, date and content
 * (HTML allowed) and marks it read on the server.
 */
public class AnnouncementDedtailedActivity extends NormalActivity {

    /**
     * Stays "" when the extra is missing, and the requests are then still sent with an empty id.
     */
    private String communityNoticeId = "";
    private TextView tvNoticeTitle;
    private TextView tvNoticeDate;
    private WebView wvNoticeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement_detailed);
        setTitle(true, false, "公告详情");
        AppManager.getAppManager().addActivity(this);
        tvNoticeTitle = findViewById(R.id.tv_notice_title);
        tvNoticeDate = findViewById(R.id.tv_notice_date);
        wvNoticeContent = findViewById(R.id.wv_notice_content);
        // The id must be read before the two requests below, because noticeParams reads this field
        // each time it builds a map.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("communityNoticeId")) {
            communityNoticeId = bundle.getString("communityNoticeId");
        }
        // Both calls run without waiting for each other. The read mark is sent even if the detail
        // request fails or is still loading.
        getNoticeDetail();
        saveNoticeRead();
    }

    /** communityNoticeId, storeId and userCode, signed. */
    private Map<String, Object> noticeParams() {
        // A new map is built on each call, so each request gets its own sign.
        Map<String, Object> map = new HashMap<>();
        map.put("communityNoticeId", communityNoticeId);
        map.put("storeId", getStoreId());
        map.put("userCode", getUserCode(getClass().getName(), "noticeParams()"));
        // The sign is computed while the map holds only the three fields above. It is added last,
        // so it is never part of its own input.
        map.put("sign", ApiSign.getSignObject(map, "YOUR_SIGN_SALT"));
        return map;
    }

    private void getNoticeDetail() {
        String url = new UrlUtils().apiCommunityNoticeDetail;
        // The request body comes from the signed map, and the request is tagged with its URL.
        OkGo.<String>post(url).tag(url).upRequestBody(mapToBody(noticeParams())).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                WaitDialog.show(AnnouncementDedtailedActivity.this, "加载中");
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The wait dialog is closed before the body is parsed, so it does not stay open on
                // the error path either.
                WaitDialog.dismiss();
                ApiBean apiBean = JSON.parseObject(response.body(), ApiBean.class);
                // The envelope's message has two uses. With status "OK" and a non-empty message it
                // holds the notice as a second JSON string. Otherwise it is the text to show.
                if ("OK".equals(apiBean.getStatus()) && !StringUtils.isEmpty(apiBean.getMessage())) {
                    AnnouncementBean bean = JSON.parseObject(apiBean.getMessage(), AnnouncementBean.class);
                    tvNoticeTitle.setText(bean.getNoticeTitle());
                    tvNoticeDate.setText(bean.getCreateDate());
                    // A null body becomes "", so the WebView shows an empty page rather than
                    // receiving null.
                    String content = bean.getNoticeContent() == null ? "" : bean.getNoticeContent();
                    // With no base URL, relative links in the HTML have nothing to resolve
                    // against. The content is treated as UTF-8 HTML.
                    wvNoticeContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                } else {
                    // The leading "\n" puts the text on its own line under the empty dialog title.
                    MessageDialog.show(AnnouncementDedtailedActivity.this, "", "\n" + apiBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                WaitDialog.dismiss();
                // Any transport failure shows the app's generic poor-network text, not a server
                // message.
                MessageDialog.show(AnnouncementDedtailedActivity.this, "", "\n" + getString(R.string.poor_network));
            }
        });
    }

    /** Marks the notice read; the answer only matters to the list, which marked it already. */
    private void saveNoticeRead() {
        String url = new UrlUtils().apiCommunitySaveCommunityNoticeRead;
        // Both callbacks are empty, so neither success nor failure shows anything here.
        OkGo.<String>post(url).tag(url).upRequestBody(mapToBody(noticeParams())).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through AppManager.finishActivity instead of the default handling.
        // Returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the screen the same way as the back key.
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
