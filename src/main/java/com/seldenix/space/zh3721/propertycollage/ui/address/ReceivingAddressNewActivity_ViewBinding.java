/*
 * Connects the activity's three layout views to its fields and later clears them. The
 * single-argument constructor uses the window's decor view as the lookup root, and each lookup
 * requires the id to be present with a view of the field's type. unbind sets the fields back to
 * null.
 */
package com.seldenix.space.zh3721.propertycollage.ui.address;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ReceivingAddressNewActivity_ViewBinding implements Unbinder {
  private ReceivingAddressNewActivity target;

  public ReceivingAddressNewActivity_ViewBinding(ReceivingAddressNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceivingAddressNewActivity_ViewBinding(ReceivingAddressNewActivity target, View source) {
    this.target = target;

    target.btnPersonalCenterReceivingAddrConfirm = Utils.findRequiredViewAsType(source, R.id.btn_personal_center_receiving_addr_confirm, "field 'btnPersonalCenterReceivingAddrConfirm'", Button.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  public void unbind() {
    ReceivingAddressNewActivity target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPersonalCenterReceivingAddrConfirm = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
