/*
 * Sets showFirst, so position 0 also gets offset space and a divider before it; the drawable is
 * passed in directly.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.graphics.drawable.Drawable;

/**
 * 分隔线也画在第一项之上；showLastDivider 为 true 时最后一项之下也画。
 */
public class DividerItemDecorationTopBottom extends DividerItemDecoration {

    public DividerItemDecorationTopBottom(Drawable divider, int orientation, boolean showLastDivider) {
        super(divider, orientation, true, showLastDivider);
    }
}
