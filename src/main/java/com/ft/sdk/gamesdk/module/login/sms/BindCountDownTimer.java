package com.ft.sdk.gamesdk.module.login.sms;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 绑定页获取验证码按钮的倒计时.
 */
class BindCountDownTimer extends CountDownTimer {

	final TextView codeButton;

	BindCountDownTimer(long millisInFuture, TextView codeButton) {
		super(millisInFuture, 1000);
		this.codeButton = codeButton;
		codeButton.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		codeButton.setText(millisUntilFinished / 1000 + "s");
	}

	@Override
	public void onFinish() {
		codeButton.setText("获取验证码");
		codeButton.setEnabled(true);
	}
}
