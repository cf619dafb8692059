/*
 * Shows a list of ready-made Views as ViewPager pages. Each page is the list's View at that
 * position, added to the container when the pager asks for it and removed when the pager drops it.
 * The adapter holds the caller's list by reference. Because getItemPosition returns POSITION_NONE,
 * calling notifyDataSetChanged after setDataList rebuilds every page.
 */
package com.seldenix.space.zh3721.propertycollage.adapter.good;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BannerViewAdapter extends PagerAdapter {

    private List<View> listBean;

    public BannerViewAdapter(List<View> list){
        if(list == null){
            listBean = new ArrayList<>();
        }else{
            listBean = list;
        }
    }


    /**
     * Null or empty lists are ignored and the current pages stay. The pager only refreshes after
     * the caller invokes notifyDataSetChanged.
     */
    public void setDataList(List<View> list){
        if(list != null&&list.size()>0){
            listBean = list;
        }
    }

    /*
     *   填充页面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View inflate = listBean.get(position);
        container.addView(inflate);
        return inflate;
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    /*
    *   清除页面
    */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    /*
     *   始终重建页面，使 notifyDataSetChanged 生效
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * The identity check works because instantiateItem returns the page View itself as its key.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }
}
