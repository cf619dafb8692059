/*
 * Robolectric tests that drive the property-fee screens against a local BackendServer. Each test
 * seeds the first user's JSON state, works the screens through shown text, view ids, toasts and
 * dialogs, and then checks both the screen and the server state. The usual path is as follows.
 * meTab logs in and opens the Me tab, a click records an intent for a result, started() takes that
 * intent, open() builds the child screen from it, the test drives the child, and returnTo hands
 * the child's result code and intent back to the parent by hand. The helpers advance the main
 * looper through AppHost.idleUntil after every action, so posted work and server replies are done
 * before the next assertion.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldenix.space.zh3721.propertycollage.ui.area.AreaSelectActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.PayPropertyCostsActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.PayPropertyCostsListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.me.PropertyPaymentActivity;
import com.seldenix.space.zh3721.propertycollage.ui.pay.result.OrderPayResultActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.BindVillageTwoActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.FloorSearchActivity;
import com.seldenix.space.zh3721.propertycollage.ui.property.MineBindPropertyInfoActivity;
import com.seldenix.space.zh3721.propertycollage.ui.passward.PassWardActivity;
import com.seldenix.space.zh3721.propertycollage.widget.PopEnterPassword;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Offset addresses, coin offsets, the property fee, binding a home, buildings and doors, my bound property. */
@RunWith(RobolectricTestRunner.class)
public class PropertyJobsTest {
    /**
     * Tests read and change this server's state() directly: they seed it before a screen loads and
     * check it after the screen acts.
     */
    private BackendServer server;

    /**
     * Runs before each test, so every test works against a server it started itself, and the
     * matching stop runs after the test.
     */
    @Before
    public void startServer() throws Exception { server = AppHost.startServer(0); }

    @After
    public void stopServer() { AppHost.stop(server); }

    // ---- helpers ----

    private JSONObject user() { return server.state().getJSONArray("users").getJSONObject(0); }

    /**
     * Creates the feeAddresses array the first time it is asked for, so seeding and assertions
     * never meet a null array. It looks the user up again on each call, so it always reads the
     * current state.
     */
    private JSONArray fees() {
        // The put happens only when the array is absent, so later calls return the same array and
        // any entries already seeded stay.
        if (user().getJSONArray("feeAddresses") == null) user().put("feeAddresses", new JSONArray());
        return user().getJSONArray("feeAddresses");
    }

    /** Two offset addresses in 阳光花园, as binding would have made them; the first (default) holds an offset of 30. */
    private void seedFees() {
        // Order matters: the tests address list rows by position, with index 0 as 901 (default,
        // offset 30) and index 1 as 902 (offset 0).
        fees().add(fee("901", "1号楼101室", "H101-1-101", "1", 1, 30));
        fees().add(fee("902", "2号楼202室", "H101-2-202", "5", 0, 0));
    }

    /**
     * Both seeded entries share storeId 101 and store name, and their housingCode follows the same
     * form as the door codes the picker hands back, for example H101-1-101.
     */
    private static JSONObject fee(String id, String house, String code, String cusId, int isDefault, double offset) {
        JSONObject a = new JSONObject();
        a.put("id", id); a.put("storeId", 101); a.put("storeName", "阳光花园"); a.put("houseAddress", house); a.put("housingCode", code);
        a.put("cusHousingId", cusId); a.put("autoPay", 0); a.put("isDefault", isDefault); a.put("offsetBalance", offset);
        return a;
    }

    /**
     * A depth-first search for a TextView whose trimmed text equals t exactly. It returns null at
     * once for a view that is not shown, which skips its whole subtree. The first match in child
     * order wins, so duplicate texts resolve to the earliest one in the tree.
     */
    static View find(View v, String t) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(t)) return v;
        // The instanceof test in the loop condition makes the loop a no-op for leaf views, so only
        // ViewGroups are recursed into.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) { View f = find(((ViewGroup) v).getChildAt(i), t); if (f != null) return f; }
        return null;
    }

    /** Taps the shown text t as a user does: the view itself or its nearest clickable parent. */
    static void tap(View root, String t) {
        View v = find(root, t);
        if (v == null) throw new AssertionError("no \"" + t + "\" on screen");
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // If no ancestor is clickable, the walk stops at the topmost View parent and clicks that
        // view.
        v.performClick();
        // Idling after the click lets handlers, dialogs and server replies settle before the
        // caller asserts.
        idle();
    }

    /**
     * Searches only the activity's own window: a dialog has a separate decor view, which is why
     * the tests tap inside dialogs through the dialog's window.
     */
    static void tap(Activity a, String t) { tap(a.getWindow().getDecorView(), t); }

    /**
     * Unlike tap, this clicks by id and does not check whether the view is shown.
     */
    static void click(Activity a, int id) { a.findViewById(id).performClick(); idle(); }

    /**
     * setText fires the screen's text watchers, and the idle lets the recalculations they start
     * finish; the fee screen updates its derived fields this way.
     */
    static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); idle(); }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    /**
     * Its condition never holds, so it spends its whole 300 budget pumping pending work.
     */
    static void idle() { AppHost.idleUntil(() -> false, 300); }

    /**
     * A substring match over the screen text: shows(a, "101室") is also true when only "1号楼101室" is
     * on screen.
     */
    static boolean shows(Activity a, String t) { return AppHost.screenText(a).contains(t); }

    /**
     * On timeout, the failure message is the whole screen text, which shows what was there
     * instead.
     */
    static void waitFor(Activity a, String t) { assertTrue(AppHost.screenText(a), AppHost.idleUntil(() -> shows(a, t), 10000)); }

    /**
     * The shadow keeps dialogs that have already been dismissed, so only those still showing
     * contribute text.
     */
    static String dialogText() {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) AppHost.texts(d.getWindow().getDecorView(), out);
        return String.join("\n", out);
    }

    /**
     * Like waitFor, but over dialogs; on failure, the message carries the dialog text.
     */
    static void waitDialog(String t) { assertTrue(dialogText(), AppHost.idleUntil(() -> dialogText().contains(t), 10000)); }

    /** Taps OK on the shown alert that holds t. */
    static void okDialog(String t) { AppHost.alertSaying(t).getButton(AlertDialog.BUTTON_POSITIVE).performClick(); idle(); }

    /**
     * Only the latest toast is visible here, so each toast assertion follows the step that raised
     * it directly.
     */
    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** The intent the screen just started for a result, checked against the expected screen and request code. */
    static Intent started(Activity from, Class<?> cls, int requestCode) {
        // the started screens are recorded app-wide: skip the ones other screens (Home's start) opened meanwhile
        ShadowActivity.IntentForResult[] found = {null};
        // Drains the recorded starts until one targets cls. Starts that don't match are consumed
        // and lost, so a later call cannot find them.
        AppHost.idleUntil(() -> {
            for (ShadowActivity.IntentForResult n; (n = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null; )
                if (cls.getName().equals(n.intent.getComponent().getClassName())) return (found[0] = n) != null;
            return false;
        }, 10000);
        ShadowActivity.IntentForResult r = found[0];
        assertNotNull(cls.getSimpleName() + " not started", r);
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        // Passing a negative requestCode skips the code check, for screens whose request code the
        // test does not care about.
        if (requestCode >= 0) assertEquals(requestCode, r.requestCode);
        return r.intent;
    }

    /**
     * setup() takes the screen through create, start and resume with the given intent, so it has
     * made its first requests before this returns.
     */
    static <T extends Activity> T open(Class<T> cls, Intent i) { return Robolectric.buildActivity(cls, i).setup().get(); }

    /** Hands the finished child's result to the screen that started it. */
    private static void returnTo(Activity parent, Intent request, Activity child) {
        // The child must have called finish; its result code and intent are then read from its
        // shadow and delivered to the parent's onActivityResult.
        assertTrue(child.isFinishing());
        Shadows.shadowOf(parent).receiveResult(request, Shadows.shadowOf(child).getResultCode(), Shadows.shadowOf(child).getResultIntent());
        idle();
    }

    /** Runs the building/door picker the screen just opened: taps the row named name and returns its answer. */
    private static void pick(Activity parent, int requestCode, String name) {
        // The tests use request code 20 for the building picker and 21 for the door picker, and
        // pick checks the code it is given.
        Intent i = started(parent, FloorSearchActivity.class, requestCode);
        FloorSearchActivity floor = open(FloorSearchActivity.class, i);
        waitFor(floor, name);
        tap(floor, name);
        returnTo(parent, i, floor);
    }

    /** Logs in, starts the app and opens the Me tab once it has loaded the user (as the Me-tab entries need). */
    static MainActivity meTab() {
        // Logs in before launch, so the app starts with a session.
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        tap(main, "我的");
        // Waits up to 15000 for the fee button to show its label, which the tests take as the sign
        // that the user has loaded.
        assertTrue(AppHost.idleUntil(() -> text(main, R.id.btn_property_free).equals("抵物业费"), 15000));
        return main;
    }

    /**
     * Returns null for a position whose row is not laid out; the seeded lists hold two rows, and
     * the tests only use positions 0 and 1.
     */
    private static RecyclerView.ViewHolder row(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static PopEnterPassword pop(Activity a) throws Exception {
        // getDeclaredField searches only the screen's own class, not its superclasses, so the
        // popup field must be declared on the class passed in.
        java.lang.reflect.Field f = a.getClass().getDeclaredField("popEnterPassword");
        f.setAccessible(true);
        return (PopEnterPassword) f.get(a);
    }

    /** Types the pay password into the popup and taps its confirm button. */
    static void payWith(Activity a, String password) throws Exception {
        PopEnterPassword p = pop(a);
        // Sets the digits straight into the popup's password view, not key by key.
        p.getPwdView().setText(password);
        // The confirm button is found through the password view's root, that is the popup's own
        // window, not the activity's.
        p.getPwdView().getRootView().findViewById(R.id.btn_sure_pay).performClick();
        idle();
    }

    // ---- jobs ----

    /** The offset addresses list, set default, delete (not the last one). */
    @Test
    public void offsetAddressesListSetDefaultAndDelete() {
        // Seeds two addresses, so the list has a default row and a second one to switch to.
        seedFees();
        MainActivity main = meTab();
        click(main, R.id.btn_property_free);
        // The request code is not checked here (-1).
        PayPropertyCostsListActivity list = open(PayPropertyCostsListActivity.class, started(main, PayPropertyCostsListActivity.class, -1));
        // Waits for the second row's text, which means both rows are bound before they are read by
        // position.
        waitFor(list, "住址信息:2号楼202室");
        assertTrue(shows(list, "抵物业费") && shows(list, "住址信息:1号楼101室") && shows(list, "小区名称:阳光花园"));

        // Making 902 the default must tick its box, untick 901's, and flip both isDefault flags on
        // the server.
        row(list, 1).itemView.findViewById(R.id.btn_check).performClick();
        assertTrue(AppHost.idleUntil(() -> ((CheckBox) row(list, 1).itemView.findViewById(R.id.cb_select)).isChecked(), 5000));
        assertFalse(((CheckBox) row(list, 0).itemView.findViewById(R.id.cb_select)).isChecked());
        assertEquals(1, fees().getJSONObject(1).getIntValue("isDefault"));
        assertEquals(0, fees().getJSONObject(0).getIntValue("isDefault"));

        // Deletes 901 (row 0); the server keeps only 902.
        tap(row(list, 0).itemView, "删除");
        assertTrue(AppHost.idleUntil(() -> !shows(list, "1号楼101室"), 5000));
        assertEquals(1, fees().size());
        assertEquals("902", fees().getJSONObject(0).getString("id"));

        // 902 is now the only row, so its delete is refused with a toast, and both the server and
        // the list keep it.
        tap(row(list, 0).itemView, "删除");
        assertEquals("至少有一个抵扣物业费地址", toast());
        assertEquals(1, fees().size());
        assertTrue(shows(list, "2号楼202室"));
    }

    /** Bind a home from the offset list: community, building, door, the agreement; the list shows it. */
    @Test
    public void bindMyHomeThroughCommunityBuildingAndDoor() {
        MainActivity main = meTab();
        click(main, R.id.btn_property_free);
        PayPropertyCostsListActivity list = open(PayPropertyCostsListActivity.class, started(main, PayPropertyCostsListActivity.class, -1));
        // Starts with no fee addresses, so the list shows its empty text.
        waitFor(list, "暂无充抵小区");
        click(list, R.id.btn_charge_property_fee);
        // Binding is started for a result with request code 10; the finished screen later answers
        // with the same code.
        Intent bindIntent = started(list, BindVillageTwoActivity.class, 10);
        BindVillageTwoActivity bind = open(BindVillageTwoActivity.class, bindIntent);

        // Checks the validation order: with nothing chosen, confirm complains about the door, and
        // the building picker asks for a community first.
        click(bind, R.id.btn_configure);
        assertEquals("门牌号不能为空！", toast());
        click(bind, R.id.tv_floor_number);
        assertEquals("请选择所在小区", toast());

        // A community with autoPay "0" needs no agreement.
        community(bind, "101", "阳光花园", "上海市杨浦区国和路100弄", "0");
        // The door picker refuses until a building is chosen.
        click(bind, R.id.tv_door_number);
        assertEquals("请选择所在小区的楼号", toast());
        click(bind, R.id.tv_floor_number);
        pick(bind, 20, "1号楼");
        click(bind, R.id.tv_door_number);
        pick(bind, 21, "101室");
        assertEquals("101室", text(bind, R.id.tv_door_number));
        // a new building clears the door that was picked under the old one
        click(bind, R.id.tv_floor_number);
        pick(bind, 20, "2号楼");
        // The door field is empty again, so confirm fails as at the start and no housing is saved
        // on the server.
        assertEquals("", text(bind, R.id.tv_door_number));
        click(bind, R.id.btn_configure);
        assertEquals("门牌号不能为空！", toast());
        assertEquals(null, user().getJSONObject("housing"));

        // 滨江苑 pays automatically: its agreement must be ticked
        community(bind, "102", "滨江苑", "上海市浦东新区滨江大道200号", "1");
        click(bind, R.id.tv_floor_number);
        pick(bind, 20, "A栋");
        click(bind, R.id.tv_door_number);
        pick(bind, 21, "1201室");
        click(bind, R.id.btn_configure);
        // The bind is refused until the box is ticked, and the box's label names the agreement in
        // the toast.
        assertEquals("请同意勾选《转换商城自动充缴协议》！", toast());
        assertEquals("《转换商城自动充缴协议》", text(bind, R.id.tv_user_agreement2));   // the box names the agreement asked for
        ((CheckBox) bind.findViewById(R.id.cb_select)).setChecked(true);
        click(bind, R.id.btn_configure);
        assertTrue(AppHost.idleUntil(bind::isFinishing, 10000));
        // The finished bind answers with code 10 and stores the housingCode formed from community,
        // building and door, H102-A-1201.
        assertEquals(10, Shadows.shadowOf(bind).getResultCode());
        assertEquals("H102-A-1201", user().getJSONObject("housing").getString("housingCode"));

        // Back in the list, the new address replaces the empty text and is its only row.
        returnTo(list, bindIntent, bind);
        waitFor(list, "住址信息:A栋1201室");
        assertTrue(shows(list, "小区名称:滨江苑"));
        assertEquals(1, fees().size());
    }

    /** The community picker's answer, as AreaSelectActivity gives it. */
    private static void community(BindVillageTwoActivity bind, String id, String name, String address, String autoPay) {
        // Stands in the community picker by sending back its result directly, with result code 4,
        // the same as the request code.
        click(bind, R.id.et_my_property);
        Intent i = started(bind, AreaSelectActivity.class, 4);
        // The extra keys are spelled exactly as the bind screen reads them.
        Intent r = new Intent().putExtra("stroeId", id).putExtra("stroeName", name).putExtra("store_address", address).putExtra("autoPay", autoPay);
        Shadows.shadowOf(bind).receiveResult(i, 4, r);
        idle();
        // The field shows the name followed by the address in parentheses.
        assertEquals(name + "(" + address + ")", text(bind, R.id.et_my_property));
    }

    /** Search the doors, add one (a failed add leaves the list usable), the new door comes back with its house. */
    @Test
    public void searchAndAddADoor() {
        AppHost.logIn();
        // The same intent opens the picker twice, once per part of the test.
        Intent i = new Intent().putExtra("propertyId", "101").putExtra("floorNumber", "1号楼").putExtra("type", 2)
                .setClassName("com.seldenix.space.zh3721.propertycollage", FloorSearchActivity.class.getName());
        FloorSearchActivity floor = open(FloorSearchActivity.class, i);
        waitFor(floor, "102室");
        assertTrue(shows(floor, "选择门牌号") && shows(floor, "101室") && shows(floor, "201室"));
        // Filtering on "20" keeps only 201室; clearing the search restores all the rows.
        type(floor, R.id.et_search, "20");
        assertTrue(shows(floor, "201室") && !shows(floor, "101室") && !shows(floor, "102室"));
        type(floor, R.id.et_search, "");

        tap(floor, "新建门牌号");
        // The add-door dialog is found by its input field.
        android.app.Dialog add = AppHost.dialogWith(R.id.et_door_number);
        tap(add.getWindow().getDecorView(), "确定");
        // An empty door number is refused with a toast, and the dialog stays open.
        assertEquals("请输入户号！", toast());
        ((EditText) add.findViewById(R.id.et_door_number)).setText("101");
        add.findViewById(R.id.tv_confirm).performClick();
        // "101" already exists, so the server refuses it and an alert reports this.
        okDialog("该门牌号已存在");
        // after the failed add a tap on a row still answers
        tap(floor, "102室");
        // Picking an existing door answers with code 21 and that door's housingCode.
        assertTrue(floor.isFinishing());
        assertEquals(21, Shadows.shadowOf(floor).getResultCode());
        assertEquals("H101-1-102", Shadows.shadowOf(floor).getResultIntent().getStringExtra("housingCode"));

        // A fresh picker from the same intent, for an add that succeeds.
        FloorSearchActivity again = open(FloorSearchActivity.class, i);
        waitFor(again, "102室");
        tap(again, "新建门牌号");
        add = AppHost.dialogWith(R.id.et_door_number);
        ((EditText) add.findViewById(R.id.et_door_number)).setText("301");
        add.findViewById(R.id.tv_confirm).performClick();
        // A successful add finishes the picker by itself.
        assertTrue(AppHost.idleUntil(again::isFinishing, 10000));
        Intent r = Shadows.shadowOf(again).getResultIntent();
        // The answer uses code 20, not 21, and carries the building plus the door name with 室
        // appended: typed "301", returned "301室".
        assertEquals(20, Shadows.shadowOf(again).getResultCode());
        assertEquals("1号楼", r.getStringExtra("floorNumber"));
        assertEquals("301室", r.getStringExtra("doorNumber"));
        // The server appended the door to the first building, and its housingCode is the one sent
        // back.
        JSONArray doors = server.state().getJSONArray("buildings").getJSONObject(0).getJSONArray("doors");
        assertEquals("301室", doors.getJSONObject(doors.size() - 1).getString("name"));
        assertEquals(doors.getJSONObject(doors.size() - 1).getString("housingCode"), r.getStringExtra("housingCode"));
    }

    /** Offset a fee with coins from the list: the amount checks, the pay password, the charge; the list is told. */
    @Test
    public void offsetAFeeWithCoins() throws Exception {
        seedFees();
        MainActivity main = meTab();
        click(main, R.id.btn_property_free);
        PayPropertyCostsListActivity list = open(PayPropertyCostsListActivity.class, started(main, PayPropertyCostsListActivity.class, -1));
        waitFor(list, "住址信息:2号楼202室");
        // Row 1 is 902, so the charge screen must receive id "902" with request code 100.
        row(list, 1).itemView.findViewById(R.id.tv_charge).performClick();
        // Waits until some start is recorded, so started() finds it.
        assertTrue(AppHost.idleUntil(() -> Shadows.shadowOf(list).peekNextStartedActivityForResult() != null, 10000));
        Intent chargeIntent = started(list, PayPropertyCostsActivity.class, 100);
        assertEquals("902", chargeIntent.getStringExtra("id"));
        PayPropertyCostsActivity charge = open(PayPropertyCostsActivity.class, chargeIntent);
        // The user's coin balance starts at 50, as the later server assertions confirm.
        waitFor(charge, "物业币余额共50");
        assertTrue(shows(charge, "阳光花园") && shows(charge, "2号楼202室"));

        // Amount checks: an empty amount gives an alert, a leading zero as in "01.5" gives a
        // toast, and "0.00" gives an alert.
        click(charge, R.id.btn_charge_property_fee);
        okDialog("请输入充缴金额");
        type(charge, R.id.et_input_money, "01.5");
        click(charge, R.id.btn_charge_property_fee);
        assertEquals("请输入有效充抵金额!", toast());
        type(charge, R.id.et_input_money, "0.00");
        click(charge, R.id.btn_charge_property_fee);
        okDialog("金额输入不正确");

        type(charge, R.id.et_input_money, "20");
        click(charge, R.id.btn_charge_property_fee);
        // An empty password is refused with a toast, and the popup stays up.
        payWith(charge, "");
        assertEquals("请输入支付密码", toast());
        // A wrong password gives an alert, clears the typed digits and leaves the coins at 50.
        payWith(charge, "111111");
        okDialog("支付密码错误");
        assertEquals("", pop(charge).getPwdView().getPwd());
        assertEquals(50.0, user().getDoubleValue("housingCoin"), 0.001);
        // With the right password, 20 moves from coins to 902's offset: coins 50 - 20 = 30, and
        // offset 0 + 20 = 20.
        payWith(charge, "123456");
        okDialog("充缴成功");
        assertTrue(charge.isFinishing());
        assertEquals(30.0, user().getDoubleValue("housingCoin"), 0.001);
        assertEquals(20.0, fees().getJSONObject(1).getDoubleValue("offsetBalance"), 0.001);
        returnTo(list, chargeIntent, charge);
        waitFor(list, "住址信息:2号楼202室");
    }

    /** With no pay password set, the charge button offers to set one first. */
    @Test
    public void chargeWithoutPayPasswordOffersToSetOne() {
        seedFees();
        // Removes the pay password, so the charge button must ask the user to set one.
        user().remove("payPassword");
        MainActivity main = meTab();
        click(main, R.id.btn_property_free);
        PayPropertyCostsListActivity list = open(PayPropertyCostsListActivity.class, started(main, PayPropertyCostsListActivity.class, -1));
        waitFor(list, "住址信息:1号楼101室");
        row(list, 0).itemView.findViewById(R.id.tv_charge).performClick();
        okDialog("支付密码未设置！是否前去设置");
        // The password screen is started plainly, not for a result, with passwardType 1.
        Intent i = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(PassWardActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("passwardType", 0));
    }

    /** The property fee with offset and coins: Alipay stays unpaid, a fee the offset and coins cover is paid at once. */
    @Test
    public void payThePropertyFee() {
        seedFees();
        AppHost.logIn();
        // An empty intent: the screen loads the default address, 901 (1号楼101室, offset 30).
        PropertyPaymentActivity pay = open(PropertyPaymentActivity.class, new Intent());
        waitFor(pay, "可用物业币50.0");
        assertEquals("1号楼", text(pay, R.id.tv_build_no));
        assertEquals("101室", text(pay, R.id.tv_room_no));
        assertTrue(shows(pay, "阳光花园"));

        click(pay, R.id.btn_charge_property_fee);
        okDialog("请输入缴费金额");
        // Due 100, minus offset 30, minus coins 50, leaves 20.00 to pay.
        type(pay, R.id.et_input_money, "100");
        assertEquals("30.0", text(pay, R.id.et_input_money2));
        assertEquals("50.0", text(pay, R.id.et_input_money3));
        assertEquals("20.00", text(pay, R.id.tv_total_pay));
        click(pay, R.id.btn_charge_property_fee);
        // The pay sheet's button carries the method and amount, and changes label when the second
        // method is chosen.
        android.app.Dialog sheet = AppHost.dialogWith(R.id.btn_dialog_pay);
        assertEquals("微信支付 ¥20.00", ((TextView) sheet.findViewById(R.id.btn_dialog_pay)).getText().toString());
        sheet.findViewById(R.id.ll_pay_method_alipay).performClick();
        assertEquals("支付宝支付 ¥20.00", ((TextView) sheet.findViewById(R.id.btn_dialog_pay)).getText().toString());
        sheet.findViewById(R.id.btn_dialog_pay).performClick();
        // The chosen pay app is absent, so an alert shows, but an unpaid order (state 0) for 20 is
        // already on the server and the coins are untouched.
        okDialog("您的手机上未安装支付宝app");
        JSONObject unpaid = user().getJSONArray("feeOrders").getJSONObject(0);
        assertEquals(0, unpaid.getIntValue("orderState"));
        assertEquals("1号楼101室", unpaid.getString("buildingRoomNo"));
        assertEquals(20.0, unpaid.getDoubleValue("paymentAmount"), 0.001);
        assertEquals(50.0, user().getDoubleValue("housingCoin"), 0.001);

        // Due 60: the offset 30 is applied first and the coins are cut to the remaining 30, so the
        // total is 0.00.
        type(pay, R.id.et_input_money, "60");
        assertEquals("30.0", text(pay, R.id.et_input_money3));
        assertEquals("0.00", text(pay, R.id.tv_total_pay));
        click(pay, R.id.btn_charge_property_fee);
        // With nothing left to pay, the pay button settles the order at once and opens the result
        // screen with payResult true.
        AppHost.dialogWith(R.id.btn_dialog_pay).findViewById(R.id.btn_dialog_pay).performClick();
        Intent result = started(pay, OrderPayResultActivity.class, -1);
        assertTrue(result.getBooleanExtra("payResult", false));
        JSONObject paid = user().getJSONArray("feeOrders").getJSONObject(0);
        assertEquals(paid.getString("orderCode"), result.getStringExtra("orderGroupCode"));
        // The order is at state 99, coins are 50 - 30 = 20, and 901's offset is used up.
        assertEquals(99, paid.getIntValue("orderState"));
        assertEquals(20.0, user().getDoubleValue("housingCoin"), 0.001);
        assertEquals(0.0, fees().getJSONObject(0).getDoubleValue("offsetBalance"), 0.001);
    }

    /** An amount of "0" leaves offset and coins alone; coins above what is due or held are cut back; a new building drops the old room and house. */
    @Test
    public void feeScreenZeroAmountAndNewBuilding() {
        seedFees();
        AppHost.logIn();
        PropertyPaymentActivity pay = open(PropertyPaymentActivity.class, new Intent());
        waitFor(pay, "可用物业币50.0");
        // An amount of "0" leaves the offset and coin fields at 30.0 and 50.0, and the total at
        // 0.00.
        type(pay, R.id.et_input_money, "0");
        assertEquals("30.0", text(pay, R.id.et_input_money2));
        assertEquals("50.0", text(pay, R.id.et_input_money3));
        assertEquals("0.00", text(pay, R.id.tv_total_pay));
        type(pay, R.id.et_input_money, "100");
        // Typing 80 coins, more than the 50 held, cuts them back to 50, so the total is 100 - 30 -
        // 50 = 20.00.
        type(pay, R.id.et_input_money3, "80");
        assertEquals("50.0", text(pay, R.id.et_input_money3));
        assertEquals("20.00", text(pay, R.id.tv_total_pay));

        click(pay, R.id.tv_build_no);
        pick(pay, 20, "2号楼");
        // A new building empties the room field.
        assertEquals("", text(pay, R.id.tv_room_no));
        type(pay, R.id.et_input_money, "10");
        click(pay, R.id.btn_charge_property_fee);
        AppHost.dialogWith(R.id.btn_dialog_pay).findViewById(R.id.btn_dialog_pay).performClick();
        // Paying without a room is refused with an alert, and no order is made.
        okDialog("请选择所在小区的楼号和户号");
        assertTrue(user().getJSONArray("feeOrders") == null || user().getJSONArray("feeOrders").isEmpty());

        click(pay, R.id.tv_room_no);
        pick(pay, 21, "202室");
        waitFor(pay, "可用物业币50.0");
        // The offset shown comes from the newly chosen house: 902 holds 0.
        assertEquals("0.0", text(pay, R.id.et_input_money2));
        type(pay, R.id.et_input_money, "10");
        click(pay, R.id.btn_charge_property_fee);
        AppHost.dialogWith(R.id.btn_dialog_pay).findViewById(R.id.btn_dialog_pay).performClick();
        assertTrue(AppHost.idleUntil(() -> user().getJSONArray("feeOrders") != null && !user().getJSONArray("feeOrders").isEmpty(), 10000));
        // The order is placed for the newly chosen house.
        assertEquals("2号楼202室", user().getJSONArray("feeOrders").getJSONObject(0).getString("buildingRoomNo"));
    }

    /** My bound property from the Me tab; change it and the screen shows the new binding. */
    @Test
    public void myBoundPropertyShowsAndChanges() {
        // Seeds an existing binding, so the screen has something to show.
        JSONObject h = new JSONObject();
        h.put("storeId", "101"); h.put("storeName", "阳光花园"); h.put("storeAddress", "上海市杨浦区国和路100弄");
        h.put("housingCode", "H101-1-101"); h.put("address", "1号楼101室"); h.put("cusHousingId", "1");
        user().put("housing", h);
        MainActivity main = meTab();
        click(main, R.id.btn_me_binding_property);
        MineBindPropertyInfoActivity mine = open(MineBindPropertyInfoActivity.class, started(main, MineBindPropertyInfoActivity.class, -1));
        waitFor(mine, "阳光花园(上海市杨浦区国和路100弄)");
        assertTrue(shows(mine, "1号楼101室") && shows(mine, "我绑定的物业"));

        click(mine, R.id.btn_configure);
        // Changing the binding opens the bind screen with request code 10, as the list does.
        Intent bindIntent = started(mine, BindVillageTwoActivity.class, 10);
        BindVillageTwoActivity bind = open(BindVillageTwoActivity.class, bindIntent);
        community(bind, "101", "阳光花园", "上海市杨浦区国和路100弄", "0");
        click(bind, R.id.tv_floor_number);
        pick(bind, 20, "2号楼");
        click(bind, R.id.tv_door_number);
        pick(bind, 21, "202室");
        click(bind, R.id.btn_configure);
        assertTrue(AppHost.idleUntil(bind::isFinishing, 10000));
        returnTo(mine, bindIntent, bind);
        // After the result, the screen reloads and shows the new address, matching the housingCode
        // stored on the server.
        waitFor(mine, "2号楼202室");
        assertEquals("H101-2-202", user().getJSONObject("housing").getString("housingCode"));
    }

    /** With nothing bound the server's message is shown. */
    @Test
    public void myBoundPropertyWhenNothingIsBound() {
        AppHost.logIn();
        open(MineBindPropertyInfoActivity.class, new Intent());
        // The message arrives as a dialog, not on the screen itself.
        waitDialog("您还没有绑定物业");
        // No literal "null" may leak into the dialog text.
        assertFalse(dialogText().contains("null"));
    }
}
