/*
 * Positive-button listener for the confirm dialog. It calls confirm on the page's JsResult, so the
 * script's confirm call returns true.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ChromeConfirmOkListener implements DialogInterface.OnClickListener {
	final WebChromeHandler chromeHandler;

	final JsResult result;

	ChromeConfirmOkListener(WebChromeHandler chromeHandler, JsResult result) {
		this.chromeHandler = chromeHandler;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
