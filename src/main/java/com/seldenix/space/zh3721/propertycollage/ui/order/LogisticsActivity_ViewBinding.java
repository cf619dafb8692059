/*
 * Binds the goods picture, status label, express label and logistics ListView of a
 * LogisticsActivity by resource id, and sets them back to null in unbind. The one-argument form
 * searches the window decor view, so the content view must already be set. Unbind may run once.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class LogisticsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private LogisticsActivity target;

  public LogisticsActivity_ViewBinding(LogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LogisticsActivity_ViewBinding(LogisticsActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // type.
    target.iv_good_pic = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'iv_good_pic'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_express = Utils.findRequiredViewAsType(source, R.id.tv_express, "field 'tv_express'", TextView.class);
    target.lv_logistics = Utils.findRequiredViewAsType(source, R.id.lv_logistics, "field 'lv_logistics'", ListView.class);
  }

  @Override
  public void unbind() {
    LogisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind throw at the check above.
    this.target = null;

    target.iv_good_pic = null;
    target.tv_status = null;
    target.tv_express = null;
    target.lv_logistics = null;
  }
}
