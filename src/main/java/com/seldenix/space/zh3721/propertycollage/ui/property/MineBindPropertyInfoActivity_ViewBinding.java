/*
 * Wires MineBindPropertyInfoActivity's three view fields to the views with matching ids and clears
 * them again on unbind. Lookups fail if a view is missing or has the wrong type. After unbind the
 * activity's fields are null, and a second unbind throws.
 */
package com.seldenix.space.zh3721.propertycollage.ui.property;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class MineBindPropertyInfoActivity_ViewBinding implements Unbinder {
  private MineBindPropertyInfoActivity target;

  public MineBindPropertyInfoActivity_ViewBinding(MineBindPropertyInfoActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MineBindPropertyInfoActivity_ViewBinding(MineBindPropertyInfoActivity target,
      View source) {
    this.target = target;

    target.btnConfigure = Utils.findRequiredViewAsType(source, R.id.btn_configure, "field 'btnConfigure'", Button.class);
    target.etMyProperty = Utils.findRequiredViewAsType(source, R.id.et_my_property, "field 'etMyProperty'", EditText.class);
    target.etMyDoorNumber = Utils.findRequiredViewAsType(source, R.id.et_my_door_number, "field 'etMyDoorNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    MineBindPropertyInfoActivity target = this.target;
    // A second call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfigure = null;
    target.etMyProperty = null;
    target.etMyDoorNumber = null;
  }
}
