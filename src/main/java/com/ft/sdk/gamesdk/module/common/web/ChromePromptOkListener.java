/*
 * Positive-button listener for the prompt dialog. It reads the EditText's text at click time and
 * confirms the JsPromptResult with it, so an untouched field returns the default value that
 * onJsPrompt filled in.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

class ChromePromptOkListener implements DialogInterface.OnClickListener {
	final WebChromeHandler chromeHandler;

	final JsPromptResult result;

	final EditText input;

	ChromePromptOkListener(WebChromeHandler chromeHandler, JsPromptResult result, EditText input) {
		this.chromeHandler = chromeHandler;
		this.result = result;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm(input.getText().toString());
	}
}
