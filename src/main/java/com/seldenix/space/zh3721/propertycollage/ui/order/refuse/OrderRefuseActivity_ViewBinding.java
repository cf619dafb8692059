/*
 * Finds sixteen views of the OrderRefuseActivity layout by resource id and stores each one in the
 * matching field of that activity, then sets every one of those fields back to null when unbind
 * runs. Binding has to happen after the activity's content view is set, because the lookups search
 * the view tree. unbind works once only and throws if called again.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order.refuse;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;
import com.seldenix.space.zh3721.propertycollage.widget.MyListView;

public class OrderRefuseActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields get filled. unbind sets it to null, and that null is how a
   * second unbind call is detected.
   */
  private OrderRefuseActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be
   * inflated into its window. Otherwise the required lookups below find nothing and throw.
   */
  public OrderRefuseActivity_ViewBinding(OrderRefuseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call looks the id up under source and casts the result to the
   * given class. It throws IllegalStateException if the id is absent or the view has a different
   * type. The quoted field name is used only in that error message. Lookups are independent of
   * each other, so their order has no effect.
   */
  public OrderRefuseActivity_ViewBinding(OrderRefuseActivity target, View source) {
    this.target = target;

    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.gw = Utils.findRequiredViewAsType(source, R.id.gw, "field 'gw'", GridViewForScrollView.class);
    target.srOrder = Utils.findRequiredViewAsType(source, R.id.sr_order, "field 'srOrder'", NestedScrollView.class);
    target.btnOrderCommit = Utils.findRequiredViewAsType(source, R.id.btn_order_commit, "field 'btnOrderCommit'", Button.class);
    target.tvGoodInfo = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tvGoodInfo'", TextView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", MyListView.class);
    // The two radio buttons are bound as separate fields. Nothing here groups them or sets which
    // one is checked.
    target.rbGoodAndMoney = Utils.findRequiredViewAsType(source, R.id.rb_good_and_money, "field 'rbGoodAndMoney'", RadioButton.class);
    target.rbGood = Utils.findRequiredViewAsType(source, R.id.rb_good, "field 'rbGood'", RadioButton.class);
    target.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cb_check_all, "field 'cbCheckAll'", CheckBox.class);
    target.btnCheckAll = Utils.findRequiredViewAsType(source, R.id.btn_check_all, "field 'btnCheckAll'", Button.class);
    // The layout's et_shuoming view must be an EditText for this cast to succeed.
    target.etShuoming = Utils.findRequiredViewAsType(source, R.id.et_shuoming, "field 'etShuoming'", EditText.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvWei = Utils.findRequiredViewAsType(source, R.id.tv_wei, "field 'tvWei'", TextView.class);
    target.tvReturnHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_return_housingCoin, "field 'tvReturnHousingCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderRefuseActivity target = this.target;
    // Clearing target before the fields are nulled makes any repeated call fail right away instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no view references
    // after unbinding. Any code that reads these fields later sees null.
    target.tvReason = null;
    target.gw = null;
    target.srOrder = null;
    target.btnOrderCommit = null;
    target.tvGoodInfo = null;
    target.lvContent = null;
    target.rbGoodAndMoney = null;
    target.rbGood = null;
    target.cbCheckAll = null;
    target.btnCheckAll = null;
    target.etShuoming = null;
    target.tvReturnMoney = null;
    target.etPhone = null;
    target.llPhone = null;
    target.tvWei = null;
    target.tvReturnHousingCoin = null;
  }
}
