/*
 * Splits a fixed gap between grid columns and adds it below every item. The span index comes from
 * staggered or grid layout params, or otherwise from the adapter position modulo spanCount.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

/**
 * 网格间距：列与列之间、行与行之间各留 spacing dp，外侧不留（由列表的 padding 决定）。
 * Full-span rows get only the space below them.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    protected final int spacing;

    public GridSpacingItemDecoration(Context context, int spanCount, int spacingDp) {
        this.spanCount = spanCount;
        this.spacing = (int) TDevice.dipToPx(context.getResources(), spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int spanIndex;
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (((StaggeredGridLayoutManager.LayoutParams) lp).isFullSpan()) {
                outRect.set(0, 0, 0, spacing);
                return;
            }
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else if (lp instanceof GridLayoutManager.LayoutParams) {
            spanIndex = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
        } else {
            // Falls back to position modulo spanCount, which assumes every item takes one span.
            spanIndex = parent.getChildAdapterPosition(view) % spanCount;
        }
        // Each cell gives up the same total width, and adjacent edges sum to spacing. With 3 spans
        // and 30 px, indices 0, 1 and 2 get left insets of 0, 10 and 20 and right insets of 20, 10
        // and 0.
        outRect.set(spanIndex * spacing / spanCount, 0, spacing - (spanIndex + 1) * spacing / spanCount, spacing);
    }
}
