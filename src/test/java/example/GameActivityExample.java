/*
 * A game Activity example under Robolectric that shows each step a host takes before the login
 * dialog appears. GameActivity forwards every lifecycle, result and permission call to its single
 * plug-in object, and it starts login only from inside init's callback. The run test first
 * prepares the environment the plug-in needs: a registered app on the SDK server, the config url
 * property and a connected Wi-Fi network. It then answers the plug-in's permission request by hand
 * and pumps the looper until the login button exists. At the end it dumps the visible texts of
 * that dialog.
 */
package example;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cysarel.fengteng_union.FengtengUnionChanelAPI;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import sdkserver.SdkServer;

/**
 * The host's part, as a game Activity: make the plug-in, forward the lifecycle and results, init and,
 * on 0, log in, printing each callback the host gets. FT_APPKEY is the game manifest's meta-data.
 * Run with the README's "Run the example" command: the stand-in server, then the game under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityExample {

    public static class GameActivity extends Activity {
        /**
         * One plug-in instance per activity, so every forwarded callback reaches the same object.
         */
        final FengtengUnionChanelAPI plugin = new FengtengUnionChanelAPI();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Debug is off. Login is chained to a 0 code, so it never starts before init has
            // reported.
            plugin.init(this, false, (code, data) -> {
                heard("init", code, data);
                if (code == 0) {
                    // The last argument is the account listener that the plug-in calls when the
                    // account is logged out.
                    plugin.login(this, (c, d) -> heard("login", c, d), () -> System.out.println("host: account logged out"));
                }
            });
        }

        static void heard(String call, int code, JSONObject data) {
            System.out.println("host: " + call + " -> onFinished(" + code + ", " + data + ")");
        }

        /**
         * Start, restart and resume are forwarded after super. Pause, stop and destroy are
         * forwarded before super, so the plug-in hears those before the activity handles them.
         */
        @Override protected void onStart() { super.onStart(); plugin.onStart(this); }
        @Override protected void onRestart() { super.onRestart(); plugin.onRestart(this); }
        /**
         * No result callback is given for resume.
         */
        @Override protected void onResume() { super.onResume(); plugin.onResume(this, null); }
        @Override protected void onPause() { plugin.onPause(this); super.onPause(); }
        @Override protected void onStop() { plugin.onStop(this); super.onStop(); }
        @Override protected void onDestroy() { plugin.onDestroy(this); super.onDestroy(); }
        @Override protected void onNewIntent(Intent intent) { super.onNewIntent(intent); plugin.onNewIntent(this, intent); }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            plugin.onActivityResult(this, requestCode, resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            plugin.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer().start();
        server.register("10001", "ft_test_appkey");
        // Must be set before the activity is built, because init runs in onCreate.
        System.setProperty("ft.config.url", server.initUrl());
        System.out.println("stand-in server: " + server.url());

        // A connected, available Wi-Fi network made the active one. newInstance takes no type
        // name, so the private mTypeName is filled by reflection to make getTypeName() return
        // WIFI.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName");
        typeName.setAccessible(true);
        typeName.set(wifi, "WIFI");
        Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // setup() runs create, start, postCreate, resume and visible, so init has already been
        // called when this returns.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

        // Robolectric shows no permission prompt. The test grants the last requested permissions
        // on the shadow application and delivers the result itself.
        PermissionsRequest asked = Shadows.shadowOf(game).getLastRequestedPermission();
        System.out.println("on screen: permission request " + String.join(", ", asked.requestedPermissions));
        Shadows.shadowOf(game.getApplication()).grantPermissions(asked.requestedPermissions);
        // The results array holds two grants, one for each permission the plug-in is expected to
        // ask for.
        game.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Id of the plug-in's login button, looked up by resource name at run time.
        int login = game.getResources().getIdentifier("ftgame_login_home_loginBtn", "id", game.getPackageName());
        // Tries at most 300 times. Each try idles the main looper by 100 ms and sleeps 20 ms of
        // real time so network threads can answer, which is about 6 s of real time before giving
        // up. It stops once the latest dialog contains the login button.
        for (int i = 0; i < 300 && (ShadowDialog.getLatestDialog() == null
                || ShadowDialog.getLatestDialog().findViewById(login) == null); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("on screen: " + dialog.getClass().getSimpleName());
        print(dialog.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View v) {
        // Prints the text of each shown TextView in the tree, or its hint in brackets when the
        // text is empty. Views with neither print nothing.
        if (v instanceof TextView && v.isShown()) {
            TextView t = (TextView) v;
            String text = t.getText().length() > 0 ? t.getText().toString() : t.getHint() == null ? "" : "[" + t.getHint() + "]";
            if (!text.isEmpty()) System.out.println("  " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
