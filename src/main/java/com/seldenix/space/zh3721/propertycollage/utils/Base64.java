package com.seldenix.space.zh3721.propertycollage.utils;

/** Base64 text for the bytes AppData stores in preferences (no line breaks). */
public class Base64 {

    public static StringBuffer encode(byte[] data) {
        return new StringBuffer(android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP));
    }

    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
    }
}
