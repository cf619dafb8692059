// Stands in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served by any registry):
// a year and month picker in a dialog, limited to the given range.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar start, end;
    private final LinearLayout layout;
    private final NumberPicker year, month;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar start,
                          Calendar end, boolean showYear, boolean showMonth) {
        this.context = context;
        this.listener = listener;
        this.start = start;
        this.end = end;
        layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        year = column(showYear, "年");
        month = column(showMonth, "月");
        year.setMinValue(start != null ? start.get(Calendar.YEAR) : 1900);
        year.setMaxValue(end != null ? end.get(Calendar.YEAR) : 2100);
        year.setValue(date.get(Calendar.YEAR));
        year.setOnValueChangedListener((picker, oldVal, newVal) -> limitMonths());
        limitMonths();
        month.setValue(date.get(Calendar.MONTH) + 1);
    }

    private NumberPicker column(boolean shown, String label) {
        NumberPicker picker = new NumberPicker(context);
        picker.setWrapSelectorWheel(false);
        TextView text = new TextView(context);
        text.setText(label);
        if (shown) {
            layout.addView(picker);
            layout.addView(text);
        }
        return picker;
    }

    // Months run 1..12, cut at the range ends in the first and last year.
    private void limitMonths() {
        int y = year.getValue();
        month.setMinValue(start != null && y == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(end != null && y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    // Only year and month are read, so the date is always the first of the month
                    // at midnight. The library can also show day, hour, minute and second wheels,
                    // in its own popup rather than an AlertDialog.
                    picked.set(year.getValue(), month.getValue() - 1, 1);
                    listener.onTimeSelect(picked.getTime(), layout);
                })
                .show();
    }
}
