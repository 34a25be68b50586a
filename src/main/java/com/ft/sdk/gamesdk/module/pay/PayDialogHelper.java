/*
 * Lazy singleton that opens the payment page: it builds a signed pay URL from the order and shows
 * it in a web dialog that reports to the listener.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.content.Context;

import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.http.api.ApiRequestHelper;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.io.IOException;

public class PayDialogHelper {

	private static PayDialogHelper instance;

	private static PayDialogHelper createInstance() {
		synchronized (PayDialogHelper.class) {
			if (instance == null) {
				instance = new PayDialogHelper();
			}
		}
		return instance;

	}

	public static PayDialogHelper getInstance() {
		// The unlocked null check skips the lock once an instance exists; createInstance checks
		// again under the lock so only one instance is built.
		return instance == null ? createInstance() : instance;
	}

	public void showPay(Context context,MPayInfo payInfo, FTResultListener listener) {

		// A null context returns silently without calling the listener.
		if (context == null)
			return;

		try {
			String payUrl = ApiRequestHelper.buildPayUrl(context,
					ApiConfig.PAY_PAGE_URL,payInfo);

			PayWebDialog dialog = new PayWebDialog(context,payUrl,listener);

			dialog.show();
		} catch (IOException e) {
			// If the URL cannot be built, no dialog is shown and the listener hears nothing.
			e.printStackTrace();
		}
	}
}
