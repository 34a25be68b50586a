/*
 * When the splash closes, starts platform init with the owner's baseInitListener, continuing the
 * init chain.
 */
package com.ft.sdk.msdk.api;

import com.ft.sdk.msdk.module.views.SplashDialog;

class SplashCallback implements SplashDialog.DismissCallback {
    final BaseFTGameApi owner;

    SplashCallback(BaseFTGameApi owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.initPlatformSDK(owner.baseInitListener);
    }
}
