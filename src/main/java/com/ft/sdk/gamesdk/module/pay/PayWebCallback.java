/*
 * Links web page load events to the pay dialog: a loading overlay during load, progress text, and
 * on a load error a failure report, dismissal and toast.
 */
package com.ft.sdk.gamesdk.module.pay;

import com.ft.sdk.gamesdk.module.common.web.WebLoadCallback;
import com.ft.sdk.gamesdk.module.floatview.GameSdkModule;
import com.ft.sdk.msdk.utils.ToastUtils;

class PayWebCallback implements WebLoadCallback {

    final PayWebDialog dialog;

    PayWebCallback(PayWebDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onPageStarted(String url) {
        dialog.showLoading();
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress 40 becomes the text " 40 %".
        dialog.updateLoading(" " + progress + " %");
    }

    @Override
    public void onPageFinished() {
        try {
            dialog.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadError(String msg) {
        if(dialog.listener != null){
            // Load errors use the same code 203 as a payment failure.
            dialog.listener.onFail(203,msg);
        }
        try {
            dialog.dismiss();
            GameSdkModule.getInstance().onPayDialogDismissed(dialog.context);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // In finally so the message is shown even when dismissal throws.
            ToastUtils.showToast(dialog.context,msg);
        }
    }

}
