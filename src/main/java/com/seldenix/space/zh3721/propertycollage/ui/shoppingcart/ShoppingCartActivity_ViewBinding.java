/*
 * Wires ShoppingCartActivity.vpHome to the R.id.vp_home view, found in the activity's decor view
 * or in a given source view. unbind clears that field and may run only once, because it nulls its
 * own target reference.
 */
package com.seldenix.space.zh3721.propertycollage.ui.shoppingcart;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.NoScrollViewPager;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
    private ShoppingCartActivity target;

    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
        this.target = target;

        // The lookup throws if no view has this id or if it is not a NoScrollViewPager; the field
        // text names the field in that error.
        target.vpHome = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vpHome'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        ShoppingCartActivity target = this.target;
        // A second unbind lands here because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpHome = null;
    }
}
