/*
 * Builds the account-and-password registration page and routes its clicks to a
 * LoginActionListener. createView finds each widget by resource name and mirrors the agreement
 * checkbox into agreed through RegisterCheckListener. bindListeners points every clickable widget
 * at one RegisterClickListener, which calls into loginListener or shows agreementDialog.
 * setLoginListener must run before any click, and it hands the account, password and eye views to
 * that listener.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.common.base.view.BaseModuleView;
import com.ft.sdk.gamesdk.module.login.sms.LoginActionListener;
import com.ft.sdk.msdk.module.views.NoticeDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;

/**
 * Account-and-password registration page. BaseModuleView's constructor runs createView and
 * bindListeners before this constructor's body, so agreementDialog is still null inside them.
 */
public class AccountRegisterView extends BaseModuleView {

	private View rootView;

	LoginActionListener loginListener;

	EditText accountInput;

	EditText passwordInput;

	ImageView eyeIcon;

	Button registerButton;

	LinearLayout phoneRegisterLayout;

	LinearLayout homeLayout;

	TextView agreementText;

	private CheckBox agreeBox;

	/**
	 * This initializer runs after the super constructor, so after createView and bindListeners,
	 * and agreed is true until the checkbox changes. Fields assigned in createView carry no
	 * initializer for the same reason: an initializer would overwrite the value set there.
	 */
	boolean agreed = true;

	NoticeDialog agreementDialog;

	public AccountRegisterView(Context context, NoticeDialog agreementDialog) {
		super(context);
		this.agreementDialog = agreementDialog;
	}

	public void setLoginListener(LoginActionListener loginListener) {
		this.loginListener = loginListener;
		// The widgets were found in createView during the super constructor, so they are already
		// set when this is called.
		loginListener.bindViews(accountInput, passwordInput, eyeIcon);
	}

	@Override
	public View createView() {
		rootView = LayoutUtil.inflate(context, "ftgame_login_reg");
		accountInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_accountCod", "id", context));
		passwordInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_pwd", "id", context));
		eyeIcon = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_eye", "id", context));
		registerButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_registerBtn", "id", context));
		phoneRegisterLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_reg_phoneRegister", "id", context));
		homeLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home", "id", context));
		agreeBox = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_user_agree", "id", context));
		agreementText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_user_agreement", "id", context));

		// Places the cursor after any preset text in the account field; on an empty field the
		// position is 0.
		accountInput.setSelection(accountInput.getText().toString().length());
		AppUtils.setButtonBackground(context, registerButton);

		// When whiteLabel equals "1", the agreement label is replaced with fixed text.
		if("1".equals(GameConfig.whiteLabel)){
			agreementText.setText("同意用户协议");
		}

		agreeBox.setOnCheckedChangeListener(new RegisterCheckListener(this));
		return rootView;
	}

	@Override
	public void bindListeners() {
		// One listener instance serves all six widgets and tells them apart by object identity.
		RegisterClickListener listener = new RegisterClickListener(this);
		eyeIcon.setOnClickListener(listener);
		registerButton.setOnClickListener(listener);
		phoneRegisterLayout.setOnClickListener(listener);
		homeLayout.setOnClickListener(listener);
		agreeBox.setOnClickListener(listener);
		agreementText.setOnClickListener(listener);
	}
}
