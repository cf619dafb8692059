/*
 * Attaches AboutActivity's nine view fields to the views with matching ids and detaches them on
 * unbind. The one-argument constructor looks inside the activity's decor view; the two-argument
 * one takes any root view. Each lookup fails with an exception naming the field when the id is
 * absent, and all but viewLine1 are also checked against the field's type. unbind clears every
 * field and the target, so calling it twice throws IllegalStateException.
 */
package com.seldenix.space.zh3721.propertycollage.ui.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivMeHead = Utils.findRequiredViewAsType(source, R.id.iv_me_head, "field 'ivMeHead'", CircleImageView.class);
    target.tvUpdate = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tvUpdate'", TextView.class);
    // viewLine1 is a plain View, so only its presence is checked, not a type.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.tvPingfen = Utils.findRequiredViewAsType(source, R.id.tv_pingfen, "field 'tvPingfen'", TextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.tvUserAgreement2 = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement2, "field 'tvUserAgreement2'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Target is cleared before the fields so a repeated unbind fails at once rather than touching
    // a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.ivMeHead = null;
    target.tvUpdate = null;
    target.viewLine1 = null;
    target.tvPingfen = null;
    target.tvServer = null;
    target.llInfo = null;
    target.tvUserAgreement = null;
    target.tvUserAgreement2 = null;
  }
}
