/*
 * Leaves data, holders and item binding to subclasses and adds a single rule: binding the final
 * row requests the next page. This class has no footer row and no loading flag.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 加载更多的基础适配器：行数取自子类的 getData()，绑定到最后一行时调用 LoadingMore()。
 */
public abstract class BaseLoadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public abstract List<?> getData();

    protected abstract RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * 加载下一页
     */
    protected abstract void LoadingMore();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return setItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder(holder, position);
        // Runs on every bind of the last position, including rebinds after notifyDataSetChanged or
        // after scrolling back. LoadingMore therefore gets repeated calls, and this class does not
        // guard them.
        if (position == getItemCount() - 1) {
            LoadingMore();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so nothing is bound and LoadingMore is never reached.
        return getData() == null ? 0 : getData().size();
    }
}
