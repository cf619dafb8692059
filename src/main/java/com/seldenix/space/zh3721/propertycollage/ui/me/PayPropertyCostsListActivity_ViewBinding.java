/*
 * Binds seven views of a PayPropertyCostsListActivity, including a SwipeMenuRecyclerView, the
 * empty-state image, tip and container, and the SwipeToLoadLayout around them. The views are found
 * by resource id in the given source view and released again in unbind. The binding object owns
 * its target reference, and unbind may be called once.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class PayPropertyCostsListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on it.
   */
  private PayPropertyCostsListActivity target;

  public PayPropertyCostsListActivity_ViewBinding(PayPropertyCostsListActivity target) {
    // Uses the window decor view as the search root, so this must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PayPropertyCostsListActivity_ViewBinding(PayPropertyCostsListActivity target, View source) {
    this.target = target;

    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.btnChargePropertyFee = Utils.findRequiredViewAsType(source, R.id.btn_charge_property_fee, "field 'btnChargePropertyFee'", Button.class);
    // The SwipeMenuRecyclerView is looked up by the id swipe_target, and the surrounding swipe
    // layout is looked up separately below.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlEmptShow = Utils.findRequiredViewAsType(source, R.id.rl_empt_show, "field 'rlEmptShow'", RelativeLayout.class);
    // A missing id or a view of another class throws here, naming the field, instead of leaving a
    // null field.
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    PayPropertyCostsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind call throws IllegalStateException because the target reference is already
    // null.
    this.target = null;

    target.linContent = null;
    target.btnChargePropertyFee = null;
    target.swipeTarget = null;
    target.ivEmpty = null;
    target.tvTips = null;
    target.rlEmptShow = null;
    target.swipeToLoadLayout = null;
  }
}
