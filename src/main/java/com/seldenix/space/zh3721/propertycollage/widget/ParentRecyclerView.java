/*
 * Outer vertical list that shares each gesture with the ChildRecyclerView its MultiTypeAdapter
 * reports as current. On every finger-down it records whether the touch lands inside that child,
 * and for such gestures it never intercepts, so the child's nested scroll calls back here instead.
 * Upward drags go to this list first until it reaches its end, and downward movement the child
 * can't use moves this list toward its top. lastScrolledDy, written by onScrolled, tells
 * onNestedPreScroll how far scrollBy really moved.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.adapter.MultiTypeAdapter;

/**
 * 首页外层列表。最后一行是分类页（ChildRecyclerView）：手指落在其中时不拦截，
 * 由子列表的嵌套滑动决定：向上滑时外层先滑到底，向下滑时子列表先回到顶部再带动外层。
 */
public class ParentRecyclerView extends RecyclerView implements NestedScrollingParent2 {
    private boolean touchInChild = false;
    private int lastScrolledDy = 0;

    public ParentRecyclerView(Context context) {
        super(context);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        lastScrolledDy = dy;
    }

    public void initLayoutManager(Context context) {
        setLayoutManager(new LinearLayoutManager(context));
    }

    private ChildRecyclerView currentChild() {
        Adapter adapter = getAdapter();
        return adapter instanceof MultiTypeAdapter ? ((MultiTypeAdapter) adapter).getCurrentChildRecyclerView() : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stops any fling of this list so a new touch starts from rest.
            stopScroll();
            touchInChild = false;
            ChildRecyclerView child = currentChild();
            if (child != null && child.isAttachedToWindow()) {
                int[] location = new int[2];
                child.getLocationOnScreen(location);
                float y = e.getRawY();
                // Raw Y and getLocationOnScreen are both screen coordinates; the range is
                // half-open, top included and bottom excluded.
                touchInChild = y >= location[1] && y < location[1] + child.getHeight();
            }
        }
        // While touchInChild holds, super is skipped and false returned for every event of the
        // gesture, since the flag only changes on the next ACTION_DOWN.
        return !touchInChild && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return target instanceof ChildRecyclerView && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolling the content up: the outer list goes first until its end.
        if (dy > 0 && canScrollVertically(1)) {
            // Cleared first so a scrollBy that moves nothing leaves 0 instead of an older delta.
            // Example: dy 30 with 10 px left to scroll moves 10, onScrolled stores 10, consumed[1]
            // is 10 and the child gets the other 20.
            lastScrolledDy = 0;
            scrollBy(0, dy);
            consumed[1] = lastScrolledDy;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The child reached its top: the rest moves the outer list down.
        if (dyUnconsumed < 0) {
            scrollBy(0, dyUnconsumed);
        }
    }
}
