/*
 * Starts a BackendServer before each test and stops it after, then checks two things on the
 * running Application. A first launch must reach Home and show the store's name and a goods price.
 * PropertyCollageApp.compareVersion must order version strings part by part.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The app's start as Android runs it: Application from the manifest, WelcomActivity, agreement, Home. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer(0);
    }

    @After
    public void stopServer() {
        AppHost.stop(server);
    }

    @Test
    public void firstLaunchReachesHomeWithTheStoreAndItsGoods() {
        MainActivity main = AppHost.launch();
        // Polls for up to 20 s until both the store name and the price show; the screen text is
        // passed as the failure message below, so a timeout reports what was on screen.
        boolean loaded = AppHost.idleUntil(() -> AppHost.screenText(main).contains("阳光花园")
                && AppHost.screenText(main).contains("29.9"), 20000);
        assertTrue(AppHost.screenText(main), loaded);
        assertTrue(AppHost.screenText(main).contains("首页"));
        assertFalse(ShadowToast.showedToast("SDK 初始化失败，请检查是否集成umeng-asms-1.2.X.aar库。"));   // umeng finds asms
    }

    @Test
    public void updateRuleComparesVersionsPartByPartAsNumbers() {
        PropertyCollageApp app = (PropertyCollageApp) RuntimeEnvironment.getApplication();
        // Parts compare as numbers and a missing part counts as 0, so 10 beats 9, 1.2.0 equals
        // 1.2, and 1.0 (read as 1.0.0) is below 1.0.1.
        assertEquals(-1, app.compareVersion("1.0", "1.0.1"));
        assertEquals(1, app.compareVersion("1.10", "1.9"));
        assertEquals(0, app.compareVersion("1.2.0", "1.2"));
        assertEquals(0, app.compareVersion("2.1", "2.1"));
    }
}
