package com.seldenix.space.zh3721.propertycollage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.seldenix.space.zh3721.propertycollage.app.PropertyCollageApp;
import com.seldenix.space.zh3721.propertycollage.net.OkGo;
import com.seldenix.space.zh3721.propertycollage.ui.login.LoginActivity;

import com.seldenix.space.zh3721.propertycollage.ui.home.MainActivity;
import com.seldenix.space.zh3721.propertycollage.ui.welcom.WelcomActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** The host's part, shared by the start command and the tests: the server, the launch, the main looper. */
public final class AppHost {
    private AppHost() {}

    /** Starts the backend's replacement on a free port (or the given one) and points the app at it. */
    public static BackendServer startServer(int port) throws Exception {
        BackendServer server = BackendServer.start(port);
        System.setProperty("propertycollage.host", server.url());
        return server;
    }

    /**
     * Ends a test's app session: lets the answers still on their way arrive inside this test (the
     * network client and its delivery outlive the test), drops the test's EventBus subscribers, stops the server.
     */
    public static void stop(BackendServer server) {
        settle();
        running.clear();
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server.stop();
    }

    /** Lets the answers on their way arrive, and the calls they make in turn. */
    public static void settle() {
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 3; i++) {
            idleUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0, 5000);
            idleUntil(() -> false, 200);
        }
    }

    private static final java.util.Map<String, Service> running = new java.util.HashMap<>();

    /** Runs the main looper (and its clock) until the condition holds or the time is up; starts the services the app asks for. */
    public static boolean idleUntil(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                String name = service.getComponent().getClassName();
                Service up = running.get(name);   // as on a device, a service still running only gets the new start command
                if (up != null && !Shadows.shadowOf(up).isStoppedBySelf()) up.onStartCommand(service, 0, 1);
                else try {
                    running.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create().startCommand(0, 1).get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (done.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Starts the launcher as Android does, grants what it asks, accepts the agreement and opens MainActivity. */
    public static MainActivity launch() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing())
            agreement.findViewById(R.id.tv_order_confirm_right).performClick();
        Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The seeded user (stubs/server/seed.json). */
    public static final String PHONE = "13800138000", PASSWORD = "abc12345";

    /** Logs the seeded user in through LoginActivity's password form, as a user does; returns the finished screen. */
    public static LoginActivity logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_message_login).performClick();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_login_verification_code)).setText(PASSWORD);
        login.findViewById(R.id.btn_login_login).performClick();
        if (!idleUntil(() -> ((PropertyCollageApp) RuntimeEnvironment.getApplication()).imdata.getUserLoginState(), 10000))
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        return login;
    }

    /** Every text the screen shows, top to bottom. */
    public static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    /** Every text the dialog shows. */
    public static String dialogText(Dialog d) {
        List<String> out = new java.util.ArrayList<>();
        texts(d.getWindow().getDecorView(), out);
        return String.join("\n", out);
    }

    /**
     * The newest dialog still showing that passes the test, waited for: other dialogs (Home's wait box, once its
     * location times out) may have opened since.
     */
    public static Dialog dialog(java.util.function.Predicate<Dialog> test) {
        Dialog[] found = {null};
        if (!idleUntil(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && test.test(d))
                .reduce((a, b) -> b).orElse(null)) != null, 15000))
            throw new AssertionError("no such dialog; toast: " + ShadowToast.getTextOfLatestToast());
        return found[0];
    }

    /** The next start of cls, waited for; the starts before it in the app-wide queue (other screens') are skipped. */
    public static Intent started(Activity from, Class<?> cls) {
        Intent[] found = {null};
        if (!idleUntil(() -> {
            for (Intent i; found[0] == null && (i = Shadows.shadowOf(from).getNextStartedActivity()) != null; )
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        }, 15000)) throw new AssertionError(cls.getSimpleName() + " not started");
        return found[0];
    }

    public static Dialog dialogWith(int id) { return dialog(d -> d.findViewById(id) != null); }

    public static android.app.AlertDialog alertSaying(String text) {
        return (android.app.AlertDialog) dialog(d -> d instanceof android.app.AlertDialog && dialogText(d).contains(text));
    }

    public static String screenText(Activity activity) {
        List<String> out = new java.util.ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return String.join("\n", out);
    }
}
