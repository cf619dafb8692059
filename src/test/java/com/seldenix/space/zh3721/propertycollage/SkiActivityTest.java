/*
 * Checks that adding to the cart while logged out keeps the chosen item and type in the
 * application's imdata and starts LoginActivity for result with request code 15.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.AddShopInfoBean;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SkiActivityTest {
    private BackendServer server;

    /**
     * A fresh backend per test.
     */
    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer(0);
    }

    @After
    public void stopServer() {
        AppHost.stop(server);
    }

    @Test
    public void addToCartWhileLoggedOutKeepsTheItemAndAsksForLogin() {
        Intent intent = new Intent().putExtra("PRODUCT_SYSNO", "1001");
        // No log-in step runs before the activity is built, so the add below takes the logged-out
        // path.
        GoodsDetailNewActivity goods = Robolectric.buildActivity(GoodsDetailNewActivity.class, intent).setup().get();
        // Product 1001 and amount 3 are what the pending record must hold afterwards.
        goods.addShoppingCar(1001, 3, 0, 1, goods, null, null, 2, true, 2);

        AddShopInfoBean pending = ((PropertyCollageApp) RuntimeEnvironment.getApplication()).imdata.getAddShopInfo();
        assertEquals(1001, pending.getProductId());
        assertEquals(3, pending.getAmount());
        // The type 2 is kept so the add can be resumed once login returns.
        assertEquals(2, ((PropertyCollageApp) RuntimeEnvironment.getApplication()).imdata.getAddShopType());
        ShadowActivity.IntentForResult login = Shadows.shadowOf(goods).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(15, login.requestCode);
    }
}
