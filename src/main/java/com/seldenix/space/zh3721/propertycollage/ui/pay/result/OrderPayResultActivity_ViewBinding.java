/*
 * Binds the payment result screen's views to the activity's fields by resource id, and clears
 * those fields again on unbind. Each lookup is required and typed, so a missing view or a view of
 * the wrong type fails when the binding is built, not later.
 */
package com.seldenix.space.zh3721.propertycollage.ui.pay.result;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class OrderPayResultActivity_ViewBinding implements Unbinder {
  private OrderPayResultActivity target;

  /**
   * Takes the window's decor view as the root, so the content view must be set before this
   * constructor runs.
   */
  public OrderPayResultActivity_ViewBinding(OrderPayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayResultActivity_ViewBinding(OrderPayResultActivity target, View source) {
    this.target = target;

    target.llPaySuccesInfo = Utils.findRequiredViewAsType(source, R.id.ll_pay_succes_info, "field 'llPaySuccesInfo'", LinearLayout.class);
    target.tvPayResultTextShow = Utils.findRequiredViewAsType(source, R.id.tv_pay_result_text_show, "field 'tvPayResultTextShow'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", Button.class);
    target.btnDialog = Utils.findRequiredViewAsType(source, R.id.btn_dialog, "field 'btnDialog'", Button.class);
  }

  /**
   * Works once only: the first call nulls target, so a second call throws.
   */
  @Override
  public void unbind() {
    OrderPayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPaySuccesInfo = null;
    target.tvPayResultTextShow = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btnDialog = null;
  }
}
