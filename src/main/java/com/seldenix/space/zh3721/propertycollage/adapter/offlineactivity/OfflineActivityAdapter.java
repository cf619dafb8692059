/*
 * Supplies pages to a tabbed pager, one OfflineActivityFragment per title. Each page gets its
 * position, the shared activity code and a category id. Page 0 has no category, and later pages
 * take the category just before them in the list. Created fragments are also added to a list that
 * getFragments returns.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.offlineactivity;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.seldenix.space.zh3721.propertycollage.bean.offlineactivity.CategoryBean;
import com.seldenix.space.zh3721.propertycollage.fragment.offlineactivity.OfflineActivityFragment;

import java.util.ArrayList;
import java.util.List;

public class OfflineActivityAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Its size sets the page count, so it should have one more entry than categoryBeanList when
     * categories are used.
     */
    List<String> titles;
    private String activityCode;
    List<CategoryBean> categoryBeanList;


    public OfflineActivityAdapter(FragmentManager fm, List<String> titles,List<CategoryBean> categoryBeanList,String activityCode) {
        super(fm);
        this.titles = titles;
        this.categoryBeanList=categoryBeanList;
        this.activityCode=activityCode;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }


    @Override
    public Fragment getItem(int position) {
        //第0页不带分类，之后的页对应分类列表中的前一项
        String categoryId="";
        // With a null or empty category list, every page gets an empty category id.
        if (categoryBeanList != null && categoryBeanList.size() > 0) {
            if (position>0){
                // Page position 2 reads categoryBeanList.get(1).
                CategoryBean categoryBean = categoryBeanList.get(position - 1);
                if (categoryBean != null) {
                    categoryId=categoryBean.getId()+"";
                }
            }
        }


        OfflineActivityFragment fragmentItem=  OfflineActivityFragment.newInstance(position,categoryId,activityCode);
        // getItem runs whenever the FragmentManager has no fragment stored for a position, and
        // each call adds another entry to this list.
        fragments.add(fragmentItem);
        return  fragmentItem;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不销毁页面，保留已创建的Fragment
    }

    @Override
    public int getCount() {
        // Titles, not categories, decide how many pages exist.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }


}
