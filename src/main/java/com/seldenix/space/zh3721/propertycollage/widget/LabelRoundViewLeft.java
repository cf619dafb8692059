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

public class LabelRoundViewLeft extends androidx.appcompat.widget.AppCompatImageView {

    /**
     * Corner radii go through TDevice.dipToPx before drawing. By default only the top-left corner
     * is rounded, by 5.
     */
    private int left = 5;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;

    public LabelRoundViewLeft(Context context) {
        super(context);
    }

    public LabelRoundViewLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelRoundViewLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = getWidth();
        int h = getHeight();
        // The path takes x,y radius pairs per corner, clockwise from top-left. So left, top, right
        // and bottom set the top-left, top-right, bottom-right and bottom-left corners, and equal
        // x and y keep each corner circular.
        float[] rids = new float[]{TDevice.dipToPx(getResources(), left), TDevice.dipToPx(getResources(), left), TDevice.dipToPx(getResources(), top), TDevice.dipToPx(getResources(), top), TDevice.dipToPx(getResources(), right), TDevice.dipToPx(getResources(), right), TDevice.dipToPx(getResources(), bottom), TDevice.dipToPx(getResources(), bottom)}; // 上左 上右 下右 下左
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // Clipping before super.onDraw rounds the drawn image. The path is rebuilt on each draw,
        // so it follows the current size.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * setting rids
     *
     * @param min    min
     * @param middle middle
     * @param center center
     * @param max    max
     */
    public void setRids(int min, int middle, int center, int max) {

        // min, middle, center and max become the top-left, top-right, bottom-right and bottom-left
        // radii. invalidate() redraws with them.
        this.left = min;
        this.top = middle;
        this.right = center;
        this.bottom = max;
        invalidate();

    }
}
