/*
 * Assigns OffLineActivity's view fields from its layout and clears them again. The one-argument
 * constructor searches the window's decor view, so it must run after the activity's content view
 * is set. Each lookup throws if its id is missing or the view has another type. unbind nulls every
 * field and works only once per binding.
 */
package com.seldenix.space.zh3721.propertycollage.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.GradientTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.IMGRigTopPointView;
import com.seldenix.space.zh3721.propertycollage.widget.NoScrollViewPager;

public class OffLineActivity_ViewBinding implements Unbinder {
    private OffLineActivity target;

    public OffLineActivity_ViewBinding(OffLineActivity target) {
        // Searching the whole window lets any view in the activity's layout be found.
        this(target, target.getWindow().getDecorView());
    }

    public OffLineActivity_ViewBinding(OffLineActivity target, View source) {
        this.target = target;

        // These fields are assigned directly, so they must stay non-private on the activity, and
        // their declared types must match the classes given here.
        target.tl2 = Utils.findRequiredViewAsType(source, R.id.tl_2, "field 'tl2'", GradientTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.ibClear = Utils.findRequiredViewAsType(source, R.id.ib_clear, "field 'ibClear'", ImageView.class);
        target.ivCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'ivCart'", IMGRigTopPointView.class);
        target.tvCoupon1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon1, "field 'tvCoupon1'", TextView.class);
        target.tvCoupon2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon2, "field 'tvCoupon2'", TextView.class);
        target.tvCouponSee = Utils.findRequiredViewAsType(source, R.id.tv_coupon_see, "field 'tvCouponSee'", TextView.class);
        target.llLeadCoupons = Utils.findRequiredViewAsType(source, R.id.ll_lead_coupons, "field 'llLeadCoupons'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OffLineActivity target = this.target;
        // A second call throws instead of doing nothing, which exposes repeated teardown.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target is cleared before the fields, so any later call hits the check above.
        this.target = null;

        // Nulling each field lets the views be collected while the activity object lives on, and
        // any later use of them fails at once.
        target.tl2 = null;
        target.vp = null;
        target.etSearch = null;
        target.llSearch = null;
        target.llTop = null;
        target.ibClear = null;
        target.ivCart = null;
        target.tvCoupon1 = null;
        target.tvCoupon2 = null;
        target.tvCouponSee = null;
        target.llLeadCoupons = null;
    }
}
