/*
 * Dialog that hosts the payment web page and turns its outcome into listener callbacks. The
 * constructor wires a result handler and a load callback to this instance; onCreate builds the web
 * view, attaches the clients, exposes a bridge named payUtils to page script and loads the URL.
 * Page script calls the bridge, which posts a result code to the handler; the handler tears the
 * dialog down and calls onPaySuccess, onPayFailed or onPayCanceled. The back key asks for
 * confirmation and, on yes, posts the same cancel code.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.ft.sdk.gamesdk.module.common.web.CallbackWebChromeClient;
import com.ft.sdk.gamesdk.module.common.web.JsBridge;
import com.ft.sdk.gamesdk.module.common.web.PayWebViewClient;
import com.ft.sdk.gamesdk.module.common.web.WebLoadCallback;
import com.ft.sdk.gamesdk.module.common.web.WebViewBase;
import com.ft.sdk.gamesdk.module.floatview.GameSdkModule;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LoadingDialog;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.util.List;

public class PayWebDialog extends Dialog {

	Context context;
	private CallbackWebChromeClient chromeClient = null;
	private PayWebViewClient webViewClient = null;
	private Handler handler;
	private WebLoadCallback webCallback;
	/**
	 * Package-visible so the handler and load callback can stop, destroy and read it; null until
	 * onCreate runs.
	 */
	WebViewBase webView;
	private String payUrl = null;
	private LoadingDialog loadingDialog;
	FTResultListener listener;

	public PayWebDialog(Context context,String payUrl,FTResultListener listener) {
		super(context);
		// Created here, so results are delivered on the looper of the thread constructing the
		// dialog.
		handler = new PayResultHandler(this);
		webCallback = new PayWebCallback(this);
		this.context = context;
		this.payUrl = payUrl;
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getContext().setTheme(LayoutUtil.getIdByName
                ("ftgame_Mdialog", "style", context));

		// Paired with the onPayDialogDismissed calls in the result handler and the load callback.
		GameSdkModule.getInstance().onPayDialogCreated();
		LinearLayout mLayout = new LinearLayout(context);
		mLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		mLayout.setBackgroundDrawable(null);
		webView = new WebViewBase(context);
		android.widget.LinearLayout.LayoutParams llparams = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(llparams);
		mLayout.addView(webView);
		setContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		chromeClient = new CallbackWebChromeClient(context, webCallback);

		webView.setWebChromeClient(chromeClient);

		webViewClient = new PayWebViewClient(context, webCallback);

		webView.setWebViewClient(webViewClient);
		// Must follow webView creation, since the bridge captures that field in its constructor.
		webView.addJavascriptInterface(new PayJsBridge(context), "payUtils");
		webView.getSettings().setDomStorageEnabled(true);
		loadingDialog = new LoadingDialog(context);
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		webView.loadUrl(payUrl);

		webView.setBackgroundColor(0);
	}


	/**
	 * Methods called by page script; each forwards to the base method and then posts a result
	 * code, since script calls do not arrive on the UI thread.
	 */
	public class PayJsBridge extends JsBridge {

		public PayJsBridge(Context context) {
			// The context must be an Activity, or this cast throws ClassCastException.
			super((Activity) context, PayWebDialog.this.webView);
		}

		@Override
		@JavascriptInterface
		public void payClose() {

			super.payClose();

			sendResultCode(2);// 支付取消

		}

		@Override
		@JavascriptInterface
		public void paySuccess() {

			super.paySuccess();

			sendResultCode(1);// 支付成功
		}

		@Override
		@JavascriptInterface
		public void payFail() {
			super.payFail();

			sendResultCode(0);// 支付失败
		}

	}

	/**
	 * Codes: 0 failure, 1 success, 2 cancel, 3 only logged; other values cause teardown and
	 * nothing more.
	 */
	public void sendResultCode(int code) {

		handler.sendEmptyMessage(code);
	}

	final void onPaySuccess() {
		if(listener != null){
			// Success passes an empty Bundle; without a listener a toast is shown instead.
			listener.onSuccess(new Bundle());
		}else {
			ToastUtils.showToast(context,"支付成功");
		}
	}

	void onPayFailed(String msg) {
		if(listener != null){
			// Failure uses code 203 and cancel uses 205, so listeners can tell them apart.
			listener.onFail(203,msg);
		}else {
			ToastUtils.showToast(context,msg);
		}
	}

	final void onPayCanceled(String msg) {
		if(listener != null){
			listener.onFail(205,msg);
		}else {
			ToastUtils.showToast(context,msg);
		}
	}


	/**
	 * True when at least one activity resolves the intent.
	 */
	public static boolean canHandleIntent(Context context, Intent intent) {
		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
		if (infos.size() > 0) {
			return true;
		}

		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is intercepted; repeated events go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			// Confirm posts cancel code 2; the negative button only closes this prompt.
			new AlertDialog.Builder(context)
					.setMessage("您确定要退出支付吗？")
					.setCancelable(false)
					.setPositiveButton("确定", new ConfirmClickListener(this))
					.setNegativeButton("取消", new CancelClickListener(this))
					.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	final void showLoading(){
		// Created on demand if not yet built.
		if(loadingDialog == null){
			loadingDialog = new LoadingDialog(context);
		}
		loadingDialog.show();
	}

	final void hideLoading(){
		try {
			// Exceptions while dismissing are printed, so teardown paths can call this freely.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	final void updateLoading(String message){
		// Text updates are ignored unless the overlay is showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setLoadingText(message);
		}
	}
}
