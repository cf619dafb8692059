/*
 * Binds the login screen's views to the fields of a LoginActivity, and later clears those fields.
 * The two-argument constructor looks up each view by id inside a source view and assigns it to the
 * matching field. The one-argument constructor uses the activity window's decor view as that
 * source. unbind nulls every bound field and detaches the target, so it can succeed only once per
 * binding.
 */
package com.seldenix.space.zh3721.propertycollage.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity whose fields are filled; it is set to null by unbind, which is how a
     * second unbind is detected.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the window root and holds the content layout, so setContentView must
        // already have run or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception if the id is absent or the view is not of
        // the requested class; the quoted field name identifies the field in that error.
        target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
        target.tabPhone = Utils.findRequiredViewAsType(source, R.id.tab_phone, "field 'tabPhone'", TableRow.class);
        target.etLoginVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_verification_code, "field 'etLoginVerificationCode'", EditText.class);
        // Although the name suggests a button, this is bound as a TextView, so the layout element
        // only has to be a TextView or a subclass.
        target.btnBingSend = Utils.findRequiredViewAsType(source, R.id.btn_bing_send, "field 'btnBingSend'", TextView.class);
        target.tabVerificationCode = Utils.findRequiredViewAsType(source, R.id.tab_verification_code, "field 'tabVerificationCode'", TableRow.class);
        target.tlUsernameAndPassword2 = Utils.findRequiredViewAsType(source, R.id.tl_username_and_password2, "field 'tlUsernameAndPassword2'", TableLayout.class);
        target.btnLoginLogin = Utils.findRequiredViewAsType(source, R.id.btn_login_login, "field 'btnLoginLogin'", Button.class);
        target.tvMessageLogin = Utils.findRequiredViewAsType(source, R.id.tv_message_login, "field 'tvMessageLogin'", TextView.class);
        target.tvForgetPw = Utils.findRequiredViewAsType(source, R.id.tv_forget_pw, "field 'tvForgetPw'", TextView.class);
        target.imgWeixinLogin = Utils.findRequiredViewAsType(source, R.id.img_weixin_login, "field 'imgWeixinLogin'", ImageView.class);
        target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        // Uses the untyped lookup, so any View class in the layout is accepted for this field.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.ibTest = Utils.findRequiredViewAsType(source, R.id.ib_test, "field 'ibTest'", ImageButton.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.llWebchatLogin = Utils.findRequiredViewAsType(source, R.id.ll_webchat_login, "field 'llWebchatLogin'", LinearLayout.class);
        target.tvUserAgreement2 = Utils.findRequiredViewAsType(source, R.id.tv_user_agreement2, "field 'tvUserAgreement2'", TextView.class);
        target.tvCurrrentHj = Utils.findRequiredViewAsType(source, R.id.tv_currrent_hj, "field 'tvCurrrentHj'", TextView.class);
        target.llHj = Utils.findRequiredViewAsType(source, R.id.ll_hj, "field 'llHj'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied and the field cleared before the views are nulled, so a repeated
        // call hits the null check and throws instead of running twice.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the layout's views once the
        // binding is released.
        target.etLoginPhone = null;
        target.tabPhone = null;
        target.etLoginVerificationCode = null;
        target.btnBingSend = null;
        target.tabVerificationCode = null;
        target.tlUsernameAndPassword2 = null;
        target.btnLoginLogin = null;
        target.tvMessageLogin = null;
        target.tvForgetPw = null;
        target.imgWeixinLogin = null;
        target.tvUserAgreement = null;
        target.viewLine = null;
        target.ibTest = null;
        target.llTop = null;
        target.llWebchatLogin = null;
        target.tvUserAgreement2 = null;
        target.tvCurrrentHj = null;
        target.llHj = null;
    }
}
