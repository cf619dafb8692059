/*
 * Shows a five-tab order list in which a GradientTabLayout drives a ViewPager whose pages are
 * built once into fragmentList. The last page is an OrderReturnFragment and the others are
 * OrderSecondFragment, each given its index as the "tabNo" argument. When the host is
 * OrderGroupFragment, this fragment reads that parent's orderTab after building the pager, so a
 * tab requested before this view existed is still applied. setOrderTab moves the strip and the
 * pager together and asks the chosen page to reload, but only once that page is attached. The
 * bound views exist only between onCreateView and onDestroyView, so setOrderTab and getTabNumber
 * need that window.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.order;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.GradientTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.fragment.SimpleFragmentPagerAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class OrderFragment extends SupportFragment {
    private String TAG = this.getClass().getName();
    @BindView(R.id.tl_2)
    GradientTabLayout tl2;
    @BindView(R.id.vp)
    ViewPager vp;
    private Unbinder unbinder;
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Set to true in onAttach and exposed through getIsOnAttach so other code can tell whether
     * this fragment has been attached yet.
     */
    boolean isOnAttach = false;
    public static OrderFragment newInstance() {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.module_fragment_order, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Titles and pages outlive the view, so they are filled only on the first pass; later
        // passes start the loop at fragmentList.size(), add nothing and reuse the same child
        // fragments.
        if (mTitles.isEmpty()) {
            mTitles.add("全部");
            mTitles.add("待支付");
            mTitles.add("待收货");
            mTitles.add("已完成");
            mTitles.add("退货/售后");
        }


        for (int i = fragmentList.size(); i < mTitles.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("tabNo", i);
            // Index 4 matches the casts in setOrderTab, which expect the return fragment there and
            // OrderSecondFragment at 0 to 3.
            if (i == 4) {
                OrderReturnFragment orderReturnFragment = new OrderReturnFragment();
                orderReturnFragment.setArguments(bundle);
                fragmentList.add(orderReturnFragment);
            } else {
                OrderSecondFragment orderSecondFragment = new OrderSecondFragment();
                orderSecondFragment.setArguments(bundle);
                fragmentList.add(orderSecondFragment);
            }
        }
        if (mTitles != null && mTitles.size() > 0 && fragmentList != null && fragmentList.size() > 0) {
            SimpleFragmentPagerAdapter mainPagerAdapter = new SimpleFragmentPagerAdapter(
                    getChildFragmentManager(), fragmentList, mTitles);
            vp.setAdapter(mainPagerAdapter);
            tl2.setViewPager(vp);
            tl2.setSnapOnTabClick(true);
        }
        // The parent may have stored orderTab before this view existed; applying it after the
        // adapter is attached lets the pager select that page.
        if (getParentFragment() instanceof OrderGroupFragment) {
            setOrderTab(((OrderGroupFragment) getParentFragment()).orderTab);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        isOnAttach = true;
    }
    public void regetData() {
        setOrderTab(0);
    }
    public boolean getIsOnAttach() {
        return isOnAttach;
    }
    public int getTabNumber() {
        return tl2.getCurrentTab();
    }

    /**
     * Reads the integer resource id of the status_bar_height dimension through reflection and
     * converts it to pixels; if any step throws, the trace is printed and 0 is returned.
     */
    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        String filed = "status_bar_height";
        int x = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField(filed);
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls tl2 and vp, so setOrderTab and getTabNumber would fail from here on.
        unbinder.unbind();
    }
    public void setOrderTab(int tabNumber) {
        // The range 0 to 4 matches the five titles; for example, 4 jumps to the last page and
        // reloads the OrderReturnFragment if it is attached, while 5 only logs an error.
        if (tabNumber >= 0 && tabNumber <= 4) {
            tl2.setCurrentTab(tabNumber);
            // Passing false switches pages without the scroll animation.
            vp.setCurrentItem(tabNumber,false);
            if (fragmentList != null && fragmentList.size() > 0) {
                if (tabNumber >= 0 && tabNumber <= 3) {
                    OrderSecondFragment orderSecondFragment = (OrderSecondFragment) fragmentList.get(tabNumber);
                    if (orderSecondFragment != null) {//added 已经add了就刷新吧
                        if (orderSecondFragment.isOnAttach()) {
                            orderSecondFragment.regetData();
                        }
                    }
                }else if(tabNumber==4){
                    OrderReturnFragment orderReturnFragment = (OrderReturnFragment) fragmentList.get(tabNumber);
                    if (orderReturnFragment != null) {//added 已经add了就刷新吧
                        if (orderReturnFragment.getIsOnAttach()) {
                            orderReturnFragment.regetData();
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "setHomeTab: 设置的标签超出Tab的范围了，请注意修改!");
        }
    }
}
