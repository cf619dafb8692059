/*
 * Binds SettingActivity's six view fields. The constructors find each view by id under the given
 * root, or under the window's decor view by default, and fail if a view is missing or has the
 * wrong type; unbind sets the fields back to null.
 */
package com.seldenix.space.zh3721.propertycollage.ui.setting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Using the decor view means this binding only finds the views after the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.linSetPsw = Utils.findRequiredViewAsType(source, R.id.lin_set_psw, "field 'linSetPsw'", LinearLayout.class);
    target.linUpdatePsw = Utils.findRequiredViewAsType(source, R.id.lin_update_psw, "field 'linUpdatePsw'", LinearLayout.class);
    target.linForgetPsw = Utils.findRequiredViewAsType(source, R.id.lin_forget_psw, "field 'linForgetPsw'", LinearLayout.class);
    target.llAboutApp = Utils.findRequiredViewAsType(source, R.id.ll_about_app, "field 'llAboutApp'", LinearLayout.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.btn_exit, "field 'btnExit'", Button.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  /**
   * Unbinding works only once: the target is cleared before the fields are nulled, so a second
   * call finds no target and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linSetPsw = null;
    target.linUpdatePsw = null;
    target.linForgetPsw = null;
    target.llAboutApp = null;
    target.btnExit = null;
    target.tvVersion = null;
  }
}
