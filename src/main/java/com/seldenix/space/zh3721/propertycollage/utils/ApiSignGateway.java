package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.Context;

import java.util.Map;

/**
 * Signature of the gateway API, over the common parameters plus "data". mode 1 is anonymous
 * (token ""); mode 2 is a signed-in call and also covers the access token.
 */
public class ApiSignGateway {
    private static final String GATEWAY_KEY = "GATEWAY_SIGN_KEY_PLACEHOLDER";

    public static String getSignAll(Map<String, ?> params, Context context, int mode, String token) {
        String text = ApiSign.joinSorted(params);
        if (mode == 2) {
            text += "token=" + token + "&";
        }
        return ApiSign.md5(text + "key=" + GATEWAY_KEY);
    }
}
