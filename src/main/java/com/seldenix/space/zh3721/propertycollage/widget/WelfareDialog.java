/*
 * Builder for a dialog from dialog_welfare holding an image and a close button: create() wires
 * close to dismiss, lets an outside touch cancel and makes the window wrap its content, and
 * getIvPic() gives the caller the image view to fill.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.seldenix.space.zh3721.propertycollage.R;

/**
 * 福利群二维码对话框（首页“福利群”入口）：图片由调用方加载，点关闭或外部即关闭。
 */
public class WelfareDialog extends Dialog {

    public WelfareDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private ImageView ivPic;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The picture of the latest dialog made by create(); null before that.
         */
        public ImageView getIvPic() {
            return ivPic;
        }

        public WelfareDialog create() {
            // A new dialog per call, styled with dialogs, so one Builder can make several.
            final WelfareDialog dialog = new WelfareDialog(context, R.style.dialogs);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_welfare, null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            ivPic = layout.findViewById(R.id.iv_show_pic);
            layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog this listener was made with, not any later one.
                    dialog.dismiss();
                }
            });
            // Width and height become wrap-content so the window follows the inflated layout's
            // size.
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            return dialog;
        }
    }
}
