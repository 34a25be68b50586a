/*
 * Turns download callbacks into MenuHandler messages so they are handled on the main looper.
 * Progress sends the percent as arg1, finish sends the File as obj, and failure sends the code as
 * arg1 with the message as obj.
 */
package com.ft.sdk.gamesdk.module.floatview;

import com.ft.sdk.http.api.listener.FileDownloadCallback;

import java.io.File;

/**
 * 网页下载的进度交给悬浮菜单的 handler.
 */
class MenuDownloadListener implements FileDownloadCallback {

	final FloatMenuDialog dialog;

	MenuDownloadListener(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onProgress(long progress, long total, int percent) {
		dialog.handler.obtainMessage(MenuHandler.MSG_PROGRESS, percent, 0).sendToTarget();
	}

	@Override
	public void onFinish(File file) {
		dialog.handler.obtainMessage(MenuHandler.MSG_FINISH, file).sendToTarget();
	}

	@Override
	public void onFail(int code, String msg) {
		dialog.handler.obtainMessage(MenuHandler.MSG_FAIL, code, 0, msg).sendToTarget();
	}
}
