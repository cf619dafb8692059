package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.res.Resources;

import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;

import java.util.regex.Pattern;

public class CommonUtils {
    // Mainland mobile number: 11 digits starting with 13-19.
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6-16 characters of digits and letters, with at least one of each.
    private static final Pattern PASSWORD = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

    public static Resources getResources() {
        return PropertyCollageApp.getContext().getResources();
    }

    public static boolean validatePhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean validatePhonePass(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
