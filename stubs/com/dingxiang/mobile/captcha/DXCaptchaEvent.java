// Stands in for the Dingxiang captcha SDK's DXCaptchaEvent (not served by any registry); captcha is a plain stand-in.
package com.dingxiang.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS
}
