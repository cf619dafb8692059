/*
 * Binds five views of WithdrawalListActivity from a view tree and releases them on unbind: the
 * swipe-menu list, the swipe-to-load container and three empty-state views. Create the binding
 * after the layout is set, and unbind it only once.
 */
package com.seldenix.space.zh3721.propertycollage.ui.withdrawal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * Assigns the annotated view fields of WithdrawalListActivity and clears them again in unbind.
 */
public class WithdrawalListActivity_ViewBinding implements Unbinder {
    private WithdrawalListActivity target;

    public WithdrawalListActivity_ViewBinding(WithdrawalListActivity target) {
        // Uses the decor view, so the lookups cover the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalListActivity_ViewBinding(WithdrawalListActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or has another class, for example a plain RecyclerView
        // where a SwipeMenuRecyclerView is expected.
        target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.rlEmptShow = Utils.findRequiredViewAsType(source, R.id.rl_empt_show, "field 'rlEmptShow'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WithdrawalListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind fail at the check above.
        this.target = null;

        target.swipeTarget = null;
        target.swipeToLoadLayout = null;
        target.ivEmpty = null;
        target.tvTips = null;
        target.rlEmptShow = null;
    }
}
