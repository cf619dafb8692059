// Stands in for yanzhenjie's SwipeMenuRecyclerView (recyclerview-swipe; the served 1.1.4 is built on the old
// support library and lacks useDefaultLoadMore(String) and useGoodLoadMore()): an androidx RecyclerView with
// header views, a right-hand swipe menu per row, and a load-more footer.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuRecyclerView extends RecyclerView {
    public static final int RIGHT_DIRECTION = -1;

    private static final int TYPE_HEADER = Integer.MIN_VALUE, TYPE_FOOTER = Integer.MIN_VALUE + 100000;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private TextView footer;
    private String noMoreText;
    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private LoadMoreListener loadMoreListener;
    private boolean loading, dataEmpty, hasMore;
    private WrapAdapter wrapAdapter;
    private MenuLayout openMenu;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    // Whole-row swipe (drag to dismiss) is not offered; the callers only switch it off.
    public void setItemViewSwipeEnabled(boolean enabled) {
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapAdapter != null) wrapAdapter.notifyItemInserted(headers.size() - 1);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (wrapAdapter != null) wrapAdapter.release();
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void useDefaultLoadMore() {
        useDefaultLoadMore("没有更多数据啦");
    }

    // text: what the footer says once there is nothing more to load.
    public void useDefaultLoadMore(String text) {
        noMoreText = text;
        if (footer == null) {
            float dp = getResources().getDisplayMetrics().density;
            // The footer here is one gray line of text. The library's default load-more view also
            // shows a progress bar while a page loads.
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setTextColor(Color.GRAY);
            footer.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
            if (wrapAdapter != null) wrapAdapter.notifyItemInserted(wrapAdapter.getItemCount() - 1);
        }
    }

    // The footer used under the goods lists.
    public void useGoodLoadMore() {
        useDefaultLoadMore("没有更多商品了");
    }

    // Ends a load: dataEmpty says the list has no data at all, hasMore whether another page can follow.
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        loading = false;
        this.dataEmpty = dataEmpty;
        this.hasMore = hasMore;
        if (footer != null) footer.setText(dataEmpty ? "暂无数据" : hasMore ? "" : noMoreText);
    }

    // Asks for the next page once the last row is on screen.
    private void checkLoadMore() {
        // no rows yet (the first page is still on its way): nothing to load more after
        if (loadMoreListener == null || loading || dataEmpty || !hasMore || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0) return;
        int last = -1;
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        if (last < 0 || last < wrapAdapter.getItemCount() - 1) return;
        loading = true;
        if (footer != null) footer.setText("正在加载...");
        // Not from inside a layout pass: the listener may change the adapter.
        post(() -> loadMoreListener.onLoadMore());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && openMenu != null
                && findChildViewUnder(e.getX(), e.getY()) != openMenu) {
            openMenu.close();
        }
        return super.onInterceptTouchEvent(e);
    }

    private View fullWidth(View view) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.setFullSpan(true);
            view.setLayoutParams(lp);
        } else {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }

    private static class MenuHolder extends ViewHolder {
        final ViewHolder inner;

        MenuHolder(MenuLayout layout, ViewHolder inner) {
            super(layout);
            this.inner = inner;
        }
    }

    // Puts the header views before and the footer after the app's rows, and wraps each row in a MenuLayout
    // when a menu creator is set.
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                for (int i = 0; i < count; i++) notifyItemMoved(from + headers.size() + i, to + headers.size() + i);
            }
        };

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer);
        }

        void release() {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + (footer != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) return TYPE_HEADER + position;
            int p = position - headers.size();
            return p < inner.getItemCount() ? inner.getItemViewType(p) : TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) return new FixedHolder(fullWidth(footer));
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return new FixedHolder(fullWidth(headers.get(viewType - TYPE_HEADER)));
            }
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            if (menuCreator == null) return holder;
            return new MenuHolder(new MenuLayout(holder.itemView), holder);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder instanceof FixedHolder) return;
            int p = position - headers.size();
            if (holder instanceof MenuHolder) {
                MenuHolder menuHolder = (MenuHolder) holder;
                inner.onBindViewHolder(menuHolder.inner, p, payloads);
                SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
                menuCreator.onCreateMenu(left, right, p);
                // Only the right-hand menu is shown; the callers put nothing on the left.
                ((MenuLayout) holder.itemView).setMenu(right, menuHolder);
            } else {
                inner.onBindViewHolder(holder, p, payloads);
            }
        }

        private ViewHolder own(ViewHolder holder) {
            return holder instanceof MenuHolder ? ((MenuHolder) holder).inner : holder;
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) inner.onViewRecycled(own(holder));
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) inner.onViewAttachedToWindow(own(holder));
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) inner.onViewDetachedFromWindow(own(holder));
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }

    // One row: the app's item view, with the menu buttons laid out past its right edge. A left swipe
    // scrolls the buttons into view.
    private class MenuLayout extends ViewGroup {
        private final View content;
        private final LinearLayout menu;
        private final int touchSlop;
        private float downX, downY;
        private int startScroll;
        private boolean dragging;

        MenuLayout(View content) {
            super(SwipeMenuRecyclerView.this.getContext());
            this.content = content;
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : LayoutParams.WRAP_CONTENT));
            addView(content, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            menu = new LinearLayout(getContext());
            addView(menu);
        }

        void setMenu(SwipeMenu swipeMenu, MenuHolder holder) {
            scrollTo(0, 0);
            menu.removeAllViews();
            for (int i = 0; i < swipeMenu.items.size(); i++) {
                SwipeMenuItem item = swipeMenu.items.get(i);
                LinearLayout button = new LinearLayout(getContext());
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                if (item.background != 0) button.setBackgroundResource(item.background);
                if (item.image != 0) {
                    ImageView image = new ImageView(getContext());
                    image.setImageResource(item.image);
                    button.addView(image);
                }
                if (item.text != null) {
                    TextView text = new TextView(getContext());
                    text.setText(item.text);
                    text.setTextColor(item.textColor);
                    text.setGravity(Gravity.CENTER);
                    button.addView(text);
                }
                final int index = i;
                button.setOnClickListener(v -> {
                    int position = holder.getAdapterPosition() - headers.size();
                    if (menuItemClickListener != null && position >= 0) {
                        menuItemClickListener.onItemClick(new SwipeMenuBridge(this::close, RIGHT_DIRECTION, position, index));
                    }
                });
                menu.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
            }
        }

        /**
         * This jumps straight back to the closed position with scrollTo. The library slides the
         * menu shut with a scroller animation instead.
         */
        void close() {
            scrollTo(0, 0);
            if (openMenu == this) openMenu = null;
        }

        private void open() {
            if (openMenu != null && openMenu != this) openMenu.close();
            // The menu snaps fully open in one step, with no animation, unlike the library, which
            // animates the opening.
            scrollTo(menu.getMeasuredWidth(), 0);
            openMenu = this;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(content.getMeasuredWidth(), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
            content.layout(0, 0, w, h);
            menu.layout(w, 0, w + menu.getMeasuredWidth(), h);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                startScroll = getScrollX();
                dragging = false;
                // A tap on the row while its menu is open only closes the menu.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    close();
                    return true;
                }
                return false;
            }
            return watchSwipe(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (watchSwipe(ev)) {
                        int x = startScroll + (int) (downX - ev.getX());
                        scrollTo(Math.max(0, Math.min(x, menu.getMeasuredWidth())), 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        if (getScrollX() > menu.getMeasuredWidth() / 2) open();
                        else close();
                    }
                    break;
            }
            return true;
        }

        // A swipe starts when the finger moves sideways past the slop, more sideways than up or down.
        private boolean watchSwipe(MotionEvent ev) {
            if (!dragging && ev.getActionMasked() == MotionEvent.ACTION_MOVE && menu.getChildCount() > 0) {
                float dx = Math.abs(ev.getX() - downX), dy = Math.abs(ev.getY() - downY);
                if (dx > touchSlop && dx > dy) {
                    dragging = true;
                    downX = ev.getX();
                    startScroll = getScrollX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            return dragging;
        }
    }
}
