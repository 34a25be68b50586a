/*
 * Checks the pay flow from the host's buy call through the server order to the web pay page and
 * back. Each test logs in, calls buy, waits for the PayWebDialog, then acts as the page itself by
 * invoking its JsBridge methods or web-client callbacks directly. The loaded URL's query is
 * checked against the order the server stored and against a recomputed MD5 signature. Outcomes are
 * read only from the host callbacks added after a size taken beforehand, so earlier init and login
 * callbacks are ignored.
 */
package com.cysarel.fengteng_union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.module.common.web.JsBridge;
import com.ft.sdk.gamesdk.module.pay.PayWebDialog;
import com.ft.sdk.msdk.FTGameSDK;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LoadingDialog;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

/** The host's buy -> order -> signed pay page -> the page's result back to the host. */
public class PayTest extends SdkTestCase {

    @Test
    public void buyShowsSignedPayPageOfServerOrderAndPaySuccessReachesHost() throws Exception {
        // Turns on the floating button through server config, so the test can see the pay page
        // hide it and a successful pay show it again.
        server.setSection("float_view", "{\"flag\":\"1\"}");
        loginThenBuy();
        PayWebDialog page = payPage();
        Map<String, String> q = query(Shadows.shadowOf(webView(page)).getLastLoadedUrl());
        // buy passes 650, and the page shows it in hundredths: 650 / 100 = 6.5.
        assertEquals("6.5", q.get("order_amt"));
        // The '&' in the description arrives intact because query() URL-decodes each value.
        assertEquals("60元宝 & 礼包", q.get("product_desc"));
        Map<String, String> order = server.order(q.get("m_order_no"));
        assertEquals("cp-1", order.get("cp_order_no"));
        assertEquals("6.5", order.get("order_amt"));
        assertEquals(signOf(q), q.get("sign"));
        assertEquals(View.GONE, floatButton().getVisibility());

        int before = codes.size();
        // Called on the bridge as the page's script would call it.
        bridge(page).paySuccess();
        waitFor(() -> codes.size() > before);
        // Exactly one new callback, with code 0.
        assertEquals(List.of(0), codes.subList(before, codes.size()));
        assertFalse(page.isShowing());
        assertEquals(View.VISIBLE, floatButton().getVisibility());
    }

    @Test
    public void payFailAndPayCloseReachHostAsFailure() throws Exception {
        initAndLogin("payer02", "pw123456");
        // The same flow runs for each bridge method, invoked by name.
        for (String result : new String[]{"payFail", "payClose"}) {
            int before = codes.size();
            // The guard gap is needed again, because each loop pays once more.
            afterQuickClickGap();
            buy();
            PayWebDialog page = payPage();
            JsBridge.class.getMethod(result).invoke(bridge(page));
            waitFor(() -> codes.size() > before);
            // The method name is the assertion message, so a failure shows which result went
            // wrong.
            assertEquals(result, List.of(4), codes.subList(before, codes.size()));
            assertFalse(page.isShowing());
        }
    }

    @Test
    public void backAsksToConfirmBeforeClosingThePayPage() throws Exception {
        loginThenBuy();
        PayWebDialog page = payPage();
        int before = codes.size();
        AlertDialog ask = pressBack(page);
        assertEquals("您确定要退出支付吗？", Shadows.shadowOf(ask).getMessage().toString());
        // Cancelling keeps the pay page open and reports nothing to the host.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(page.isShowing());
        assertEquals(before, codes.size());

        // Confirming closes the page and reports code 4.
        pressBack(page).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> codes.size() > before);
        assertEquals(List.of(4), codes.subList(before, codes.size()));
        assertFalse(page.isShowing());
    }

    @Test
    public void loadingShowsProgressWhilePageLoadsAndLoadErrorFailsThePay() throws Exception {
        loginThenBuy();
        PayWebDialog page = payPage();
        WebView web = webView(page);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // Robolectric's WebView loads nothing, so the client callbacks are called by hand with the
        // page's own URL.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Dialog loading = latestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        // Progress 40 is shown as " 40 %", with a leading space.
        assertEquals(" 40 %", ((TextView) loading.findViewById(id("message"))).getText().toString());
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());

        int before = codes.size();
        // A load error fails the pay, closes the page and shows the error's description as a
        // toast.
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, -2, "网络连接失败", url);
        waitFor(() -> codes.size() > before);
        assertEquals(List.of(4), codes.subList(before, codes.size()));
        assertFalse(page.isShowing());
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrderShowsServerMessageAndNoPayPage() throws Exception {
        initAndLogin("payer05", "pw123456");
        afterQuickClickGap();
        // After logout, the order is refused: the host hears 4, the server's message is toasted,
        // and no pay page opens.
        plugin.logout(activity, hostCb);
        idle();
        afterQuickClickGap();
        int before = codes.size();
        buy();
        waitFor(() -> codes.size() > before);
        assertEquals(List.of(4), codes.subList(before, codes.size()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(latestDialog() instanceof PayWebDialog && latestDialog().isShowing());
    }

    @Test
    public void payBeforeInitFailsWith205AndSendsNoOrder() throws Exception {
        List<Integer> heard = new ArrayList<>();
        // Calls the SDK directly without init; Recorder keeps the codes it hears.
        FTGameSDK.getInstance().pay(activity, new MPayInfo(), new Recorder(heard));
        idle();
        // Only failure code 205, with no toast and no dialog.
        assertEquals(List.of(205), heard);
        assertNull(ShadowToast.getLatestToast());
        assertNull(latestDialog());
    }

    private void loginThenBuy() throws InterruptedException {
        initAndLogin("payer01", "pw123456");
        afterQuickClickGap();
        buy();
    }

    private void buy() {
        // The 650 here is the amount that later reads 6.5 in the page URL and the order.
        plugin.buy(activity, "cp-1", "r1", "剑客", "12", "s1", "一区", "元宝", "p60", "60元宝 & 礼包", 1, 650,
                "", "cp-ext", hostCb);
    }

    private PayWebDialog payPage() throws InterruptedException {
        waitFor(() -> latestDialog() instanceof PayWebDialog && latestDialog().isShowing());
        assertTrue(latestDialog() instanceof PayWebDialog);
        return (PayWebDialog) latestDialog();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the content view's first child to be a container whose first child is the WebView;
     * any other layout makes a cast throw.
     */
    private static WebView webView(Dialog page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static JsBridge bridge(Dialog page) {
        return (JsBridge) Shadows.shadowOf(webView(page)).getJavascriptInterface("payUtils");
    }

    private AlertDialog pressBack(Dialog page) throws InterruptedException {
        // Only a key-down is sent, and after the looper drains, the newest dialog must be the
        // confirmation.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private View floatButton() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // The first ImageView the window manager holds is taken as the floating button;
        // orElseThrow fails the test if there is none.
        return wm.getViews().stream().filter(v -> v instanceof ImageView).findFirst().orElseThrow();
    }

    /** ApiRequestHelper.signParams' rule, recomputed: MD5 hex of the sorted non-empty "k=v&" pairs + app key. */
    private static String signOf(Map<String, String> q) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(q).entrySet()) {
            // TreeMap sorts the keys; for example {a=1, b=, sign=x} gives "a=1&", and APPKEY is
            // then appended.
            if (!e.getKey().equals("sign") && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sb + APPKEY).getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros, so the hex is always 32 characters.
        return String.format("%032x", new BigInteger(1, md5));
    }

    private static Map<String, String> query(String url) {
        Map<String, String> m = new TreeMap<>();
        // Splits after the first '?' and each pair at its first '='; a pair without '=' would make
        // substring throw.
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            int i = pair.indexOf('=');
            m.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /**
     * Records a success as 0 and a failure as its code, in call order.
     */
    static class Recorder implements FTResultListener {
        final List<Integer> heard;

        Recorder(List<Integer> heard) {
            this.heard = heard;
        }

        @Override
        public void onSuccess(Bundle data) {
            heard.add(0);
        }

        @Override
        public void onFail(int code, String msg) {
            heard.add(code);
        }
    }
}
