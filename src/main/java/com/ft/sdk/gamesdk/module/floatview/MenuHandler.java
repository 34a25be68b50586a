/*
 * Runs on the main looper, because the constructor passes Looper.getMainLooper(), so it can show
 * toasts whichever thread posted the message. Progress is only logged; finish and failure show a
 * toast on the menu's context, with the failure text taken from msg.obj.
 */
package com.ft.sdk.gamesdk.module.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

/**
 * 把网页下载的进度、完成与失败带回主线程提示.
 */
class MenuHandler extends Handler {

	static final int MSG_PROGRESS = 1;
	static final int MSG_FINISH = 2;
	static final int MSG_FAIL = 3;

	final FloatMenuDialog dialog;

	MenuHandler(FloatMenuDialog dialog) {
		super(Looper.getMainLooper());
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_PROGRESS:
				LogUtil.w("下载进度：" + msg.arg1 + "%");
				break;
			case MSG_FINISH:
				ToastUtils.showToast(dialog.context, "下载完成");
				break;
			case MSG_FAIL:
				ToastUtils.showToast(dialog.context, "下载失败：" + msg.obj);
				break;
		}
	}
}
