/*
 * Routes clicks on PhoneRegisterView's widgets by comparing the clicked view with the owner's
 * fields. Code, eye, submit and navigation clicks go to the owner's PhoneRegisterController, and
 * the agreement text shows agreementDialog. Each of these branches except the agreement text reads
 * owner.loginListener, so setPhoneListener must have run first.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {
	final PhoneRegisterView owner;

	PhoneClickListener(PhoneRegisterView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.getCodeButton) {
			owner.loginListener.requestSmsCode(owner.phoneInput, owner.getCodeButton);
		}
		if (v == owner.eyeIcon) {
			owner.loginListener.togglePasswordVisibility(owner.eyeIcon, owner.passwordInput);
		}
		if (v == owner.loginButton) {
			owner.loginListener.submitRegistration(owner.phoneInput, owner.passwordInput, owner.codeInput, owner.agreed);
		}
		if (v == owner.regAccountLayout) {
			owner.loginListener.navigateBack();
		}
		if (v == owner.homeLayout) {
			owner.loginListener.navigateNext();
		}
		if (v == owner.agreementText) {
			owner.agreementDialog.show();
		}
	}
}
