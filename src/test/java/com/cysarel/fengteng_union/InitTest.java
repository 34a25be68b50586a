/*
 * Robolectric tests of SDK init. They cover the host codes init reports, the dev_init report to
 * the server, and how the fields of the init answer land in static config read elsewhere. They
 * also cover the permission request path, the update prompt, the MDID fallback and the guard
 * against repeated calls. The parse helper encrypts a hand-written answer with the app key and
 * feeds it straight to InitResponseParser, recording "ok" or "fail <code>" in heard. settle
 * advances the main looper and real time so background work and posted callbacks can finish.
 */
package com.cysarel.fengteng_union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.module.init.InitResponseParser;
import com.ft.sdk.msdk.module.views.DownloadDialog;
import com.ft.sdk.msdk.module.views.SplashDialog;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.ZipString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class InitTest extends SdkTestCase {
    /**
     * An answer prefix with empty api sections and a trailing comma; tests append an "info" object
     * and the closing brace.
     */
    private static final String API = "{\"api\":{\"logs\":{},\"user\":{},\"pay\":{},\"ball\":{},\"other\":{}},";
    /**
     * Outcomes from parse: "ok" or "fail " followed by the code.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void initGivesZeroAndTheSdkCallsTheAddressesTheAnswerNamed() throws Exception {
        initPlugin();
        assertEquals(Arrays.asList(0), codes);
        // Init shows the splash dialog and, besides reporting 0, sends exactly one dev_init
        // report.
        assertTrue(shown(SplashDialog.class));
        waitFor(() -> !server.reports("dev_init").isEmpty());
        assertEquals(1, server.reports("dev_init").size());
        // The login endpoint is built from the base address in the init answer.
        assertEquals(server.url() + "/user/login", ApiConfig.LOGIN_URL);
    }

    @Test
    public void cdataOneStartsThePlatformDirectlyAndTellsTheHostOnce() throws Exception {
        server.setSection("cdata", "{\"flag\":\"1\"}");
        initPlugin();
        waitFor(() -> !server.reports("dev_init").isEmpty());
        // The extra time lets a second host callback or report arrive, if one came; there must
        // still be only one of each.
        settle();
        assertEquals(Arrays.asList(0), codes);
        assertEquals(1, server.reports("dev_init").size());
    }

    @Test
    public void refusedOrUnreachableInitGivesFour() throws Exception {
        server.register(APPID, "another_key");
        initPlugin();
        // The config address is pointed at a page that is not an init answer.
        ApiConfig.CONFIG_URL = server.url() + "/page/notice";
        initPlugin();
        server.stop();
        initPlugin();
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, init fails with 4 as well.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        initPlugin();
        // All four failures (refused key, wrong page, stopped server, no network) give 4 and send
        // no dev_init.
        assertEquals(Arrays.asList(4, 4, 4, 4), codes);
        assertTrue(server.reports("dev_init").isEmpty());
    }

    @Test
    public void unreadableImeiFallsBackToRandomDigitsAndInitGoesOn() throws Exception {
        Shadows.shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        initPlugin();
        assertEquals(Arrays.asList(0), codes);
        waitFor(() -> !server.reports("dev_init").isEmpty());
        assertTrue(server.reports("dev_init").get(0).get("az_imei").matches("\\d{12}"));
    }

    @Test
    public void missingPermissionsAreAskedAndTheAnswerFinishesInitOnce() throws Exception {
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Shadows.shadowOf(activity.getApplication()).denyPermissions(perms);
        // With both permissions denied, init asks for them with request code 10010 and reports
        // nothing until the answer arrives.
        plugin.init(activity, false, hostCb);
        settle();
        PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(10010, asked.requestCode);
        assertEquals(Arrays.asList(perms), Arrays.asList(asked.requestedPermissions));
        assertTrue(codes.isEmpty());
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        plugin.onRequestPermissionsResult(activity, 10010, perms, denied);
        // The denial arrives through both hooks with 10010, yet init finishes only once, reporting
        // 0.
        plugin.onActivityResult(activity, 10010, 0, null);
        waitFor(() -> !codes.isEmpty());
        settle();
        assertEquals(Arrays.asList(0), codes);
    }

    @Test
    public void answerWithoutApiFailsInitAndKeepsTheEndpoints() throws Exception {
        // With no api object, the answer fails with 203. The endpoints stay empty, and bind_mobile
        // is not applied, leaving phoneBindMode at "0".
        parse("{\"info\":{\"bind_mobile\":{\"flag\":\"1\"}},\"cdata\":{\"flag\":\"1\"}}");
        assertEquals(Arrays.asList("fail 203"), heard);
        assertEquals("", ApiConfig.LOGIN_URL);
        assertEquals("0", GameConfig.phoneBindMode);
    }

    @Test
    public void missingFieldInOneSectionSkipsTheLaterSections() throws Exception {
        // The exit section carries only an image. The image is stored, but bind_mobile and sdk_ui
        // after it keep their "0" defaults, while cdata is still saved and parsing still succeeds.
        parse(API + "\"info\":{\"exit\":{\"img\":\"http://i/x.png\"},\"bind_mobile\":{\"flag\":\"1\"},"
                + "\"sdk_ui\":{\"flag\":\"1\"}},\"cdata\":{\"flag\":\"1\"}}");
        assertEquals(Arrays.asList("ok"), heard);
        assertEquals("http://i/x.png", GameConfig.exitImageUrl);
        assertEquals("0", GameConfig.phoneBindMode);
        assertEquals("0", GameConfig.whiteLabel);
        assertEquals("1", SDKDataConfig.getCdata(activity));
    }

    @Test
    public void flagsAndEndpointsLandWhereTheReadersReadThem() throws Exception {
        server.setSection("bind_mobile", "{\"flag\":\"1\"}");
        server.setSection("certificate", "{\"flag\":\"2\"}");
        server.setSection("float_view", "{\"flag\":\"1\"}");
        server.setSection("active", "{\"flag2\":\"1\"}");
        server.setSection("sdk_ui", "{\"flag\":\"1\"}");
        server.setSection("other", "{\"toutiao\":{\"app_id\":\"1234\",\"app_name\":\"game\"}}");
        initPlugin();
        assertEquals(Arrays.asList(0), codes);
        // Each flag is checked in the place its readers use: GameConfig or SdkStatus.
        assertEquals(Arrays.asList("1", "2", "1", "1", "1"), Arrays.asList(GameConfig.phoneBindMode,
                SdkStatus.certMode, GameConfig.isShowFloatView, SdkStatus.noticeType, GameConfig.whiteLabel));
        assertEquals(server.url() + "/page/notice?n=2", SdkStatus.noticeUrl);
        assertEquals(server.url() + "/exit.png", GameConfig.exitImageUrl);
        assertEquals("800000000", GameConfig.serviceQq);
        // The toutiao app_id arrives as the string "1234" and is stored as the int 1234.
        assertEquals(1234, com.ft.sdk.msdk.model.SDKConstant.TT_APPID);
        String u = server.url();
        // Each endpoint joins the server address with its section name and path, for example
        // /user/login under user.
        assertEquals(Arrays.asList(u + "/logs/role_info", u + "/user/acount_reg", u + "/user/create_account",
                        u + "/user/mobile_vcode", u + "/user/mobile_reg", u + "/user/find_pwd", u + "/user/bind_mobile",
                        u + "/user/certificate", u + "/pay/order_center", u + "/pay/pay_center", u + "/page/user_center",
                        u + "/page/gifts_center", u + "/page/user_agreement"),
                Arrays.asList(ApiConfig.ROLE_INFO_URL, ApiConfig.REGISTER_URL, ApiConfig.USER_INFO_URL,
                        ApiConfig.SEND_VCODE_URL, ApiConfig.VCODE_LOGIN_URL, ApiConfig.RESET_PWD_URL,
                        ApiConfig.BIND_MOBILE_URL, ApiConfig.REAL_NAME_URL, ApiConfig.PAY_ORDER_URL,
                        ApiConfig.PAY_PAGE_URL, ApiConfig.accountUrl, ApiConfig.giftUrl, ApiConfig.agreementUrl));
    }

    @Test
    public void updatePromptOnlyForANewerVersion() throws Exception {
        // The first answer, with version 1.0, shows no DownloadDialog, as the check at the start
        // of the second round proves. Only 1.0.1 shows it.
        for (String version : new String[] {"1.0", "1.0.1"}) {
            assertTrue(!shown(DownloadDialog.class));
            parse(API + "\"info\":{\"update\":{\"flag\":\"1\",\"apk_url\":\"" + server.url()
                    + "/apk/game.apk\",\"tips\":\"t\",\"apk_ver\":\"" + version + "\"}}}");
        }
        assertTrue(shown(DownloadDialog.class));
    }

    @Test
    public void gameConfigFallsBackToTheStoredMdid() {
        GetGameConfig config = new GetGameConfig(activity, null);
        // The test setup already stores "sy10001_1". A non-empty stored MDID wins over the default
        // passed in, and an empty one falls back to that default.
        assertEquals("sy10001_1", SDKDataConfig.getMDID(activity));
        assertEquals("sy10001_1", config.getLocalRefer(activity, "sy10001_1"));
        SDKDataConfig.putMDID(activity, "");
        assertEquals("sy00000_1", config.getLocalRefer(activity, "sy00000_1"));
        SDKDataConfig.putMDID(activity, "sy20002_3");
        assertEquals("sy20002_3", config.getLocalRefer(activity, "sy00000_1"));
        assertEquals("sy10001_1", config.getLocalRefer(activity, "sy10001_1"));
    }

    @Test
    public void repeatedCallWithin500msIsIgnored() throws Exception {
        buy();
        buy();
        // buy answers 4 here. The second call inside the guard window gives no second code, and
        // one after the gap does.
        assertEquals(Arrays.asList(4), codes);
        afterQuickClickGap();
        buy();
        assertEquals(Arrays.asList(4, 4), codes);
    }

    private void buy() {
        plugin.buy(activity, "o1", "r1", "role", "1", "s1", "server", "gem", "p1", "desc", 1, 600, "", "", hostCb);
    }

    private boolean shown(Class<? extends Dialog> type) {
        // Checks every dialog shown during the test, including ones already dismissed.
        return ShadowDialog.getShownDialogs().stream().anyMatch(type::isInstance);
    }

    /** The init answer as the server sends it: encrypted with the game's app key. */
    private void parse(String data) throws Exception {
        // The app key is stored in its packed form before parsing, as the parser reads it from
        // there.
        SDKDataConfig.putAppKey(activity, ZipString.json2ZipString(APPKEY));
        String body = new AccountCipher(activity).encrypt(data, APPKEY);
        InitResponseParser.handleResponse(activity, new HttpResponse(200, "", body), new FTResultListener() {
            @Override
            public void onSuccess(Bundle b) {
                heard.add("ok");
            }

            @Override
            public void onFail(int code, String msg) {
                heard.add("fail " + code);
            }
        });
        settle();
    }

    /** A second of real time, four of the main looper's. */
    private static void settle() throws InterruptedException {
        // Forty rounds advance the looper 100 ms each (4 s) and sleep 25 ms each (1 s) so
        // background threads can post their results.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }
}
