/*
 * Message handler for SplashDialog. It reacts to any message the same way: it dismisses the splash
 * first and only then calls the dismiss callback, if one is set.
 */
package com.ft.sdk.msdk.module.views;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler{
    final SplashDialog splash;

    DismissHandler(SplashDialog splash){
        this.splash=splash;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        splash.dismiss();
        if (splash.callback != null) {
            splash.callback.onDismiss();
        }
    }
}
