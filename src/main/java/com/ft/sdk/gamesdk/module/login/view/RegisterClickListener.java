/*
 * Routes clicks on AccountRegisterView's widgets by identity to the owner's loginListener, which
 * must be set first. The eye toggles password visibility, register submits the account, password
 * and agreed, phoneRegisterLayout moves forward, homeLayout moves back, and the agreement text
 * shows agreementDialog.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final AccountRegisterView owner;

	RegisterClickListener(AccountRegisterView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.eyeIcon) {
			owner.loginListener.togglePasswordVisibility(owner.eyeIcon, owner.passwordInput);
		}
		if (v == owner.registerButton) {
			owner.loginListener.submitRegistration(owner.accountInput, owner.passwordInput, owner.agreed);
		}
		if (v == owner.phoneRegisterLayout) {
			owner.loginListener.navigateNext();
		}
		if (v == owner.homeLayout) {
			owner.loginListener.navigateBack();
		}
		if (v == owner.agreementText) {
			owner.agreementDialog.show();
		}
	}
}
