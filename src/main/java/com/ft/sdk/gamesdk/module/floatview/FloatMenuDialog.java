/*
 * Full-screen menu dialog with four tab buttons over a web content panel. onCreate finds the
 * views, sizes the panel and prepares the download helper. It then builds a WebView with chrome
 * and page clients that share one WebCallback, a JavaScript bridge and a download listener, loads
 * the account URL and selects the account tab. The four tabs and the overlay share one click
 * listener, and helper classes in the package reach back through the package-private fields. The
 * progress layout covers the content while it is shown.
 */
package com.ft.sdk.gamesdk.module.floatview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ft.sdk.gamesdk.controller.GameSdkDispatcher;
import com.ft.sdk.gamesdk.module.common.web.WebChromeHandler;
import com.ft.sdk.gamesdk.module.common.web.PayWebViewClient;
import com.ft.sdk.gamesdk.module.common.web.WebCallback;
import com.ft.sdk.gamesdk.module.common.web.WebViewBase;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.http.api.ApiRequestHelper;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.model.download.DownloadHelper;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.module.views.ConfirmDialog;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.AccountDbHelper;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;

import java.io.IOException;

public class FloatMenuDialog extends Dialog {

	Context context;

	LinearLayout accountButton;

	LinearLayout giftButton;

	LinearLayout serviceButton;

	LinearLayout moreButton;

	private ImageView accountIcon;

	private ImageView giftIcon;

	private ImageView serviceIcon;

	private ImageView moreIcon;

	private TextView accountText;

	private TextView giftText;

	private TextView serviceText;

	private TextView moreText;

	private RelativeLayout contentLayout;

	private FrameLayout contentContainer;

	private LinearLayout progressLayout;

	LinearLayout webContainer;

	WebViewBase webView;

	private WebChromeHandler chromeClient = null;

	private PayWebViewClient webClient = null;

	boolean progressLocked = false;

	RelativeLayout overlayLayout;

	DownloadHelper downloadHelper;

	private WindowManager windowManager;

	private UserApi httpRequester;

	/**
	 * Created in a field initializer, so it exists before the constructor body runs and before
	 * context is assigned.
	 */
	View.OnClickListener clickListener = new MenuClickListener(this);

	private WebCallback webCallback = new MenuWebCallback(this);

	ConfirmDialog confirmDialog;

	protected WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	public FloatMenuDialog(Context context) {
		super(context);
		this.context = context;
		httpRequester = new UserApi(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getContext().setTheme(LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
		// The content view must be set before any findViewById below; all of them resolve ids by
		// resource name.
		setContentView(LayoutUtil.getIdByName("ftgame_float_main_layout", "layout", context));
		contentLayout = findViewById(LayoutUtil.getIdByName("ftgame_fw_ml_content_rl", "id", context));

		accountButton = this.findViewById(LayoutUtil.getIdByName("ftgame_float_account_bt", "id", context));
		giftButton = this.findViewById(LayoutUtil.getIdByName("ftgame_float_gift_bt", "id", context));
		serviceButton = this.findViewById(LayoutUtil.getIdByName("ftgame_float_service_bt", "id", context));
		moreButton = this.findViewById(LayoutUtil.getIdByName("ftgame_float_more_bt", "id", context));

		accountButton.setOnClickListener(clickListener);
		giftButton.setOnClickListener(clickListener);
		serviceButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);

		accountIcon = findViewById(LayoutUtil.getIdByName("ftgame_float_account_img", "id", context));
		giftIcon = findViewById(LayoutUtil.getIdByName("ftgame_float_gift_img", "id", context));
		serviceIcon = findViewById(LayoutUtil.getIdByName("ftgame_float_service_img", "id", context));
		moreIcon = findViewById(LayoutUtil.getIdByName("ftgame_float_more_img", "id", context));

		accountText = findViewById(LayoutUtil.getIdByName("ftgame_float_account_txt", "id", context));
		giftText = findViewById(LayoutUtil.getIdByName("ftgame_float_gift_txt", "id", context));
		serviceText = findViewById(LayoutUtil.getIdByName("ftgame_float_service_txt", "id", context));
		moreText = findViewById(LayoutUtil.getIdByName("ftgame_float_more_txt", "id", context));

		progressLayout = findViewById(LayoutUtil.getIdByName("ftgame_float_main_progress", "id", context));
		contentLayout.getBackground().setAlpha(250);
		progressLayout.getBackground().setAlpha(250);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		getWindow().setWindowAnimations(LayoutUtil.getIdByName("main_menu_animstyle", "style", context));
		setCanceledOnTouchOutside(true);

		// The panel width is 70% of the display in portrait and 42% in landscape: a 1080-pixel
		// portrait display gives 756 pixels.
		int sWidth = getWindowManager(context).getDefaultDisplay().getWidth();
		if (AccountCipher.isPortrait(context)) {
			((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).width = (int) (sWidth * 0.7);
		} else {
			((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).width = (int) (sWidth * 0.42);
		}
		// Must run before the WebView gets its DownloadLinkListener, which forwards downloads to
		// downloadHelper.
		initDownloadHelper();

		contentContainer = findViewById(LayoutUtil.getIdByName("fw_content", "id", context));
		overlayLayout = findViewById(LayoutUtil.getIdByName("ftgame_fw_over_layout", "id", context));
		overlayLayout.setOnClickListener(clickListener);
		webContainer = new LinearLayout(context);
		webContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		webView = new WebViewBase(context);
		webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		chromeClient = new WebChromeHandler(context, webCallback);
		webClient = new PayWebViewClient(context, webCallback);
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(webClient);
		// Page scripts call the bridge methods as androidUtils.changePassword and
		// androidUtils.changeAccountBtn.
		webView.addJavascriptInterface(new JsBridge(context), "androidUtils");
		String userAgent = webView.getSettings().getUserAgentString();
		// Every occurrence of Android in the user agent becomes androidWebView, so pages can tell
		// that they run inside this menu.
		webView.getSettings().setUserAgentString(userAgent.replace("Android", "androidWebView"));
		webView.setDownloadListener(new DownloadLinkListener(this));
		try {
			// If building the URL throws IOException, the trace is printed and the WebView stays
			// empty, but setup continues.
			webView.loadUrl(ApiRequestHelper.buildUserInfoUrl(context, ApiConfig.accountUrl));
		} catch (IOException e) {
			e.printStackTrace();
		}

		webContainer.addView(webView);
		showContent(webContainer);
		setTabSelected(true, false, false, false);

		// A tab whose URL is configured as an empty string is hidden, though the account page was
		// still requested above.
		if (ApiConfig.accountUrl.equals("")) {
			accountButton.setVisibility(View.GONE);
		}

		if (ApiConfig.giftUrl.equals("")) {
			giftButton.setVisibility(View.GONE);
		}

		if (ApiConfig.serviceUrl.equals("")) {
			serviceButton.setVisibility(View.GONE);
		}

		if (ApiConfig.moreUrl.equals("")) {
			moreButton.setVisibility(View.GONE);
		}

	}

	public void showProgress() {
		progressLayout.setVisibility(View.VISIBLE);
		// With progressLocked set, the layout is shown but its clickable state is left as is, so a
		// clickable state set by an earlier call stays in effect.
		if (!progressLocked) {
			progressLayout.setClickable(true);
		}
	}

	public void hideProgress() {
		progressLayout.setVisibility(View.GONE);
		progressLayout.setClickable(false);
	}

	public void showContent(View contentView) {
		// Does nothing before onCreate has found the container; otherwise the given view replaces
		// whatever the container held.
		if (contentContainer != null && context != null) {
			contentContainer.removeAllViews();
			contentContainer.addView(contentView);
		}

	}

	/**
	 * Adds two page-callable methods to the common bridge, bound to this dialog's WebView, which
	 * onCreate assigns before it creates the bridge; the context must be an Activity.
	 */
	public class JsBridge extends com.ft.sdk.gamesdk.module.common.web.JsBridge {

		public JsBridge(Context context) {
			super((Activity) context, FloatMenuDialog.this.webView);
		}

		@JavascriptInterface
		public void changePassword(String password) {
			// 密码修改成功后的操作
			if (context != null) {
				// Rebuilds the saved account from the stored names plus the new password, stores
				// the password converted by ZipString.json2ZipString in LoginDataConfig, then
				// saves the account record.
				UserInfoBean userBean = new UserInfoBean();
				userBean.setVname(LoginDataConfig.getAccountUname(context));
				userBean.setUname(LoginDataConfig.getLoginUname(context));
				userBean.setPwd(password);
				LoginDataConfig.setAccountPwd(context, ZipString.json2ZipString(userBean.getPwd()));
				AccountDbHelper store = new AccountDbHelper(context);
				store.saveAccount(context, userBean);

			}

		}

		@JavascriptInterface
		public void changeAccountBtn() {
			// Without a backToGameLoginListener registered through GameSdkManager, only a toast
			// appears and no logout is offered.
			if (GameSdkDispatcher.backToGameLoginListener == null) {
				ToastUtils.showToast(context, "请设置backToGameLoginListener监听");
			} else {
				if (context != null) {
					final int dialogTheme = LayoutUtil.getIdByName("ftgame_Mdialog", "style", context.getPackageName(), context);

					confirmDialog = new ConfirmDialog(context, dialogTheme, "是否注销当前账号");
					confirmDialog.setConfirmText("确定");
					confirmDialog.setCancelText("取消");
					// Confirmation is handled by LogoutConfirmListener with this dialog, not by
					// the bridge.
					confirmDialog.setCallback(new LogoutConfirmListener(FloatMenuDialog.this));
					confirmDialog.show();

				}
			}
		}

	}

	@Override
	public void onBackPressed() {
		// super closes the dialog first, and then GameSdkModule is told that the menu closed;
		// closing by an outside touch skips this notice.
		super.onBackPressed();
		GameSdkModule.getInstance().onMenuClosed(context);
	}

	final void setTabSelected(boolean account, boolean gift, boolean service, boolean more) {
		// Each tab's icon, label and button share one selected flag; for example, (true, false,
		// false, false) highlights only the account tab.
		accountIcon.setSelected(account);
		accountText.setSelected(account);
		accountButton.setSelected(account);

		giftIcon.setSelected(gift);
		giftText.setSelected(gift);
		giftButton.setSelected(gift);

		serviceIcon.setSelected(service);
		serviceText.setSelected(service);
		serviceButton.setSelected(service);

		moreIcon.setSelected(more);
		moreText.setSelected(more);
		moreButton.setSelected(more);
	}

	private void initDownloadHelper() {
		// A new helper is created on each onCreate; init gets the dialog's context, and
		// MenuDownloadListener receives its events.
		downloadHelper = new DownloadHelper();
		downloadHelper.init(context);
		downloadHelper.setListener(new MenuDownloadListener(this));
	}

	Handler handler = new MenuHandler(this);

}
