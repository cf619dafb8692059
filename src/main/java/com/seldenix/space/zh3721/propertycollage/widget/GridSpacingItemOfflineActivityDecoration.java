/*
 * Adds one case in front of the grid spacing. In tab 0, the item at adapter position 0 gets only
 * the bottom gap, with no side insets. Every other item, and every item in other tabs, uses the
 * parent's split spacing.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 现场活动商品网格间距：第0个标签页的第一项是通栏头部，只在其下方留间距。
 */
public class GridSpacingItemOfflineActivityDecoration extends GridSpacingItemDecoration {
    private final int tabNumber;

    public GridSpacingItemOfflineActivityDecoration(Context context, int spanCount, int spacingDp, int tabNumber) {
        super(context, spanCount, spacingDp);
        this.tabNumber = tabNumber;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (tabNumber == 0 && parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, spacing);
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
