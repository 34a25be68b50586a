/*
 * Page event callbacks layered on WebLoadCallback; WebChromeHandler forwards each progress update
 * to onProgress.
 */
package com.ft.sdk.gamesdk.module.common.web;

public interface WebCallback extends WebLoadCallback {

    void onUrl(String url);

    void onClose();

    void onTitle(String title);

    void onProgress(int progress);
}
