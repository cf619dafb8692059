/*
 * Supplies the pages of a FragmentPagerAdapter from a list of titles: one page per title, each an
 * AnnouncementFragment made for its index, with the title at that index as its page title.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.announcement;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldenix.space.zh3721.propertycollage.fragment.announcement.AnnouncementFragment;

import java.util.List;

public class AnnouncementAdapter extends FragmentPagerAdapter {
    List<String> titles;

    public AnnouncementAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Every branch calls AnnouncementFragment.newInstance(position), so the page index alone
        // selects the fragment's content.
        if (position == 0) {
            return AnnouncementFragment.newInstance(position);
        } else if (position == 1) {

            return AnnouncementFragment.newInstance(position);
        } else if (position == 2) {

            return AnnouncementFragment.newInstance(position);
        } else if (position == 3) {

            return AnnouncementFragment.newInstance(position);
        } else {
            return AnnouncementFragment.newInstance(position);
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
