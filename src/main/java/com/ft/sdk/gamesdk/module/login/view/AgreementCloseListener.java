/*
 * Click handler for the agreement screen; it dismisses the owner's dialog only when the clicked
 * view is the owner's close button.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.view.View;

class AgreementCloseListener implements View.OnClickListener {
    final AgreementView owner;

    AgreementCloseListener(AgreementView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.closeButton) {
            owner.dialog.dismiss();
        }
    }
}
