package com.cysarel.fengteng_union;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.dalan.union.dl_base.interfaces.IDispatcherCb;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.msdk.utils.LayoutUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import sdkserver.SdkServer;

/**
 * Shared set-up: the SDK's statics back to their first values, a fresh stand-in server that the
 * SDK's start address points at, a game Activity with a network, and the plug-in as the host makes it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
    /**
     * Registered with each test's server in setUpSdk; the example uses the same two literals.
     */
    static final String APPID = "10001";
    static final String APPKEY = "ft_test_appkey";
    /**
     * Filled on the first call only; every later test restores from the same map.
     */
    private static Map<Field, Object> firstStatics;

    protected SdkServer server;
    protected Activity activity;
    protected FengtengUnionChanelAPI plugin;

    /** What the host heard, in order: each callback's code and JSON. */
    protected final List<Integer> codes = new ArrayList<>();
    protected final List<JSONObject> answers = new ArrayList<>();
    protected final IDispatcherCb hostCb = new IDispatcherCb() {
        @Override
        public void onFinished(int code, JSONObject data) {
            codes.add(code);
            answers.add(data);
        }
    };

    @Before
    public void setUpSdk() throws Exception {
        // Must run before CONFIG_URL is assigned below, since ApiConfig lies under com/ft/sdk and
        // restoring would put its first address back.
        restoreStatics();
        server = new SdkServer().start();
        server.register(APPID, APPKEY);
        ApiConfig.CONFIG_URL = server.initUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // NetworkInfo.getTypeName() returns this field, so writing it makes the active network
        // report "WIFI".
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(wifi, "WIFI");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(wifi);
        // Granted up front so the test need not answer a permission request.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        plugin = new FengtengUnionChanelAPI();
    }

    @After
    public void tearDownSdk() {
        server.stop();
    }

    /** Robolectric keeps statics from test to test: put every SDK static back to its first value. */
    private static void restoreStatics() throws Exception {
        // Class.forName with false does not initialize the class, but f.get(null) does, so the
        // saved values are those the static initializers leave.
        if (firstStatics == null) {
            firstStatics = new HashMap<>();
            Path root = Paths.get(System.getProperty("sdk.classes", "target/classes"));
            List<Path> classes;
            try (Stream<Path> walk = Files.walk(root.resolve("com/ft/sdk"))) {
                classes = new ArrayList<>(walk.filter(p -> p.toString().endsWith(".class")).toList());
            }
            for (Path p : classes) {
                // For example, target/classes/com/ft/sdk/http/api/ApiConfig.class gives
                // com.ft.sdk.http.api.ApiConfig; a nested Foo$Bar.class keeps its $, which forName
                // accepts.
                String name = root.relativize(p).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
                Class<?> c = Class.forName(name, false, SdkTestCase.class.getClassLoader());
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    // Only non-final, non-synthetic statics are saved, and only these are
                    // restored.
                    if (Modifier.isStatic(m) && !Modifier.isFinal(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        firstStatics.put(f, f.get(null));
                    }
                }
            }
        }
        // Only references are put back: a list or map kept in a static comes back as the same
        // object, still holding what earlier tests added.
        for (Map.Entry<Field, Object> e : firstStatics.entrySet()) {
            e.getKey().set(null, e.getValue());
        }
    }

    /** Runs the main looper, 100 ms of its clock a step, until the condition holds (at most ~10 s). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 steps advance the looper clock by 50 s and take at least 10 s of real time. The
        // sleep gives the HTTP threads time to post. A timeout returns quietly, so the caller's
        // asserts decide the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Runs whatever is due at the clock's current time after the last step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SDK ignores a second guarded call (login, changeAccount, pay) within 500 ms of real time. */
    protected static void afterQuickClickGap() throws InterruptedException {
        // 10 ms over the 500 ms gap.
        Thread.sleep(510);
    }

    /** The host's init as the union host calls it; returns when the host heard. */
    protected void initPlugin() throws InterruptedException {
        // Counted before the call, so a callback heard earlier does not end the wait.
        int before = codes.size();
        plugin.init(activity, false, hostCb);
        waitFor(() -> codes.size() > before);
    }

    /** Init, then the host's login with an account the server holds, typed into the login dialog. */
    protected void initAndLogin(String account, String password) throws InterruptedException {
        server.addAccount(account, password);
        initPlugin();
        int before = codes.size();
        plugin.login(activity, hostCb, null);
        // Waits for the dialog that holds the login button; an earlier dialog without it does not
        // count.
        waitFor(() -> latestDialog() != null && latestDialog().findViewById(id("ftgame_login_home_loginBtn")) != null);
        Dialog login = latestDialog();
        type(login, id("ftgame_login_home_username"), account);
        type(login, id("ftgame_login_home_pwd"), password);
        click(login, id("ftgame_login_home_loginBtn"));
        waitFor(() -> codes.size() > before);
    }

    protected int id(String name) {
        return LayoutUtil.getIdByName(name, "id", activity);
    }

    protected Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void type(Dialog dialog, int viewId, String text) {
        ((EditText) dialog.findViewById(viewId)).setText(text);
    }

    protected static void click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
    }
}
