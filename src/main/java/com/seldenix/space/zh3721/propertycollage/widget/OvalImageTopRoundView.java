/*
 * Rounds only the top two corners, 5 dp each, through the parent's clipping; setRids can give any
 * four corners, in dp, clockwise from top-left.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 上方两角为圆角的图片（默认5dp），setRids 可改为任意四角。
 */
public class OvalImageTopRoundView extends OvalImageView {

    public OvalImageTopRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCorners(5, 5, 0, 0);
    }

    /**
     * 圆角半径（dp），顺时针：上左、上右、下右、下左
     */
    public void setRids(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        setCorners(leftTop, rightTop, rightBottom, leftBottom);
    }
}
