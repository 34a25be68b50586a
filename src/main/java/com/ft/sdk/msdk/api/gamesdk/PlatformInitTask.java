package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;

import com.ft.sdk.gamesdk.controller.GameSdkManager;
import com.ft.sdk.msdk.api.callback.FTResultListener;

/**
 * Runs the platform's init on the main looper, so its listener hears the result after the
 * platform is in place.
 */
class PlatformInitTask implements Runnable {
    final Context context;
    final FTResultListener listener;

    PlatformInitTask(Context context, FTResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The caller's listener is passed straight through, so it hears the init result directly.
        GameSdkManager.getInstance().init(context, listener);
    }
}
