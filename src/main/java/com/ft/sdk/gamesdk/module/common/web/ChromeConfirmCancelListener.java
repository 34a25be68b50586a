/*
 * Neutral-button listener for the confirm dialog built in WebChromeHandler.onJsConfirm. It cancels
 * the page's JsResult, so the script's confirm call gets false.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ChromeConfirmCancelListener implements DialogInterface.OnClickListener {
	final WebChromeHandler chromeHandler;

	final JsResult result;

	ChromeConfirmCancelListener(WebChromeHandler chromeHandler, JsResult result) {
		this.chromeHandler = chromeHandler;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
