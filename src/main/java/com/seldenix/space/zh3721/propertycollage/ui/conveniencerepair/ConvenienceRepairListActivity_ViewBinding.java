/*
 * Looks up the five views the activity declares with @BindView inside a root view and assigns them
 * to its fields. The one-argument constructor uses the window's decor view as that root. unbind
 * clears those fields and the stored target.
 */
package com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ConvenienceRepairListActivity_ViewBinding implements Unbinder {
    private ConvenienceRepairListActivity target;

    public ConvenienceRepairListActivity_ViewBinding(ConvenienceRepairListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ConvenienceRepairListActivity_ViewBinding(ConvenienceRepairListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the message names the field.
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.rlEmptShow = Utils.findRequiredViewAsType(source, R.id.rl_empt_show, "field 'rlEmptShow'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ConvenienceRepairListActivity target = this.target;
        // A second unbind call fails here because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.ivEmpty = null;
        target.tvTips = null;
        target.rlEmptShow = null;
    }
}
