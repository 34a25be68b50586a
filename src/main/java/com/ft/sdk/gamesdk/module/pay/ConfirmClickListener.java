/*
 * Handles the exit prompt's positive button by sending result code 2, which the pay dialog treats
 * as a cancel.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    final PayWebDialog dialog;

    ConfirmClickListener(PayWebDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.sendResultCode(2);
    }
}
