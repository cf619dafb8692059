/*
 * Looks up the two views that PropertyGoodActivity needs by their ids, stores them in its fields,
 * and sets those fields back to null in unbind.
 */
package com.seldenix.space.zh3721.propertycollage.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PropertyGoodActivity_ViewBinding implements Unbinder {
    private PropertyGoodActivity target;

    public PropertyGoodActivity_ViewBinding(PropertyGoodActivity target) {
        // With an activity alone, the views are searched under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public PropertyGoodActivity_ViewBinding(PropertyGoodActivity target, View source) {
        this.target = target;

        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    }

    @Override
    public void unbind() {
        PropertyGoodActivity target = this.target;
        // Bindings can be cleared only once; a second unbind throws because target is already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
    }
}
