/*
 * Detects WeChat by asking the package manager for its package; a NameNotFoundException means it
 * is not installed.
 */
package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class WebChatUtils {

    /** True when WeChat (com.tencent.mm) is installed. */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
