/*
 * Looks up nine TextViews of BillingDetailsActivity in a view tree, stores them in the activity's
 * fields, and sets those fields back to null on unbind. Construct it only after the activity's
 * layout is set, because every lookup needs its id to be present. Each instance can be unbound
 * once, since the cleared target field is what marks the bindings as released.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * Assigns the annotated view fields of BillingDetailsActivity and clears them again in unbind.
 */
public class BillingDetailsActivity_ViewBinding implements Unbinder {
    private BillingDetailsActivity target;

    /**
     * Searches the window's decor view, so any id in the activity's content layout is found.
     */
    public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BillingDetailsActivity_ViewBinding(BillingDetailsActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a TextView; the quoted text names the
        // field in that error.
        target.tv_storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tv_storeName'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_charge_type = Utils.findRequiredViewAsType(source, R.id.tv_charge_type, "field 'tv_charge_type'", TextView.class);
        target.tv_xiaoqu = Utils.findRequiredViewAsType(source, R.id.tv_xiaoqu, "field 'tv_xiaoqu'", TextView.class);
        target.tv_door_code = Utils.findRequiredViewAsType(source, R.id.tv_door_code, "field 'tv_door_code'", TextView.class);
        target.tv_charge_money = Utils.findRequiredViewAsType(source, R.id.tv_charge_money, "field 'tv_charge_money'", TextView.class);
        target.tv_dikou = Utils.findRequiredViewAsType(source, R.id.tv_dikou, "field 'tv_dikou'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    }

    @Override
    public void unbind() {
        BillingDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind finds null and throws instead of running
        // again.
        this.target = null;

        target.tv_storeName = null;
        target.tv_money = null;
        target.tv_charge_type = null;
        target.tv_xiaoqu = null;
        target.tv_door_code = null;
        target.tv_charge_money = null;
        target.tv_dikou = null;
        target.tv_time = null;
        target.tv_state = null;
    }
}
