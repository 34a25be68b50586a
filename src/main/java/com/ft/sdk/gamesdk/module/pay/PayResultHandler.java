/*
 * Turns result codes posted by the pay dialog into teardown and listener callbacks, running on the
 * looper of the thread that built the dialog. It first stops the page, then closes and destroys
 * the dialog if it is still showing, and finally maps code 0, 1 or 2 to failure, success or
 * cancel.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.os.Handler;
import android.os.Message;

import com.ft.sdk.gamesdk.module.floatview.GameSdkModule;
import com.ft.sdk.msdk.utils.LogUtil;

class PayResultHandler extends Handler {

    final PayWebDialog dialog;

    PayResultHandler(PayWebDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        try {
            if (dialog.webView != null)
                dialog.webView.stopLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Teardown runs only while the dialog is shown, but the listener below is notified either
        // way.
        if (dialog.isShowing()) {

            dialog.dismiss();
            dialog.hideLoading();
            dialog.webView.destroy();

            GameSdkModule.getInstance().onPayDialogDismissed(dialog.context);
        }

        switch (msg.what) {

            case 0:

                dialog.onPayFailed("支付失败");
                break;

            case 1:

                dialog.onPaySuccess();

                break;

            case 2:

                dialog.onPayCanceled("支付取消");

                break;
            case 3:
                LogUtil.w("支付跳转");

                break;
        }
    }
}
