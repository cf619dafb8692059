/*
 * Builds a fixed, non-cancelable dialog that shows the securities layout. create() inflates the
 * layout, looks up its close button, swipe list and btn_konw text view, sizes the window from the
 * display and returns the dialog. Callers must run create() before any getter, because the views
 * are only found there, and must attach their own click handling to the returned views.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * A Dialog subclass that offers only the two Dialog constructors; its Builder does all inflating
 * and sizing.
 */
public class SecuritiesDialog extends Dialog {

    public SecuritiesDialog(Context context) {
        super(context);
    }

    public SecuritiesDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private int showType;
        private View contentView;
        private DialogInterface.OnClickListener okListener, cancleListener;
        SecuritiesDialog dialog = null;
        ImageButton iv_dialog_closed;
        SwipeMenuRecyclerView recyclerview_category;
        TextView btn_konw;

        public Builder(Context context, int showType) {
            this.context = context;
            this.showType = showType;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Returns null until create() has run, since the list is found in the freshly inflated
         * layout; each later create() call replaces it with the new dialog's view.
         */
        public SwipeMenuRecyclerView getListView() {
            return recyclerview_category;
        }

        public ImageButton getImgDelete() {
            return iv_dialog_closed;
        }

        public TextView getBtnKonw() {
            return btn_konw;
        }

        public void setPositiveButton(DialogInterface.OnClickListener listener) {
            this.okListener = listener;
        }

        public SecuritiesDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme

            dialog = new SecuritiesDialog(context, R.style.dialogs);
            View layout;

            // The layout is inflated with no parent, so its layout params come from the dialog
            // when it is attached below.
            layout = inflater.inflate(R.layout.dialog_show_securities, null);

            //这是显示的需要得到的view
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            dialog.setCanceledOnTouchOutside(false);
            // With both flags off, neither a tap outside nor the back key closes the dialog; it
            // stays open until code dismisses it.
            dialog.setCancelable(false);

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用

            // Raw display size in pixels, read from the default display of the window service.
            int height = d.getHeight();
            int width = d.getWidth();
            iv_dialog_closed = layout.findViewById(R.id.iv_dialog_closed);
            recyclerview_category = layout.findViewById(R.id.recyclerview_category);
            btn_konw = layout.findViewById(R.id.btn_konw);
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            // The window height is the full display height, so the dialog spans the screen
            // vertically.
            params.height = height;
            // The width keeps seven eighths of the display, using integer division: a 1080-pixel
            // display gives 1080 - 135 = 945 pixels.
            params.width = width - width / 8;

            // Writes the edited size back to the window so that it takes effect.
            dialog.getWindow().setAttributes(params);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // Returning true for the home key marks it as handled here. Every other key
                    // returns false and falls to the dialog's default handling, which with cancel
                    // turned off does not close it on back.
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_HOME:
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
            return dialog;
        }


    }
}
