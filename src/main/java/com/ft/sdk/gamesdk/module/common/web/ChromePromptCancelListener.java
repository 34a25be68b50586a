/*
 * Neutral-button listener for the prompt dialog from WebChromeHandler.onJsPrompt. It cancels the
 * JsPromptResult, so the script's prompt call receives null instead of text.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

class ChromePromptCancelListener implements DialogInterface.OnClickListener {
	final WebChromeHandler chromeHandler;

	final JsPromptResult result;

	ChromePromptCancelListener(WebChromeHandler chromeHandler, JsPromptResult result) {
		this.chromeHandler = chromeHandler;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
