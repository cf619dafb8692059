/*
 * Shows community notices as four swipeable tabs, each a page of AnnouncementAdapter built from
 * the titles in mTitles. The result 24 is set before anything else, so every exit returns it.
 */
package com.seldenix.space.zh3721.propertycollage.ui.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.adapter.announcement.AnnouncementAdapter;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;

import java.util.Arrays;

/**
 * 社区公告: one AnnouncementFragment per notice type (tabs 0-3 = noticeType 1-4). It always
 * answers result 24, so Home refreshes its unread marker.
 */
public class CommunityPublicAnnouncementActivity extends NormalActivity {

    /**
     * The order of these titles sets the tab order, and their count sets how many pages the
     * adapter gets.
     */
    private String[] mTitles = {"社区通知", "社区宣传", "社区活动", "物业提醒"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_public_announcement);
        setTitle(true, false, "社区公告");
        AppManager.getAppManager().addActivity(this);
        // Because this is set at creation, finishing by any path still answers 24 to the caller.
        setResult(24, new Intent());
        ViewPager vp = findViewById(R.id.vp);
        SlidingTabLayout tl2 = findViewById(R.id.tl_2);
        vp.setAdapter(new AnnouncementAdapter(getSupportFragmentManager(), Arrays.asList(mTitles)));
        // A limit equal to the tab count (4) keeps every page alive, so switching tabs does not
        // recreate and reload them.
        vp.setOffscreenPageLimit(mTitles.length);
        // The tab strip takes its titles and selection from the pager, so the pager must have its
        // adapter first.
        tl2.setViewPager(vp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void backFinishMenu() {
    }

    @Override
    public void btnSave() {
    }
}
