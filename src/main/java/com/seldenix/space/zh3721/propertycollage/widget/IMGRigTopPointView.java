/*
 * An image view that paints a message indicator at its top-right corner, over the image. The three
 * setters store state and invalidate. onDraw paints nothing unless haveMesage is true and
 * messageNum is above 0. Mode 1 paints a dot; any other mode paints the count in white on a red
 * pill.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

/**
 * 右上角带消息提示的图标。提示模式：1 红点；2 数字、3 文字，都画在红色圆角底上，超过99为“99+”。
 * Nothing is drawn while there is no message or the count is 0.
 */
public class IMGRigTopPointView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int pointMode = 1;
    private int messageNum = 0;
    private boolean haveMesage = false;

    public IMGRigTopPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TDevice.spToPx(getResources(), 10));
    }

    public void setPointMode(int pointMode) {
        this.pointMode = pointMode;
        invalidate();
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
        invalidate();
    }

    public void setHaveMesage(boolean haveMesage) {
        this.haveMesage = haveMesage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!haveMesage || messageNum <= 0) {
            return;
        }
        int w = getWidth();
        // The colour is set back to red on each pass because the text step leaves the paint white.
        paint.setColor(Color.parseColor("#E61817"));
        if (pointMode == 1) {
            float r = TDevice.dipToPx(getResources(), 4);
            // A 4 dp dot whose centre sits r in from the top and right, so the dot touches both
            // edges.
            canvas.drawCircle(w - r, r, r, paint);
            return;
        }
        String text = messageNum > 99 ? "99+" : messageNum + "";
        float h = TDevice.dipToPx(getResources(), 16);
        float textWidth = paint.measureText(text) + TDevice.dipToPx(getResources(), 8);
        // The pill is 16 dp high and at least as wide as it is high. A single digit gives a
        // circle, while "99+" (any count over 99) widens it leftward from the right edge.
        rect.set(w - Math.max(h, textWidth), 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Subtracting half of ascent plus descent centres the glyphs vertically in the pill.
        canvas.drawText(text, rect.centerX(), h / 2 - (fm.ascent + fm.descent) / 2, paint);
    }
}
