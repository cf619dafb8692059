/*
 * Clips the image to a rounded rectangle whose four corner radii are given in dp, turned into
 * pixels when set and reused on every draw.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

/**
 * 圆角图片：按 上左、上右、下右、下左 四个 dp 半径裁剪，默认四角都是5。
 */
public class OvalImageView extends AppCompatImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Eight floats, an x and a y radius per corner in top-left, top-right, bottom-right,
     * bottom-left order, as Path.addRoundRect reads them; equal pairs make circular corners.
     */
    private final float[] radii = new float[8];

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCorners(5, 5, 5, 5);
    }

    protected void setCorners(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        int[] dp = {leftTop, rightTop, rightBottom, leftBottom};
        for (int i = 0; i < 4; i++) {
            radii[2 * i] = radii[2 * i + 1] = TDevice.dipToPx(getResources(), dp[i]);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip comes before super.onDraw so the image itself is cut to the path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
