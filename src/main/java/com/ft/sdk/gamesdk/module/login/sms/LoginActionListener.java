/*
 * Implemented by AccountRegisterController, where bindViews fills the fields with a suggested
 * account and the navigate methods call LoginNavigator's goNext and goBack.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.widget.EditText;
import android.widget.ImageView;

/**
 * 账号注册页的操作.
 */
public interface LoginActionListener {

    void bindViews(EditText accountField, EditText passwordField, ImageView eyeIcon);

    void togglePasswordVisibility(ImageView eyeIcon, EditText passwordField);

    void submitRegistration(EditText accountField, EditText passwordField, boolean agreeChecked);

    void navigateNext();

    void navigateBack();
}
