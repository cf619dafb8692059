/*
 * Binds twenty-seven views of a ShoppingCartFragment's layout to that fragment's fields, and
 * clears them again through ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id under the given source view and stores it in the matching target field. It fails at
 * once if an id is absent or its view has the wrong type. The instance keeps the fragment only so
 * that unbind can null the same fields later. unbind works once per binding: it drops the stored
 * target, so a second call throws.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.shoppingcart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null here is how unbind recognises a binding
   * that has already been released.
   */
  private ShoppingCartFragment target;

  /**
   * The fragment's fields are assigned directly, so they must be visible from this package. Every
   * lookup is required: a missing id or a view of another class makes findRequiredViewAsType throw
   * an IllegalStateException whose message carries the quoted field description. A layout change
   * that drops or retypes any of these ids therefore fails here, at bind time, rather than on
   * first use.
   */
  public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
    this.target = target;

    target.ivShopLeft = Utils.findRequiredViewAsType(source, R.id.iv_shop_left, "field 'ivShopLeft'", ImageButton.class);
    target.tvShopRight = Utils.findRequiredViewAsType(source, R.id.tv_shop_right, "field 'tvShopRight'", TextView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlEmptShow = Utils.findRequiredViewAsType(source, R.id.rl_empt_show, "field 'rlEmptShow'", RelativeLayout.class);
    target.cbShoppingCartCheckCount = Utils.findRequiredViewAsType(source, R.id.cb_shopping_cart_check_count, "field 'cbShoppingCartCheckCount'", CheckBox.class);
    target.btnCheckGood = Utils.findRequiredViewAsType(source, R.id.btn_check_good, "field 'btnCheckGood'", Button.class);
    target.tvShoppingCartPriceCurrentPoint = Utils.findRequiredViewAsType(source, R.id.tv_shopping_cart_price_currentPoint, "field 'tvShoppingCartPriceCurrentPoint'", TextView.class);
    target.llBlance = Utils.findRequiredViewAsType(source, R.id.ll_blance, "field 'llBlance'", LinearLayout.class);
    target.btnShoppingCartSettlement = Utils.findRequiredViewAsType(source, R.id.btn_shopping_cart_settlement, "field 'btnShoppingCartSettlement'", Button.class);
    target.btnDelteAllGoogs = Utils.findRequiredViewAsType(source, R.id.btn_delte_all_googs, "field 'btnDelteAllGoogs'", Button.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
    target.tvHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_housingCoin, "field 'tvHousingCoin'", TextView.class);
    target.tvAllTopView = Utils.findRequiredViewAsType(source, R.id.tv_all_top_view, "field 'tvAllTopView'", TextView.class);
    // rvLove is a second SwipeMenuRecyclerView, bound independently of swipeTarget, so the layout
    // must contain both ids.
    target.rvLove = Utils.findRequiredViewAsType(source, R.id.rv_love, "field 'rvLove'", SwipeMenuRecyclerView.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.llShopBottom = Utils.findRequiredViewAsType(source, R.id.ll_shop_bottom, "field 'llShopBottom'", LinearLayout.class);
    target.ivSpeed = Utils.findRequiredViewAsType(source, R.id.ivSpeed, "field 'ivSpeed'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.tvTotalF = Utils.findRequiredViewAsType(source, R.id.tv_total_f, "field 'tvTotalF'", TextView.class);
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
    target.tvFreight1 = Utils.findRequiredViewAsType(source, R.id.tv_freight1, "field 'tvFreight1'", TextView.class);
    target.tvFreight3 = Utils.findRequiredViewAsType(source, R.id.tv_freight3, "field 'tvFreight3'", TextView.class);
    target.tvMaxCoupon = Utils.findRequiredViewAsType(source, R.id.tv_max_coupon, "field 'tvMaxCoupon'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the stored target into a local so the field can be cleared before the views are reset;
    // null means unbind has already run.
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets so that any later call fails the check above, while the local copy
    // still reaches the fragment's fields.
    this.target = null;

    // Nulls exactly the fields the constructor set so the fragment stops holding these views; a
    // field added to the constructor must also be added here or it stays referenced.
    target.ivShopLeft = null;
    target.tvShopRight = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.ivEmpty = null;
    target.tvTips = null;
    target.rlEmptShow = null;
    target.cbShoppingCartCheckCount = null;
    target.btnCheckGood = null;
    target.tvShoppingCartPriceCurrentPoint = null;
    target.llBlance = null;
    target.btnShoppingCartSettlement = null;
    target.btnDelteAllGoogs = null;
    target.mainContent = null;
    target.tvHousingCoin = null;
    target.tvAllTopView = null;
    target.rvLove = null;
    target.ivBackTop = null;
    target.llShopBottom = null;
    target.ivSpeed = null;
    target.ivRefresh = null;
    target.tvTotalF = null;
    target.tvHome = null;
    target.llLabel = null;
    target.tvFreight1 = null;
    target.tvFreight3 = null;
    target.tvMaxCoupon = null;
  }
}
