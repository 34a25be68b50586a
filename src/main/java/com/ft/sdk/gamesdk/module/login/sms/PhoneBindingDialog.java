/*
 * Shows the phone-binding screen as a dialog whose window style is looked up by resource name;
 * onCreate builds a PhoneBindingView and gives its controller both the context and this dialog.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.gamesdk.module.login.view.PhoneBindingView;
import com.ft.sdk.msdk.utils.LayoutUtil;

/**
 * 登录后的手机绑定页. 只能由关闭按钮或绑定成功关闭, 关闭时记住"不再提醒".
 */
public class PhoneBindingDialog extends Dialog {

	private final Context context;

	public PhoneBindingDialog(Context context) {
		super(context, LayoutUtil.getIdByName("ftgame_Mdialog", "style", context));
		this.context = context;
		// Turns off back-key cancelling, so the dialog stays open until code dismisses it.
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PhoneBindingView bindingView = new PhoneBindingView(context);
		bindingView.setController(new PhoneBindingController(context, this));
		setContentView(bindingView.getView());
	}
}
