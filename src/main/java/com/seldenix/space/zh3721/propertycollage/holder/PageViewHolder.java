/*
 * Holds a RecyclerView row containing a CustomViewpager, a RelativeLayout container, a TabLayout
 * and a TextView, each looked up once by id when the holder is created.
 */
package com.seldenix.space.zh3721.propertycollage.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.widget.CustomViewpager;

public class PageViewHolder extends RecyclerView.ViewHolder {
    public CustomViewpager mViewPager;
    public RelativeLayout rlVpContainer;
    public TabLayout tabLayout;
    public TextView view_corver;

    public PageViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when an id is not under itemView, so any of these fields may
        // be null if the row layout lacks it.
        this.mViewPager = (CustomViewpager) itemView.findViewById(R.id.viewpager);
        this.rlVpContainer = (RelativeLayout) itemView.findViewById(R.id.rl_vp_container);
        this.tabLayout = (TabLayout) itemView.findViewById(R.id.tablayout);
        this.view_corver = (TextView) itemView.findViewById(R.id.view_corver);
    }
}
