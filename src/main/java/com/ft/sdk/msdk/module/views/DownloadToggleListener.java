/*
 * Play/pause toggle for DownloadDialog. Pausing clears isDownloading, sets the label to "开始下载" and
 * calls pauseDownload. Resuming calls startDownload with downloadSource each time and shows the
 * progress layout. It also shows the progress text, unless downloadFinished is set.
 */
package com.ft.sdk.msdk.module.views;

import android.view.View;

class DownloadToggleListener implements View.OnClickListener{
    final DownloadDialog dialog;
    DownloadToggleListener(DownloadDialog dialog){
        this.dialog=dialog;
    }
    /**
     * 下载状态切换
     *
     * @param view 按钮布局
     */
    @Override
    public void onClick(View view) {
        if (dialog.isDownloading) {
            dialog.isDownloading = false;
            dialog.toggleButton.setText("开始下载");
            dialog.pauseDownload();
        } else {
            dialog.isDownloading = true;
            dialog.toggleButton.setText("暂停下载");
            dialog.startDownload(dialog.downloadSource);
            if (dialog.progressLayout.getVisibility() == View.GONE)
                dialog.progressLayout.setVisibility(View.VISIBLE);
            if (!dialog.downloadFinished)
                dialog.progressText.setVisibility(View.VISIBLE);
        }
    }
}
