/*
 * Binds SearchInputActivity's six view fields to the views with matching ids and releases them
 * again. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any given root, and each lookup throws if the id is absent or the view has another
 * type. unbind nulls those fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.seldenix.space.zh3721.propertycollage.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchInputActivity_ViewBinding implements Unbinder {
  private SearchInputActivity target;

  public SearchInputActivity_ViewBinding(SearchInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchInputActivity_ViewBinding(SearchInputActivity target, View source) {
    this.target = target;

    // The description strings name the field in the exception message when a lookup fails.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvSerachBack = Utils.findRequiredViewAsType(source, R.id.tv_serach_back, "field 'tvSerachBack'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.idFlowlayoutHistory = Utils.findRequiredViewAsType(source, R.id.id_flowlayout_history, "field 'idFlowlayoutHistory'", TagFlowLayout.class);
    target.llHistory = Utils.findRequiredViewAsType(source, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchInputActivity target = this.target;
    // Clearing target first makes unbind a one-time operation per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvSearch = null;
    target.tvSerachBack = null;
    target.ivDelete = null;
    target.idFlowlayoutHistory = null;
    target.llHistory = null;
  }
}
