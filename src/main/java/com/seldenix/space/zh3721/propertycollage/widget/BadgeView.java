/*
 * Shows a red rounded badge over a corner of another view. The constructor wraps the target: a new
 * FrameLayout takes the target's slot and layout params in its parent, the target fills that
 * FrameLayout, and the badge is added on top, hidden. setBadgePosition and setBadgeMargin only
 * store values. Those values take effect at the next show(), which builds the FrameLayout gravity
 * and margins and then makes the badge visible.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

/**
 * 角标：红底白字的数字，盖在目标视图的一角。
 * The target is moved into a FrameLayout that takes its place and layout params in the parent;
 * the badge sits in the same FrameLayout and stays hidden until show().
 */
public class BadgeView extends AppCompatTextView {
    private int badgePosition = 2;
    private int badgeMargin;

    public BadgeView(Context context, View target) {
        super(context);
        badgeMargin = (int) TDevice.dipToPx(getResources(), 5);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#E61817"));
        bg.setCornerRadius(TDevice.dipToPx(getResources(), 10));
        setBackground(bg);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int padding = (int) TDevice.dipToPx(getResources(), 5);
        setPadding(padding, 0, padding, 0);
        setMinWidth((int) TDevice.dipToPx(getResources(), 16));
        setVisibility(View.GONE);

        // The target must already have a ViewGroup parent. Its index and layout params are read
        // before it is removed, so the container lands in the same slot with the same size rules.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        parent.addView(container, index, lp);
        // The target is added first so that the badge, added after it, is drawn on top.
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    /**
     * 1 左上，2 右上，3 左下，4 右下，5 居中
     */
    public void setBadgePosition(int badgePosition) {
        this.badgePosition = badgePosition;
    }

    /**
     * Distance in px from the two edges of the chosen corner.
     */
    public void setBadgeMargin(int badgeMargin) {
        this.badgeMargin = badgeMargin;
    }

    public void show() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int m = badgeMargin;
        // Position 2 and any unknown value fall to the top-right default case. Centre (5) drops
        // the margin, so with the default 5 dp a centred badge has 0 margin, while corner badges
        // sit 5 dp in from both edges of their corner.
        switch (badgePosition) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 4:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                lp.gravity = Gravity.CENTER;
                m = 0;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        lp.setMargins(m, m, m, m);
        setLayoutParams(lp);
        setVisibility(View.VISIBLE);
    }
}
