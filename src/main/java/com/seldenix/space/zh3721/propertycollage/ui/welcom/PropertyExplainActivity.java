/*
 * Shows a web page inside llView using AgentWeb. The page address and the toolbar title have
 * defaults that the "userUrl" and "title" extras can override. onDestroy destroys the AgentWeb
 * instance and drops the reference. Back navigation closes the screen through AppManager, and the
 * remaining base-class hooks are empty.
 */
package com.seldenix.space.zh3721.propertycollage.ui.welcom;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.just.agentweb.AgentWeb;
import com.seldenix.space.zh3721.propertycollage.R;
import com.seldenix.space.zh3721.propertycollage.app.AppManager;
import com.seldenix.space.zh3721.propertycollage.base.NormalActivity;

import org.apache.commons.lang3.StringUtils;

public class PropertyExplainActivity extends NormalActivity {
    @BindView(R.id.ll_view)
    LinearLayout llView;
    private AgentWeb mAgentWeb = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_activity_user_agreement);
        // Must run before llView is handed to AgentWeb as its parent; otherwise llView is still
        // null.
        ButterKnife.bind(this);
        setTitle(true, false, "物业币说明");
        Bundle bundle = getIntent().getExtras();
        String url = "https://www.portal.example/property.html";
        // Used whenever no bundle arrives or the bundle lacks "userUrl".
        if (bundle != null && bundle.containsKey("userUrl")) {
            url = bundle.getString("userUrl");
        }
        if (bundle != null && bundle.containsKey("title")) {
            String title = bundle.getString("title");
            // A null or empty title keeps the default title set above.
            if (!StringUtils.isEmpty(title)) {
                getTvTitle().setText(title);
            }
        }
        // The web view is sized to fill llView, shows the default loading indicator and starts
        // loading url right away.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void backFinish() {
        // Closes through AppManager rather than a direct finish() call.
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
            // Nulling the reference keeps a destroyed AgentWeb from being used again.
            mAgentWeb = null;
        }
    }

    @Override
    public void backFinishMenu() {

    }

    @Override
    public void btnSave() {

    }

    @Override
    public void btnCancle() {

    }
}
