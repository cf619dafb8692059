package com.seldenix.space.zh3721.propertycollage.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Money input: digits and one decimal point, at most two decimals. A point typed first becomes
 * "0.".
 */
public class EditMoneyInputFilter implements InputFilter {
    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (result.equals(".")) {
            // Deleting the digit before a lone point leaves "0.".
            return end > start ? "0." : "0";
        }
        if (!result.matches("\\d*(\\.\\d{0," + DECIMAL_DIGITS + "})?")) {
            return "";
        }
        return null;
    }
}
