/*
 * A dialog that shows a notice page in a ProgressWebView. Downloads are passed on through
 * WebDownloadListener, and a close request from the page is passed on through NoticeWebListener.
 */
package com.ft.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.UrlUtils;

public class NoticeDialog extends Dialog {
    
    private ProgressWebView webView;
    private String url;
    private CharSequence title;
    private Context context;
    private Boolean isFullScreen;
    public NoticeDialog(Context context, boolean isFullscreen) {
        // The theme is the "ftgame_Mdialog" style, looked up by name in the host package.
        this(context, LayoutUtil.getIdByName("ftgame_Mdialog", "style", context.getPackageName(), context));
        this.context=context;
        this.isFullScreen=isFullscreen;
    }

    NoticeDialog(Context context, int theme) {
        super(context, theme);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        getWindow().setAttributes(attrs);
        super.onCreate(savedInstanceState);

        View rootView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutUtil.getIdByName("ftgame_notice_dialog", "layout", context.getPackageName(), context), null);
        // The page is loaded only here, so setUrl or loadUrlFrom must run before the dialog is
        // first shown. With an empty url the layout is shown blank, and webView stays null.
        if (!TextUtils.isEmpty(url)) {
         
            webView = rootView.findViewById(LayoutUtil.getIdByName("ftgame_webview_notice", "id", context.getPackageName(), context));
            WebDownloadListener listener = new WebDownloadListener(this);
            webView.setDownloadListener(listener);

            
           
            LogUtil.w("SDKNoticeDialog mUrl："+url);
            // The title listener is attached after loadUrl is called. Its onTitleReceived does
            // nothing, and it is used for onCloseRequested.
            webView.loadUrl(url);
            webView.setOnReceivedTitleListener(new NoticeWebListener(this));
        }
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stores the title. It does not call super, so the window title is never changed.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

   
    public void loadUrlFrom(String subUrl) {
        // Builds the full address from the relative path through UrlUtils.getFullUrl.
        url = UrlUtils.getFullUrl(getContext(), subUrl);
        LogUtil.w("SDKNoticeDialog mUrl:"+url);
    }

    public void setUrl(String url) {
        this.url = url;
    }

   
    /**
     * Back first moves through the page's web history. It only closes the dialog when there is no
     * history or no page was loaded.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
