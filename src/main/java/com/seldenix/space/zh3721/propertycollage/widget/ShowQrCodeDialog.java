/*
 * Builds a cancelable dialog that shows a QR image from the module_show_qr layout. create()
 * inflates the layout, finds the image, the pick code text, the close image and the ll_top
 * container, and then sizes all of them from the display width. The window and ll_top are both
 * squares two thirds of the display width wide, and the image is a smaller centred square inside
 * them. The getters return the views for the caller to fill in and wire up, but only after
 * create() has run.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

/**
 * A Dialog subclass with only the two Dialog constructors; its Builder handles layout and sizing.
 */
public class ShowQrCodeDialog extends Dialog {

    public ShowQrCodeDialog(Context context) {
        super(context);
    }

    public ShowQrCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;

        private View contentView;
        private DialogInterface.OnClickListener okListener, cancleListener;
        ShowQrCodeDialog dialog = null;

        private ImageView ivPic, iv_close;
        private TextView tv_pick_code;
        private LinearLayout ll_top;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        public void setPositiveButton(DialogInterface.OnClickListener listener) {
            this.okListener = listener;
        }

        /**
         * Returns null until create() assigns it from the inflated layout.
         */
        public ImageView getIvPic() {
            return ivPic;
        }

        public TextView getTv_pick_code() {
            return tv_pick_code;
        }


        public ImageView getIv_close() {
            return iv_close;
        }

        public ShowQrCodeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme

            dialog = new ShowQrCodeDialog(context, R.style.dialogs);
            View layout;
            layout = inflater.inflate(R.layout.module_show_qr, null);
            ivPic = layout.findViewById(R.id.iv_show_pic);
            tv_pick_code = layout.findViewById(R.id.tv_pick_code);
            ll_top = layout.findViewById(R.id.ll_top);

            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            dialog.setContentView(layout);
            // A tap outside the dialog or the back key closes it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            // The close image is looked up in the same inflated layout, so its position after
            // setContentView changes nothing.
            iv_close = layout.findViewById(R.id.iv_close);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
            int width = d.getWidth();
            // Two thirds of the display width after integer division: a 1080-pixel display gives
            // 1080 - 360 = 720.
            int newWidth = width - width / 3;
            // The image is a square whose side is newWidth minus the pixel value that
            // TDevice.dipToPx returns for 20, applied to both dimensions. These are LinearLayout
            // params, so they fit only if ivPic sits directly in a LinearLayout.
            LinearLayout.LayoutParams picParams = new LinearLayout.LayoutParams(newWidth - (int) TDevice.dipToPx(context.getResources(), 20)
                    , newWidth - (int) TDevice.dipToPx(context.getResources(), 20));
            picParams.gravity = Gravity.CENTER;

            ivPic.setLayoutParams(picParams);


            WindowManager.LayoutParams params = dialog.getWindow()
                    .getAttributes();
            // The window is a square: with a 1080-pixel display, both sides are 720.
            params.width = width - width / 3;
            params.height = width - width / 3;
            // ll_top gets RelativeLayout params that match the window's side, which requires its
            // parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(params.width, params.width);

            ll_top.setLayoutParams(topParams);
            // Applies the square size to the window after the child views have their params.
            dialog.getWindow().setAttributes(params);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {

                    // Home is consumed by returning true; every other key returns false, so back
                    // still cancels the dialog.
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
