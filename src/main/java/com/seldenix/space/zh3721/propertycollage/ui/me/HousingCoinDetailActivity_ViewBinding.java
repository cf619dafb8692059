/*
 * Connects HousingCoinDetailActivity's tl2 and vp fields to the views R.id.tl_2 and R.id.vp found
 * under a source view, and unbind clears them. The one-argument constructor searches the
 * activity's window decor view. findRequiredViewAsType fails when a view is missing or has another
 * type.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;

public class HousingCoinDetailActivity_ViewBinding implements Unbinder {
  private HousingCoinDetailActivity target;

  @UiThread
  public HousingCoinDetailActivity_ViewBinding(HousingCoinDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousingCoinDetailActivity_ViewBinding(HousingCoinDetailActivity target, View source) {
    this.target = target;

    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HousingCoinDetailActivity target = this.target;
    // Unbinding works once: target is nulled after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl2 = null;
    target.vp = null;
  }
}
