/*
 * Connects SpikeNewActivity's swipeTarget, swipeToLoadLayout and ivCart fields to their views
 * under a root view, and clears them in unbind.
 */
package com.seldenix.space.zh3721.propertycollage.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.IMGRigTopPointView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class SpikeNewActivity_ViewBinding implements Unbinder {
  private SpikeNewActivity target;

  @UiThread
  public SpikeNewActivity_ViewBinding(SpikeNewActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpikeNewActivity_ViewBinding(SpikeNewActivity target, View source) {
    this.target = target;

    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    // ivCart must be an IMGRigTopPointView in this layout; any other type fails the lookup.
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", IMGRigTopPointView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpikeNewActivity target = this.target;
    // Allows a single unbind; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
    target.ivCart = null;
  }
}
