package com.seldenix.space.zh3721.propertycollage.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class TDevice {
    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param resources resources
     * @param spValue   sp值
     * @return px值
     */
    public static float spToPx(Resources resources, float spValue) {
        // Scales by the display's font scaling as well as density, so text follows the user's
        // font-size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, resources.getDisplayMetrics());
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     *
     * @param resources resources
     * @param dipValue  dip值
     * @return px值
     */
    public static float dipToPx(Resources resources, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, resources.getDisplayMetrics());
    }

    /**
     * 将px值转换为dip值，保证尺寸大小不变
     *
     * @param resources resources
     * @param pxValue   px值
     * @return dip值
     */
    public static float pxTodip(Resources resources, float pxValue) {
        // Inverse of dipToPx: at density 2.0, 48px gives 24dp.
        return pxValue / resources.getDisplayMetrics().density;
    }
}
