/*
 * Hosts a single ShoppingCartFragment inside a pager that cannot be swiped, handing it the
 * launching intent's extras plus three fixed flags. onCreate sets the layout, binds vpHome, hides
 * the toolbar, fills the fragment's arguments and installs a one-page adapter. Only backFinish
 * acts, by closing the activity; the other base-class hooks do nothing here.
 */
package com.seldenix.space.zh3721.propertycollage.ui.shoppingcart;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.fragment.SimpleFragmentPagerAdapter;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;
import com.seldenix.space.zh3721.propertycollage.fragment.shoppingcart.ShoppingCartFragment;
import com.seldenix.space.zh3721.propertycollage.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShoppingCartActivity extends NormalActivity {
    @BindView(R.id.vp_home)
    NoScrollViewPager vpHome;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * One title for the one fragment; the adapter receives the fragments and titles as parallel
     * lists.
     */
    private String[] mTitles = new String[]{"首页"};
    /**
     * Never reassigned in this class, so the fragment is always given IsWaiter = false.
     */
    Boolean isWaiter=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_shopping_cart);
        // Binding must follow setContentView; until then vpHome is null and setNoScroll would have
        // no view to act on.
        ButterKnife.bind(this);


        vpHome.setNoScroll(true);
        getToolbar().setVisibility(View.GONE);
        ShoppingCartFragment shopCartFragment = new ShoppingCartFragment();
        // Precondition: the launching intent must carry extras, since the flags are written
        // straight into the returned bundle.
        Bundle bundle =getIntent().getExtras();
        bundle.putInt("noRefresh",1);
        bundle.putBoolean("IsWaiter",isWaiter);
        bundle.putBoolean("isShowBackButton",true);
        shopCartFragment.setArguments(bundle);
        mFragments.add(shopCartFragment);
        vpHome.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), mFragments, Arrays.asList(mTitles)));
    }
    @Override
    public void backFinishMenu() {
    }

    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }
}
