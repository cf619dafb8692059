/*
 * Builds a bottom sheet dialog from dialog_order_confirm_coupon_list for choosing a coupon.
 * create() inflates the layout, stores eight views in Builder fields and sizes the window. The
 * caller reads those views through the getters to fill the list and set up the close, no-coupon
 * and confirm actions. The getters return null until create() has run.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * 确认订单页底部弹出的优惠券选择：“不使用优惠券”一行、券列表、无券提示和确定按钮。
 */
public class OrderConfirmCouponListDialog extends Dialog {

    public OrderConfirmCouponListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private SwipeMenuRecyclerView listView;
        private ImageView imgDelete;
        private LinearLayout ll_no_use;
        private CheckBox cbSelsect;
        /**
         * Held as a plain View, so any view type can carry the bt_check id in the layout.
         */
        private View btcheck;
        private RelativeLayout rl_empt_show;
        private TextView tv_tips;
        private Button couponConfirm;

        public Builder(Context context) {
            this.context = context;
        }

        public SwipeMenuRecyclerView getListView() {
            return listView;
        }

        public ImageView getImgDelete() {
            return imgDelete;
        }

        public LinearLayout getLl_no_use() {
            return ll_no_use;
        }

        public CheckBox getCbSelsect() {
            return cbSelsect;
        }

        /**
         * The clickable area over the "不使用优惠券" row; the check box itself takes no clicks.
         */
        public View getBtcheck() {
            return btcheck;
        }

        public RelativeLayout getRl_empt_show() {
            return rl_empt_show;
        }

        public TextView getTv_tips() {
            return tv_tips;
        }

        public Button getCouponConfirm() {
            return couponConfirm;
        }

        public OrderConfirmCouponListDialog create() {
            OrderConfirmCouponListDialog dialog = new OrderConfirmCouponListDialog(context, R.style.BottomDialog_menu);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_order_confirm_coupon_list, null);
            dialog.setContentView(layout);
            // Only outside touches are ignored. setCancelable is not called, so by Dialog's
            // default the back key can still cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            // Each field is looked up in the freshly inflated layout, so a new create() replaces
            // every field with views of the new dialog.
            listView = layout.findViewById(R.id.recyclerview_coupon);
            imgDelete = layout.findViewById(R.id.iv_dialog_closed);
            ll_no_use = layout.findViewById(R.id.ll_no_use);
            cbSelsect = layout.findViewById(R.id.cb_selsect);
            btcheck = layout.findViewById(R.id.bt_check);
            rl_empt_show = layout.findViewById(R.id.rl_empt_show);
            tv_tips = layout.findViewById(R.id.tv_tips);
            couponConfirm = layout.findViewById(R.id.btn_coupon_confirm);
            // Full width and two thirds of the screen height: a 2400 px screen gives 2400 - 800 =
            // 1600 px.
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            int height = context.getResources().getDisplayMetrics().heightPixels;
            p.width = context.getResources().getDisplayMetrics().widthPixels;
            p.height = height - height / 3;
            dialog.getWindow().setAttributes(p);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            // Bottom gravity anchors the sheet to the screen's lower edge, and the
            // BottomDialog_Animation style supplies its window animations.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            return dialog;
        }
    }
}
