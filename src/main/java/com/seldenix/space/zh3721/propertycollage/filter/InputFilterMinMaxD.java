/*
 * Android input filter that rejects any edit that would leave a text field's number outside a
 * double range.
 */
package com.seldenix.space.zh3721.propertycollage.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMaxD implements InputFilter {
    private double min;
    private double max;

    public InputFilterMinMaxD(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Checks the text as it would read after the edit. "1." followed by "5" is checked as
            // 1.5.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            // Text that does not parse, such as "-" or "." alone, throws and falls through to
            // rejection.
            double input = Double.parseDouble(result);
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) {
        }

        // Returning "" drops only the inserted characters. For a deletion the source is already
        // empty, so the deletion still goes through.
        return "";
    }

    /**
     * The bounds may come in either order: with min 10 and max 0, values from 0 to 10 inclusive
     * are still accepted.
     */
    private boolean isInRange(double a, double b, double c) {
        return b > a ? c >= a && c <= b : c >= b && c <= a;
    }
}
