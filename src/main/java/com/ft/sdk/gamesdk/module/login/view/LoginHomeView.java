/*
 * Builds the login home screen and pre-fills it with a remembered account. createView looks up the
 * input, navigation and eye widgets, then calls restoreSavedAccount. That method prefers the
 * stored username and password from LoginDataConfig and falls back to the last account in the
 * local account database when either is empty. bindListeners connects six widgets to one
 * LoginHomeClickListener, which forwards to the LoginHomeController set through setController.
 * createView must run first because the listener setup uses the fields it fills.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ft.sdk.gamesdk.module.common.base.view.BaseModuleView;
import com.ft.sdk.gamesdk.module.login.sms.LoginHomeController;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.login.UserInfoBean;
import com.ft.sdk.msdk.utils.AccountDbHelper;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.app.AppUtils;

import java.util.List;

/**
 * 登录首页
 */
public class LoginHomeView extends BaseModuleView {
    private View rootView;
    /**
     * Null until setController is called; the click listener dereferences it on every tap.
     */
    LoginHomeController controller;
    EditText usernameField;
    EditText passwordField;
    LinearLayout forgetPwdLayout;
    Button loginButton;
    LinearLayout phoneRegLayout;
    LinearLayout fastRegisterLayout;
    RelativeLayout arrowLayout;
    LinearLayout unameLayout;
    ImageView eyeIcon;
    /**
     * Loaded only on the fallback path of restoreSavedAccount; otherwise it stays null.
     */
    private List<UserInfoBean> savedAccounts;

    public void setController(LoginHomeController controller) {
        this.controller = controller;
    }

    public LoginHomeView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_home_view");
        usernameField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_username", "id", context));
        passwordField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_pwd", "id", context));
        forgetPwdLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_forgetPwd", "id", context));
        loginButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_loginBtn", "id", context));
        phoneRegLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_phoneReg", "id", context));
        fastRegisterLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_fastRegister", "id", context));
        arrowLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_home_arrowR1", "id", context));
        unameLayout = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_uname_layout", "id", context));
        eyeIcon = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pwd_eye", "id", context));
        AppUtils.setButtonBackground(context, loginButton);

        // Runs after all lookups so the fields it writes already exist.
        restoreSavedAccount();

        return rootView;
    }

    @Override
    public void bindListeners() {
        LoginHomeClickListener loginHomeClickListener = new LoginHomeClickListener(this);
        forgetPwdLayout.setOnClickListener(loginHomeClickListener);
        phoneRegLayout.setOnClickListener(loginHomeClickListener);
        fastRegisterLayout.setOnClickListener(loginHomeClickListener);
        loginButton.setOnClickListener(loginHomeClickListener);
        arrowLayout.setOnClickListener(loginHomeClickListener);
        eyeIcon.setOnClickListener(loginHomeClickListener);
    }

    private void restoreSavedAccount() {
        String accountUname = LoginDataConfig.getAccountUname(context);
        // The stored password goes through ZipString.zipString2Json before use; the username is
        // used as stored.
        String accountPwd = ZipString.zipString2Json(LoginDataConfig.getAccountPwd(context));
        // Both stored values must be non-empty to use them. If either is empty, both fields come
        // from the database instead, e.g. a stored username with an empty password is ignored.
        if (accountUname.equals("") || accountPwd.equals("")) {
            savedAccounts = new AccountDbHelper(context).loadAccounts(context);
            // The list's last entry is used, e.g. with three saved accounts index 2 fills both
            // fields. A null or empty list leaves the fields as inflated.
            if (savedAccounts != null && savedAccounts.size() > 0) {
                usernameField.setText(savedAccounts.get(savedAccounts.size() - 1).getVname());
                passwordField.setText(savedAccounts.get(savedAccounts.size() - 1).getPwd());
            }
        } else {
            usernameField.setText(accountUname);
            passwordField.setText(accountPwd);
        }
        // Only the username cursor is moved to the end.
        usernameField.setSelection(usernameField.getText().toString().length());
    }
}
