/*
 * Wires PropertyExplainActivity.llView to the R.id.ll_view LinearLayout, found in the decor view
 * or in a given source view. unbind clears the field, and a second call throws because the target
 * reference is already null.
 */
package com.seldenix.space.zh3721.propertycollage.ui.welcom;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldenix.space.zh3721.propertycollage.R;

public class PropertyExplainActivity_ViewBinding implements Unbinder {
    private PropertyExplainActivity target;

    public PropertyExplainActivity_ViewBinding(PropertyExplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PropertyExplainActivity_ViewBinding(PropertyExplainActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a LinearLayout; the field text labels the
        // error.
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PropertyExplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llView = null;
    }
}
