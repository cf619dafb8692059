// Stands in for kongzue DialogV2's WaitDialog (not served by any registry): one app-wide "please wait" box.
package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog {
    private static ProgressDialog sDialog;

    // A new call replaces the box that is open.
    public static void show(Context context, String tip) {
        dismiss();
        if (!DialogSettings.canShow(context)) return;
        sDialog = new ProgressDialog(context, DialogSettings.alertTheme());
        sDialog.setMessage(tip);
        sDialog.setIndeterminate(true);
        sDialog.setCancelable(false);
        sDialog.show();
    }

    // Closes the box the last show() opened; does nothing when none is open.
    public static void dismiss() {
        if (sDialog == null) return;
        if (sDialog.isShowing() && DialogSettings.ownerAlive(sDialog)) {
            sDialog.dismiss();
        }
        sDialog = null;
    }
}
