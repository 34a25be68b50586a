/*
 * Builds the user agreement screen shown inside a dialog. createView inflates the layout, loads
 * the agreement URL into a progress web view and exposes a bridge as "androidUtils" so page script
 * can close the dialog; it also rewrites the user agent. bindListeners must run after createView,
 * because it attaches the close listener to the button that createView looks up. The close button
 * and the script's closeView both dismiss the same dialog.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.ft.sdk.gamesdk.module.common.base.view.BaseModuleView;
import com.ft.sdk.gamesdk.module.common.web.JsBridge;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.msdk.module.views.ProgressWebView;
import com.ft.sdk.msdk.utils.LayoutUtil;

public class AgreementView extends BaseModuleView {
    private View rootView;
    ImageView closeButton;
    private ProgressWebView webView;
    Dialog dialog;

    public AgreementView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_agreement");
        closeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_close", "id", context));
        // The web view id is looked up with the package name as an extra argument, unlike the
        // close button.
        webView = rootView.findViewById(LayoutUtil.getIdByName("ftgame_webview_notice", "id", context.getPackageName(), context));
        // 加载协议url
        webView.loadUrl(ApiConfig.agreementUrl);
        // Page script calls this bridge as androidUtils.closeView().
        webView.addJavascriptInterface(new AgreementJsBridge(context), "androidUtils");
        // 使H5能够识别出该webview能够执行js方法
        String oldUserAgent = webView.getSettings().getUserAgentString();
        // Replaces every "Android" in the existing user agent with "androidWebView", e.g. "Linux;
        // Android 12" becomes "Linux; androidWebView 12".
        webView.getSettings().setUserAgentString(oldUserAgent.replace("Android", "androidWebView"));
        return rootView;
    }

    @Override
    public void bindListeners() {
        closeButton.setOnClickListener(new AgreementCloseListener(this));
    }

    /**
     * 注入h5的 js方法.
     */
    public class AgreementJsBridge extends JsBridge {

        public AgreementJsBridge(Context context) {
            // The context must be an Activity or the cast throws ClassCastException. The bridge
            // reads webView, which createView assigns before constructing it.
            super((Activity) context, AgreementView.this.webView);
        }

        @JavascriptInterface
        public void closeView() {
            dialog.dismiss();
        }
    }
}
