package com.seldenix.space.zh3721.propertycollage.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * @description: 依赖于Edittext 来限制输入的值
 */
public class InputFilterMinMax implements InputFilter {

    private int min, max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Integer.parseInt throws NumberFormatException here for non-numeric or out-of-int-range
     * strings.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // New text replaces the edited range of the current text before parsing. For example, dest "5" plus
            // typed "0" is checked as 50.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }
        // Returning "" rejects the edit. This includes text that does not parse, such as a lone
        // "-".
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Bounds may be passed in either order. For example, (10, 1) accepts 1 through 10.
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
