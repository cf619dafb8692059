/*
 * Connects MeFragment's view fields to a layout through ButterKnife: the constructor looks up each
 * view by id in source, checks its type and assigns it to the matching field.
 * Utils.findRequiredViewAsType fails with a message naming the field when an id is missing or the
 * view has another class. unbind reverses this by nulling every field and the stored target. It
 * must be called at most once per binding. The constructor needs the inflated view tree, and
 * unbind must run before the fragment's view is discarded.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is how a second unbind is detected.
   */
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // The quoted description only goes into the failure message; the field assigned is the one on
    // the left.
    target.tvAddres = Utils.findRequiredViewAsType(source, R.id.tv_addres, "field 'tvAddres'", TextView.class);
    target.tvAllTopView = Utils.findRequiredViewAsType(source, R.id.tv_all_top_view, "field 'tvAllTopView'", TextView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.ivMeHead = Utils.findRequiredViewAsType(source, R.id.iv_me_head, "field 'ivMeHead'", CircleImageView.class);
    target.tvMePhone = Utils.findRequiredViewAsType(source, R.id.tv_me_phone, "field 'tvMePhone'", TextView.class);
    target.tvAllOrder = Utils.findRequiredViewAsType(source, R.id.tv_all_order, "field 'tvAllOrder'", TextView.class);
    target.btnMePay = Utils.findRequiredViewAsType(source, R.id.btn_me_pay, "field 'btnMePay'", TextView.class);
    target.btnMeUngood = Utils.findRequiredViewAsType(source, R.id.btn_me_ungood, "field 'btnMeUngood'", TextView.class);
    target.btnMeUnevaluation = Utils.findRequiredViewAsType(source, R.id.btn_me_unevaluation, "field 'btnMeUnevaluation'", TextView.class);
    target.btnMeBindingProperty = Utils.findRequiredViewAsType(source, R.id.btn_me_binding_property, "field 'btnMeBindingProperty'", TextView.class);
    target.btnMCoupon = Utils.findRequiredViewAsType(source, R.id.btn_me_coupon, "field 'btnMCoupon'", TextView.class);
    target.btnMeKefu = Utils.findRequiredViewAsType(source, R.id.btn_me_kefu, "field 'btnMeKefu'", TextView.class);
    target.btnMeSet = Utils.findRequiredViewAsType(source, R.id.btn_me_set, "field 'btnMeSet'", TextView.class);
    target.btnMeFeedback = Utils.findRequiredViewAsType(source, R.id.btn_me_feedback, "field 'btnMeFeedback'", TextView.class);
    target.linMeMoney2 = Utils.findRequiredViewAsType(source, R.id.lin_me_money2, "field 'linMeMoney2'", LinearLayout.class);
    target.linMeMoney3 = Utils.findRequiredViewAsType(source, R.id.lin_me_money3, "field 'linMeMoney3'", LinearLayout.class);
    target.tvMeMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_me_money2, "field 'tvMeMoney2'", TextView.class);
    target.tvMeMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_me_money3, "field 'tvMeMoney3'", TextView.class);
    target.tvMeMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_me_money1, "field 'tvMeMoney1'", TextView.class);
    target.btnPropertyFree = Utils.findRequiredViewAsType(source, R.id.btn_property_free, "field 'btnPropertyFree'", TextView.class);
    target.llMeMoney1 = Utils.findRequiredViewAsType(source, R.id.ll_me_money1, "field 'llMeMoney1'", LinearLayout.class);
    target.ivShopLeft = Utils.findRequiredViewAsType(source, R.id.iv_shop_left, "field 'ivShopLeft'", ImageButton.class);
    target.ivShopRight = Utils.findRequiredViewAsType(source, R.id.iv_shop_right, "field 'ivShopRight'", TextView.class);
    target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", LinearLayout.class);
    target.tvCashTree = Utils.findRequiredViewAsType(source, R.id.tv_cash_tree, "field 'tvCashTree'", TextView.class);
    // The view with id swipe_target must be a ScrollView or a subclass. Changing it in the layout
    // requires changing this class argument and the MeFragment field type together.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", ScrollView.class);
    target.tvMeCanWithDrawal = Utils.findRequiredViewAsType(source, R.id.tv_me_can_with_drawal, "field 'tvMeCanWithDrawal'", TextView.class);
    target.linMeMoney4 = Utils.findRequiredViewAsType(source, R.id.lin_me_money4, "field 'linMeMoney4'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target has already been set to null.
    MeFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops MeFragment's references to the views, so the fragment does not keep
    // a discarded view tree alive.
    target.tvAddres = null;
    target.tvAllTopView = null;
    target.swipeToLoadLayout = null;
    target.ivMeHead = null;
    target.tvMePhone = null;
    target.tvAllOrder = null;
    target.btnMePay = null;
    target.btnMeUngood = null;
    target.btnMeUnevaluation = null;
    target.btnMeBindingProperty = null;
    target.btnMCoupon = null;
    target.btnMeKefu = null;
    target.btnMeSet = null;
    target.btnMeFeedback = null;
    target.linMeMoney2 = null;
    target.linMeMoney3 = null;
    target.tvMeMoney2 = null;
    target.tvMeMoney3 = null;
    target.tvMeMoney1 = null;
    target.btnPropertyFree = null;
    target.llMeMoney1 = null;
    target.ivShopLeft = null;
    target.ivShopRight = null;
    target.rlInfo = null;
    target.tvCashTree = null;
    target.swipeTarget = null;
    target.tvMeCanWithDrawal = null;
    target.linMeMoney4 = null;
  }
}
