/*
 * Tests how the plug-in handles an update offer in its init answer: which flag and version bring
 * up a DownloadDialog, whether that dialog can be closed, and how its start button downloads the
 * apk, pauses, resumes with a Range request, fails, or opens the installer. Each test sets the
 * section through initWithUpdate, drives the dialog by clicking view ids, and polls with waitFor
 * until the background download posts its result to the main looper. holdFirstAnswerAfter swaps
 * OkGo's client for one with an interceptor. gateOpen is the latch that interceptor blocks on.
 */
package com.cysarel.fengteng_union;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.msdk.module.views.DownloadDialog;
import com.ft.sdk.msdk.utils.AccountCipher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** The init answer's update section, the update dialog and the apk download. */
public class UpdateDialogTest extends SdkTestCase {
    /**
     * Latch the held download answer waits on once its first bytes are through. A test counts it
     * down to let that answer go on, and openGate counts it down again after every test so no read
     * thread sits out its 10-second wait.
     */
    private final CountDownLatch gateOpen = new CountDownLatch(1);

    @After
    public void openGate() {
        gateOpen.countDown();
    }

    /** Init with this update section; the update dialog it shows, or null. */
    private DownloadDialog initWithUpdate(String flag, String apkVer, String apkUrl) throws Exception {
        // Builds for example {"flag":"2","apk_ver":"1.1","tips":"修复问题"}. apk_url is added only
        // when one is given; without it, the tests expect the file the test server serves at
        // /apk/game.apk.
        server.setSection("update", "{\"flag\":\"" + flag + "\",\"apk_ver\":\"" + apkVer + "\",\"tips\":\"修复问题\""
                + (apkUrl == null ? "" : ",\"apk_url\":\"" + apkUrl + "\"") + "}");
        initPlugin();
        // The first code recorded for init must be 0 even when an update is offered.
        assertEquals(Integer.valueOf(0), codes.get(0));
        // Only a DownloadDialog that is still showing counts, so a null result means no update
        // prompt is on screen.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof DownloadDialog && d.isShowing()) return (DownloadDialog) d;
        }
        return null;
    }

    private File apkFile(String ver) {
        // Expected download path: the account folder plus <package>_<version>.apk, for example
        // <package>_1.1.apk for version 1.1.
        return new File(AccountCipher.getFolder(activity), activity.getPackageName() + "_" + ver + ".apk");
    }

    private byte[] served() throws IOException {
        // Reads the apk straight from the server so the downloaded file can be compared byte for
        // byte.
        try (InputStream in = new URL(server.url() + "/apk/game.apk").openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void forcedUpdateDownloadsWholeApkAndOpensInstaller() throws Exception {
        // Flag "2" with version 1.1, newer than the 1.0 that sameVersionShowsNoDialog treats as
        // current, makes a forced update: there is no hide button, the dialog is not cancelable,
        // and back leaves it open.
        DownloadDialog dialog = initWithUpdate("2", "1.1", null);
        assertNotNull(dialog);
        assertEquals("修复问题", text(dialog, "update_notice"));
        assertEquals(View.GONE, dialog.findViewById(id("hide_btn")).getVisibility());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());

        // Starts the download. The plug-in must then start an ACTION_VIEW activity whose data path
        // is the finished apk.
        click(dialog, id("stop_start_btn"));
        File file = apkFile("1.1");
        waitFor(() -> Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(file.getAbsolutePath(), install.getData().getPath());
        assertArrayEquals(served(), Files.readAllBytes(file.toPath()));
        // Once the download finishes, the same button changes to the install label.
        assertEquals("立即安装", text(dialog, "stop_start_btn"));
    }

    @Test
    public void pausedDownloadResumesFromWhereItStopped() throws Exception {
        DownloadDialog dialog = initWithUpdate("1", "2.0", null);
        // The first answer is let through only up to 65536 bytes and then blocks on gateOpen, so
        // the pause below lands mid-download.
        List<String> ranges = holdFirstAnswerAfter(64 * 1024);
        File file = apkFile("2.0");
        click(dialog, id("stop_start_btn"));
        waitFor(() -> file.length() >= 64 * 1024);
        // Second click pauses while the read is stalled.
        click(dialog, id("stop_start_btn"));
        // 65536 bytes showing as 25% means the served apk is about 256 KiB (4 × 64 KiB).
        waitFor(() -> "25%".equals(text(dialog, "progress")));
        assertEquals("25%", text(dialog, "progress"));
        assertEquals("开始下载", text(dialog, "stop_start_btn"));
        // Releases the stalled first answer. Pausing changed the task's call, so DownloadTask
        // drops any bytes that answer still delivers.
        gateOpen.countDown();

        click(dialog, id("stop_start_btn"));
        waitFor(() -> Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null);
        // Two requests: the first has no Range header (null), and the resume asks from byte 65536.
        // That is the written length, and DownloadTask sends Range only when the file length still
        // equals currentSize.
        assertEquals(Arrays.asList(null, "bytes=65536-"), ranges);
        assertEquals(file.getAbsolutePath(), Shadows.shadowOf(activity.getApplication()).getNextStartedActivity().getData().getPath());
        assertArrayEquals(served(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        // Version 1.0 equals the app's own, so even a forced flag shows nothing.
        assertNull(initWithUpdate("2", "1.0", null));
    }

    @Test
    public void optionalUpdateCanBeClosed() throws Exception {
        // Flag "1" gives an optional update: the dialog is cancelable and hide_btn dismisses it.
        DownloadDialog dialog = initWithUpdate("1", "1.0.1", null);
        assertNotNull(dialog);
        assertTrue(Shadows.shadowOf(dialog).isCancelable());
        click(dialog, id("hide_btn"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedDownloadSaysSoAndInstallsNothing() throws Exception {
        int closedPort;
        // Binding port 0 takes a free loopback port, and closing the socket leaves it unbound, so
        // the apk url points at a port that refuses connections.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        DownloadDialog dialog = initWithUpdate("2", "1.1", "http://127.0.0.1:" + closedPort + "/game.apk");
        click(dialog, id("stop_start_btn"));
        // The failure turns the button into the retry label and the progress text into a
        // network-error message, and no installer is started.
        waitFor(() -> "重新下载".equals(text(dialog, "stop_start_btn")));
        assertEquals("下载失败，请检查网络", text(dialog, "progress"));
        assertNull(Shadows.shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    private String text(Dialog dialog, String name) {
        return ((TextView) dialog.findViewById(id(name))).getText().toString();
    }

    /** Records each apk request's Range; the first whole-file answer stops after `bytes` until the gate opens. */
    private List<String> holdFirstAnswerAfter(long bytes) {
        List<String> ranges = new CopyOnWriteArrayList<>();
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // Wraps OkGo's current client with an application interceptor. DownloadTask fetches its
        // client from OkGo on each start, so every later download in this test goes through the
        // interceptor.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            Response r = chain.proceed(chain.request());
            // Each request's Range header is logged, or null when it has none. Only the first
            // answer is wrapped, and later ones pass unchanged.
            ranges.add(chain.request().header("Range"));
            if (ranges.size() > 1) return r;
            // Each read asks for at most the bytes left before the limit, so exactly `bytes` pass
            // before the next read waits on gateOpen. For example, a request for 8192 bytes when
            // 60000 have passed is cut to 5536.
            BufferedSource held = Okio.buffer(new ForwardingSource(r.body().source()) {
                long passed;

                @Override
                public long read(Buffer sink, long n) throws IOException {
                    try {
                        if (passed >= bytes) gateOpen.await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // The read can only throw IOException, so an interrupt during the wait is
                        // rethrown as InterruptedIOException.
                        throw new InterruptedIOException();
                    }
                    long got = super.read(sink, passed < bytes ? Math.min(n, bytes - passed) : n);
                    // At end of stream got is -1, and Math.max keeps the count from dropping.
                    passed += Math.max(got, 0);
                    return got;
                }
            });
            // Keeps the original content type and length so the downloader still computes
            // totalSize from the full Content-Length.
            return r.newBuilder().body(ResponseBody.create(r.body().contentType(), r.body().contentLength(), held)).build();
        }).build());
        return ranges;
    }
}
