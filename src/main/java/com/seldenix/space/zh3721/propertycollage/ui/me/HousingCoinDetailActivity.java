/*
 * Shows a four-page tabbed pager. The first three pages are AllHousingCoinDetailFragment instances
 * built with indices 0, 1 and 2, and the fourth is a CheckRecordFragment given "tabNo" 3. onCreate
 * inflates the layout, binds the views, sets the title and registers the activity with AppManager
 * before calling initWidget, which depends on the bound tl2 and vp. The page shown first depends
 * on the optional "tabNoString" intent extra. Both the title-bar back and the hardware back key
 * finish the activity through AppManager.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.fragment.SimpleFragmentPagerAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.fragment.me.AllHousingCoinDetailFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.me.CheckRecordFragment;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("ALL")
public class HousingCoinDetailActivity extends NormalActivity {

    @BindView(R.id.tl_2)
    SlidingTabLayout tl2;
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Titles match fragmentList by position, so both must keep the same order and the same length
     * of four.
     */
    private String[] mTitless = {"全部", "收入明细","支出明细","核销记录"};
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    /**
     * Page shown when no "tabNoString" extra is given; nothing in this class assigns it, so that
     * path opens page 0.
     */
    private int tabNo = 0;
    private String tabNoString = "";
    //0全部  1收入  2支出
    private int type = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_housing_coin_detail);
        // Must run after setContentView so tl2 and vp resolve, since initWidget dereferences them.
        ButterKnife.bind(this);
        setTitle(true, false, "物业币明细");
        AppManager.getAppManager().addActivity(this);
        initWidget();
    }

    private void initWidget() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("tabNoString")) {
            tabNoString = extras.getString("tabNoString", "");
        }
        AllHousingCoinDetailFragment fragment1 = AllHousingCoinDetailFragment.newInstance(0);
        AllHousingCoinDetailFragment fragment2 = AllHousingCoinDetailFragment.newInstance(1);
        AllHousingCoinDetailFragment fragment3 = AllHousingCoinDetailFragment.newInstance(2);
        CheckRecordFragment fragment4 = CheckRecordFragment.newInstance();
        Bundle fragment4Bundle = new Bundle();
        fragment4Bundle.putInt("tabNo", 3);
        fragment4.setArguments(fragment4Bundle);//设置参数：传递参数包

        fragmentList.add(fragment1);
        fragmentList.add(fragment2);
        fragmentList.add(fragment3);
        fragmentList.add(fragment4);

        SimpleFragmentPagerAdapter mAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, Arrays.asList(mTitless));
        vp.setAdapter(mAdapter);

        tl2.setSnapOnTabClick(true);
        tl2.setViewPager(vp);

        // Any non-empty "tabNoString", whatever its text, opens page 2, the
        // AllHousingCoinDetailFragment built with index 2. An absent or empty extra falls back to
        // tabNo.
        if (!StringUtils.isEmpty(tabNoString)) {
            vp.setCurrentItem(2);
        } else {
            vp.setCurrentItem(tabNo);
        }
    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity through AppManager, and the key event is still passed on to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
