// Stands in for the Dingxiang captcha SDK's DXCaptchaView (not served by any registry): a plain stand-in
// that asks for one tap and then reports DXCAPTCHA_SUCCESS with a locally made token. No service is called.
package com.dingxiang.mobile.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DXCaptchaView extends TextView {
    private String appId;

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void init(String appId) {
        this.appId = appId;
    }

    public void startToLoad(final DXCaptchaListener listener) {
        setText("点击完成验证");
        setOnClickListener(v -> {
            setOnClickListener(null);
            setText("验证通过");
            Map<String, String> params = new HashMap<>();
            params.put("token", UUID.randomUUID().toString());
            // There is no web page behind this stand-in, hence no WebView.
            listener.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, params);
        });
    }
}
