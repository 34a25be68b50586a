package com.ft.sdk.gamesdk.module.login.sms;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.app.AppUtils;

/**
 * 手机绑定: 获取验证码, 提交绑定, 关闭.
 */
public class PhoneLoginController {

	final Context context;
	final Dialog dialog;
	private final UserApi api;
	private CountDownTimer countDownTimer;

	public PhoneLoginController(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
		this.api = new UserApi(context);
	}

	public void close() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		dialog.dismiss();
	}

	public void requestSmsCode(EditText phoneField, TextView codeButton) {
		String phone = phoneField.getText().toString();
		if (phone.equals("")) {
			ToastUtils.showToast(context, "请输入您的手机号码");
			return;
		}
		if (!AppUtils.isMobileNumber(phone)) {
			ToastUtils.showToast(context, "请输入正确的手机号码");
			return;
		}
		api.sendVerifyCode(phone, "2", new BindCodeCallback(this, codeButton));
	}

	public void submitBinding(EditText phoneField, EditText codeField) {
		String phone = phoneField.getText().toString();
		String code = codeField.getText().toString();
		if (phone.equals("")) {
			ToastUtils.showToast(context, "请输入您的手机号码");
			return;
		}
		if (!AppUtils.isMobileNumber(phone)) {
			ToastUtils.showToast(context, "请输入正确的手机号码");
			return;
		}
		if (code.equals("")) {
			ToastUtils.showToast(context, "请输入短信验证码");
			return;
		}
		api.bindMobile(phone, code, new BindMobileCallback(this), true);
	}

	void startCountdown(long seconds, TextView codeButton) {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = new BindCountDownTimer(seconds * 1000, codeButton);
		countDownTimer.start();
	}
}
