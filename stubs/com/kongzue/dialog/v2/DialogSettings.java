// Stands in for kongzue DialogV2's DialogSettings (not served by any registry): the global dialog options.
package com.kongzue.dialog.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class DialogSettings {
    // Kept as written by the app; these dialogs have one plain style, so blur and type are not used.
    public static boolean use_blur = false;
    public static int type = 0;
    // Message/select/wait dialogs: 0 light, 1 dark. Tip box: 0 dark (toast-like), 1 light.
    public static int dialog_theme = 0;
    public static int tip_theme = 0;

    static int alertTheme() {
        return dialog_theme == 1 ? AlertDialog.THEME_DEVICE_DEFAULT_DARK : AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
    }

    // A dialog window can only be removed while its activity still exists.
    static boolean ownerAlive(android.app.Dialog dialog) {
        Activity owner = dialog.getOwnerActivity();
        return owner == null || !owner.isDestroyed();
    }

    static boolean canShow(Context context) {
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
