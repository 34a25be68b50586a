/*
 * Builds the phone-binding form: phone and code fields, a code button, submit and close buttons,
 * and a "don't remind" check box. createView looks up the widgets and hides the close button when
 * GameConfig.phoneBindMode equals "2". It also attaches the check box listener that keeps noRemind
 * current. bindListeners connects the other widgets to one PhoneBindingClickListener, which calls
 * the controller set by setController. noRemind is written only by the check box listener and read
 * only when close is clicked.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.gamesdk.module.common.base.view.BaseModuleView;
import com.ft.sdk.gamesdk.module.login.sms.PhoneBindingController;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;

/**
 * 手机绑定页面.
 */
public class PhoneBindingView extends BaseModuleView {
    private View rootView;
    PhoneBindingController controller;
    EditText phoneField;
    EditText codeField;
    TextView getCodeButton;
    Button submitButton;
    Button closeButton;
    private CheckBox noRemindBox;
    /**
     * Starts false, Java's default, so closing without touching the box saves false.
     */
    boolean noRemind;

    public void setController(PhoneBindingController controller) {
        this.controller = controller;
    }

    public PhoneBindingView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_phone_binding");
        phoneField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_userPhone", "id", context));
        codeField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_verificationCode", "id", context));
        getCodeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_getVerificationCode", "id", context));
        submitButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_pb_btn", "id", context));
        closeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_login_close_btn", "id", context));
        noRemindBox = rootView.findViewById(LayoutUtil.getIdByName("ftgame_bindphone_tips", "id", context));
        AppUtils.setButtonBackground(context, submitButton);
        AppUtils.setButtonBackground(context, getCodeButton);
        // While hidden, the close button cannot be clicked, so its close call and noRemind save
        // are not reached through it.
        if (GameConfig.phoneBindMode.equals("2")) {
            closeButton.setVisibility(View.GONE);
        }

        // 处理是否需要绑定手机的勾选框.
        noRemindBox.setOnCheckedChangeListener(new NoRemindCheckListener(this));
        return rootView;
    }

    @Override
    public void bindListeners() {
        PhoneBindingClickListener phoneBindingClickListener = new PhoneBindingClickListener(this);
        closeButton.setOnClickListener(phoneBindingClickListener);
        // The phone and code fields get the listener too, but it takes no action for them.
        phoneField.setOnClickListener(phoneBindingClickListener);
        codeField.setOnClickListener(phoneBindingClickListener);
        getCodeButton.setOnClickListener(phoneBindingClickListener);
        submitButton.setOnClickListener(phoneBindingClickListener);
    }
}
