/*
 * Builds a non-cancelable dialog for entering an amount from the dialog_update_money layout.
 * create() inflates the layout, finds the tip text, the input field and the two text views used as
 * buttons, and then sets the window to three quarters of the display width with a height that
 * wraps its content. The getters hand those views to the caller, who must call create() first and
 * then wire up confirm and cancel handling.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * A Dialog subclass with only the two Dialog constructors; layout and sizing are done in its
 * Builder.
 */
public class ShowInputMoneyDialog extends Dialog {

    public ShowInputMoneyDialog(Context context) {
        super(context);
    }

    public ShowInputMoneyDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        private View contentView;
        private DialogInterface.OnClickListener okListener, cancleListener;
        ShowInputMoneyDialog dialog = null;
        TextView tv_shuoming_cannel;
        TextView tv_shuoming_confirm;
        TextView tv_tip;
        EditText et_input;


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Each getter returns null until create() has run, because the views are looked up only in
         * the layout inflated there.
         */
        public TextView getTv_tip() {
            return tv_tip;
        }

        public TextView getTv_shuoming_cannel() {
            return tv_shuoming_cannel;
        }

        public TextView getTv_shuoming_confirm() {
            return tv_shuoming_confirm;
        }

        public EditText getEt_input() {
            return et_input;
        }


        public void setPositiveButton(DialogInterface.OnClickListener listener) {
            this.okListener = listener;
        }

        public ShowInputMoneyDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme

            dialog = new ShowInputMoneyDialog(context, R.style.dialogs);
            View layout;

            // The layout is inflated without a parent; the dialog gives it params when it is
            // attached.
            layout = inflater.inflate(R.layout.dialog_update_money, null);

            //这是显示的需要得到的view
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            dialog.setCanceledOnTouchOutside(false);
            // Taps outside the dialog and the back key do not close it, so closing is left to code
            // that calls dismiss.
            dialog.setCancelable(false);

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用

            int height = d.getHeight();
            // Display width in raw pixels, taken from the default display.
            int width = d.getWidth();
            // The views are found on the inflated layout itself, so they are valid as soon as
            // inflation is done.
            tv_shuoming_cannel = layout.findViewById(R.id.tv_shuoming_cannel);
            et_input = layout.findViewById(R.id.et_input);
            tv_shuoming_confirm = layout.findViewById(R.id.tv_shuoming_confirm);
            tv_tip = layout.findViewById(R.id.tv_tip);

            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            // The width keeps three quarters of the display after integer division: a 1080-pixel
            // display gives 1080 - 270 = 810 pixels.
            params.width = width - width / 4;
            // WRAP_CONTENT lets the height follow the layout's content instead of a fixed size.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // Pushes the changed size back to the window so it is applied.
            dialog.getWindow().setAttributes(params);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // The home key returns true, which marks it as consumed. Every other key
                    // returns false and gets the dialog's default handling, and back does not
                    // close it because cancel is off.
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
