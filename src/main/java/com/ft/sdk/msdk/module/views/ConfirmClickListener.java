/*
 * Confirm button handler for ConfirmDialog. It calls the dialog's onConfirm callback if one is set
 * and leaves dismissing the dialog to that callback.
 */
package com.ft.sdk.msdk.module.views;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
