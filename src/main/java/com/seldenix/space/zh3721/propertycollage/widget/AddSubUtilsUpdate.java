/*
 * Adds an inventory cap on top of the parent's bounds and also enforces the upper bound on typed
 * text. When the text exceeds upper(), it is replaced with upper().
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 可输入数量的加减控件：另有库存上限，输入超过上限时改为上限。
 */
public class AddSubUtilsUpdate extends AddSubUtils {
    private int inventory = Integer.MAX_VALUE;

    public AddSubUtilsUpdate(Context context, AttributeSet attrs) {
        super(context, attrs);
        getEtInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Over 18 digits does not fit a long and is above any bound.
                if (!text.isEmpty() && (text.length() > 18 || Long.parseLong(text) > upper())) {
                    // This re-enters afterTextChanged once; the new text equals upper(), so no
                    // further change happens. With inventory 5, typing 9 becomes "5".
                    setCurrentNumber(upper());
                }
            }
        });
    }

    @Override
    protected int upper() {
        // With buyMax 10, max 10000 and inventory 5, the cap is 5.
        return Math.min(super.upper(), inventory);
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }
}
