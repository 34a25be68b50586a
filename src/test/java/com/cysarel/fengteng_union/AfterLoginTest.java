/*
 * Robolectric tests of what the SDK shows after init and after login, each driven by a section the
 * test server returns. The certificate flag (1 closable, 2 forced) decides the real-name dialog,
 * and bind_mobile decides the phone binding page. Flag1 and flag2 of active decide a notice at
 * init or after login. Each test sets its section first, then finds the dialog through
 * ShadowDialog, types and clicks into it, and checks both the dialog's state and what the server
 * stored for the account.
 */
package com.cysarel.fengteng_union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ft.sdk.gamesdk.module.common.dialog.CertDialog;
import com.ft.sdk.gamesdk.module.login.sms.PhoneBindingDialog;
import com.ft.sdk.msdk.module.views.NoticeDialog;
import com.ft.sdk.msdk.module.views.ProgressWebView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The real-name dialog, the phone binding page and the notices, as the init flags say. */
public class AfterLoginTest extends SdkTestCase {
    /**
     * An 11-digit number the binding page accepts; the shorter 1380013 below is the one it
     * refuses.
     */
    private static final String PHONE = "13800138000";

    /** The showing dialog of this kind, or null. */
    private static <T extends Dialog> T showing(Class<T> kind) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Keeps the last showing match in shown order, so a newer dialog of the same class
            // wins over an older one still open.
            if (kind.isInstance(d) && d.isShowing()) found = kind.cast(d);
        }
        return found;
    }

    /** The host's logout, then its login again. */
    private void loginAgain(String account, String password) throws InterruptedException {
        afterQuickClickGap();
        // Logging out first makes the next login a fresh one, so the after-login checks run again.
        plugin.logout(activity, hostCb);
        login(account, password);
    }

    /** The host's login, typed into the login dialog; returns when the host heard of success. */
    private void login(String account, String password) throws InterruptedException {
        // Counting the codes before the call lets the wait below pass only on a result code added
        // by this login, not an earlier one.
        int before = codes.size();
        afterQuickClickGap();
        plugin.login(activity, hostCb, null);
        // The login dialog is ready once its login button can be found in the latest dialog.
        waitFor(() -> latestDialog().findViewById(id("ftgame_login_home_loginBtn")) != null);
        Dialog login = latestDialog();
        type(login, id("ftgame_login_home_username"), account);
        type(login, id("ftgame_login_home_pwd"), password);
        click(login, id("ftgame_login_home_loginBtn"));
        // Result code 0 is the host's login success, the same value the tests below assert after
        // initAndLogin.
        waitFor(() -> codes.size() > before && codes.get(codes.size() - 1) == 0);
    }

    private String submitCert(Dialog cert, String name, String idNum) throws InterruptedException {
        // Clearing toasts makes the wait below stop on the toast from this submit, not on one left
        // over from an earlier call.
        ShadowToast.reset();
        type(cert, id("ftgame_cert_name"), name);
        type(cert, id("ftgame_cert_userId"), idNum);
        click(cert, id("ftgame_cert_completeBtn"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forcedRealNameHasNoCloseAndValidIdReachesServer() throws Exception {
        // Flag 2 makes the real-name dialog forced, with no close button and no cancel.
        server.setSection("certificate", "{\"flag\":\"2\"}");
        initAndLogin("player1", "secret1");
        assertEquals(Integer.valueOf(0), codes.get(codes.size() - 1));
        CertDialog cert = showing(CertDialog.class);
        assertNotNull(cert);
        assertEquals(View.GONE, cert.findViewById(id("ftgame_close_btn")).getVisibility());
        assertFalse(Shadows.shadowOf(cert).isCancelable());
        assertNull(showing(PhoneBindingDialog.class));

        // An 18-character id with a two-character name passes every check, and the server stores
        // them as idcard and rname.
        assertEquals("实名认证成功", submitCert(cert, "张三", "110101199001011234"));
        assertFalse(cert.isShowing());
        assertEquals("110101199001011234", server.account("player1").get("idcard"));
        assertEquals("张三", server.account("player1").get("rname"));

        // Once certified, the account no longer sees the dialog on its next login.
        loginAgain("player1", "secret1");
        assertNull(showing(CertDialog.class));
    }

    @Test
    public void realNameInputErrorsToastAndSendNothing() throws Exception {
        server.setSection("certificate", "{\"flag\":\"1\"}");
        initAndLogin("player2", "secret2");
        CertDialog cert = showing(CertDialog.class);
        assertNotNull(cert);
        assertTrue(Shadows.shadowOf(cert).isCancelable());

        // Each input error gives its own toast, in this order of checks: empty name, empty id, a
        // one-character name, and a 14-character id.
        assertEquals("请输入您的名字", submitCert(cert, "", "110101199001011234"));
        assertEquals("请输入您的身份证号", submitCert(cert, "张三", ""));
        assertEquals("姓名最少2个字", submitCert(cert, "张", "110101199001011234"));
        assertEquals("身份证号错误", submitCert(cert, "张三", "11010119900101"));
        // The pause and the empty wait give any request sent by mistake time to reach the server
        // before the check below.
        Thread.sleep(300);
        waitFor(() -> true);
        assertTrue(cert.isShowing());
        assertNull(server.account("player2").get("idcard"));

        // With flag 1 the dialog is closable, and closing it sends nothing.
        View close = cert.findViewById(id("ftgame_close_btn"));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(cert.isShowing());
        assertNull(server.account("player2").get("idcard"));
    }

    @Test
    public void bindingPageBindsPhoneWithSmsCode() throws Exception {
        // Flag 1 shows a binding page that has a close button but cannot be cancelled.
        server.setSection("bind_mobile", "{\"flag\":\"1\"}");
        initAndLogin("player3", "secret3");
        PhoneBindingDialog bind = showing(PhoneBindingDialog.class);
        assertNotNull(bind);
        assertFalse(Shadows.shadowOf(bind).isCancelable());
        assertNull(showing(CertDialog.class));

        type(bind, id("ftgame_login_pb_userPhone"), PHONE);
        TextView getCode = bind.findViewById(id("ftgame_login_pb_getVerificationCode"));
        getCode.performClick();
        // While the countdown runs, the get-code button is disabled and its text is digits
        // followed by s.
        waitFor(() -> !getCode.isEnabled());
        // The server keeps the code it sent for the number under type "2", and the test types that
        // code in.
        assertNotNull(server.smsCode(PHONE, "2"));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("\\d+s"));

        type(bind, id("ftgame_login_pb_verificationCode"), server.smsCode(PHONE, "2"));
        click(bind, id("ftgame_login_pb_btn"));
        waitFor(() -> !bind.isShowing());
        assertFalse(bind.isShowing());
        assertEquals(PHONE, server.account("player3").get("mobile"));

        // A bound account sees no binding page on its next login.
        loginAgain("player3", "secret3");
        assertNull(showing(PhoneBindingDialog.class));
    }

    @Test
    public void forcedBindingHasNoCloseAndInputErrorsKeepPage() throws Exception {
        // Flag 2 hides the binding page's close button.
        server.setSection("bind_mobile", "{\"flag\":\"2\"}");
        initAndLogin("player4", "secret4");
        PhoneBindingDialog bind = showing(PhoneBindingDialog.class);
        assertEquals(View.GONE, bind.findViewById(id("ftgame_login_close_btn")).getVisibility());

        TextView getCode = bind.findViewById(id("ftgame_login_pb_getVerificationCode"));
        // With no number typed, the request is refused before anything is sent.
        getCode.performClick();
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused as malformed: the button stays enabled and no code is
        // issued for it.
        type(bind, id("ftgame_login_pb_userPhone"), "1380013");
        getCode.performClick();
        waitFor(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());
        assertNull(server.smsCode("1380013", "2"));

        type(bind, id("ftgame_login_pb_userPhone"), PHONE);
        // A code that was never sent is rejected, the page stays open and no phone is stored.
        type(bind, id("ftgame_login_pb_verificationCode"), "000000");
        click(bind, id("ftgame_login_pb_btn"));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isShowing());
        assertNull(server.account("player4").get("mobile"));
    }

    @Test
    public void closingBindingWithDontRemindStopsItForGood() throws Exception {
        server.setSection("bind_mobile", "{\"flag\":\"1\"}");
        initAndLogin("player5", "secret5");
        PhoneBindingDialog first = showing(PhoneBindingDialog.class);
        // Closing without the don't-remind box only hides the page for this login.
        click(first, id("ftgame_login_close_btn"));
        assertFalse(first.isShowing());

        loginAgain("player5", "secret5");
        PhoneBindingDialog second = showing(PhoneBindingDialog.class);
        assertNotNull(second);
        ((CheckBox) second.findViewById(id("ftgame_bindphone_tips"))).setChecked(true);
        // Closing with ftgame_bindphone_tips checked, as set just above, stops the page on every
        // later login.
        click(second, id("ftgame_login_close_btn"));
        assertFalse(second.isShowing());

        loginAgain("player5", "secret5");
        assertNull(showing(PhoneBindingDialog.class));
    }

    @Test
    public void initNoticeLoadsUrl1AtInit() throws Exception {
        // Flag1 of active shows a cancelable notice at init, loading /page/notice?n=1 from the
        // test server.
        server.setSection("active", "{\"flag1\":\"1\"}");
        initPlugin();
        NoticeDialog notice = showing(NoticeDialog.class);
        assertNotNull(notice);
        assertTrue(Shadows.shadowOf(notice).isCancelable());
        WebView web = notice.findViewById(id("ftgame_webview_notice"));
        assertEquals(server.url() + "/page/notice?n=1", Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void afterLoginNoticeLoadsUrl2WithToken() throws Exception {
        // Flag2 shows nothing at init, but after login it shows a notice that cannot be cancelled,
        // whose url carries an access token.
        server.setSection("active", "{\"flag2\":\"2\"}");
        initPlugin();
        assertNull(showing(NoticeDialog.class));
        server.addAccount("player6", "secret6");
        login("player6", "secret6");
        NoticeDialog notice = showing(NoticeDialog.class);
        assertNotNull(notice);
        assertFalse(Shadows.shadowOf(notice).isCancelable());
        WebView web = notice.findViewById(id("ftgame_webview_notice"));
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "/page/notice?n=2&"));
        assertTrue(url, url.contains("access_token="));

        ((ProgressWebView.JsBridge) Shadows.shadowOf(web).getJavascriptInterface("androidUtils")).closeView();
        // Calling closeView on the androidUtils interface, as the page's script would, must
        // dismiss the notice.
        assertFalse(notice.isShowing());
    }
}
