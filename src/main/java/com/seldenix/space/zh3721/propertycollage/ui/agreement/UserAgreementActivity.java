/*
 * Picks a url from the intent extras, loads it in a WebView built in code, and lets Back step
 * through the page history before leaving. The activity registers with AppManager on create and
 * calls its finishActivity on destroy and in backFinish.
 */
package com.seldenix.space.zh3721.propertycollage.ui.agreement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows a web page: the extras "userUrl" (the address) and "title". Without userUrl it opens the
 * privacy policy for a 隐私政策 title, else the service agreement.
 */
public class UserAgreementActivity extends NormalActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_user_agreement);
        setTitle(true, false, "用户协议");
        AppManager.getAppManager().addActivity(this);
        String url = "https://www.portal.example/wyppServiceAgreement.html";
        Bundle bundle = getIntent().getExtras();
        // StringUtils.contains returns false for a null title, so with no title the default
        // agreement page stays.
        if (bundle != null && StringUtils.contains(bundle.getString("title"), "隐私政策")) {
            url = "https://www.portal.example/wyppPrivacyPolicy.html";
        }
        // Checked after the title, so a non-empty userUrl overrides both fixed pages.
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("userUrl"))) {
            url = bundle.getString("userUrl");
        }
        // A non-empty title replaces the default 用户协议 heading; otherwise that heading stays.
        if (bundle != null && !StringUtils.isEmpty(bundle.getString("title"))) {
            getTvTitle().setText(bundle.getString("title"));
        }
        // Built in code and added to ll_view with MATCH_PARENT both ways, so the layout only needs
        // the container.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        LinearLayout llView = findViewById(R.id.ll_view);
        llView.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; the WebView must not be used after destroy.
        webView.destroy();
        AppManager.getAppManager().finishActivity(this);
    }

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
