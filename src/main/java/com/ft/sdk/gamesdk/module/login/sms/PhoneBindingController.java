/*
 * Reuses PhoneRegisterController for checkPhone and the code countdown, with no LoginNavigator
 * because it serves a standalone binding dialog. submitBinding validates the phone and then the
 * code before calling UserApi.bindMobile, and BindMobileCallback closes the dialog on code 200.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.utils.ToastUtils;

/**
 * 手机绑定: 获取验证码 (类型2), 提交绑定, 关闭. 倒计时沿用手机注册.
 */
public class PhoneBindingController extends PhoneRegisterController {

	final Dialog dialog;
	private final UserApi api;

	public PhoneBindingController(Context context, Dialog dialog) {
		// The public constructor builds its own UserApi, and the private one passes that same
		// instance to both the parent and this field.
		this(context, dialog, new UserApi(context));
	}

	private PhoneBindingController(Context context, Dialog dialog, UserApi api) {
		super(context, null, api);
		this.dialog = dialog;
		this.api = api;
	}

	public void close() {
		dialog.dismiss();
	}

	@Override
	public void requestSmsCode(EditText phoneField, TextView codeButton) {
		String phone = phoneField.getText().toString();
		if (checkPhone(phone)) {
			api.sendVerifyCode(phone, "2", new SendCodeCallback(this, codeButton));
		}
	}

	public void submitBinding(EditText phoneField, EditText codeField) {
		String phone = phoneField.getText().toString();
		String code = codeField.getText().toString();
		if (!checkPhone(phone)) {
			return;
		}
		if (code.equals("")) {
			ToastUtils.showToast(context, "请输入短信验证码");
			return;
		}
		api.bindMobile(phone, code, new BindMobileCallback(this), true);
	}
}
