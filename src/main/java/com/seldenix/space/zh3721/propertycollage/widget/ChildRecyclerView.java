/*
 * A RecyclerView whose constructors each turn on nested scrolling. Whether it is inflated with or
 * without attributes or built in code, it offers its scroll distances to a nested-scrolling parent
 * before consuming them itself.
 */
package com.seldenix.space.zh3721.propertycollage.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 首页底部分类商品列表：嵌在 ParentRecyclerView 的最后一行里，
 * 通过嵌套滑动先让外层列表滑到底，再滑动自身。
 */
public class ChildRecyclerView extends RecyclerView {

    public ChildRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(true);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(true);
    }
}
