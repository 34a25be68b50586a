/*
 * Handles the home page of LoginDialog. The three open methods ask the navigator for another page,
 * and login validates the fields and calls UserApi.login with a LoginResponseCallback.
 * showSavedAccounts lists accounts from AccountDbHelper in a drop-down. Picking an entry goes
 * through SavedAccountClickListener back to selectAccount, which fills both fields and closes the
 * popup. The eye toggle shares AccountRegisterController.togglePassword.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ft.sdk.gamesdk.module.login.LoginNavigator;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.utils.AccountDbHelper;
import com.ft.sdk.msdk.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * 登录首页: 账号密码登录, 已保存账号列表, 切换到注册和找回密码页面.
 */
public class LoginHomeController {

    private UserApi api;
    LoginNavigator navigator;
    Context context;
    private boolean passwordVisible = true;
    /**
     * Set by showSavedAccounts and cleared in selectAccount once the chosen entry is applied.
     */
    PopupWindow accountPopup;

    public LoginHomeController(Context context, LoginNavigator navigator, UserApi api) {
        this.context = context;
        this.navigator = navigator;
        this.api = api;
    }

    public void openForgotPassword() {
        navigator.showFindAccount();
    }

    public void openPhoneRegister() {
        navigator.showPhoneRegister();
    }

    public void quickRegister() {
        navigator.showAccountRegister();
    }

    public void login(EditText usernameField, EditText passwordField) {
        String account = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString();
        if (account.equals("")) {
            ToastUtils.showToast(context, "请输入账号");
            return;
        }
        if (password.equals("")) {
            ToastUtils.showToast(context, "请输入密码");
            return;
        }
        api.login(account, password, new LoginResponseCallback(context, navigator, password), true);
    }

    public void showSavedAccounts(EditText usernameField, EditText passwordField, LinearLayout anchor) {
        List<UserInfoBean> accounts = new AccountDbHelper(context).loadAccounts(context);
        if (accounts.isEmpty()) {
            ToastUtils.showToast(context, "暂无已保存的账号");
            return;
        }
        // Reverses the order from loadAccounts, so its last entry is listed first. The same
        // reversed list goes to both the adapter and the click listener, which keeps their
        // positions aligned.
        Collections.reverse(accounts);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new SavedAccountAdapter(context, accounts));
        listView.setOnItemClickListener(new SavedAccountClickListener(this, accounts, usernameField, passwordField));
        // Before layout the anchor's width is 0, so the popup falls back to wrapping its content;
        // otherwise it matches the anchor's width.
        int width = anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
        // The last argument makes the popup focusable; since outside touches are also allowed, a
        // tap outside the popup closes it.
        accountPopup = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        accountPopup.setOutsideTouchable(true);
        accountPopup.showAsDropDown(anchor);
    }

    void selectAccount(UserInfoBean account, EditText usernameField, EditText passwordField) {
        usernameField.setText(account.getVname());
        passwordField.setText(account.getPwd());
        // Places the cursor at the end of the filled account name.
        usernameField.setSelection(usernameField.getText().toString().length());
        if (accountPopup != null) {
            accountPopup.dismiss();
            accountPopup = null;
        }
    }

    public void togglePasswordVisibility(ImageView eyeIcon, EditText passwordField) {
        passwordVisible = AccountRegisterController.togglePassword(context, eyeIcon, passwordField, passwordVisible);
    }
}
