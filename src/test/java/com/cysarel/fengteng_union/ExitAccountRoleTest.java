/*
 * Robolectric tests of the exit dialogs, logout and switch account, role reports to the server,
 * the web dialog, extra signed requests and the login response handlers. Most tests first run
 * init, or init and login, through the base test case. They then drive the plugin or the FTGameSDK
 * singleton and wait for a dialog or a server report. The checks fall on the dialog, the two
 * recording lists and the reports the test server stored. The heard list collects FTResultListener
 * outcomes as strings. The responses list collects the HTTP client's successful answers. The role
 * helper builds one role object in which only the action varies.
 */
package com.cysarel.fengteng_union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.gamesdk.module.exit.ExitDialog;
import com.ft.sdk.gamesdk.module.floatview.GameSdkModule;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.http.api.ExtHttpManager;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.http.api.listener.ExtCallback;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.BaseFTGameApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.login.LoginCallbackHandler;
import com.ft.sdk.msdk.module.login.LoginResultHandler;
import com.ft.sdk.msdk.module.views.ConfirmDialog;
import com.ft.sdk.msdk.module.views.NoticeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

/** Exit, logout and switch account, role reports, the SDK's other calls. */
public class ExitAccountRoleTest extends SdkTestCase {
    /** What an SDK listener heard: "ok" or the failure code. */
    private final List<String> heard = new ArrayList<>();
    /**
     * Records success as "ok" and failure as the decimal text of the code, so one list can be
     * compared whole, for example ["203", "ok"].
     */
    private final FTResultListener listener = new FTResultListener() {
        @Override
        public void onSuccess(Bundle data) {
            heard.add("ok");
        }

        @Override
        public void onFail(int code, String msg) {
            heard.add(String.valueOf(code));
        }
    };
    /** What the SDK's HTTP client answered. */
    private final List<HttpResponse> responses = new ArrayList<>();
    /**
     * Only answers given to onSuccess are kept, so a wait on responses.size() counts those alone.
     * The last HTTP test shows a 401 answer arriving here too.
     */
    private final FTHttpClient.ResponseCallback responseRecorder = new FTHttpClient.ResponseCallback() {
        @Override
        public void onSuccess(HttpResponse response) {
            responses.add(response);
        }

        // Failures are dropped on purpose; a test that needs them checks the count of kept answers
        // instead.
        @Override
        public void onFail(int code, String msg) {
        }
    };

    /**
     * The exit image is shown, the image click opens the server's exit page in a browser intent,
     * and the continue button closes the dialog while the game keeps running.
     */
    @Test
    public void exitDialogShowsInitImageOpensLinkAndContinueKeepsGame() throws Exception {
        initPlugin();
        plugin.exit(activity, hostCb);
        waitFor(() -> latestDialog() instanceof ExitDialog);
        Dialog exit = latestDialog();
        ImageView image = exit.findViewById(id("ftgame_img_exit_res"));
        // The image loads asynchronously from the address the init answer named, so the test waits
        // until it is a bitmap before clicking.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        image.performClick();
        Intent link = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(server.url() + "/page/exit", link.getDataString());

        // This id belongs to the button that keeps the game going. The dialog must close without
        // finishing the activity.
        click(exit, id("ftgame_btn_enter_bbs"));
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        // Only init's 0 is present: choosing to stay adds no host code.
        assertEquals(List.of(0), codes);
    }

    @Test
    public void exitButtonTellsTheExitListener() throws Exception {
        initPlugin();
        FTGameSDK.getInstance().exit(activity, listener);
        waitFor(() -> latestDialog() instanceof ExitDialog);
        Dialog exit = latestDialog();
        // The exit button reports through the FTResultListener passed to exit, not through the
        // host callback.
        click(exit, id("ftgame_btn_exit_game"));
        assertFalse(exit.isShowing());
        assertEquals(List.of("ok"), heard);
    }

    /** Without a platform (refused init), or with platform exit off, the SDK's own dialog asks. */
    @Test
    public void ownExitDialogWithoutPlatformOrPlatformExit() throws Exception {
        // Registering a different key makes the server refuse init, so no platform is started and
        // init reports 4.
        server.register(APPID, "another_key");
        initPlugin();
        assertEquals(List.of(4), codes);
        FTGameSDK.getInstance().exit(activity, listener);
        waitFor(() -> latestDialog() instanceof ConfirmDialog);
        Dialog ask = latestDialog();
        assertEquals("确定要退出游戏吗？", ((TextView) ask.findViewById(id("message"))).getText().toString());
        // Confirming the SDK's own dialog counts as exit and gives the listener "ok".
        click(ask, id("confirm"));
        assertFalse(ask.isShowing());
        assertEquals(List.of("ok"), heard);

        // A second, successful init re-enables the platform.
        server.register(APPID, APPKEY);
        initPlugin();
        // This is set after init, so the switch-off cannot be overwritten by the init answer.
        BaseFTGameApi.initParams.setUsePlatformExit(0);
        plugin.exit(activity, hostCb);
        // The first ConfirmDialog is still the same object, so the wait needs a new one.
        waitFor(() -> latestDialog() != ask && latestDialog() instanceof ConfirmDialog);
        Dialog again = latestDialog();
        click(again, id("cancel"));
        assertFalse(again.isShowing());
        // Cancel closes the dialog and adds nothing: heard still holds only the first "ok".
        assertEquals(List.of("ok"), heard);
    }

    @Test
    public void switchAccountLogsOutAndTellsHost22AfterLogoutElseAccountListener() throws Exception {
        // Float view on, so login puts a float button on screen that logout must hide.
        server.setSection("float_view", "{\"flag\":\"1\"}");
        initAndLogin("player1", "secret1");
        // The button is a private field of the module, read by reflection.
        View button = ReflectionHelpers.getField(GameSdkModule.getInstance(), "button");
        assertEquals(View.VISIBLE, button.getVisibility());
        List<String> accountLogouts = new ArrayList<>();
        plugin.accountActionListener = () -> accountLogouts.add("logout");

        // Waits out the guard against repeated calls; otherwise switchAccount could be dropped as
        // a repeat of the login click.
        afterQuickClickGap();
        assertTrue(plugin.switchAccount(activity, hostCb));
        waitFor(() -> !accountLogouts.isEmpty());
        assertEquals(List.of("logout"), accountLogouts);
        // Two zeros, from init and login. When the plugin's own account listener is set, switching
        // adds no host code.
        assertEquals(List.of(0, 0), codes);
        assertFalse(SdkStatus.isLogin);
        assertEquals("", LoginDataConfig.getLoginToken(activity));
        assertEquals(View.GONE, button.getVisibility());
        // After logout, resuming must not bring the button back.
        plugin.onResume(activity, hostCb);
        assertEquals(View.GONE, button.getVisibility());

        afterQuickClickGap();
        // A host logout first clears the account listener path: the following switchAccount
        // reports 22 to the host, and the logout count stays 1.
        plugin.logout(activity, hostCb);
        afterQuickClickGap();
        plugin.switchAccount(activity, hostCb);
        waitFor(() -> codes.size() > 2);
        assertEquals(List.of(0, 0, 22), codes);
        assertEquals(1, accountLogouts.size());
    }

    @Test
    public void roleReportsReachServerWithActionsTheServerTellsApart() throws Exception {
        initAndLogin("player1", "secret1");
        // Action 2 is used first so the single report can be checked in full.
        plugin.uploadUserData(activity, role(2));
        waitFor(() -> server.reports("role_info").size() == 1);
        Map<String, String> report = server.reports("role_info").get(0);
        assertEquals("2", report.get("action"));
        // The SDK renames keys on the way: roleID becomes roleId and serverID becomes serverId.
        // The uid is attached in a separate uinfo field.
        JSONObject sent = new JSONObject(report.get("role_info"));
        assertEquals("r-7", sent.getString("roleId"));
        assertEquals("阿飞", sent.getString("roleName"));
        assertEquals("12", sent.getString("roleLevel"));
        assertEquals("s1", sent.getString("serverId"));
        assertEquals(server.account("player1").get("uid"), new JSONObject(report.get("uinfo")).getString("uid"));

        plugin.uploadUserData(activity, role(1));
        plugin.uploadUserData(activity, role(3));
        HashMap<String, String> renamed = new HashMap<>();
        renamed.put("roleId", "r-7");
        renamed.put("roleName", "阿飞二");
        // A rename through fixRoleNameInfo is sent as its own role report.
        FTGameSDK.getInstance().fixRoleNameInfo(renamed);
        waitFor(() -> server.reports("role_info").size() == 4);
        TreeSet<String> actions = new TreeSet<>();
        for (Map<String, String> r : server.reports("role_info")) actions.add(r.get("action"));
        // A TreeSet sorts the actions, so the order in which the four asynchronous reports arrive
        // does not matter; the rename shows up as action 4.
        assertEquals("[1, 2, 3, 4]", actions.toString());
    }

    @Test
    public void roleAction4OrMissingRoleIdSendsNothing() throws Exception {
        initAndLogin("player1", "secret1");
        plugin.uploadUserData(activity, role(4));
        JSONObject noId = role(1);
        // The helper writes the key as roleID, so removing that key leaves the role without an id.
        noId.remove("roleID");
        plugin.uploadUserData(activity, noId);
        plugin.uploadUserData(activity, role(3));
        waitFor(() -> !server.reports("role_info").isEmpty());
        // After the first report lands, a fixed pause plus one more wait gives any late request
        // time to arrive before the count is checked.
        Thread.sleep(500);
        waitFor(() -> true);
        // Of the three calls, only the action 3 role with an id reached the server.
        assertEquals(1, server.reports("role_info").size());
        assertEquals("3", server.reports("role_info").get(0).get("action"));
    }

    @Test
    public void showWebDialogLoadsUrlOnTheContextSet() throws Exception {
        initPlugin();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog must be built on the context given here, not on the test's main activity.
        FTGameSDK.getInstance().setContext(other);
        String url = server.url() + "/page/notice?n=9";
        FTGameSDK.getInstance().showWebDialog(url);
        waitFor(() -> latestDialog() instanceof NoticeDialog);
        Dialog web = latestDialog();
        assertTrue(web.isShowing());
        // The dialog's context wraps the activity, so the comparison uses the base context.
        assertEquals(other, ((android.content.ContextWrapper) web.getContext()).getBaseContext());
        WebView page = web.findViewById(id("ftgame_webview_notice"));
        assertEquals(url, Shadows.shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void extRequestIsSignedAndErrorReportArrives() throws Exception {
        initPlugin();
        List<HttpResponse> answers = new ArrayList<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("event", "level_start");
        // The method name is used as it stands. The request goes to the runlog endpoint with the
        // caller's own parameters.
        new ExtHttpManager(activity).extReauset(ApiConfig.sdkRunlog, params, new ExtCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                answers.add(response);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        new UserApi(activity).reportError("pay", "网络超时");
        // Both requests are asynchronous, so the test waits until the callback answer and the
        // error report have both arrived.
        waitFor(() -> !answers.isEmpty() && !server.reports("sdk_errlog").isEmpty());
        assertEquals(200, answers.get(0).getCode());
        assertEquals("level_start", server.reports("sdk_runlog").get(0).get("event"));
        Map<String, String> error = server.reports("sdk_errlog").get(0);
        assertEquals("pay", error.get("action"));
        assertEquals("网络超时", error.get("err_msg"));
    }

    @Test
    public void httpClientTakesAnyContextAndShowsItsLoadingOnTheLatestScreen() throws Exception {
        // The client accepts an application context; the first POST only checks that an answer
        // comes back.
        FTHttpClient.getInstance(activity.getApplicationContext()).post(server.initUrl(), new HashMap<>(), responseRecorder);
        waitFor(() -> responses.size() == 1);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        // The first activity is finished, and the loading flag (true) asks for a loading dialog.
        // That dialog must be built on the activity passed now.
        FTHttpClient.getInstance(next).get(server.initUrl(), new HashMap<>(), responseRecorder, true);
        assertEquals(next, ((android.content.ContextWrapper) latestDialog().getContext()).getBaseContext());
        waitFor(() -> responses.size() == 2);
        // The loading dialog is dismissed once the answer arrives.
        assertFalse(latestDialog().isShowing());
        // The GET of the init address comes back as 401 and still reaches onSuccess.
        assertEquals(401, responses.get(1).getCode());
    }

    @Test
    public void loginHandlersHandOnTheAnswerOrFail() throws Exception {
        server.addAccount("player1", "secret1");
        initPlugin();
        List<String> data = new ArrayList<>();
        MLoginListener mlogin = (body, uinfo) -> {
            data.add(body);
            data.add(uinfo);
        };
        UserApi api = new UserApi(activity);
        // Two logins run in parallel and may answer in either order, so the next two lines pick
        // them by code 200.
        api.login("player1", "secret1", responseRecorder, false);
        api.login("player1", "wrong", responseRecorder, false);
        waitFor(() -> responses.size() == 2);
        HttpResponse good = responses.get(0).getCode() == 200 ? responses.get(0) : responses.get(1);
        HttpResponse bad = good == responses.get(0) ? responses.get(1) : responses.get(0);

        // A rejected login fails the listener with 203 and never calls the MLoginListener.
        LoginCallbackHandler.handleLoginResponse(activity, bad, listener, mlogin);
        assertEquals(List.of("203"), heard);
        assertTrue(data.isEmpty());

        // A good answer gives "ok", hands the raw body and a uinfo JSON to the MLoginListener,
        // marks the SDK logged in and stores the access_token as the login token.
        LoginCallbackHandler.handleLoginResponse(activity, good, listener, mlogin);
        assertEquals(List.of("203", "ok"), heard);
        assertEquals(good.getBody(), data.get(0));
        assertEquals(server.account("player1").get("uid"), new JSONObject(data.get(1)).getString("uid"));
        assertTrue(SdkStatus.isLogin);
        assertEquals(new JSONObject(good.getBody()).getString("access_token"), LoginDataConfig.getLoginToken(activity));

        // A 200 answer with an empty JSON body fails both handlers with 203. LoginResultHandler
        // takes null for its third argument here.
        HttpResponse malformed = new HttpResponse(200, "成功", "{}");
        LoginCallbackHandler.handleLoginResponse(activity, malformed, listener, mlogin);
        LoginResultHandler.handleLoginResponse(activity, malformed, null, listener);
        assertEquals(List.of("203", "ok", "203", "203"), heard);
    }

    /**
     * One fixed role, r-7 on server s1, with only the action changed, so each report can be
     * matched to its action.
     */
    private static JSONObject role(int action) throws Exception {
        return new JSONObject().put("action", action).put("roleID", "r-7").put("roleName", "阿飞")
                .put("roleLevel", "12").put("serverID", "s1").put("serverName", "一区")
                .put("role_create_time", "1700000000").put("role_update_time", "1700000100");
    }
}
