/*
 * Connects the float menu's WebView events to the dialog. A page start shows the progress layer,
 * and reaching 100 percent, finishing or failing hides it; a failure also shows the message as a
 * toast. onProgressChanged simply delegates to onProgress. A close request from the page dismisses
 * the menu and tells GameSdkModule, so the float button can reappear; the URL and title are only
 * logged.
 */
package com.ft.sdk.gamesdk.module.floatview;

import com.ft.sdk.gamesdk.module.common.web.WebCallback;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

/**
 * 悬浮菜单网页的加载状态: 加载中显示进度层, 完成或出错时隐藏.
 */
class MenuWebCallback implements WebCallback {

	final FloatMenuDialog dialog;

	MenuWebCallback(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageStarted(String url) {
		dialog.showProgress();
	}

	@Override
	public void onProgressChanged(int progress) {
		onProgress(progress);
	}

	@Override
	public void onProgress(int progress) {
		if (progress >= 100) {
			dialog.hideProgress();
		}
	}

	@Override
	public void onPageFinished() {
		dialog.hideProgress();
	}

	@Override
	public void onLoadError(String msg) {
		dialog.hideProgress();
		ToastUtils.showToast(dialog.context, msg);
	}

	@Override
	public void onUrl(String url) {
		LogUtil.w("float menu url: " + url);
	}

	@Override
	public void onClose() {
		dialog.dismiss();
		GameSdkModule.getInstance().onMenuClosed(dialog.context);
	}

	@Override
	public void onTitle(String title) {
		LogUtil.w("float menu title: " + title);
	}
}
