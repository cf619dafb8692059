/*
 * Robolectric tests that drive the app's account screens as a user would, against a backend server
 * started fresh for each test. Before each test System.out is teed into a buffer so sendCode can
 * read the verification codes the server prints; after it the server is stopped and the stream
 * restored. Activities a screen starts are taken from its recorded intents and built by hand,
 * results go back through receiveResult, and each tap or dialog button is followed by a short
 * idleUntil wait. Checks read both what is on screen and the server's JSON state.
 */
package com.seldenix.space.zh3721.propertycollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.seldenix.space.chat.util.IntentBuilder;
import com.seldenix.space.zh3721.propertycollage.adapter.picture.GridViewAddImgesAdpter;
import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.fragment.home.HomeNew2Fragment;
import com.seldenix.space.zh3721.propertycollage.fragment.me.MeFragment;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.ui.agreement.UserAgreementActivity;
import com.seldenix.space.zh3721.propertycollage.ui.chatroom.ui.LoginChatroomActivity;
import com.seldenix.space.zh3721.propertycollage.ui.feedback.FeedbackActivity;
import com.seldenix.space.zh3721.propertycollage.ui.forgetpw.ForgetPwActivity;
import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;
import com.seldenix.space.zh3721.propertycollage.ui.passward.PassWardActivity;
import com.seldenix.space.zh3721.propertycollage.ui.setting.AboutActivity;
import com.seldenix.space.zh3721.propertycollage.ui.setting.SettingActivity;
import com.seldenix.space.zh3721.propertycollage.utils.AppData;
import com.seldenix.space.zh3721.propertycollage.utils.ForcedToUpdateActivity;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer;

/** Log in, passwords, settings, about, feedback and customer service, reached as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private BackendServer server;
    private PrintStream stdout;
    /** The server's console: the SMS stand-in prints the codes it "sends" there. */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Before
    public void startServer() throws Exception {
        stdout = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            // Every byte also goes to the real stdout, so server output still shows; writes and
            // reads of the buffer both lock it.
            @Override public void write(int b) { stdout.write(b); synchronized (console) { console.write(b); } }
            @Override public void write(byte[] b, int off, int len) { stdout.write(b, off, len); synchronized (console) { console.write(b, off, len); } }
        }, true));
        server = AppHost.startServer(0);
    }

    @After
    public void stopServer() {
        // The server is stopped while the tee is still in place, and only then is the old stdout
        // put back.
        AppHost.stop(server);
        System.setOut(stdout);
    }

    // ---- jobs ----

    @Test
    public void smsLoginFromTheMeTabResumesMainAndShowsTheUser() {
        // The Me tab while logged out asks for LoginActivity for result with request code 15,
        // which the test answers by hand.
        MainActivity main = AppHost.launch();
        tab(main, 3);
        ShadowActivity.IntentForResult asked = forResult(main, LoginActivity.class);
        assertEquals(15, asked.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked.intent).setup().get();
        type(login, R.id.et_login_phone, AppHost.PHONE);
        String code = sendCode(login, AppHost.PHONE);
        // The send button starts a countdown, so its label ends in s once the send went through.
        assertTrue(AppHost.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())
                && text(login, R.id.btn_bing_send).endsWith("s"), 5000));

        // The wrong code is picked to differ from the real one: 111111 when the server sent
        // 000000, otherwise 000000.
        type(login, R.id.et_login_verification_code, code.equals("000000") ? "111111" : "000000");
        tap(login, R.id.btn_login_login);
        waitDialog("验证码错误");
        assertFalse(app().imdata.getUserLoginState());

        type(login, R.id.et_login_verification_code, code);
        tap(login, R.id.btn_login_login);
        // Finishing is the sign that the right code logged in.
        assertTrue(AppHost.idleUntil(login::isFinishing, 10000));
        ShadowActivity result = Shadows.shadowOf(login);
        // LoginActivity finishes with result code 15, matching the request, and the test hands
        // that result to MainActivity.
        assertEquals(15, result.getResultCode());
        Shadows.shadowOf(main).receiveResult(asked.intent, result.getResultCode(), result.getResultIntent());
        // MainMessage(8) switched MainActivity to Me, which loads the account
        assertTrue(AppHost.screenText(main), AppHost.idleUntil(() -> AppHost.screenText(main).contains("138****8000"), 10000));
        assertEquals("U10001", app().imdata.getUserInfoBean().getUserCode());
        // The server stamps the login on the user record.
        assertNotNull(user().getString("lastLoginDate"));
    }

    /**
     * In password mode the code field doubles as the password field, and the old AppHost.PASSWORD
     * must fail after the reset.
     */
    @Test
    public void forgottenLoginPasswordIsResetAndOnlyTheNewOneLogsIn() {
        MainActivity main = AppHost.launch();
        tab(main, 3);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forResult(main, LoginActivity.class).intent).setup().get();
        // Switches to password mode before the forgot-password link is tapped.
        tap(login, R.id.tv_message_login);
        tap(login, R.id.tv_forget_pw);
        ForgetPwActivity forget = open(login, ForgetPwActivity.class);
        type(forget, R.id.et_register_phone, AppHost.PHONE);
        String code = sendCode(forget, AppHost.PHONE);
        type(forget, R.id.et_register_verification_code, code);
        // A digits-only password is rejected before the missing confirmation is reported, so the
        // checks run in that order.
        type(forget, R.id.et_register_three_pw, "123456");
        tap(forget, R.id.btn_submit);
        assertEquals("密码为6-16位数字和字母组合！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_register_three_pw, "newpass99");
        tap(forget, R.id.btn_submit);
        assertEquals("请确认密码！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_register_confire_pwd, "newpass99");
        tap(forget, R.id.btn_submit);
        // The positive button of the success box finishes the reset screen.
        button(waitDialog("密码重置成功！"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(forget.isFinishing());
        assertEquals("newpass99", user().getString("password"));

        type(login, R.id.et_login_phone, AppHost.PHONE);
        type(login, R.id.et_login_verification_code, AppHost.PASSWORD);
        tap(login, R.id.btn_login_login);
        button(waitDialog("密码错误"), AlertDialog.BUTTON_POSITIVE);
        type(login, R.id.et_login_verification_code, "newpass99");
        tap(login, R.id.btn_login_login);
        assertTrue(AppHost.idleUntil(() -> app().imdata.getUserLoginState() && login.isFinishing(), 10000));
    }

    @Test
    public void paymentPasswordIsSetChangedAndResetFromSettings() {
        // Removing payPassword makes Settings offer only the set row, the starting state this test
        // needs.
        user().remove("payPassword");
        MainActivity main = meTab();
        SettingActivity settings = settings(main);
        assertTrue(AppHost.idleUntil(() -> shown(settings, R.id.lin_set_psw) && !shown(settings, R.id.lin_update_psw), 10000));

        // Types 1, 2 and 3 are set, change and reset, each checked in the intent by passward.
        PassWardActivity set = passward(settings, R.id.lin_set_psw, 1);
        assertTrue(AppHost.screenText(set).contains("设置支付密码"));
        type(set, R.id.et_register_three_pw, "654321");
        type(set, R.id.et_register_confire_pwd, "654320");
        tap(set, R.id.btn_set_psw);
        assertEquals("两次输入的支付密码不一致!", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_register_confire_pwd, "654321");
        saved(settings, set, "设置密码成功");
        assertEquals("654321", user().getString("payPassword"));
        // Settings refreshes its rows after receiving result 100: set gives way to change and
        // forget.
        assertTrue(AppHost.idleUntil(() -> !shown(settings, R.id.lin_set_psw) && shown(settings, R.id.lin_update_psw)
                && shown(settings, R.id.lin_forget_psw), 10000));

        PassWardActivity change = passward(settings, R.id.lin_update_psw, 2);
        type(change, R.id.et_old_psw, "654321");
        type(change, R.id.et_new_psw, "112233");
        type(change, R.id.et_once_new_psw, "112234");
        tap(change, R.id.btn_set_psw);
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_once_new_psw, "112233");
        saved(settings, change, "支付密码修改成功");
        assertEquals("112233", user().getString("payPassword"));

        PassWardActivity reset = passward(settings, R.id.lin_forget_psw, 3);
        type(reset, R.id.et_register_phone, AppHost.PHONE);
        // Reset refuses to submit without an SMS code even with the phone filled in.
        tap(reset, R.id.btn_set_psw);
        assertEquals("请输入短信验证码!", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_register_verification_code, sendCode(reset, AppHost.PHONE));
        type(reset, R.id.et_register_three_pw, "998877");
        type(reset, R.id.et_register_confire_pwd, "998877");
        saved(settings, reset, "支付密码重置成功");
        assertEquals("998877", user().getString("payPassword"));
    }

    @Test
    public void logoutEndsTheSessionAndGoesBackToHomeLoggedOut() throws Exception {
        MainActivity main = meTab();
        // The token is kept to ask the server directly whether it is still accepted after logout.
        String token = app().imdata.getUserInfoBean().getAuthorizationAccessToken();
        // 2000 is what this query returns while the session is live; after logout it answers
        // 99204.
        assertEquals(2000, customerInfo(token).getIntValue("code"));
        SettingActivity settings = settings(main);
        tap(settings, R.id.btn_exit);
        AlertDialog confirm = waitDialog("是否要退出登录？");
        // The negative button cancels and the session stays.
        button(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(app().imdata.getUserLoginState());
        tap(settings, R.id.btn_exit);
        button(waitDialog("是否要退出登录？"), AlertDialog.BUTTON_POSITIVE);

        assertTrue(AppHost.idleUntil(() -> !app().imdata.getUserLoginState(), 10000));
        // Logout starts MainActivity; started consumes every recorded intent up to that one.
        Intent home = started(settings, MainActivity.class);
        assertNotNull(home);
        // The local user record stays but its user code is emptied.
        assertEquals("", app().imdata.getUserInfoBean().getUserCode());
        assertEquals(99204, customerInfo(token).getIntValue("code"));
        // MainActivity is singleTask: the intent comes back to it, and its resume shows Home
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, home);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        // A condition that never holds makes idleUntil run the full 300 ms before the screen is
        // read.
        AppHost.idleUntil(() -> false, 300);
        assertFalse(AppHost.screenText(main).contains("138****8000"));
        // isShown checks the view and every ancestor, so the tip must really be on screen.
        assertTrue(main.findViewById(R.id.ll_login_tip).isShown());
    }

    @Test
    public void aboutShowsTheVersionRatesCallsChecksUpdatesAndOpensTheAgreements() {
        SettingActivity settings = settings(meTab());
        tap(settings, R.id.ll_about_app);
        AboutActivity about = open(settings, AboutActivity.class);
        assertEquals("物业拼拼V1.0", text(about, R.id.tv_version));

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing handles, which the about screen turns into this toast; it is switched off again
        // so later starts are just recorded.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no market app on this phone
        tap(about, R.id.tv_pingfen);
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // With CALL_PHONE granted the number tap shows a confirm dialog, and no intent is started
        // until its positive button.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(about, R.id.tv_server);
        AlertDialog call = waitDialog("010-5555-0100");
        assertNull(Shadows.shadowOf(about).peekNextStartedActivity());
        button(call, AlertDialog.BUTTON_POSITIVE);
        Intent dial = Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-5555-0100", dial.getDataString());

        tap(about, R.id.tv_update);   // the server offers 1.0.0, this is 1.0
        // Equal versions give a message dialog and no started activity.
        AppHost.dialog(d -> AppHost.dialogText(d).contains("已是最新版本了"));
        assertNull(Shadows.shadowOf(about).peekNextStartedActivity());
        // Editing the server's state changes its next update answer; 1.2.0 is newer than 1.0, so
        // the update screen opens.
        server.state().getJSONObject("update").put("version", "1.2.0");
        tap(about, R.id.tv_update);
        Intent update = AppHost.started(about, ForcedToUpdateActivity.class);
        assertTrue(update.getStringExtra("url").endsWith("/static/download/app-release.apk"));
        // force arrives as the string false, not a boolean extra.
        assertEquals("false", update.getStringExtra("force"));

        // Each row holds a view id as text, the title expected on screen and the end of the URL to
        // be loaded.
        String[][] pages = {{"" + R.id.tv_user_agreement, "用户协议", "wyppServiceAgreement.html"}, {"" + R.id.tv_user_agreement2, "隐私政策", "wyppPrivacyPolicy.html"}};
        for (String[] page : pages) {
            tap(about, Integer.parseInt(page[0]));
            UserAgreementActivity agreement = open(about, UserAgreementActivity.class);
            assertTrue(AppHost.screenText(agreement).contains(page[1]));
            // The WebView is read from the private field webView by reflection, and its shadow
            // gives the last URL loaded.
            String loaded = Shadows.shadowOf((android.webkit.WebView) org.robolectric.util.ReflectionHelpers.getField(agreement, "webView")).getLastLoadedUrl();
            assertTrue(loaded, loaded.endsWith(page[2]));
        }
    }

    @Test
    public void feedbackWithTwoPicturesIsStoredWithTheirUrls() throws Exception {
        MainActivity main = meTab();
        tap(main, R.id.btn_me_feedback);
        FeedbackActivity feedback = open(main, FeedbackActivity.class);
        // An empty message is rejected before anything is sent.
        feedback.getTvtitleRight().performClick();
        assertEquals("请输入你的宝贵意见或者建议！", ShadowToast.getTextOfLatestToast());

        GridView grid = feedback.findViewById(R.id.gw);
        GridViewAddImgesAdpter adapter = (GridViewAddImgesAdpter) grid.getAdapter();
        for (int i = 0; i < 2; i++) {
            Thread.sleep(900);   // the selector ignores a second open within 800 ms
            // The last grid cell is the add tile, so position count - 1 opens the selector.
            grid.performItemClick(null, adapter.getCount() - 1, adapter.getCount() - 1);
            ShadowActivity.IntentForResult pick = forResult(feedback, PictureSelectorActivity.class);
            assertEquals(188, pick.requestCode);
            // the selector answers as the library does: the chosen media, compressed
            LocalMedia media = new LocalMedia();
            media.setPath(picture(i).getPath());
            media.setCompressPath(picture(i).getPath());
            media.setMimeType("image/jpeg");
            // putIntentResult builds the result intent from which the app reads the chosen media.
            Shadows.shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK,
                    PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
            // n is copied into an effectively final local for the lambda; the wait ends once the
            // picture's entry is in the adapter's data.
            int n = i + 1;
            assertTrue(AppHost.idleUntil(() -> adapter.getDatas().size() == n, 10000));
        }
        assertEquals(3, adapter.getCount());   // two pictures and the add tile
        StringBuilder urls = new StringBuilder();
        for (Map<String, Object> entry : adapter.getDatas()) {
            String url = (String) entry.get("url");
            assertTrue(url, url.startsWith(server.url() + "/upload/"));
            // URLs are joined with commas in adapter order to match the stored imageUrl, which
            // wraps them in brackets.
            urls.append(urls.length() == 0 ? "" : ",").append(url);
        }

        type(feedback, R.id.et_msg, "电梯里的灯坏了");
        feedback.getTvtitleRight().performClick();
        button(waitDialog("意见提交成功"), AlertDialog.BUTTON_NEGATIVE);   // 继续添加 clears the form
        assertEquals("", text(feedback, R.id.et_msg));
        assertEquals(0, adapter.getDatas().size());
        JSONObject stored = server.state().getJSONArray("feedback").getJSONObject(0);
        assertEquals("U10001", stored.getString("userCode"));
        assertEquals("电梯里的灯坏了", stored.getString("content"));
        assertEquals("[" + urls + "]", stored.getString("imageUrl"));
    }

    /**
     * MeFragment asks for RECORD_AUDIO with request code 1, and the test answers that request
     * itself with a denial.
     */
    @Test
    public void customerServiceOpensFromHomeAndMeOnceRecordingIsAllowed() {
        MainActivity main = meTab();
        tap(main, R.id.btn_me_kefu);   // no record-audio permission yet: it is asked for
        // Home's fragment is looked up once here and reused after switching back to tab 0.
        HomeNew2Fragment home = (HomeNew2Fragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeNew2Fragment).findFirst().get();
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MeFragment).findFirst().get()
                .onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了", ShadowToast.getTextOfLatestToast());
        assertNull(started(main, LoginChatroomActivity.class));

        // Granted now, so the next tap starts the chat at once, carrying the user code in the
        // visitor bundle.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(main, R.id.btn_me_kefu);
        Intent fromMe = started(main, LoginChatroomActivity.class);
        assertEquals("U10001", fromMe.getBundleExtra(IntentBuilder.EXTRA_VISITOR_INFO).getString("userCode"));
        // Built from that intent, the chat screen connects without further input.
        LoginChatroomActivity chat = Robolectric.buildActivity(LoginChatroomActivity.class, fromMe).setup().get();
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(chat).contains("客服已连接"), 5000));

        tab(main, 0);
        // Home's content must load before its right button is used.
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(main).contains("阳光花园"), 10000));
        home.getView().findViewById(R.id.ib_home_right).performClick();
        Intent fromHome = started(main, LoginChatroomActivity.class);
        // Home's entry sets the chat title and sends the phone in the visitor bundle.
        assertEquals("agent01@service.example", fromHome.getStringExtra(IntentBuilder.EXTRA_TITLE_NAME));
        assertEquals("13800138000", fromHome.getBundleExtra(IntentBuilder.EXTRA_VISITOR_INFO).getString("phone"));
    }

    // ---- rules and error paths ----

    @Test
    public void loginFormChecksThePhoneAndTheCodeOrPasswordFirst() {
        // Built without a MainActivity; only toasts and the login state are checked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Send checks: empty, too short, and a full-length number with a wrong first digit; each
        // row is the input and the expected toast, the input also serving as the failure message.
        String[][] sendCases = {{"", "请输入手机号码!"}, {"1380013", "手机号码长度不够"}, {"23800138000", "请输入正确的手机号码"}};
        for (String[] c : sendCases) {
            type(login, R.id.et_login_phone, c[0]);
            tap(login, R.id.btn_bing_send);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // Login checks have their own messages ending in a full-width mark, and with a valid phone
        // the empty code is reported next.
        String[][] loginCases = {{"1380013", "手机号码长度不够！"}, {"23800138000", "请输入正确的手机号码！"}, {AppHost.PHONE, "请输入短信验证码！"}};
        for (String[] c : loginCases) {
            type(login, R.id.et_login_phone, c[0]);
            tap(login, R.id.btn_login_login);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // In password mode the same empty field is reported as a missing password.
        tap(login, R.id.tv_message_login);
        tap(login, R.id.btn_login_login);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        assertFalse(app().imdata.getUserLoginState());
    }

    /** The environment switch is the app's one writer of the host choice; its visibility is the layout's. */
    @Test
    public void environmentSwitchFlipsTheHostChoiceAndSaysWhichIsCurrent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppData data = app().imdata;
        // The starting value isn't fixed, so the check works from whatever it is and flips it
        // twice.
        boolean before = data.getEnvironmental();
        tap(login, R.id.ib_test);
        assertEquals(!before, data.getEnvironmental());
        // The label names the environment just switched to.
        assertEquals(before ? "当前环境：正式环境" : "当前环境：测试环境", text(login, R.id.tv_currrent_hj));
        // The second tap flips the choice back, leaving it as found.
        tap(login, R.id.ib_test);
        assertEquals(before, data.getEnvironmental());
    }

    // ---- helpers ----

    private static PropertyCollageApp app() {
        return (PropertyCollageApp) RuntimeEnvironment.getApplication();
    }

    private JSONObject user() {
        // The seeded user in the server's JSON state, found by AppHost.PHONE; get() throws if that
        // user is missing.
        return (JSONObject) server.state().getJSONArray("users").stream()
                .filter(u -> AppHost.PHONE.equals(((JSONObject) u).getString("cellPhone"))).findFirst().get();
    }

    private String console() {
        // Decodes the whole buffer as UTF-8 on each call; idleUntil polls it while waiting.
        synchronized (console) { return new String(console.toByteArray(), StandardCharsets.UTF_8); }
    }

    /** Taps the captcha through and reads the code the SMS stand-in printed. */
    private String sendCode(Activity screen, String phone) {
        // Emptied first so a code printed for an earlier request can't match.
        synchronized (console) { console.reset(); }
        tap(screen, R.id.btn_bing_send);
        // the captcha's dialog (a store chooser from Home's start may have opened after it)
        Dialog captcha = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.dxVCodeView) != null).reduce((a, b) -> b).get();
        captcha.findViewById(R.id.dxVCodeView).performClick();
        // Matches the line printed for this phone, with any digit as type, and captures the
        // six-digit code.
        Pattern p = Pattern.compile("to " + phone + " \\(type \\d\\): code (\\d{6})");
        // A one-slot array lets the lambda hand the code out.
        String[] code = {null};
        assertTrue(AppHost.idleUntil(() -> { Matcher m = p.matcher(console()); if (m.find()) code[0] = m.group(1); return code[0] != null; }, 10000));
        // the screen's answer comes after the server printed the code: wait for it, so its toast can't land on the next step's
        assertTrue(AppHost.idleUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        return code[0];
    }

    /**
     * Index 3 is Me and 0 is Home in these tests; each tab is a child of the first child of tl_1.
     */
    private static void tab(MainActivity main, int index) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_1)).getChildAt(0)).getChildAt(index).performClick();
    }

    /** Home as the app starts, the seeded user logged in, then the Me tab with the account loaded. */
    private static MainActivity meTab() {
        MainActivity main = AppHost.launch();
        AppHost.logIn();
        tab(main, 3);
        assertTrue(AppHost.idleUntil(() -> AppHost.screenText(main).contains("138****8000"), 10000));
        return main;
    }

    private static SettingActivity settings(MainActivity main) {
        tap(main, R.id.btn_me_set);
        return open(main, SettingActivity.class);
    }

    /** A payment-password row of Settings opens PassWardActivity for result 100 with its type. */
    private static PassWardActivity passward(SettingActivity settings, int row, int type) {
        tap(settings, row);
        ShadowActivity.IntentForResult r = forResult(settings, PassWardActivity.class);
        assertEquals(100, r.requestCode);
        assertEquals(type, r.intent.getIntExtra("passwardType", 0));
        PassWardActivity screen = Robolectric.buildActivity(PassWardActivity.class, r.intent).setup().get();
        // Kept so saved() can give receiveResult the intent this screen was requested with.
        screenIntents.put(screen, r.intent);
        return screen;
    }

    /**
     * Entries are removed in saved(), so a screen that is never saved stays in the map.
     */
    private static final Map<Activity, Intent> screenIntents = new java.util.HashMap<>();

    /** Saves, confirms the success box and hands the result back to Settings. */
    private static void saved(SettingActivity settings, PassWardActivity screen, String message) {
        tap(screen, R.id.btn_set_psw);
        button(waitDialog(message), AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        assertEquals(100, Shadows.shadowOf(screen).getResultCode());
        // Result 100 goes back to Settings with no data intent, after which it refreshes its rows.
        Shadows.shadowOf(settings).receiveResult(screenIntents.remove(screen), 100, null);
    }

    private static Intent started(Activity from, Class<?> cls) {
        // Pops started intents until one targets cls; those passed over are consumed, so a later
        // call can't see them. Null when none match.
        for (Intent i; (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) return i;
        return null;
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent i = started(from, cls);
        // setup() runs the new activity up to resumed and visible.
        assertNotNull(cls.getSimpleName() + " not started", i);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static ShadowActivity.IntentForResult forResult(Activity from, Class<?> cls) {
        // Unlike started, it throws when nothing matches and expects every intent to name a
        // component.
        for (ShadowActivity.IntentForResult r; (r = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null; )
            if (cls.getName().equals(r.intent.getComponent().getClassName())) return r;
        throw new AssertionError(cls.getSimpleName() + " not started for result");
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // A condition that never holds makes this a fixed 100 ms wait after each tap.
        AppHost.idleUntil(() -> false, 100);
    }

    /**
     * Sets the text directly, with no key events; text watchers still run.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Checks only the view's own visibility, not its parents'.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The showing message box whose text holds this (a wait box may have opened after it). */
    private static AlertDialog waitDialog(String text) {
        return AppHost.alertSaying(text);
    }

    private static void button(AlertDialog d, int which) {
        // Clicks the dialog's button and then waits 100 ms like tap.
        d.getButton(which).performClick();
        AppHost.idleUntil(() -> false, 100);
    }

    /** A small JPEG on disk, as the selector's compressed copy. */
    private static File picture(int i) throws Exception {
        // Files are named by i and reused if present, so repeated calls give the same picture.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + i + ".jpg");
        if (!f.exists()) {
            Bitmap b = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            // The colour changes with i so the two pictures differ.
            b.eraseColor(0xFF336699 + i);
            try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        }
        return f;
    }

    /** The gateway's account query with this access token, as the server answers it. */
    private JSONObject customerInfo(String token) throws Exception {
        // Asks the server directly, outside the app, so the token's state is read from the
        // server's side.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/1014/getCustomerInfo").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token goes in the Authorization-accessToken header; the body names the seeded user's
        // customer code.
        c.setRequestProperty("Authorization-accessToken", token);
        c.getOutputStream().write("{\"data\":{\"customerCode\":\"U10001\"}}".getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an HTTP error status, so only a normal response is parsed.
        return JSONObject.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
