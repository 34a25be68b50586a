/*
 * Dialog that shows one swappable page at a time inside a FrameLayout. onCreate applies a named
 * theme, inflates the dialog layout by resource name through LayoutUtil, sets the title text and
 * hides the close button. It then builds a CertificationView and an AgreementView, each bound to
 * this dialog. showContent puts the certification page into the container through setContent.
 */
package com.ft.sdk.gamesdk.module.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.login.view.AgreementView;
import com.ft.sdk.gamesdk.module.login.view.CertificationView;
import com.ft.sdk.msdk.utils.LayoutUtil;

public class CertDialog extends Dialog {

	private FrameLayout contentLayout;

	private CertificationView certPage;

	private Context context;

	private AgreementView agreementPage;

	private TextView versionText;
	private TextView titleText;
	private ImageView closeImage;
	private ImageView logoImage;
	private TextView lineText;

	public CertDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {

		//设置对话框主题
		getContext().setTheme(LayoutUtil.getIdByName("ftgame_common_Mdialog", "style", context));
		// This follows the setTheme call so that the layout inflated here is styled by that theme.
		this.setContentView(LayoutUtil.getIdByName("ftgame_login_dialog", "layout", context));
		contentLayout = this.findViewById(LayoutUtil.getIdByName("content", "id", context));
		versionText = this.findViewById(LayoutUtil.getIdByName("sdkVersion", "id", context));
		titleText = this.findViewById(LayoutUtil.getIdByName("ftgame_login_title", "id", context));
		logoImage = this.findViewById(LayoutUtil.getIdByName("ftgame_login_home_logo", "id", context));
		closeImage = this.findViewById(LayoutUtil.getIdByName("ftgame_login_close", "id", context));
		lineText = this.findViewById(LayoutUtil.getIdByName("ftgame_line", "id", context));
		titleText.setText("实名认证");
		closeImage.setVisibility(View.GONE);

		// When whiteLabel equals "1", the logo, versionText and lineText are hidden.
		if("1".equals(GameConfig.whiteLabel)){
			logoImage.setVisibility(View.GONE);
			versionText.setVisibility(View.GONE);
			lineText.setVisibility(View.GONE);
		}

		// versionText ends up hidden whether or not the branch above ran.
		versionText.setVisibility(View.GONE);

		this.initPages();
	}

	private void initPages() {
		// Both pages receive this dialog and are built only after contentLayout has been found.
		certPage = new CertificationView(context, this);
		agreementPage = new AgreementView(context, this);
	}

	/**
	 * The container keeps exactly one child. removeAllViews also detaches a page already shown
	 * here, so passing the same page again does not fail in addView. Before onCreate,
	 * contentLayout is null and the call does nothing.
	 */
	public void setContent(View view) {
		if (contentLayout != null && context != null) {
			contentLayout.removeAllViews();
			contentLayout.addView(view);
		}
	}

	/**
	 * Requires onCreate to have run, since certPage is only created in initPages.
	 */
	public void showContent() {
		setContent(certPage.getView());
	}

}
