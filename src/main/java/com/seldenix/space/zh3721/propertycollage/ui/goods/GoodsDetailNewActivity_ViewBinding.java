/*
 * Wires the views of a goods detail screen into fields of GoodsDetailNewActivity and later
 * releases them. A constructor looks up each view by its resource id under a root view, casts it
 * to the field's declared type and assigns it straight into the activity's fields, so those fields
 * must be accessible from this package. The unbind method sets the same fields back to null and
 * drops the held activity. The expected order is bind once, then unbind once; a second unbind
 * throws.
 */
package com.seldenix.space.zh3721.propertycollage.ui.goods;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.Banner;
import com.seldenix.space.zh3721.propertycollage.widget.RushBuyCountDown2TimerView;

/**
 * Implements the ButterKnife Unbinder contract, so whoever keeps this object is expected to call
 * unbind when the activity's views go away.
 */
public class GoodsDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value afterwards marks the bindings as cleared.
   */
  private GoodsDetailNewActivity target;

  /**
   * Uses the window's decor view as the search root, which is the top of the activity's whole view
   * hierarchy; the content view must already be set, or the required lookups below fail.
   */
  public GoodsDetailNewActivity_ViewBinding(GoodsDetailNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root, so these fields can be filled from any view hierarchy that
   * contains all of these ids.
   */
  public GoodsDetailNewActivity_ViewBinding(GoodsDetailNewActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent under source or the view has another type,
    // and the quoted text names the field in that error. Every field assigned here needs a
    // matching null assignment in unbind.
    target.bannerVm = Utils.findRequiredViewAsType(source, R.id.banner_vm, "field 'bannerVm'", Banner.class);
    target.llShowGood = Utils.findRequiredViewAsType(source, R.id.ll_show_good, "field 'llShowGood'", LinearLayout.class);
    target.tvSpikePrice = Utils.findRequiredViewAsType(source, R.id.tv_spike_price, "field 'tvSpikePrice'", TextView.class);
    target.tvSpikeOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_spike_old_price, "field 'tvSpikeOldPrice'", TextView.class);
    // The field name and the id name differ here, so searching for one will not lead to the other.
    target.ecdtvTime = Utils.findRequiredViewAsType(source, R.id.rbdtv, "field 'ecdtvTime'", RushBuyCountDown2TimerView.class);
    target.llSpikeGoodInfo = Utils.findRequiredViewAsType(source, R.id.ll_spike_good_info, "field 'llSpikeGoodInfo'", LinearLayout.class);
    target.tvGoodDetailName = Utils.findRequiredViewAsType(source, R.id.tv_good_detail_name, "field 'tvGoodDetailName'", TextView.class);
    target.tvHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_housingCoin, "field 'tvHousingCoin'", TextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'tvSalePrice'", TextView.class);
    target.tvMarketPrice = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tvMarketPrice'", TextView.class);
    target.llInfoCenter = Utils.findRequiredViewAsType(source, R.id.ll_info_center, "field 'llInfoCenter'", LinearLayout.class);
    target.llCanshu = Utils.findRequiredViewAsType(source, R.id.ll_canshu, "field 'llCanshu'", LinearLayout.class);
    target.tvShowTitle = Utils.findRequiredViewAsType(source, R.id.tv_show_title, "field 'tvShowTitle'", TextView.class);
    target.lvShowBuyingData = Utils.findRequiredViewAsType(source, R.id.lv_show_buying_data, "field 'lvShowBuyingData'", ListView.class);
    target.scRoot = Utils.findRequiredViewAsType(source, R.id.sc_root, "field 'scRoot'", ScrollView.class);
    target.tvGotoShoppingCart = Utils.findRequiredViewAsType(source, R.id.tv_goto_shopping_cart, "field 'tvGotoShoppingCart'", TextView.class);
    target.btnGoodDetailAddShoppingCar = Utils.findRequiredViewAsType(source, R.id.btn_good_detail_add_shopping_car, "field 'btnGoodDetailAddShoppingCar'", Button.class);
    target.btnGoodDetailCxchange = Utils.findRequiredViewAsType(source, R.id.btn_good_detail_cxchange, "field 'btnGoodDetailCxchange'", Button.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.llSendTime = Utils.findRequiredViewAsType(source, R.id.ll_send_time, "field 'llSendTime'", LinearLayout.class);
    target.tvGotoHome = Utils.findRequiredViewAsType(source, R.id.tv_goto_home, "field 'tvGotoHome'", TextView.class);
    target.llGoodPic = Utils.findRequiredViewAsType(source, R.id.ll_good_pic, "field 'llGoodPic'", LinearLayout.class);
    target.tvActivityTips = Utils.findRequiredViewAsType(source, R.id.tv_activity_tips, "field 'tvActivityTips'", TextView.class);
    target.btnGoodDetailFinish = Utils.findRequiredViewAsType(source, R.id.btn_good_detail_finish, "field 'btnGoodDetailFinish'", Button.class);
    target.llTextTip = Utils.findRequiredViewAsType(source, R.id.ll_text_tip, "field 'llTextTip'", LinearLayout.class);
    target.tvAlreadySellNumber = Utils.findRequiredViewAsType(source, R.id.tv_already_sell_number, "field 'tvAlreadySellNumber'", TextView.class);
    target.llWuyebi = Utils.findRequiredViewAsType(source, R.id.ll_wuyebi, "field 'llWuyebi'", LinearLayout.class);
    target.tvCanshu = Utils.findRequiredViewAsType(source, R.id.tv_canshu, "field 'tvCanshu'", TextView.class);
    target.llCanshuOut = Utils.findRequiredViewAsType(source, R.id.ll_canshu_out, "field 'llCanshuOut'", LinearLayout.class);
    // The field spelling and the id spelling differ here as well; keep this pairing when renaming
    // either side.
    target.llLeadCupons = Utils.findRequiredViewAsType(source, R.id.ll_lead_coupons, "field 'llLeadCupons'", LinearLayout.class);
    target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
    target.tvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
    target.tvCouponSee = Utils.findRequiredViewAsType(source, R.id.tv_coupon_see, "field 'tvCouponSee'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies to a local so this.target can be cleared first, leaving the binder marked as cleared
    // while the view fields below are nulled.
    GoodsDetailNewActivity target = this.target;
    // Guards against unbinding twice: a second call finds target null and throws
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the activity stop holding the view tree once its views are
    // gone; any field left out here keeps its view reachable through the activity.
    target.bannerVm = null;
    target.llShowGood = null;
    target.tvSpikePrice = null;
    target.tvSpikeOldPrice = null;
    target.ecdtvTime = null;
    target.llSpikeGoodInfo = null;
    target.tvGoodDetailName = null;
    target.tvHousingCoin = null;
    target.tvSalePrice = null;
    target.tvMarketPrice = null;
    target.llInfoCenter = null;
    target.llCanshu = null;
    target.tvShowTitle = null;
    target.lvShowBuyingData = null;
    target.scRoot = null;
    target.tvGotoShoppingCart = null;
    target.btnGoodDetailAddShoppingCar = null;
    target.btnGoodDetailCxchange = null;
    target.llBottom = null;
    target.llPrice = null;
    target.tvTime = null;
    target.tvLine = null;
    target.llSendTime = null;
    target.tvGotoHome = null;
    target.llGoodPic = null;
    target.tvActivityTips = null;
    target.btnGoodDetailFinish = null;
    target.llTextTip = null;
    target.tvAlreadySellNumber = null;
    target.llWuyebi = null;
    target.tvCanshu = null;
    target.llCanshuOut = null;
    target.llLeadCupons = null;
    target.tvCoupon1 = null;
    target.tvCoupon2 = null;
    target.tvCouponSee = null;
  }
}
