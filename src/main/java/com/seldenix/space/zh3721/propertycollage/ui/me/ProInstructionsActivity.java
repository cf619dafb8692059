/*
 * Shows a fixed explanation page built from one layout with a preset title, and offers no actions.
 * On creation the activity registers itself with AppManager. Both the title-bar back action and
 * the hardware back key remove it through AppManager.
 */
package com.seldenix.space.zh3721.propertycollage.ui.me;

import android.os.Bundle;
import android.view.KeyEvent;

import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;

public class ProInstructionsActivity extends NormalActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_pro_instruction);
        setTitle(true,false,"物业币说明");
        // Registers this screen with AppManager so that its finishActivity calls in backFinish and
        // onKeyDown can close it.
        AppManager.getAppManager().addActivity(this);
    }


    /**
     * The save and cancel hooks required by NormalActivity do nothing on this page.
     */
    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }

    @Override
    public void backFinish() {
        AppManager.getAppManager().finishActivity(this);
    }
    @Override
    public void backFinishMenu() {
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page through AppManager, and the key event is still passed on to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            AppManager.getAppManager().finishActivity(this);
        }
        return super.onKeyDown(keyCode,event);
    }

}
