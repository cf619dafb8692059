// Stands in for FlycoTabLayout's GradientTabLayout (missing from the served flycoTabLayout 3.0.0):
// a SlidingTabLayout whose title colours blend between the two tabs while the pager is dragged.
package com.flyco.tablayout;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class GradientTabLayout extends SlidingTabLayout {
    private final ArgbEvaluator evaluator = new ArgbEvaluator();

    public GradientTabLayout(Context context) {
        super(context);
    }

    public GradientTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (positionOffset <= 0 || position + 1 >= getTabCount()) return;
        int select = getTextSelectColor(), unselect = getTextUnselectColor();
        TextView from = getTitleView(position), to = getTitleView(position + 1);
        if (from != null) from.setTextColor((int) evaluator.evaluate(positionOffset, select, unselect));
        if (to != null) to.setTextColor((int) evaluator.evaluate(positionOffset, unselect, select));
    }
}
