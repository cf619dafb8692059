/*
 * Binds the nine views of ConvenienceRepairDetailedActivity to its @BindView fields and clears
 * them again, in the ButterKnife Unbinder pattern. The constructor resolves each ID under a root
 * view and casts it to the field's type. unbind nulls those fields and the stored activity, and
 * may be called only once.
 */
package com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.GridViewForScrollView;

/**
 * 一键报修 详情
 */

public class ConvenienceRepairDetailedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private ConvenienceRepairDetailedActivity target;

  public ConvenienceRepairDetailedActivity_ViewBinding(ConvenienceRepairDetailedActivity target) {
    // Searches the whole window from its decor view, so it must run after setContentView has
    // inflated the detail layout.
    this(target, target.getWindow().getDecorView());
  }

  public ConvenienceRepairDetailedActivity_ViewBinding(ConvenienceRepairDetailedActivity target,
      View source) {
    this.target = target;

    // A missing ID or a view of another class raises an exception that names the field, which
    // halts the rest of the binding.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDefault = Utils.findRequiredViewAsType(source, R.id.tv_default, "field 'tvDefault'", ImageView.class);
    target.tvItemReceivingAddressAddr = Utils.findRequiredViewAsType(source, R.id.tv_item_receiving_address_addr, "field 'tvItemReceivingAddressAddr'", TextView.class);
    target.llLvLeft = Utils.findRequiredViewAsType(source, R.id.ll_lv_left, "field 'llLvLeft'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.gvfsv = Utils.findRequiredViewAsType(source, R.id.gvfsv, "field 'gvfsv'", GridViewForScrollView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.llConvenienceRepairRoot = Utils.findRequiredViewAsType(source, R.id.ll_convenience_repair_root, "field 'llConvenienceRepairRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ConvenienceRepairDetailedActivity target = this.target;
    // Throws on a second call rather than clearing the fields of an activity that is already
    // unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs later, such as a network
    // callback, would find them null.
    target.tvName = null;
    target.tvDefault = null;
    target.tvItemReceivingAddressAddr = null;
    target.llLvLeft = null;
    target.tvType = null;
    target.tvReason = null;
    target.gvfsv = null;
    target.tvTime = null;
    target.llConvenienceRepairRoot = null;
  }
}
