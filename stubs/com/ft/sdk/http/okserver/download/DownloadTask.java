// Stand-in for OkDownload's DownloadTask (not served by any registry): streams the url into
// folder/fileName with real OkHttp; pause stops it, start again resumes with a Range header
// (a server that answers 200 instead of 206 restarts the file).
package com.ft.sdk.http.okserver.download;

import android.net.Uri;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.model.Progress;
import com.ft.sdk.http.okgo.request.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadTask implements Callback {
    public final Progress progress = new Progress();
    private final BaseRequest request;
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private Call call;

    public DownloadTask(String tag, BaseRequest request, String folder) {
        this.request = request;
        progress.tag = tag;
        progress.folder = String.valueOf(folder);
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    /** Tasks live in memory only. */
    public DownloadTask save() {
        return this;
    }

    public synchronized DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    /**
     * OkDownload's real start() throws unless save() ran first, and it queues the task on its own
     * thread pool. Here save() does nothing, no check is made, and the call goes straight to
     * OkHttp's dispatcher.
     */
    public synchronized void start() {
        if (progress.status == Progress.LOADING) return;
        if (progress.fileName == null) progress.fileName = Uri.parse(request.getUrl()).getLastPathSegment();
        File file = new File(progress.folder, progress.fileName);
        progress.filePath = file.getPath();
        if (!file.exists() || file.length() != progress.currentSize || progress.status == Progress.FINISH) {
            progress.currentSize = 0;
        }
        progress.status = Progress.LOADING;
        progress.exception = null;
        okhttp3.Request.Builder b = request.build().newBuilder();
        if (progress.currentSize > 0) b.header("Range", "bytes=" + progress.currentSize + "-");
        call = OkGo.getInstance().getOkHttpClient().newCall(b.build());
        post(EVENT_START, null);
        call.enqueue(this);
    }

    public synchronized void pause() {
        if (progress.status != Progress.LOADING) return;
        progress.status = Progress.PAUSE;
        call.cancel();
        post(EVENT_PROGRESS, null);
    }

    @Override
    public void onFailure(Call c, IOException e) {
        synchronized (this) {
            if (c != call || progress.status != Progress.LOADING) return;
            progress.status = Progress.ERROR;
            progress.exception = e;
            post(EVENT_ERROR, null);
        }
    }

    @Override
    public void onResponse(Call c, Response response) {
        File file = new File(progress.filePath);
        try (Response res = response; InputStream in = res.body().byteStream()) {
            if (!res.isSuccessful()) throw new IOException("HTTP " + res.code() + " " + request.getUrl());
            boolean append;
            synchronized (this) {
                if (c != call || progress.status != Progress.LOADING) return;
                append = res.code() == 206 && progress.currentSize > 0;
                if (!append) progress.currentSize = 0;
                long len = res.body().contentLength();
                progress.totalSize = len < 0 ? -1 : progress.currentSize + len;
            }
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            byte[] buf = new byte[8192];
            long last = 0;
            try (OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buf)) != -1) {
                    synchronized (this) {
                        if (c != call || progress.status != Progress.LOADING) return;
                        out.write(buf, 0, n);
                        progress.currentSize += n;
                        progress.fraction = progress.totalSize > 0 ? (float) progress.currentSize / progress.totalSize : 0;
                        long now = System.currentTimeMillis();
                        if (now - last >= 100) {
                            last = now;
                            post(EVENT_PROGRESS, null);
                        }
                    }
                }
            }
            synchronized (this) {
                if (c != call || progress.status != Progress.LOADING) return;
                progress.totalSize = progress.currentSize;
                progress.fraction = 1f;
                progress.status = Progress.FINISH;
                post(EVENT_PROGRESS, null);
                post(EVENT_FINISH, file);
            }
        } catch (IOException e) {
            onFailure(c, e);
        }
    }

    private static final int EVENT_START = 0, EVENT_PROGRESS = 1, EVENT_ERROR = 2, EVENT_FINISH = 3;

    private synchronized void post(int event, File file) {
        Progress p = progress.copy();
        List<DownloadListener> ls = new ArrayList<>(listeners.values());
        OkGo.runOnMain(() -> {
            for (DownloadListener l : ls) {
                if (event == EVENT_START) l.onStart(p);
                else if (event == EVENT_PROGRESS) l.onProgress(p);
                else if (event == EVENT_ERROR) l.onError(p);
                else l.onFinish(file, p);
            }
        });
    }
}
