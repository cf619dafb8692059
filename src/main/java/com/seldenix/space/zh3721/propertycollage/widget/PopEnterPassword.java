/*
 * Bottom popup for a payment password: it shows the amount, hosts a six-digit PwdView and reports
 * to the activity, which must implement both callback interfaces. PwdView calls inputFinish each
 * time its text reaches six digits; the sure-pay button calls surePay with the amount only, so the
 * password has to be read through getPwdView().getPwd(). The popup is focusable and asks for the
 * soft keyboard, and showAtLocation then moves focus to PwdView so typing goes there.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.interfaces.IOnPasswordInputFinish;
import com.seldenix.space.zh3721.propertycollage.interfaces.IOnPasswordSurePay;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

/**
 * 底部弹出的支付密码输入框：显示金额，输入6位数字密码，“确认支付”时回调 surePay(金额)。
 * It holds a PopupWindow rather than being one, so callers see only these methods.
 */
public class PopEnterPassword {
    private static final int PWD_LENGTH = 6;
    private final PopupWindow popupWindow;
    private final PwdView pwdView;

    /**
     * The type bound lets one activity serve as context, surePay target and inputFinish target at
     * once.
     */
    public <A extends Activity & IOnPasswordSurePay & IOnPasswordInputFinish> PopEnterPassword(final A activity, final String money) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_enter_password, null);
        ((TextView) view.findViewById(R.id.tv_money)).setText("￥" + money);
        // Added in code at 48 dp high, filling the width of the fl_pwd frame.
        pwdView = new PwdView(activity, activity);
        ((FrameLayout) view.findViewById(R.id.fl_pwd)).addView(pwdView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) TDevice.dipToPx(activity.getResources(), 48)));
        // The last argument makes the popup focusable, which the password field needs to receive
        // keyboard input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setAnimationStyle(R.style.main_menu_animStyle);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_sure_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the amount is passed and the popup stays open, so closing it is left to the
                // activity.
                activity.surePay(money);
            }
        });
    }

    public PwdView getPwdView() {
        return pwdView;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        pwdView.requestFocus();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 6位密码输入框：画6个格子，每位输入显示为圆点，输满时回调 inputFinish。
     */
    public static class PwdView extends AppCompatEditText {
        private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PwdView(Context context, final IOnPasswordInputFinish finish) {
            super(context);
            setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // Input past six characters is dropped, so the text never exceeds the six boxes drawn.
            setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
            setBackground(null);
            setCursorVisible(false);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setColor(Color.parseColor("#CCCCCC"));
            boxPaint.setStrokeWidth(TDevice.dipToPx(getResources(), 1));
            dotPaint.setColor(Color.BLACK);
            addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires on every change that leaves exactly six characters, so deleting a
                    // digit and typing another calls inputFinish again; clearPwd leaves zero and
                    // does not fire.
                    if (s.length() == PWD_LENGTH) {
                        finish.inputFinish(s.toString());
                    }
                }
            });
        }

        public String getPwd() {
            return getText().toString();
        }

        public void clearPwd() {
            setText("");
        }

        /**
         * super.onDraw is not called, so the field's own text never draws; only the boxes and dots
         * appear.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            float box = getWidth() / (float) PWD_LENGTH;
            float h = getHeight();
            // Boxes are inset by half the stroke so their outlines stay inside the view and
            // neighbours just touch. Example: width 600 px gives 100 px boxes; with a 3 px stroke
            // box 0 spans 1.5 to 98.5 and its line reaches 100, where box 1's begins.
            float half = boxPaint.getStrokeWidth() / 2;
            for (int i = 0; i < PWD_LENGTH; i++) {
                canvas.drawRect(i * box + half, half, (i + 1) * box - half, h - half, boxPaint);
            }
            for (int i = 0; i < getText().length(); i++) {
                // One dot per typed character, centred in its box with a radius of an eighth of
                // the height: 144 px high gives an 18 px dot.
                canvas.drawCircle(i * box + box / 2, h / 2, h / 8, dotPaint);
            }
        }
    }
}
