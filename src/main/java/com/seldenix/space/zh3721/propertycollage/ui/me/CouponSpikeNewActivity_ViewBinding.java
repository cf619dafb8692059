/*
 * Binds CouponSpikeNewActivity's three @BindView fields by view id under a root view, the window's
 * decor view by default. unbind clears them again.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CouponSpikeNewActivity_ViewBinding implements Unbinder {
  private CouponSpikeNewActivity target;

  @UiThread
  public CouponSpikeNewActivity_ViewBinding(CouponSpikeNewActivity target) {
    // With no view given, the lookup covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponSpikeNewActivity_ViewBinding(CouponSpikeNewActivity target, View source) {
    this.target = target;

    // A required lookup fails at once, naming the field, if the id is missing or the view has
    // another type.
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSpikeNewActivity target = this.target;
    // A second unbind throws, because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.ivCart = null;
  }
}
