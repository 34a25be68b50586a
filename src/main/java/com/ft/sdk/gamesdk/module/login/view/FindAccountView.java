/*
 * Builds the password-recovery form: phone, SMS code and new-password fields, a code button, an
 * eye icon and a submit button. The view holds no logic itself. bindListeners connects the three
 * clickable widgets to one FindAccountClickListener, which reads the package-visible fields and
 * calls the ForgotPasswordController. setController must be called before the user clicks, and
 * createView before bindListeners, since both the listener and the lookups depend on those fields.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.common.base.view.BaseModuleView;
import com.ft.sdk.gamesdk.module.login.sms.ForgotPasswordController;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;

/**
 * 找回密码.
 */
public class FindAccountView extends BaseModuleView {
    private View rootView;
    /**
     * Package-visible so FindAccountClickListener can reach it; null until setController is
     * called.
     */
    ForgotPasswordController controller;
    EditText phoneField;
    TextView getCodeButton;
    EditText codeField;
    EditText passwordField;
    ImageView eyeIcon;
    Button submitButton;
    private TextView qqText;

    public void setController(ForgotPasswordController controller) {
        this.controller = controller;
    }

    public FindAccountView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_login_find_account");
        phoneField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_userPhone", "id", context));
        getCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_getVerificationCode", "id", context));
        codeField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_verificationCode", "id", context));
        passwordField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_pwd", "id", context));
        eyeIcon = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_eye", "id", context));
        submitButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_find_pwd_Btn", "id", context));
        qqText = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_gsqq", "id", context));
        AppUtils.setButtonBackground(context, submitButton);
        // The code button gets the same background styling as the submit button.
        AppUtils.setButtonBackground(context, getCodeButton);

        // When serviceQq is empty the label keeps its inflated text; for a configured number such
        // as 12345 it shows the prefix followed by 12345.
        if (!GameConfig.serviceQq.equals("")) {
            qqText.setText("客服QQ：" + GameConfig.serviceQq);
        }

        return rootView;
    }

    @Override
    public void bindListeners() {
        FindAccountClickListener findAccountClickListener = new FindAccountClickListener(this);
        getCodeButton.setOnClickListener(findAccountClickListener);
        eyeIcon.setOnClickListener(findAccountClickListener);
        submitButton.setOnClickListener(findAccountClickListener);
    }
}
