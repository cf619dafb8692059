/*
 * Builds a non-cancelable dialog from the module_dialog_show_info_shopping_cart layout. It holds a
 * tip text, an AddSubUtilsUpdate view and two text views used as cancel and confirm buttons.
 * create() inflates the layout, finds those views, sets the window to three quarters of the
 * display width with a height that wraps its content, and returns the dialog. The getters give the
 * caller those views, but they are null until create() has run, so create() must come first and
 * the caller attaches its own handling.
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
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * A Dialog subclass that offers only the two Dialog constructors; its Builder does the setup.
 */
public class ShowShoppingCartInputDialog extends Dialog {

    public ShowShoppingCartInputDialog(Context context) {
        super(context);
    }

    public ShowShoppingCartInputDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private View contentView;
        private DialogInterface.OnClickListener okListener, cancleListener;
        ShowShoppingCartInputDialog dialog = null;
        TextView tv_shuoming_cannel;
        TextView tv_shuoming_confirm;
        TextView tv_tip;
        AddSubUtilsUpdate add_sub_shopping_car_show;


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public TextView getTv_tip() {
            return tv_tip;
        }

        /**
         * Returns the AddSubUtilsUpdate view found by id in create(), or null if create() has not
         * run yet.
         */
        public AddSubUtilsUpdate getAdd_sub_shopping_car_show() {
            return add_sub_shopping_car_show;
        }

        /**
         * Null before create(), like the other view getters, since each view is assigned only from
         * the inflated layout.
         */
        public TextView getTv_shuoming_cannel() {
            return tv_shuoming_cannel;
        }

        public TextView getTv_shuoming_confirm() {
            return tv_shuoming_confirm;
        }


        public void setPositiveButton(DialogInterface.OnClickListener listener) {
            this.okListener = listener;
        }

        public ShowShoppingCartInputDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme

            dialog = new ShowShoppingCartInputDialog(context, R.style.dialogs);
            View layout;

            // The layout is inflated with no parent, and the dialog provides its params on attach.
            layout = inflater.inflate(R.layout.module_dialog_show_info_shopping_cart, null);

            //这是显示的需要得到的view
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            dialog.setCanceledOnTouchOutside(false);
            // Touching outside and pressing back both leave the dialog open; only code can dismiss
            // it.
            dialog.setCancelable(false);

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用

            int height = d.getHeight();
            // Display width in raw pixels, the only value the size calculation below uses.
            int width = d.getWidth();
            // All four views are looked up on the inflated layout, so the getters return this
            // dialog's instances.
            add_sub_shopping_car_show = layout.findViewById(R.id.add_sub_shopping_car_show);
            tv_shuoming_cannel = layout.findViewById(R.id.tv_shuoming_cannel);
            tv_shuoming_confirm = layout.findViewById(R.id.tv_shuoming_confirm);
            tv_tip = layout.findViewById(R.id.tv_tip);

            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            // Three quarters of the display width after integer division: a 1080-pixel display
            // gives 810, and a 1000-pixel display gives 750.
            params.width = width - width / 4;
            // With WRAP_CONTENT, the window height follows the layout content.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Applies the edited width and height to the dialog window.
            dialog.getWindow().setAttributes(params);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // The home key returns true and is treated as handled. Other keys return false
                    // and use the default path, which does not close the dialog because cancel is
                    // disabled.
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
