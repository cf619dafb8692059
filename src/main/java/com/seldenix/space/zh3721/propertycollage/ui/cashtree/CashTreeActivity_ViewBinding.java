/*
 * Binds CashTreeActivity's view fields and releases them again. The one-argument constructor looks
 * up each view under the window's decor view, and the two-argument one under any given root. Each
 * result is stored straight into the activity's package-visible fields. unbind then clears those
 * fields and this object's own target reference.
 */
package com.seldenix.space.zh3721.propertycollage.ui.cashtree;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDownCashTreeTimerView;

public class CashTreeActivity_ViewBinding implements Unbinder {
    private CashTreeActivity target;

    /**
     * Uses the decor view as the root, so the content view must already be set, as onCreate does
     * with setContentView before ButterKnife.bind.
     */
    public CashTreeActivity_ViewBinding(CashTreeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CashTreeActivity_ViewBinding(CashTreeActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here, and the
        // error names the quoted field, so the field is never left silently null.
        target.ivPlantingTrees = Utils.findRequiredViewAsType(source, R.id.iv_planting_trees, "field 'ivPlantingTrees'", ImageView.class);
        target.ivPlantingTreesStrategy = Utils.findRequiredViewAsType(source, R.id.iv_planting_trees_strategy, "field 'ivPlantingTreesStrategy'", ImageView.class);
        target.ivWuyebi = Utils.findRequiredViewAsType(source, R.id.iv_wuyebi, "field 'ivWuyebi'", ImageView.class);
        target.tvNoticeTop = Utils.findRequiredViewAsType(source, R.id.tv_notice_top, "field 'tvNoticeTop'", TextView.class);
        target.llNoticeTop = Utils.findRequiredViewAsType(source, R.id.ll_notice_top, "field 'llNoticeTop'", LinearLayout.class);
        target.ivGotoWatering = Utils.findRequiredViewAsType(source, R.id.iv_goto_watering, "field 'ivGotoWatering'", ImageView.class);
        target.tvNoticeBottom = Utils.findRequiredViewAsType(source, R.id.tv_notice_bottom, "field 'tvNoticeBottom'", TextView.class);
        target.rbcTime = Utils.findRequiredViewAsType(source, R.id.rbc_time, "field 'rbcTime'", RushBuyCountDownCashTreeTimerView.class);
        target.ibBackLeft = Utils.findRequiredViewAsType(source, R.id.ib_back_left, "field 'ibBackLeft'", ImageButton.class);
        target.ibBackRight = Utils.findRequiredViewAsType(source, R.id.ib_back_right, "field 'ibBackRight'", ImageButton.class);
        target.llCashTreeTitle = Utils.findRequiredViewAsType(source, R.id.ll_cash_tree_title, "field 'llCashTreeTitle'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CashTreeActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivPlantingTrees = null;
        target.ivPlantingTreesStrategy = null;
        target.ivWuyebi = null;
        target.tvNoticeTop = null;
        target.llNoticeTop = null;
        target.ivGotoWatering = null;
        target.tvNoticeBottom = null;
        target.rbcTime = null;
        target.ibBackLeft = null;
        target.ibBackRight = null;
        target.llCashTreeTitle = null;
    }
}
