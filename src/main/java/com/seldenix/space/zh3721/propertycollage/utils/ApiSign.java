package com.seldenix.space.zh3721.propertycollage.utils;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signature of the classic API: MD5 (upper-case hex) of "k1=v1&k2=v2&...&key=KEY" with the keys
 * in ascending order. Null values are left out, as JSON.toJSONString leaves them out of the body.
 * Callers compute it before "sign" itself is put in the map.
 */
public class ApiSign {

    public static String getSign(Map<String, ?> params, String key) {
        return md5(joinSorted(params) + "key=" + key);
    }

    /** For maps with object values: a value that is not text or a number is signed as its JSON. */
    public static String getSignObject(Map<String, ?> params, String key) {
        return getSign(params, key);
    }

    /** "k1=v1&k2=v2&" over the non-null entries, keys ascending. */
    static String joinSorted(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            Object value = entry.getValue();
            if (value == null) continue;
            String text = value instanceof CharSequence || value instanceof Number || value instanceof Boolean
                    ? String.valueOf(value) : JSON.toJSONString(value);
            sb.append(entry.getKey()).append('=').append(text).append('&');
        }
        return sb.toString();
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
