/*
 * Binds the eleven views of a PropertyPaymentActivity to its fields and clears them again on
 * unbind. These are the village, building and room labels, three money inputs, the charge,
 * usable-coin and total-pay labels, the pay button and the content container. Lookups use the
 * activity's window decor view unless a source view is given, and unbind may be called once.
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

public class PropertyPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings are already released.
   */
  private PropertyPaymentActivity target;

  public PropertyPaymentActivity_ViewBinding(PropertyPaymentActivity target) {
    // Needs the content view to be set first, since the lookups search the window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public PropertyPaymentActivity_ViewBinding(PropertyPaymentActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, and the message names the field.
    target.tvVillageName = Utils.findRequiredViewAsType(source, R.id.tv_village_name, "field 'tvVillageName'", TextView.class);
    target.tvBuildNo = Utils.findRequiredViewAsType(source, R.id.tv_build_no, "field 'tvBuildNo'", TextView.class);
    target.tvRoomNo = Utils.findRequiredViewAsType(source, R.id.tv_room_no, "field 'tvRoomNo'", TextView.class);
    // There are three separate EditText fields with distinct ids: et_input_money, et_input_money2
    // and et_input_money3.
    target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", EditText.class);
    target.etInputMoney2 = Utils.findRequiredViewAsType(source, R.id.et_input_money2, "field 'etInputMoney2'", EditText.class);
    target.etInputMoney3 = Utils.findRequiredViewAsType(source, R.id.et_input_money3, "field 'etInputMoney3'", EditText.class);
    target.tvAllCharge = Utils.findRequiredViewAsType(source, R.id.tv_all_charge, "field 'tvAllCharge'", TextView.class);
    target.btnChargePropertyFee = Utils.findRequiredViewAsType(source, R.id.btn_charge_property_fee, "field 'btnChargePropertyFee'", Button.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.tvCanUseHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_can_use_housingCoin, "field 'tvCanUseHousingCoin'", TextView.class);
    target.tvTotalPay = Utils.findRequiredViewAsType(source, R.id.tv_total_pay, "field 'tvTotalPay'", TextView.class);
  }

  @Override
  public void unbind() {
    PropertyPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first means a repeated unbind fails at the check above rather than
    // clearing fields twice.
    this.target = null;

    target.tvVillageName = null;
    target.tvBuildNo = null;
    target.tvRoomNo = null;
    target.etInputMoney = null;
    target.etInputMoney2 = null;
    target.etInputMoney3 = null;
    target.tvAllCharge = null;
    target.btnChargePropertyFee = null;
    target.linContent = null;
    target.tvCanUseHousingCoin = null;
    target.tvTotalPay = null;
  }
}
