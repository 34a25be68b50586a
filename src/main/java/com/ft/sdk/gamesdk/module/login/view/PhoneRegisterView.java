/*
 * Builds the phone-number registration page. createView inflates the layout, finds the phone,
 * code, password and navigation widgets by resource name, and mirrors the agreement checkbox into
 * agreed through PhoneCheckListener. bindListeners sends clicks on seven widgets to one
 * PhoneClickListener. The PhoneRegisterController from setPhoneListener receives no views up
 * front; PhoneClickListener passes the fields it needs with each call.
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
import com.ft.sdk.gamesdk.module.login.sms.PhoneRegisterController;
import com.ft.sdk.msdk.module.views.NoticeDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;

/**
 * Phone-number registration page with an SMS code. As with AccountRegisterView, createView and
 * bindListeners run inside the super constructor, before agreementDialog is assigned.
 */
public class PhoneRegisterView extends BaseModuleView {

	private View rootView;

	PhoneRegisterController loginListener;

	EditText phoneInput;

	TextView getCodeButton;

	EditText codeInput;

	EditText passwordInput;

	ImageView eyeIcon;

	Button loginButton;

	LinearLayout regAccountLayout;

	LinearLayout homeLayout;

	TextView agreementText;

	private CheckBox agreeBox;

	/**
	 * Assigned by its initializer after the super constructor returns, so agreed holds true until
	 * the checkbox changes. Fields filled in createView have no initializer, because one would
	 * overwrite them.
	 */
	boolean agreed = true;

	NoticeDialog agreementDialog;

	public PhoneRegisterView(Context context, NoticeDialog agreementDialog) {
		super(context);
		this.agreementDialog = agreementDialog;
	}

	public void setPhoneListener(PhoneRegisterController loginListener) {
		// Must be called before the first click, since loginListener stays null until then.
		this.loginListener = loginListener;
	}

	@Override
	public View createView() {
		rootView = LayoutUtil.inflate(context, "ftgame_login_reg_by_phone");
		phoneInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_userPhone", "id", context));
		getCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_getVerificationCode", "id", context));
		codeInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_verificationCode", "id", context));
		passwordInput = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_pwd", "id", context));
		eyeIcon = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_eye", "id", context));
		loginButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_phonereg_loginBtn", "id", context));
		regAccountLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_regaccount", "id", context));
		// Here homeLayout leads to navigateNext and regAccountLayout to navigateBack. In
		// AccountRegisterView the same home id leads to navigateBack.
		homeLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home", "id", context));
		agreeBox = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_user_agree", "id", context));
		agreementText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_user_agreement", "id", context));

		agreeBox.setOnCheckedChangeListener(new PhoneCheckListener(this));
		AppUtils.setButtonBackground(context, loginButton);
		AppUtils.setButtonBackground(context, getCodeButton);

		// When whiteLabel equals "1", the agreement label is replaced with fixed text.
		if("1".equals(GameConfig.whiteLabel)){
			agreementText.setText("同意用户协议");
		}

		return rootView;
	}

	@Override
	public void bindListeners() {
		// One listener instance serves all seven widgets, told apart by identity.
		PhoneClickListener listener = new PhoneClickListener(this);
		getCodeButton.setOnClickListener(listener);
		eyeIcon.setOnClickListener(listener);
		loginButton.setOnClickListener(listener);
		homeLayout.setOnClickListener(listener);
		regAccountLayout.setOnClickListener(listener);
		agreeBox.setOnClickListener(listener);
		agreementText.setOnClickListener(listener);
	}
}
