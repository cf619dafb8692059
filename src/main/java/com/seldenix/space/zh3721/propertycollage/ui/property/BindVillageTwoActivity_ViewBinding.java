/*
 * Looks up the bind-address screen's eight views by resource id, stores them in the activity's
 * fields, and sets them to null again on unbind. Each lookup is required and typed, so a layout
 * that lacks one of these ids, or holds a different view type under it, fails when the binding is
 * built.
 */
package com.seldenix.space.zh3721.propertycollage.ui.property;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class BindVillageTwoActivity_ViewBinding implements Unbinder {
  private BindVillageTwoActivity target;

  /**
   * Uses the window's decor view as the root by default, which holds these views only once the
   * layout has been set.
   */
  public BindVillageTwoActivity_ViewBinding(BindVillageTwoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindVillageTwoActivity_ViewBinding(BindVillageTwoActivity target, View source) {
    this.target = target;

    target.etMyProperty = Utils.findRequiredViewAsType(source, R.id.et_my_property, "field 'etMyProperty'", TextView.class);
    target.llSelectProperty = Utils.findRequiredViewAsType(source, R.id.ll_select_property, "field 'llSelectProperty'", LinearLayout.class);
    target.tvFloorNumber = Utils.findRequiredViewAsType(source, R.id.tv_floor_number, "field 'tvFloorNumber'", TextView.class);
    target.tvDoorNumber = Utils.findRequiredViewAsType(source, R.id.tv_door_number, "field 'tvDoorNumber'", TextView.class);
    target.cbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'cbSelect'", CheckBox.class);
    target.tvUserAgreement2 = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement2, "field 'tvUserAgreement2'", TextView.class);
    target.linContant = Utils.findRequiredViewAsType(source, R.id.lin_contant, "field 'linContant'", LinearLayout.class);
    target.btnConfigure = Utils.findRequiredViewAsType(source, R.id.btn_configure, "field 'btnConfigure'", Button.class);
  }

  @Override
  public void unbind() {
    // Unbinding twice throws, because the first call clears target; after it, the activity's view
    // fields are null and must not be used.
    BindVillageTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMyProperty = null;
    target.llSelectProperty = null;
    target.tvFloorNumber = null;
    target.tvDoorNumber = null;
    target.cbSelect = null;
    target.tvUserAgreement2 = null;
    target.linContant = null;
    target.btnConfigure = null;
  }
}
