/*
 * Drives the withdrawal, money tree, notice and repair screens under Robolectric against a
 * BackendServer that is started before and stopped after each test, so each test begins from a new
 * server's state. Tests seed or read the first user's JSON in server.state() directly, open
 * activities through helpers statically imported from PropertyJobsTest, then poll with
 * AppHost.idleUntil until the screen or the server data matches. The local helpers count list
 * rows, scroll to load the next page, spot a showing progress dialog and build ordered JSON
 * objects. Most tests step through each validation message in the order the screen raises them
 * before the request that succeeds.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.seldenix.space.zh3721.propertycollage.ui.announcement.AnnouncementDedtailedActivity;
import com.seldenix.space.zh3721.propertycollage.ui.announcement.CommunityPublicAnnouncementActivity;
import com.seldenix.space.zh3721.propertycollage.ui.cashtree.CashTreeActivity;
import com.seldenix.space.zh3721.propertycollage.ui.cashtree.StplantingTreesStrategyActivity;
import com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair.ConvenienceRepairActivity;
import com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair.ConvenienceRepairDetailedActivity;
import com.seldenix.space.zh3721.propertycollage.ui.conveniencerepair.ConvenienceRepairListActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.withdrawal.WithdrawalActivity;
import com.seldenix.space.zh3721.propertycollage.ui.withdrawal.WithdrawalListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import server.BackendServer;

import static com.seldenix.space.zh3721.propertycollage.PropertyJobsTest.*;

/** Withdrawal and its history, the money tree, community notices, repairs. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {
    /**
     * Set anew for every test by startServer; the helpers and tests read its state() as the live
     * backend data.
     */
    private BackendServer server;

    /**
     * Port 0 is passed here, while StartApp passes a chosen port.
     */
    @Before
    public void startServer() throws Exception { server = AppHost.startServer(0); }

    @After
    public void stopServer() { AppHost.stop(server); }

    // ---- helpers ----

    private JSONObject user() { return server.state().getJSONArray("users").getJSONObject(0); }

    /**
     * Creates the array on first use so callers can add to it. It re-reads user() each time, which
     * here is always the first entry of "users".
     */
    private JSONArray list(String key) {
        if (user().getJSONArray(key) == null) user().put(key, new JSONArray());
        return user().getJSONArray(key);
    }

    /**
     * kv alternates key and value, so an odd count reads past the end. new JSONObject(true) keeps
     * insertion order, so the fields stay in the order given.
     */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /**
     * True while any ProgressDialog shown during this test is still up; the failure test waits for
     * this to turn false.
     */
    private static boolean waiting() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }





    /** Rows the list's adapter holds (the swipe list adds a footer). */
    private static int rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        return rv.getAdapter().getItemCount() - 1;
    }

    /** Scrolls to the list's end, as a user does to load the next page. */
    private static void scrollToEnd(Activity a) {
        RecyclerView rv = a.findViewById(R.id.swipe_target);
        // Jumping to the last position alone may not count as a scroll. The extra 10 px scrollBy
        // fires the scroll listeners, and idle() lets the next-page request run.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        rv.scrollBy(0, 10);
        idle();
    }

    /**
     * Formats the current time shifted by offsetMs in the device's zone. A negative offset gives a
     * past time: -60000 is a minute ago.
     */
    private static String date(long offsetMs) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMs));
    }

    // ---- withdrawal ----

    /** Withdraw from the Me tab: the prefilled account, the checks, the pay password; the server records it. */
    @Test
    public void withdrawToAlipay() throws Exception {
        // The withdrawal screen is reached from the Me tab's button, and the started intent is
        // checked before opening it.
        MainActivity main = meTab();
        click(main, R.id.lin_me_money4);
        WithdrawalActivity w = open(WithdrawalActivity.class, started(main, WithdrawalActivity.class, -1));
        // 12.5 is the seeded balance shown once the request answers; the name and account fields
        // are filled from the server's data.
        assertTrue(AppHost.idleUntil(() -> text(w, R.id.tv_money).equals("12.5"), 10000));
        assertEquals("张三", text(w, R.id.et_request_alipay_name));
        assertEquals("13800138000", text(w, R.id.et_request_alipay_number));

        // Each check is exercised in turn by breaking one field at a time. The messages name, in
        // order, the real name, the account, the amount, a zero amount, and a bare "." read as no
        // amount.
        type(w, R.id.et_request_alipay_name, "");
        click(w, R.id.btn_request_money_confirm);
        assertEquals("请输入真实姓名", toast());
        type(w, R.id.et_request_alipay_name, "李四");
        type(w, R.id.et_request_alipay_number, "");
        click(w, R.id.btn_request_money_confirm);
        assertEquals("请输入支付宝账号", toast());
        type(w, R.id.et_request_alipay_number, "lisi@pay.example");
        type(w, R.id.tv_money, "");
        click(w, R.id.btn_request_money_confirm);
        assertEquals("请输入提现金额", toast());
        type(w, R.id.tv_money, "0");
        click(w, R.id.btn_request_money_confirm);
        assertEquals("提现金额不能为0", toast());
        type(w, R.id.tv_money, ".");
        click(w, R.id.btn_request_money_confirm);
        assertEquals("请输入提现金额", toast());

        // 5 passes the field checks, so the confirm click goes on to ask for the pay password.
        type(w, R.id.tv_money, "5");
        click(w, R.id.btn_request_money_confirm);
        payWith(w, "");
        assertEquals("请输入支付密码", toast());
        // A wrong password must leave the server's withdrawal list empty; only the correct one
        // records a withdrawal.
        payWith(w, "654321");
        okDialog("支付密码错误");
        assertTrue(list("withdrawals").isEmpty());
        payWith(w, "123456");
        okDialog("提现申请已提交");
        assertTrue(w.isFinishing());
        // 12.5 minus the 5 withdrawn leaves 7.5. The new account typed above is also saved to the
        // user.
        assertEquals(7.5, user().getDoubleValue("accountAmount"), 0.001);
        assertEquals(5.0, list("withdrawals").getJSONObject(0).getDoubleValue("withdrawAmount"), 0.001);
        assertEquals("lisi@pay.example", user().getString("alipayAccount"));
    }


    /** The history from the withdrawal screen: empty, then two pages. */
    @Test
    public void withdrawalHistoryPages() {
        // Opens the screen directly after logging in; its title's right-hand text leads to the
        // history.
        AppHost.logIn();
        WithdrawalActivity w = open(WithdrawalActivity.class, new Intent());
        w.getTvtitleRight().performClick();
        Intent i = Shadows.shadowOf(w).getNextStartedActivity();
        assertEquals(WithdrawalListActivity.class.getName(), i.getComponent().getClassName());
        WithdrawalListActivity empty = open(WithdrawalListActivity.class, i);
        waitFor(empty, "无提现记录");

        // Twelve records: withdrawMethod alternates 1 and 0 with n, so both method labels appear,
        // and the amount equals n.
        for (int n = 1; n <= 12; n++) list("withdrawals").add(obj("withdrawMethod", n % 2, "withdrawDate", "2024-06-" + (10 + n) + " 10:00:00", "withdrawAmount", n));
        WithdrawalListActivity history = open(WithdrawalListActivity.class, i);
        // The first page holds 10 rows; 12 only appear after scrolling loads page two.
        assertTrue(AppHost.idleUntil(() -> rows(history) == 10, 10000));
        assertTrue(shows(history, "支付宝") && shows(history, "微信") && shows(history, "2024-06-11 10:00:00"));
        assertFalse(shows(history, "无提现记录"));
        scrollToEnd(history);
        assertTrue(AppHost.idleUntil(() -> rows(history) == 12, 10000));
    }

    // ---- the money tree ----

    /** 1.25: from the Me tab: water the tree, it grows (countdown), water again is refused; ripe, collect; the guide. */
    @Test
    public void moneyTreeWaterGrowCollect() {
        // The Me tab passes the remaining fee as "residualFee" in the tree screen's intent.
        MainActivity main = meTab();
        click(main, R.id.tv_cash_tree);
        Intent i = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CashTreeActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.hasExtra("residualFee"));
        CashTreeActivity tree = open(CashTreeActivity.class, i);
        waitFor(tree, "浇水后第2日7点金币成熟，金币收取后即可提现");
        // Before any watering the top notice bar is not visible.
        assertFalse(tree.findViewById(R.id.ll_notice_top).getVisibility() == View.VISIBLE);

        // Watering stores treeMatureDate on the user and starts the countdown view; a second tap
        // while growing shows the waiting dialog.
        click(tree, R.id.iv_goto_watering);
        waitDialog("浇水成功");
        assertNotNull(user().getString("treeMatureDate"));
        waitFor(tree, "成熟倒计时:");
        assertEquals(View.VISIBLE, tree.findViewById(R.id.rbc_time).getVisibility());
        click(tree, R.id.iv_goto_watering);
        okDialog("金币正在成长中，请耐心等待");

        // Setting the maturity a minute in the past and reopening with the same intent makes the
        // tree load as ripe.
        user().put("treeMatureDate", date(-60000));
        CashTreeActivity ripe = open(CashTreeActivity.class, i);
        waitFor(ripe, "金币成熟啦");
        click(ripe, R.id.iv_goto_watering);
        assertTrue(AppHost.idleUntil(() -> String.valueOf(toast()).contains("恭喜您成功收取金币，本次可提现0.3元"), 10000));
        // The balance of 12.5 plus the 0.3 collected gives 12.8, and collecting removes
        // treeMatureDate.
        assertEquals(12.8, user().getDoubleValue("accountAmount"), 0.001);
        assertTrue(AppHost.idleUntil(() -> !shows(ripe, "金币成熟啦"), 10000));
        assertFalse(user().containsKey("treeMatureDate"));

        click(ripe, R.id.iv_planting_trees_strategy);
        Intent guide = Shadows.shadowOf(ripe).getNextStartedActivity();
        assertEquals(StplantingTreesStrategyActivity.class.getName(), guide.getComponent().getClassName());
        waitFor(open(StplantingTreesStrategyActivity.class, guide), "种树活动攻略");
    }

    /** When the countdown ends the tree asks again and shows it ripe. */
    @Test
    public void moneyTreeTurnsRipeWhenTheCountdownEnds() {
        // Maturity 3 seconds ahead starts a countdown; the 15 s wait covers its end and the
        // request that follows it.
        AppHost.logIn();
        user().put("treeMatureDate", date(3000));
        CashTreeActivity tree = open(CashTreeActivity.class, new Intent().putExtra("residualFee", 0.0));
        waitFor(tree, "成熟倒计时:");
        assertTrue(AppHost.screenText(tree), AppHost.idleUntil(() -> shows(tree, "金币成熟啦"), 15000));
    }

    /** After a network failure neither the money tree nor the notices keep "加载中" up. */
    @Test
    public void networkFailureClosesTheWaitDialog() {
        AppHost.logIn();
        // Stopping the server first makes every request from the screens below fail.
        server.stop();
        CashTreeActivity tree = open(CashTreeActivity.class, new Intent().putExtra("residualFee", 0.0));
        assertTrue(AppHost.idleUntil(() -> !waiting(), 10000));
        open(CommunityPublicAnnouncementActivity.class, new Intent());
        // Waiting until more than one dialog has been shown proves the notice screen raised its
        // own progress dialog before the check that none is left showing.
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getShownDialogs().size() > 1, 5000));
        assertTrue(AppHost.idleUntil(() -> !waiting(), 10000));
        assertFalse(tree.isFinishing());
    }

    // ---- notices ----

    /** 1.17: from Home: notices by type with unread dots; open one, it is read; Home's dot follows on result 24. */
    @Test
    public void communityNoticesReadAndHomeDotFollows() {
        // Notice "6" is added unread. Ids 2 to 4 are marked read, so Home's red dot starts
        // visible.
        server.state().getJSONArray("notices").add(obj("id", "6", "storeId", 101, "noticeType", 1, "noticeTitle", "电梯停运通知",
                "noticeContent", "1号楼电梯周三停运。", "createDate", "2024-06-06 10:00:00"));
        list("readNotices").addAll(java.util.Arrays.asList("2", "3", "4"));
        AppHost.logIn();
        MainActivity main = AppHost.launch();
        assertTrue(AppHost.idleUntil(() -> main.findViewById(R.id.iv_show_red).getVisibility() == View.VISIBLE, 20000));
        main.findViewById(R.id.tv_home4).performClick();
        Intent i = started(main, CommunityPublicAnnouncementActivity.class, -1);
        CommunityPublicAnnouncementActivity ann = open(CommunityPublicAnnouncementActivity.class, i);
        waitFor(ann, "电梯停运通知");
        assertTrue(shows(ann, "停水通知") && !shows(ann, "垃圾分类宣传"));
        // "停水通知" is unread and shows its dot, while "垃圾分类宣传" sits on the second page of the pager.
        assertEquals(View.VISIBLE, dot(ann, "停水通知").getVisibility());

        // For each title, tapping clears its dot at once. Opening the detail then records the
        // notice id, taken from the intent extra, in readNotices.
        for (String title : new String[]{"停水通知", "电梯停运通知"}) {
            tap(ann, title);
            assertFalse(dot(ann, title).getVisibility() == View.VISIBLE);
            Intent d = Shadows.shadowOf(ann).getNextStartedActivity();
            assertEquals(AnnouncementDedtailedActivity.class.getName(), d.getComponent().getClassName());
            AnnouncementDedtailedActivity detail = open(AnnouncementDedtailedActivity.class, d);
            waitFor(detail, title);
            assertTrue(AppHost.idleUntil(() -> list("readNotices").contains(d.getStringExtra("communityNoticeId")), 5000));
        }

        ((ViewPager) ann.findViewById(R.id.vp)).setCurrentItem(1);
        waitFor(ann, "垃圾分类宣传");

        // The notice screen set result 24. Feeding it back to Home makes Home ask again and hide
        // its dot.
        assertEquals(24, Shadows.shadowOf(ann).getResultCode());
        Shadows.shadowOf(main).receiveResult(i, 24, null);
        assertTrue(AppHost.idleUntil(() -> main.findViewById(R.id.iv_show_red).getVisibility() != View.VISIBLE, 10000));
    }

    /** The unread dot of the row titled t. */
    private static View dot(Activity a, String t) {
        // Climbs from the text view to the nearest ancestor holding iv_round, which is the row,
        // and returns that row's dot.
        View v = find(a.getWindow().getDecorView(), t);
        while (v.findViewById(R.id.iv_round) == null) v = (View) v.getParent();
        return v.findViewById(R.id.iv_round);
    }

    // ---- repairs ----

    /** My repair requests in pages from Home's entry; a row opens its details. */
    @Test
    public void repairRequestsPageAndOpenDetails() {
        // Added from 12 down to 1, so R12 is first. Each record's note and address carry its n, so
        // rows can be told apart.
        for (int n = 12; n >= 1; n--)
            list("repairs").add(obj("id", "R" + n, "userName", "张三", "contactCellPhone", "13800138000", "contactAddress", "国和路100弄" + n + "号",
                    "typeName", "水电维修", "type", "1", "note", "问题" + n, "storeId", "101", "createDate", "2024-06-" + (10 + n) + " 09:00:00",
                    "imgList", new JSONArray()));
        AppHost.logIn();
        ConvenienceRepairListActivity repairs = open(ConvenienceRepairListActivity.class, new Intent());
        // Ten rows on the first page, twelve after scrolling to the end.
        assertTrue(AppHost.idleUntil(() -> rows(repairs) == 10, 10000));
        assertTrue(shows(repairs, "问题12") && shows(repairs, "维修类型：水电维修"));
        scrollToEnd(repairs);
        assertTrue(AppHost.idleUntil(() -> rows(repairs) == 12, 10000));

        // Scrolling back to the top brings row "问题12" on screen so tap can find it.
        RecyclerView rv = repairs.findViewById(R.id.swipe_target);
        rv.scrollToPosition(0);
        idle();
        tap(repairs, "问题12");
        Intent d = Shadows.shadowOf(repairs).getNextStartedActivity();
        assertEquals(ConvenienceRepairDetailedActivity.class.getName(), d.getComponent().getClassName());
        // The row passes its record id as the "id" extra to the detail screen.
        assertEquals("R12", d.getStringExtra("id"));
        ConvenienceRepairDetailedActivity detail = open(ConvenienceRepairDetailedActivity.class, d);
        waitFor(detail, "张三  13800138000");
        assertTrue(shows(detail, "国和路100弄12号") && shows(detail, "维修类型：水电维修") && shows(detail, "问题12") && shows(detail, "2024-06-22 09:00:00"));
    }

    /** Submit a repair from the list: the checks in order, type, description, a picture; the list shows it. */
    @Test
    public void submitARepairRequest() throws Exception {
        AppHost.logIn();
        ConvenienceRepairListActivity repairs = open(ConvenienceRepairListActivity.class, new Intent());
        waitFor(repairs, "去维修");
        tap(repairs, "去维修");
        // The form is started for result with request code 22. That code is fed back to the list
        // below so it reloads.
        Intent i = started(repairs, ConvenienceRepairActivity.class, 22);
        ConvenienceRepairActivity form = open(ConvenienceRepairActivity.class, i);
        waitFor(form, "张三  13800138000");
        assertTrue(shows(form, "阳光花园"));

        // Committing with nothing chosen reports the missing type first.
        click(form, R.id.btn_order_commit);
        assertEquals("请选择报修类型", toast());
        click(form, R.id.tv_reason);
        Dialog sheet = null;
        // The type sheet is found by its list id among the shown dialogs; if several match, the
        // last one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.lv_show_order) != null) sheet = d;
        ListView types = sheet.findViewById(R.id.lv_show_order);
        assertTrue(AppHost.idleUntil(() -> types.getAdapter().getCount() == 4, 5000));
        sheet.findViewById(R.id.tv_ok).performClick();
        assertEquals("请选择报修类型！", toast());
        // Row 1 of the four types is picked; the saved record's type is "2" for it.
        View row = types.getAdapter().getView(1, null, types);
        row.findViewById(R.id.tv_show_name).performClick();
        sheet.findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals("门窗维修", text(form, R.id.tv_reason));

        click(form, R.id.btn_order_commit);
        assertEquals("请输入具体问题", toast());
        type(form, R.id.et_shuoming, "阳台窗户关不上");
        click(form, R.id.btn_order_commit);
        assertEquals("请上传报修凭证", toast());

        // Item 0 of the grid opens the picture picker, which is started for result with
        // PictureConfig.CHOOSE_REQUEST.
        GridView grid = form.findViewById(R.id.gw);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, pick.requestCode);
        Intent picker = pick.intent;
        // A real 8x8 JPEG is written so the picked path exists when the form reads or uploads it.
        File photo = File.createTempFile("repair", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCompressPath(photo.getPath());
        media.setCompressed(true);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The selection is returned as the picker would, under
        // PictureConfig.EXTRA_RESULT_SELECTION.
        Shadows.shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // A grid count of 2 shows the picture was taken in.
        assertTrue(AppHost.idleUntil(() -> grid.getAdapter().getCount() == 2, 10000));

        click(form, R.id.btn_order_commit);
        waitDialog("报修提交成功");
        assertTrue(AppHost.idleUntil(form::isFinishing, 5000));
        JSONObject saved = list("repairs").getJSONObject(0);
        assertEquals("2", saved.getString("type"));
        assertEquals("阳台窗户关不上", saved.getString("note"));
        assertEquals(1, saved.getJSONArray("imgList").size());
        // The form's result code is passed back to the list with intent i, and the list then shows
        // the new request.
        Shadows.shadowOf(repairs).receiveResult(i, Shadows.shadowOf(form).getResultCode(), null);
        waitFor(repairs, "阳台窗户关不上");
    }

    /** With no address on file the form asks for one first. */
    @Test
    public void repairWithoutAddressAsksForOne() {
        // An empty address list makes commit stop at the address check before any other.
        user().put("addresses", new JSONArray());
        AppHost.logIn();
        ConvenienceRepairActivity form = open(ConvenienceRepairActivity.class, new Intent());
        idle();
        click(form, R.id.btn_order_commit);
        assertEquals("请选择地址", toast());
    }
}
