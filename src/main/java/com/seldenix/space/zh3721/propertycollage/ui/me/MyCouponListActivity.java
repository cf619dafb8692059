/*
 * Shows a three-page coupon pager and a title-bar button that opens an explanation page. onCreate
 * sets title layout type 1 before super.onCreate, then inflates and binds the views, configures
 * the title bar and its listener, and calls initWidget to build the pages. Page 0 is a
 * MyUnusedCouponListFragment. Pages 1 and 2 are both MyUsedCouponListFragment, told apart only by
 * the "tabNo" argument 1 or 2. The title-bar back simply calls finish.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.fragment.SimpleFragmentPagerAdapter;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.fragment.me.MyUnusedCouponListFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.me.MyUsedCouponListFragment;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.utils.TDevice;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的优惠卷
 */
public class MyCouponListActivity extends NormalActivity implements View.OnClickListener {

    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    /**
     * Titles line up with fragmentList by index, three for three.
     */
    private String[] mTitless = {"未使用", "已使用", "已过期/失效"};
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    /**
     * Starting page; it stays 0 because nothing assigns it.
     */
    private int tabNo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while NormalActivity's
        // onCreate runs.
        setTitleLayoutType(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        setTitle(true, false, "我的优惠券");
        // The left title view gets the same text, size and icon as the right one but stays
        // INVISIBLE. Only the right view gets a click listener.
        getTvTitleLeft().setVisibility(View.INVISIBLE);
        getTvtitleRight().setVisibility(View.VISIBLE);
        getTvTitleLeft().setText("优惠券说明");
        getTvtitleRight().setText("优惠券说明");
        getTvtitleRight().setTextSize(12);
        getTvTitleLeft().setTextSize(12);
        Drawable rightDrawableDis = getResources().getDrawable(R.mipmap.icon_instructions);
        // setCompoundDrawables draws a drawable only within bounds that are already set, so the
        // bounds are set first to the icon's minimum size.
        rightDrawableDis.setBounds(0, 0, rightDrawableDis.getMinimumWidth(), rightDrawableDis.getMinimumHeight());
        // The same Drawable instance is attached to both title views.
        getTvTitleLeft().setCompoundDrawables(rightDrawableDis, null, null, null);
        getTvtitleRight().setCompoundDrawables(rightDrawableDis, null, null, null);
        // Converts 5 dp to pixels for the gap between the icon and the text.
        getTvtitleRight().setCompoundDrawablePadding((int)TDevice.dipToPx(getResources(),5));
        getTvtitleRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens UserAgreementActivity with a "title" extra and a "userUrl" extra that
                // names the page to show.
                Bundle bundle = new Bundle();
                bundle.putString("title", "优惠券说明");
                bundle.putString("userUrl", "https://app.example/coupons/#/");
                goToActivity(MyCouponListActivity.this, UserAgreementActivity.class, bundle);
            }
        });
        initWidget();
    }

    private void initWidget() {
        MyUnusedCouponListFragment fragment1 = MyUnusedCouponListFragment.newInstance();
        Bundle fragment1Bundle = new Bundle();
        fragment1Bundle.putInt("tabNo", 0);
        fragment1.setArguments(fragment1Bundle);//设置参数：传递参数包

        MyUsedCouponListFragment fragment2 = MyUsedCouponListFragment.newInstance();
        Bundle fragment2Bundle = new Bundle();
        fragment2Bundle.putInt("tabNo", 1);
        fragment2.setArguments(fragment2Bundle);//设置参数：传递参数包

        MyUsedCouponListFragment fragment3 = MyUsedCouponListFragment.newInstance();
        Bundle fragment3Bundle = new Bundle();
        fragment3Bundle.putInt("tabNo", 2);
        fragment3.setArguments(fragment3Bundle);//设置参数：传递参数包

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        SimpleFragmentPagerAdapter mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(mTitless));
        vp.setAdapter(mAdapter);
        tl2.setSnapOnTabClick(true);
        tl2.setViewPager(vp);
        // The pager and the tab strip are both set to tabNo so they start on the same page.
        vp.setCurrentItem(tabNo);
        tl2.setCurrentTab(tabNo);
    }


    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void onClick(View v) {

    }
}
