package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

/**
 * 标签圆角视图
 * 顺时针上左 上右 下右  下左
 */

public class LabelRoundViewRight extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Corner radii go through TDevice.dipToPx before drawing. By default only the top-right corner
     * is rounded, by 5.
     */
    private int topLeft = 0;
    private int topRight = 5;
    private int bottomRight = 0;
    private int bottomLeft = 0;

    public LabelRoundViewRight(Context context) {
        super(context);
    }

    public LabelRoundViewRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelRoundViewRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        // The path takes x,y radius pairs per corner, clockwise from top-left, with circular
        // corners.
        float[] radii = {TDevice.dipToPx(getResources(), topLeft), TDevice.dipToPx(getResources(), topLeft), TDevice.dipToPx(getResources(), topRight), TDevice.dipToPx(getResources(), topRight), TDevice.dipToPx(getResources(), bottomRight), TDevice.dipToPx(getResources(), bottomRight), TDevice.dipToPx(getResources(), bottomLeft), TDevice.dipToPx(getResources(), bottomLeft)}; // 上左 上右 下右 下左
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        // Clipping before super.onDraw rounds the drawn image. The path is rebuilt on each draw,
        // so it follows the current size.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * Sets the four corner radii, in dp.
     *
     * @param topLeft     top-left radius
     * @param topRight    top-right radius
     * @param bottomRight bottom-right radius
     * @param bottomLeft  bottom-left radius
     */
    public void setRids(int topLeft, int topRight, int bottomRight, int bottomLeft) {

        // The four radii are stored clockwise from the top-left corner. invalidate() redraws with
        // them.
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
        invalidate();

    }
}
