/*
 * Binds the views of ConvenienceRepairActivity to its fields and later clears them, in the
 * ButterKnife Unbinder pattern. A constructor looks up fourteen views by resource ID under a root
 * view and stores each one, cast to its declared type, in the activity's package-visible field.
 * unbind nulls the same fields and drops the activity reference. The constructor must run after
 * the activity's layout is set, and unbind may run only once per binding.
 */
package com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;

/**
 * 一键报修
 */

public class ConvenienceRepairActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind; it is null afterwards, which is how unbind
   * detects a second call.
   */
  private ConvenienceRepairActivity target;

  /**
   * Uses the window's decor view as the search root, so every ID is looked up across the whole
   * activity window, and the window must already hold the inflated content.
   */
  public ConvenienceRepairActivity_ViewBinding(ConvenienceRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConvenienceRepairActivity_ViewBinding(ConvenienceRepairActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the ID is absent under source or the
    // view is not of the given class, so a layout missing any of these IDs stops binding at that
    // point.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.llAddrLeft = Utils.findRequiredViewAsType(source, R.id.ll_addr_left, "field 'llAddrLeft'", LinearLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.etShuoming = Utils.findRequiredViewAsType(source, R.id.et_shuoming, "field 'etShuoming'", EditText.class);
    target.gw = Utils.findRequiredViewAsType(source, R.id.gw, "field 'gw'", GridViewForScrollView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.srOrder = Utils.findRequiredViewAsType(source, R.id.sr_order, "field 'srOrder'", NestedScrollView.class);
    target.btnOrderCommit = Utils.findRequiredViewAsType(source, R.id.btn_order_commit, "field 'btnOrderCommit'", Button.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    target.tvAddAddr = Utils.findRequiredViewAsType(source, R.id.tv_add_addr, "field 'tvAddAddr'", TextView.class);
    target.llChooseHuhao = Utils.findRequiredViewAsType(source, R.id.ll_choose_huhao, "field 'llChooseHuhao'", LinearLayout.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
  }

  @Override
  public void unbind() {
    ConvenienceRepairActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the views can be collected with the window even if the
    // activity object stays alive, and any later use of them in the activity sees null.
    target.tvName = null;
    target.tvAddr = null;
    target.llAddrLeft = null;
    target.tvReason = null;
    target.etShuoming = null;
    target.gw = null;
    target.etPhone = null;
    target.llPhone = null;
    target.srOrder = null;
    target.btnOrderCommit = null;
    target.llChoose = null;
    target.tvAddAddr = null;
    target.llChooseHuhao = null;
    target.tvStoreName = null;
  }
}
