/*
 * Acts as the header of a swipe-to-load layout. In response to the library's trigger callbacks it
 * runs the frame animation held in ivRefresh's background, and it shows ivSpeed with the twinkle
 * animation while refreshing. Drag offsets and release events are passed on to an optional
 * IMineEventCallBack set through setCallBack(). Views and animations are bound in
 * onFinishInflate(), so the trigger methods need the header to come from a layout that contains
 * ivRefresh and ivSpeed.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.seldenix.space.zh3721.propertycollage.R;

public class HomeRefreshHeaderView extends RelativeLayout implements SwipeTrigger, SwipeRefreshTrigger {

    private IMineEventCallBack iMineEventCallBack = null;
    private ImageView ivSpeed = null;

    private ImageView ivRefresh;
    private Animation mTwinkleAnim;
    //动画对象
    private AnimationDrawable mAnimDrawable;

    /**
     * Only the three-argument constructor sets this; the other two constructors leave it at 0.
     */
    private int mTriggerOffset;

    public HomeRefreshHeaderView(Context context) {
        super(context);
    }

    public HomeRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTriggerOffset = context.getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_jd_home);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ivRefresh = findViewById(R.id.ivRefresh);
        ivSpeed = findViewById(R.id.ivSpeed);
        // The cast needs ivRefresh's background to be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        mAnimDrawable = (AnimationDrawable) ivRefresh.getBackground();

        mTwinkleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.twinkle);
    }

    @Override
    public void onRefresh() {
        ivSpeed.setVisibility(View.VISIBLE);
        ivSpeed.startAnimation(mTwinkleAnim);

        // The isRunning check avoids calling start() again when onRelease has already started the
        // frames.
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
    }

    @Override
    public void onPrepare() {
        ivSpeed.clearAnimation();
        ivSpeed.setVisibility(View.GONE);
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // The null check makes the callback optional; of its methods, this class calls only moveY
        // and onRelease.
        if (iMineEventCallBack != null) {
            iMineEventCallBack.moveY(y, isComplete, automatic);
        }
    }

    @Override
    public void onRelease() {
        if (iMineEventCallBack != null) {
            iMineEventCallBack.onRelease();
        }
        if (!mAnimDrawable.isRunning()) {
            mAnimDrawable.start();
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
        // Stops the frames started in onRelease or onRefresh and hides ivSpeed, which returns the
        // header to its idle look. onPrepare only hides ivSpeed.
        mAnimDrawable.stop();
        ivSpeed.clearAnimation();
        ivSpeed.setVisibility(View.GONE);
    }

    public void setCallBack(IMineEventCallBack eventCallBack) {
        this.iMineEventCallBack = eventCallBack;
    }

    public interface IMineEventCallBack {
        void moveY(int y, boolean isComplete, boolean automatic);

        void onRelease();

        void eventFinish();

        void eventPre();
    }
}
