/*
 * Builds a fixed-size dialog that cannot be cancelled, from the dialog_show_hidden_protocol
 * layout, with a left cancel text and a right confirm text. Callers give a Builder its click
 * listeners and then call create(). Only after that can they reach the inflated text views through
 * the getters, which return null before create(). create() ties each stored listener to its text
 * view, sizes the window from the default display and consumes the Home key, so the dialog closes
 * only through the caller's listeners.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;

public class HiddenProtocolDialog extends Dialog {

    public HiddenProtocolDialog(Context context) {
        super(context);
    }

    public HiddenProtocolDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Listeners are read only inside create(), so any listener set after create() is not attached
     * to the dialog already built.
     */
    public static class Builder {


        private Context context;
        private View contentView;
        private TextView tv_order_cancle_left;
        private TextView tv_order_confirm_right;
        private TextView tv_msg;
        private android.content.DialogInterface.OnClickListener cancalListener;
        private android.content.DialogInterface.OnClickListener settingListener;
        int type = -1;

        public Builder(Context context) {
            this.context = context;
            type = -1;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public TextView getTv_msg() {
            return tv_msg;
        }

        /**
         * The confirm listener receives the dialog and BUTTON_POSITIVE. The click does not dismiss
         * the dialog by itself, so the listener has to call dismiss().
         */
        public void setPositiveButton(
                android.content.DialogInterface.OnClickListener listener) {
            this.settingListener = listener;
        }

        /**
         * The cancel listener receives the dialog and BUTTON_NEGATIVE and, like the confirm
         * listener, must dismiss the dialog itself.
         */
        public void setNagetiveButton(
                android.content.DialogInterface.OnClickListener listener) {
            this.cancalListener = listener;
        }

        public TextView getTv_order_cancle_left() {
            return tv_order_cancle_left;
        }

        public TextView getTv_order_confirm_right() {
            return tv_order_confirm_right;
        }

        /**
         * Each call inflates a fresh layout and overwrites the text view fields, so the getters
         * always point at the views of the latest dialog.
         */
        public HiddenProtocolDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final HiddenProtocolDialog dialog = new HiddenProtocolDialog(context, R.style.dialogs);
            View layout = null;

            layout = inflater.inflate(R.layout.dialog_show_hidden_protocol, null);

            tv_order_cancle_left = layout.findViewById(R.id.tv_order_cancle_left);
            tv_order_confirm_right = layout.findViewById(R.id.tv_order_confirm_right);
            tv_msg = layout.findViewById(R.id.tv_msg);
            // With no listener the confirm text gets no click handler. The dialog cannot be
            // cancelled, so it then has no way out from this text.
            if (settingListener != null) {
                tv_order_confirm_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        settingListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
            if (cancalListener != null) {
                tv_order_cancle_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancalListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            if (type == 2) {
                tv_msg.setText("提示信息");
            }

            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(layout);
            // With both flags off, neither a tap outside the window nor the Back key dismisses the
            // dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
            int width = d.getWidth();
            int height = d.getHeight();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            // Integer division gives five sixths of the width and four fifths of the height. On a
            // 1080 x 1920 display that is 1080 - 180 = 900 px wide and 1920 - 384 = 1536 px tall.
            p.width = width - width / 6;
            p.height = height - height / 5;
            dialog.getWindow().setAttributes(p);

            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes Home key events. Every other key returns false and
                    // gets default handling.
                    if (keyCode == KeyEvent.KEYCODE_HOME) {
                        return true;
                    }
                    return false;
                }
            });
            return dialog;
        }
    }
}
