/*
 * Drives the cart, checkout, paying and pay-result screens under Robolectric against a
 * BackendServer started fresh for each test and stopped after it. Each test seeds the first user's
 * cart and coupons straight into the server state through put and coupon, then opens a screen
 * through openCart or confirm and clicks views. It then checks both what the screen shows, through
 * text, all, shows and wait, and what the server state holds afterwards. Screen changes are
 * followed through Robolectric's queue of started activities in next and started. Results are
 * handed back by hand with receiveResult, since each activity is built by the test itself.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.seldenix.space.zh3721.propertycollage.fragment.shoppingcart.ShoppingCartFragment;
import com.seldenix.space.zh3721.propertycollage.ui.address.ReceivingAddressNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.goods.GoodsDetailNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.order.OrderConfirmActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.BindVillageTwoActivity;
import com.seldenix.space.zh3721.propertycollage.widget.AddSubUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The cart, checkout, paying and the pay result, reached from the cart tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CartJobsTest {
    /**
     * Fresh for each test; its state() JSON is both the seed the tests write and the record they
     * assert on afterwards.
     */
    private BackendServer server;
    /**
     * Set by openCart; text() reads it, so text() and shows() only work after openCart.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = AppHost.startServer(0);
    }

    @After
    public void stopServer() {
        AppHost.stop(server);
    }

    /**
     * Every helper here works on the first entry of users, editing the live JSON so changes reach
     * the server state.
     */
    private JSONObject user() {
        return server.state().getJSONArray("users").getJSONObject(0);
    }

    private JSONArray cart() {
        // Creates the cart array on first use, so put and the size checks also work for a user
        // seeded without one.
        JSONArray c = user().getJSONArray("cart");
        if (c == null) user().put("cart", c = new JSONArray());
        return c;
    }

    /** Puts a line into the seeded user's cart on the server. */
    private void put(String productId, String activityCode, int amount) {
        // Each line starts selected (isSelected 1); activityCode "" marks the plain line, so one
        // product can sit in the cart twice under different activity codes.
        JSONObject l = new JSONObject();
        l.put("productId", productId); l.put("activityCode", activityCode); l.put("amount", amount);
        l.put("isSelected", 1); l.put("limitAmount", 1); l.put("createTime", System.currentTimeMillis());
        cart().add(l);
    }

    /**
     * Set by openCart; cv looks ids up only inside this fragment's view, not in the rest of
     * MainActivity.
     */
    private ShoppingCartFragment cartFragment;
    private <V extends View> V cv(int id) { return cartFragment.getView().findViewById(id); }

    private String text() { return AppHost.screenText(main); }

    /**
     * Polls for up to 15 s until every part appears in the main screen's text; with no parts it is
     * true at once.
     */
    private boolean shows(String... parts) {
        return AppHost.idleUntil(() -> { for (String p : parts) if (!text().contains(p)) return false; return true; }, 15000);
    }

    /** Logs in, starts the app and taps the cart tab. */
    private ShoppingCartFragment openCart() {
        AppHost.logIn();
        main = AppHost.launch();
        // With a condition that never holds, idleUntil acts as a fixed 1.5 s wait so Home can load
        // before the tab is tapped.
        AppHost.idleUntil(() -> false, 1500);
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_1)).getChildAt(0)).getChildAt(2).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ShoppingCartFragment) return cartFragment = (ShoppingCartFragment) f;
        throw new AssertionError("no cart fragment");
    }

    /** Waits for the next start of cls (the queue is shared by all activities) and builds it from that intent. */
    private <T extends Activity> T next(Activity from, Class<T> cls, int code) {
        // One-slot array so the lambda can hand out the match, since captured locals must be
        // effectively final.
        ShadowActivity.IntentForResult[] f = new ShadowActivity.IntentForResult[1];
        assertTrue(cls.getName(), AppHost.idleUntil(() -> {
            // Drains the queue: starts of other classes are consumed and dropped on the way, so a
            // later next or started can't see them.
            for (ShadowActivity.IntentForResult i; (i = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null; )
                if (cls.getName().equals(i.intent.getComponent().getClassName())) { f[0] = i; return true; }
            return false;
        }, 10000));
        // A code of 0 or less skips the request-code check, as for the cart's checkout start in
        // the first test.
        if (code > 0) assertEquals(code, f[0].requestCode);
        // Kept in last so the caller can later hand the same intent to receiveResult.
        last = f[0].intent;
        // setup() runs the activity through create, start, resume and visible, so its views can be
        // clicked at once.
        return Robolectric.buildActivity(cls, last).setup().get();
    }
    private Intent last;

    private static String all(Activity a) {
        StringBuilder b = new StringBuilder(AppHost.screenText(a));
        // Appends the text of every dialog still showing, so waits also see pay sheets and message
        // dialogs shown over the activity.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing()) { java.util.List<String> l = new java.util.ArrayList<>(); AppHost.texts(d.getWindow().getDecorView(), l); b.append('\n').append(String.join("\n", l)); }
        return b.toString();
    }

    /**
     * Like shows, but over all(a) for any activity together with its dialogs, with a 15 s limit.
     */
    private static boolean wait(Activity a, String... parts) {
        return AppHost.idleUntil(() -> { for (String p : parts) if (!all(a).contains(p)) return false; return true; }, 15000);
    }

    /** Check out two goods, pay all with coins, see the result and its gift coupon, go to the orders (MainActivity handles result 13 for its cart tab). */
    @Test
    public void checkoutPaidByCoinsShowsSuccessAndLeadsToOrders() {
        // 1002 costs 19.8 and 1003 costs 6.5 (the quantity test's totals show this), so the cart
        // holds 19.8 + 2 × 6.5 = 32.8 over 3 pieces.
        put("1002", "", 1);
        put("1003", "", 2);
        openCart();
        // The settle button counts selected pieces, 1 + 2 = 3.
        assertTrue(shows("结算(3)"));
        cv(R.id.btn_shopping_cart_settlement).performClick();
        OrderConfirmActivity confirm = next(main, OrderConfirmActivity.class, 0);
        Intent toConfirm = last;
        assertEquals(1, toConfirm.getIntExtra("intoType", 0));
        // 38.8 is the 32.8 of goods plus the 6 postage.
        assertTrue(all(confirm), wait(confirm, "张三  13800138000", "上海市 上海市 杨浦区国和路100弄1号楼101室", "共3件", "(邮费¥6)", "¥32.8", "¥38.8"));
        // btn_check turns coin payment on; a balance of 50 covers all of 38.8, leaving 0 to pay.
        confirm.findViewById(R.id.btn_check).performClick();
        assertTrue(all(confirm), wait(confirm, "合计：\n¥0"));
        confirm.findViewById(R.id.btn_order_pay).performClick();
        // The pay sheet is the newest dialog; submitting it opens the result page with request
        // code 13.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_pay_method_alipay).performClick();
        sheet.findViewById(R.id.btn_dialog_pay).performClick();
        OrderPayResultActivity result = next(confirm, OrderPayResultActivity.class, 13);
        Intent toResult = last;
        // The order group records paid status and the whole 38.8 paid in coins.
        JSONObject group = user().getJSONArray("orderGroups").getJSONObject(0);
        assertEquals(1, group.getIntValue("payStatus"));
        assertEquals(38.8, group.getDoubleValue("coin"), 0.001);
        assertEquals("上海市 上海市 杨浦区国和路100弄1号楼101室", group.getJSONArray("orders").getJSONObject(0).getString("addressDetail"));   // the street is delivered to
        // 50 − 38.8 = 11.2 coins left, and the ordered lines are gone from the cart.
        assertEquals(11.2, user().getDoubleValue("housingCoin"), 0.001);
        assertEquals(0, cart().size());

        // The result page also shows the gift coupon in a dialog, which is closed before tapping
        // btn2.
        assertTrue(all(result), wait(result, "支付成功！", "返回首页", "查看订单", "满30可用"));
        ShadowDialog.getLatestDialog().dismiss();
        result.findViewById(R.id.btn2).performClick();
        ShadowActivity r = Shadows.shadowOf(result);
        assertEquals(13, r.getResultCode());
        // Activities built apart get no results from each other, so each is passed on by hand: the
        // result page's 13 to confirm, which must then finish, and confirm's own result to main.
        Shadows.shadowOf(confirm).receiveResult(toResult, r.getResultCode(), r.getResultIntent());
        assertTrue(confirm.isFinishing());
        Shadows.shadowOf(main).receiveResult(toConfirm, Shadows.shadowOf(confirm).getResultCode(), Shadows.shadowOf(confirm).getResultIntent());
        AppHost.idleUntil(() -> false, 500);
        // Result 13 arriving at MainActivity switches its tab bar to index 1.
        assertEquals(1, ((CommonTabLayout) main.findViewById(R.id.tl_1)).getCurrentTab());
    }

    /** The cart row (its content, without the swipe menu) that shows this product name. */
    private View row(String name) {
        // Only laid-out rows are children of the RecyclerView, so a row outside the drawn area
        // raises the AssertionError.
        RecyclerView list = cv(R.id.swipe_target);
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup wrap = (ViewGroup) list.getChildAt(i);
            TextView t = wrap.findViewById(R.id.tv_good_name);
            if (t != null && name.equals(t.getText().toString())) return wrap;
        }
        throw new AssertionError("no row " + name + " in\n" + text());
    }

    private JSONObject line(String productId, String code) {
        // Matches both productId and activityCode; returns null once the line is deleted, which
        // the removal waits poll for.
        for (Object o : cart()) if (((JSONObject) o).getString("productId").equals(productId) && ((JSONObject) o).getString("activityCode").equals(code)) return (JSONObject) o;
        return null;
    }

    /** Online and pick-up groups, totals, shipping gap, coin and coupon hints; a sold-out row has no checkbox. */
    @Test
    public void cartShowsGroupsTotalsAndHints() {
        put("1002", "", 1);
        put("1003", "", 2);
        put("1010", "A002", 1);
        put("1004", "", 1);
        openCart();
        // Online goods are 32.8, so the 50 full-reduction hint is 50 − 32.8 = 17.2 short; 结算(4)
        // counts pieces of 1002, 1003 twice and 1010, leaving out the sold-out 1004.
        assertTrue(text(), shows("线上快递", "线下自提", "烟台红富士苹果 3斤", "土鸡蛋 30枚", "西红柿 1kg", "合计：\n¥60.8", "6.2",
                "最多可得物业币3.9", "满50减10元 还差17.2元", "去领取", "结算(4)"));
        // The sold-out row keeps its checkbox space but hides it and shows the sold-out badge, and
        // the line stays in the server cart.
        assertEquals(View.INVISIBLE, row("西红柿 1kg").findViewById(R.id.rl_check).getVisibility());
        assertEquals(View.VISIBLE, row("西红柿 1kg").findViewById(R.id.ll_sell_finish).getVisibility());
        assertEquals(4, cart().size());
    }

    /** Plus, minus at the minimum, a typed amount; deselect one line, then select all. */
    @Test
    public void quantityAndSelectionReachTheServer() {
        put("1002", "", 1);
        put("1003", "", 2);
        openCart();
        // Start: 19.8 + 2 × 6.5 = 32.8.
        assertTrue(shows("合计：\n¥32.8"));
        ((AddSubUtils) row("烟台红富士苹果 3斤").findViewById(R.id.add_show_number)).getBtnJIa().performClick();
        assertTrue(text(), shows("合计：\n¥52.6"));
        assertEquals(2, line("1002", "").getIntValue("amount"));
        ((AddSubUtils) row("有机菠菜 500g").findViewById(R.id.add_show_number)).getBtnJIan().performClick();
        assertTrue(shows("合计：\n¥46.1"));
        assertEquals(1, line("1003", "").getIntValue("amount"));
        ((AddSubUtils) row("有机菠菜 500g").findViewById(R.id.add_show_number)).getBtnJIan().performClick();
        assertTrue(all(main).contains("此商品1件起购"));
        ShadowDialog.getLatestDialog().dismiss();
        ((AddSubUtils) row("有机菠菜 500g").findViewById(R.id.add_show_number)).getEtInput().performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((AddSubUtils) input.findViewById(R.id.add_sub_shopping_car_show)).getEtInput().setText("4");
        input.findViewById(R.id.tv_shuoming_confirm).performClick();
        assertTrue(text(), shows("合计：\n¥65.6"));
        assertEquals(4, line("1003", "").getIntValue("amount"));

        // Deselecting the apples leaves 4 × 6.5 = 26, while 结算 still counts the 4 spinach pieces.
        row("烟台红富士苹果 3斤").findViewById(R.id.btn_check).performClick();
        assertTrue(text(), shows("合计：\n¥26", "结算(4)"));
        assertEquals(0, line("1002", "").getIntValue("isSelected"));
        // "全选" stays ticked while any line is selected, so the first tap clears all, the second selects all
        cv(R.id.btn_check_good).performClick();
        assertTrue(text(), shows("合计：\n¥0", "结算(0)"));
        assertEquals(0, line("1003", "").getIntValue("isSelected"));
        cv(R.id.btn_check_good).performClick();
        // 6 pieces: 2 apples plus 4 spinach.
        assertTrue(text(), shows("合计：\n¥65.6", "结算(6)"));
        assertEquals(1, line("1002", "").getIntValue("isSelected"));
    }

    /** Edit mode with nothing selected, confirmed delete; a swipe delete of an activity line keeps the plain line of the same product. */
    @Test
    public void removingLinesKeepsScreenAndServerAlike() {
        put("1008", "", 1);
        put("1001", "", 1);
        put("1001", "A001", 1);
        put("1002", "", 1);
        openCart();
        // 105.5 = 1008 + 1001 at 29.9 + the A001 line at 19.9 + 1002 at 19.8, so 1008 costs 35.9.
        assertTrue(shows("合计：\n¥105.5"));
        // tv_shop_right toggles edit mode; the tap further down turns it off again.
        cv(R.id.tv_shop_right).performClick();
        // All lines start selected, so this select-all tap clears them; the fixed waits after each
        // poll give the screen time to catch up with the server.
        cv(R.id.btn_check_good).performClick();
        AppHost.idleUntil(() -> line("1002", "").getIntValue("isSelected") == 0, 5000);
        AppHost.idleUntil(() -> false, 500);
        // Deleting with no line selected only toasts and asks nothing.
        cv(R.id.btn_delte_all_googs).performClick();
        assertEquals("还没有选择商品哦", ShadowToast.getTextOfLatestToast());
        row("抽纸 24包").findViewById(R.id.btn_check).performClick();
        AppHost.idleUntil(() -> line("1008", "").getIntValue("isSelected") == 1, 5000);
        AppHost.idleUntil(() -> false, 500);
        cv(R.id.btn_delte_all_googs).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog counts kinds of goods, here 1.
        assertTrue(Shadows.shadowOf(ask).getMessage().toString().contains("你确定要删除这1种商品么?"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.idleUntil(() -> line("1008", "") == null, 10000));
        cv(R.id.tv_shop_right).performClick();
        AppHost.idleUntil(() -> false, 500);

        // the swipe menu's "删除" of the A001 line (price 19.9)
        View a001 = null;
        // The A001 line is found by its price, since both 1001 lines can show the same name and
        // row() would return the first.
        RecyclerView list = cv(R.id.swipe_target);
        for (int i = 0; i < list.getChildCount(); i++)
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_good_price)).getText().toString().equals("19.9")) a001 = list.getChildAt(i);
        ((ViewGroup) ((ViewGroup) a001).getChildAt(1)).getChildAt(0).performClick();
        assertTrue(AppHost.idleUntil(() -> line("1001", "A001") == null, 10000));
        AppHost.idleUntil(() -> false, 500);
        // Deleting the activity line leaves the plain 1001 line on the server.
        assertTrue(line("1001", "") != null);
        java.util.List<String> prices = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) prices.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_good_price)).getText().toString());
        // Remaining rows in list order: 1001 at 29.9 and 1002 at 19.8.
        assertEquals(java.util.Arrays.asList("29.9", "19.8"), prices);
    }
    /** Logs in and opens the confirm screen as the cart's checkout does (intoType 1). */
    private OrderConfirmActivity confirm(String... waitFor) {
        AppHost.logIn();
        // Built directly rather than from the cart, so its result goes nowhere; the intoType 1
        // extra matches what the cart's checkout sends.
        OrderConfirmActivity c = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("intoType", 1)).setup().get();
        // Fails with all the screen and dialog text as the message if the strings don't show
        // within 15 s.
        assertTrue(all(c), wait(c, waitFor));
        return c;
    }

    private void coupon(String couponNo, String code) {
        // An unused coupon (useStatus 0) with a validity window; the coupons array is created on
        // first use, as in cart().
        JSONObject c = new JSONObject();
        c.put("couponNo", couponNo); c.put("couponCode", code); c.put("useStatus", 0);
        c.put("validStartTime", "2024-01-01 00:00:00"); c.put("validStopTime", "2030-12-31 23:59:59");
        JSONArray mine = user().getJSONArray("coupons");
        if (mine == null) user().put("coupons", mine = new JSONArray());
        mine.add(c);
    }

    /** Submits with Alipay from the pay sheet. */
    private void payWithAlipay(OrderConfirmActivity c, String sheetText) {
        c.findViewById(R.id.btn_order_pay).performClick();
        Dialog sheet = AppHost.dialogWith(R.id.ll_pay_method_alipay);
        sheet.findViewById(R.id.ll_pay_method_alipay).performClick();
        // The pay button's label carries the amount to two decimals and is checked before
        // submitting.
        assertEquals(sheetText, ((TextView) sheet.findViewById(R.id.btn_dialog_pay)).getText().toString());
        sheet.findViewById(R.id.btn_dialog_pay).performClick();
    }

    /** Pick another delivery address, pay with Alipay: no Alipay app here, so the order stays unpaid with the code's message. */
    @Test
    public void alipayOrderToPickedAddressStaysUnpaid() {
        // A second, non-default address for 李四 next to the seeded default one shown for 张三.
        JSONObject a = JSONObject.parseObject("{\"id\":2,\"contactName\":\"李四\",\"contactCellPhone\":\"13900139000\",\"provinceId\":\"330000\",\"cityId\":330100,"
                + "\"districtId\":\"330106\",\"contactAddress\":\"浙江省 杭州市 西湖区文二西路1号\",\"addressDetail\":\"文二西路1号\",\"isDefault\":0}");
        user().getJSONArray("addresses").add(a);
        put("1002", "", 2);
        put("1001", "A001", 1);
        // 59.5 equals the goods alone: 2 × 19.8 + 19.9 for the A001 line.
        OrderConfirmActivity c = confirm("张三  13800138000", "共3件", "¥59.5");
        c.findViewById(R.id.lin_adress_select_vis).performClick();
        // The address picker opens with request code 998 and chooseType 3.
        ReceivingAddressNewActivity pick = next(c, ReceivingAddressNewActivity.class, 998);
        assertEquals(3, last.getIntExtra("chooseType", 0));
        Intent toPick = last;
        assertTrue(wait(pick, "李四"));
        View v = find(pick.getWindow().getDecorView(), "李四");
        while (v.getId() != R.id.ll_lv_left) v = (View) v.getParent();
        v.performClick();
        Shadows.shadowOf(c).receiveResult(toPick, Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        assertTrue(wait(c, "李四  13900139000", "浙江省 杭州市 西湖区文二西路1号"));

        payWithAlipay(c, "支付宝支付 ¥59.50");
        // Without the Alipay app the order is still created, unpaid, and the cart emptied; coins
        // stay at 50 because coin payment was left off.
        assertTrue(wait(c, "您的手机上未安装支付宝app"));
        JSONObject g = user().getJSONArray("orderGroups").getJSONObject(0);
        assertEquals(0, g.getIntValue("payStatus"));
        assertEquals(59.5, g.getDoubleValue("payAmount"), 0.001);
        assertEquals("李四", g.getJSONArray("orders").getJSONObject(0).getString("contactName"));
        assertEquals(50, user().getDoubleValue("housingCoin"), 0.001);
        assertEquals(0, cart().size());
        // The pay button stays enabled so the order can be paid again.
        assertTrue(c.findViewById(R.id.btn_order_pay).isEnabled());
    }

    private static View find(View v, String text) {
        // Depth-first search for the first TextView whose whole text equals text; returns null if
        // none.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** A delivery order without an address gives the message and leaves the pay button usable. */
    @Test
    public void payWithoutAddressAsksForContactAndStaysUsable() {
        // With no address the pay tap stops before any order is made, so orderGroups never
        // appears.
        user().getJSONArray("addresses").clear();
        put("1002", "", 1);
        OrderConfirmActivity c = confirm("共1件", "¥25.8");
        c.findViewById(R.id.btn_order_pay).performClick();
        assertEquals("请填写联系人信息", ShadowToast.getTextOfLatestToast());
        assertTrue(c.findViewById(R.id.btn_order_pay).isEnabled());
        assertEquals(null, user().getJSONArray("orderGroups"));
    }

    /** A coupon worth more than the online goods deducts all of them, on screen and in the order. */
    @Test
    public void couponCoveringTheGoodsDeductsTheirWholeAmount() {
        coupon("CP005", "C9001");
        put("1003", "", 1);
        // 1003 costs 6.5 and the coupon is worth more, so it deducts just 6.5, leaving the 6
        // postage to pay.
        OrderConfirmActivity c = confirm("张三  13800138000", "共1件", "已选推荐优惠", "-¥6.5", "合计：\n¥6");
        payWithAlipay(c, "支付宝支付 ¥6.00");
        assertTrue(wait(c, "您的手机上未安装支付宝app"));
        JSONObject g = user().getJSONArray("orderGroups").getJSONObject(0);
        assertEquals(6.5, g.getDoubleValue("discountAmount"), 0.001);
        assertEquals(6, g.getDoubleValue("payAmount"), 0.001);
    }

    /** A goods coupon on pick-up goods deducts its value. */
    @Test
    public void goodsCouponOnPickUpGoodsDeducts() {
        coupon("CP003", "C9002");
        put("1002", "A003", 2);
        // Two pieces of the A003 activity line; the goods coupon takes 3 off, and the order
        // records the same amounts.
        OrderConfirmActivity c = confirm("共2件", "-¥3", "合计：\n¥28.6");
        payWithAlipay(c, "支付宝支付 ¥28.60");
        assertTrue(wait(c, "您的手机上未安装支付宝app"));
        JSONObject g = user().getJSONArray("orderGroups").getJSONObject(0);
        assertEquals(3, g.getDoubleValue("discountAmount"), 0.001);
        assertEquals(28.6, g.getDoubleValue("payAmount"), 0.001);
    }
    /** The view of the given id inside the list row of rv that shows this text. */
    private static View inRow(RecyclerView rv, String text, int id) {
        // Returns the view from the first laid-out row that contains the text anywhere; throws if
        // no row has it.
        for (int i = 0; i < rv.getChildCount(); i++)
            if (find(rv.getChildAt(i), text) != null) return rv.getChildAt(i).findViewById(id);
        throw new AssertionError("no row with " + text);
    }

    /** The extras of the next started cls (the queue is shared), or null. */
    private static String started(Activity a, Class<?> cls) {
        // Consumes queued starts up to the match, including starts of other classes and of cls
        // without extras; callers compare the Bundle's toString whole.
        for (Intent i; (i = Shadows.shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(cls.getName()) && i.getExtras() != null) return i.getExtras().toString();
        return null;
    }

    /** Claim the hinted coupon ("去领取"), then follow "去凑单" to the shop. */
    @Test
    public void claimTheHintedCouponThenGoShopping() {
        put("1002", "", 1);
        put("1003", "", 2);
        openCart();
        // The hint is 17.2 short of 50, as in cartShowsGroupsTotalsAndHints.
        assertTrue(shows("满50减10元 还差17.2元", "去领取"));
        find(cartFragment.getView(), "去领取").performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        // A short wait so the coupon list fills before its rows are searched.
        AppHost.idleUntil(() -> false, 300);
        RecyclerView coupons = list.findViewById(R.id.recyclerview_category);
        inRow(coupons, "满50可用", R.id.tv_coupon_type).performClick();
        // Claiming writes CP002 to the user's coupons on the server; the hint's action then turns
        // into 去凑单.
        assertTrue(AppHost.idleUntil(() -> user().getJSONArray("coupons").size() > 0, 10000));
        assertEquals("CP002", user().getJSONArray("coupons").getJSONObject(0).getString("couponNo"));
        assertTrue(shows("去凑单"));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        find(cartFragment.getView(), "去凑单").performClick();
        // 去凑单 starts MainActivity again with mainTabIndex 0.
        assertEquals("Bundle[{mainTabIndex=0}]", started(main, MainActivity.class));
    }

    /** An empty cart suggests goods; "+" adds one, a sold-out line says so, a line opens its product page. */
    @Test
    public void emptyCartSuggestsGoodsAndAddsOne() {
        // put followed by clear leaves an existing but empty cart array.
        put("1004", "", 1);
        cart().clear();
        openCart();
        assertTrue(text(), shows("赣南脐橙 5斤装", "烟台红富士苹果 3斤"));
        RecyclerView love = cv(R.id.rv_love);
        // The + on a suggestion adds product 1002 as one server line of one piece.
        inRow(love, "烟台红富士苹果 3斤", R.id.iv_add_to_shop).performClick();
        assertTrue(AppHost.idleUntil(() -> cart().size() == 1, 10000));
        assertEquals("1002", cart().getJSONObject(0).getString("productId"));
        assertTrue(text(), shows("合计：\n¥19.8", "结算(1)"));
        put("1004", "", 1);
        ((com.aspsine.swipetoloadlayout.OnRefreshListener) cartFragment).onRefresh();
        assertTrue(shows("西红柿 1kg"));
        row("西红柿 1kg").findViewById(R.id.iv_good_pic).performClick();
        // A sold-out line's picture only toasts, while a normal one starts GoodsDetailNewActivity
        // with PRODUCT_SYSNO.
        assertEquals("该产品已抢光了", ShadowToast.getTextOfLatestToast());
        row("烟台红富士苹果 3斤").findViewById(R.id.iv_good_pic).performClick();
        assertEquals("Bundle[{PRODUCT_SYSNO=1002}]", started(main, GoodsDetailNewActivity.class));
    }

    /** Drop the recommended coupon, pay part with coins; a typed coin amount: empty and too large get the code's messages, one within the balance is taken. */
    @Test
    public void dropCouponAndTypeCoins() {
        coupon("CP001", "C9003");
        put("1002", "", 3);
        // 3 × 19.8 = 59.4, less 5 for the recommended CP001 coupon.
        OrderConfirmActivity c = confirm("张三  13800138000", "已选推荐优惠", "-¥5", "合计：\n¥54.4");
        c.findViewById(R.id.ll_online_coupon_get).performClick();
        assertTrue(all(c), wait(c, "不使用优惠券"));
        Dialog d = null;
        // Takes the showing dialog that holds bt_check, the coupon picker, rather than just the
        // newest dialog.
        for (Dialog x : ShadowDialog.getShownDialogs()) if (x.isShowing() && x.findViewById(R.id.bt_check) != null) d = x;
        d.findViewById(R.id.bt_check).performClick();
        d.findViewById(R.id.btn_coupon_confirm).performClick();
        assertTrue(all(c), wait(c, "不使用优惠券", "合计：\n¥59.4"));

        // Coin switch on: the full balance of 50 is used, 59.4 − 50 = 9.4.
        c.findViewById(R.id.btn_check).performClick();
        assertTrue(all(c), wait(c, "合计：\n¥9.4"));
        c.findViewById(R.id.et_use_housingCoin).performClick();
        Dialog in = ShadowDialog.getLatestDialog();
        EditText money = in.findViewById(R.id.et_input);
        // The input starts at the amount in use, 50.
        assertEquals("50", money.getText().toString());
        money.setText("");
        in.findViewById(R.id.tv_shuoming_confirm).performClick();
        assertEquals("请输入物业币", ShadowToast.getTextOfLatestToast());
        money.setText("60");
        in.findViewById(R.id.tv_shuoming_confirm).performClick();
        assertEquals("此订单最多能用物业币50", ShadowToast.getTextOfLatestToast());  // the cap is balance 50 though the switch was off on the first totals
        money.setText("40");
        in.findViewById(R.id.tv_shuoming_confirm).performClick();
        // 40 coins: 59.4 − 40 = 19.4; after the unpaid order the balance is 50 − 40 = 10 and the
        // dropped coupon stays unused.
        assertTrue(all(c), wait(c, "合计：\n¥19.4"));
        payWithAlipay(c, "支付宝支付 ¥19.40");
        assertTrue(wait(c, "您的手机上未安装支付宝app"));
        JSONObject g = user().getJSONArray("orderGroups").getJSONObject(0);
        assertEquals(0, g.getIntValue("payStatus"));
        assertEquals(40, g.getDoubleValue("coin"), 0.001);
        assertEquals(0, g.getDoubleValue("discountAmount"), 0.001);
        assertEquals(19.4, g.getDoubleValue("payAmount"), 0.001);
        assertEquals(0, user().getJSONArray("coupons").getJSONObject(0).getIntValue("useStatus"));
        assertEquals(10, user().getDoubleValue("housingCoin"), 0.001);
    }

    /** When store binding returns (result 10), the reload keeps the coupon deduction, so the delivery fee stays right. */
    @Test
    public void reloadAfterStoreBindingKeepsTheCouponDeduction() {
        coupon("CP001", "C9004");
        put("1003", "", 1);
        put("1008", "", 1);
        // 6.5 + 35.9 = 42.4 of goods, less 5 for the coupon, plus 6 postage = 43.4.
        OrderConfirmActivity c = confirm("-¥5", "(邮费¥6)", "合计：\n¥43.4");
        Intent bind = new Intent(c, BindVillageTwoActivity.class).putExtra("ordertype", 1);
        // The binding screen is started with request code 10 and answered at once with result 10,
        // which makes the confirm screen reload.
        c.startActivityForResult(bind, 10);
        Shadows.shadowOf(c).receiveResult(bind, 10, new Intent());
        AppHost.idleUntil(() -> false, 3000);
        // Postage and total after the reload must match those before it.
        assertTrue(all(c), all(c).contains("(邮费¥6)") && all(c).contains("合计：\n¥43.4"));
    }

    /** The failure page, as the cart's checkout opens it; each button hands its target back. */
    @Test
    public void failedPayResultButtonsReturnTheirTargets() {
        AppHost.logIn();
        // A fresh activity for each button, since each click finishes the one it is on.
        for (int b : new int[]{R.id.btn1, R.id.btn2}) {
            OrderPayResultActivity r = Robolectric.buildActivity(OrderPayResultActivity.class, new Intent()
                    .putExtra("payResult", false).putExtra("intoType", 1).putExtra("orderGroupCode", "G1")).setup().get();
            assertTrue(AppHost.screenText(r).contains("支付失败！"));
            assertTrue(AppHost.screenText(r).contains("查看订单\n重新支付"));
            r.findViewById(b).performClick();
            assertEquals(13, Shadows.shadowOf(r).getResultCode());
            // btn1 sets goToOrder and btn2 goToOrderToBePay, both under result code 13.
            assertTrue(Shadows.shadowOf(r).getResultIntent().hasExtra(b == R.id.btn1 ? "goToOrder" : "goToOrderToBePay"));
            assertTrue(r.isFinishing());
        }
    }
}
