/*
 * Forwards WebView load progress (0 to 100) to a WebLoadCallback without calling the superclass
 * method. The base class gets a null second argument, and with a null callback progress updates do
 * nothing.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebChromeHandler whose load progress goes to a WebLoadCallback.
 */
public class CallbackWebChromeClient extends WebChromeHandler {

	private final WebLoadCallback loadCallback;

	public CallbackWebChromeClient(Context context, WebLoadCallback loadCallback) {
		super(context, null);
		this.loadCallback = loadCallback;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (loadCallback != null) {
			loadCallback.onProgressChanged(newProgress);
		}
	}
}
