/*
 * Connects WithdrawalActivity's five annotated view fields to views found by id under a root view,
 * and sets them back to null on unbind.
 */
package com.seldenix.space.zh3721.propertycollage.ui.withdrawal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.TEditText;

public class WithdrawalActivity_ViewBinding implements Unbinder {
    private WithdrawalActivity target;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * layout.
     */
    public WithdrawalActivity_ViewBinding(WithdrawalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawalActivity_ViewBinding(WithdrawalActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field if the id is absent or the
        // view has another type.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", EditText.class);
        target.etRequestAlipayName = Utils.findRequiredViewAsType(source, R.id.et_request_alipay_name, "field 'etRequestAlipayName'", TEditText.class);
        target.etRequestAlipayNumber = Utils.findRequiredViewAsType(source, R.id.et_request_alipay_number, "field 'etRequestAlipayNumber'", TEditText.class);
        target.btnRequestMoneyConfirm = Utils.findRequiredViewAsType(source, R.id.btn_request_money_confirm, "field 'btnRequestMoneyConfirm'", Button.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        WithdrawalActivity target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvMoney = null;
        target.etRequestAlipayName = null;
        target.etRequestAlipayNumber = null;
        target.btnRequestMoneyConfirm = null;
        target.layoutContent = null;
    }
}
