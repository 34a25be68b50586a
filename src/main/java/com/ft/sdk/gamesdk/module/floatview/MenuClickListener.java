/*
 * Maps float-menu clicks by view identity: each of the four tab buttons marks itself selected and
 * loads its ApiConfig page into the menu WebView, and the overlay closes the menu. Each page URL
 * goes through ApiRequestHelper.buildUserInfoUrl first. If that throws IOException, the tab still
 * shows as selected but the WebView keeps its old page.
 */
package com.ft.sdk.gamesdk.module.floatview;

import android.view.View;

import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.http.api.ApiRequestHelper;

import java.io.IOException;

/**
 * 悬浮菜单的标签页与外部区域点击.
 */
class MenuClickListener implements View.OnClickListener {

	final FloatMenuDialog dialog;

	MenuClickListener(FloatMenuDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (view == dialog.accountButton) {
			dialog.setTabSelected(true, false, false, false);
			load(ApiConfig.accountUrl);
		} else if (view == dialog.giftButton) {
			dialog.setTabSelected(false, true, false, false);
			load(ApiConfig.giftUrl);
		} else if (view == dialog.serviceButton) {
			dialog.setTabSelected(false, false, true, false);
			load(ApiConfig.serviceUrl);
		} else if (view == dialog.moreButton) {
			dialog.setTabSelected(false, false, false, true);
			load(ApiConfig.moreUrl);
		} else if (view == dialog.overlayLayout) {
			dialog.dismiss();
			GameSdkModule.getInstance().onMenuClosed(dialog.context);
		}
	}

	private void load(String url) {
		try {
			dialog.webView.loadUrl(ApiRequestHelper.buildUserInfoUrl(dialog.context, url));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
