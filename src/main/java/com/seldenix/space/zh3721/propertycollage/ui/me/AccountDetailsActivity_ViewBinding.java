/*
 * Binds the six header, tab-strip and pager views of an AccountDetailsActivity to its fields by
 * id, and releases them again in unbind. The one-argument constructor uses the window's decor view
 * as the lookup root.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;

public class AccountDetailsActivity_ViewBinding implements Unbinder {
    /**
     * This field becomes null after unbind, which makes a second unbind throw.
     */
    private AccountDetailsActivity target;

    public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target) {
        // The layout must already be set on the activity, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AccountDetailsActivity_ViewBinding(AccountDetailsActivity target, View source) {
        this.target = target;

        target.tvProInstructions = Utils.findRequiredViewAsType(source, R.id.tv_pro_instructions, "field 'tvProInstructions'", TextView.class);
        target.tvHousingCoin = Utils.findRequiredViewAsType(source, R.id.tv_housingCoin, "field 'tvHousingCoin'", TextView.class);
        target.tvPayCost = Utils.findRequiredViewAsType(source, R.id.tv_pay_cost, "field 'tvPayCost'", TextView.class);
        target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.tvUnsettlement = Utils.findRequiredViewAsType(source, R.id.tv_unsettlement, "field 'tvUnsettlement'", TextView.class);
    }

    @Override
    public void unbind() {
        AccountDetailsActivity target = this.target;
        // Clearing the target before nulling the fields means each binding can be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProInstructions = null;
        target.tvHousingCoin = null;
        target.tvPayCost = null;
        target.tl2 = null;
        target.vp = null;
        target.tvUnsettlement = null;
    }
}
