/*
 * Supplies a ViewPager with fragments and tab titles taken from two parallel lists, where index i
 * of each belongs to the same page. destroyItem is overridden to do nothing, so pages scrolled out
 * of range are not detached and keep their views and state.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> listFragments;//碎片集合
    private List<String> mTitleList = new ArrayList<>();//碎片名字


    /**
     * Leaves the fragment list unset and the title list empty.
     */
    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> listFragments, List<String> mTitleList) {

        super(fm);
        this.listFragments = listFragments;
        this.mTitleList = mTitleList;
    }


    @Override
    public Fragment getItem(int position) {
        return listFragments.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the title list needs at least as
        // many entries for getPageTitle to work on every page.
        return listFragments.size();
    }

    /**
     * Not calling super means FragmentPagerAdapter never detaches these fragments.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不销毁页面
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTitleList.get(position);
    }
}
