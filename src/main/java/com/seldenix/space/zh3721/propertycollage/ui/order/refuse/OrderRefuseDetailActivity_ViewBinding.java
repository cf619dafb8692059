/*
 * Binds the views of the OrderRefuseDetailActivity layout into that activity's fields by resource
 * id and releases them all again in unbind. The constructor and unbind cover the same forty
 * fields, and the two lists must stay in step when a view is added or removed. Several ids come as
 * a TextView plus a LinearLayout with a related name, and both are bound as separate fields. The
 * activity's content view must exist before binding, and unbind may run only once.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order.refuse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;
import com.seldenix.space.zh3721.propertycollage.widget.MyListView;

public class OrderRefuseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. After that it is null and marks the binding as
   * already cleared.
   */
  private OrderRefuseDetailActivity target;

  /**
   * Delegates to the two-argument constructor with the window's decor view as root. This works
   * only once the layout has been placed in the window.
   */
  public OrderRefuseDetailActivity_ViewBinding(OrderRefuseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when its id is missing under source or the view is
   * not an instance of the requested class. One missing view therefore stops the whole binding,
   * and the fields assigned before it stay set.
   */
  public OrderRefuseDetailActivity_ViewBinding(OrderRefuseDetailActivity target, View source) {
    this.target = target;

    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // lvContent and gw are typed as the app's own widget classes, so the layout must declare those
    // exact classes and not plain list or grid views.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", MyListView.class);
    target.tvGoodTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_good_total_price, "field 'tvGoodTotalPrice'", TextView.class);
    target.tvReturnOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_return_order_code, "field 'tvReturnOrderCode'", TextView.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    target.tvRefuseAmount = Utils.findRequiredViewAsType(source, R.id.tv_refuse_amount, "field 'tvRefuseAmount'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.tvShenheTime = Utils.findRequiredViewAsType(source, R.id.tv_shenhe_time, "field 'tvShenheTime'", TextView.class);
    target.llShenheTime = Utils.findRequiredViewAsType(source, R.id.ll_shenhe_time, "field 'llShenheTime'", LinearLayout.class);
    target.tvQuerenTime = Utils.findRequiredViewAsType(source, R.id.tv_queren_time, "field 'tvQuerenTime'", TextView.class);
    target.llQuerenTime = Utils.findRequiredViewAsType(source, R.id.ll_queren_time, "field 'llQuerenTime'", LinearLayout.class);
    target.llRefuseInfo = Utils.findRequiredViewAsType(source, R.id.ll_refuse_info, "field 'llRefuseInfo'", LinearLayout.class);
    // txtInput is cast to TextView but txtInput1 to EditText. Swapping the widget types in the
    // layout would make one of these casts fail.
    target.txtInput = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'txtInput'", TextView.class);
    target.txtInput1 = Utils.findRequiredViewAsType(source, R.id.txt_input1, "field 'txtInput1'", EditText.class);
    target.btnConfigure = Utils.findRequiredViewAsType(source, R.id.btn_configure, "field 'btnConfigure'", Button.class);
    // swipe_target is bound as a plain ScrollView here, while the sibling refund screen binds a
    // NestedScrollView under a different id.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.tvOrderLeft = Utils.findRequiredViewAsType(source, R.id.tv_order_left, "field 'tvOrderLeft'", TextView.class);
    target.tvTipShow = Utils.findRequiredViewAsType(source, R.id.tv_tip_show, "field 'tvTipShow'", TextView.class);
    target.llOrderCode = Utils.findRequiredViewAsType(source, R.id.ll_order_code, "field 'llOrderCode'", LinearLayout.class);
    target.llReturnReason = Utils.findRequiredViewAsType(source, R.id.ll_return_reason, "field 'llReturnReason'", LinearLayout.class);
    target.llReturnMoney = Utils.findRequiredViewAsType(source, R.id.ll_return_money, "field 'llReturnMoney'", LinearLayout.class);
    target.llReturnApplyTime = Utils.findRequiredViewAsType(source, R.id.ll_return_apply_time, "field 'llReturnApplyTime'", LinearLayout.class);
    // The field and id spellings are used exactly as written. The field name is matched only
    // inside the error string, but the id must exist in R.
    target.tvAvtivityTips = Utils.findRequiredViewAsType(source, R.id.tv_avtivity_tips, "field 'tvAvtivityTips'", TextView.class);
    target.llReturnTip = Utils.findRequiredViewAsType(source, R.id.ll_return_tip, "field 'llReturnTip'", LinearLayout.class);
    target.tvOrderRight = Utils.findRequiredViewAsType(source, R.id.tv_order_right, "field 'tvOrderRight'", TextView.class);
    target.llWriteLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_write_logistics_info, "field 'llWriteLogisticsInfo'", LinearLayout.class);
    target.tvWriteLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.tv_write_logistics_info, "field 'tvWriteLogisticsInfo'", TextView.class);
    target.tvShuoming = Utils.findRequiredViewAsType(source, R.id.tv_shuoming, "field 'tvShuoming'", TextView.class);
    target.gw = Utils.findRequiredViewAsType(source, R.id.gw, "field 'gw'", GridViewForScrollView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llOtherReturnMoney = Utils.findRequiredViewAsType(source, R.id.ll_other_return_money, "field 'llOtherReturnMoney'", LinearLayout.class);
    target.tvGoodInfo = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tvGoodInfo'", TextView.class);
    target.tvExpressNameShow = Utils.findRequiredViewAsType(source, R.id.tv_express_name_show, "field 'tvExpressNameShow'", TextView.class);
    target.tvExpressNumberShow = Utils.findRequiredViewAsType(source, R.id.tv_express_number_show, "field 'tvExpressNumberShow'", TextView.class);
    target.llShowLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.ll_show_logistics_info, "field 'llShowLogisticsInfo'", LinearLayout.class);
    target.tvReturnGoodDesc = Utils.findRequiredViewAsType(source, R.id.tv_return_good_desc, "field 'tvReturnGoodDesc'", TextView.class);
    target.llReturnGoodDesc = Utils.findRequiredViewAsType(source, R.id.ll_return_good_desc, "field 'llReturnGoodDesc'", LinearLayout.class);
    // tv_return_housingCoin mixes underscores and camel case in one resource id. It has to match
    // the layout's id exactly.
    target.tvReturnHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_return_housingCoin, "field 'tvReturnHousingCoin'", TextView.class);
    // This is the last of the forty lookups. Every field assigned above has a matching null
    // assignment in unbind.
    target.llWuyebi = Utils.findRequiredViewAsType(source, R.id.ll_wuyebi, "field 'llWuyebi'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderRefuseDetailActivity target = this.target;
    // A second call throws instead of nulling fields of an activity that may already be gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, before the fields are nulled.
    this.target = null;

    // The fields are nulled in the same order they were bound. Order does not matter for
    // correctness, but keeping the lists aligned makes a missing entry easy to spot.
    target.tvState = null;
    target.tvTime = null;
    target.lvContent = null;
    target.tvGoodTotalPrice = null;
    target.tvReturnOrderCode = null;
    target.tvRefuseReason = null;
    target.tvRefuseAmount = null;
    target.tvApplyTime = null;
    target.tvShenheTime = null;
    target.llShenheTime = null;
    target.tvQuerenTime = null;
    target.llQuerenTime = null;
    target.llRefuseInfo = null;
    target.txtInput = null;
    target.txtInput1 = null;
    target.btnConfigure = null;
    target.swipeTarget = null;
    target.tvOrderLeft = null;
    target.tvTipShow = null;
    target.llOrderCode = null;
    target.llReturnReason = null;
    target.llReturnMoney = null;
    target.llReturnApplyTime = null;
    target.tvAvtivityTips = null;
    target.llReturnTip = null;
    target.tvOrderRight = null;
    target.llWriteLogisticsInfo = null;
    target.tvWriteLogisticsInfo = null;
    target.tvShuoming = null;
    target.gw = null;
    target.tvPhone = null;
    target.llOtherReturnMoney = null;
    target.tvGoodInfo = null;
    target.tvExpressNameShow = null;
    target.tvExpressNumberShow = null;
    target.llShowLogisticsInfo = null;
    target.tvReturnGoodDesc = null;
    target.llReturnGoodDesc = null;
    target.tvReturnHousingCoin = null;
    // After this line the activity keeps no references to views from this layout.
    target.llWuyebi = null;
  }
}
