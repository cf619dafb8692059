/*
 * Does the same job for OrderListActivity. The constructor looks up 30 layout ids under one root
 * and writes them into the activity's fields, and unbind() writes null into those 30 fields and
 * forgets the activity. The list in the constructor and the list in unbind() match one for one, so
 * adding or removing a view means editing both. Call unbind() only once, because a second call
 * throws.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.MyListView;

public class OrderListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the one allowed unbind() call.
   */
  private OrderListActivity target;

  /**
   * Uses the window's decor view as root, so the activity's layout must already be set; otherwise
   * the first lookup throws IllegalStateException.
   */
  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root containing all 30 ids works; lookups stop at the first one that throws, leaving the
   * fields after it unassigned.
   */
  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    // Each call throws IllegalStateException naming the quoted field when the id is missing or its
    // view is not of the given class, and it assigns straight into a target field that must not be
    // private.
    target.tvShouhuoInfo = Utils.findRequiredViewAsType(source, R.id.tv_shouhuo_info, "field 'tvShouhuoInfo'", TextView.class);
    target.shouhuoAddr = Utils.findRequiredViewAsType(source, R.id.shouhuo_addr, "field 'shouhuoAddr'", TextView.class);
    target.tvGoodsAdree = Utils.findRequiredViewAsType(source, R.id.tv_goods_adree, "field 'tvGoodsAdree'", TextView.class);
    target.tvWuyeName = Utils.findRequiredViewAsType(source, R.id.tv_wuye_name, "field 'tvWuyeName'", TextView.class);
    target.tvGoodsNamePhone = Utils.findRequiredViewAsType(source, R.id.tv_goods_name_phone, "field 'tvGoodsNamePhone'", TextView.class);
    target.llShouhuoInfo = Utils.findRequiredViewAsType(source, R.id.ll_shouhuo_info, "field 'llShouhuoInfo'", LinearLayout.class);
    target.tvGoodInfo = Utils.findRequiredViewAsType(source, R.id.tv_good_info, "field 'tvGoodInfo'", TextView.class);
    // In this layout the view with id lv_content must be a MyListView, while the detail screen
    // binds that id as a plain ListView.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", MyListView.class);
    target.tvOrderAmountGoods = Utils.findRequiredViewAsType(source, R.id.tv_order_amount_goods, "field 'tvOrderAmountGoods'", TextView.class);
    target.tvOrderShippingFee = Utils.findRequiredViewAsType(source, R.id.tv_order_shipping_fee, "field 'tvOrderShippingFee'", TextView.class);
    target.tvOrderInfoShow = Utils.findRequiredViewAsType(source, R.id.tv_order_info_show, "field 'tvOrderInfoShow'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderPropertyCurrency = Utils.findRequiredViewAsType(source, R.id.tv_order_property_currency, "field 'tvOrderPropertyCurrency'", TextView.class);
    target.llWuyebi = Utils.findRequiredViewAsType(source, R.id.ll_wuyebi, "field 'llWuyebi'", LinearLayout.class);
    target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
    // swipe_target must be a ScrollView in this layout as well.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.tvOrderLeft = Utils.findRequiredViewAsType(source, R.id.tv_order_left, "field 'tvOrderLeft'", TextView.class);
    target.tvOrderRight = Utils.findRequiredViewAsType(source, R.id.tv_order_right, "field 'tvOrderRight'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvProName = Utils.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
    target.tvProAdree = Utils.findRequiredViewAsType(source, R.id.tv_pro_adree, "field 'tvProAdree'", TextView.class);
    target.llWuye = Utils.findRequiredViewAsType(source, R.id.ll_wuye, "field 'llWuye'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.tvPayAmountTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_tip, "field 'tvPayAmountTip'", TextView.class);
    // Last of the 30 lookups; keep unbind() in step with this list.
    target.tvUseHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_use_housingCoin, "field 'tvUseHousingCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local and checked, so a repeated unbind() throws instead of nulling the fields
    // twice.
    OrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the activity before the fields are cleared through the local copy.
    this.target = null;

    // Nulls the same 30 fields bound above; after this the activity must not read them.
    target.tvShouhuoInfo = null;
    target.shouhuoAddr = null;
    target.tvGoodsAdree = null;
    target.tvWuyeName = null;
    target.tvGoodsNamePhone = null;
    target.llShouhuoInfo = null;
    target.tvGoodInfo = null;
    target.lvContent = null;
    target.tvOrderAmountGoods = null;
    target.tvOrderShippingFee = null;
    target.tvOrderInfoShow = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvOrderPropertyCurrency = null;
    target.llWuyebi = null;
    target.llOrderInfo = null;
    target.swipeTarget = null;
    target.tvOrderLeft = null;
    target.tvOrderRight = null;
    target.llBottom = null;
    target.tvState = null;
    target.tvTime = null;
    target.tvProName = null;
    target.tvProAdree = null;
    target.llWuye = null;
    target.tvCoupon = null;
    target.tvPayAmount = null;
    target.llTop = null;
    target.tvPayAmountTip = null;
    target.tvUseHousingCoin = null;
  }
}
