/*
 * Shows a real-name form with name and ID-number fields inside a dialog. createView looks up the
 * widgets and hides the close button when SdkStatus.certMode equals "2". bindListeners attaches
 * one shared CertificationClickListener, which calls submitCertification. That method validates
 * locally and then sends the request with a CertificationCallback, which closes the dialog on
 * success.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.gamesdk.module.common.base.view.BaseModuleView;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppUtils;

public class CertificationView extends BaseModuleView {
    private View rootView;
    private EditText nameField;
    private EditText idField;
    Button submitButton;
    Button closeButton;
    Dialog dialog;
    private UserApi api;

    public CertificationView(Context context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        // Created in the constructor, so it exists before createView or any click.
        this.api = new UserApi(context);
    }

    @Override
    public View createView() {
        rootView = LayoutUtil.inflate(context, "ftgame_certification_view");
        nameField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_name", "id", context));
        idField = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_userId", "id", context));
        submitButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_cert_completeBtn", "id", context));
        closeButton = rootView.findViewById(LayoutUtil.getIdByName("ftgame_close_btn", "id", context));
        AppUtils.setButtonBackground(context, submitButton);
        // equals is called on the field, so certMode must be non-null here.
        if (SdkStatus.certMode.equals("2")) {
            closeButton.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void bindListeners() {
        // The input fields get the same listener, but it takes no action for them.
        CertificationClickListener certificationClickListener = new CertificationClickListener(this);
        nameField.setOnClickListener(certificationClickListener);
        idField.setOnClickListener(certificationClickListener);
        submitButton.setOnClickListener(certificationClickListener);
        closeButton.setOnClickListener(certificationClickListener);
    }

    /**
     * Checks run in order and stop at the first failure: empty name, empty ID, name shorter than 2
     * characters, ID shorter than 15 characters. For example, a one-character name fails the third
     * check, while any ID of 15 or more characters passes, since only a minimum length is checked.
     */
    final void submitCertification() {
        String name = nameField.getText().toString();
        String userId = idField.getText().toString();

        if (name.equals("")) {
            ToastUtils.showToast(context, "请输入您的名字");
            return;
        }

        if (userId.equals("")) {
            ToastUtils.showToast(context, "请输入您的身份证号");
            return;
        }

        if (name.length() < 2) {
            ToastUtils.showToast(context, "姓名最少2个字");
            return;
        }

        if (userId.length() < 15) {
            ToastUtils.showToast(context, "身份证号错误");
            return;
        }

        api.verifyRealName(userId, name, new CertificationCallback(this), true);
    }
}
