package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView inside a scrolling parent: measures all its rows instead of scrolling itself.
 * isMeasure() is true while it measures, so adapters can skip binding for that pass.
 */
public class MyListView extends ListView {
    private boolean measure = false;

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMeasure() {
        return measure;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure = true;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        measure = false;
        super.onLayout(changed, l, t, r, b);
    }
}
