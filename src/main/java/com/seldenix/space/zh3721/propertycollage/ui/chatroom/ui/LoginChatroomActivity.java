/*
 * Opens the customer-service screen. It takes the title and visitor bundle from the launch intent,
 * signs in to ChatClient with the visitor's user code, and replaces the status text with a
 * connected or unavailable message when the callback answers.
 */
package com.seldenix.space.zh3721.propertycollage.ui.chatroom.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.seldenix.space.chat.util.IntentBuilder;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.DemoMessageHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * The customer-service entry built by IntentBuilder: signs the visitor in to the chat service and
 * says whether the service is connected or cannot be reached.
 */
public class LoginChatroomActivity extends NormalActivity {

    private TextView tvChatStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_chatroom);
        AppManager.getAppManager().addActivity(this);
        String titleName = getIntent().getStringExtra(IntentBuilder.EXTRA_TITLE_NAME);
        // An empty or missing title extra falls back to the default title.
        setTitle(true, false, StringUtils.isEmpty(titleName) ? "联系客服" : titleName);
        tvChatStatus = findViewById(R.id.tv_chat_status);
        tvChatStatus.setText("正在连接客服…");
        Bundle visitorInfo = getIntent().getBundleExtra(IntentBuilder.EXTRA_VISITOR_INFO);
        // A missing visitor bundle or user code gives "", and the login is still attempted with
        // that value.
        String userCode = visitorInfo == null ? "" : visitorInfo.getString(DemoMessageHelper.KEY_USER_CODE, "");
        // The visitor signs in with the user code as account.
        ChatClient.getInstance().login(userCode, userCode, new Callback() {
            @Override
            public void onSuccess() {
                showStatus("客服已连接，请稍候，客服将尽快为您服务。");
            }

            @Override
            public void onError(int code, String error) {
                showStatus("客服暂时无法连接，请稍后再试。");
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /** The SDK may answer on its own thread. */
    private void showStatus(final String text) {
        // The Runnable is needed because the callback thread may not be the UI thread, and views
        // may only be touched there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvChatStatus.setText(text);
            }
        });
    }

    /**
     * Ends the screen through AppManager.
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
