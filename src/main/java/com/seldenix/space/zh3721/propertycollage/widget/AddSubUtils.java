/*
 * Inflates a minus button, a numeric text field and a plus button, and steps the number in the
 * field. Two pairs of bounds (buy limits and min/max) apply, and only their overlap counts:
 * lower() takes the larger minimum and upper() the smaller maximum. Only the buttons respect these
 * bounds. Text typed into the field or set through setCurrentNumber is shown unchanged.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * 数量加减控件：减号、数量输入框、加号。
 * The shown text is the number; +/- step it within the bounds. Callers may replace the button
 * listeners with their own.
 */
public class AddSubUtils extends LinearLayout {
    private ImageView btnJIan, btnJIa;
    private EditText etInput;
    private int buyMin = 0, buyMax = Integer.MAX_VALUE;
    /**
     * The effective range is the overlap of both pairs; buyMin 1 with min 0 gives a floor of 1.
     */
    private int min = 0, max = Integer.MAX_VALUE;

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_add_sub, this);
        btnJIan = findViewById(R.id.iv_sub);
        etInput = findViewById(R.id.et_input);
        btnJIa = findViewById(R.id.iv_add);
        etInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        btnJIan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = getNumber();
                // At or below lower(), minus does nothing, so a number already under the floor
                // stays where it is.
                if (number > lower()) {
                    setCurrentNumber(number - 1);
                }
            }
        });
        btnJIa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = getNumber();
                if (number < upper()) {
                    setCurrentNumber(number + 1);
                }
            }
        });
    }

    /**
     * Protected so that subclasses can narrow the range; both button handlers call it at click
     * time.
     */
    protected int lower() {
        return Math.max(buyMin, min);
    }

    protected int upper() {
        return Math.min(buyMax, max);
    }

    public ImageView getBtnJIan() {
        return btnJIan;
    }

    public ImageView getBtnJIa() {
        return btnJIa;
    }

    public EditText getEtInput() {
        return etInput;
    }

    /**
     * 当前数量，输入框为空时为0
     */
    public int getNumber() {
        String s = etInput.getText().toString().trim();
        // Text beyond the int range, such as "99999999999", makes parseInt throw
        // NumberFormatException.
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /**
     * Shows the number as given; the bounds only limit the +/- buttons.
     */
    public void setCurrentNumber(int number) {
        etInput.setText(number + "");
        // Moves the cursor to the end so further typing appends.
        etInput.setSelection(etInput.getText().length());
    }

    public void setBuyMin(int buyMin) {
        this.buyMin = buyMin;
    }

    public void setBuyMax(int buyMax) {
        this.buyMax = buyMax;
    }

    /**
     * Callers pass the lower bound first, e.g. setMaxAndMin(0, 10000).
     */
    public void setMaxAndMin(int min, int max) {
        // Nothing checks that min is at most max; if min is greater, both buttons stop working.
        this.min = min;
        this.max = max;
    }
}
