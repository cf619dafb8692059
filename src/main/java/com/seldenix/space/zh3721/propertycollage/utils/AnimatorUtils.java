package com.seldenix.space.zh3721.propertycollage.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Add-to-cart animation. */
public class AnimatorUtils {
    private static final long DURATION = 600;

    /**
     * Flies a copy of startView's image along an arc from startView to the middle of endView,
     * inside parent, then removes the copy. listener, when not null, also gets the animation's
     * events.
     */
    public static void doCartAnimator(Context context, View startView, View endView, final ViewGroup parent,
                                      Animator.AnimatorListener listener) {
        int[] parentLoc = new int[2];
        int[] startLoc = new int[2];
        int[] endLoc = new int[2];
        parent.getLocationInWindow(parentLoc);
        startView.getLocationInWindow(startLoc);
        endView.getLocationInWindow(endLoc);

        final ImageView flyer = new ImageView(context);
        if (startView instanceof ImageView) {
            flyer.setImageDrawable(((ImageView) startView).getDrawable());
        }
        int w = startView.getWidth();
        int h = startView.getHeight();
        parent.addView(flyer, new ViewGroup.LayoutParams(w, h));

        float startX = startLoc[0] - parentLoc[0];
        float startY = startLoc[1] - parentLoc[1];
        float endX = endLoc[0] - parentLoc[0] + (endView.getWidth() - w) / 2f;
        float endY = endLoc[1] - parentLoc[1] + (endView.getHeight() - h) / 2f;
        Path path = new Path();
        path.moveTo(startX, startY);
        // Control point above the start: the copy rises a little, then falls into the target.
        path.quadTo((startX + endX) / 2f, Math.min(startY, endY) - h * 2, endX, endY);

        ObjectAnimator animator = ObjectAnimator.ofFloat(flyer, View.X, View.Y, path);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(flyer);
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
