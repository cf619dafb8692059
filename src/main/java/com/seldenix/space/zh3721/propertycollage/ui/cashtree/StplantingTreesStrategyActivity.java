/*
 * Shows the planting-strategy screen opened by the money-tree screen's strategy button; it only
 * sets its layout and title. Back finishes it, and the menu, cancel and save callbacks do nothing.
 */
package com.seldenix.space.zh3721.propertycollage.ui.cashtree;

import android.os.Bundle;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;

public class StplantingTreesStrategyActivity extends NormalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stpanting_tree_strategy);
        setTitle(true, false, "种树活动攻略");
    }


    @Override
    public void backFinish() {
        finish();
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void btnSave() {

    }
}
