// Stands in for kongzue DialogV2's TipDialog (not served by any registry): a short tip that closes by itself.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.listener.DialogLifeCycleListener;

public class TipDialog {
    // Types the callers pass: 0 warning, 1 error, 2 finished.
    private static final String[] MARKS = {"!", "\u2715", "\u2713"};
    private static final long SHOW_TIME = 1500;

    private final Dialog dialog;
    private DialogLifeCycleListener lifeCycleListener;

    private TipDialog(Context context, String msg, int type) {
        boolean dark = DialogSettings.tip_theme == 0;
        int fg = dark ? Color.WHITE : Color.BLACK;
        float dp = context.getResources().getDisplayMetrics().density;

        TextView mark = new TextView(context);
        // The marks are text characters, where the library draws icon images for warning, error
        // and finished.
        mark.setText(MARKS[Math.max(0, Math.min(type, 2))]);
        mark.setTextColor(fg);
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mark.setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(fg);
        text.setGravity(Gravity.CENTER);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth((int) (120 * dp));
        box.setPadding((int) (20 * dp), (int) (16 * dp), (int) (20 * dp), (int) (16 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(dark ? 0xCC000000 : 0xF0FFFFFF);
        bg.setCornerRadius(10 * dp);
        box.setBackground(bg);
        box.addView(mark);
        box.addView(text);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(d -> {
            if (lifeCycleListener != null) lifeCycleListener.onDismiss();
        });
    }

    public static TipDialog show(Context context, String msg, int type) {
        final TipDialog tip = new TipDialog(context, msg, type);
        if (DialogSettings.canShow(context)) {
            tip.dialog.show();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (tip.dialog.isShowing() && DialogSettings.ownerAlive(tip.dialog)) tip.dialog.dismiss();
            }, SHOW_TIME);
        }
        return tip;
    }

    // The tip is already created and shown when the caller gets it, so those two events are reported at once.
    public TipDialog setDialogLifeCycleListener(DialogLifeCycleListener listener) {
        lifeCycleListener = listener;
        listener.onCreate(dialog);
        if (dialog.isShowing()) listener.onShow(dialog);
        return this;
    }
}
