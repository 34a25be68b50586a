/*
 * Drives the SDK's login dialog end to end against the test server. Each test initialises the
 * plug-in, opens the dialog through the host's login call, types into and clicks its views by
 * resource name, and pumps the main looper until a host callback or a toast shows the outcome.
 * Assertions check both sides: what the host callback recorded in codes and answers, and what the
 * server stored, such as accounts, passwords and session tokens. After initPlugin, the init
 * callback sits at index 0 of codes, so the first login result lands at index 1.
 */
package com.cysarel.fengteng_union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.gamesdk.module.login.LoginDialog;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.module.views.NoticeDialog;
import com.ft.sdk.msdk.module.views.ProgressWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

/** The login dialog the host opens with login(), its pages, and what the host hears. */
public class LoginDialogTest extends SdkTestCase {
    /**
     * Phone number used both as the phone-register account name and as the reset target, since the
     * server files accounts and SMS codes under it.
     */
    private static final String PHONE = "13800138000";
    /**
     * Toast expected when a register button is pressed with the agreement box unticked; it is
     * compared verbatim with the latest toast.
     */
    private static final String AGREE_FIRST = "请阅读《青禾互娱》用户协议后勾选同意";

    @Test
    public void logInGivesTheHostTheSessionTokenTheServerIssued() throws Exception {
        String uid = server.addAccount("player1", "secret1");
        initPlugin();
        Dialog d = openLogin();
        type(d, id("ftgame_login_home_username"), "player1");
        type(d, id("ftgame_login_home_pwd"), "secret1");
        click(d, id("ftgame_login_home_loginBtn"));
        // Two callbacks are expected: init at index 0 and this login at index 1.
        waitFor(() -> codes.size() == 2);

        assertEquals(0, (int) codes.get(1));
        // The session_id handed to the host must be a token the server issued; holderOf looks it
        // up in the server's own token table to find its account.
        String token = answers.get(1).getString("session_id");
        assertEquals("player1", holderOf(token));
        // The SDK keeps the server's uid for the logged-in account in the activity's storage.
        assertEquals(uid, LoginDataConfig.getLoginUid(activity));
        assertTrue(SdkStatus.isLogin);
        assertFalse(d.isShowing());
    }

    @Test
    public void wrongPasswordKeepsTheDialogAndShowsTheServersMessage() throws Exception {
        server.addAccount("player1", "secret1");
        initPlugin();
        Dialog d = openLogin();
        type(d, id("ftgame_login_home_username"), "player1");
        type(d, id("ftgame_login_home_pwd"), "wrong99");
        click(d, id("ftgame_login_home_loginBtn"));
        // waitFor stops once the server's message is the latest toast; on timeout it returns
        // quietly and the assertion below fails instead.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // Only the init callback: a refused login does not call the host back.
        assertEquals(1, codes.size());
        assertFalse(SdkStatus.isLogin);
    }

    @Test
    public void quickRegisterLogsInWithTheAccountTheServerSuggested() throws Exception {
        initPlugin();
        Dialog d = openLogin();
        click(d, id("ftgame_login_home_fastRegister"));
        // The quick-register page fills in an account name and a password from the server
        // asynchronously; suggestedAccount waits until the name field is non-empty.
        String name = suggestedAccount(d);
        String pwd = text(d, "ftgame_login_reg_pwd");
        click(d, id("ftgame_login_reg_registerBtn"));
        waitFor(() -> codes.size() == 2);

        assertEquals(0, (int) codes.get(1));
        // The password the page showed is the one the server stored for the suggested account.
        assertEquals(pwd, server.account(name).get("pwd"));
        assertFalse(d.isShowing());
    }

    @Test
    public void phoneRegisterWithTheCodeTheServerSent() throws Exception {
        initPlugin();
        Dialog d = openLogin();
        click(d, id("ftgame_login_home_phoneReg"));
        // Kept so the test can watch the button's enabled state and countdown label.
        TextView codeButton = d.findViewById(id("ftgame_login_phonereg_getVerificationCode"));
        type(d, id("ftgame_login_phonereg_userPhone"), PHONE);
        click(d, codeButton.getId());
        // The button turns disabled once the code request is sent and the countdown starts.
        waitFor(() -> !codeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time in, the label must match 5\ds, for example "58s".
        assertTrue(codeButton.getText().toString().matches("5\\ds"));

        // Uses the code the server generated for this phone, looked up with "1", so the test never
        // has to know it in advance.
        type(d, id("ftgame_login_phonereg_verificationCode"), server.smsCode(PHONE, "1"));
        type(d, id("ftgame_login_phonereg_pwd"), "phonepw1");
        click(d, id("ftgame_login_phonereg_loginBtn"));
        waitFor(() -> codes.size() == 2);
        assertEquals(0, (int) codes.get(1));
        assertEquals("phonepw1", server.account(PHONE).get("pwd"));

        // Sixty more looper seconds, 62 in all, let the countdown end and enable the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(codeButton.isEnabled());
    }

    @Test
    public void resetPasswordThenLogInWithTheNewOne() throws Exception {
        server.addAccount(PHONE, "oldpass1");
        initPlugin();
        Dialog d = openLogin();
        click(d, id("ftgame_login_home_forgetPwd"));
        type(d, id("ftgame_login_find_pwd_userPhone"), PHONE);
        click(d, id("ftgame_login_find_pwd_getVerificationCode"));
        // No button state to watch on this page, so the test waits until the server holds a code
        // for the phone.
        waitFor(() -> server.smsCode(PHONE, "3") != null);
        type(d, id("ftgame_login_find_pwd_verificationCode"), server.smsCode(PHONE, "3"));
        type(d, id("ftgame_login_find_pwd_pwd"), "newpass2");
        click(d, id("ftgame_login_find_pwd_Btn"));
        waitFor(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset returns the dialog to the account login page.
        assertEquals("账号登录", title(d));

        type(d, id("ftgame_login_home_username"), PHONE);
        type(d, id("ftgame_login_home_pwd"), "newpass2");
        click(d, id("ftgame_login_home_loginBtn"));
        waitFor(() -> codes.size() == 2);
        assertEquals(0, (int) codes.get(1));
    }

    @Test
    public void pickASavedAccountFromTheListUnderTheUserName() throws Exception {
        // initAndLogin leaves player1 saved with two callbacks recorded, so the next dialog opens
        // prefilled with that account and its password.
        initAndLogin("player1", "secret1");
        server.addAccount("player2", "secret2");
        Dialog d = openLogin();
        assertEquals("player1", text(d, "ftgame_login_home_username"));
        assertEquals("secret1", text(d, "ftgame_login_home_pwd"));
        type(d, id("ftgame_login_home_username"), "player2");
        type(d, id("ftgame_login_home_pwd"), "secret2");
        click(d, id("ftgame_login_home_loginBtn"));
        // The third callback is the second login.
        waitFor(() -> codes.size() == 3);

        d = openLogin();
        assertEquals("player2", text(d, "ftgame_login_home_username"));
        // The arrow opens a popup listing the saved accounts.
        click(d, id("ftgame_login_home_arrowR1"));
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick with a fresh item view goes through the list's item-click listener as a
        // tap would; position 1 holds player1, the older account.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("player1", text(d, "ftgame_login_home_username"));
        assertEquals("secret1", text(d, "ftgame_login_home_pwd"));
        assertFalse(popup.isShowing());

        EditText pwd = d.findViewById(id("ftgame_login_home_pwd"));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Each click on the eye toggles the field between hidden and shown text.
        click(d, id("ftgame_login_pwd_eye"));
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(d, id("ftgame_login_pwd_eye"));
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void agreementLinkOpensTheAgreementPageAndItCloses() throws Exception {
        initPlugin();
        Dialog d = openLogin();
        click(d, id("ftgame_login_home_phoneReg"));
        // The agreement link tapped here is the one on the phone-register page.
        click(d, id("ftgame_login_user_agreement"));
        Dialog notice = latestDialog();
        assertTrue(notice instanceof NoticeDialog && notice.isShowing());
        ProgressWebView page = notice.findViewById(id("ftgame_webview_notice"));
        assertEquals(server.url() + "/page/user_agreement", shadowOf(page).getLastLoadedUrl());

        // The page's "androidUtils" JavaScript object is reached by reflection and closeView is
        // called as the page's script would call it; this closes the notice but leaves the login
        // dialog up.
        Object bridge = shadowOf(page).getJavascriptInterface("androidUtils");
        bridge.getClass().getMethod("closeView").invoke(bridge);
        assertFalse(notice.isShowing());
        assertTrue(d.isShowing());
    }

    @Test
    public void eachLinkOpensThePageItNames() throws Exception {
        initPlugin();
        Dialog d = openLogin();
        // The title is read after each link; ftgame_login_home leads back to account login from
        // the register pages, and ftgame_login_close does so from the find-password page.
        assertEquals("账号登录", title(d));
        click(d, id("ftgame_login_home_fastRegister"));
        assertEquals("快速注册", title(d));
        click(d, id("ftgame_login_reg_phoneRegister"));
        assertEquals("手机注册", title(d));
        click(d, id("ftgame_login_home_regaccount"));
        assertEquals("快速注册", title(d));
        click(d, id("ftgame_login_home"));
        assertEquals("账号登录", title(d));
        click(d, id("ftgame_login_home_phoneReg"));
        click(d, id("ftgame_login_home"));
        assertEquals("账号登录", title(d));
        click(d, id("ftgame_login_home_forgetPwd"));
        assertEquals("找回密码", title(d));
        click(d, id("ftgame_login_close"));
        assertEquals("账号登录", title(d));
    }

    @Test
    public void untickedAgreementSendsNothing() throws Exception {
        initPlugin();
        Dialog d = openLogin();
        click(d, id("ftgame_login_home_fastRegister"));
        String name = suggestedAccount(d);
        // The box starts ticked, so this click unticks it.
        click(d, id("ftgame_login_user_agree"));
        click(d, id("ftgame_login_reg_registerBtn"));
        // No waitFor here, because nothing should come back; the helper gives any request sent by
        // mistake time to post its toast.
        assertToastAfterSettling(AGREE_FIRST);

        click(d, id("ftgame_login_reg_phoneRegister"));
        type(d, id("ftgame_login_phonereg_userPhone"), PHONE);
        type(d, id("ftgame_login_phonereg_verificationCode"), "123456");
        type(d, id("ftgame_login_phonereg_pwd"), "phonepw1");
        // The same toast is expected below, so this click must leave the phone page's box
        // unticked.
        click(d, id("ftgame_login_user_agree"));
        click(d, id("ftgame_login_phonereg_loginBtn"));
        assertToastAfterSettling(AGREE_FIRST);
        // Neither account exists, and only the init callback reached the host.
        assertNull(server.account(name));
        assertNull(server.account(PHONE));
        assertEquals(1, codes.size());
    }

    @Test
    public void emptyPhoneOrEmptyCodeSendsNothing() throws Exception {
        // The phone already has an account, so an unchanged password later shows that no reset was
        // sent.
        server.addAccount(PHONE, "oldpass1");
        initPlugin();
        Dialog d = openLogin();
        click(d, id("ftgame_login_home_phoneReg"));
        // With the phone field empty, the code request is refused locally.
        click(d, id("ftgame_login_phonereg_getVerificationCode"));
        assertToastAfterSettling("请输入您的手机号码");
        type(d, id("ftgame_login_phonereg_userPhone"), "13900139000");
        type(d, id("ftgame_login_phonereg_pwd"), "phonepw1");
        click(d, id("ftgame_login_phonereg_loginBtn"));
        // A phone and password without an SMS code are refused before any request.
        assertToastAfterSettling("请输入短信验证码");

        // Back to the login page, which holds the find-password link.
        click(d, id("ftgame_login_home"));
        click(d, id("ftgame_login_home_forgetPwd"));
        click(d, id("ftgame_login_find_pwd_getVerificationCode"));
        assertToastAfterSettling("请输入您的手机号码");
        type(d, id("ftgame_login_find_pwd_userPhone"), PHONE);
        type(d, id("ftgame_login_find_pwd_pwd"), "newpass2");
        click(d, id("ftgame_login_find_pwd_Btn"));
        assertToastAfterSettling("请输入短信验证码");
        assertEquals("oldpass1", server.account(PHONE).get("pwd"));
        assertEquals(1, codes.size());
    }

    /**
     * Sleeps out the SDK's 500 ms guard on repeated login calls, calls the host's login, then
     * waits for a showing LoginDialog; the assert repeats the check because waitFor returns
     * quietly on timeout.
     */
    private Dialog openLogin() throws InterruptedException {
        afterQuickClickGap();
        plugin.login(activity, hostCb, null);
        waitFor(() -> latestDialog() instanceof LoginDialog && latestDialog().isShowing());
        assertTrue(latestDialog() instanceof LoginDialog && latestDialog().isShowing());
        return latestDialog();
    }

    private String suggestedAccount(Dialog d) throws InterruptedException {
        waitFor(() -> text(d, "ftgame_login_reg_accountCod").length() > 0);
        return text(d, "ftgame_login_reg_accountCod");
    }

    /** Gives any request that was sent time to come back: its answer would be the latest toast. */
    private void assertToastAfterSettling(String message) throws InterruptedException {
        // Ten rounds of a 50 ms real sleep plus a main-looper drain, about half a second, let a
        // background reply post its toast before the check.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    private String text(Dialog d, String name) {
        // Any view is cast to TextView, which EditText extends, so this reads both inputs and
        // labels.
        return ((TextView) d.findViewById(id(name))).getText().toString();
    }

    private String title(Dialog d) {
        return text(d, "ftgame_login_title");
    }

    @SuppressWarnings("unchecked")
    private String holderOf(String token) throws Exception {
        // Reads the server's private tokens map, token to account, by reflection, while holding
        // the server's lock during the read.
        Field tokens = SdkServer.class.getDeclaredField("tokens");
        tokens.setAccessible(true);
        synchronized (server) {
            return ((Map<String, String>) tokens.get(server)).get(token);
        }
    }
}
