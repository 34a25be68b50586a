/*
 * Runnable that forwards a change-account request to the static BaseFTGameApi.sdkapi platform;
 * while sdkapi is null the run does nothing and the listener is never called.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.msdk.api.callback.FTResultListener;

class ChangeAccountTask implements Runnable {
    final BaseFTGameApi owner;
    final Context context;
    final FTResultListener listener;

    ChangeAccountTask(BaseFTGameApi owner, Context context, FTResultListener listener) {
        this.owner = owner;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (BaseFTGameApi.sdkapi != null) {
            BaseFTGameApi.sdkapi.changeAccount(context, listener);
        }
    }
}
