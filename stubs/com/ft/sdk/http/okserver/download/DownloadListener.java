// Stand-in for OkDownload's DownloadListener (not served by any registry): a task's events, on the
// main looper; a task keeps one listener per tag.
package com.ft.sdk.http.okserver.download;

import com.ft.sdk.http.okgo.model.Progress;

public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(Object t, Progress progress);

    public abstract void onRemove(Progress progress);
}
