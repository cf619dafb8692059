/*
 * Robolectric tests that drive the app's first launch, main tabs, store choice, home page, unread
 * dot, home coupons and update prompt against a local backend whose JSON state the tests read and
 * edit through server.state(). Each test gets a newly started server before it runs and stops it
 * afterwards. Most tests call home() to launch MainActivity and wait for the seeded store name and
 * a price. They then change the server's JSON, tap views, and wait on polling conditions that
 * re-lay out the window so list rows get bound. Started screens are checked through the
 * application shadow's queue of started intents, and dialogs through ShadowDialog.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.goods.LeadCouponListBean;
import com.seldenix.space.zh3721.propertycollage.fragment.home.HomeNew2Fragment;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.welcom.WelcomActivity;
import com.seldenix.space.zh3721.propertycollage.utils.AppData;
import com.seldenix.space.zh3721.propertycollage.widget.CategoryView;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** First launch, main tabs, my store, the home page, unread dot, home coupons, update prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * networkErrorShowsTheRetryViewAndRetryLoadsTheHome replaces this with a server restarted on
     * the same port, so stopServer always stops whichever instance is current.
     */
    private BackendServer server;
    /**
     * Set by home(); fragment(), waitShows() and tapTab() read it, so in a test they only work
     * after home() has run.
     */
    private MainActivity main;

    /**
     * Runs before each test and gives each test its own BackendServer instance.
     */
    @Before
    public void startServer() throws Exception { server = AppHost.startServer(0); }

    @After
    public void stopServer() { AppHost.stop(server); }

    /**
     * The app's AppData, held in PropertyCollageApp.imdata; tests read and set the login flag, the
     * pending store choice and coupon data through it.
     */
    private static AppData data() { return ((PropertyCollageApp) RuntimeEnvironment.getApplication()).imdata; }
    /**
     * The first entry of the server's users array is the account the app logs into; tests edit its
     * storeId, cart, readNotices and coupons in place.
     */
    private JSONObject user() { return server.state().getJSONArray("users").getJSONObject(0); }

    /**
     * Blocks until both the seeded store name and a price are on screen, so the first home request
     * has answered before any test step runs; logging in, when asked, happens only after that
     * first load.
     */
    private MainActivity home(boolean logIn) {
        main = AppHost.launch();
        waitShows("阳光花园", "29.9");
        if (logIn) AppHost.logIn();
        return main;
    }

    private HomeNew2Fragment fragment() {
        // The fragment is looked up again on every call rather than cached, and the test fails if
        // MainActivity holds none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeNew2Fragment) return (HomeNew2Fragment) f;
        throw new AssertionError("no home fragment");
    }

    private void waitShows(String... texts) {
        // The failure message is the whole screen text, taken before the wait starts, and the time
        // limit is 15000 ms.
        assertTrue(AppHost.screenText(main), AppHost.idleUntil(() -> {
            // Layout on every pass is needed because RecyclerView rows are bound only when laid
            // out, so text in unbound rows would never be seen.
            layout(main.getWindow().getDecorView());
            String t = AppHost.screenText(main);
            // Every text must be present at the same time; if any one is missing, this pass fails
            // and polling goes on.
            for (String x : texts) if (!t.contains(x)) return false;
            return true;
        }, 15000));
    }

    /**
     * The why message is built when waitFor is called, not when it times out, so values
     * concatenated into it show the state at the start of the wait.
     */
    private static void waitFor(java.util.function.BooleanSupplier c, String why) { assertTrue(why, AppHost.idleUntil(c, 15000)); }

    /** Lays the view out tall enough that every row of the home list is bound. */
    private static void layout(View v) {
        // Both specs are EXACTLY, 1080 by 6000 pixels, which is far taller than a phone screen;
        // lists therefore bind rows well below the first screenful, for example all ten cards of a
        // category page.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
    }

    /** The next activity started from anywhere with this class (earlier ones skipped). */
    private static Intent started(Class<?> cls) {
        // Drains the application's queue of started intents until one matches. Every non-matching
        // intent read on the way is consumed, so a later started() call for a class that was
        // passed over here will not find it.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    /**
     * Depth-first walk in child order that collects every view of the class, the root included;
     * feed() takes the first CategoryView found this way.
     */
    private static <T extends View> List<T> all(View v, Class<T> cls, List<T> out) {
        if (cls.isInstance(v)) out.add(cls.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), cls, out);
        return out;
    }

    /**
     * Dialogs that were dismissed earlier stay in ShadowDialog's list but are skipped by
     * isShowing(); each showing dialog is laid out first so its texts are bound.
     */
    private static String dialogText() {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) { layout(d.getWindow().getDecorView()); AppHost.texts(d.getWindow().getDecorView(), out); }
        return String.join("\n", out);
    }

    /**
     * Index i counts from 0, so tapTab(2) taps the third tab; the code takes the tab views to be
     * the children of the layout's first child.
     */
    private void tapTab(int i) {
        CommonTabLayout tl = main.findViewById(R.id.tl_1);
        ((ViewGroup) tl.getChildAt(0)).getChildAt(i).performClick();
    }

    /**
     * Waits on the server's record of the store, not the app's, so a passing wait proves that the
     * app's store request reached the backend.
     */
    private void waitStore(int storeId) {
        waitFor(() -> user().getIntValue("storeId") == storeId, "server store " + user().get("storeId"));
    }

    // ---------------- first launch ----------------

    @Test
    public void firstLaunchAsksPermissionsShowsAgreementAndSecondLaunchGoesStraightHome() {
        // All three permissions are granted on the application shadow and also reported as granted
        // in the callback, so the welcome screen goes on to its agreement dialog.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION};
        WelcomActivity w = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        assertTrue(java.util.Arrays.asList(Shadows.shadowOf(w).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The callback is invoked by hand with the request code of the last request, because
        // Robolectric does not answer permission requests by itself.
        w.onRequestPermissionsResult(Shadows.shadowOf(w).getLastRequestedPermission().requestCode, perms,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView msg = d.findViewById(R.id.tv_msg);
        // The message is expected to hold exactly two clickable spans; the second one must open
        // the privacy policy, which the checks on the started agreement screen confirm.
        ClickableSpan[] links = ((Spanned) msg.getText()).getSpans(0, msg.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(msg);
        Intent agreement = started(com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity.class);
        assertEquals("物业拼拼隐私政策", agreement.getStringExtra("title"));
        assertTrue(agreement.getStringExtra("userUrl").endsWith("wyppPrivacyPolicy.html"));
        // cancel closes and the agreement comes back next time
        d.findViewById(R.id.tv_order_cancle_left).performClick();
        assertTrue(w.isFinishing());
        assertTrue(data().isFirstUse());
        WelcomActivity w2 = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog d2 = ShadowDialog.getLatestDialog();
        // A different dialog instance proves that the second launch built a new agreement dialog
        // instead of the test finding the first one again.
        assertTrue(d2 != d && d2.isShowing());
        // Confirming starts MainActivity and clears the first-use flag.
        d2.findViewById(R.id.tv_order_confirm_right).performClick();
        started(MainActivity.class);
        assertFalse(data().isFirstUse());
        // second launch: no agreement, straight to MainActivity
        WelcomActivity w3 = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // The latest dialog is still d2, so the third launch showed no new dialog before going to
        // MainActivity.
        assertTrue(ShadowDialog.getLatestDialog() == d2);
        started(MainActivity.class);
        assertTrue(w3.isFinishing());
    }

    // ---------------- main tabs and badges ----------------

    @Test
    public void tabsAskForLoginThenShowBadgesFollowOrderTabAndBackTwiceLeaves() {
        home(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login_tip).getVisibility());
        // While logged out, tapping the third tab starts LoginActivity for a result with request
        // code 15.
        tapTab(2);
        ShadowActivity.IntentForResult login = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(15, login.requestCode);
        main.findViewById(R.id.tv_goto_login).performClick();
        started(com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity.class);

        // the server holds two cart lines and one unpaid order
        JSONArray cart = new JSONArray();
        // Amounts 2 and 1 give the cart badge value 3 checked below: the badge sums amounts rather
        // than counting lines.
        cart.add(new JSONObject(Map.of("productId", "1001", "activityCode", "", "createTime", 1L, "amount", 2, "isSelected", 1, "limitAmount", 1)));
        cart.add(new JSONObject(Map.of("productId", "1002", "activityCode", "", "createTime", 2L, "amount", 1, "isSelected", 1, "limitAmount", 1)));
        user().put("cart", cart);
        AppHost.logIn();   // posts MainMessage(8): MainActivity re-applies the tab and fetches the badges
        CommonTabLayout tl = main.findViewById(R.id.tl_1);
        // The wait ends only when the badge on tab 2 is both visible and reads "3".
        waitFor(() -> tl.getMsgView(2).getVisibility() == View.VISIBLE && "3".equals(tl.getMsgView(2).getText().toString()), "cart badge");
        // The cart tab that was tapped while logged out is still the current tab after the login.
        assertEquals(2, tl.getCurrentTab());
        tapTab(1);
        // The condition returns false on every pass, so this waits the full 1000 ms while laying
        // out, giving the order tab's pager and pages time to be created.
        AppHost.idleUntil(() -> { layout(main.getWindow().getDecorView()); return false; }, 1000);   // the order pages are laid out once shown
        tapTab(3);
        assertEquals(3, tl.getCurrentTab());

        // a screen returns to the order tab's "to be paid" page (as OrderPayResultActivity does)
        Intent back = new Intent(main, MainActivity.class).putExtra("mainTabIndex", 1).putExtra("orderTabIndex", 1);
        // onNewIntent is called through reflection because Activity declares it protected; the
        // extras ask for main tab 1 and order page 1.
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, back));
        // A fixed 500 ms wait with no end condition, so that work queued by onNewIntent runs
        // before the checks.
        AppHost.idleUntil(() -> false, 500);
        assertEquals(1, tl.getCurrentTab());
        ViewPager orders = null;
        // The order pager is told apart from other pagers by an adapter holding five pages; if
        // several match, the last one found is used.
        for (ViewPager vp : all(main.getWindow().getDecorView(), ViewPager.class, new ArrayList<>()))
            if (vp.getAdapter() != null && vp.getAdapter().getCount() == 5) orders = vp;
        assertNotNull("order pages", orders);
        assertEquals(1, orders.getCurrentItem());

        // back twice leaves to the launcher
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent launcher = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }

    // ---------------- my store ----------------

    private Dialog storeChooser() {
        // The store chooser is the showing dialog that contains recyclerview_location; its list is
        // laid out here so that rows can be found by position.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.recyclerview_location) != null) { layout(d.findViewById(R.id.recyclerview_location)); return d; }
        throw new AssertionError("no store chooser");
    }

    /**
     * findViewByPosition returns null for a row that is not laid out, so the dialog must come from
     * storeChooser(), which lays the list out first.
     */
    private static void chooseRow(Dialog d, int n) {
        RecyclerView list = d.findViewById(R.id.recyclerview_location);
        list.getLayoutManager().findViewByPosition(n).findViewById(R.id.tv_select_location).performClick();
    }

    @Test
    public void storeChosenLoggedOutIsAppliedAfterLoginAndManualChoiceComesFromTheAreaScreen() {
        home(false);
        // no fix: the default coordinates find Shanghai's two stores, the first is applied
        Dialog d = storeChooser();
        // Row 1 is the second of the two stores found; its name has to contain the expected text
        // before it is chosen.
        assertTrue(((TextView) ((RecyclerView) d.findViewById(R.id.recyclerview_location)).getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_store_name)).getText().toString().contains("滨江苑"));
        chooseRow(d, 1);
        // Choosing a store while logged out opens login for a result and keeps the choice in
        // AppData as store 102.
        ShadowActivity.IntentForResult login = Shadows.shadowOf(main).getNextStartedActivityForResult();
        assertEquals(com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(102, data().getChooseStoreInfo().getStoreId());
        AppHost.logIn();
        // The test delivers the login result itself, with request and result code 15, because no
        // LoginActivity actually runs; this delivery is what applies the pending store.
        fragment().onActivityResult(15, 15, new Intent());   // LoginActivity's result
        waitStore(102);
        waitShows("滨江苑");
        // After it is applied, the pending choice is cleared, so a later login does not apply it
        // again.
        assertTrue(data().getChooseStoreInfo() == null);

        // manual choice: the store label opens AreaSelectActivity, which returns result 4
        main.findViewById(R.id.tv_storeAddress_show).performClick();
        // The area screen is started with isReturn true.
        Intent area = started(com.seldenix.space.zh3721.propertycollage.ui.area.AreaSelectActivity.class);
        assertTrue(area.getBooleanExtra("isReturn", false));
        // The store id travels as the string "103", while the server then records 103 as an int.
        fragment().onActivityResult(4, 4, new Intent().putExtra("stroeId", "103").putExtra("stroeName", "西溪里").putExtra("store_address", "文二西路300号"));
        waitStore(103);
        waitShows("西溪里");
        // The local user info follows the server's store, 103.
        assertEquals(103, data().getUserInfoBean().getStoreId());
    }

    @Test
    public void unknownStoreGivesTheServersMessage() {
        home(true);
        // Store 999 is not in the seeded data: the server's message is shown in a dialog and the
        // user's seeded storeId of 101 is kept.
        fragment().onActivityResult(4, 4, new Intent().putExtra("stroeId", "999").putExtra("stroeName", "无此小区"));
        waitFor(() -> dialogText().contains("该小区暂未开放，敬请期待！"), "message");
        assertEquals(101, user().getIntValue("storeId"));
    }

    // ---------------- a Home add-to-cart made while logged out survives the login ----------------

    @Test
    public void cartAddWhileLoggedOutIsMadeAfterLoginEvenAfterAStoreWasChosen() {
        home(true);
        chooseRow(storeChooser(), 0);          // logged in: /index/chooseStore, the pending store is cleared
        waitStore(101);
        // A fixed 1000 ms wait, because no condition marks the end of these reloads.
        AppHost.idleUntil(() -> false, 1000);   // the index and bound coupons reload
        // Only the local login flag is cleared, so the next add-to-cart goes through login.
        data().setUserLoginState(false);
        CategoryView feed = feed();
        View[] first = {null};                  // the store's feed, once its reload has bound the first product
        // The one-element array lets the lambda hand the found row out; the check for
        // iv_add_to_shop keeps the wait going until the row at position 0 is a product row.
        waitFor(() -> { layout(feed); first[0] = feed.getLayoutManager().findViewByPosition(0);
            return first[0] != null && first[0].findViewById(R.id.iv_add_to_shop) != null; }, "first product row");
        first[0].findViewById(R.id.iv_add_to_shop).performClick();
        started(com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity.class);
        AppHost.logIn();                        // posts MainMessage(1)
        // The cart must hold exactly one line, for product 1001: the pending add ran once after
        // login, neither dropped nor doubled.
        waitFor(() -> user().getJSONArray("cart") != null && user().getJSONArray("cart").size() == 1
                && "1001".equals(user().getJSONArray("cart").getJSONObject(0).getString("productId")), "cart " + user().get("cart"));
    }

    // ---------------- browse the home page ----------------

    private CategoryView feed() {
        // The whole window is laid out first so that the category pager has created its pages
        // before they are searched.
        layout(main.getWindow().getDecorView());
        List<CategoryView> views = all(main.getWindow().getDecorView(), CategoryView.class, new ArrayList<>());
        assertFalse("no category pages", views.isEmpty());
        CategoryView v = views.get(0);
        // The condition lays the feed out again on each pass so that rows from a late answer get
        // bound.
        waitFor(() -> { layout(v); return v.getAdapter().getItemCount() > 1; }, "category feed");   // more than the footer
        return v;
    }

    @Test
    public void homeShowsBannersTilesActivitiesRecommendationsAndTheCategoryFeedWithMore() {
        // Adds twelve clones of the first seeded product, ids 2001 to 2012, with commendPlace 0,
        // so that the feed has more than one page.
        JSONArray products = server.state().getJSONArray("products");
        for (int i = 0; i < 12; i++) {
            JSONObject p = (JSONObject) products.getJSONObject(0).clone();
            p.put("productId", 2001 + i); p.put("productName", "果品" + i); p.put("commendPlace", 0); p.put("productImg", "/static/p/x" + i + ".png");
            products.add(p);
        }
        home(true);
        waitShows("水果", "蔬菜", "粮油", "日用", "限时活动", "物业推荐");
        // category feed: the first page of fruit, then the next one
        CategoryView fruit = feed();
        // The first page shows ten cards; countCards counts only items of item 0's view type, so
        // the footer is left out.
        assertEquals(10, countCards(fruit));
        fruit.scrollToPosition(9);              // the scroll listener asks for the next page at the end
        // mAllShopDataBeanList is read by reflection, and the wait ends once it holds 14 entries,
        // more than the first page's 10.
        waitFor(() -> { layout(fruit); return ((List<?>) ReflectionHelpers.getField(fruit, "mAllShopDataBeanList")).size() == 14; },
                "second page: " + ReflectionHelpers.getField(fruit, "mAllShopDataBeanList"));
        // banner jumpType 1 -> goods page of product 1001
        Banner banner = main.findViewById(R.id.banner);
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child; the view holder at
        // the current item is the banner on screen.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        layout(banner);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        // PRODUCT_SYSNO carries the product id as a string.
        assertEquals("1001", started(com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity.class).getStringExtra("PRODUCT_SYSNO"));
        // tiles: the store has property fees and repairs, but no domestic service
        main.findViewById(R.id.tv_home1).performClick();
        started(com.seldenix.space.zh3721.propertycollage.ui.me.PropertyPaymentActivity.class);
        main.findViewById(R.id.tv_home2).performClick();
        // A tile for a service the store lacks shows a dialog instead of starting a screen; the
        // dialog is dismissed before the next tap.
        assertTrue(dialogText().contains("小区暂未开通该功能，请您后续关注"));
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.tv_home3).performClick();
        started(com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair.ConvenienceRepairListActivity.class);
        // activities: the on-site sale as a banner, the others in the grid
        main.findViewById(R.id.iv_website).performClick();
        // The on-site activity A003 is opened from its own image rather than a grid cell, which
        // leaves the grid with the other two activities.
        assertEquals("A003", started(com.seldenix.space.zh3721.propertycollage.ui.activity.OffLineActivity.class).getStringExtra("activityCode"));
        GridView grid = main.findViewById(R.id.gv_main_home);
        assertEquals(2, grid.getAdapter().getCount());
        // The cell that getView builds for position 1 carries the click that opens activity A002.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_goto).performClick();
        assertEquals("A002", started(com.seldenix.space.zh3721.propertycollage.ui.home.SpikeNewActivity.class).getStringExtra("activityCode"));
        main.findViewById(R.id.tv_recommend_more).performClick();
        started(com.seldenix.space.zh3721.propertycollage.ui.home.PropertyGoodActivity.class);
        // pull to refresh picks up what the server now holds
        JSONObject cat = new JSONObject(); cat.put("proHomeTypeSecondId", 5); cat.put("name", "零食");
        server.state().getJSONArray("categories").add(cat);
        fragment().onRefresh();
        waitShows("零食");
    }

    /** A banner of jump type 2 without a link opens the recommended goods; fewer categories while a later tab shows keep the pager. */
    @Test
    public void linklessBannerAndFewerCategoriesAfterRefresh() {
        JSONArray banners = server.state().getJSONArray("banners");
        // After clearing, there is exactly one banner, so the current banner page is this one.
        banners.clear();
        JSONObject b = new JSONObject(); b.put("imgUrl", "/static/banner/fresh.png"); b.put("jumpType", 2); b.put("title", "生鲜蔬菜");
        banners.add(b);
        home(true);
        waitShows("水果", "蔬菜", "粮油", "日用");
        Banner banner = main.findViewById(R.id.banner);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        layout(banner);
        pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView.performClick();
        Intent recommended = started(com.seldenix.space.zh3721.propertycollage.ui.home.QueryCommendGoodActivity.class);
        assertEquals("生鲜蔬菜", recommended.getStringExtra("title"));

        // The feed's parent is the category ViewPager; page 3, the fourth, is made current before
        // the server drops to two categories.
        ViewPager categories = (ViewPager) feed().getParent();
        categories.setCurrentItem(3);
        JSONArray seeded = server.state().getJSONArray("categories");
        // Index 3 is removed before index 2 so both indices stay valid: removing 2 first would
        // shift the old fourth entry into index 2.
        seeded.remove(3);
        seeded.remove(2);
        fragment().onRefresh();
        // The pager must shrink to two pages even though its current item, 3, no longer exists.
        waitFor(() -> { layout(main.getWindow().getDecorView()); return categories.getAdapter().getCount() == 2; }, "two category pages");
    }

    /**
     * Counts items whose view type equals item 0's, so it takes item 0 to be a card; a feed
     * holding only its footer would count that footer as 1.
     */
    private static int countCards(CategoryView v) {
        int n = 0;
        for (int i = 0; i < v.getAdapter().getItemCount(); i++) if (v.getAdapter().getItemViewType(i) == v.getAdapter().getItemViewType(0)) n++;
        return n;
    }

    @Test
    public void networkErrorShowsTheRetryViewAndRetryLoadsTheHome() throws Exception {
        home(false);
        // The port is kept so that the restarted server answers at the address the app already
        // uses.
        int port = server.port();
        server.stop();
        fragment().onRefresh();
        // The refresh goes to a stopped server, so the retry view with its timeout text appears.
        waitShows("网络连接超时,请重试！");
        server = AppHost.startServer(port);
        // Tapping the retry view reloads the home page and hides the view again.
        main.findViewById(R.id.rl_empt_show).performClick();
        waitShows("阳光花园", "29.9");
        assertEquals(View.GONE, main.findViewById(R.id.rl_empt_show).getVisibility());
    }

    // ---------------- unread notices ----------------

    @Test
    public void unreadNoticeDotFollowsWhatTheServerHoldsAsRead() {
        home(true);
        user().put("storeId", 102);             // saved elsewhere (no notices there): the count is of the store the app shows
        fragment().onRefresh();                 // logged in: the refresh asks /getNoReadNum
        View dot = main.findViewById(R.id.iv_show_red);
        waitFor(() -> dot.getVisibility() == View.VISIBLE, "dot shown");
        JSONArray read = new JSONArray();
        // Notice ids 1 to 4 are marked read on the server; the dot changes only once the app asks
        // again.
        read.addAll(List.of("1", "2", "3", "4"));
        user().put("readNotices", read);        // as the notice screens mark them read
        // The result pair 110 and 24, with null data, is expected to make the fragment ask for the
        // unread count again.
        fragment().onActivityResult(110, 24, null);
        waitFor(() -> dot.getVisibility() == View.INVISIBLE, "dot hidden");
    }

    // ---------------- home coupons ----------------

    @Test
    public void homeCardsShowTheAfterCouponPriceAndBoundCouponsAreClaimedAll() {
        // A clone of the fifth seeded coupon, renamed and numbered CP007, so that two coupons are
        // bound for the store.
        JSONObject second = (JSONObject) server.state().getJSONArray("coupons").getJSONObject(4).clone();
        second.put("couponNo", "CP007"); second.put("couponName", "老友回馈券");
        server.state().getJSONArray("coupons").add(second);
        home(true);
        // feed() waits until product cards are bound, so their prices are on screen for the wait
        // below.
        feed();
        // 29.9 less the best coupon the prefetch stored (5 yuan, no threshold)
        waitShows("24.9", "14.8");
        chooseRow(storeChooser(), 0);           // a store applied while logged in asks /queryCouponBound
        Dialog[] found = new Dialog[1];
        // dialogText() runs first so that every showing dialog is laid out; the coupon dialog is
        // the one holding recyclerview_category.
        waitFor(() -> { dialogText(); for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.recyclerview_category) != null) found[0] = d; return found[0] != null; }, "bound coupons: " + dialogText());
        Dialog coupons = found[0];
        assertTrue(dialogText().contains("8"));   // 新人礼券 8元, 老友回馈券 8元, both without threshold
        assertTrue(((RecyclerView) coupons.findViewById(R.id.recyclerview_category)).getAdapter().getItemCount() >= 2);
        // This button claims the bound coupons; the toast confirms it, the dialog closes, and the
        // server user's coupons must then include both CP005 and CP007.
        coupons.findViewById(R.id.btn_konw).performClick();
        waitFor(() -> "领取成功!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), "toast " + ShadowToast.getTextOfLatestToast());
        assertFalse(coupons.isShowing());
        List<String> mine = new ArrayList<>();
        for (Object o : user().getJSONArray("coupons")) mine.add(((JSONObject) o).getString("couponNo"));
        assertTrue(mine.toString(), mine.containsAll(List.of("CP005", "CP007")));
    }

    @Test
    public void oneStoredCouponStillPricesTheCard() {
        // Denominations and thresholds are stored in hundredths, so denomination 500 prices as 5.0
        // off and threshold 5000 means a 50 minimum.
        LeadCouponListBean c = new LeadCouponListBean();
        c.setApplyTo("1"); c.setDenomination(500); c.setUseBaseLineAmount(0);
        Map<String, List<LeadCouponListBean>> m = new HashMap<>();
        m.put("leadCouponListBeanList", Collections.singletonList(c));
        data().setSecuritiesGeneralData(m);
        // One coupon with applyTo "1" and no threshold: a price of 29.9 gets the full 5.0.
        assertEquals(5.0, data().getSecuritiesGeneralData(29.9, "1001", ""), 0.001);
        LeadCouponListBean high = new LeadCouponListBean();
        high.setApplyTo("1"); high.setDenomination(1000); high.setUseBaseLineAmount(5000);
        m.put("leadCouponListBeanList", List.of(c, high));
        data().setSecuritiesGeneralData(m);
        assertEquals(5.0, data().getSecuritiesGeneralData(29.9, "1001", ""), 0.001);   // 满50 not reached
        // At 59.9 the 50 threshold is met, and the larger 10.0 coupon is chosen over the 5.0 one.
        assertEquals(10.0, data().getSecuritiesGeneralData(59.9, "1001", ""), 0.001);
    }

    // ---------------- update prompt ----------------

    @Test
    public void anOlderVersionWithUpdateUserOpensTheUpdateScreen() {
        JSONObject u = new JSONObject();
        // newVersion 9.0.0 is above the app's own version and updateUser is 1, so launching
        // MainActivity has to start the update screen.
        u.put("url", "/static/download/app-release.apk"); u.put("force", "true"); u.put("newVersion", "9.0.0"); u.put("updateUser", 1);
        server.state().put("update", u);
        home(false);
        Intent i = started(com.seldenix.space.zh3721.propertycollage.utils.ForcedToUpdateActivity.class);
        assertTrue(i.getStringExtra("url").endsWith("app-release.apk"));
        assertEquals("true", i.getStringExtra("force"));
        // The captured intent is turned into a running ForcedToUpdateActivity so that its window
        // style can be checked.
        Activity prompt = Robolectric.buildActivity(com.seldenix.space.zh3721.propertycollage.utils.ForcedToUpdateActivity.class, i).setup().get();
        assertTrue(prompt.getWindow().isFloating());   // a box over the app, not a blank full screen
    }

    @Test
    public void theSameVersionOrUpdateUserZeroOpensNothing() {
        home(false);                            // seed: newVersion 1.0.0 = local 1.0
        server.state().getJSONObject("update").put("newVersion", "9.0.0");   // newer, but updateUser 0
        ((PropertyCollageApp) RuntimeEnvironment.getApplication()).getCheckUpdate();
        // A fixed 1500 ms wait, because nothing marks the end of the check.
        AppHost.idleUntil(() -> false, 1500);
        // Every started intent is drained and none may be the update screen; this includes those
        // from the launch, so the seeded version must not prompt either.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertFalse(i.getComponent() != null && i.getComponent().getClassName().endsWith("ForcedToUpdateActivity"));
    }
}
