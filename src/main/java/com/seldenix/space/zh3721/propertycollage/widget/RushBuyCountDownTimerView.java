/*
 * Countdown shown as two digits each for days, hours, minutes and seconds. setTime stores the
 * total in seconds and displays it; start posts tick one second later, and tick lowers the count,
 * redraws and reposts itself until zero, then clears running and calls the listener. Detaching
 * removes the pending tick but keeps the remaining seconds, so a later start goes on from there.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * 抢购倒计时：天、时、分、秒各显示十位和个位，每秒减一，到零时回调监听。
 * The remaining time is kept as a number of seconds, so every borrow is exact.
 */
public class RushBuyCountDownTimerView extends LinearLayout {
    private TextView tv_day_decade, tv_day_unit, tv_hour_decade, tv_hour_unit;
    private TextView tv_min_decade, tv_min_unit, tv_sec_decade, tv_sec_unit;
    private long seconds = 0;
    private boolean running = false;
    private EasyCountDownListener easyCountDownListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Starting at zero still runs one tick: nothing is subtracted, zeros show and the
            // listener fires after one second.
            if (seconds > 0) {
                seconds--;
            }
            showTime();
            if (seconds > 0) {
                postDelayed(this, 1000);
            } else {
                running = false;
                if (easyCountDownListener != null) {
                    easyCountDownListener.onCountDownCompleted();
                }
            }
        }
    };

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.module_item_view_countdowntimer);
    }

    /**
     * The layout must hold all eight digit ids, since showTime sets each view without a null
     * check.
     */
    protected RushBuyCountDownTimerView(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layoutId, this);
        tv_day_decade = findViewById(R.id.tv_day_decade);
        tv_day_unit = findViewById(R.id.tv_day_unit);
        tv_hour_decade = findViewById(R.id.tv_hour_decade);
        tv_hour_unit = findViewById(R.id.tv_hour_unit);
        tv_min_decade = findViewById(R.id.tv_min_decade);
        tv_min_unit = findViewById(R.id.tv_min_unit);
        tv_sec_decade = findViewById(R.id.tv_sec_decade);
        tv_sec_unit = findViewById(R.id.tv_sec_unit);
    }

    public void setEasyCountDownListener(EasyCountDownListener easyCountDownListener) {
        this.easyCountDownListener = easyCountDownListener;
    }

    /**
     * 设置剩余时间；计时中调用时从新的时间继续倒数。
     */
    public void setTime(int day, int hour, int min, int sec) {
        // The 24L makes the sum long so large day counts can't overflow int. Example: 1 day, 2 h,
        // 3 min, 4 s gives ((24 + 2) * 60 + 3) * 60 + 4 = 93784.
        seconds = ((day * 24L + hour) * 60 + min) * 60 + sec;
        showTime();
    }

    /**
     * 开始倒计时，已在计时中时不再重复开始。
     */
    public void start() {
        // The flag keeps a second chain of ticks from starting, which would make the count fall
        // twice a second.
        if (!running) {
            running = true;
            postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
        running = false;
    }

    private void showTime() {
        // Example: 93784 s splits into 1 day, 93784 / 3600 = 26 then % 24 = 2 h, 93784 / 60 = 1563
        // then % 60 = 3 min, and 4 s.
        long day = seconds / 86400;
        long hour = seconds / 3600 % 24;
        long min = seconds / 60 % 60;
        long sec = seconds % 60;
        tv_day_decade.setText(day / 10 + "");
        tv_day_unit.setText(day % 10 + "");
        tv_hour_decade.setText(hour / 10 + "");
        tv_hour_unit.setText(hour % 10 + "");
        tv_min_decade.setText(min / 10 + "");
        tv_min_unit.setText(min % 10 + "");
        tv_sec_decade.setText(sec / 10 + "");
        tv_sec_unit.setText(sec % 10 + "");
    }

    /**
     * 倒计时结束的回调
     */
    public interface EasyCountDownListener {
        void onCountDownCompleted();
    }
}
