/*
 * Forwards each SDK call to a singleton manager: login and logout go to LoginManager, pay to
 * PayDialogHelper and exit to ExitManager. The listener setters write static fields, so every
 * dispatcher instance shares the same two listeners, and a newly created dispatcher still sees
 * them.
 */
package com.ft.sdk.gamesdk.controller;

import android.content.Context;

import com.ft.sdk.gamesdk.module.exit.ExitManager;
import com.ft.sdk.gamesdk.module.login.LoginManager;
import com.ft.sdk.gamesdk.module.pay.PayDialogHelper;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

public class GameSdkDispatcher {

	public static FTResultListener loginListener;
	
	/**
	 * Read by the float menu's changeAccountBtn bridge method; while it is null, that method shows
	 * a toast instead of the logout confirmation.
	 */
	public static FTResultListener backToGameLoginListener;

	public static boolean accountSwitched;

	public void login(Context context, FTResultListener callback) {
		LoginManager.getInstance().login(context, callback);
	}

	public void logout(Context context, FTResultListener callback) {
		LoginManager.getInstance().logout(context, callback);
	}

	public void pay(Context context, MPayInfo payInfo, FTResultListener callback) {
		PayDialogHelper.getInstance().showPay(context, payInfo, callback);
	}

	public void exit(Context context, FTResultListener callback) {
		ExitManager.getInstance().exit(context, callback);
	}
	
	public void setLoginListener(FTResultListener listener) {
		loginListener = listener;
	}
	
	public void setBackToGameLoginListener(FTResultListener listener) {
		backToGameLoginListener = listener;
	}

}
