/*
 * Robolectric tests that drive the delivery-address list, the add and edit form with its
 * three-level area picker, and the community and city pickers against a local BackendServer, then
 * read the server's JSON state to check what the app sent. Each test gets a fresh server before it
 * runs and stops it afterwards. The app's own activity chaining is not run: a test drains the
 * recorded starts, opens the started activity itself from its intent, and hands results back with
 * receiveResult. A test logs in before it opens any screen, so every screen starts logged in.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.bean.address.ReceivingAddresNewBean;
import com.seldenix.space.zh3721.propertycollage.bean.area.LocationInfoBean;
import com.seldenix.space.zh3721.propertycollage.ui.address.ReceivingAddrManagerNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.address.ReceivingAddressNewActivity;
import com.seldenix.space.zh3721.propertycollage.ui.area.AreaSelectActivity;
import com.seldenix.space.zh3721.propertycollage.ui.area.CitySelectActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.BackendServer;

/** Delivery addresses, the area picker, my community, my city. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {
    /**
     * Replaced for each test; user() and addresses() read its live state, so they only work
     * between startServer and stopServer.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port; AppHost also sets the host property to the
        // server's URL, so the app's requests reach this server.
        server = AppHost.startServer(0);
    }

    @After
    public void stopServer() {
        // AppHost.stop first lets pending answers land inside this test, then drops EventBus
        // subscribers and stops the server, so the next test starts with neither.
        AppHost.stop(server);
    }

    // ---- helpers ----
    private JSONObject user() { return server.state().getJSONArray("users").getJSONObject(0); }
    /**
     * A live array in the server's state, not a copy of a response: the app's deletes and adds
     * show up here, and an edit made here changes what the server answers next.
     */
    private JSONArray addresses() { return user().getJSONArray("addresses"); }
    /**
     * imdata holds the login state, the saved location and the cart state that the tests set and
     * check.
     */
    private static PropertyCollageApp app() { return (PropertyCollageApp) RuntimeEnvironment.getApplication(); }

    /**
     * Substring match over all shown texts joined by newlines, so a text that spans two views does
     * not match.
     */
    private static boolean shows(Activity a, String text) { return AppHost.screenText(a).contains(text); }

    /** The shown view whose text equals text (the swipe-menu buttons too). */
    static View view(View root, String text) {
        // Depth-first, exact equality, and unlike shows() it ignores visibility, so hidden
        // swipe-menu buttons are found; the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = view(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /**
     * Throws with the whole screen text when the text is absent, so a failure shows what was on
     * screen.
     */
    static void tap(Activity a, String text) {
        View v = view(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in:\n" + AppHost.screenText(a));
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Waits up to 15 s for the newest showing AlertDialog whose text contains text; if several
     * match, the most recently shown one wins.
     */
    static AlertDialog dialogSaying(String text) {
        return AppHost.alertSaying(text);
    }

    /** Taps a dialog button; its listener runs from the main looper. */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Idling the main looper runs the posted listener before the test goes on.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The last start of an activity of class c (all starts are recorded app-wide, oldest first). */
    static ShadowActivity.IntentForResult started(Activity from, Class<?> c) {
        // Drains the whole queue and keeps the last match, so later calls see only starts made
        // after this one. Unlike AppHost.started it does not wait.
        ShadowActivity.IntentForResult found = null, next;
        while ((next = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null)
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(c.getName())) found = next;
        if (found == null) throw new AssertionError("not started: " + c.getSimpleName());
        return found;
    }

    static <T extends Activity> T open(Class<T> c, Intent started) {
        // setup() takes the activity through create, start and resume with the given intent; no
        // result ever flows back on its own.
        return Robolectric.buildActivity(c, started).setup().get();
    }

    static void listTap(ListView lv, String text) {
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Builds each row afresh with no view to reuse, then clicks at position i with id i,
            // so the item listener receives that freshly built row.
            View row = lv.getAdapter().getView(i, null, lv);
            if (view(row, text) != null) { lv.performItemClick(row, i, i); return; }
        }
        // Reached only when no row contains text.
        throw new AssertionError("no row " + text);
    }

    private MainActivity meTab() {
        // Login must come before launch so MainActivity starts in the logged-in state.
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        // The FOURTH tab holds tv_addres, which the first test clicks.
        main.setHomtTab(MainActivity.FOURTH);
        return main;
    }

    // ---- the list, delete by swipe, the empty-list prompt ----
    @Test
    public void addressListFromMeShowsAllDeletesBySwipeAndPromptsWhenEmpty() {
        // Copies the seeded address and overrides id, name, phone and isDefault, so the list loads
        // two rows; this must happen before the list asks the server.
        JSONObject second = (JSONObject) addresses().getJSONObject(0).clone();
        second.putAll(JSONObject.parseObject("{\"id\":2,\"contactName\":\"李四\",\"contactCellPhone\":\"13900139000\",\"isDefault\":0}"));
        addresses().add(second);
        MainActivity main = meTab();
        main.findViewById(R.id.tv_addres).performClick();
        ReceivingAddressNewActivity list = open(ReceivingAddressNewActivity.class, started(main, ReceivingAddressNewActivity.class).intent);
        // On timeout the assertion message is the screen text.
        assertTrue(AppHost.screenText(list), AppHost.idleUntil(() -> shows(list, "张三") && shows(list, "李四"), 10000));
        assertTrue(AppHost.screenText(list), shows(list, "上海市 上海市 杨浦区国和路100弄1号楼101室"));   // area and street

        // The first "删除" in depth-first order is the first row's hidden menu button; once that row
        // is gone, the next tap hits the remaining row.
        tap(list, "删除");   // the first row's swipe menu
        assertTrue(AppHost.idleUntil(() -> addresses().size() == 1 && !shows(list, "张三"), 10000));
        // The surviving id 2 shows that the first tap removed the seeded id 1 row.
        assertEquals(2, addresses().getJSONObject(0).getIntValue("id"));
        tap(list, "删除");
        assertTrue(AppHost.idleUntil(() -> addresses().isEmpty() && !shows(list, "李四"), 10000));

        // Calling onRefresh directly stands in for the pull gesture; with no addresses left the
        // screen opens the add prompt.
        list.onRefresh();   // pull to refresh: nothing left
        AlertDialog prompt = dialogSaying("您还没有添加收货地址,马上添加！");
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult add = started(list, ReceivingAddrManagerNewActivity.class);
        // 0 is the fallback if the extra is missing, so the assertion needs the extra to be set to
        // 1.
        assertEquals(1, add.intent.getIntExtra("receiving_address_type", 0));
        list.onRefresh();
        // The shorter text also matches the new prompt; dialogSaying takes the newest showing one,
        // and its negative button finishes the list.
        press(dialogSaying("您还没有添加收货地址"), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(list.isFinishing());
    }

    // ---- picking an address for an order (chooseType 3, result 998) ----
    @Test
    public void pickingARowReturnsItWith998AndBackReturns998Alone() {
        AppHost.logIn();
        // chooseType 3 puts the list in picking mode, where tapping a row returns it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceivingAddressNewActivity.class).putExtra("chooseType", 3);
        ReceivingAddressNewActivity list = Robolectric.buildActivity(ReceivingAddressNewActivity.class, intent).setup().get();
        assertTrue(AppHost.idleUntil(() -> shows(list, "张三"), 10000));
        tap(list, "张三");
        assertEquals(998, Shadows.shadowOf(list).getResultCode());
        // The picked row comes back as a parcelable under mReceivingAddresBean along with result
        // 998.
        ReceivingAddresNewBean picked = Shadows.shadowOf(list).getResultIntent().getParcelableExtra("mReceivingAddresBean");
        assertEquals(1, picked.getId());
        assertEquals("国和路100弄1号楼101室", picked.getAddressDetail());

        ReceivingAddressNewActivity again = Robolectric.buildActivity(ReceivingAddressNewActivity.class, intent).setup().get();
        // onKeyDown is called directly; in picking mode back still sets 998, but with no result
        // intent.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(998, Shadows.shadowOf(again).getResultCode());
        assertNull(Shadows.shadowOf(again).getResultIntent());
    }

    // ---- add with the field checks and the three-level picker, then edit; the list follows ----
    @Test
    public void addAndEditAnAddressThroughTheAreaPicker() {
        AppHost.logIn();
        ReceivingAddressNewActivity list = Robolectric.buildActivity(ReceivingAddressNewActivity.class).setup().get();
        assertTrue(AppHost.idleUntil(() -> shows(list, "张三"), 10000));
        list.findViewById(R.id.btn_personal_center_receiving_addr_confirm).performClick();
        ShadowActivity.IntentForResult started = started(list, ReceivingAddrManagerNewActivity.class);
        // Request 0x000b (11) for adding; the form answers with result 11, and editing uses 0x000c
        // with result 12.
        assertEquals(0x000b, started.requestCode);
        ReceivingAddrManagerNewActivity form = open(ReceivingAddrManagerNewActivity.class, started.intent);
        View save = form.findViewById(R.id.btn_personal_center_receiving_addr_confirm);

        // Each save with a missing field stops at the first check: name, then phone, then area,
        // and later detail, each with its own toast.
        save.performClick();
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("王五");
        save.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_phone)).setText("13700137000");
        save.performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        // The area field opens the inline picker, which loads its province list first; the wait
        // covers the load.
        form.findViewById(R.id.et_merchant_area).performClick();   // the area file, through the setting's host
        ListView provinces = form.findViewById(R.id.lv_area_provice1);
        assertTrue(AppHost.idleUntil(() -> provinces.getAdapter() != null, 10000));
        // The seeded area data has two provinces, and 浙江省 has two cities.
        assertEquals(2, provinces.getAdapter().getCount());
        listTap(provinces, "浙江省");
        ListView cities = form.findViewById(R.id.lv_area_city1);
        assertEquals(2, cities.getAdapter().getCount());
        listTap(cities, "杭州市");
        listTap(form.findViewById(R.id.lv_area_district1), "滨江区");
        // The field joins the three picked names with no separator.
        assertEquals("浙江省杭州市滨江区", ((EditText) form.findViewById(R.id.et_merchant_area)).getText().toString());
        save.performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("江南大道1号");
        ((CheckBox) form.findViewById(R.id.cb_receving_address_choose_default)).setChecked(true);
        save.performClick();
        press(dialogSaying("地址添加成功"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(11, Shadows.shadowOf(form).getResultCode());
        // The new address is appended at index 1; districtId comes back as a string, cityId as a
        // number.
        JSONObject added = addresses().getJSONObject(1);
        assertEquals("330108", added.getString("districtId"));
        assertEquals(330100, added.getIntValue("cityId"));
        assertEquals("杭州市", added.getString("cityName"));
        assertEquals(1, added.getIntValue("isDefault"));
        // Saving the new one as default leaves the seeded address with isDefault 0.
        assertEquals(0, addresses().getJSONObject(0).getIntValue("isDefault"));

        // Hands the form's result to the list by hand; the list then reloads and shows the new
        // row.
        Shadows.shadowOf(list).receiveResult(started.intent, 11, null);
        assertTrue(AppHost.idleUntil(() -> shows(list, "王五") && shows(list, "浙江省杭州市滨江区江南大道1号"), 10000));

        // Outside picking mode a row tap sets no result and does not finish the screen.
        tap(list, "王五");   // not picking: nothing happens
        assertFalse(list.isFinishing());
        ViewGroup rows = list.findViewById(R.id.swipe_target);
        View row = null;
        // Keeps the last child of swipe_target holding 王五; its own edit button must be clicked,
        // not the first row's.
        for (int i = 0; i < rows.getChildCount(); i++) if (view(rows.getChildAt(i), "王五") != null) row = rows.getChildAt(i);
        row.findViewById(R.id.tv_item_receiving_address_edit).performClick();
        started = started(list, ReceivingAddrManagerNewActivity.class);
        assertEquals(0x000c, started.requestCode);
        ReceivingAddrManagerNewActivity edit = open(ReceivingAddrManagerNewActivity.class, started.intent);
        assertTrue(shows(edit, "编辑地址信息"));
        assertEquals("王五", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        assertEquals("浙江省杭州市滨江区", ((EditText) edit.findViewById(R.id.et_merchant_area)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("王五一");
        edit.findViewById(R.id.btn_personal_center_receiving_addr_confirm).performClick();
        press(dialogSaying("地址修改成功"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(12, Shadows.shadowOf(edit).getResultCode());
        // An edit changes the address in place: still two entries, same index, default kept.
        assertEquals(2, addresses().size());
        assertEquals("王五一", addresses().getJSONObject(1).getString("contactName"));
        assertEquals(1, addresses().getJSONObject(1).getIntValue("isDefault"));
        Shadows.shadowOf(list).receiveResult(started.intent, 12, null);
        assertTrue(AppHost.idleUntil(() -> shows(list, "王五一"), 10000));
        // The row shows the area followed by the detail once; the second check catches the detail
        // printed twice.
        assertTrue(AppHost.screenText(list), shows(list, "浙江省杭州市滨江区江南大道1号") && !shows(list, "江南大道1号江南大道1号"));
    }

    // ---- no saved city, location fails, manual city, communities, search, pick ----
    @Test
    public void chooseMyCommunityFromHomeAfterLocationFails() {
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        // 20 s because Home's first load waits on location before showing the user's community.
        assertTrue(AppHost.idleUntil(() -> shows(main, "阳光花园"), 20000));
        main.findViewById(R.id.tv_storeAddress_show).performClick();
        ShadowActivity.IntentForResult toArea = started(main, AreaSelectActivity.class);
        AreaSelectActivity area = open(AreaSelectActivity.class, toArea.intent);
        // The AreaSelect title is shown, so the right screen opened.
        assertTrue(shows(area, "小区设置"));

        AlertDialog failed = dialogSaying("GPS定位失败");
        AppHost.settle();   // Home's receiver answers the same failure: its store query lands before the pick
        press(failed, AlertDialog.BUTTON_NEGATIVE);   // 取消: choose by hand
        ShadowActivity.IntentForResult toCity = started(area, CitySelectActivity.class);
        // Request code 3 here matches the result code 3 that CitySelect returns on a pick.
        assertEquals(3, toCity.requestCode);
        CitySelectActivity city = open(CitySelectActivity.class, toCity.intent);
        assertTrue(AppHost.idleUntil(() -> shows(city, "上海市") && shows(city, "杭州市"), 10000));
        tap(city, "上海市");
        assertEquals(3, Shadows.shadowOf(city).getResultCode());
        // Passes the city's own result intent, which carries the picked city, back to the area
        // screen.
        Shadows.shadowOf(area).receiveResult(toCity.intent, 3, Shadows.shadowOf(city).getResultIntent());
        assertTrue(AppHost.idleUntil(() -> shows(area, "滨江苑") && shows(area, "阳光花园") && shows(area, "江湾新苑"), 10000));
        // A fixed group letter would appear as a TextView saying "A"; none is shown.
        assertNull(view(area.getWindow().getDecorView(), "A"));   // no fixed group letter over the rows

        ((EditText) area.findViewById(R.id.et_search)).setText("江");
        // "江" keeps 滨江苑 and 江湾新苑 and drops 阳光花园; 5 s covers the filter.
        assertTrue(AppHost.idleUntil(() -> !shows(area, "阳光花园") && shows(area, "滨江苑"), 5000));
        tap(area, "江湾新苑");   // store 0
        press(dialogSaying("该小区暂未开放，敬请期待！"), AlertDialog.BUTTON_POSITIVE);
        // Picking a store that is not open shows a notice and keeps the screen open.
        assertFalse(area.isFinishing());
        tap(area, "滨江苑");
        // A pick returns result 4 with the store id, address and autoPay as string extras, under
        // the keys as written.
        assertEquals(4, Shadows.shadowOf(area).getResultCode());
        Intent picked = Shadows.shadowOf(area).getResultIntent();
        assertEquals("102", picked.getStringExtra("stroeId"));
        assertEquals("上海市浦东新区滨江大道200号", picked.getStringExtra("store_address"));
        assertEquals("1", picked.getStringExtra("autoPay"));
        // The pick also sets the cart state in imdata to 1.
        assertEquals(1, app().imdata.getShoppingCartState());

        Shadows.shadowOf(main).receiveResult(toArea.intent, 4, picked);
        // Home, given the pick, saves storeId 102 for the user on the server and shows the new
        // community name.
        assertTrue(AppHost.idleUntil(() -> user().getIntValue("storeId") == 102 && shows(main, "滨江苑"), 10000));
    }

    // ---- the city list, search, pick; the community screen then starts from the saved city ----
    @Test
    public void chooseMyCitySearchesAndSavesTheCity() {
        AppHost.logIn();
        LocationInfoBean shanghai = new LocationInfoBean();
        shanghai.setCityName("上海市");
        shanghai.setCityId(310100);
        // A saved city lets AreaSelect load that city's communities without asking for a location.
        app().imdata.setLocationInfoBean(shanghai);
        AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class).setup().get();
        assertTrue(AppHost.idleUntil(() -> shows(area, "阳光花园"), 10000));
        // The right title button holds the city name and opens CitySelect.
        area.getTvtitleRight().performClick();
        ShadowActivity.IntentForResult toCity = started(area, CitySelectActivity.class);
        CitySelectActivity city = open(CitySelectActivity.class, toCity.intent);
        assertTrue(shows(city, "选择城市"));
        ((EditText) city.findViewById(R.id.et_search)).setText("杭");   // typed and cleared before the list arrives
        ((EditText) city.findViewById(R.id.et_search)).setText("");
        assertTrue(AppHost.idleUntil(() -> shows(city, "杭州市"), 10000));
        ((EditText) city.findViewById(R.id.et_search)).setText("杭");
        // The wait's result is ignored; the assertion below gives the screen text if 上海市 is still
        // shown.
        AppHost.idleUntil(() -> !shows(city, "上海市"), 3000);
        assertFalse(AppHost.screenText(city), shows(city, "上海市"));
        tap(city, "杭州市");
        assertEquals(3, Shadows.shadowOf(city).getResultCode());
        assertEquals(330100, Shadows.shadowOf(city).getResultIntent().getIntExtra("cityCode", 0));
        // Picking a city also replaces the saved location in imdata, and the next test steps rely
        // on this.
        assertEquals("杭州市", app().imdata.getLocationInfoBean().getCityName());
        assertEquals(330100, app().imdata.getLocationInfoBean().getCityId());

        Shadows.shadowOf(area).receiveResult(toCity.intent, 3, Shadows.shadowOf(city).getResultIntent());
        assertTrue(AppHost.idleUntil(() -> shows(area, "西溪里") && !shows(area, "阳光花园"), 10000));
        assertEquals("杭州市", area.getTvtitleRight().getText().toString());
        // A fresh screen starts from the saved 杭州市, so it shows Hangzhou's communities with no
        // location lookup.
        AreaSelectActivity next = Robolectric.buildActivity(AreaSelectActivity.class).setup().get();   // saved city, no location
        assertTrue(AppHost.idleUntil(() -> shows(next, "西溪里"), 10000));
    }

    // ---- the letter index holds only the current search's letters ----
    @Test
    public void letterIndexIsRebuiltForEachSearch() {
        AppHost.logIn();
        LocationInfoBean shanghai = new LocationInfoBean();
        shanghai.setCityName("上海市");
        shanghai.setCityId(310100);
        app().imdata.setLocationInfoBean(shanghai);
        AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class).setup().get();
        assertTrue(AppHost.idleUntil(() -> shows(area, "阳光花园"), 10000));
        EditText search = area.findViewById(R.id.et_search);
        search.setText("阳光");
        // The private field is read once; the same map object must then reflect each search.
        ArrayMap<String, Integer> letters = ReflectionHelpers.getField(area, "lettes");
        // Only 阳光花园 matches "阳光", so the index holds its letter Y at position 0.
        assertEquals("{Y=0}", letters.toString());
        search.setText("滨江");
        // Seeing {B=0} through the same reference shows the map is cleared and refilled in place
        // for each search, not replaced.
        assertEquals("{B=0}", letters.toString());
    }
}
