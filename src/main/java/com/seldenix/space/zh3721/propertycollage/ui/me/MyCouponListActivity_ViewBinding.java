/*
 * Connects MyCouponListActivity's vp and tl2 fields to the views R.id.vp and R.id.tl_2 under a
 * source view, using the window decor view when only the activity is given. findRequiredViewAsType
 * fails when a view is missing or has the wrong type.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;

public class MyCouponListActivity_ViewBinding implements Unbinder {
  private MyCouponListActivity target;

  @UiThread
  public MyCouponListActivity_ViewBinding(MyCouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouponListActivity_ViewBinding(MyCouponListActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    MyCouponListActivity target = this.target;
    // Unbinding works once: target is nulled after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tl2 = null;
  }
}
