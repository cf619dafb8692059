/*
 * Shows a countdown of days, hours, minutes and seconds, one TextView per digit, and steps it down
 * by one second per tick. setTime or addTime splits a duration into digits and writes them to the
 * views. start runs a java.util.Timer whose thread posts a message each second to a Handler, which
 * calls countDown. countDown reads each digit back from its view's text and borrows upward, so the
 * displayed text is the running state; when every digit borrows at once it zeroes the display,
 * stops and notifies the listener.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldenix.space.zh3721.propertycollage.R;

import java.util.Timer;
import java.util.TimerTask;

public class RushBuyCountDown3TimerView extends LinearLayout {
    /**
     * Non-null only between start and stop, and start uses it as the running flag, so a second
     * start while running adds no second timer.
     */
    private Timer timer;
    private TextView tv_day_unit, tv_day_decade;
    private TextView tv_hour_decade, tv_hour_unit;
    private TextView tv_min_unit, tv_min_decade;
    private TextView tv_sec_unit, tv_sec_decade;
    /**
     * Filled by setTime and read only by timeClean; countDown never reads them and works on the
     * TextView text instead.
     */
    private int day_unit, day_decade;
    private int hour_decade, hour_unit;
    private int min_unit, min_decade;
    private int sec_unit, sec_decade;

    private EasyCountDownListener easyCountDownListener;
    private Context context;

    /**
     * Built with no Looper argument, so it binds to the thread that constructs the view, and
     * countDown runs there rather than on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDown();
        }
    };

    private int day = 0;
    private int hour = 0;
    private int min = 0;
    private int sec = 0;


    /**
     * Inflating with this as root attaches the layout's children to this view; the layout must
     * hold all eight digit ids, since setTime and countDown use every one.
     */
    public RushBuyCountDown3TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //绑定layout里面的组件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.module_item_view_countdowntimer3, this);

        //拿到对应时分秒的私有标识
        tv_hour_decade = v.findViewById(R.id.tv_hour_decade);
        tv_hour_unit = v.findViewById(R.id.tv_hour_unit);
        tv_day_decade = v.findViewById(R.id.tv_day_decade);
        tv_day_unit = v.findViewById(R.id.tv_day_unit);
        tv_min_decade = v.findViewById(R.id.tv_min_decade);
        tv_min_unit = v.findViewById(R.id.tv_min_unit);
        tv_sec_decade = v.findViewById(R.id.tv_sec_decade);
        tv_sec_unit = v.findViewById(R.id.tv_sec_unit);

    }

    /**
     * 外界的监听
     */
    public void setEasyCountDownListener(EasyCountDownListener easyCountDownListener) {
        this.easyCountDownListener = easyCountDownListener;
    }


    /**
     * 倒计时开始方法
     */
    public void start() {
        if (timer == null) {
            timer = new Timer();
            // Delay 0 makes the first decrement happen right after start, then one every 1000 ms.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 0, 1000);
        }
    }


    /**
     * 倒计时停止方法
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field lets a later start build a new Timer, as a cancelled
            // java.util.Timer cannot schedule tasks again.
            timer = null;
        }
    }

    /**
     * 设置时间
     */
    public void addTime(int timeSec) {
        // Integer division and remainders split the count; for example 90061 gives tMin 1501,
        // tHour 25, tDay 1, then 1 s, 1 min and 1 h, so setTime(1, 1, 1, 1).
        int tSec = timeSec;
        int tMin = tSec / 60;
        int tHour = tMin / 60;
        int tDay = tHour / 24;
        Log.e("小时", tDay + "");
        Log.e("小时", timeSec % 24 + "");
        tSec = tSec % 60;
        tMin = tMin % 60;
        tHour = tHour % 24;
        setTime(tDay, tHour, tMin, tSec);
    }


    /**
     * 此方法为初始化方法，设置时分秒，如需通过调用，记得先调用stop方法，
     * 暂停定时器，不然时间全乱了
     */

    public void setTime(int day, int hour, int minute, int second) {

        // Negative values keep negative remainders in Java, so a negative timeSec from addTime
        // also lands here and throws; the check runs before any digit field changes.
        if (day >= 365 || hour >= 24 || minute >= 60 || second >= 60 || day < 0 || hour < 0 || minute < 0 || second < 0) {
            throw new RuntimeException("Time format is error,please check out your code");
        }
        // Day tens can exceed one digit: 123 days gives day_decade 12 and day_unit 3, and the tens
        // view shows "12".
        this.day_decade = day / 10;
        this.day_unit = day - day_decade * 10;

        this.hour_decade = hour / 10;
        this.hour_unit = hour - hour_decade * 10;

        this.min_decade = minute / 10;
        this.min_unit = minute - min_decade * 10;

        this.sec_decade = second / 10;
        this.sec_unit = second - sec_decade * 10;

        timeClean();
    }

    /**
     * 时间清理，等同于赋值，将时分秒分别赋予各个textview
     */
    private void timeClean() {
        tv_day_decade.setText(day_decade + "");
        tv_day_unit.setText(day_unit + "");

        tv_hour_decade.setText(hour_decade + "");
        tv_hour_unit.setText(hour_unit + "");


        tv_min_decade.setText(min_decade + "");
        tv_min_unit.setText(min_unit + "");


        tv_sec_decade.setText(sec_decade + "");
        tv_sec_unit.setText(sec_unit + "");
    }

    /**
     * 倒计时减一秒，各位都需借位时提示时间到，归零并停止
     */
    public Boolean countDown() {
        // True only on the tick after the display already read all zeros, because only then does
        // every digit borrow.
        Boolean isFinished = false;
        // A digit is decremented only after the one below it was 0 and wrapped. Seconds and
        // minutes wrap to 9 and 5, hours to 23 (or x9 from 10-23) and day units to 9.
        if (isCarry4Unit(tv_sec_unit)) {
            if (isCarry4Decade(tv_sec_decade)) {
                if (isCarry4Unit(tv_min_unit)) {
                    if (isCarry4Decade(tv_min_decade)) {
                        if (isDay4Unit(tv_hour_unit)) {
                            if (isDay4Decade(tv_hour_decade)) {
                                if (isDay4Unit(tv_day_unit)) {
                                    if (isDay4Decade(tv_day_decade)) {
                                        Toast.makeText(context, "时间到了", Toast.LENGTH_SHORT).show();

                                        tv_day_decade.setText("0");
                                        tv_day_unit.setText("0");

                                        tv_hour_decade.setText("0");
                                        tv_hour_unit.setText("0");


                                        tv_min_decade.setText("0");
                                        tv_min_unit.setText("0");


                                        tv_sec_decade.setText("0");
                                        tv_sec_unit.setText("0");
                                        stop();
                                        isFinished = true;
                                        if (easyCountDownListener != null) {
                                            easyCountDownListener.onCountDownCompleted();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return isFinished;
    }

    private boolean isCarry4Decade(TextView tvNum) {
        // The text must be a plain integer, or Integer.valueOf throws NumberFormatException.
        int num = Integer.valueOf(tvNum.getText().toString()).intValue();
        num = num - 1;
        if (num < 0) {
            tvNum.setText(5 + "");
            return true;
        } else {
            tvNum.setText(num + "");
            return false;
        }
    }

    private boolean isCarry4Unit(TextView tvNum) {
        int num = Integer.valueOf(tvNum.getText().toString()).intValue();
        num = num - 1;
        if (num < 0) {
            tvNum.setText(9 + "");
            return true;
        } else {
            tvNum.setText(num + "");
            return false;
        }
    }

    private boolean isDay4Unit(TextView tvNum) {
        int num = Integer.valueOf(tvNum.getText().toString()).intValue();
        num = num - 1;
        if (num < 0) {
            // With hour tens 0 the unit becomes 3, so 00 turns into 23 once the tens wraps to 2;
            // with tens 1 or 2 it becomes 9, so 10 turns into 09 and 20 into 19. Day units always
            // wrap to 9.
            tvNum.setText((tvNum == tv_hour_unit && "0".equals(tv_hour_decade.getText().toString()) ? 3 : 9) + "");
            return true;
        } else {
            tvNum.setText(num + "");
            return false;
        }
    }

    private boolean isDay4Decade(TextView tvNum) {
        int num = Integer.valueOf(tvNum.getText().toString()).intValue();
        num = num - 1;
        if (num < 0) {
            // For day tens this wrap happens only on the finishing tick, whose branch then resets
            // the view to 0.
            tvNum.setText(2 + "");
            return true;
        } else {
            tvNum.setText(num + "");
            return false;
        }
    }


    /**
     * 监听接口，回调
     */
    public interface EasyCountDownListener {
        /**
         * Called on the Handler's thread after the timer is cancelled and the display set to
         * zeros, so it may call setTime and start again.
         */
        void onCountDownCompleted();
    }
}
