package com.ft.sdk.gamesdk.module.common.web;

import android.view.View;

/**
 * Puts the window in touch mode when the page gains focus, so its inputs open the keyboard.
 */
class WebFocusListener implements View.OnFocusChangeListener {
	final WebViewBase webView;

	WebFocusListener(WebViewBase webView) {
		this.webView = webView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus does nothing. Only gaining focus requests focus from touch.
		if (hasFocus) {
			webView.requestFocusFromTouch();
		}
	}
}
