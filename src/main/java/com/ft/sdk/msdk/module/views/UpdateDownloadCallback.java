/*
 * Forwards the events of an update-package download to its DownloadDialog: the percent progress,
 * the finished file, or a failure. The finish and the failure are also logged on the way.
 */
package com.ft.sdk.msdk.module.views;

import com.ft.sdk.http.api.listener.FileDownloadCallback;
import com.ft.sdk.msdk.utils.LogUtil;

import java.io.File;

class UpdateDownloadCallback implements FileDownloadCallback {
    final DownloadDialog dialog;

    UpdateDownloadCallback(DownloadDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(long progress, long total, int percent) {
        // Only the percent is passed on; the byte counts are dropped.
        dialog.onDownloadProgress(percent);
    }

    @Override
    public void onFinish(File file) {
        LogUtil.w("更新包下载完成：" + file);
        dialog.onDownloadFinished(file);
    }

    @Override
    public void onFail(int code, String msg) {
        LogUtil.e("更新包下载失败：" + code + " " + msg);
        dialog.onDownloadFailed();
    }
}
