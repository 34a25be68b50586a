/*
 * Adapts download task events to a FileDownloadCallback: progress is turned into bytes and a whole
 * percent, errors become failure calls with the task's status and tag, and a finished task passes
 * its file on. Start and removal events are not reported.
 */
package com.ft.sdk.http.api.client;

import com.ft.sdk.http.api.listener.FileDownloadCallback;
import com.ft.sdk.http.okgo.model.Progress;
import com.ft.sdk.http.okserver.download.DownloadListener;

import java.io.File;

class DownloadProgressListener extends DownloadListener {
    final FileDownloader owner;
    final FileDownloadCallback callback;

    DownloadProgressListener(FileDownloader owner, Object tag, FileDownloadCallback callback) {
        super(tag);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onStart(Progress progress) {

    }

    @Override
    public void onProgress(Progress progress) {
        // Bytes done are derived from the fraction, so totalSize 2000 at fraction 0.25 gives 500
        // bytes and 25 percent; the casts truncate, so a fraction of 0.999 reports 99.
        long currentSize = (long) (progress.totalSize * progress.fraction);
        long totalSize = progress.totalSize;
        int percent = (int) (progress.fraction * 100);

        callback.onProgress(currentSize, totalSize, percent); // 百分比进度
        System.out.println("下载进度progress：" + progress.fraction);
    }

    @Override
    public void onError(Progress progress) {
        callback.onFail(progress.status, progress.tag);
    }

    @Override
    public void onFinish(Object t, Progress progress) {
        notifyFinish((File) t, progress);
    }

    @Override
    public void onRemove(Progress progress) {

    }

    public void notifyFinish(File file, Progress progress) {
        callback.onFinish(file);
    }
}
