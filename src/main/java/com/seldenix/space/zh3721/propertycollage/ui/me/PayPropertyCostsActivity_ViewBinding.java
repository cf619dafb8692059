/*
 * Looks up seven views of a PayPropertyCostsActivity by resource id and stores them in the
 * activity's fields, then sets those fields back to null when unbind is called. The one-argument
 * constructor searches the activity's window decor view, and unbind may run only once per binding.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class PayPropertyCostsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private PayPropertyCostsActivity target;

  public PayPropertyCostsActivity_ViewBinding(PayPropertyCostsActivity target) {
    // Searches the whole window, so the layout must already be set with setContentView, or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PayPropertyCostsActivity_ViewBinding(PayPropertyCostsActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws with the quoted field name when the id is absent from
    // the source view or the view is not of the given class.
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
    target.tvAadrMessage = Utils.findRequiredViewAsType(source, R.id.tv_aadr_message, "field 'tvAadrMessage'", TextView.class);
    target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvAllCharge = Utils.findRequiredViewAsType(source, R.id.tv_all_charge, "field 'tvAllCharge'", TextView.class);
    target.btnChargePropertyFee = Utils.findRequiredViewAsType(source, R.id.btn_charge_property_fee, "field 'btnChargePropertyFee'", Button.class);
  }

  @Override
  public void unbind() {
    PayPropertyCostsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields makes a second unbind hit the check above
    // instead of running again.
    this.target = null;

    target.linContent = null;
    target.tvVillageName = null;
    target.tvAadrMessage = null;
    target.etInputMoney = null;
    target.tvBalance = null;
    target.tvAllCharge = null;
    target.btnChargePropertyFee = null;
  }
}
