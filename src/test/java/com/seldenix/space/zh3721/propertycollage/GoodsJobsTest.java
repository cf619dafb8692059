/*
 * Drives the goods screens end to end under Robolectric against a local BackendServer. Each test
 * edits the server's JSON state before launching a screen and reads it afterwards to check carts
 * and claimed coupons. A fresh server is started before each test and stopped after it, and home()
 * launches the main screen and waits for its data before anything else runs. A screen opened by a
 * click is rebuilt from its recorded Intent by next(), so navigation is checked through class
 * names and extras. Lists are forced into a tall layout so their rows are bound before they are
 * counted or their texts read.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldenix.space.zh3721.propertycollage.adapter.offlineactivity.OfflineActivityAdapter;
import com.seldenix.space.zh3721.propertycollage.ui.activity.OffLineActivity;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.PropertyGoodActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.QueryCommendGoodActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.SpikeNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.CouponSpikeNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderConfirmActivity;
import com.seldenix.space.zh3721.propertycollage.ui.search.SearchActivity;
import com.seldenix.space.zh3721.propertycollage.ui.search.SearchInputActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Search, the goods page and its coupons and share, flash sale, recommended/property goods, on-site sale, coupon goods. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
    /**
     * Replaced by nextPageFailsOnceThenLoads when it restarts the backend, so stopServer always
     * stops the newest instance.
     */
    private BackendServer server;
    /**
     * Set by home(); next(main, ...) reads the intents that this screen started.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        // Port 0 again; nextPageFailsOnceThenLoads reads the actual port back with server.port()
        // when it needs to restart on it.
        server = AppHost.startServer(0);
    }

    @After
    public void stopServer() {
        AppHost.stop(server);
    }

    /** Launches to Home (store 阳光花园) and, when asked, logs the seeded user in. */
    private MainActivity home(boolean logIn) {
        main = AppHost.launch();
        // 29.9 is the price of 赣南脐橙 5斤装, a seeded product, so seeing it means Home has finished
        // loading before any login or click.
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(main).contains("29.9"), 20000));
        // cart() and owns() read users[0] of the server state, so the user who logs in here is the
        // one whose data the asserts check.
        if (logIn) AppHost.logIn();
        return main;
    }

    /** Starts the screen the given one just started, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each start can be taken only
        // once; a second call returns the next start or null.
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(cls.getSimpleName() + " not started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup() takes the new screen through create, start and resume with the caller's own
        // intent, so it sees exactly the extras the caller put.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * True only when every given text is a substring of the screen text; when no texts are given
     * it is true.
     */
    private static boolean shows(Activity a, String... texts) {
        String t = AppHost.screenText(a);
        for (String x : texts) if (!t.contains(x)) return false;
        return true;
    }

    private static void waitShows(Activity a, String... texts) {
        // The screen text is used as the failure message, so a timeout shows what was actually on
        // screen.
        assertTrue(AppHost.screenText(a), AppHost.idleUntil(() -> shows(a, texts), 15000));
    }

    /**
     * Reads the cart straight from the server state, so it reflects what the app sent rather than
     * what it shows; getJSONArray gives null when there is no cart yet.
     */
    private JSONArray cart() {
        return server.state().getJSONArray("users").getJSONObject(0).getJSONArray("cart");
    }

    private int inCart(String productId) {
        JSONArray c = cart();
        // Ids are compared through getString, so a numeric productId in the state still matches
        // "1006". The amount comes from the first matching line, and 0 is returned when there is
        // no cart or no such line.
        if (c != null) for (Object o : c) if (((JSONObject) o).getString("productId").equals(productId)) return ((JSONObject) o).getIntValue("amount");
        return 0;
    }

    private void waitInCart(String productId, int amount) {
        // The message carries the cart and the latest toast, so a rejected add shows the app's
        // reply.
        assertTrue("cart: " + cart() + " toast: " + ShadowToast.getTextOfLatestToast(), AppHost.idleUntil(() -> inCart(productId) == amount, 15000));
    }

    private static void waitToast(String text) {
        // Only the latest toast counts: a matching toast followed by another one is missed.
        assertTrue(ShadowToast.getTextOfLatestToast(), AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000));
    }

    /** The n-th row of a list, bound and laid out. */
    private static View row(RecyclerView list, int n) {
        // An exact 1080×4000 measure makes RecyclerView bind every row that fits.
        // findViewByPosition gives null for rows that are not laid out, so n must fall within
        // those 4000 pixels. Laying out the last row can also reach the list's end, which the
        // paging tests rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View v = list.getLayoutManager().findViewByPosition(n);
        assertNotNull("no row " + n, v);
        return v;
    }

    /** How many rows of a list (laid out tall enough for all) hold a view with this id. */
    private static int count(RecyclerView list, int id) {
        // Forces the tall layout first, which also requires a row at position 0. Rows without the
        // id, such as headers, are not counted.
        row(list, 0);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) if (list.getChildAt(i).findViewById(id) != null) n++;
        return n;
    }

    /** Waits until the list, laid out tall enough for all its rows, shows every text. */
    private static void waitList(RecyclerView list, String... texts) {
        java.util.List<String> out = new java.util.ArrayList<>();
        assertTrue(String.valueOf(out), AppHost.idleUntil(() -> {
            out.clear();
            // An empty adapter keeps waiting instead of letting row(list, 0) fail its
            // assertNotNull while the first page is still loading.
            if (list.getAdapter().getItemCount() == 0) return false;
            row(list, 0);
            // The collected texts are joined with newlines before matching, so a wanted text split
            // across two views does not match.
            AppHost.texts(list, out);
            for (String t : texts) if (!String.join("\n", out).contains(t)) return false;
            return true;
        }, 15000));
    }

    private static SearchActivity search(SearchInputActivity input, String word) {
        ((EditText) input.findViewById(R.id.et_search)).setText(word);
        input.findViewById(R.id.tv_search).performClick();
        assertTrue(input.isFinishing());
        return next(input, SearchActivity.class);
    }

    // ---- search ----

    @Test
    public void searchShowsMatchingGoodsAndAddsOneToTheCart() {
        // home(true) logs in first, so the add below reaches the server instead of going to the
        // login screen.
        home(true).findViewById(R.id.et_search).performClick();
        SearchInputActivity input = next(main, SearchInputActivity.class);
        SearchActivity results = search(input, "大米");
        waitShows(results, "东北大米 5kg", "东北大米 10kg", "39.9", "75");
        RecyclerView list = results.findViewById(R.id.swipe_target);
        // Two add buttons mean two matches, the 5 kg and 10 kg rice.
        assertEquals(2, count(list, R.id.iv_add_to_shop));

        // Row 1 is 东北大米 10kg, product 1006; row 0, the 5 kg bag, is product 1005 in the goods-page
        // test.
        row(list, 1).findViewById(R.id.iv_add_to_shop).performClick();
        waitInCart("1006", 1);
        waitToast("加入购物车成功");
    }

    /**
     * Collects every text under the history area, so any title comes before the tags; callers
     * therefore check with endsWith.
     */
    private static String tags(SearchInputActivity input) {
        java.util.List<String> out = new java.util.ArrayList<>();
        AppHost.texts(input.findViewById(R.id.ll_history), out);
        return String.join(",", out);
    }

    /** Opens the input screen from the results' box, types (or taps a tag) and hands the word back as the app does. */
    private static SearchInputActivity reopen(SearchActivity results) {
        results.findViewById(R.id.et_search).performClick();
        // The results box starts the input screen for a result, and next() takes that start from
        // the queue.
        return next(results, SearchInputActivity.class);
    }

    /**
     * Delivers the input screen's result code and intent to the results screen through
     * receiveResult, paired with the request the results screen started. The input must already be
     * finishing.
     */
    private static void back(SearchActivity results, SearchInputActivity input) {
        assertTrue(input.isFinishing());
        Intent request = Shadows.shadowOf(results).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(results).receiveResult(request, Shadows.shadowOf(input).getResultCode(), Shadows.shadowOf(input).getResultIntent());
    }

    @Test
    public void searchHistoryKeepsNewestFirstWithoutDuplicatesAndPagesAndEmptyResults() {
        home(false).findViewById(R.id.et_search).performClick();
        // 榴莲 matches no seeded product, so the first search already shows the empty view.
        SearchActivity results = search(next(main, SearchInputActivity.class), "榴莲");
        waitShows(results, "没有相关搜索");   // no match: the code's empty view

        SearchInputActivity input = reopen(results);
        // A word that found nothing is still kept in the history.
        assertTrue(tags(input), tags(input).endsWith("榴莲"));
        ((EditText) input.findViewById(R.id.et_search)).setText("苹果");
        input.findViewById(R.id.tv_search).performClick();
        back(results, input);
        waitShows(results, "烟台红富士苹果 3斤");

        input = reopen(results);
        ((EditText) input.findViewById(R.id.et_search)).setText("大米");
        input.findViewById(R.id.tv_search).performClick();
        back(results, input);
        waitShows(results, "东北大米 5kg", "东北大米 10kg");

        input = reopen(results);
        // Newest first: 大米 was searched last, then 苹果, then 榴莲.
        assertTrue(tags(input), tags(input).endsWith("大米,苹果,榴莲"));
        ((ViewGroup) input.findViewById(R.id.id_flowlayout_history)).getChildAt(1).performClick();   // tag 苹果 searches again
        back(results, input);
        // The reload has finished once the rice rows are gone, and only then is the apple row
        // checked.
        assertTrue(AppHost.idleUntil(() -> !shows(results, "东北大米"), 15000));
        assertTrue(shows(results, "烟台红富士苹果 3斤"));

        input = reopen(results);
        // Searching 苹果 again from its tag neither stores it twice nor moves it to the front.
        assertTrue(tags(input), tags(input).endsWith("大米,苹果,榴莲"));   // not stored twice
        input.findViewById(R.id.iv_delete).performClick();
        // After the delete tap the history area is hidden, and reopening shows it hidden again, so
        // the deletion is stored and not only drawn.
        assertEquals(View.GONE, input.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.GONE, reopen(results).findViewById(R.id.ll_history).getVisibility());

        // more than a page: the first 10, then the rest when the list's end is reached
        JSONArray products = server.state().getJSONArray("products");
        // Two clones added to the ten seeded products make 12, so the empty word gives a first
        // page of 10 and a second page of 2. The state is edited while the server runs, and the
        // next request sees the change.
        for (int id = 1011; id <= 1012; id++) {
            // Cloning product 0 keeps its other fields, such as the price, so only the id and name
            // differ.
            JSONObject p = (JSONObject) products.getJSONObject(0).clone();
            p.put("productId", id); p.put("productName", "加购商品" + id);
            products.add(p);
        }
        input = reopen(results);
        input.findViewById(R.id.tv_search).performClick();   // empty word: every product
        back(results, input);
        RecyclerView list = results.findViewById(R.id.swipe_target);
        assertTrue(AppHost.idleUntil(() -> count(list, R.id.iv_add_to_shop) == 10, 15000));
        // Laying out row 9, the last row of the first page, reaches the list's end and asks for
        // the next page, which brings the count to 12.
        row(list, 9);
        assertTrue(AppHost.idleUntil(() -> count(list, R.id.iv_add_to_shop) == 12, 15000));
    }

    // ---- the goods page ----

    /** Opens the SKU dialog from a bottom button of the goods page. */
    private static Dialog dialog(GoodsDetailNewActivity goods, int button) {
        // getLatestDialog returns the newest dialog on record, which is the one the button just
        // opened; it must be showing.
        goods.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void goodsPageLoadsChoosesSkuAndQuantityAddsToCartAndBuysNow() {
        JSONArray products = server.state().getJSONArray("products");
        // Indexes 4 and 5 of the products array are the 5 kg and 10 kg rice, products 1005 and
        // 1006.
        for (int i = 4; i <= 5; i++)   // 东北大米 5kg / 10kg: a description with two pictures
            products.getJSONObject(i).put("productAppDesc", "<p>新米</p><img src=\"/static/d/1.png\"/><img src=\"/static/d/2.png\"/>");
        home(true).findViewById(R.id.et_search).performClick();
        SearchActivity results = search(next(main, SearchInputActivity.class), "大米");
        waitShows(results, "东北大米 10kg");
        row(results.findViewById(R.id.swipe_target), 0).findViewById(R.id.ll_show_go_to).performClick();
        GoodsDetailNewActivity goods = next(results, GoodsDetailNewActivity.class);
        waitShows(goods, "东北大米", "39.9", "5kg");
        ViewGroup pics = goods.findViewById(R.id.ll_good_pic);
        // Each img tag in the description becomes one child of ll_good_pic, so there are 2.
        assertEquals(2, pics.getChildCount());

        Dialog d = dialog(goods, R.id.btn_good_detail_add_shopping_car);
        // One tap on the plus button raises the default quantity of 1 to 2, and the cart line for
        // 1005 must then hold 2.
        d.findViewById(R.id.iv_add).performClick();   // quantity 2
        d.findViewById(R.id.btn_dialog_ok).performClick();
        waitInCart("1005", 2);
        waitToast("加入购物车成功");

        d = dialog(goods, R.id.btn_good_detail_add_shopping_car);   // quantity 0: the code's message, nothing sent
        ((EditText) d.findViewById(R.id.et_input)).setText("0");
        d.findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals("请输入购买数量", ShadowToast.getTextOfLatestToast());
        // A quantity of 0 is refused before any request is made: the toast appears and the dialog
        // stays open.
        assertTrue(d.isShowing());

        ((ViewGroup) d.findViewById(R.id.flowlayout_color)).getChildAt(1).performClick();   // SKU 10kg reloads the page
        waitShows(goods, "75");
        // Switching SKU reloads the description; a count still at 2 rather than 4 shows the old
        // pictures were cleared first.
        assertEquals(2, pics.getChildCount());   // the pictures are replaced, not added again
        d.findViewById(R.id.iv_close_menu).performClick();

        d = dialog(goods, R.id.btn_good_detail_cxchange);   // buy now: the confirm screen with the chosen quantity
        d.findViewById(R.id.btn_dialog_ok).performClick();
        Intent confirm = AppHost.started(goods, OrderConfirmActivity.class);
        // The confirm screen gets quantity 1, so the "0" typed earlier does not carry over to
        // buy-now.
        assertEquals(1, confirm.getIntExtra("goodNumber", 0));
        assertEquals(1, inCart("1006"));   // buy now: the chosen SKU, the only line selected
        assertEquals(0, cart().getJSONObject(0).getIntValue("isSelected"));
        assertEquals(1, cart().getJSONObject(1).getIntValue("isSelected"));
    }

    @Test
    public void goodsPageShowsRecentBuyersAndSendsALoggedOutUserToLogInThenAdds() {
        // Both orders are attached to users[0], each for product 1001, and they differ only in
        // payDate.
        JSONObject paid = JSONObject.parseObject("{\"payStatus\": 1, \"orderState\": 6, \"payDate\": \"2024-06-01 10:00:00\", \"items\": [{\"productId\": 1001}]}");
        JSONObject again = (JSONObject) paid.clone();
        again.put("payDate", "2024-06-08 09:30:00");
        server.state().getJSONArray("users").getJSONObject(0).put("orderGroups", JSONArray.parseArray("[{\"orderGroupId\": \"G1\", \"orderGroupCode\": \"G1\"}]"));
        server.state().getJSONArray("users").getJSONObject(0).getJSONArray("orderGroups").getJSONObject(0).put("orders", new JSONArray(java.util.Arrays.asList(paid, again)));
        home(false);
        GoodsDetailNewActivity goods = goods("1001", null);
        waitShows(goods, "赣南脐橙 5斤装", "29.9");
        android.widget.ListView buyers = goods.findViewById(R.id.lv_show_buying_data);
        assertTrue(AppHost.idleUntil(() -> buyers.getAdapter() != null && buyers.getAdapter().getCount() == 2, 15000));
        // Position 1 holds the later order of the two, and its phone is shown in the masked form
        // asserted below.
        View second = buyers.getAdapter().getView(1, null, buyers);
        assertEquals("138****8000", ((android.widget.TextView) second.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("2024-06-08 09:30:00", ((android.widget.TextView) second.findViewById(R.id.tv_time)).getText().toString());

        dialog(goods, R.id.btn_good_detail_add_shopping_car).findViewById(R.id.btn_dialog_ok).performClick();
        // When logged out, OK in the SKU dialog opens the login screen and sends no add, so the
        // cart stays empty for 1001.
        Intent login = Shadows.shadowOf(goods).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, inCart("1001"));
        AppHost.logIn();                                  // after login the add resumes (EventBus type 2)
        assertTrue(AppHost.idleUntil(() -> inCart("1001") == 1, 10000));
    }

    /**
     * Builds the goods page directly with the extras other screens pass it: PRODUCT_SYSNO, plus
     * ACTIVITY_CODE for a sale price.
     */
    private GoodsDetailNewActivity goods(String productId, String activityCode) {
        Intent i = new Intent().putExtra("PRODUCT_SYSNO", productId);
        if (activityCode != null) i.putExtra("ACTIVITY_CODE", activityCode);
        return Robolectric.buildActivity(GoodsDetailNewActivity.class, i).setup().get();
    }

    /** The text of the latest message box (the kongzue MessageDialog stand-in). */
    private static String message() {
        // Null when no alert has been shown; otherwise the message is turned into a String.
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(Shadows.shadowOf(d).getMessage());
    }

    /**
     * Looks through users[0].coupons by couponNo and returns false when the user has no coupon
     * list.
     */
    private boolean owns(String couponNo) {
        JSONArray mine = server.state().getJSONArray("users").getJSONObject(0).getJSONArray("coupons");
        if (mine != null) for (Object o : mine) if (((JSONObject) o).getString("couponNo").equals(couponNo)) return true;
        return false;
    }

    // ---- coupons on the goods page ----

    @Test
    public void goodsPageListsItsCouponsAndClaimsOne() {
        home(true);
        GoodsDetailNewActivity goods = goods("1001", null);   // as Home's recommendation opens it
        waitShows(goods, "赣南脐橙 5斤装", "无门槛5元", "满50减10");   // the first two of its coupons on the row
        goods.findViewById(R.id.ll_lead_coupons).performClick();
        RecyclerView list = AppHost.dialog(d -> d instanceof com.seldenix.space.zh3721.propertycollage.widget.LeadCouponListDialog).findViewById(R.id.recyclerview_category);
        // Row 2 of this list is CP003, the fruit coupon claimed below.
        assertEquals(3, count(list, R.id.tv_coupon_type));   // all-store coupons and the fruit coupon
        row(list, 2).findViewById(R.id.tv_coupon_type).performClick();
        assertTrue(AppHost.idleUntil(() -> owns("CP003"), 15000));
        waitToast("领取成功!");
        // Claiming one coupon does not give the user the others.
        assertFalse(owns("CP001"));

        ShadowDialog.reset();   // the same product in the flash sale: the sale's coupon too (/1019/queryCanObtainCoupon)
        GoodsDetailNewActivity sale = goods("1001", "A001");
        waitShows(sale, "赣南脐橙 5斤装", "19.9", "无门槛5元");
        sale.findViewById(R.id.ll_lead_coupons).performClick();
        // With ACTIVITY_CODE A001 the list gains the sale's own coupon, so 3 rows become 4.
        assertEquals(4, count(AppHost.dialog(d -> d instanceof com.seldenix.space.zh3721.propertycollage.widget.LeadCouponListDialog).findViewById(R.id.recyclerview_category), R.id.tv_coupon_type));
    }

    // ---- share ----

    @Test
    public void shareOffersWeChatFriendsAndSaysWhenWeChatIsMissing() {
        home(false);
        GoodsDetailNewActivity goods = goods("1002", null);
        waitShows(goods, "烟台红富士苹果 3斤");
        // The right-hand header button opens the share panel; its friends entry is tapped and,
        // with the messaging app missing, a message box appears.
        goods.getIbBackRight().performClick();
        AppHost.dialogWith(R.id.wx_friends).findViewById(R.id.wx_friends).performClick();
        assertEquals("\n您还没有安装微信，请安装后，再分享！", message());

        // no share info for this product: the code falls back to the generated share picture
        server.state().getJSONArray("products").getJSONObject(1).put("productImg", "");
        // The old panel is dismissed and the record reset, so dialogWith can only find the panel
        // from the second tap.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        // The condition is never true, so this only idles for 600, longer than the 500 ms lock,
        // and the result is ignored.
        AppHost.idleUntil(() -> false, 600);   // the button is off for 500 ms after a tap
        goods.getIbBackRight().performClick();
        AppHost.dialogWith(R.id.wx_friends);
    }

    // ---- flash sale ----

    /** The number on the cart badge (IMGRigTopPointView draws it). */
    private static int badge(View cart) {
        // messageNum is read by reflection and unboxed from the Integer that Field.get returns.
        return (Integer) field(cart, "messageNum");
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class and not its superclasses, so
            // the field must be declared there. A missing field becomes an AssertionError that
            // carries the cause.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Names of the goods rows in list order (header rows skipped). */
    private static String names(RecyclerView list, int id) {
        // The same tall layout as count(); each name is followed by ';', so three rows end in a
        // trailing ';'.
        row(list, 0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) b.append(((android.widget.TextView) v).getText()).append(';');
        }
        return b.toString();
    }

    @Test
    public void flashSaleListsSortsOpensAddsAndClaimsItsCoupon() {
        JSONObject sale = server.state().getJSONArray("activities").getJSONObject(0);
        // Adds 有机菠菜, product 1003, to sale A001 at 3.9 with no stock, so its detail link must
        // refuse.
        sale.getJSONArray("items").add(JSONObject.parseObject("{\"productId\": 1003, \"activityPrice\": 3.9, \"stock\": 0}"));   // sold out
        home(true);
        SpikeNewActivity spike = Robolectric.buildActivity(SpikeNewActivity.class, new Intent()   // as Home's activity grid starts it
                .putExtra("activityCode", "A001").putExtra("activityName", "限时抢购")).setup().get();
        RecyclerView list = spike.findViewById(R.id.swipe_target);
        waitShows(spike, "限时抢购", "无门槛5元");
        waitList(list, "赣南脐橙 5斤装", "抽纸 24包", "有机菠菜 500g");
        // Adapter position 0 is a header with no goods name, so the goods rows start at position 1
        // in the row() calls below.
        assertEquals("赣南脐橙 5斤装;抽纸 24包;有机菠菜 500g;", names(list, R.id.tv_good_name));

        ViewGroup tabs = spike.findViewById(R.id.tablayout_search);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();   // 价格: high to low
        // Sale prices are 抽纸 25.9, 赣南脐橙 19.9 and 有机菠菜 3.9, so high to low is 25.9, 19.9, 3.9. The
        // next tap on the same tab reverses it.
        assertTrue(AppHost.idleUntil(() -> names(list, R.id.tv_good_name).equals("抽纸 24包;赣南脐橙 5斤装;有机菠菜 500g;"), 15000));
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();   // and low to high
        assertTrue(AppHost.idleUntil(() -> names(list, R.id.tv_good_name).equals("有机菠菜 500g;赣南脐橙 5斤装;抽纸 24包;"), 15000));

        // After the low-to-high sort, position 1 is 有机菠菜 (out of stock) and position 2 is 赣南脐橙,
        // product 1001.
        row(list, 1).findViewById(R.id.ll_look_detail).performClick();   // 有机菠菜: none left
        assertEquals("该产品已抢光了", ShadowToast.getTextOfLatestToast());
        row(list, 2).findViewById(R.id.ll_look_detail).performClick();
        Intent detail = Shadows.shadowOf(spike).getNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("PRODUCT_SYSNO"));
        assertEquals("A001", detail.getStringExtra("ACTIVITY_CODE"));

        row(list, 2).findViewById(R.id.ib_home_add_shoppingcart).performClick();
        waitInCart("1001", 1);
        // An add from the sale list stores the sale code on the cart line, so the line is priced
        // as part of A001.
        assertEquals("A001", cart().getJSONObject(0).getString("activityCode"));
        assertTrue(AppHost.idleUntil(() -> badge(spike.findViewById(R.id.iv_cart)) == 1, 15000));

        spike.findViewById(R.id.ll_lead_coupons).performClick();
        RecyclerView coupons = AppHost.dialog(d -> d instanceof com.seldenix.space.zh3721.propertycollage.widget.LeadCouponListDialog).findViewById(R.id.recyclerview_category);
        // Row 2 is the sale's coupon, CP004.
        assertEquals(3, count(coupons, R.id.tv_coupon_type));   // the all-store coupons and this sale's
        row(coupons, 2).findViewById(R.id.tv_coupon_type).performClick();
        assertTrue(AppHost.idleUntil(() -> owns("CP004"), 15000));
    }

    // ---- recommended goods and property goods ----

    @Test
    public void recommendedAndPropertyGoodsListOpenAndAdd() throws Exception {
        home(true);
        QueryCommendGoodActivity fresh = Robolectric.buildActivity(QueryCommendGoodActivity.class, new Intent()   // as Home's banner starts it
                .putExtra("commendPlace", "4").putExtra("imgUrl", server.url() + "/static/banner/fresh.png").putExtra("title", "生鲜蔬菜")).setup().get();
        RecyclerView list = fresh.findViewById(R.id.swipe_target);
        // commendPlace 4 lists exactly the two vegetables, and row 1 opens and adds product 1003.
        waitList(list, "有机菠菜 500g", "西红柿 1kg");
        assertEquals(2, count(list, R.id.iv_add_to_shop));
        assertTrue(shows(fresh, "生鲜蔬菜"));
        row(list, 1).findViewById(R.id.ll_show_go_to).performClick();
        assertEquals("1003", next(fresh, GoodsDetailNewActivity.class).getIntent().getStringExtra("PRODUCT_SYSNO"));
        row(list, 1).findViewById(R.id.iv_add_to_shop).performClick();
        waitInCart("1003", 1);
        // badgeView is a private field read by reflection and must show 1 once the add has reached
        // the server.
        android.widget.TextView badge = (android.widget.TextView) field(fresh, "badgeView");
        assertTrue(AppHost.idleUntil(() -> "1".equals(badge.getText().toString()), 15000));

        PropertyGoodActivity property = Robolectric.buildActivity(PropertyGoodActivity.class).setup().get();   // Home's 更多
        RecyclerView goods = property.findViewById(R.id.swipe_target);
        waitList(goods, "赣南脐橙 5斤装", "东北大米", "压榨花生油 5L", "土鸡蛋 30枚");
        // Row 2 is 压榨花生油 5L, product 1007. After it is added the cart holds two lines, 1003 and
        // 1007.
        assertEquals(4, count(goods, R.id.iv_add_to_shop));
        assertTrue(shows(property, "物业推荐"));
        row(goods, 2).findViewById(R.id.ll_show_go_to).performClick();
        assertEquals("1007", next(property, GoodsDetailNewActivity.class).getIntent().getStringExtra("PRODUCT_SYSNO"));
        row(goods, 2).findViewById(R.id.iv_add_to_shop).performClick();
        waitInCart("1007", 1);
        assertEquals(2, cart().size());

        JSONArray products = server.state().getJSONArray("products");   // twelve property goods: a next page
        // 4 property goods plus 8 clones of product 0 make 12. onRefresh reloads from page one: 10
        // rows, with 2 left for the next page.
        for (int i = 0; i < 8; i++) {
            JSONObject p = (JSONObject) products.getJSONObject(0).clone();
            p.put("productId", 3001 + i); p.put("productName", "物业好物" + i);
            products.add(p);
        }
        property.onRefresh();
        assertTrue(AppHost.idleUntil(() -> count(goods, R.id.iv_add_to_shop) == 10, 15000));
        nextPageFailsOnceThenLoads(goods, "products", products, 12);
    }

    /** The list's next page fails while the server is down, then loads once it is back with the given state restored. */
    private void nextPageFailsOnceThenLoads(RecyclerView list, String key, JSONArray kept, int rows) throws Exception {
        // Restarting on the same port lets the app's requests reach the new server again.
        int port = server.port();
        server.stop();
        list.scrollToPosition(10);   // the next page fails
        // Laying out after the scroll reaches the end while the server is down, so that page
        // request fails; settle lets the failure finish.
        row(list, 0);
        AppHost.settle();
        server = AppHost.startServer(port);
        // The restarted server does not have the edits made in this test, so the edited array is
        // put back before the retry.
        server.state().put(key, kept);
        // Scrolling back to the top and then to the end again asks for the page a second time; the
        // rows must reach the full count.
        list.scrollToPosition(0);
        row(list, 0);
        list.scrollToPosition(10);   // and can be asked for again
        assertTrue(AppHost.idleUntil(() -> count(list, R.id.iv_add_to_shop) == rows, 15000));
    }

    // ---- on-site sale ----

    /** The goods list of the sale's n-th tab. */
    private static RecyclerView tab(OffLineActivity sale, int n) {
        // The adapter and its fragment views appear later than the activity, so both are polled
        // before the n-th fragment's list is read.
        assertTrue(AppHost.idleUntil(() -> field(sale, "offlineActivityAdapter") != null
                && ((OfflineActivityAdapter) field(sale, "offlineActivityAdapter")).getFragments().get(n).getView() != null, 15000));
        return ((OfflineActivityAdapter) field(sale, "offlineActivityAdapter")).getFragments().get(n).getView().findViewById(R.id.swipe_target);
    }

    /** The keyboard's action key as the field offers it (a multi-line field gets a new-line key instead). */
    private static void keyboardAction(EditText e) {
        // Builds an EditorInfo as a keyboard would and sends back its action id. The listener then
        // gets the same actionId as from a real key, and a field that sets
        // IME_FLAG_NO_ENTER_ACTION fails the assert.
        android.view.inputmethod.EditorInfo ime = new android.view.inputmethod.EditorInfo();
        android.view.inputmethod.InputConnection ic = e.onCreateInputConnection(ime);
        assertEquals("no action key", 0, ime.imeOptions & android.view.inputmethod.EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        ic.performEditorAction(ime.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
    }

    @Test
    public void onSaleShowsCategoriesSearchesOpensAddsAndClaims() {
        home(true);
        OffLineActivity sale = Robolectric.buildActivity(OffLineActivity.class, new Intent()   // as Home's sale banner starts it
                .putExtra("activityCode", "A003").putExtra("activityName", "现场特卖")).setup().get();
        waitShows(sale, "全部", "水果", "粮油", "无门槛5元");
        // Tab 0 is 全部, which lists both sale goods; tab 2 is 粮油, with only the rice.
        RecyclerView all = tab(sale, 0);
        waitList(all, "烟台红富士苹果 3斤", "东北大米");
        assertEquals(2, count(all, R.id.iv_add_to_shop));

        // a later tab gets the sale's recommendations too, and still shows its goods
        ((com.flyco.tablayout.SlidingTabLayout) sale.findViewById(R.id.tl_2)).setCurrentTab(2);
        RecyclerView rice = tab(sale, 2);
        waitList(rice, "东北大米");
        assertEquals(1, count(rice, R.id.iv_add_to_shop));

        ((com.flyco.tablayout.SlidingTabLayout) sale.findViewById(R.id.tl_2)).setCurrentTab(0);
        EditText search = sale.findViewById(R.id.et_search);
        search.setText("苹果");
        keyboardAction(search);
        // Searching narrows the 全部 list to the single apple and hides the tab bar.
        assertTrue(AppHost.idleUntil(() -> count(all, R.id.iv_add_to_shop) == 1, 15000));
        assertEquals(View.GONE, sale.findViewById(R.id.tl_2).getVisibility());
        View apple = null;
        // Keeps the last row that has an add button; after the filter only the apple has one.
        for (int i = 0; i < all.getChildCount(); i++) if (all.getChildAt(i).findViewById(R.id.iv_add_to_shop) != null) apple = all.getChildAt(i);
        apple.findViewById(R.id.ll_show_go_to).performClick();
        Intent detail = Shadows.shadowOf(sale).getNextStartedActivity();
        assertEquals("1002", detail.getStringExtra("PRODUCT_SYSNO"));
        // A detail page opened from the sale carries the sale code as well as the product id.
        assertEquals("A003", detail.getStringExtra("ACTIVITY_CODE"));
        apple.findViewById(R.id.iv_add_to_shop).performClick();
        waitInCart("1002", 1);
        assertEquals("A003", cart().getJSONObject(0).getString("activityCode"));

        search.setText("榴莲");
        keyboardAction(search);
        assertTrue(AppHost.idleUntil(() -> shows(sale, "没有相关的搜索"), 15000));

        sale.findViewById(R.id.tv_coupon_see).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.seldenix.space.zh3721.propertycollage.widget.LeadCouponListDialog);
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_category);
        // Two coupons are listed, and row 1 is CP002.
        assertEquals(2, count(coupons, R.id.tv_coupon_type));
        row(coupons, 1).findViewById(R.id.tv_coupon_type).performClick();
        assertTrue(AppHost.idleUntil(() -> owns("CP002"), 15000));
    }

    @Test
    public void onSaleTabAsksAgainForAPageThatFailed() throws Exception {
        JSONArray activities = server.state().getJSONArray("activities");
        // A003 is the last activity. Ten clones of its item 1 plus the one already there make 11
        // 粮油 goods, which is one more than a page of 10.
        JSONArray items = activities.getJSONObject(activities.size() - 1).getJSONArray("items");   // A003: eleven 粮油 goods
        for (int i = 0; i < 10; i++) items.add(items.getJSONObject(1).clone());
        home(false);
        OffLineActivity sale = Robolectric.buildActivity(OffLineActivity.class, new Intent()
                .putExtra("activityCode", "A003").putExtra("activityName", "现场特卖")).setup().get();
        waitShows(sale, "粮油");
        ((com.flyco.tablayout.SlidingTabLayout) sale.findViewById(R.id.tl_2)).setCurrentTab(2);
        RecyclerView rice = tab(sale, 2);
        assertTrue(AppHost.idleUntil(() -> count(rice, R.id.iv_add_to_shop) == 10, 15000));
        // The edited activities array is passed along so the restarted server still holds all 11
        // items.
        nextPageFailsOnceThenLoads(rice, "activities", activities, 11);
    }

    // ---- coupon goods ----

    @Test
    public void couponGoodsListTheGoodsACouponAppliesToOpenAndAdd() {
        home(true);
        CouponSpikeNewActivity goods = Robolectric.buildActivity(CouponSpikeNewActivity.class, new Intent()   // as My coupons starts it for 水果专享券
                .putExtra("useGoodsNo", "1001,1002").putExtra("useGoodsType", 2)).setup().get();
        RecyclerView list = goods.findViewById(R.id.swipe_target);
        waitList(list, "赣南脐橙 5斤装", "烟台红富士苹果 3斤");
        assertEquals("赣南脐橙 5斤装;烟台红富士苹果 3斤;", names(list, R.id.tv_good_name));
        row(list, 1).findViewById(R.id.ll_look_detail).performClick();
        assertEquals("1002", next(goods, GoodsDetailNewActivity.class).getIntent().getStringExtra("PRODUCT_SYSNO"));
        row(list, 1).findViewById(R.id.ib_home_add_shoppingcart).performClick();
        waitInCart("1002", 1);
        android.widget.TextView badge = (android.widget.TextView) field(goods, "badgeView");
        assertTrue(AppHost.idleUntil(() -> "1".equals(badge.getText().toString()), 15000));

        CouponSpikeNewActivity sale = Robolectric.buildActivity(CouponSpikeNewActivity.class, new Intent()   // 抢购活动券: its sale's goods
                .putExtra("useActivity", "A001").putExtra("useGoodsType", 4)).setup().get();
        RecyclerView saleList = sale.findViewById(R.id.swipe_target);
        waitList(saleList, "赣南脐橙 5斤装", "抽纸 24包", "25.9");
        row(saleList, 1).findViewById(R.id.ib_home_add_shoppingcart).performClick();
        // Row 1 of the sale list is 抽纸, product 1008. Its cart line comes second, after 1002, and
        // carries the sale code A001.
        waitInCart("1008", 1);
        assertEquals("A001", cart().getJSONObject(1).getString("activityCode"));
    }
}
