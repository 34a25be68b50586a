/*
 * Runnable that forwards a payment request, with its payInfo passed through as given, to the
 * static BaseFTGameApi.sdkapi platform; while sdkapi is null the run does nothing and the listener
 * is never called.
 */
package com.ft.sdk.msdk.api;

import android.content.Context;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

class PayTask implements Runnable {
    final BaseFTGameApi owner;
    final Context context;
    final MPayInfo payInfo;
    final FTResultListener listener;

    PayTask(BaseFTGameApi owner, Context context, MPayInfo payInfo, FTResultListener listener) {
        this.owner = owner;
        this.context = context;
        this.payInfo = payInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (BaseFTGameApi.sdkapi != null) {
            BaseFTGameApi.sdkapi.pay(context, payInfo, listener);
        }
    }
}
