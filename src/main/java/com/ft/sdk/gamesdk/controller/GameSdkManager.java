/*
 * Lazily created singleton that fronts the SDK and hands every call to a GameSdkDispatcher. Each
 * method creates the dispatcher on first use, so calls made before init still work; init simply
 * replaces the dispatcher and reports success. Because the dispatcher keeps its listeners in
 * static fields, replacing it in init loses no listener already registered.
 */
package com.ft.sdk.gamesdk.controller;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

public class GameSdkManager {

	private static GameSdkManager instance;
	private GameSdkDispatcher delegate;
	public static boolean sdkReady = false;

	private static GameSdkManager createInstance() {
		synchronized (GameSdkManager.class) {
			// Checked again inside the lock so that two threads racing past the unlocked check in
			// getInstance create only one instance.
			if (instance == null) {
				instance = new GameSdkManager();
			}
		}
		return instance;
	}

	public static GameSdkManager getInstance() {
		return instance == null ? createInstance() : instance;
	}

	public void init(Context context, FTResultListener callback) {
		delegate = new GameSdkDispatcher();
		// Success is reported synchronously with an empty Bundle; no other setup happens before
		// it.
		callback.onSuccess(new Bundle());
	}

	public void login(Context context, FTResultListener callback) {
		if (delegate == null)
			delegate = new GameSdkDispatcher();
		delegate.login(context, callback);
	}

	public void logout(Context context, FTResultListener callback) {
		if (delegate == null)
			delegate = new GameSdkDispatcher();
		delegate.logout(context, callback);
	}

	public void setLoginListener(FTResultListener listener) {
		if (delegate == null)
			delegate = new GameSdkDispatcher();
		delegate.setLoginListener(listener);
	}

	public void setBackToGameLoginListener(FTResultListener listener) {
		if (delegate == null)
			delegate = new GameSdkDispatcher();
		delegate.setBackToGameLoginListener(listener);
	}

	public void pay(Context context, MPayInfo payInfo, FTResultListener callback) {
		if (delegate == null)
			delegate = new GameSdkDispatcher();
		delegate.pay(context, payInfo, callback);
	}

	public void exit(Context context, FTResultListener callback) {
		if (delegate == null)
			delegate = new GameSdkDispatcher();
		delegate.exit(context, callback);
	}
}
