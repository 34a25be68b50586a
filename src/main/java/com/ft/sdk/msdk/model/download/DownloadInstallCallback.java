/*
 * Bridges FileDownloader events to DownloadHelper: progress is forwarded, finish installs the file
 * and then notifies, and both finish and fail clear downloadingUrl so the same url can be fetched
 * again.
 */
package com.ft.sdk.msdk.model.download;

import com.ft.sdk.http.api.listener.FileDownloadCallback;
import com.ft.sdk.msdk.utils.app.AppUtils;

import java.io.File;

class DownloadInstallCallback implements FileDownloadCallback {

	final DownloadHelper owner;

	DownloadInstallCallback(DownloadHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onProgress(long progress, long total, int percent) {
		if (owner.listener != null) {
			owner.listener.onProgress(progress, total, percent);
		}
	}

	@Override
	public void onFinish(File file) {
		owner.downloadingUrl = null;
		AppUtils.installApk(owner.context, file);
		if (owner.listener != null) {
			owner.listener.onFinish(file);
		}
	}

	@Override
	public void onFail(int code, String msg) {
		owner.downloadingUrl = null;
		if (owner.listener != null) {
			owner.listener.onFail(code, msg);
		}
	}
}
