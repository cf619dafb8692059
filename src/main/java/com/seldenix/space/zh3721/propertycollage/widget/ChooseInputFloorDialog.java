/*
 * Builds a centred dialog from dialog_choose_input_floor with a title, a floor-number row, floor
 * and door inputs, and exit and confirm buttons. create() inflates the layout, keeps each of those
 * views in a Builder field and sizes the window. The caller then uses the getters to set texts,
 * row visibility and click handlers before showing the dialog.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * 输入楼号和户号的对话框；调用方决定标题、是否显示楼号一行，以及两个按钮的动作。
 */
public class ChooseInputFloorDialog extends Dialog {

    public ChooseInputFloorDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private TextView title, exitButton, rechargeButton;
        private LinearLayout linFloorNumber;
        private EditText etFloorNumber, etDoorNumber;

        public Builder(Context context) {
            this.context = context;
        }

        public TextView getTitle() {
            return title;
        }

        public LinearLayout getLinFloorNumber() {
            return linFloorNumber;
        }

        public EditText getEtFloorNumber() {
            return etFloorNumber;
        }

        public EditText getEtDoorNumber() {
            return etDoorNumber;
        }

        public TextView getExitButton() {
            return exitButton;
        }

        /**
         * The view behind this getter is the layout's tv_confirm, the confirm button.
         */
        public TextView getRechargeButton() {
            return rechargeButton;
        }

        /**
         * The getters return the views of the latest dialog made here (null before the first).
         */
        public ChooseInputFloorDialog create() {
            ChooseInputFloorDialog dialog = new ChooseInputFloorDialog(context, R.style.dialogs);
            // The window size is not taken from this layout; it is set explicitly on the dialog
            // window below.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_choose_input_floor, null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(false);
            title = layout.findViewById(R.id.tv_title);
            linFloorNumber = layout.findViewById(R.id.lin_floor_number);
            etFloorNumber = layout.findViewById(R.id.et_floor_number);
            etDoorNumber = layout.findViewById(R.id.et_door_number);
            exitButton = layout.findViewById(R.id.tv_exit);
            rechargeButton = layout.findViewById(R.id.tv_confirm);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // Four fifths of the screen width: 1080 px gives 1080 - 216 = 864 px, and the height
            // follows the content.
            params.width = width - width / 5;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            return dialog;
        }
    }
}
