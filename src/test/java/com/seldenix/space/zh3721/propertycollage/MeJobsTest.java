/*
 * Robolectric tests for the Me tab and the screens it leads to: account figures, order shortcuts,
 * the property coin account and its transactions, write-off totals, coupons and a bill screen. A
 * new backend is started for each test. Tests seed the first user's JSON (coin records, order
 * groups, fee orders, coupons), log in, open MainActivity on the fourth tab and follow taps
 * through the starts Robolectric records. Recording a start creates no activity, so a screen
 * reached by a tap is built again with Robolectric from the captured intent. Waits poll conditions
 * over screen text, mostly for up to 10 s, and use the screen text as the failure message.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.UserInfoBean;
import com.seldenix.space.zh3721.propertycollage.fragment.me.MeFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.order.OrderGroupFragment;
import com.seldenix.space.zh3721.propertycollage.ui.address.ReceivingAddressNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.ui.cashtree.CashTreeActivity;
import com.seldenix.space.zh3721.propertycollage.ui.feedback.FeedbackActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.AccountDetailsActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.BillingDetailsActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.CouponSpikeNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.HousingCoinDetailActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.MyCouponListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderDetailActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.BindVillageTwoActivity;
import com.seldenix.space.zh3721.propertycollage.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.BackendServer;

/** The Me tab, property coins, write-off records, coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")   // a tall screen: whole lists are laid out
public class MeJobsTest {
    /**
     * networkless tests stop this server mid-test and replace it with one restarted on the same
     * port, so stopServer has a running server to stop.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer(0);
    }

    @After
    public void stopServer() {
        AppHost.stop(server);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals the given string,
     * or null; partial matches do not count.
     */
    static View view(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = view(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static AlertDialog dialogSaying(String text) {
        return AppHost.alertSaying(text);
    }

    /**
     * After the click, the main looper runs until idle, so the button's effects have happened by
     * the time press returns.
     */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The last start of an activity of class c (starts are recorded app-wide). */
    static ShadowActivity.IntentForResult started(Activity from, Class<?> c) {
        // Reads every recorded start and keeps the last match, so it returns the most recent start
        // of c; every start read here is consumed, matching or not.
        ShadowActivity.IntentForResult found = null, next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null)
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(c.getName())) found = next;
        if (found == null) throw new AssertionError("not started: " + c.getSimpleName());
        return found;
    }

    private JSONObject user() { return server.state().getJSONArray("users").getJSONObject(0); }
    private static PropertyCollageApp app() { return (PropertyCollageApp) RuntimeEnvironment.getApplication(); }
    private static boolean shows(Activity a, String text) { return AppHost.screenText(a).contains(text); }
    private static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Logging in before the launch lets MainActivity start already logged in, and the switch to
     * the fourth tab opens Me directly.
     */
    private MainActivity meTab() {
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        main.setHomtTab(MainActivity.FOURTH);
        return main;
    }

    /**
     * orderCode is always "S" followed by the id; for example, rec(9012, ...) gives S9012, which
     * the account screen shows as its order number.
     */
    private static JSONObject rec(int id, int type, double coin, String time, String handleId, int orderType) {
        return JSONObject.parseObject("{\"id\":" + id + ",\"type\":" + type + ",\"housingCoin\":" + coin + ",\"createTime\":\"" + time
                + "\",\"handleId\":\"" + handleId + "\",\"orderType\":" + orderType + ",\"orderCode\":\"S" + id + "\"}");
    }

    /** Twelve months of coin movements (newest first): settled gains, an order deduction, a fee offset and a fee deduction. */
    private void coins() {
        JSONArray r = new JSONArray();
        // The only record in December, a gain of 2.0.
        r.add(rec(9012, 1, 2.0, "2025-12-05 10:00:00", "5001", 2));
        r.add(rec(9011, 4, -3.0, "2025-11-05 10:00:00", "5002", 2));
        r.add(rec(9010, 5, -10.0, "2025-10-05 10:00:00", "77", 0));
        r.add(rec(9009, 6, -4.0, "2025-09-05 10:00:00", "P0001", 0));
        // Months 8 down to 1 each add a gain of 1.0 with handleId 508 down to 501; with December's
        // 2.0 that makes the 10 gained that the coin tests expect. The "2025-0" prefix yields
        // valid months only for m up to 9.
        for (int m = 8; m >= 1; m--) r.add(rec(9000 + m, 1, 1.0, "2025-0" + m + "-05 10:00:00", "50" + m, 2));
        // Replaces any seeded records, so each test that calls coins() sees exactly these twelve.
        user().put("coinRecords", r);
    }

    /** The pager page on screen (its neighbours are laid out too). */
    private static View pageRoot(Activity a) {
        ViewPager vp = a.findViewById(R.id.vp);
        // The page on screen is the child whose left edge equals the pager's scroll offset; its
        // laid-out neighbours sit beside it, so their left edges differ.
        for (int i = 0; i < vp.getChildCount(); i++) if (vp.getChildAt(i).getLeft() == vp.getScrollX()) return vp.getChildAt(i);
        throw new AssertionError("no page");
    }

    private static String pageText(Activity a) {
        List<String> out = new java.util.ArrayList<>();
        AppHost.texts(pageRoot(a), out);
        return String.join("\n", out);
    }

    /**
     * Runs the activity up to resumed with the given intent, which turns a start captured by
     * started() into a live screen.
     */
    private static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }

    private static void page(Activity a, int tab) {
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(tab, false);
        // A fixed 300 ms wait after switching without animation, so that work queued by the new
        // page runs.
        AppHost.idleUntil(() -> false, 300);
    }

    // ---- the account at a glance; an expired token asks for login ----
    @Test
    public void meTabShowsTheAccountAndAnExpiredTokenAsksForLogin() {
        MainActivity main = meTab();
        // Waits for both the coin figure and the masked phone number, which shows that the account
        // answer has been bound.
        assertTrue(AppHost.screenText(main), AppHost.idleUntil(() -> text(main, R.id.tv_me_money2).equals("50") && text(main, R.id.tv_me_phone).equals("138****8000"), 10000));
        assertEquals("12.5", text(main, R.id.tv_me_can_with_drawal));
        assertEquals("0", text(main, R.id.tv_me_money1));
        assertEquals("抵物业费", text(main, R.id.btn_property_free));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_me_money4).getVisibility());
        assertEquals(0, app().imdata.getUserInfoBean().getBindingStatus());
        main.findViewById(R.id.btn_me_binding_property).performClick();   // not bound yet: binding flow
        started(main, BindVillageTwoActivity.class);

        UserInfoBean u = app().imdata.getUserInfoBean();
        // The saved token is replaced with one the server does not accept, and the Me fragment is
        // then made to reload through regetData.
        u.setAuthorizationAccessToken("no-longer-valid");
        app().imdata.saveUserInfoBean(u);
        ((MeFragment) ((Object[]) ReflectionHelpers.getField(main, "mFragments"))[MainActivity.FOURTH]).regetData();
        // The positive button of the expired-login alert clears the local login flag and opens
        // LoginActivity.
        press(dialogSaying("登录已失效，请重新登录！"), AlertDialog.BUTTON_POSITIVE);
        assertFalse(app().imdata.getUserLoginState());
        assertEquals(LoginActivity.class.getName(), started(main, LoginActivity.class).intent.getComponent().getClassName());
    }

    // ---- from Me to the orders by status and to the other entries ----
    @Test
    public void meEntriesOpenOrdersByStatusAndTheirScreens() {
        MainActivity main = meTab();
        assertTrue(AppHost.idleUntil(() -> text(main, R.id.tv_me_money2).equals("50"), 10000));
        main.findViewById(R.id.btn_me_pay).performClick();   // the orders tab not shown yet: its pages come up on the tapped status
        Object[] tabs = ReflectionHelpers.getField(main, "mFragments");
        OrderGroupFragment orders = (OrderGroupFragment) tabs[1];
        // Waits until the order group fragment has a child fragment with a view, because the inner
        // pager exists only after that.
        assertTrue(AppHost.idleUntil(() -> !orders.getChildFragmentManager().getFragments().isEmpty()
                && orders.getChildFragmentManager().getFragments().get(0).getView() != null, 5000));
        assertFalse(orders.isHidden());
        assertTrue(((Fragment) tabs[MainActivity.FOURTH]).isHidden());
        // The inner pager is looked up in the view of the first child fragment.
        ViewPager inner = ((Fragment) orders.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.vp);
        assertEquals(1, inner.getCurrentItem());   // 待支付
        // With the orders tab now shown, a second shortcut moves the same pager, this time to page
        // 4.
        main.findViewById(R.id.btn_me_unevaluation).performClick();
        assertEquals(4, inner.getCurrentItem());   // 退货/售后

        // Back to the Me tab so its remaining entries can be tapped.
        main.setHomtTab(MainActivity.FOURTH);
        main.findViewById(R.id.tv_addres).performClick();
        assertNull(started(main, ReceivingAddressNewActivity.class).intent.getExtras());
        main.findViewById(R.id.btn_me_set).performClick();
        started(main, SettingActivity.class);
        main.findViewById(R.id.btn_me_feedback).performClick();
        started(main, FeedbackActivity.class);
        main.findViewById(R.id.tv_cash_tree).performClick();
        // The read defaults to -1 when the extra is absent, so 0.0 proves that residualFee was
        // put.
        assertEquals(0.0, started(main, CashTreeActivity.class).intent.getDoubleExtra("residualFee", -1), 0);
    }

    // ---- the coin account, settled and unsettled ----
    @Test
    public void coinAccountShowsSettledAndUnsettledCoins() {
        coins();
        // One order group in state 14 with an item of 1.5 coins times 2: the 3 unsettled coins
        // expected below.
        user().put("orderGroups", JSONArray.parseArray("[{\"orderGroupId\":\"7001\",\"orderGroupCode\":\"G7001\",\"orders\":[{\"id\":\"7101\",\"orderCode\":\"S7101\",\"orderState\":14,"
                + "\"payDate\":\"2025-12-20 10:00:00\",\"items\":[{\"housingCoin\":1.5,\"productNum\":2}]}]}]"));
        MainActivity main = meTab();
        assertTrue(text(main, R.id.tv_me_money3), AppHost.idleUntil(() -> text(main, R.id.tv_me_money3).equals("13"), 10000));   // 10 gained + 3 on the way
        main.findViewById(R.id.ll_me_money1).performClick();
        AccountDetailsActivity acc = open(AccountDetailsActivity.class, started(main, AccountDetailsActivity.class).intent);
        assertTrue(AppHost.screenText(acc), AppHost.idleUntil(() -> shows(acc, "50元") && shows(acc, "未结算物业币3元") && shows(acc, "订单号：S9012"), 10000));
        assertTrue(shows(acc, "订单号：S9001") && shows(acc, "+2.0"));
        // Page 1 lists the unsettled order S7101 with its 3 coins.
        page(acc, 1);
        assertTrue(pageText(acc), AppHost.idleUntil(() -> pageText(acc).contains("订单号：S7101") && pageText(acc).contains("+3"), 10000));
        acc.findViewById(R.id.tv_pro_instructions).performClick();
        assertEquals("物业币说明", started(acc, UserAgreementActivity.class).intent.getStringExtra("title"));
        acc.findViewById(R.id.tv_pay_cost).performClick();
        assertNull(started(acc, HousingCoinDetailActivity.class).intent.getExtras());

        user().put("orderGroups", new JSONArray());   // nothing settled or on the way any more: a refresh keeps no old row
        user().put("coinRecords", new JSONArray());
        // Every fragment of the account screen is cast to OnRefreshListener and refreshed in
        // place, so both pages reload against the emptied state.
        for (Fragment f : acc.getSupportFragmentManager().getFragments()) ((com.aspsine.swipetoloadlayout.OnRefreshListener) f).onRefresh();
        assertTrue(pageText(acc), AppHost.idleUntil(() -> !pageText(acc).contains("订单号：S7101"), 10000));
        page(acc, 0);
        assertTrue(pageText(acc), AppHost.idleUntil(() -> !pageText(acc).contains("订单号：S9012"), 10000));
    }

    // ---- coin screens left before their answers arrive: nothing is shown on the screen that is gone ----
    @Test
    public void coinScreensLeftBeforeTheirAnswersArrive() throws Exception {
        // signed out, the settled list's answer is an ERROR, handled 500 ms later
        org.robolectric.android.controller.ActivityController<AccountDetailsActivity> account = Robolectric.buildActivity(AccountDetailsActivity.class).setup();
        // The screen is torn down right after setup so that its answer arrives after destroy; the
        // test has no assertion and passes if nothing is thrown while the late answers are
        // handled.
        account.pause().stop().destroy();
        // 1000 ms covers the 500 ms delay before the error is handled.
        AppHost.idleUntil(() -> false, 1000);
        // the write-off page's request fails
        AppHost.logIn();
        int port = server.port();
        // The server is stopped so that the write-off page's request fails.
        server.stop();
        org.robolectric.android.controller.ActivityController<HousingCoinDetailActivity> coins = Robolectric.buildActivity(HousingCoinDetailActivity.class).setup();
        ((ViewPager) coins.get().findViewById(R.id.vp)).setCurrentItem(3, false);
        coins.pause().stop().destroy();
        AppHost.settle();
        // Restarted on the old port so that stopServer has a running server to stop.
        server = AppHost.startServer(port);
    }

    // ---- transactions: tabs, paging, the expense filter, the month picker, a row opens its order ----
    @Test
    public void coinTransactionsPageFilterByMonthAndOpenTheOrder() {
        coins();
        MainActivity main = meTab();
        // This entry opens the transactions screen on page 2.
        main.findViewById(R.id.lin_me_money2).performClick();
        HousingCoinDetailActivity d = open(HousingCoinDetailActivity.class, started(main, HousingCoinDetailActivity.class).intent);
        ViewPager vp = d.findViewById(R.id.vp);
        assertEquals(2, vp.getCurrentItem());   // 支出明细
        // Only the three negative records count as expenses, so the gain label must be absent.
        assertTrue(AppHost.screenText(d), AppHost.idleUntil(() -> pageText(d).contains("下单抵扣") && pageText(d).contains("抵物业费") && pageText(d).contains("物业缴费抵扣"), 10000));
        assertFalse(pageText(d).contains("下单赠送"));
        ((RadioButton) pageRoot(d).findViewById(R.id.rb_order)).setChecked(true);   // 订单
        assertTrue(AppHost.idleUntil(() -> pageText(d).contains("下单抵扣") && !pageText(d).contains("抵物业费"), 10000));
        // The only order expense is record 9011, whose handleId 5002 is passed as the int extra
        // orderId.
        tapIn(pageRoot(d), "下单抵扣");
        Intent order = started(d, OrderDetailActivity.class).intent;
        assertEquals(5002, order.getIntExtra("orderId", 0));

        page(d, 0);   // 全部: twelve months, ten a page
        RecyclerView all = pageRoot(d).findViewById(R.id.swipe_target);
        // Waits for at least ten rows, then checks for exactly ten plus the footer: twelve records
        // at ten a page leave two for the next page.
        assertTrue(AppHost.idleUntil(() -> all.getAdapter().getItemCount() >= 10, 10000));
        assertEquals(pageText(d), 10 + 1, all.getAdapter().getItemCount());   // rows + the footer
        assertTrue(pageText(d).contains("下单赠送"));
        // Scrolling to the footer asks for the next page, after which 12 rows plus the footer are
        // expected.
        all.scrollToPosition(all.getAdapter().getItemCount() - 1);
        assertTrue(AppHost.idleUntil(() -> all.getAdapter().getItemCount() == 12 + 1, 10000));

        all.scrollToPosition(0);
        AppHost.idleUntil(() -> false, 300);
        tapIn(pageRoot(d), "2025-12");   // a month header opens the picker
        // AppHost.dialog is given a test that picks out the dialog holding NumberPickers.
        AlertDialog picker = (AlertDialog) AppHost.dialog(x -> {   // the dialog that holds the wheels
            List<NumberPicker> w = new java.util.ArrayList<>();
            collect(x.getWindow().getDecorView(), w);
            return !w.isEmpty();
        });
        List<NumberPicker> wheels = new java.util.ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        // The first wheel is used as the year and the second as the month; October 2025 holds only
        // record 9010, an expense of 10.0, so one row plus the footer is expected.
        wheels.get(0).setValue(2025);
        wheels.get(1).setValue(10);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppHost.idleUntil(() -> all.getAdapter().getItemCount() == 1 + 1, 10000));
        assertTrue(pageText(d), pageText(d).contains("2025-10") && pageText(d).contains("支出：10"));
    }

    /**
     * Collects NumberPickers in depth-first order and does not look inside a picker.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static void tapIn(View root, String text) {
        // Matches the exact text, then climbs to the first clickable ancestor, because the row,
        // not its label, takes the click.
        View v = view(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    // ---- write-off records and totals ----
    @Test
    public void writeOffTabShowsTotalsAndRecords() {
        coins();
        // The expected written-off total of 6.0 equals P0001's offset alone; P0002 has state 0 and
        // an offset of 2.0.
        user().put("feeOrders", JSONArray.parseArray("[{\"orderCode\":\"P0001\",\"orderState\":99,\"offsetAmount\":6.0},{\"orderCode\":\"P0002\",\"orderState\":0,\"offsetAmount\":2.0}]"));
        AppHost.logIn();
        HousingCoinDetailActivity d = Robolectric.buildActivity(HousingCoinDetailActivity.class).setup().get();
        page(d, 3);
        // The 10.0 and the time checked next match record 9010, the fee offset among the coin
        // records.
        assertTrue(AppHost.screenText(d), AppHost.idleUntil(() -> shows(d, "累计充缴：10.0") && shows(d, "累计核销：6.0") && shows(d, "¥10.0"), 10000));
        assertTrue(shows(d, "2025-10-05 10:00:00"));
    }

    // ---- my coupons by state, and where using one goes ----
    @Test
    public void myCouponsByStateAndUsingThem() {
        JSONArray mine = new JSONArray();
        // Shared fields for an unused coupon valid until 2030; the used and expired rows are made
        // from it by text replacement.
        String open = "\"useStatus\":0,\"obtainTime\":\"2025-01-01 00:00:00\",\"validStartTime\":\"2025-01-01 00:00:00\",\"validStopTime\":\"2030-12-31 23:59:59\"";
        for (String c : new String[]{"\"couponNo\":\"CP001\",\"couponCode\":\"C9001\"", "\"couponNo\":\"CP003\",\"couponCode\":\"C9003\"",
                "\"couponNo\":\"CP004\",\"couponCode\":\"C9004\"", "\"couponNo\":\"CP002\",\"couponCode\":\"C9002\",\"useChannel\":\"2\""})
            mine.add(JSONObject.parseObject("{" + c + "," + open + "}"));
        // useStatus 1 makes a used copy of CP001.
        mine.add(JSONObject.parseObject("{\"couponNo\":\"CP001\",\"couponCode\":\"C9005\"," + open.replace("\"useStatus\":0", "\"useStatus\":1") + "}"));
        // Moving the stop time back to 2025-02-01 makes an expired copy of CP003.
        mine.add(JSONObject.parseObject("{\"couponNo\":\"CP003\",\"couponCode\":\"C9006\"," + open.replace("2030-12-31", "2025-02-01") + "}"));
        user().put("coupons", mine);
        MainActivity main = meTab();
        main.findViewById(R.id.btn_me_coupon).performClick();
        MyCouponListActivity list = open(MyCouponListActivity.class, started(main, MyCouponListActivity.class).intent);
        // rows by their threshold: CP001 无门槛, CP003 满20, CP004 满30, CP002 满50
        assertTrue(AppHost.screenText(list), AppHost.idleUntil(() -> pageText(list).contains("无门槛") && pageText(list).contains("满20可用")
                && pageText(list).contains("满30可用") && pageText(list).contains("满50可用"), 10000));
        // Four rows plus the footer: the used and expired copies are not on the first page.
        assertEquals(4, ((RecyclerView) pageRoot(list).findViewById(R.id.swipe_target)).getAdapter().getItemCount() - 1);
        for (String title : new String[]{"无门槛5元券", "水果满20减3元", "抢购满30减5元", "满50减10元"}) assertTrue(pageText(list), view(pageRoot(list), title) != null);
        View cp002 = view(pageRoot(list), "满50减10元");
        while (cp002.findViewById(R.id.tv_coupon_time) == null) cp002 = (View) cp002.getParent();
        assertEquals("30天内有效", ((TextView) cp002.findViewById(R.id.tv_coupon_time)).getText().toString());   // valid N days after claiming

        use(list, "无门槛");   // store-wide: home
        assertEquals(0, started(list, MainActivity.class).intent.getIntExtra("mainTabIndex", -1));
        use(list, "满30可用");   // an activity
        Intent act = started(list, CouponSpikeNewActivity.class).intent;
        assertEquals("A001", act.getStringExtra("useActivity"));
        assertEquals(4, act.getIntExtra("useGoodsType", 0));
        use(list, "满50可用");   // mini-program channel: WeChat is not installed, nothing opens
        // Nothing is recorded as started after that tap.
        assertNull(Shadows.shadowOf(list).getNextStartedActivityForResult());
        use(list, "满20可用");   // two goods: their list
        Intent goods = started(list, CouponSpikeNewActivity.class).intent;
        // The two goods arrive as one comma-joined string.
        assertEquals("1001,1002", goods.getStringExtra("useGoodsNo"));
        CouponSpikeNewActivity spike = open(CouponSpikeNewActivity.class, goods);
        assertTrue(AppHost.screenText(spike), AppHost.idleUntil(() -> shows(spike, "赣南脐橙") && shows(spike, "烟台红富士苹果"), 10000));
        assertFalse(shows(spike, "有机菠菜"));

        page(list, 1);   // used: the CP001 copy
        assertTrue(pageText(list), AppHost.idleUntil(() -> pageText(list).contains("无门槛") && !pageText(list).contains("满20可用"), 10000));
        page(list, 2);   // expired: the CP003 copy
        assertTrue(pageText(list), AppHost.idleUntil(() -> pageText(list).contains("满20可用") && !pageText(list).contains("无门槛"), 10000));
        // The title's right-hand button opens the coupon instructions.
        list.getTvtitleRight().performClick();
        assertEquals("优惠券说明", started(list, UserAgreementActivity.class).intent.getStringExtra("title"));
    }

    /** Taps "use" on the coupon row that shows this text. */
    private static void use(Activity a, String text) {
        // Climbs from the label to the first ancestor that holds tv_coupon_type, the row's use
        // button.
        View label = view(pageRoot(a), text);
        View row = label;
        while (row.findViewById(R.id.tv_coupon_type) == null) row = (View) row.getParent();
        row.findViewById(R.id.tv_coupon_type).performClick();
    }

    // ---- the bill screen nothing starts opens with its extra ----
    @Test
    public void billScreenShowsTheBillOfItsId() {
        coins();
        AppHost.logIn();
        // The id arrives as an int extra named "ids"; 9010 is the seeded fee-offset record, so its
        // time is expected on screen.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BillingDetailsActivity.class).putExtra("ids", 9010);
        Activity bill = Robolectric.buildActivity(BillingDetailsActivity.class, i).setup().get();
        assertTrue(AppHost.screenText(bill), AppHost.idleUntil(() -> shows(bill, "用户缴纳物业费") && shows(bill, "2025-10-05 10:00:00"), 10000));
    }
}
