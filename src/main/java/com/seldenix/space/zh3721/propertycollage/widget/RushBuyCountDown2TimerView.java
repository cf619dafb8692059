/*
 * Same countdown as its parent, inflating another layout that must carry the same eight digit ids.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * 商品详情页的抢购倒计时，只是布局不同。
 */
public class RushBuyCountDown2TimerView extends RushBuyCountDownTimerView {

    public RushBuyCountDown2TimerView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.module_item_view_countdowntimer2);
    }
}
