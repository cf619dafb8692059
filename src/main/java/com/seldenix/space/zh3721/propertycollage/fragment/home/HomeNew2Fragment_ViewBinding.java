/*
 * Connects the view fields of HomeNew2Fragment to views inside a given root view, and later
 * disconnects them. The constructor looks up each view by its resource id in source and checks it
 * against the field's type. Utils.findRequiredViewAsType throws if an id is absent or the view has
 * another type, so the layout passed in must contain every one of these ids. unbind is meant to
 * run once after binding: it clears the fields so the fragment stops holding the views, and a
 * second call throws.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.HomeRefreshHeaderView;
import com.seldenix.space.zh3721.propertycollage.widget.ParentRecyclerView;

/**
 * Implements Unbinder so the fragment can keep this object and call unbind when its view goes
 * away.
 */
public class HomeNew2Fragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it, so null here means the binding has already been
   * cleared.
   */
  private HomeNew2Fragment target;

  public HomeNew2Fragment_ViewBinding(HomeNew2Fragment target, View source) {
    this.target = target;

    // The quoted text names the field and goes into the exception message when the lookup fails,
    // so a missing or mistyped view points straight to its field.
    target.tvAllTopView = Utils.findRequiredViewAsType(source, R.id.tv_all_top_view, "field 'tvAllTopView'", TextView.class);
    target.linTitleTop = Utils.findRequiredViewAsType(source, R.id.lin_title_top, "field 'linTitleTop'", LinearLayout.class);
    target.tvStoreAddressShow = Utils.findRequiredViewAsType(source, R.id.tv_storeAddress_show, "field 'tvStoreAddressShow'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.ibHomeRight = Utils.findRequiredViewAsType(source, R.id.ib_home_right, "field 'ibHomeRight'", ImageButton.class);
    target.linSearchTop = Utils.findRequiredViewAsType(source, R.id.lin_search_top, "field 'linSearchTop'", LinearLayout.class);
    target.ivSpeed = Utils.findRequiredViewAsType(source, R.id.ivSpeed, "field 'ivSpeed'", ImageView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.ivRefresh, "field 'ivRefresh'", ImageView.class);
    // The swipe_target id fills llSwipTarget as a RelativeLayout, so if the layout's swipe_target
    // view is any other type, the type check fails here.
    target.llSwipTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'llSwipTarget'", RelativeLayout.class);
    target.outRev = Utils.findRequiredViewAsType(source, R.id.out_rev, "field 'outRev'", ParentRecyclerView.class);
    target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.rlEmptShow = Utils.findRequiredViewAsType(source, R.id.rl_empt_show, "field 'rlEmptShow'", RelativeLayout.class);
    target.ivBackTop = Utils.findRequiredViewAsType(source, R.id.iv_back_top, "field 'ivBackTop'", ImageView.class);
    target.swipeRefreshHeader = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_header, "field 'swipeRefreshHeader'", HomeRefreshHeaderView.class);
    target.bt_test = Utils.findRequiredViewAsType(source, R.id.bt_test, "field 'bt_test'", Button.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", RelativeLayout.class);
    target.ivFuliqun = Utils.findRequiredViewAsType(source, R.id.iv_fuliqun, "field 'ivFuliqun'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeNew2Fragment target = this.target;
    // Guards against a second unbind: after the first call target is null, so repeating the call
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding itself drops its reference to the fragment even
    // though the local copy is still used below.
    this.target = null;

    // Each view field is set to null so the fragment keeps no reference to the old view tree, and
    // these fields must not be used again until a new binding fills them.
    target.tvAllTopView = null;
    target.linTitleTop = null;
    target.tvStoreAddressShow = null;
    target.etSearch = null;
    target.llSearch = null;
    target.ibHomeRight = null;
    target.linSearchTop = null;
    target.ivSpeed = null;
    target.ivRefresh = null;
    target.llSwipTarget = null;
    target.outRev = null;
    target.swipeToLoadLayout = null;
    target.ivEmpty = null;
    target.tvTips = null;
    target.rlEmptShow = null;
    target.ivBackTop = null;
    target.swipeRefreshHeader = null;
    target.bt_test = null;
    target.btn = null;
    target.mainContent = null;
    target.ivFuliqun = null;
  }
}
