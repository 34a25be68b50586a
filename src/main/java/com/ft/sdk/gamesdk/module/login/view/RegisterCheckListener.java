/*
 * Copies the agreement checkbox's checked state into AccountRegisterView.agreed on each change;
 * RegisterClickListener sends that value with the registration request.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.widget.CompoundButton;

class RegisterCheckListener implements CompoundButton.OnCheckedChangeListener {
	final AccountRegisterView owner;

	RegisterCheckListener(AccountRegisterView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.agreed = isChecked;
	}
}
