/*
 * Copies the agreement checkbox's checked state into PhoneRegisterView.agreed on each change;
 * PhoneClickListener passes that value when registration is submitted.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.widget.CompoundButton;

class PhoneCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PhoneRegisterView owner;

	PhoneCheckListener(PhoneRegisterView owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		owner.agreed = isChecked;
	}
}
