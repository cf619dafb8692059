/*
 * Binds each view field of the search screen to its layout view by id and clears those fields
 * again on unbind. findRequiredView fails when an id is missing from the layout.
 */
package com.seldenix.space.zh3721.propertycollage.ui.property;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FloorSearchActivity_ViewBinding implements Unbinder {
  private FloorSearchActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set.
   */
  public FloorSearchActivity_ViewBinding(FloorSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns straight into the activity's package-private fields, which is why this class must stay
   * in the activity's package.
   */
  public FloorSearchActivity_ViewBinding(FloorSearchActivity target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", SwipeMenuRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlEmptShow = Utils.findRequiredViewAsType(source, R.id.rl_empt_show, "field 'rlEmptShow'", RelativeLayout.class);
    target.tvNewFloor = Utils.findRequiredViewAsType(source, R.id.tv_new_floor, "field 'tvNewFloor'", TextView.class);
  }

  @Override
  public void unbind() {
    FloorSearchActivity target = this.target;
    // A second unbind throws, because the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.llSearch = null;
    target.viewLine = null;
    target.rv = null;
    target.ivEmpty = null;
    target.tvTips = null;
    target.rlEmptShow = null;
    target.tvNewFloor = null;
  }
}
