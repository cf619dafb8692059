/*
 * Robolectric tests that drive the order, return and payment-order screens against a local
 * backend, seeding its state over HTTP and also editing that stored state directly. Each test
 * starts a fresh server and creates orders, returns or fee payments by posting JSON the way the
 * app's screens do. It then logs in, opens activities or taps through MainActivity, and checks
 * what the screens show, which activities they start and how the server state changes. order()
 * posts a group and fetches the stored copy, received() moves it to received, returnOf() files a
 * return against it, and find()/tap() click visible text. Screens answer asynchronously, so most
 * checks poll with AppHost.idleUntil instead of asserting at once.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.HousingCoinDetailActivity;
import com.seldenix.space.zh3721.propertycollage.fragment.order.OrderFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.order.OrderSecondFragment;
import com.seldenix.space.zh3721.propertycollage.ui.order.LogisticsActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderDetailActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.PayOrderDetailedActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.refuse.OrderRefuseActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.refuse.OrderRefuseDetailActivity;
import com.seldenix.space.zh3721.propertycollage.fragment.order.OrderReturnFragment;
import com.seldenix.space.zh3721.propertycollage.fragment.order.PayOrderFragment;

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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.BackendServer;

/** My orders, order details, returns and payment orders, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Replaced before every test, so no order, return or coin record carries over from one test to
     * the next; call() and user() both go through it.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed through to AppHost, and call() always builds URLs from server.url(), so
        // no test depends on a fixed port.
        server = AppHost.startServer(0);
    }

    @After
    public void stopServer() {
        // Runs after each test even when it fails, so a server from a failed test is stopped
        // before the next one starts.
        AppHost.stop(server);
    }

    // ---- helpers ----

    private JSONObject call(String path, JSONObject body) throws Exception {
        // Posts body as UTF-8 JSON to the server path and parses the reply as a JSON object;
        // replies carry a "status" field that the callers compare with "OK". An HTTP error status
        // makes getInputStream throw, so such a failure surfaces as an exception rather than as a
        // parsed reply.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream o = c.getOutputStream()) { o.write(body.toJSONString().getBytes(StandardCharsets.UTF_8)); }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Places an order group as the confirm screen sends it: lines "productId:amount[:activityCode]"; coins pay it off when they cover it. */
    private JSONObject order(double coins, String... lines) throws Exception {
        // Each line is split on ':'. "1010:1:A002" gives productId 1010, amount 1 and activityCode
        // A002, while "1002:2" has only two parts, so its activityCode is sent as an empty string.
        JSONArray items = new JSONArray();
        for (String l : lines) {
            String[] p = l.split(":");
            JSONObject it = new JSONObject();
            it.put("productId", p[0]); it.put("amount", p[1]); it.put("activityCode", p.length > 2 ? p[2] : "");
            items.add(it);
        }
        JSONObject b = new JSONObject();
        // Every request uses user U10001 and store 101, which matches the single user that user()
        // reads back from the server state.
        b.put("userCode", "U10001"); b.put("storeId", "101"); b.put("productItems", items); b.put("payMethod", "0");
        b.put("contactName", "张三"); b.put("contactCellPhone", "13800138000"); b.put("addressDetail", "国和路100弄1号楼101室");
        // The coin amount goes as a string. Tests pass the group's full total (for example 46.1)
        // to get a paid order, or 0 to leave it unpaid.
        b.put("coinAmount", String.valueOf(coins));
        JSONObject res = call("/sopHousingOrder/createOrder", b);
        // The whole reply is the assertion message, so a rejected order shows the server's reason.
        assertEquals(res.toJSONString(), "OK", res.getString("status"));
        // The reply's message is itself a JSON string; only its orderGroupCode is used, and the
        // group returned is the server's stored object, so later edits to it change what the app
        // loads.
        return group(JSON.parseObject(res.getString("message")).getString("orderGroupCode"));
    }

    /** An order paid with coins, shipped by the store and received (state 6). */
    private JSONObject received(double coins, String... lines) throws Exception {
        // Shipping must come first: the order is set to state 17 before confirmReceipt so that the
        // call moves it to received. In the pick-up test the same call moves a pick-up order to
        // state 15 instead.
        JSONObject g = order(coins, lines);
        first(g).put("orderState", 17); // the store ships it
        assertEquals("OK", call("/sopHousingOrder/confirmReceipt", new JSONObject().fluentPut("orderId", first(g).getString("id"))).getString("status"));
        return g;
    }

    /** A return of the order's first line, as the return screen submits it; gives the stored return. */
    private JSONObject returnOf(JSONObject g) throws Exception { return returnOf(g, 1); }

    /**
     * Returns the given amount of the first line of the group's first order, with return type "2",
     * a fixed reason and an empty image list "[]"; the overload above passes amount 1.
     */
    private JSONObject returnOf(JSONObject g, int amount) throws Exception {
        JSONObject line = first(g).getJSONArray("items").getJSONObject(0);
        JSONObject b = new JSONObject().fluentPut("userCode", "U10001").fluentPut("orderId", first(g).getString("id")).fluentPut("returnType", "2")
                .fluentPut("refundReason", "商品质量问题").fluentPut("imgUrl", "[]")
                .fluentPut("returnItems", new JSONArray().fluentAdd(new JSONObject().fluentPut("productId", line.get("productId")).fluentPut("amount", amount)));
        assertEquals("OK", call("/sopOrderReturn/returnSubmit", b).getString("status"));
        // Takes index 0 of the user's returns and treats it as the return just submitted. The
        // withdrawal tests rely on each new submission landing at that index.
        return user().getJSONArray("returns").getJSONObject(0);
    }

    /**
     * The first user entry in the server state; the tests never create another user.
     */
    private JSONObject user() { return server.state().getJSONArray("users").getJSONObject(0); }

    private JSONObject group(String code) {
        // Linear search of the stored groups by code; null when none matches, and callers then
        // fail on their first use of the result.
        for (Object g : user().getJSONArray("orderGroups")) if (((JSONObject) g).getString("orderGroupCode").equals(code)) return (JSONObject) g;
        return null;
    }

    /**
     * The first order of a group. The tests place one store's items per group, so this is the
     * order whose state they check.
     */
    private static JSONObject first(JSONObject group) { return group.getJSONArray("orders").getJSONObject(0); }

    /** The shown view whose text is exactly t (or contains it). */
    private static View find(View v, String t) {
        // Hidden views and their whole subtrees are skipped, so text that exists but is not on
        // screen is never matched or tapped.
        if (!v.isShown()) return null;
        // Matches trimmed text exactly and returns the first hit in depth-first child order. A tab
        // label and a row with the same text therefore resolve to whichever comes first in the
        // tree.
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(t)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), t); if (f != null) return f; }
        return null;
    }

    /** Taps the shown text t as a user does: the view itself or its nearest clickable parent. */
    private static void tap(View root, String t) {
        // A missing text fails the test with the text in the message, instead of a null pointer
        // further on.
        View v = find(root, t);
        if (v == null) throw new AssertionError("no \"" + t + "\" on screen");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // v is now the first clickable view from the text upward. If none is clickable, v is the
        // topmost ancestor that is still a View, and that one receives the click.
        v.performClick();
        // The condition never holds, so this only lets queued work and posted callbacks run for up
        // to 300 ms after the click.
        AppHost.idleUntil(() -> false, 300);
    }

    private static void tap(Activity a, String t) { tap(a.getWindow().getDecorView(), t); }

    private static boolean shows(Activity a, String t) { return AppHost.screenText(a).contains(t); }

    private static void waitFor(Activity a, String t) {
        // On timeout the message is the whole screen text, which shows what the activity displayed
        // instead.
        assertTrue(AppHost.screenText(a), AppHost.idleUntil(() -> shows(a, t), 10000));
    }

    private static <T> T frag(androidx.fragment.app.FragmentManager fm, Class<T> c) {
        // Depth-first search through each fragment and its child fragments; returns the first
        // instance of c, or null if none is attached.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
            T t = frag(f.getChildFragmentManager(), c);
            if (t != null) return t;
        }
        return null;
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // The intent is copied and pointed at c in the app package, so the caller's intent, such
        // as one captured from getNextStartedActivity, is left unchanged. setup() takes the
        // activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(c, new Intent(i).setClassName("com.seldenix.space.zh3721.propertycollage", c.getName())).setup().get();
    }

    /** Opens one order's detail as the order list opens it. */
    private static OrderDetailActivity detail(JSONObject order) {
        // The order id is read as an int and passed as "orderId", the same extra the group screen
        // is expected to send.
        return open(OrderDetailActivity.class, new Intent().putExtra("orderId", order.getIntValue("id")));
    }

    private static void okDialog() {
        // Needs an alert dialog to have been shown before the call; otherwise d is null and the
        // button lookup fails.
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idleUntil(() -> false, 300);
    }

    private static String dialogText() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Only dialogs still showing are read, so texts from dismissed sheets earlier in the test
        // do not satisfy a later check.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) AppHost.texts(d.getWindow().getDecorView(), out);
        return String.join("\n", out);
    }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    // ---- jobs ----

    /** The orders tab lists groups by status; the unpaid tab's group opens its group screen. */
    @Test
    public void ordersTabListsGroupsByStatusAndOpensAGroup() throws Exception {
        // Unpaid group with 2 + 1 = 3 pieces, which the row shows as "共3件"; the next group is paid
        // with coins and has 2 pieces.
        JSONObject unpaid = order(0, "1002:2", "1003:1");
        order(19, "1003:2");
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        tap(main, "订单");
        // The orders tab's first page lists both groups, so both totals must appear before the tab
        // filter is tried.
        waitFor(main, "商品合计：¥46.1");
        assertTrue(shows(main, "商品合计：¥13"));
        tap(main, "待支付");
        OrderSecondFragment unpaidTab = null;
        // Among OrderFragment's child fragments, the unpaid page is the one whose "tabNo" argument
        // is 1.
        for (androidx.fragment.app.Fragment f : frag(main.getSupportFragmentManager(), OrderFragment.class).getChildFragmentManager().getFragments())
            if (f instanceof OrderSecondFragment && f.getArguments().getInt("tabNo") == 1) unpaidTab = (OrderSecondFragment) f;
        View row = find(unpaidTab.getView(), "共3件");
        // The unpaid page must show the 3-piece group and must not show the 2-piece coin-paid
        // group.
        assertTrue(AppHost.screenText(main), row != null && find(unpaidTab.getView(), "共2件") == null);
        tap(unpaidTab.getView(), "共3件");
        // The tap only records the started intent; the group screen is built from it below with
        // open().
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(unpaid.getIntValue("orderGroupId"), next.getIntExtra("orderGroupId", 0));

        OrderListActivity group = open(OrderListActivity.class, next);
        waitFor(group, "去支付");
        assertTrue(shows(group, "待支付") && shows(group, "取消订单") && shows(group, "需付款:") && shows(group, unpaid.getString("orderGroupCode")));
        // Opening the group screen must leave the stored order unpaid (state 0).
        assertEquals(0, first(unpaid).getIntValue("orderState"));

        order(0, "1008:1");   // another unpaid order meanwhile: pull-to-refresh shows it on top, the older one below
        OrderSecondFragment tab = unpaidTab;
        tab.onRefresh();
        // The 1-piece order placed afterwards must appear after onRefresh, and the 3-piece one
        // must still be listed.
        assertTrue(AppHost.screenText(main), AppHost.idleUntil(() -> find(tab.getView(), "共1件") != null, 10000));
        assertTrue(find(tab.getView(), "共3件") != null);
    }

    /** A paid pick-up order shows "查看提货码"; the dialog shows the code the server issued. */
    @Test
    public void pickUpOrderShowsItsCode() throws Exception {
        // Activity code A002 makes this a pick-up order, paid in full by 28 coins.
        JSONObject g = order(28, "1010:1:A002");
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        tap(main, "订单");
        waitFor(main, "查看提货码");
        tap(main, "查看提货码");
        String code = first(g).getString("pickUpCode");
        // The dialog must show the pickUpCode that the server stored on the order.
        assertTrue(AppHost.idleUntil(() -> dialogText().contains("提货码 " + code), 5000));

        // the store takes the code (picked up, state 15): the details offer 售后, which opens the return form
        assertEquals("OK", call("/sopHousingOrder/confirmReceipt", new JSONObject().fluentPut("orderId", first(g).getString("id"))).getString("status"));
        // Confirming receipt of a pick-up order gives state 15, not the 6 that received()
        // produces.
        assertEquals(15, first(g).getIntValue("orderState"));
        OrderDetailActivity d = detail(first(g));
        waitFor(d, "土鸡蛋 30枚");
        tap(d, "售后");
        // "售后" must start the return form, OrderRefuseActivity.
        assertEquals(OrderRefuseActivity.class.getName(), Shadows.shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    /** A shipped order's details, its tracking, then receipt confirmed. */
    @Test
    public void shippedOrderDetailTracksAndConfirmsReceipt() throws Exception {
        JSONObject g = order(19, "1003:2");
        // Set before the detail screen opens, so the screen loads the order already shipped.
        first(g).put("orderState", 17); // the store ships it
        AppHost.logIn();
        OrderDetailActivity d = detail(first(g));
        waitFor(d, "确认收货");
        assertTrue(shows(d, "查看物流") && shows(d, "有机菠菜 500g"));
        tap(d, "查看物流");
        Intent next = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(LogisticsActivity.class.getName(), next.getComponent().getClassName());
        LogisticsActivity track = open(LogisticsActivity.class, next);
        // The tracking screen shows the carrier name joined by ':' to the order's stored
        // waybillNumber.
        waitFor(track, "顺丰速运:" + first(g).getString("waybillNumber"));

        // d is still alive because the tracking screen was built separately, so the receipt is
        // confirmed from the same detail screen.
        tap(d, "确认收货");
        okDialog();
        // The confirm dialog's OK must move the stored order to state 6. The detail screen then
        // finishes itself with result code 188 for its caller.
        assertTrue(AppHost.idleUntil(() -> first(g).getIntValue("orderState") == 6, 5000));
        assertTrue(AppHost.idleUntil(d::isFinishing, 5000));
        assertEquals(188, Shadows.shadowOf(d).getResultCode());
    }

    /** Cancelling asks for a reason (none picked -> the message), then the order is cancelled. */
    @Test
    public void cancelUnpaidOrderWithAReason() throws Exception {
        // Only the first order of the group is cancelled and checked here.
        JSONObject g = order(10, "1002:1", "1008:1");   // 10 coins paid, the rest unpaid
        AppHost.logIn();
        OrderDetailActivity d = detail(first(g));
        waitFor(d, "去支付");
        tap(d, "取消订单");
        assertTrue(AppHost.idleUntil(() -> dialogText().contains("不想要了"), 5000));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Confirming before any reason is picked must only give the toast and leave the order
        // unchanged.
        sheet.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择取消原因！", toast());
        tap(sheet, "不想要了");
        sheet.findViewById(R.id.tv_ok).performClick();
        // Picking "不想要了" and confirming must store state 5, and the screen's state label must
        // switch to "已取消".
        assertTrue(AppHost.idleUntil(() -> first(g).getIntValue("orderState") == 5, 5000));
        assertTrue(AppHost.idleUntil(() -> ((TextView) d.findViewById(R.id.tv_state)).getText().toString().equals("已取消"), 5000));
        assertFalse(shows(d, "去支付"));
        // The chosen reason is stored as code 1.
        assertEquals(1, first(g).getIntValue("cancelReason"));

        // The 10 coins paid come back, giving the expected balance of 50, and the coin history
        // lists the refund as "取消订单返还".
        assertEquals(50, user().getDoubleValue("housingCoin"), 0.001);   // the coins come back, recorded as a cancelled order's refund
        HousingCoinDetailActivity coins = open(HousingCoinDetailActivity.class, new Intent());
        waitFor(coins, "取消订单返还");
    }

    /** The pay sheet; Alipay then WeChat pays with WeChat (payMethod 8). */
    @Test
    public void payLaterWithWeChatAfterChoosingAlipay() throws Exception {
        JSONObject g = order(0, "1002:2");
        AppHost.logIn();
        OrderDetailActivity d = detail(first(g));
        waitFor(d, "去支付");
        tap(d, "去支付");
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Alipay is chosen first and WeChat second, so this checks that the later choice replaces
        // the earlier one.
        sheet.findViewById(R.id.tv_ali_pay).performClick();
        sheet.findViewById(R.id.tv_wx_pay).performClick();
        sheet.findViewById(R.id.btn_dialog_pay).performClick();
        // payMethod is checked on the group g, not on its order. payStatus must still be 0,
        // because choosing a method does not mark the group paid.
        assertTrue(AppHost.idleUntil(() -> g.getIntValue("payMethod") == 8, 5000));
        assertEquals(0, g.getIntValue("payStatus"));
    }

    /** Buy again puts the order's items into the cart and opens the cart tab. */
    @Test
    public void buyAgainFillsTheCart() throws Exception {
        // A group received and fully paid with 46.1 coins, with two lines.
        JSONObject g = received(46.1, "1003:1", "1002:2");
        AppHost.logIn();
        OrderDetailActivity d = detail(first(g));
        waitFor(d, "再次购买");
        tap(d, "再次购买");
        // Two order lines must give exactly two cart entries.
        assertTrue(AppHost.idleUntil(() -> user().getJSONArray("cart") != null && user().getJSONArray("cart").size() == 2, 5000));
        Intent next = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Tab index 2 of MainActivity is the cart, as the test's own description says.
        assertEquals(2, next.getIntExtra("mainTabIndex", -1));
    }

    /** Calling the store goes through "呼叫" to the dialer; an empty deliverer phone gives the message. */
    @Test
    public void callTheStoreOrGetTheEmptyNumberMessage() throws Exception {
        JSONObject g = order(28, "1010:1:A002");
        AppHost.logIn();
        OrderDetailActivity d = detail(first(g));
        waitFor(d, "待提货");
        // The permission is granted first so that the phone tap reaches the "呼叫" confirmation.
        Shadows.shadowOf(d.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        d.findViewById(R.id.img_pro_phone).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Accepting the dialog must start ACTION_DIAL with the store's number as a tel: URI.
        okDialog();
        Intent dial = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-5555-0101", dial.getData().toString());
        d.findViewById(R.id.img_deliver_phone).performClick();
        // This order has no deliverer phone, so the second icon only shows the toast.
        assertEquals("配送员电话为空!", toast());
    }

    /** Items, reason and a picture are required in turn; the submitted return is stored and the caller gets result 19 with an Intent. */
    @Test
    public void applyForAReturnStepByStep() throws Exception {
        // Two lines (1003:1 and 1002:2) received and paid with 46.1 coins; selecting all of them
        // must show the same 46.1 as the coins returned.
        JSONObject g = received(46.1, "1003:1", "1002:2");
        AppHost.logIn();
        OrderDetailActivity d = detail(first(g));
        waitFor(d, "再次购买");
        tap(d, "申请售后");
        Intent next = Shadows.shadowOf(d).getNextStartedActivity();
        OrderRefuseActivity r = Robolectric.buildActivity(OrderRefuseActivity.class, next).setup().get();
        waitFor(r, "有机菠菜 500g");
        // Submitting with nothing selected fails on the items check first. Each later submit fails
        // on the next missing field: reason, then voucher picture.
        r.findViewById(R.id.btn_order_commit).performClick();
        assertEquals("请选择要退货的商品", toast());
        r.findViewById(R.id.btn_check_all).performClick();
        TextView coins = r.findViewById(R.id.tv_return_housingCoin);
        assertTrue(AppHost.idleUntil(() -> coins.getText().toString().equals("46.1"), 5000));
        r.findViewById(R.id.btn_order_commit).performClick();
        assertEquals("请选择退货原因！", toast());
        r.findViewById(R.id.tv_reason).performClick();
        assertTrue(AppHost.idleUntil(() -> dialogText().contains("商品质量问题"), 5000));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "商品质量问题");
        sheet.findViewById(R.id.tv_ok).performClick();
        r.findViewById(R.id.btn_order_commit).performClick();
        assertEquals("请上传凭证", toast());

        // Grid cell 0 opens the picture picker for a result. The picker is not run; its result is
        // built below and delivered to the activity.
        android.widget.GridView grid = r.findViewById(R.id.gw);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(r).getNextStartedActivityForResult();
        java.io.File pic = java.io.File.createTempFile("voucher", ".jpg");
        // A real 20×20 JPEG is written to a temp file, so the path handed back as the picked and
        // compressed picture points to a readable image.
        android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, new java.io.FileOutputStream(pic));
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(pic.getPath()); media.setCompressPath(pic.getPath()); media.setCompressed(true);
        Shadows.shadowOf(r).receiveResult(pick.intent, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(new java.util.ArrayList<>(java.util.Collections.singletonList(media))));
        // Leaves 1.5 s for the picked picture to be processed before the final submit.
        AppHost.idleUntil(() -> false, 1500);
        r.findViewById(R.id.btn_order_commit).performClick();
        okDialog(); // 确定要申请退货？
        // Waits until both the success alert is showing and the server has stored a return, so the
        // second okDialog closes the success alert and not the confirm question.
        assertTrue(AppHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing() && user().getJSONArray("returns") != null, 5000));
        okDialog(); // 退货申请提交成功
        JSONObject ret = user().getJSONArray("returns").getJSONObject(0);
        // Select-all put both order lines in the return, and its image list holds an uploaded
        // path.
        assertEquals(2, ret.getJSONArray("returnOrderItemList").size());
        assertEquals("商品质量问题", ret.getString("refundReason"));
        assertTrue(ret.getString("returnImgs").contains("/upload/"));
        // The order moves to state 10 once a return is filed. The form finishes with result 19 and
        // a result intent for the detail screen.
        assertEquals(10, first(g).getIntValue("orderState"));
        assertEquals(19, Shadows.shadowOf(r).getResultCode());
        assertTrue(Shadows.shadowOf(r).getResultIntent() != null);
    }

    /** The after-sales tab lists the returns; one is withdrawn from the list, the other from its details after the question. */
    @Test
    public void returnsTabOpensTheReturnWhichCanBeWithdrawn() throws Exception {
        // Two separate received orders: ret returns 1 piece, other returns 2 pieces and is filed
        // later.
        JSONObject g = received(12.5, "1003:1");
        JSONObject ret = returnOf(g);
        JSONObject other = returnOf(received(19, "1003:2"), 2);
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        tap(main, "订单");
        tap(main, "退货/售后");
        waitFor(main, "共2件");
        assertTrue(shows(main, "共1件") && shows(main, "申请已提交"));
        // The first "撤销" in the list belongs to the newest row, which is the 2-piece return other.
        tap(frag(main.getSupportFragmentManager(), OrderReturnFragment.class).getView(), "撤销"); // the newest row: the 2-piece return
        assertTrue(AppHost.idleUntil(() -> other.getIntValue("returnState") == 19, 5000));
        waitFor(main, "已撤销退货");   // the reloaded list keeps the newest row, now withdrawn
        // Withdrawing other (state 19) must leave ret still in state 10.
        assertEquals(10, ret.getIntValue("returnState"));
        tap(frag(main.getSupportFragmentManager(), OrderReturnFragment.class).getView(), "共1件");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // The list passes the return's own id under the extra name "orderId".
        assertEquals(ret.getIntValue("id"), next.getIntExtra("orderId", 0));
        OrderRefuseDetailActivity rd = Robolectric.buildActivity(OrderRefuseDetailActivity.class, next).setup().get();
        waitFor(rd, "撤销申请");
        assertTrue(shows(rd, "商品质量问题"));
        tap(rd, "撤销申请");
        // The detail screen asks "确定要撤销申请吗？"; AppHost.alertSaying picks that dialog by its message
        // before OK is pressed.
        AppHost.alertSaying("确定要撤销申请吗？").getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.idleUntil(() -> ret.getIntValue("returnState") == 19, 5000));
        // After withdrawal the order goes back to the received state 6.
        assertEquals(6, first(g).getIntValue("orderState"));
    }

    /** An approved return of an online-activity order takes the carrier and the waybill number. */
    @Test
    public void enterTheReturnCarrierAndWaybill() throws Exception {
        // Activity code A001 gives an online-activity order, received and paid with 25.9 coins.
        JSONObject g = received(25.9, "1001:1:A001");
        JSONObject ret = returnOf(g);
        // Approval is simulated by editing the stored return to state 8, which makes the detail
        // screen offer "填写物流信息".
        ret.put("returnState", 8); // the platform approves it
        AppHost.logIn();
        OrderRefuseDetailActivity rd = Robolectric.buildActivity(OrderRefuseDetailActivity.class,
                new Intent().putExtra("orderId", ret.getIntValue("id"))).setup().get();
        waitFor(rd, "填写物流信息");
        // The order's own delivery waybill must not appear on the return's screen.
        assertFalse(AppHost.screenText(rd), shows(rd, first(g).getString("waybillNumber")));   // the order's delivery waybill is not the return's
        tap(rd, "填写物流信息");
        // Submitting empty fails on the carrier first and then, once a carrier is picked, on the
        // waybill number.
        rd.findViewById(R.id.btn_configure).performClick();
        assertEquals("请填写物流公司!", toast());
        rd.findViewById(R.id.txt_input).performClick();
        assertTrue(AppHost.idleUntil(() -> dialogText().contains("中通快递"), 5000));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "中通快递");
        sheet.findViewById(R.id.tv_ok).performClick();
        rd.findViewById(R.id.btn_configure).performClick();
        assertEquals("请填写快递单号!", toast());
        ((android.widget.EditText) rd.findViewById(R.id.txt_input1)).setText("ZT123456789");
        rd.findViewById(R.id.btn_configure).performClick();
        // Both carrier and number must be saved on the return object, not on the order.
        assertTrue(AppHost.idleUntil(() -> "ZT123456789".equals(ret.getString("waybillNumber")), 5000));
        assertEquals("中通快递", ret.getString("waybillCompany"));
    }

    /** The order's "售后详情" opens its return; "撤销申请" and the waybill there go to that return (not the order id). */
    @Test
    public void orderDetailUsesTheReturnIdForItsReturn() throws Exception {
        // A received two-line order with one return filed on it, so the order detail offers both
        // "售后详情" and "撤销申请".
        JSONObject g = received(46.1, "1003:1", "1002:2");
        JSONObject ret = returnOf(g);
        AppHost.logIn();
        OrderDetailActivity d = detail(first(g));
        waitFor(d, "撤销申请");
        tap(d, "售后详情");
        // "售后详情" must pass the return's id, not the order's, as "orderId".
        assertEquals(ret.getIntValue("id"), Shadows.shadowOf(d).getNextStartedActivity().getIntExtra("orderId", 0));
        tap(d, "撤销申请");
        // Withdrawing from the order screen must change that return's state to 19.
        assertTrue(AppHost.idleUntil(() -> ret.getIntValue("returnState") == 19, 5000));

        JSONObject again = returnOf(g);
        // A second return is filed on the same order after the withdrawal, and both it and the
        // order are set to state 8. The waybill entered next must land on this new return, not on
        // the withdrawn one.
        again.put("returnState", 8); first(g).put("orderState", 8); // the platform approves it
        OrderDetailActivity d2 = detail(first(g));
        waitFor(d2, "填写物流信息");
        tap(d2, "填写物流信息");
        d2.findViewById(R.id.txt_input).performClick();
        assertTrue(AppHost.idleUntil(() -> dialogText().contains("顺丰速运"), 5000));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet, "顺丰速运");
        sheet.findViewById(R.id.tv_ok).performClick();
        ((android.widget.EditText) d2.findViewById(R.id.txt_input1)).setText("SF100200300");
        d2.findViewById(R.id.btn_configure).performClick();
        assertTrue(AppHost.idleUntil(() -> "SF100200300".equals(again.getString("waybillNumber")), 5000));
    }

    /** Payment orders page by 10; a reload replaces the list; a row opens its fee details. */
    @Test
    public void paymentOrdersListReloadAndDetails() throws Exception {
        // Eleven fee payments for the same housing key; only the last one (i == 10) is for 3, so
        // its row is the one that "¥3" finds.
        for (int i = 0; i < 11; i++) {
            JSONObject b = new JSONObject().fluentPut("userCode", "U10001").fluentPut("storeId", "101").fluentPut("housingFeeKey", "H101-1-101")
                    .fluentPut("orderAmount", i == 10 ? "3" : "1").fluentPut("housingCoins", i == 10 ? "3" : "1").fluentPut("offsetAmount", "0").fluentPut("paymentAmount", "0");
            assertEquals("OK", call("/housing/order/payment", b).getString("status"));
        }
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        tap(main, "订单");
        tap(main, "缴费订单");
        PayOrderFragment page = frag(main.getSupportFragmentManager(), PayOrderFragment.class);
        androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        // 11 = the first 10 rows plus the list footer; scrolling to position 10 loads the 11th
        // row, giving 12.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 11, 10000));
        list.scrollToPosition(10); // to the end: the next page follows
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 12, 10000));
        page.regetData();
        AppHost.idleUntil(() -> false, 2000);
        // A reload after the load-more must replace the list rather than append to it, so the
        // count stays at 12 or below.
        assertTrue(list.getAdapter().getItemCount() <= 12); // 11 rows at most and the footer, none twice

        list.scrollToPosition(0);
        AppHost.idleUntil(() -> false, 300);
        // Back at the top, "¥3" is the newest payment, which is also feeOrders index 0, so its
        // orderCode must be the one passed on.
        tap(page.getView(), "¥3");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(user().getJSONArray("feeOrders").getJSONObject(0).getString("orderCode"), next.getStringExtra("orderCode"));
        PayOrderDetailedActivity pd = open(PayOrderDetailedActivity.class, next);
        waitFor(pd, next.getStringExtra("orderCode"));
        // The details show the order code and the amount as "-¥3.0".
        assertTrue(shows(pd, "缴费详情") && shows(pd, "-¥3.0"));

        JSONObject fee = new JSONObject().fluentPut("userCode", "U10001").fluentPut("storeId", "101").fluentPut("housingFeeKey", "H101-1-101")
                .fluentPut("orderAmount", "2").fluentPut("housingCoins", "2").fluentPut("offsetAmount", "0").fluentPut("paymentAmount", "0");
        assertEquals("OK", call("/housing/order/payment", fee).getString("status"));   // a fee paid meanwhile
        page.onRefresh();   // pull to refresh: the newest row is on top
        // onRefresh must bring the 2-unit payment made after the list loaded to the screen.
        assertTrue(AppHost.idleUntil(() -> find(page.getView(), "¥2") != null, 10000));

        // coin offset (抵物业费), opened from the coin bill with orderType 2 and the record id
        assertEquals("OK", call("/customerHousing/bindingStore", new JSONObject().fluentPut("userCode", "U10001").fluentPut("storeId", "101").fluentPut("cusHousingCode", "H101-1-101")).getString("status"));
        // Binding the store's housing code creates the fee address whose id the coin charge needs.
        String addressId = user().getJSONArray("feeAddresses").getJSONObject(0).getString("id");
        assertEquals("OK", call("/cusHousingCoin/charge", new JSONObject().fluentPut("userCode", "U10001").fluentPut("feePayAddressId", addressId).fluentPut("housingCoin", "5").fluentPut("password", "123456")).getString("status"));
        JSONObject rec = user().getJSONArray("coinRecords").getJSONObject(0);
        // Opened as the coin bill opens it: orderType 2 with the coin record's id instead of an
        // order code.
        PayOrderDetailedActivity od = open(PayOrderDetailedActivity.class, new Intent().putExtra("orderType", 2).putExtra("id", rec.getIntValue("id")));
        waitFor(od, "1号楼101室");
        assertTrue(shows(od, "抵物业费详情") && shows(od, "¥5") && shows(od, "阳光花园(上海市杨浦区国和路100弄)"));
    }

    /** The after-sales tab's reload (OrderFragment.setOrderTab(4)) replaces the list after a load-more. */
    @Test
    public void returnsTabReloadReplacesTheList() throws Exception {
        // One received order gets 11 returns. The first 10 are withdrawn so that each new submit
        // is allowed, and the 11th stays open.
        JSONObject g = received(46.1, "1003:1", "1002:2");
        for (int i = 0; i < 11; i++) {
            JSONObject ret = returnOf(g);
            if (i < 10) assertEquals("OK", call("/sopOrderReturn/returnCancel", new JSONObject().fluentPut("sopOrderReturnId", ret.getString("id"))).getString("status"));
        }
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        tap(main, "订单");
        tap(main, "退货/售后");
        OrderReturnFragment page = frag(main.getSupportFragmentManager(), OrderReturnFragment.class);
        androidx.recyclerview.widget.RecyclerView list = page.getView().findViewById(R.id.swipe_target);
        // As with payment orders: 10 rows plus the footer make 11 on the first page, and the
        // load-more adds the 11th row for 12.
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 11, 10000));
        list.scrollToPosition(10); // to the end: the next page follows
        assertTrue(AppHost.idleUntil(() -> list.getAdapter().getItemCount() == 12, 10000));
        // setOrderTab(4) reloads the after-sales tab; the count must not grow past 12, which would
        // mean rows listed twice.
        frag(main.getSupportFragmentManager(), OrderFragment.class).setOrderTab(4);
        AppHost.idleUntil(() -> false, 2000);
        assertTrue(list.getAdapter().getItemCount() <= 12);
    }

    /** "查看订单" / "重新支付" from the pay result lands on the orders tab (1), not the cart (2). */
    @Test
    public void payResultGoesToTheOrdersTab() {
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        tap(main, "订单");
        // Switching to the home tab first means that tab 1 at the end can only come from handling
        // the result below.
        tap(main, "首页");
        OrderSecondFragment page = frag(main.getSupportFragmentManager(), OrderSecondFragment.class);
        // Request code 13 with goToOrderToBePay is delivered to the order page directly, as the
        // pay result screen returns it.
        page.onActivityResult(13, Activity.RESULT_OK, new Intent().putExtra("goToOrderToBePay", true));
        AppHost.idleUntil(() -> false, 300);
        // The bottom tab bar must now show tab 1, the orders tab, and not tab 2, the cart.
        assertEquals(1, ((com.flyco.tablayout.CommonTabLayout) main.findViewById(R.id.tl_1)).getCurrentTab());
    }
}
