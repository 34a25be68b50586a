/*
 * Closes the exit prompt on its negative button; the parameter shadows the field, so the pay
 * dialog itself stays open.
 */
package com.ft.sdk.gamesdk.module.pay;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final PayWebDialog dialog;

    CancelClickListener(PayWebDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
