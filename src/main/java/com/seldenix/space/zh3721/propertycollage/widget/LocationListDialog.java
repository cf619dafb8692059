/*
 * Builds a bottom sheet dialog from dialog_location_list holding a swipe-menu list, a close icon
 * and a button. create() inflates the layout, keeps the three views in Builder fields for the
 * caller to fill and wire, and sizes the window before returning it. The getters return null until
 * create() has run, and each later create() replaces them with the new dialog's views.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 底部弹出的附近门店列表：列表、关闭按钮和“手动选择”按钮。
 */
public class LocationListDialog extends Dialog {

    public LocationListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private SwipeMenuRecyclerView listView;
        private ImageView imgDelete;
        private TextView btnKonw;

        public Builder(Context context) {
            this.context = context;
        }

        public SwipeMenuRecyclerView getListView() {
            return listView;
        }

        public ImageView getImgDelete() {
            return imgDelete;
        }

        public TextView getBtnKonw() {
            return btnKonw;
        }

        /**
         * Not cancelable: it closes only through the caller's handlers.
         */
        public LocationListDialog create() {
            LocationListDialog dialog = new LocationListDialog(context, R.style.BottomDialog_menu);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_location_list, null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            listView = layout.findViewById(R.id.recyclerview_location);
            imgDelete = layout.findViewById(R.id.iv_dialog_closed);
            btnKonw = layout.findViewById(R.id.btn_konw);
            // Full screen width and two thirds of the screen height: a height of 1920 px gives
            // 1920 - 640 = 1280 px.
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            int height = context.getResources().getDisplayMetrics().heightPixels;
            p.width = context.getResources().getDisplayMetrics().widthPixels;
            p.height = height - height / 3;
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            // Bottom gravity pins the sheet to the screen's lower edge, and the
            // BottomDialog_Animation style is applied alongside as its window animation.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }
    }
}
