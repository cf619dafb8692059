/*
 * Looks up FeedbackActivity's gw grid and etMsg field by resource id, searching from the window's
 * decor view unless a source view is given. ButterKnife's findRequiredViewAsType throws if a view
 * is missing or has the wrong type.
 */
package com.seldenix.space.zh3721.propertycollage.ui.feedback;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.gw = Utils.findRequiredViewAsType(source, R.id.gw, "field 'gw'", GridView.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // unbind nulls target before clearing the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gw = null;
    target.etMsg = null;
  }
}
