/*
 * Hands a ViewPager a fixed list of CategoryView pages built elsewhere. The same view objects are
 * added and removed as pages come and go and are never created here. titles supplies the tab text
 * for the same index.
 */
package com.seldenix.space.zh3721.propertycollage.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.seldenix.space.zh3721.propertycollage.widget.CategoryView;

import java.util.ArrayList;

/**
 * 首页底部分类页：每个分类一个 CategoryView，标签标题为分类名。
 * The page that becomes current is told it is visible, which starts its first load.
 */
public class CategoryPagerAdapter extends PagerAdapter {
    private ArrayList<CategoryView> viewList;
    /**
     * titles must hold at least as many entries as viewList, since getCount counts only the views
     * while getPageTitle indexes titles by the same position.
     */
    private ArrayList<String> titles;

    public CategoryPagerAdapter(ArrayList<CategoryView> viewList, ArrayList<String> titles) {
        this.viewList = viewList;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the whole match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CategoryView view = viewList.get(position);
        // The view must have no parent at this point; destroyItem removes it so it can be added
        // again when its page returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // ViewPager calls this on each layout pass, not only on a page change, so the same page
        // can get onUserVisibleChange(true) many times.
        super.setPrimaryItem(container, position, object);
        ((CategoryView) object).onUserVisibleChange(true);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
