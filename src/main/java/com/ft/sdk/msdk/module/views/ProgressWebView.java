/*
 * A WebView set up for SDK web pages. It has JavaScript on, a transparent background, a 5 MB app
 * cache in the app's cache folder, no zoom, single-column layout and a changed user agent. It
 * exposes JsBridge to page script as "androidUtils" so pages can open links in the browser or ask
 * to be closed. Both title events and close requests go to the one WebViewListener.
 */
package com.ft.sdk.msdk.module.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ft.sdk.msdk.utils.UrlUtils;

public class ProgressWebView extends WebView {

    private WebViewListener listener;

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context) {
        super(context);
        // Setting a WebViewClient keeps link navigation inside this view instead of handing it to
        // an outside browser.
        this.setWebViewClient(new WebViewClient());
        this.setWebChromeClient(new TitleChromeClient());

        setBackgroundColor(Color.TRANSPARENT);

        // 1024 * 1024 * 5 = 5,242,880 bytes.
        getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
        String appCachePath = context.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);

        getSettings().setSupportZoom(false);
        getSettings().setUseWideViewPort(true); // 将图片调整到适合webview大小
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

        this.getSettings().setJavaScriptEnabled(true);

        String userAgent = getSettings().getUserAgentString();
        // Every "Android" in the default agent is replaced, so "(Linux; Android 10; ...)" becomes
        // "(Linux; androidWebView 10; ...)". This lets pages tell this view apart from a normal
        // browser.
        String nowUserAgent = userAgent.replace("Android", "androidWebView");

        getSettings().setUserAgentString(nowUserAgent);
        // Page script calls the @JavascriptInterface methods below as androidUtils.OpenUrl(path)
        // and androidUtils.closeView().
        this.addJavascriptInterface(new JsBridge(), "androidUtils");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setWebViewClient(new WebViewClient());
        this.setWebChromeClient(new TitleChromeClient());

        setBackgroundColor(Color.TRANSPARENT);

        getSettings().setAppCacheMaxSize(1024 * 1024 * 5);
        String appCachePath = context.getApplicationContext().getCacheDir()
                .getAbsolutePath();
        getSettings().setAppCachePath(appCachePath);
        getSettings().setAllowFileAccess(true);
        getSettings().setAppCacheEnabled(true);
        getSettings().setBuiltInZoomControls(false);

        getSettings().setSupportZoom(false);
        getSettings().setUseWideViewPort(true); // 将图片调整到适合webview大小
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局

        this.getSettings().setJavaScriptEnabled(true);

        String userAgent = getSettings().getUserAgentString();
        

        String nowUserAgent = userAgent.replace("Android", "androidWebView");

        getSettings().setUserAgentString(nowUserAgent);
        this.addJavascriptInterface(new JsBridge(), "androidUtils");
    }

    /**
     * Passes each page title to the listener, if one is set. The progress callback only calls the
     * default.
     */
    public class TitleChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (listener != null){
                listener.onTitleReceived(title);
            }
           
        }
    }
    
    @Override
    protected void onScrollChanged(int l,int t,int oldl,int oldt){
        super.onScrollChanged(l,t,oldl,oldt);
         
         
    }

    interface WebViewListener {

        void onTitleReceived(String title);

        void onCloseRequested();
    }

    /**
     * Holds a single listener, and setting a new one replaces the old. The same object also
     * receives close requests from JsBridge.
     */
    public void setOnReceivedTitleListener(WebViewListener listener) {
        this.listener = listener;
    }

    public class JsBridge {//本地h5视图交互
        @JavascriptInterface
        public void OpenUrl(String path) {
            Log.i("ftgame m web"," web open url by browser:"+path);
            UrlUtils.openBrowser(getContext(), path);
        }

        @JavascriptInterface
        public void closeView() {
            Log.i("ftgame m web", "onClose ");
            listener.onCloseRequested();
        }
    }
}
