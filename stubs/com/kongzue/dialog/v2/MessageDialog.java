// Stands in for kongzue DialogV2's MessageDialog (not served by any registry): a one-button message box.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog {

    public static void show(Context context, String title, String msg) {
        show(context, title, msg, "确定", null);
    }

    // The button runs the listener (if any) and closes the box; back does not close it.
    public static void show(Context context, String title, String msg, String button,
                            DialogInterface.OnClickListener onOkButtonClickListener) {
        if (!DialogSettings.canShow(context)) return;
        new AlertDialog.Builder(context, DialogSettings.alertTheme())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(button, onOkButtonClickListener)
                .setCancelable(false)
                .show();
    }
}
