/*
 * Dispatches clicks on the login home screen to LoginHomeController: forgot password, phone
 * registration, quick registration, login, the saved-accounts arrow and the password eye. Each
 * branch compares the clicked view with one owner field.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.view.View;

class LoginHomeClickListener implements View.OnClickListener {
    final LoginHomeView owner;

    LoginHomeClickListener(LoginHomeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.forgetPwdLayout) {
            owner.controller.openForgotPassword();
        }
        if (view == owner.phoneRegLayout) {
            owner.controller.openPhoneRegister();
        }
        if (view == owner.fastRegisterLayout) {
            owner.controller.quickRegister();
        }
        if (view == owner.loginButton) {
            // The EditTexts themselves are passed, so the controller reads whatever text they hold
            // at click time.
            owner.controller.login(owner.usernameField, owner.passwordField);
        }

        if (view == owner.arrowLayout) {
            owner.controller.showSavedAccounts(owner.usernameField, owner.passwordField, owner.unameLayout);
        }

        if (view == owner.eyeIcon) {
            owner.controller.togglePasswordVisibility(owner.eyeIcon, owner.passwordField);
        }
    }
}
