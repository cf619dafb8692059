/*
 * Builds a small, non-cancelable dialog from the dialog_location layout, which holds an
 * AVLoadingIndicatorView. create() inflates the layout, sizes the window to one third of the
 * display width with a height that wraps its content, and returns the dialog. When the dialog is
 * dismissed, the builder clears its own context reference, so each builder can produce only one
 * dialog.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.seldenix.space.zh3721.propertycollage.R;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * A Dialog subclass whose Builder does all setup; it adds nothing beyond the two Dialog
 * constructors.
 */
public class ShowLocationDialog extends Dialog {

    public ShowLocationDialog(Context context) {
        super(context);
    }

    public ShowLocationDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private ShowLocationDialog dialog = null;
        private AVLoadingIndicatorView avLoadingIndicatorView;

        public Builder(Context context) {
            this.context = context;
        }

        public ShowLocationDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ShowLocationDialog(context, R.style.dialogs);
            View layout;
            layout = inflater.inflate(R.layout.dialog_location, null);
            // The indicator is looked up with the id avlv in the inflated layout and held on the
            // builder.
            avLoadingIndicatorView = layout.findViewById(R.id.avlv);

            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            dialog.setCanceledOnTouchOutside(false);
            // Neither touches outside the dialog nor the back key dismiss it; code has to close
            // it.
            dialog.setCancelable(false);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
            int width = d.getWidth();
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            // One third of the display width in pixels, rounded down: a 1080-pixel display gives
            // 360, and a 1000-pixel display gives 333.
            params.width = width / 3;
            // The height wraps the content, so the window is only as tall as the indicator layout.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // Returns true only for the home key so that it is consumed; other keys return
                    // false and pass on to default handling.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_HOME:
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dropping the context after dismissal means a second create() on this builder
                    // would fail at getSystemService, so a new Builder is needed for each dialog.
                    ShowLocationDialog.Builder.this.context = null;
                }
            });
            return dialog;
        }

    }

}
