/*
 * Shows a bottom-anchored dialog from the dialog_show_lead_coupon_list layout, holding a coupon
 * list, a close icon and a confirm text. Builder.create() inflates the layout, makes the dialog
 * impossible to cancel, and sizes it to the full width and two thirds of the display height. It
 * also pins the dialog to the bottom with an animation style and consumes the Home key. After
 * create(), the caller fetches the list, close image and button through the getters and attaches
 * adapters and click handlers, including any call to dismiss().
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 底部优惠券列表对话框
 */
public class LeadCouponListDialog extends Dialog {
    public LeadCouponListDialog(Context context) {
        super(context);
    }

    public LeadCouponListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        /**
         * Holds the dialog from the latest create() call; each call replaces it along with the
         * view fields.
         */
        LeadCouponListDialog dialog = null;
        SwipeMenuRecyclerView recyclerview_category;
        ImageView iv_dialog_closed;
        TextView btn_konw;
        private Context context;
        private android.content.DialogInterface.OnClickListener okListener;
        private android.content.DialogInterface.OnClickListener cancleListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * This getter and the two below return null until create() has run, and after a later
         * create() they return that dialog's views.
         */
        public SwipeMenuRecyclerView getListView() {
            return recyclerview_category;
        }


        public ImageView getImgDelete() {
            return iv_dialog_closed;
        }

        public TextView getBtnKonw() {
            return btn_konw;
        }

        public void setPositiveButton(
                android.content.DialogInterface.OnClickListener listener) {
            this.okListener = listener;
        }

        @SuppressLint("InflateParams")
        public LeadCouponListDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new LeadCouponListDialog(context,
                    R.style.BottomDialog_menu);
            View layout = null;

            layout = inflater.inflate(R.layout.dialog_show_lead_coupon_list, null);

            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(layout);
            // With both flags off, outside taps and the Back key do not dismiss, so a handler on
            // the close icon or the button must call dismiss().
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); //为获取屏幕宽、高
            int height = d.getHeight();
            int width = d.getWidth();

            iv_dialog_closed = layout.findViewById(R.id.iv_dialog_closed);
            recyclerview_category = layout.findViewById(R.id.recyclerview_category);
            btn_konw = layout.findViewById(R.id.btn_konw);

            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = width;
            // With integer division, a 1080 x 1920 display gives a window 1080 px wide and 1920 -
            // 640 = 1280 px tall.
            p.height = height - height / 3;
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            // Bottom gravity pins the window to the lower edge of the screen. The animation style
            // set just above applies when the window shows and hides.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Returning true consumes Home key events; other keys return false and get
                    // default handling.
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
