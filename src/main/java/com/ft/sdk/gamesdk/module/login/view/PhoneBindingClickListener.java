/*
 * Routes phone-binding clicks to PhoneBindingController. Close hands off to the controller and
 * then saves the noRemind choice in GameBindPrefs, the code button requests an SMS code, and
 * submit sends the phone and code for binding. Clicks on the input fields match no branch.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.view.View;

import com.ft.sdk.gamesdk.prefs.GameBindPrefs;

class PhoneBindingClickListener implements View.OnClickListener {
    final PhoneBindingView owner;

    PhoneBindingClickListener(PhoneBindingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.closeButton) {
            owner.controller.close();
            // Saved after close, using the value the check box listener last stored.
            GameBindPrefs.setGameBindChecked(owner.context, owner.noRemind);
        }
        if (view == owner.getCodeButton) {
            owner.controller.requestSmsCode(owner.phoneField, owner.getCodeButton);
        }
        if (view == owner.submitButton) {
            owner.controller.submitBinding(owner.phoneField, owner.codeField);
        }
    }
}
