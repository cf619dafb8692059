// Stands in for hongyangAndroid's TagAdapter (com.zhy.view.flowlayout, not served by any registry):
// gives a TagFlowLayout its tag views and the tags selected at start.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> preCheckedList = new HashSet<>();
    Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        preCheckedList.clear();
        for (int pos : positions) preCheckedList.add(pos);
        notifyDataChanged();
    }

    // Has the layout build its tag views again.
    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }
}
