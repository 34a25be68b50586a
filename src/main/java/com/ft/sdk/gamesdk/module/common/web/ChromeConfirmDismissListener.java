/*
 * Cancel listener for the confirm dialog. When the dialog is cancelled rather than closed by a
 * button, it answers the page's JsResult with cancel.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ChromeConfirmDismissListener implements DialogInterface.OnCancelListener {
	final WebChromeHandler chromeHandler;

	final JsResult result;

	ChromeConfirmDismissListener(WebChromeHandler chromeHandler, JsResult result) {
		this.chromeHandler = chromeHandler;
		this.result = result;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
