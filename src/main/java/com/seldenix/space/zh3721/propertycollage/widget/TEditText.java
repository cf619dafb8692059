/*
 * Plain AppCompatEditText with only the layout-inflation constructor, so code can't build it from
 * a Context alone.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 表单输入框（提现页的支付宝姓名和账号）。
 */
public class TEditText extends AppCompatEditText {

    public TEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
