/*
 * Connects OrderDetailActivity's view fields to the views in its inflated layout, and later
 * disconnects them. The constructor looks up 75 layout ids under one root view, writes each result
 * straight into a field of the activity, and keeps a reference to the activity. unbind() writes
 * null into those same 75 fields and drops the reference. The constructor and unbind() must stay
 * in step: a field bound above but left out of unbind() keeps pointing at its view after
 * unbinding. Calls must come in the order construct, then unbind once.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * Implements ButterKnife's Unbinder so the activity can hold this object and release every bound
 * view with one unbind() call.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; it stays set from construction until unbind(), and a
   * null value afterwards marks the binding as already cleared.
   */
  private OrderDetailActivity target;

  /**
   * Binds against the window's decor view, which holds the content layout only once a layout has
   * been set on the window; if this runs before that, the first lookup finds nothing and throws.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root, so the same fields can be filled from any view tree that contains all
   * of these ids. Each lookup runs on its own, in source order; if one throws, fields assigned
   * before it stay set, later ones stay untouched, and no binding object is returned to call
   * unbind() on.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // Stored first, because unbind() reads it back to know which activity's fields to null.
    this.target = target;

    // Utils.findRequiredViewAsType searches source for the id and casts the match to the given
    // class. It throws IllegalStateException with the quoted field label when the id is absent or
    // the view has another type, so a layout change that drops or retypes a view fails here at
    // bind time rather than later as a null dereference. Because each result is assigned directly,
    // every target field must be visible to this package; making one private stops this class from
    // compiling.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvProPhone = Utils.findRequiredViewAsType(source, R.id.tv_pro_phone, "field 'tvProPhone'", TextView.class);
    // Bound as ImageView here, so the layout's img_pro_phone must be an ImageView or a subclass of
    // it; the same rule applies to every class argument below.
    target.imgProPhone = Utils.findRequiredViewAsType(source, R.id.img_pro_phone, "field 'imgProPhone'", ImageView.class);
    target.tvProAdree = Utils.findRequiredViewAsType(source, R.id.tv_pro_adree, "field 'tvProAdree'", TextView.class);
    target.tvDeliverName = Utils.findRequiredViewAsType(source, R.id.tv_deliver_name, "field 'tvDeliverName'", TextView.class);
    target.tvDeliverPhone = Utils.findRequiredViewAsType(source, R.id.tv_deliver_phone, "field 'tvDeliverPhone'", TextView.class);
    target.imgDeliverPhone = Utils.findRequiredViewAsType(source, R.id.img_deliver_phone, "field 'imgDeliverPhone'", ImageView.class);
    target.tvGoodsAppointmentTime = Utils.findRequiredViewAsType(source, R.id.tv_goods_appointment_time, "field 'tvGoodsAppointmentTime'", TextView.class);
    target.tvGoodsAdree = Utils.findRequiredViewAsType(source, R.id.tv_goods_adree, "field 'tvGoodsAdree'", TextView.class);
    target.tvGoodsNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_phone, "field 'tvGoodsNamePhone'", TextView.class);
    // Bound as a plain ListView, while the order list screen binds the same id lv_content as
    // MyListView, so each layout has to supply the type its own binding asks for.
    target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderPayment = Utils.findRequiredViewAsType(source, R.id.tv_order_payment, "field 'tvOrderPayment'", TextView.class);
    target.tvOrderAmountGoods = Utils.findRequiredViewAsType(source, R.id.tv_order_amount_goods, "field 'tvOrderAmountGoods'", TextView.class);
    target.tvOrderPropertyCurrency = Utils.findRequiredViewAsType(source, R.id.tv_order_property_currency, "field 'tvOrderPropertyCurrency'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.linOrderState = Utils.findRequiredViewAsType(source, R.id.lin_order_state, "field 'linOrderState'", LinearLayout.class);
    target.llDeliverInfo = Utils.findRequiredViewAsType(source, R.id.ll_deliver_info, "field 'llDeliverInfo'", LinearLayout.class);
    // swipe_target has to be a ScrollView; any other kind of container under that id fails the
    // cast.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.llShouhuoInfo = Utils.findRequiredViewAsType(source, R.id.ll_shouhuo_info, "field 'llShouhuoInfo'", LinearLayout.class);
    target.llOrderPayment = Utils.findRequiredViewAsType(source, R.id.ll_order_payment, "field 'llOrderPayment'", LinearLayout.class);
    target.tvOrderInfoShow = Utils.findRequiredViewAsType(source, R.id.tv_order_info_show, "field 'tvOrderInfoShow'", TextView.class);
    target.tvOrderLeft = Utils.findRequiredViewAsType(source, R.id.tv_order_left, "field 'tvOrderLeft'", TextView.class);
    target.tvOrderRight = Utils.findRequiredViewAsType(source, R.id.tv_order_right, "field 'tvOrderRight'", TextView.class);
    target.ll_wuye = Utils.findRequiredViewAsType(source, R.id.ll_wuye, "field 'llWuye'", LinearLayout.class);
    target.tvGoodInfo = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tvGoodInfo'", TextView.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    target.tvRefuseReason = Utils.findRequiredViewAsType(source, R.id.tv_refuse_reason, "field 'tvRefuseReason'", TextView.class);
    target.tvRefuseAmount = Utils.findRequiredViewAsType(source, R.id.tv_refuse_amount, "field 'tvRefuseAmount'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    target.llRefuseInfo = Utils.findRequiredViewAsType(source, R.id.ll_refuse_info, "field 'llRefuseInfo'", LinearLayout.class);
    target.tvShouhuoInfo = Utils.findRequiredViewAsType(source, R.id.tv_shouhuo_info, "field 'tvShouhuoInfo'", TextView.class);
    target.shouhuoAddr = Utils.findRequiredViewAsType(source, R.id.shouhuo_addr, "field 'shouhuoAddr'", TextView.class);
    target.tvWuyeName = Utils.findRequiredViewAsType(source, R.id.tv_wuye_name, "field 'tvWuyeName'", TextView.class);
    target.imgWuyePhone = Utils.findRequiredViewAsType(source, R.id.img_wuye_phone, "field 'imgWuyePhone'", ImageView.class);
    target.tvShenheTime = Utils.findRequiredViewAsType(source, R.id.tv_shenhe_time, "field 'tvShenheTime'", TextView.class);
    target.llShenheTime = Utils.findRequiredViewAsType(source, R.id.ll_shenhe_time, "field 'llShenheTime'", LinearLayout.class);
    target.tvQuerenTime = Utils.findRequiredViewAsType(source, R.id.tv_queren_time, "field 'tvQuerenTime'", TextView.class);
    target.llQuerenTime = Utils.findRequiredViewAsType(source, R.id.ll_queren_time, "field 'llQuerenTime'", LinearLayout.class);
    target.llOrdercode = Utils.findRequiredViewAsType(source, R.id.ll_ordercode, "field 'llOrdercode'", LinearLayout.class);
    target.imgOrdercode = Utils.findRequiredViewAsType(source, R.id.img_ordercode, "field 'imgOrdercode'", ImageView.class);
    target.tvOrdercode = Utils.findRequiredViewAsType(source, R.id.tv_ordercode, "field 'tvOrdercode'", TextView.class);
    target.linApplyLogic = Utils.findRequiredViewAsType(source, R.id.lin_apply_logic, "field 'linApplyLogic'", LinearLayout.class);
    target.linCannleApply = Utils.findRequiredViewAsType(source, R.id.lin_cannle_apply, "field 'linCannleApply'", LinearLayout.class);
    target.tvCannleApply = Utils.findRequiredViewAsType(source, R.id.tv_cannle_apply, "field 'tvCannleApply'", TextView.class);
    target.tvLogicInfo = Utils.findRequiredViewAsType(source, R.id.tv_logic_info, "field 'tvLogicInfo'", TextView.class);
    target.linLogicInfo = Utils.findRequiredViewAsType(source, R.id.lin_logic_info, "field 'linLogicInfo'", LinearLayout.class);
    // Bound as TextView, which also accepts an EditText because EditText extends TextView;
    // txt_input1 two lines down is bound as EditText and so rejects a plain TextView.
    target.txtInput = Utils.findRequiredViewAsType(source, R.id.txt_input, "field 'txtInput'", TextView.class);
    target.tv_input = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", TextView.class);
    target.txtInput1 = Utils.findRequiredViewAsType(source, R.id.txt_input1, "field 'txtInput1'", EditText.class);
    target.tv_input1 = Utils.findRequiredViewAsType(source, R.id.tv_input1, "field 'tvInput1'", TextView.class);
    // Only the Button reference is stored and no click listener is attached here, so any handling
    // for btn_configure has to be set up by the activity itself.
    target.btnConfigure = Utils.findRequiredViewAsType(source, R.id.btn_configure, "field 'btnConfigure'", Button.class);
    target.tvOrderLogistics = Utils.findRequiredViewAsType(source, R.id.tv_order_logistics, "field 'tvOrderLogistics'", TextView.class);
    target.linApplyLogic1 = Utils.findRequiredViewAsType(source, R.id.lin_logic_info1, "field 'linApplyLogic1'", LinearLayout.class);
    target.llWuyePhone = Utils.findRequiredViewAsType(source, R.id.ll_wuye_phone, "field 'llWuyePhone'", LinearLayout.class);
    target.tvReturnTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_total_money, "field 'tvReturnTotalMoney'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
    target.llReturnMoney = Utils.findRequiredViewAsType(source, R.id.ll_return_money, "field 'llReturnMoney'", LinearLayout.class);
    target.tvReturanMethod = Utils.findRequiredViewAsType(source, R.id.tv_returan_method, "field 'tvReturanMethod'", TextView.class);
    target.tvPickTime = Utils.findRequiredViewAsType(source, R.id.tv_pick_time, "field 'tvPickTime'", TextView.class);
    target.llWuyebi = Utils.findRequiredViewAsType(source, R.id.ll_wuyebi, "field 'llWuyebi'", LinearLayout.class);
    target.tvReturnOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_return_order_code, "field 'tvReturnOrderCode'", TextView.class);
    target.tvShouhouTest = Utils.findRequiredViewAsType(source, R.id.tv_shouhou_test, "field 'tvShouhouTest'", TextView.class);
    target.tvShouhouDe = Utils.findRequiredViewAsType(source, R.id.tv_shouhou_de, "field 'tvShouhouDe'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvOrderGood = Utils.findRequiredViewAsType(source, R.id.tv_order_good, "field 'tvOrderGood'", TextView.class);
    target.tvPayAmountTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_tip, "field 'tvPayAmountTip'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.tvUseHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_use_housingCoin, "field 'tvUseHousingCoin'", TextView.class);
    target.tvXiaoquName = Utils.findRequiredViewAsType(source, R.id.tv_xiaoqu_name, "field 'tvXiaoquName'", TextView.class);
    target.tvXiaoquTip1 = Utils.findRequiredViewAsType(source, R.id.tv_xiaoqu_tip1, "field 'tvXiaoquTip1'", TextView.class);
    target.tvXiaoquTip2 = Utils.findRequiredViewAsType(source, R.id.tv_xiaoqu_tip2, "field 'tvXiaoquTip2'", TextView.class);
    // Last of the 75 lookups; any field added above needs a matching null assignment in unbind().
    target.tvOrderCodeTip1 = Utils.findRequiredViewAsType(source, R.id.tv_order_code_tip1, "field 'tvOrderCodeTip1'", TextView.class);
  }

  /**
   * Reverses the constructor: it releases the activity reference and nulls the same 75 fields,
   * after which those fields read null inside the activity.
   */
  @Override
  public void unbind() {
    // Copied to a local because the field is cleared before the view fields are nulled through
    // this local.
    OrderDetailActivity target = this.target;
    // A second unbind() finds target already null and throws, so the owner should call it exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the field loop, so this binding object stops referencing the activity even
    // though the assignments below still run on the local copy.
    this.target = null;

    // From here the activity's view fields are set to null in the same order they were bound; code
    // in the activity that touches them after unbind() gets a NullPointerException.
    target.tvState = null;
    target.tvTime = null;
    target.tvProName = null;
    target.tvProPhone = null;
    target.imgProPhone = null;
    target.tvProAdree = null;
    target.tvDeliverName = null;
    target.tvDeliverPhone = null;
    target.imgDeliverPhone = null;
    target.tvGoodsAppointmentTime = null;
    target.tvGoodsAdree = null;
    target.tvGoodsNamePhone = null;
    target.lv_content = null;
    target.tvOrderCode = null;
    target.tvOrderPayment = null;
    target.tvOrderAmountGoods = null;
    target.tvOrderPropertyCurrency = null;
    target.tvOrderTime = null;
    target.linOrderState = null;
    target.llDeliverInfo = null;
    target.swipeTarget = null;
    target.llShouhuoInfo = null;
    target.llOrderPayment = null;
    target.tvOrderInfoShow = null;
    target.tvOrderLeft = null;
    target.tvOrderRight = null;
    target.ll_wuye = null;
    target.tvGoodInfo = null;
    target.llOrderInfo = null;
    target.tvRefuseReason = null;
    target.tvRefuseAmount = null;
    target.tvApplyTime = null;
    target.llRefuseInfo = null;
    target.tvShouhuoInfo = null;
    target.shouhuoAddr = null;
    target.tvWuyeName = null;
    target.imgWuyePhone = null;
    target.tvShenheTime = null;
    target.llShenheTime = null;
    target.tvQuerenTime = null;
    target.llQuerenTime = null;
    target.llOrdercode = null;
    target.imgOrdercode = null;
    target.tvOrdercode = null;
    target.linApplyLogic = null;
    target.linCannleApply = null;
    target.tvCannleApply = null;
    target.tvLogicInfo = null;
    target.linLogicInfo = null;
    target.txtInput = null;
    target.tv_input = null;
    target.txtInput1 = null;
    target.tv_input1 = null;
    target.btnConfigure = null;
    target.tvOrderLogistics = null;
    target.linApplyLogic1 = null;
    target.llWuyePhone = null;
    target.tvReturnTotalMoney = null;
    target.tvReturnMoney = null;
    target.llReturnMoney = null;
    target.tvReturanMethod = null;
    target.tvPickTime = null;
    target.llWuyebi = null;
    target.tvReturnOrderCode = null;
    target.tvShouhouTest = null;
    target.tvShouhouDe = null;
    target.tvCoupon = null;
    target.tvOrderGood = null;
    target.tvPayAmountTip = null;
    target.tvPayAmount = null;
    target.tvUseHousingCoin = null;
    target.tvXiaoquName = null;
    target.tvXiaoquTip1 = null;
    target.tvXiaoquTip2 = null;
    // Final one of the 75 clears, matching the last lookup in the constructor.
    target.tvOrderCodeTip1 = null;
  }
}
