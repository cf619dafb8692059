// Stands in for the Dingxiang captcha SDK's DXCaptchaListener (not served by any registry).
package com.dingxiang.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> params);
}
