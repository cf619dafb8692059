/*
 * Reserves room for a divider drawable around RecyclerView items and paints the divider in that
 * room. getItemOffsets and onDraw both ask before() and after() for each item's leading and
 * trailing sizes, so the space left and the divider painted match. The size is the drawable's
 * intrinsic height for a vertical list and its width otherwise. Until a drawable is set, items get
 * empty offsets and nothing is drawn.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分隔线：每项之后画一条 setDrawable 给出的分隔线；showLastDivider 为 false 时最后一项后不画。
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;
    private final int orientation;
    private final boolean showFirst;
    private final boolean showLast;
    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation, boolean showLastDivider) {
        this(null, orientation, false, showLastDivider);
    }

    /**
     * Package-private so subclasses in this package can ask for a divider before the first item.
     * The public constructor never does, and it starts without a drawable.
     */
    DividerItemDecoration(Drawable divider, int orientation, boolean showFirst, boolean showLast) {
        this.divider = divider;
        this.orientation = orientation;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    public void setDrawable(Drawable drawable) {
        divider = drawable;
    }

    private int size() {
        return orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
    }

    private int before(int position) {
        return showFirst && position == 0 ? size() : 0;
    }

    /**
     * Trailing space goes to every item but the last unless showLast is set: with 4 items and
     * showLast false, positions 0 to 2 get the size and position 3 gets 0.
     */
    private int after(int position, int itemCount) {
        return showLast || position < itemCount - 1 ? size() : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.setEmpty();
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int before = before(position);
        int after = after(position, state.getItemCount());
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null || parent.getLayoutManager() == null) {
            return;
        }
        c.save();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            int before = before(position);
            int after = after(position, state.getItemCount());
            // The decorated bounds include the offsets from getItemOffsets. The leading divider is
            // drawn at their start edge and the trailing one at their end edge, spanning the
            // list's padded width or height.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Adding the translation keeps dividers moving with items during animations.
                int top = bounds.top + Math.round(child.getTranslationY());
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                draw(c, before, left, top, right, top + before);
                draw(c, after, left, bottom - after, right, bottom);
            } else {
                int top = parent.getPaddingTop();
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = bounds.left + Math.round(child.getTranslationX());
                int right = bounds.right + Math.round(child.getTranslationX());
                draw(c, before, left, top, left + before, bottom);
                draw(c, after, right - after, top, right, bottom);
            }
        }
        c.restore();
    }

    private void draw(Canvas c, int size, int left, int top, int right, int bottom) {
        // Zero-sized slots are skipped, so items without a leading or trailing offset get no
        // divider there.
        if (size > 0) {
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
