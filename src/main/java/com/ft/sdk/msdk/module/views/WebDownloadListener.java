/*
 * Handles downloads started by the notice page. The page is not downloaded in the web view: the
 * URL is wrapped in an ACTION_VIEW intent and started from the dialog's context.
 */
package com.ft.sdk.msdk.module.views;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class WebDownloadListener implements DownloadListener {
    final NoticeDialog dialog;

    WebDownloadListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        System.out.println("SDKNoticeDialog收到web下载请求，url："+url);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        dialog.getContext().startActivity(intent);
    }
}
