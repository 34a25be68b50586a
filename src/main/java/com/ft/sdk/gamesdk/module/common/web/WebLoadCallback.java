package com.ft.sdk.gamesdk.module.common.web;

/**
 * Page load hooks: PayWebViewClient reports start, finish and errors, CallbackWebChromeClient the
 * progress from 0 to 100.
 */
public interface WebLoadCallback {

    void onPageStarted(String url);

    /**
     * A percent from 0 to 100, as WebView reports it.
     */
    void onProgressChanged(int progress);

    void onPageFinished();

    void onLoadError(String msg);
}
