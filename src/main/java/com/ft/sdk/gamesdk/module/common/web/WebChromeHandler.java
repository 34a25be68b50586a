/*
 * Answers a WebView's browser-side events. Page alert, confirm and prompt calls become
 * AlertDialogs whose small listener classes answer the page's JsResult, and progress updates go to
 * the WebCallback. File-chooser requests open a system picker, and the picker's result is
 * delivered through the static onActivityResult. The pending file callback is static and therefore
 * shared by every instance: onShowFileChooser sets it, and onActivityResult consumes and clears
 * it. The other overrides only call the superclass.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

public class WebChromeHandler extends WebChromeClient {

	private WebCallback callback;

	private Context context;

	/**
	 * Holds the pending chooser answer. It is set by onShowFileChooser and stays non-null until
	 * onActivityResult or a newer chooser request answers it. Because it is static, only one
	 * request can be pending across all handlers.
	 */
	private static ValueCallback<Uri[]> filePathCallback;

	public WebChromeHandler(Context context, WebCallback callback) {
		this.callback = callback;
		this.context = context;
	}


	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog,
			boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		// The dialog is built on the WebView's own context, not on the context stored in this
		// handler.
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("来自\"" + url + "\"的提示:").setMessage(message)
				.setPositiveButton("确定", null);
		b.setOnKeyListener(new ChromeAlertKeyListener(this));
		b.setCancelable(false);
		b.create().show();
		// The script is answered right after show, so page code resumes without waiting for the
		// user. The dialog then stays up until its positive button is pressed, because it is not
		// cancelable and its key listener consumes every key.
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message,
			JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {

		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("对话框").setMessage(message)
				.setPositiveButton("确定", new ChromeConfirmOkListener(this, result))
				.setNeutralButton("取消", new ChromeConfirmCancelListener(this, result));
		b.setOnCancelListener(new ChromeConfirmDismissListener(this, result));
		b.setOnKeyListener(new ChromeConfirmKeyListener(this));
		b.create().show();
		// Returning true tells WebView that this handler shows the dialog. The JsResult is
		// answered later by the OK, Cancel or cancel listener.
		return true;
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, final JsPromptResult result) {
		AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
		b.setTitle("对话框").setMessage(message);
		final EditText et = new EditText(view.getContext());
		// Single-line, so Enter cannot put a newline into the answer.
		et.setSingleLine();
		et.setText(defaultValue);
		b.setView(et).setPositiveButton("确定", new ChromePromptOkListener(this, result, et))
				.setNeutralButton("取消", new ChromePromptCancelListener(this, result));
		b.setOnKeyListener(new ChromePromptKeyListener(this));
		// Not cancelable, so only a button closes it and answers the script.
		b.setCancelable(false);
		b.create().show();
		return true;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {

		super.onProgressChanged(view, newProgress);
		// callback must be non-null because it is used without a check. Each update is forwarded
		// after the superclass runs.
		this.callback.onProgress(newProgress);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}


	@Override
	public boolean onShowFileChooser (
			WebView webView, ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams){
		// Returning true tells WebView the callback will be answered later. The chooser result
		// reaches the host Activity's onActivityResult with request code 10000, which the platform
		// hands to onActivityResult below. A chooser still open is answered with no file.
		if (WebChromeHandler.filePathCallback != null) {
			WebChromeHandler.filePathCallback.onReceiveValue(null);
		}
		// Store the new callback before launching the picker, so a result that arrives later can
		// find it.
		WebChromeHandler.filePathCallback = filePathCallback;
		openFileChooser();
		return true;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only code 10000, the one openFileChooser uses, is handled. Other codes, and calls with
		// nothing pending, have no effect.
		if (requestCode == 10000 && filePathCallback != null) {
			// Example: RESULT_OK with a Uri in data yields a one-element array. RESULT_CANCELED,
			// null data, or data without a Uri yields null, meaning no file was chosen.
			filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK && data != null && data.getData() != null
					? new Uri[]{data.getData()} : null);
			// Cleared so that a repeated result with the same code cannot answer the callback
			// twice.
			filePathCallback = null;
		}
	}

	/**
	 * The context given to the constructor must be an Activity, because it is cast to one here.
	 * The picker offers openable content of any image type, and only the single Uri from getData
	 * is read back.
	 */
	private void openFileChooser() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		((Activity)context).startActivityForResult(Intent.createChooser(i,"Image Chooser"), 10000);
	}
}
