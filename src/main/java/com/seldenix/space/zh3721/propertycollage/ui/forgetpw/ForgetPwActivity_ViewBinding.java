/*
 * Looks up each view the activity declares with @BindView, assigns it to the matching field, and
 * clears those fields again on unbind.
 */
package com.seldenix.space.zh3721.propertycollage.ui.forgetpw;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class ForgetPwActivity_ViewBinding implements Unbinder {
    private ForgetPwActivity target;

    /**
     * Uses the window's decor view as the search root, so every view in the activity's content can
     * be found.
     */
    public ForgetPwActivity_ViewBinding(ForgetPwActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwActivity_ViewBinding(ForgetPwActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts it to the given class; the
        // quoted field name is used in the error raised when the view is absent or of another
        // type.
        target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
        target.btnBingSend = Utils.findRequiredViewAsType(source, R.id.btn_bing_send, "field 'btnBingSend'", TextView.class);
        target.tabPhone = Utils.findRequiredViewAsType(source, R.id.tab_phone, "field 'tabPhone'", LinearLayout.class);
        target.etRegisterVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_register_verification_code, "field 'etRegisterVerificationCode'", EditText.class);
        target.tabVerificationCode = Utils.findRequiredViewAsType(source, R.id.tab_verification_code, "field 'tabVerificationCode'", TableRow.class);
        target.etRegisterThreePw = Utils.findRequiredViewAsType(source, R.id.et_register_three_pw, "field 'etRegisterThreePw'", EditText.class);
        target.etRegisterConfirePwd = Utils.findRequiredViewAsType(source, R.id.et_register_confire_pwd, "field 'etRegisterConfirePwd'", EditText.class);
        target.tlUsernameAndPassword2 = Utils.findRequiredViewAsType(source, R.id.tl_username_and_password2, "field 'tlUsernameAndPassword2'", TableLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        ForgetPwActivity target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields so that this check catches repeated calls;
        // afterwards the activity keeps no references to the views.
        this.target = null;

        target.etRegisterPhone = null;
        target.btnBingSend = null;
        target.tabPhone = null;
        target.etRegisterVerificationCode = null;
        target.tabVerificationCode = null;
        target.etRegisterThreePw = null;
        target.etRegisterConfirePwd = null;
        target.tlUsernameAndPassword2 = null;
        target.btnSubmit = null;
    }
}
