/*
 * Handles the phone-bind request's answer: the failure text or the response message is always
 * shown as a toast. Only a code of 200 sets SdkStatus.isBindPhone and closes the binding dialog
 * through the controller.
 */
package com.ft.sdk.gamesdk.module.login.sms;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.utils.ToastUtils;

class BindMobileCallback implements FTHttpClient.ResponseCallback {

	final PhoneBindingController owner;

	BindMobileCallback(PhoneBindingController owner) {
		this.owner = owner;
	}

	@Override
	public void onFail(int code, String msg) {
		ToastUtils.showToast(owner.context, msg);
	}

	@Override
	public void onSuccess(HttpResponse response) {
		ToastUtils.showToast(owner.context, response.getMessage());
		if (response.getCode() == 200) {
			SdkStatus.isBindPhone = true;
			owner.close();
		}
	}
}
