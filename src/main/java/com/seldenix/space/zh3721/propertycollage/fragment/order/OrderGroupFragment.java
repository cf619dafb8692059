/*
 * Hosts two order groups in a ViewPager under a GradientTabLayout, with a spacer view sized to the
 * status bar height. The pages come from OrderGroupAdapter, and the first is expected to be the
 * OrderFragment, which reads this fragment's orderTab when its own view is built. setOrderTab
 * takes 1-based group numbers: it either shows the first page and forwards the tab index to the
 * OrderFragment, or shows the second page.
 */
package com.seldenix.space.zh3721.propertycollage.fragment.order;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.GradientTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.order.OrderGroupAdapter;
import com.seldenix.space.zh3721.propertycollage.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

    public class OrderGroupFragment extends BaseFragment{

    @BindView(R.id.tl_2)
    GradientTabLayout tl2;
    @BindView(R.id.tv_all_top_view)
    TextView tvAllTopView;
    @BindView(R.id.vp)
    ViewPager vp;
    private Unbinder unbinder;
    private List<String> mTitles = new ArrayList<>();
    private OrderGroupAdapter mainPagerAdapter=null;
    int orderTab = 0;//购物订单里要显示的标签，OrderFragment 建好时使用

    public static OrderGroupFragment newInstance() {
        Bundle args = new Bundle();
        OrderGroupFragment fragment = new OrderGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_order_group, null);
        unbinder = ButterKnife.bind(this, rootView);


        // Sizes the spacer to the full width and the status bar's pixel height, then paints it
        // opaque white.
        LinearLayout.LayoutParams linearParams= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                ,getStatusBarHeight());
        tvAllTopView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
        tvAllTopView.setLayoutParams(linearParams);
        // Clearing first keeps exactly two titles when the view is recreated, and a new adapter is
        // built each time.
        mTitles.clear();
        mTitles.add("购物订单");
        mTitles.add("缴费订单");
        if (mTitles != null && mTitles.size()>0) {
            mainPagerAdapter = new OrderGroupAdapter(getChildFragmentManager(),mTitles);
            vp.setAdapter(mainPagerAdapter);
            tl2.setViewPager(vp);
            tl2.setSnapOnTabClick(true);
        }

        // A tab click sets both the strip and the pager, and reselecting a tab does nothing.
        tl2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tl2.setCurrentTab(position);
                vp.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a repeat call skip unbind, which throws
        // IllegalStateException once bindings are cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }



    /**
     *
     * @param tabNumber 第几个标签
     * @param groupPos 切换到 第几个组视图(购物订单还是缴费订单)
     */
    public void setOrderTab(int tabNumber,int groupPos) {
        // For example, setOrderTab(2, 1) stores 2, shows the first page and, if the adapter
        // already holds fragments, has the OrderFragment select its third tab; any groupPos other
        // than 1 or 2 changes nothing.
        if(groupPos==1){//购物订单
            orderTab = tabNumber;
            tl2.setCurrentTab(0);
            vp.setCurrentItem(0);

            if(mainPagerAdapter!=null){
                List<Fragment> fragmentList= mainPagerAdapter.getFragments();
                if(fragmentList!=null&& fragmentList.size()>0){
                    // Assumes the adapter's first fragment is an OrderFragment; otherwise
                    // ClassCastException. If the pages are not created yet, the list is empty and
                    // OrderFragment applies orderTab when it comes up.
                    OrderFragment orderFragment=(OrderFragment)fragmentList.get(0);
                    orderFragment.setOrderTab(tabNumber);
                }
            }
        }else if(groupPos==2){//缴费订单
            tl2.setCurrentTab(1);
            vp.setCurrentItem(1);
        }
    }
}
