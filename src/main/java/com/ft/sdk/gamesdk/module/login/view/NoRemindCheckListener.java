/*
 * Copies the "don't remind" check box state into PhoneBindingView.noRemind on every change, so the
 * close handler saves the latest choice.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.widget.CompoundButton;

class NoRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneBindingView owner;

    NoRemindCheckListener(PhoneBindingView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 设置是否勾选的状态变量
        owner.noRemind = isChecked;
    }
}
