/*
 * A thin static wrapper over android.util.Log. Every level method checks one global switch before
 * it logs, and each single-argument overload fills in a shared default tag. Calling debug(...)
 * rewrites both the tag and the switch for all later calls, so it should run once at startup,
 * before any logging depends on them.
 */
package com.seldenix.space.zh3721.propertycollage.net.utils;

import android.util.Log;

public class OkLogger {
    private static String tag = "OkGo";
    private static boolean isLogEnable = true;    // log总开关，默认开

    public static void debug(boolean isDebug) {
        debug(tag, isDebug);
    }

    /***
     * 全局控制是否显示log
     *
     * @param tag         log前缀
     * @param isLogEnable 是否现实
     */
    public static void debug(String tag, boolean isLogEnable) {
        // Both fields are static, so this changes the tag and the switch for every caller in the
        // app, not just the current one.
        OkLogger.tag = tag;
        OkLogger.isLogEnable = isLogEnable;
    }

    //verbose
    public static void v(String text) {
        v(tag, text);
    }

    public static void v(String tag, String text) {
        if (isLogEnable) Log.v(tag, text);
    }

    //debug
    public static void d(String text) {
        d(tag, text);
    }

    public static void d(String tag, String text) {
        if (isLogEnable) Log.d(tag, text);
    }

    //info
    public static void i(String text) {
        i(tag, text);
    }

    public static void i(String tag, String text) {
        if (isLogEnable) Log.i(tag, text);
    }

    //warn
    public static void w(String text) {
        w(tag, text);
    }

    public static void w(String tag, String text) {
        if (isLogEnable) Log.w(tag, text);
    }

    //error
    public static void e(String text) {
        e(tag, text);
    }

    public static void e(String tag, String text) {
        if (isLogEnable) Log.e(tag, text);
    }

    public static void printStackTrace(Throwable thr) {
        // This prints to standard error through Throwable rather than through Log, and it ignores
        // a null throwable.
        if (isLogEnable && thr != null) thr.printStackTrace();
    }
}
