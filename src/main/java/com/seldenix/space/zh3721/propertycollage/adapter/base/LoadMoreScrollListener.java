/*
 * Starts loading the next page when a RecyclerView is scrolled to its last item. On each scroll
 * event, onScrolled reads the layout manager and casts the adapter to BaseLoadNewGoodAdapter.
 * Linear layouts check the last visible position, several adapter flags and isCover. Staggered
 * grids take the largest last fully visible position across spans via getMaxElem. Either branch
 * calls LoadingMore.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上拉滑动加载更多监听器
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private RecyclerView recyclerView;

    public LoadMoreScrollListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        BaseLoadNewGoodAdapter adapter = (BaseLoadNewGoodAdapter) recyclerView.getAdapter();
        int lastVisibleItem;
        // Both branches need a layout manager, so scrolling before one is set fails loudly.
        if(layoutManager == null){
            throw new RuntimeException("you should call setLayoutManager() first!!");
        }
        //对于LinearLayoutManager，获取最后一个可见的下标
        if(layoutManager instanceof LinearLayoutManager){
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Example: with 21 items and a page count of 20, the item count is above the page
            // count, so reaching visible position 20 (21 - 1) loads only if the last view is fully
            // shown and no load is running.
            if(adapter.isHasMore()
                    && adapter.getItemCount() > adapter.getPageCount()
                    //最后可视Item的下标是否已经是Load的最后一项
                    && adapter.getItemCount() - 1 == lastVisibleItem
                    //最后一个item的状态不为2时才加载
                    && adapter.getStateLasted() != 2
                    //位置有效
                    && lastVisibleItem >= 0
                    //最后一项没有被遮挡
                    && !isCover(layoutManager.findViewByPosition(lastVisibleItem))
                    //adapter是否正行加载，加载动画是否已经启动
                    && !adapter.isLoading()) {
                adapter.LoadingMore();
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            // Each span reports its own last fully visible position, e.g. {18, 19} with two spans;
            // the maximum 19 matches 20 items minus one.
            int[] lastStaggerLayoutInt = sgManager.findLastCompletelyVisibleItemPositions(new int[sgManager.getSpanCount()]);
            //展示在最后面的元素
            int maxNum = getMaxElem(lastStaggerLayoutInt);
            if(maxNum == sgManager.getItemCount() - 1) {
                // This branch checks only the more-data flag and the last state, not isLoading or
                // isCover.
                boolean loadMore = adapter.isHasMore();
                int stateLasted = adapter.getStateLasted();
                if(loadMore && stateLasted != 2){
                    adapter.LoadingMore();
                }
            }
        }
    }

    /**
     * 得到int[]数组中的最大值
     */
    private int getMaxElem(int[] elems){
        int len = elems.length;
        // An empty array returns MIN_VALUE, which never equals an item index.
        int maxNum = Integer.MIN_VALUE;
        for(int i = 0; i < len; i ++){
            if(elems[i] > maxNum)
                maxNum = elems[i];
        }
        return maxNum;
    }

    public String getSysTimeyymmddhhmmss() {
        Date d = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss-SSSS");
        return sf.format(d);
    }

    //当前Item是否被覆盖了,完全可见时返回{@code false}
    public boolean isCover(View item) {
        Rect rect = new Rect();
        //isVisible为{@code true}表明Item可见，是否被覆盖还不知道
        boolean isVisible = item.getGlobalVisibleRect(rect);
        //如果是Item被覆盖了，则宽高会比实际的小
        if (!isVisible ||
                rect.width() < item.getMeasuredWidth() ||
                rect.height() < item.getMeasuredHeight()) {
            return true;
        } else {
            return false;
        }

    }
}
