package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AliPayApiTools {

    /** True when an app (Alipay) handles the alipays:// scheme. */
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
