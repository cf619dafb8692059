/*
 * Holds a RecyclerView row that pairs a GradientTabLayout with a ViewPager, both looked up by id
 * once when the holder is created. Either field is null if its id is missing from the row.
 */
package com.seldenix.space.zh3721.propertycollage.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.GradientTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;

public class SimpleCategoryViewHolder extends RecyclerView.ViewHolder {

    public GradientTabLayout mTabLayout;
    public ViewPager mViewPager;

    public SimpleCategoryViewHolder(View itemView) {
        super(itemView);

        mTabLayout = (GradientTabLayout) itemView.findViewById(R.id.tabs);
        mViewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
    }
}
