/*
 * Turns a tap on a saved-account row into LoginHomeController.selectAccount, passing the bean at
 * that row and the two input fields to fill.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ft.sdk.msdk.model.login.UserInfoBean;

import java.util.List;

class SavedAccountClickListener implements AdapterView.OnItemClickListener {
    final LoginHomeController owner;
    /**
     * Must be the same list, in the same order, as the one the row adapter shows, since the tapped
     * position indexes it directly.
     */
    final List<UserInfoBean> accounts;
    final EditText usernameField;
    final EditText passwordField;

    SavedAccountClickListener(LoginHomeController owner, List<UserInfoBean> accounts, EditText usernameField, EditText passwordField) {
        this.owner = owner;
        this.accounts = accounts;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.selectAccount(accounts.get(position), usernameField, passwordField);
    }
}
