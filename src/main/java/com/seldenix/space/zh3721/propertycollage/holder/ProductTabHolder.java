/*
 * Holds a RecyclerView row with one TabLayout, found by id once at creation; the field is null if
 * the row layout has no such id.
 */
package com.seldenix.space.zh3721.propertycollage.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.seldenix.space.zh3721.propertycollage.R;

public class ProductTabHolder extends RecyclerView.ViewHolder {
    public TabLayout tabLayout;

    public ProductTabHolder(View itemView) {
        super(itemView);
        this.tabLayout = (TabLayout) itemView.findViewById(R.id.tablayout);
    }
}
