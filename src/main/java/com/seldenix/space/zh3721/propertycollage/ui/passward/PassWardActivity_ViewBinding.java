/*
 * Wires views from the PassWardActivity layout into that activity's fields, and later clears them.
 * The one-argument constructor searches under the activity window's decor view. The two-argument
 * constructor searches under any given root view, and both fill the same seventeen fields. Each
 * lookup fails if its id is missing or the view is not of the requested class, so the layout and
 * the field types must stay in step. unbind may follow binding only once, because it drops the
 * target before nulling the fields.
 */
package com.seldenix.space.zh3721.propertycollage.ui.passward;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class PassWardActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from binding until unbind and is null afterwards; unbind uses that null
     * to detect a second call.
     */
    private PassWardActivity target;

    public PassWardActivity_ViewBinding(PassWardActivity target) {
        // The decor view is the top of the window's view hierarchy, so every id in the activity's
        // content view can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public PassWardActivity_ViewBinding(PassWardActivity target, View source) {
        this.target = target;

        // Each required lookup raises an error naming the field if the id is absent or the view
        // has another type. btnBingSend is requested as a TextView, so any TextView subclass in
        // the layout satisfies it.
        target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
        target.tabPhone = Utils.findRequiredViewAsType(source, R.id.tab_phone, "field 'tabPhone'", TableRow.class);
        target.etRegisterVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'etRegisterVerificationCode'", EditText.class);
        target.btnBingSend = Utils.findRequiredViewAsType(source, R.id.btn_bing_send, "field 'btnBingSend'", TextView.class);
        target.tabVerificationCode = Utils.findRequiredViewAsType(source, R.id.tab_verification_code, "field 'tabVerificationCode'", TableRow.class);
        target.etRegisterThreePw = Utils.findRequiredViewAsType(source, R.id.et_register_three_pw, "field 'etRegisterThreePw'", EditText.class);
        target.tlUsernameAndPassword2 = Utils.findRequiredViewAsType(source, R.id.tl_username_and_password2, "field 'tlUsernameAndPassword2'", TableLayout.class);
        target.btnSetPsw = Utils.findRequiredViewAsType(source, R.id.btn_set_psw, "field 'btnSetPsw'", Button.class);
        target.tlUpdatePsw = Utils.findRequiredViewAsType(source, R.id.tl_update_psw, "field 'tlUpdatePsw'", TableLayout.class);
        target.tabOldPsw = Utils.findRequiredViewAsType(source, R.id.tab_old_psw, "field 'tabOldPsw'", TableRow.class);
        target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'etOldPsw'", EditText.class);
        target.tabNewPsw = Utils.findRequiredViewAsType(source, R.id.tab_new_psw, "field 'tabNewPsw'", TableRow.class);
        target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
        target.etOnceNewPsw = Utils.findRequiredViewAsType(source, R.id.et_once_new_psw, "field 'etOnceNewPsw'", EditText.class);
        target.etRegisterConfirePwd = Utils.findRequiredViewAsType(source, R.id.et_register_confire_pwd, "field 'etRegisterConfirePwd'", EditText.class);
        // The two line views are stored as plain View, so no type check applies to them.
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    }

    @Override
    public void unbind() {
        PassWardActivity target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binder no longer keeps
        // the activity reachable.
        this.target = null;

        // After unbind, any activity code that reads these fields sees null.
        target.etRegisterPhone = null;
        target.tabPhone = null;
        target.etRegisterVerificationCode = null;
        target.btnBingSend = null;
        target.tabVerificationCode = null;
        target.etRegisterThreePw = null;
        target.tlUsernameAndPassword2 = null;
        target.btnSetPsw = null;
        target.tlUpdatePsw = null;
        target.tabOldPsw = null;
        target.etOldPsw = null;
        target.tabNewPsw = null;
        target.etNewPsw = null;
        target.etOnceNewPsw = null;
        target.etRegisterConfirePwd = null;
        target.viewLine1 = null;
        target.viewLine2 = null;
    }
}
