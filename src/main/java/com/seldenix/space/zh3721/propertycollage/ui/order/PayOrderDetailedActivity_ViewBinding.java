/*
 * Looks up each view that PayOrderDetailedActivity annotates, assigns it to the matching field,
 * and clears those fields again on unbind. The one-argument constructor searches the activity's
 * decor view, while the two-argument one accepts any root view. Every lookup is required, so a
 * missing id or a view of the wrong type stops construction with an error naming the field.
 */
package com.seldenix.space.zh3721.propertycollage.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.OvalImageView;

public class PayOrderDetailedActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the bindings as cleared.
     */
    private PayOrderDetailedActivity target;

    public PayOrderDetailedActivity_ViewBinding(PayOrderDetailedActivity target) {
        // The decor view is the window's root, so the search reaches every id of the layout set by
        // setContentView. That layout must already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PayOrderDetailedActivity_ViewBinding(PayOrderDetailedActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view cannot be cast; the
        // quoted field name appears in that error.
        target.ivGoodPic = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'ivGoodPic'", OvalImageView.class);
        target.tvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'tvStore'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.etInputMoney = Utils.findRequiredViewAsType(source, R.id.et_input_money, "field 'etInputMoney'", TextView.class);
        target.tvAlreadyOffset = Utils.findRequiredViewAsType(source, R.id.tv_already_Offset, "field 'tvAlreadyOffset'", TextView.class);
        target.tvHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_housingCoin, "field 'tvHousingCoin'", TextView.class);
        target.tvPayAmountTip = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount_tip, "field 'tvPayAmountTip'", TextView.class);
        target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
        target.tvOrderInfoShow = Utils.findRequiredViewAsType(source, R.id.tv_order_info_show, "field 'tvOrderInfoShow'", TextView.class);
        target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvWithdrawalTime = Utils.findRequiredViewAsType(source, R.id.tv_withdrawal_time, "field 'tvWithdrawalTime'", TextView.class);
        target.tvToTheAccountTime = Utils.findRequiredViewAsType(source, R.id.tv_to_the_account_time, "field 'tvToTheAccountTime'", TextView.class);
        target.llOrderInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_info, "field 'llOrderInfo'", LinearLayout.class);
        target.llTixianOrder = Utils.findRequiredViewAsType(source, R.id.ll_tixian_order, "field 'llTixianOrder'", LinearLayout.class);
        target.llDiwuyebi = Utils.findRequiredViewAsType(source, R.id.ll_diwuyebi, "field 'llDiwuyebi'", LinearLayout.class);
        target.trJfje = Utils.findRequiredViewAsType(source, R.id.tr_jfje, "field 'trJfje'", TableRow.class);
        target.trYcd = Utils.findRequiredViewAsType(source, R.id.tr_ycd, "field 'trYcd'", TableRow.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.llOrderNumber = Utils.findRequiredViewAsType(source, R.id.ll_order_number, "field 'llOrderNumber'", LinearLayout.class);
        target.llXiadanTime = Utils.findRequiredViewAsType(source, R.id.ll_xiadan_time, "field 'llXiadanTime'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PayOrderDetailedActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so this binding no longer holds the
        // activity.
        this.target = null;

        // Each field assigned in the constructor is set back to null here, one for one, which
        // drops the activity's references to the views.
        target.ivGoodPic = null;
        target.tvStore = null;
        target.tvTotalPrice = null;
        target.etInputMoney = null;
        target.tvAlreadyOffset = null;
        target.tvHousingCoin = null;
        target.tvPayAmountTip = null;
        target.tvPayAmount = null;
        target.tvOrderInfoShow = null;
        target.tvOrderCode = null;
        target.tvOrderTime = null;
        target.tvWithdrawalTime = null;
        target.tvToTheAccountTime = null;
        target.llOrderInfo = null;
        target.llTixianOrder = null;
        target.llDiwuyebi = null;
        target.trJfje = null;
        target.trYcd = null;
        target.tvInfo = null;
        target.llOrderNumber = null;
        target.llXiadanTime = null;
    }
}
