/*
 * Static helpers that build a download-update dialog or a web notice dialog and show it at once.
 */
package com.ft.sdk.msdk.module;

import android.content.Context;

import com.ft.sdk.msdk.module.views.DownloadDialog;
import com.ft.sdk.msdk.module.views.NoticeDialog;

/**
 * @Description 对话框模块
 * 
 */
public class ModuleDialogs {

	public static void showUpdateDialog(Context context, Boolean forced, String tips,
			String apkUrl, String apkVersion) {
		// All five values go to the dialog as passed, including the boxed forced flag, which may
		// be null.
		new DownloadDialog(context, forced, tips, apkUrl, apkVersion).show();
	}
	public static void showNoticeDialog(Context context,String url,boolean forced){
		final NoticeDialog noticeDialog = new NoticeDialog(context,forced);
		// A forced notice is also made non-cancelable, so the back key cannot dismiss it; a
		// non-forced one keeps the dialog default.
		if(forced){
			noticeDialog.setCancelable(false);
		}
		noticeDialog.loadUrlFrom(url);

		noticeDialog.show();
	}
}
