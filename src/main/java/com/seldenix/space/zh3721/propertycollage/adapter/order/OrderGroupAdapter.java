/*
 * Supplies the order tabs of a ViewPager: position 0 builds an OrderFragment and position 1 a
 * PayOrderFragment, while page count and titles come from the titles list, whose order must match
 * those positions. Each fragment getItem creates is appended to fragments, which getFragments
 * hands to the host.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldenix.space.zh3721.propertycollage.fragment.order.OrderFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.order.PayOrderFragment;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class OrderGroupAdapter extends FragmentPagerAdapter {

    List<String> titles;
    private List<Fragment> fragments = new ArrayList<>();

    public OrderGroupAdapter(FragmentManager fm,List<String> titles) {
        super(fm);
        this.titles=titles;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        SupportFragment fragment = null;
        if (position==0){
            fragment = OrderFragment.newInstance();
            // FragmentPagerAdapter calls getItem only when its manager holds no fragment for that
            // position, so the list gains one entry per creation.
            fragments.add(fragment);
        } else if (position==1){
            fragment = PayOrderFragment.newInstance();
            fragments.add(fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count comes from titles, so its size decides how many positions getItem is
        // asked for.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
