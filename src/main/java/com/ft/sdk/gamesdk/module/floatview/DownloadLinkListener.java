/*
 * Passes any download the menu WebView starts to the dialog's DownloadHelper and logs the URL;
 * user agent, MIME type and length are ignored.
 */
package com.ft.sdk.gamesdk.module.floatview;

import android.webkit.DownloadListener;

import com.ft.sdk.msdk.utils.LogUtil;

class DownloadLinkListener implements DownloadListener {

	final FloatMenuDialog dialog;

	DownloadLinkListener(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
		LogUtil.w("捕抓到下载链接：" + downloadUrl);
		dialog.downloadHelper.download(downloadUrl);

	}

}
