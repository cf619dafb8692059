// Stands in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout, not served by any registry): pull-to-refresh
// around the child R.id.swipe_target, with an optional header child R.id.swipe_refresh_header that
// implements SwipeTrigger / SwipeRefreshTrigger.
package com.aspsine.swipetoloadlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.seldenix.space.zh3721.propertycollage.R;

public class SwipeToLoadLayout extends ViewGroup {
    private View header, target;
    private OnRefreshListener onRefreshListener;
    private boolean refreshEnabled = true, refreshing;
    private boolean completing; // closing after a refresh ended
    // No caller listens for load-more here (lists load more by themselves), so these only keep the state.
    private boolean loadMoreEnabled = true, loadingMore;
    private int offset; // how far the target is pulled down, in px
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.swipe_refresh_header);
        target = findViewById(R.id.swipe_target);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setRefreshEnabled(boolean enable) {
        refreshEnabled = enable;
    }

    public void setLoadMoreEnabled(boolean enable) {
        // The flag is only stored: there is no footer, and setLoadingMore(true) starts nothing.
        // The library scrolls up its load-more footer and calls its load-more listener.
        loadMoreEnabled = enable;
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    // true: holds the header open and calls onRefresh(); false: ends the refresh and closes the header.
    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing) return;
        if (refreshing) {
            if (!refreshEnabled) return;
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onPrepare();
            startRefresh(true);
        } else {
            this.refreshing = false;
            completing = true;
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onComplete();
            animateTo(0, true);
        }
    }

    private void startRefresh(boolean automatic) {
        refreshing = true;
        animateTo(triggerOffset(), automatic);
        if (header instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) header).onRefresh();
        // Called after the current call returns, as the pull animation would.
        post(() -> {
            if (this.refreshing && onRefreshListener != null) onRefreshListener.onRefresh();
        });
    }

    private int triggerOffset() {
        int h = header != null ? header.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (64 * getResources().getDisplayMetrics().density);
    }

    private void moveTo(int y, boolean automatic) {
        offset = y;
        if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onMove(y, completing, automatic);
        requestLayout();
    }

    private void animateTo(int y, boolean automatic) {
        if (animator != null) animator.cancel();
        // Every move here uses one fixed 200 ms duration, where the library has a separate,
        // settable duration for each kind of scroll.
        animator = ValueAnimator.ofInt(offset, y).setDuration(200);
        animator.addUpdateListener(a -> moveTo((Integer) a.getAnimatedValue(), automatic));
        if (y == 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    completing = false;
                    if (!refreshing && header instanceof SwipeTrigger) ((SwipeTrigger) header).onReset();
                }
            });
        }
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return watchPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return watchPull(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only the event's primary Y is read, where the library follows the active pointer
                // id when more fingers touch.
                moveTo(Math.max(0, (int) ((ev.getY() - downY) / 2)), false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && offset >= triggerOffset()) {
                    if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onRelease();
                    startRefresh(false);
                } else {
                    animateTo(0, false);
                }
                break;
        }
        return true;
    }

    // A pull starts when the finger moves down past the slop while the target is at its top.
    private boolean watchPull(MotionEvent ev) {
        if (!isEnabled() || !refreshEnabled || refreshing || target == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && ev.getY() - downY > touchSlop && !target.canScrollVertically(-1)) {
            dragging = true;
            downY += touchSlop;
            if (header instanceof SwipeTrigger) ((SwipeTrigger) header).onPrepare();
        }
        return dragging;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int w = target != null ? target.getMeasuredWidth() : 0, h = target != null ? target.getMeasuredHeight() : 0;
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (target != null) {
            // The target fills the layout.
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft(), top = getPaddingTop() + offset;
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (header != null) {
            // The header always sits just above the target and moves with it, like the library's
            // classic style only; the library offers other swipe styles.
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
    }
}
