/*
 * Connects OrderGroupFragment's tab strip, pager and top spacer to the views with ids tl_2, vp and
 * tv_all_top_view under the given root, failing if any is missing or of another type. unbind
 * clears the target reference first and then nulls all three fields, so a second unbind throws
 * IllegalStateException instead of touching the fragment again.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.order;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.GradientTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;

public class OrderGroupFragment_ViewBinding implements Unbinder {
  private OrderGroupFragment target;

  public OrderGroupFragment_ViewBinding(OrderGroupFragment target, View source) {
    this.target = target;

    target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", GradientTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvAllTopView = Utils.findRequiredViewAsType(source, R.id.tv_all_top_view, "field 'tvAllTopView'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl2 = null;
    target.vp = null;
    target.tvAllTopView = null;
  }
}
