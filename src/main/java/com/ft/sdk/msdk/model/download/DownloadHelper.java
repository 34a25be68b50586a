/*
 * Downloads an apk from a url and opens the installer when done, forwarding events to an optional
 * listener. init must supply the context before download is called. A repeat call for the url
 * already downloading is ignored until that download finishes or fails.
 */
package com.ft.sdk.msdk.model.download;

import android.content.Context;
import android.net.Uri;

import com.ft.sdk.http.api.client.FileDownloader;
import com.ft.sdk.http.api.listener.FileDownloadCallback;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * 下载网页中的安装包链接, 完成后打开安装.
 */
public class DownloadHelper {

	Context context;

	FileDownloadCallback listener;

	String downloadingUrl;

	public DownloadHelper() {
	}

	public void init(Context context) {
		this.context = context;
	}

	public void setListener(FileDownloadCallback listener) {
		this.listener = listener;
	}

	public void download(String url) {
		if (url == null || url.equals("") || url.equals(downloadingUrl)) {
			return;
		}
		downloadingUrl = url;
		LogUtil.w("开始下载：" + url);
		FileDownloader downloader = new FileDownloader();
		downloader.download(context, url, fileName(url), new DownloadInstallCallback(this));
		downloader.start();
	}

	static String fileName(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null || name.equals("")) {
			name = "download";
		}
		// e.g. a path ending in "game" gives "game.apk", "game.apk" stays as is, and a url with no
		// path segment gives "download.apk".
		return name.endsWith(".apk") ? name : name + ".apk";
	}
}
