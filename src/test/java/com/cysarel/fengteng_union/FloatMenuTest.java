/*
 * Robolectric tests of the float button and its menu dialog, with the server's float_view flag set
 * to 1 before each test. The button is found by scanning the window manager's views for the single
 * ImageView, and touches are dispatched to it directly at chosen screen points. The menu's WebView
 * is reached through its fw_content layout. From there the tests read the loaded page, call the
 * web and chrome clients, and call the "androidUtils" JavaScript bridge in the page's place. The
 * nested Recorder and LogoutCounter listeners feed the switched and logouts fields, which record
 * switch-account outcomes and account logouts.
 */
package com.cysarel.fengteng_union;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalan.union.dl_base.interfaces.IAccountActionListener;
import com.ft.sdk.gamesdk.module.floatview.FloatMenuDialog;
import com.ft.sdk.gamesdk.module.floatview.GameSdkModule;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.utils.AccountDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The float button and its menu after login with float_view flag 1, and the lifecycle hooks. */
public class FloatMenuTest extends SdkTestCase {
    /**
     * Bundles given to the switch-account listener, filled by Recorder. logouts is raised by
     * LogoutCounter.
     */
    private final List<Bundle> switched = new ArrayList<>();
    private int logouts;

    /**
     * Runs before every test, so each init answer turns the float view on. A test that wants it
     * off sets the section again before init.
     */
    @Before
    public void floatViewOn() {
        server.setSection("float_view", "{\"flag\":\"1\"}");
    }

    @Test
    public void tapOpensMenuOnAccountPageAndTabsLoadTheirPages() throws Exception {
        initAndLogin("player1", "pass123");
        View button = button(activity);
        assertEquals(View.VISIBLE, button.getVisibility());

        // A tap opens the menu and hides the button while the menu is up.
        FloatMenuDialog menu = tap(button);
        assertTrue(menu.isShowing());
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(menu.findViewById(id("ftgame_float_account_bt")).isSelected());
        // The page URL must carry the session_id of the latest server answer as access_token.
        String token = answers.get(answers.size() - 1).getString("session_id");
        assertTrue(page(menu).startsWith(server.url() + "/page/user_center?"));
        assertTrue(page(menu).contains("access_token=" + token));

        // Switching tabs loads that tab's page and moves the selected state from the account tab
        // to the gift tab.
        menu.findViewById(id("ftgame_float_gift_bt")).performClick();
        assertTrue(page(menu).startsWith(server.url() + "/page/gifts_center?"));
        assertTrue(menu.findViewById(id("ftgame_float_gift_txt")).isSelected());
        assertFalse(menu.findViewById(id("ftgame_float_account_bt")).isSelected());
        View loading = menu.findViewById(id("ftgame_float_main_progress"));
        WebViewClient client = Shadows.shadowOf(webView(menu)).getWebViewClient();
        // Page start and finish are driven by hand to check that the progress view follows them.
        client.onPageStarted(webView(menu), page(menu), null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        client.onPageFinished(webView(menu), page(menu));
        assertEquals(View.GONE, loading.getVisibility());

        // A tap on the surrounding layout closes the menu and shows the button again.
        menu.findViewById(id("ftgame_fw_over_layout")).performClick();
        assertFalse(menu.isShowing());
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void noButtonWhenInitTurnsFloatViewOff() throws Exception {
        // Overrides the flag set before the test. No button exists even after resume, so the
        // lookup returns null.
        server.setSection("float_view", "{\"flag\":\"0\"}");
        initAndLogin("player1", "pass123");
        plugin.onResume(activity, hostCb);
        assertNull(button(activity));
    }

    @Test
    public void personalDialogHidesTabWithoutAddressAndBackClosesIt() throws Exception {
        initAndLogin("player1", "pass123");
        // An empty address for the more page hides its tab, while the service tab stays visible.
        ApiConfig.moreUrl = "";
        FTGameSDK.getInstance().showPersonalDialog(activity);
        Dialog menu = latestDialog();
        assertEquals(View.GONE, menu.findViewById(id("ftgame_float_more_bt")).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(id("ftgame_float_service_bt")).getVisibility());
        assertEquals(View.GONE, button(activity).getVisibility());

        // Back closes the personal dialog and restores the button.
        menu.onBackPressed();
        assertFalse(menu.isShowing());
        assertEquals(View.VISIBLE, button(activity).getVisibility());
    }

    @Test
    public void pauseHidesButtonAndResumeShowsItUnlessMenuIsOpen() throws Exception {
        initAndLogin("player1", "pass123");
        View button = button(activity);
        plugin.onPause(activity);
        assertEquals(View.GONE, button.getVisibility());
        plugin.onResume(activity, hostCb);
        assertEquals(View.VISIBLE, button.getVisibility());

        FloatMenuDialog menu = tap(button);
        // While the menu is open, pause and resume must leave the button hidden. It only comes
        // back when the menu closes.
        plugin.onPause(activity);
        plugin.onResume(activity, hostCb);
        assertEquals(View.GONE, button.getVisibility());
        menu.onBackPressed();
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void menuLogoutTellsHost22AndNextLoginReachesSwitchAccountListener() throws Exception {
        initAndLogin("player1", "pass123");
        afterQuickClickGap();
        // The host logs out and logs in again before the switch listener is set, so switched stays
        // empty until a later login.
        plugin.logout(activity, hostCb);
        login("player1", "pass123", null);
        FTGameSDK.getInstance().setSwitchAccountListener(new Recorder(this));
        View button = button(activity);
        FloatMenuDialog menu = tap(button);

        // The bridge call opens a confirm dialog; cancel leaves the menu open.
        bridge(menu).changeAccountBtn();
        click(latestDialog(), id("cancel"));
        assertTrue(menu.isShowing());
        bridge(menu).changeAccountBtn();
        int before = codes.size();
        click(latestDialog(), id("confirm"));
        assertEquals(before + 1, codes.size());
        // Confirming reports exactly one new host code, 22, closes the menu and leaves the button
        // hidden after resume.
        assertEquals(22, (int) codes.get(before));
        assertFalse(menu.isShowing());
        plugin.onResume(activity, hostCb);
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(switched.isEmpty());

        // The next login reaches the switch listener once. Its login_token equals the latest
        // session_id, and the button returns.
        login("player1", "pass123", null);
        assertEquals(1, switched.size());
        assertEquals(answers.get(answers.size() - 1).getString("session_id"), switched.get(0).getString("login_token"));
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void menuLogoutWithoutHostLogoutTellsAccountListener() throws Exception {
        server.addAccount("player1", "pass123");
        initPlugin();
        // This login hands a LogoutCounter to the plugin, with no host logout before it.
        login("player1", "pass123", new LogoutCounter(this));
        FloatMenuDialog menu = tap(button(activity));
        bridge(menu).changeAccountBtn();
        int before = codes.size();
        click(latestDialog(), id("confirm"));
        assertEquals(1, logouts);
        // The account listener hears the logout once, and the host gets no new code.
        assertEquals(before, codes.size());
    }

    @Test
    public void pagePasswordChangeUpdatesSavedAccount() throws Exception {
        initAndLogin("player1", "pass123");
        // The page's password change is written to the latest saved account.
        bridge(tap(button(activity))).changePassword("newpass9");
        List<UserInfoBean> saved = new AccountDbHelper(activity).loadAccounts(activity);
        assertEquals("player1", saved.get(saved.size() - 1).getVname());
        assertEquals("newpass9", saved.get(saved.size() - 1).getPwd());

        afterQuickClickGap();
        plugin.login(activity, hostCb, null);
        // The next login dialog fills the password field from the saved account, so the new
        // password appears there.
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(id("ftgame_login_home_pwd")) != null);
        EditText pwd = latestDialog().findViewById(id("ftgame_login_home_pwd"));
        assertEquals("newpass9", pwd.getText().toString());
    }

    @Test
    public void downloadLinkOnPageIsFetchedAndInstalled() throws Exception {
        initAndLogin("player1", "pass123");
        FloatMenuDialog menu = tap(button(activity));
        // The server serves a 5000-byte APK, matching the length passed to the download listener.
        server.apkSize(5000);
        Shadows.shadowOf(webView(menu)).getDownloadListener().onDownloadStart(server.url() + "/apk/game.apk",
                "ua", "", "application/vnd.android.package-archive", 5000);
        // The download runs in the background, so the test waits for the install intent.
        waitFor(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("game.apk"));
        // A toast announces the finished download.
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesButtonAndNewButtonKeepsThePlace() throws Exception {
        initAndLogin("player1", "pass123");
        View button = button(activity);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(button, MotionEvent.ACTION_DOWN, 20, 300);
        touch(button, MotionEvent.ACTION_MOVE, width - 40, 500);
        // The button's x is the raw x of the touch minus the 10 px offset inside the button: with
        // the finger at width - 40, x is width - 50.
        assertEquals(width - 50, params(button).x);
        touch(button, MotionEvent.ACTION_UP, width - 40, 500);
        // Ending a drag must not open the menu the way a tap does.
        assertFalse(latestDialog() instanceof FloatMenuDialog);

        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // A button built for another screen reuses the stored position.
        GameSdkModule.getInstance().showFloatButton(next);
        View moved = button(next);
        assertNotSame(button, moved);
        assertEquals(width - 50, params(moved).x);
        int y = params(moved).y;
        // Only a range is checked for y: after a drag to 500, y is above 400 and at most 500.
        assertTrue(y > 400 && y <= 500);

        touch(moved, MotionEvent.ACTION_DOWN, width - 40, y);
        // A release at x 100 leaves the button at x 0, as the next button on the first activity
        // shows.
        touch(moved, MotionEvent.ACTION_UP, 100, y);
        GameSdkModule.getInstance().showFloatButton(activity);
        assertEquals(0, params(button(activity)).x);
    }

    @Test
    public void chosenFileReachesThePageAndANewChooserAnswersTheOldOne() throws Exception {
        WebView web = menuWebView();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();
        // The second chooser answers the first one's callback with null, so only the second
        // callback waits for the picked file.
        chrome(web).onShowFileChooser(web, first::add, null);
        chrome(web).onShowFileChooser(web, second::add, null);
        assertEquals(1, first.size());
        assertNull(first.get(0));
        // The chooser is started for a result with request code 10000. That code is then passed to
        // onActivityResult.
        assertEquals(10000, Shadows.shadowOf(activity).getNextStartedActivityForResult().requestCode);
        Uri file = Uri.parse("content://media/external/images/media/7");
        plugin.onActivityResult(activity, 10000, Activity.RESULT_OK, new Intent().setData(file));
        // The picked URI reaches the second callback once, as a one-element array.
        assertArrayEquals(new Uri[]{file}, second.get(0));
        assertEquals(1, second.size());
    }

    /** Alert, confirm and prompt are answered once, by the SDK's dialog; an absent app starts nothing. */
    @Test
    public void pageCallsAreAnsweredOnlyByTheSdk() throws Exception {
        WebView web = menuWebView();
        List<JsResult> done = new ArrayList<>();
        // The alert returns true, shows the SDK's dialog and confirms the JsResult at once,
        // without a click.
        assertTrue(chrome(web).onJsAlert(web, server.url(), "领取成功", new JsResult(done::add)));
        assertEquals("领取成功", Shadows.shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        assertEquals(1, done.size());

        JsResult confirm = new JsResult(done::add);
        assertTrue(chrome(web).onJsConfirm(web, server.url(), "确定领取吗", confirm));
        // The confirm result is set by the OK click, so it is true and counted once.
        clickOk();
        assertEquals(2, done.size());
        assertTrue(confirm.getResult());

        JsPromptResult prompt = new JsPromptResult(done::add);
        assertTrue(chrome(web).onJsPrompt(web, server.url(), "角色名", "剑客", prompt));
        // OK on the prompt returns the default value passed in, "剑客".
        clickOk();
        assertEquals(3, done.size());
        assertEquals("剑客", prompt.getStringResult());

        ((FloatMenuDialog.JsBridge) Shadows.shadowOf(web).getJavascriptInterface("androidUtils")).launchApp("com.example.absent");
        // launchApp was given an uninstalled package; it must start no activity.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    /** The web view of the float menu, opened after login. */
    private WebView menuWebView() throws InterruptedException {
        initAndLogin("player1", "pass123");
        return webView(tap(button(activity)));
    }

    /**
     * Idling the main looper runs the work the click posted before the count is checked.
     */
    private void clickOk() {
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static WebChromeClient chrome(WebView web) {
        return Shadows.shadowOf(web).getWebChromeClient();
    }

    /**
     * Waits for the login dialog to show its login button, types the account and password, clicks,
     * and waits until a new host code arrives. The listener is passed on to plugin.login.
     */
    private void login(String account, String password, IAccountActionListener listener) throws InterruptedException {
        afterQuickClickGap();
        int before = codes.size();
        plugin.login(activity, hostCb, listener);
        waitFor(() -> latestDialog().isShowing() && latestDialog().findViewById(id("ftgame_login_home_loginBtn")) != null);
        Dialog login = latestDialog();
        type(login, id("ftgame_login_home_username"), account);
        type(login, id("ftgame_login_home_pwd"), password);
        click(login, id("ftgame_login_home_loginBtn"));
        waitFor(() -> codes.size() > before);
    }

    /** The float button on the game's screen (one at most). */
    private static View button(Activity owner) {
        WindowManager wm = (WindowManager) owner.getSystemService(Context.WINDOW_SERVICE);
        View button = null;
        // Only ImageViews count as float buttons. Finding a second one fails the test at once
        // rather than returning either.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof ImageView) {
                assertNull("a second float button on screen", button);
                button = v;
            }
        }
        return button;
    }

    private static WindowManager.LayoutParams params(View button) {
        return (WindowManager.LayoutParams) button.getLayoutParams();
    }

    /** A touch on the float button at screen point (x, y), 10 px inside the button. */
    private static void touch(View button, int action, float x, float y) {
        // obtain sets both the local and the raw point to (x, y). offsetLocation then moves only
        // the local point to (10, 10), so the button sees the screen point x, y at 10 px inside
        // itself.
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        e.offsetLocation(10 - x, 10 - y);
        button.dispatchTouchEvent(e);
    }

    private FloatMenuDialog tap(View button) {
        // The finger moves 5 and 3 px between down and up, little enough to count as a tap that
        // opens the menu.
        touch(button, MotionEvent.ACTION_DOWN, 300, 300);
        touch(button, MotionEvent.ACTION_UP, 305, 303);
        return (FloatMenuDialog) latestDialog();
    }

    private static WebView webView(Dialog menu) {
        // The layout id is looked up by name at runtime. The WebView is the first child of that
        // layout's first child.
        ViewGroup content = menu.findViewById(menu.getContext().getResources()
                .getIdentifier("fw_content", "id", menu.getContext().getPackageName()));
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static String page(Dialog menu) {
        return Shadows.shadowOf(webView(menu)).getLastLoadedUrl();
    }

    /** The page's "androidUtils" bridge, which a test calls in the page's place. */
    private static FloatMenuDialog.JsBridge bridge(Dialog menu) {
        return (FloatMenuDialog.JsBridge) Shadows.shadowOf(webView(menu)).getJavascriptInterface("androidUtils");
    }

    /**
     * Static, with a reference back to the test, so its success Bundles land in switched. Failures
     * are ignored.
     */
    static class Recorder implements FTResultListener {
        final FloatMenuTest test;

        Recorder(FloatMenuTest test) {
            this.test = test;
        }

        @Override
        public void onSuccess(Bundle data) {
            test.switched.add(data);
        }

        @Override
        public void onFail(int code, String msg) {
        }
    }

    /**
     * Counts account logouts on the test, for the menu-logout test that has no host logout.
     */
    static class LogoutCounter implements IAccountActionListener {
        final FloatMenuTest test;

        LogoutCounter(FloatMenuTest test) {
            this.test = test;
        }

        @Override
        public void onAccountLogout() {
            test.logouts++;
        }
    }
}
