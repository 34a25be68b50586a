/*
 * The close icon's click returns the login dialog to its home page instead of dismissing it.
 */
package com.ft.sdk.gamesdk.module.login;

import android.view.View;

class LoginCloseListener implements View.OnClickListener {
    final LoginDialog owner;

    LoginCloseListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showHome();
    }
}
