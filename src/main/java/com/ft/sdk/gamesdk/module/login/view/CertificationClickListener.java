/*
 * Routes clicks on the certification screen: the submit button starts validation and submission,
 * and the close button dismisses the dialog. Clicks on any other view, including the two input
 * fields, do nothing.
 */
package com.ft.sdk.gamesdk.module.login.view;

import android.view.View;

class CertificationClickListener implements View.OnClickListener {
    final CertificationView owner;

    CertificationClickListener(CertificationView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (view == owner.submitButton) {
            owner.submitCertification();
        }

        if (view == owner.closeButton) {
            owner.dialog.dismiss();
        }
    }
}
