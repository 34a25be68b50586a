/*
 * Listener given to the notice ProgressWebView. Page titles are ignored, and a close request from
 * page script dismisses the dialog.
 */
package com.ft.sdk.msdk.module.views;

class NoticeWebListener implements ProgressWebView.WebViewListener {
    final NoticeDialog dialog;

    NoticeWebListener(NoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTitleReceived(String title) {
       
    }

    @Override
    public void onCloseRequested() {
        dialog.dismiss();
    }
}
