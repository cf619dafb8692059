/*
 * Binds the widgets of an OrderConfirmNextVersionActivity: it looks each one up by resource id in
 * a view tree and assigns it to the matching activity field, then nulls those fields in unbind.
 * Callers either pass their own root view or use the activity's decor view through the short
 * constructor. Between construction and unbind, the binding holds the activity in target. That
 * reference is what allows exactly one unbind call.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.MyGridView;

/**
 * Through the Unbinder interface, the owner can release all these view references with a single
 * unbind call.
 */
public class OrderConfirmNextVersionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between a constructor call and the first unbind. Unbind uses its null state to
   * refuse a repeat call.
   */
  private OrderConfirmNextVersionActivity target;

  /**
   * Uses the window's decor view as the search root. The activity's content view must be in place
   * first, or the lookups throw because the ids are not found.
   */
  public OrderConfirmNextVersionActivity_ViewBinding(OrderConfirmNextVersionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source must contain every id listed below. One missing id or wrongly typed view aborts binding
   * with an exception. Fields assigned before that point stay set.
   */
  public OrderConfirmNextVersionActivity_ViewBinding(OrderConfirmNextVersionActivity target,
      View source) {
    // The target is recorded before the lookups start, so it is already held even if a lookup
    // below fails.
    this.target = target;

    // Each lookup searches source for the id, casts the result to the given class, and throws
    // IllegalStateException if the view is missing or of another class. The quoted text appears in
    // that message to name the field.
    target.tvExpressTypeTip = Utils.findRequiredViewAsType(source, R.id.tv_express_type_tip, "field 'tvExpressTypeTip'", TextView.class);
    target.tvShow1 = Utils.findRequiredViewAsType(source, R.id.tv_show1, "field 'tvShow1'", TextView.class);
    target.tvShow2 = Utils.findRequiredViewAsType(source, R.id.tv_show2, "field 'tvShow2'", TextView.class);
    target.ivSelectAddr = Utils.findRequiredViewAsType(source, R.id.iv_select_addr, "field 'ivSelectAddr'", ImageButton.class);
    target.linAdressSelectVis = Utils.findRequiredViewAsType(source, R.id.lin_adress_select_vis, "field 'linAdressSelectVis'", LinearLayout.class);
    target.orderAdressTip = Utils.findRequiredViewAsType(source, R.id.order_adress_tip, "field 'orderAdressTip'", TextView.class);
    // The layout element under this id has to be a TextView or a subclass of it. A different
    // widget type there fails the cast during binding.
    target.viewCorver = Utils.findRequiredViewAsType(source, R.id.view_corver, "field 'viewCorver'", TextView.class);
    target.ivFengexian = Utils.findRequiredViewAsType(source, R.id.iv_fengexian, "field 'ivFengexian'", ImageView.class);
    target.gvOnLine = Utils.findRequiredViewAsType(source, R.id.gv_on_line, "field 'gvOnLine'", GridView.class);
    target.tvPeisongfei = Utils.findRequiredViewAsType(source, R.id.tv_peisongfei, "field 'tvPeisongfei'", TextView.class);
    target.tvTotalOnLinePrice = Utils.findRequiredViewAsType(source, R.id.tv_total_on_line_price, "field 'tvTotalOnLinePrice'", TextView.class);
    target.llOnLineTotal = Utils.findRequiredViewAsType(source, R.id.ll_on_line_total, "field 'llOnLineTotal'", LinearLayout.class);
    // Requires the app's MyGridView at this id. A layout that uses a plain GridView here fails the
    // cast and stops the binding.
    target.gvOffLine = Utils.findRequiredViewAsType(source, R.id.gv_off_line, "field 'gvOffLine'", MyGridView.class);
    target.srOrder = Utils.findRequiredViewAsType(source, R.id.sr_order, "field 'srOrder'", NestedScrollView.class);
    target.tvFreightLeft = Utils.findRequiredViewAsType(source, R.id.tv_freight_left, "field 'tvFreightLeft'", TextView.class);
    target.tvTotalF = Utils.findRequiredViewAsType(source, R.id.tv_total_f, "field 'tvTotalF'", TextView.class);
    target.tvFreightRight = Utils.findRequiredViewAsType(source, R.id.tv_freight_right, "field 'tvFreightRight'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvPostage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tvPostage'", TextView.class);
    target.tvHousingCoinRate = Utils.findRequiredViewAsType(source, R.id.tv_housing_coin_rate, "field 'tvHousingCoinRate'", TextView.class);
    // Each of the widgets looked up here must also exist in this activity's layout. The lookup is
    // required, so there is no null fallback when one is absent.
    target.btnOrderPay = Utils.findRequiredViewAsType(source, R.id.btn_order_pay, "field 'btnOrderPay'", Button.class);
    target.tvOnLineTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_on_line_total_number, "field 'tvOnLineTotalNumber'", TextView.class);
    target.hsvOnLine = Utils.findRequiredViewAsType(source, R.id.hsv_on_line, "field 'hsvOnLine'", HorizontalScrollView.class);
    target.tvGetGoodMethod = Utils.findRequiredViewAsType(source, R.id.tv_get_good_method, "field 'tvGetGoodMethod'", TextView.class);
    target.tvGetGoodAddress = Utils.findRequiredViewAsType(source, R.id.tv_get_good_address, "field 'tvGetGoodAddress'", TextView.class);
    target.tvGetGoodTime = Utils.findRequiredViewAsType(source, R.id.tv_get_good_time, "field 'tvGetGoodTime'", TextView.class);
    target.llRobMethod = Utils.findRequiredViewAsType(source, R.id.ll_rob_method, "field 'llRobMethod'", LinearLayout.class);
    target.hsvOffLine = Utils.findRequiredViewAsType(source, R.id.hsv_off_line, "field 'hsvOffLine'", HorizontalScrollView.class);
    target.tvOnlineCouponTip = Utils.findRequiredViewAsType(source, R.id.tv_online_coupon_tip, "field 'tvOnlineCouponTip'", TextView.class);
    target.tvOnlineCoupon = Utils.findRequiredViewAsType(source, R.id.tv_online_coupon, "field 'tvOnlineCoupon'", TextView.class);
    // The id carries a trailing underscore that the field name drops. Any rename must keep this
    // reference and the layout resource in step.
    target.llOffLine = Utils.findRequiredViewAsType(source, R.id.ll_off_line_, "field 'llOffLine'", LinearLayout.class);
    target.tvOfflineCouponTip = Utils.findRequiredViewAsType(source, R.id.tv_offline_coupon_tip, "field 'tvOfflineCouponTip'", TextView.class);
    target.tvOfflineCoupon = Utils.findRequiredViewAsType(source, R.id.tv_offline_coupon, "field 'tvOfflineCoupon'", TextView.class);
    target.tvTotalOffLinePrice = Utils.findRequiredViewAsType(source, R.id.tv_total_off_line_price, "field 'tvTotalOffLinePrice'", TextView.class);
    target.llOnLineOrder = Utils.findRequiredViewAsType(source, R.id.ll_on_line_order, "field 'llOnLineOrder'", LinearLayout.class);
    target.llOffLineOrder = Utils.findRequiredViewAsType(source, R.id.ll_off_line_order, "field 'llOffLineOrder'", LinearLayout.class);
    target.llOnLineOrderAddr = Utils.findRequiredViewAsType(source, R.id.ll_on_line_order_addr, "field 'llOnLineOrderAddr'", LinearLayout.class);
    target.tvOnLineGoodTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_on_line_good_total_price, "field 'tvOnLineGoodTotalPrice'", TextView.class);
    target.tvOffLineGoodTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_off_line_good_total_price, "field 'tvOffLineGoodTotalPrice'", TextView.class);
    target.tvOffLineTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_off_line_total_number, "field 'tvOffLineTotalNumber'", TextView.class);
    target.llOfflineCouponGet = Utils.findRequiredViewAsType(source, R.id.ll_offline_coupon_get, "field 'llOfflineCouponGet'", LinearLayout.class);
    target.llOnlineCouponGet = Utils.findRequiredViewAsType(source, R.id.ll_online_coupon_get, "field 'llOnlineCouponGet'", LinearLayout.class);
    // These ids use mixed case, such as housingCoin, and must match the resource names exactly.
    target.tvCanUseHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_can_use_housingCoin, "field 'tvCanUseHousingCoin'", TextView.class);
    target.etUseHousingCoin = Utils.findRequiredViewAsType(source, R.id.et_use_housingCoin, "field 'etUseHousingCoin'", EditText.class);
    target.cbShoppingCartStatus = Utils.findRequiredViewAsType(source, R.id.cb_shopping_cart_status, "field 'cbShoppingCartStatus'", CheckBox.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.btn_check, "field 'btnCheck'", Button.class);
    target.llUseWuyebi = Utils.findRequiredViewAsType(source, R.id.ll_use_wuyebi, "field 'llUseWuyebi'", LinearLayout.class);
    target.llUseHousingCoin = Utils.findRequiredViewAsType(source, R.id.ll_use_housingCoin, "field 'llUseHousingCoin'", LinearLayout.class);
    target.tvUseHousingCoinTip = Utils.findRequiredViewAsType(source, R.id.tv_use_housingCoin_tip, "field 'tvUseHousingCoinTip'", TextView.class);
    // This is the final lookup. When the constructor returns without throwing, every listed field
    // refers to a view.
    target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
  }

  /**
   * Drops the activity's references to the bound views so they are not held after the activity is
   * done with them.
   */
  @Override
  public void unbind() {
    // Holds the activity in a local variable, because the field is nulled before the views are
    // cleared.
    OrderConfirmNextVersionActivity target = this.target;
    // A second unbind finds target already null and throws. Owners must call this exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding as spent before the clearing starts, so the guard above catches any
    // repeated call.
    this.target = null;

    // Clears each field the constructor set. Activity code that reads these fields after unbind
    // sees null. Any field added to the lookups must be added here too, or its view stays
    // referenced.
    target.tvExpressTypeTip = null;
    target.tvShow1 = null;
    target.tvShow2 = null;
    target.ivSelectAddr = null;
    target.linAdressSelectVis = null;
    target.orderAdressTip = null;
    target.viewCorver = null;
    target.ivFengexian = null;
    target.gvOnLine = null;
    target.tvPeisongfei = null;
    target.tvTotalOnLinePrice = null;
    target.llOnLineTotal = null;
    target.gvOffLine = null;
    target.srOrder = null;
    target.tvFreightLeft = null;
    target.tvTotalF = null;
    target.tvFreightRight = null;
    target.tvHome = null;
    target.llLabel = null;
    target.tvTotalPrice = null;
    target.tvPostage = null;
    target.tvHousingCoinRate = null;
    target.btnOrderPay = null;
    target.tvOnLineTotalNumber = null;
    target.hsvOnLine = null;
    target.tvGetGoodMethod = null;
    target.tvGetGoodAddress = null;
    target.tvGetGoodTime = null;
    target.llRobMethod = null;
    target.hsvOffLine = null;
    target.tvOnlineCouponTip = null;
    target.tvOnlineCoupon = null;
    target.llOffLine = null;
    target.tvOfflineCouponTip = null;
    target.tvOfflineCoupon = null;
    target.tvTotalOffLinePrice = null;
    target.llOnLineOrder = null;
    target.llOffLineOrder = null;
    target.llOnLineOrderAddr = null;
    target.tvOnLineGoodTotalPrice = null;
    target.tvOffLineGoodTotalPrice = null;
    target.tvOffLineTotalNumber = null;
    target.llOfflineCouponGet = null;
    target.llOnlineCouponGet = null;
    target.tvCanUseHousingCoin = null;
    target.etUseHousingCoin = null;
    target.cbShoppingCartStatus = null;
    target.btnCheck = null;
    target.llUseWuyebi = null;
    target.llUseHousingCoin = null;
    target.tvUseHousingCoinTip = null;
    // This is the last field nulled, matching the final lookup in the constructor.
    target.rlCheck = null;
  }
}
