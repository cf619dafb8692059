/*
 * Builds a cancelable dialog that hosts a DXCaptchaView from the module_dialog_show_picture
 * layout. create() inflates the layout, makes the captcha view's background transparent, sets the
 * window to seven eighths of the display width, and then sizes the captcha view from that window
 * width. The caller gets the captcha view through getDXCaptchaView() after create(). After
 * dismissal the builder clears its context, so it cannot build a second dialog.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dingxiang.mobile.captcha.DXCaptchaView;
import com.seldenix.space.zh3721.propertycollage.R;

/**
 * A Dialog subclass with only the two Dialog constructors; setup is left to its Builder.
 */
public class ShowPicVerificationCodeDialog extends Dialog {

    public ShowPicVerificationCodeDialog(Context context) {
        super(context);
    }

    public ShowPicVerificationCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private ShowPicVerificationCodeDialog dialog = null;
        private DXCaptchaView dxCaptchaView = null;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Null until create() has run, because the view is found in the layout inflated there.
         */
        public DXCaptchaView getDXCaptchaView() {
            return dxCaptchaView;
        }

        public ShowPicVerificationCodeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ShowPicVerificationCodeDialog(context, R.style.dialogs);
            View layout;
            layout = inflater.inflate(R.layout.module_dialog_show_picture, null);
            dxCaptchaView = layout.findViewById(R.id.dxVCodeView);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);

            // Unlike the other builders here, this dialog closes on a tap outside it or on the
            // back key.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
            int width = d.getWidth();
            // A transparent background lets the dialog's themed window show behind the captcha
            // view.
            dxCaptchaView.setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();

            // The window width is seven eighths of the display after integer division; for
            // example, a 1080-pixel display gives 945 pixels.
            params.width = width - width / 8;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            ViewGroup.LayoutParams layoutParams = dxCaptchaView.getLayoutParams();
            // The captcha view is 20 pixels narrower than the window, and its height is the
            // display width minus half of it: 1080 gives 945 - 20 = 925 wide and 540 tall.
            layoutParams.width = params.width - 20;
            // Integer division rounds half the width down, so an odd width such as 1081 gives 1081
            // - 540 = 541.
            layoutParams.height = width - width / 2;
            dxCaptchaView.setLayoutParams(layoutParams);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // Only the home key is consumed by returning true; other keys return false, so
                    // back still cancels the dialog.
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
                    // The context is cleared after dismissal, so calling create() again on this
                    // builder fails at getSystemService; use a fresh Builder instead.
                    ShowPicVerificationCodeDialog.Builder.this.context = null;
                }
            });
            return dialog;
        }

    }

}
