/*
 * Appends one footer row after the product rows and keeps the load state that drives it.
 * LoadingMore sets loading; setHasMore clears it and picks the footer state from the answer.
 * Subclasses own list and the item holders, and every position before list.size() is passed to
 * them unchanged.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.bean.home.HomeBottomProduceBean;

import java.util.List;

/**
 * 商品列表的加载更多基础适配器：list 之后多一行页脚（位置为 list.size()），
 * 显示“正在加载...”或“没有更多了”。LoadMoreScrollListener 读这里的状态决定何时调用 LoadingMore()。
 */
public abstract class BaseLoadNewGoodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Item rows always report type 0 here, so -1 cannot clash with them.
     */
    private static final int TYPE_FOOTER = -1;
    /** 页脚状态：0 空白，1 正在加载，2 没有更多 */
    private int stateLasted = 0;
    private boolean hasMore = false;
    private boolean loading = false;
    private int pageCount = 0;
    /**
     * Subclasses must set this before the RecyclerView first asks for the count, because
     * getItemCount reads its size.
     */
    protected List<HomeBottomProduceBean> list;

    protected abstract RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 加载下一页；子类在这里发起请求。
     */
    protected void LoadingMore() {
        // An override should call super, so that isLoading reports true until setHasMore gives the
        // page's outcome.
        loading = true;
    }

    /**
     * Whether another page may follow. Also ends a running load and sets the footer text; call
     * notifyDataSetChanged() afterwards.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loading = false;
        stateLasted = hasMore ? 1 : 2;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public int getStateLasted() {
        return stateLasted;
    }

    /**
     * 最近一次加载到的条数
     */
    public void setPageCount(int pageCount) {
        // Only stored here for callers of getPageCount; nothing in this class reads it.
        this.pageCount = pageCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getItemCount() {
        // The footer row always exists: an empty list gives one row, with the footer at position
        // 0.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 items, positions 0 to 9 are items and position 10 is the footer.
        return position == list.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_more, parent, false));
        }
        return setItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            FooterHolder footer = (FooterHolder) holder;
            // State 0 hides the spinner and blanks the text, but the footer row is still shown.
            footer.pbLoadMore.setVisibility(stateLasted == 1 ? View.VISIBLE : View.GONE);
            footer.tvLoadMore.setText(stateLasted == 1 ? "正在加载..." : stateLasted == 2 ? "没有更多了" : "");
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    /**
     * The footer's views are looked up once, when the holder is created.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        ProgressBar pbLoadMore;
        TextView tvLoadMore;

        FooterHolder(View itemView) {
            super(itemView);
            pbLoadMore = itemView.findViewById(R.id.pb_load_more);
            tvLoadMore = itemView.findViewById(R.id.tv_load_more);
        }
    }
}
