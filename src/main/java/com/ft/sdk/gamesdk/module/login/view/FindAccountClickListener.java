/*
 * Routes clicks on the password-recovery screen to the ForgotPasswordController. The code button
 * requests an SMS code, the eye icon toggles password visibility and the submit button sends the
 * reset with the phone, password and code fields.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.view.View;

class FindAccountClickListener implements View.OnClickListener {
    final FindAccountView owner;

    FindAccountClickListener(FindAccountView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.getCodeButton) {
            // The controller must already be set through setController before any click reaches
            // here.
            owner.controller.requestSmsCode(owner.phoneField, owner.getCodeButton);
        }
        if (view == owner.eyeIcon) {
            owner.controller.togglePasswordVisibility(owner.eyeIcon, owner.passwordField);
        }
        if (view == owner.submitButton) {
            owner.controller.submitReset(owner.phoneField, owner.passwordField, owner.codeField);
        }
    }
}
