/*
 * Cancel button handler for ConfirmDialog. It calls the dialog's onCancel callback if one is set
 * and does not dismiss the dialog itself.
 */
package com.ft.sdk.msdk.module.views;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.callback != null) {
            dialog.callback.onCancel();
        }
    }
}
