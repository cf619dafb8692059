/*
 * Connects the four @BindView fields of QueryCommendGoodActivity to their views under a root view,
 * and clears them in unbind.
 */
package com.seldenix.space.zh3721.propertycollage.ui.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class QueryCommendGoodActivity_ViewBinding implements Unbinder {
  private QueryCommendGoodActivity target;

  @UiThread
  public QueryCommendGoodActivity_ViewBinding(QueryCommendGoodActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueryCommendGoodActivity_ViewBinding(QueryCommendGoodActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing view or a view of the wrong type fails binding instead
    // of leaving the field null.
    target.ivSpeed = Utils.findRequiredViewAsType(source, R.id.ivSpeed, "field 'ivSpeed'", ImageView.class);
    target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", CircleImageView.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", SwipeMenuRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QueryCommendGoodActivity target = this.target;
    // Allows a single unbind; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSpeed = null;
    target.ivCart = null;
    target.swipeTarget = null;
    target.swipeToLoadLayout = null;
  }
}
