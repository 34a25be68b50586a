/*
 * Click handler that dismisses the given DownloadDialog, whatever view was clicked.
 */
package com.ft.sdk.msdk.module.views;

import android.view.View;

class DismissClickListener implements View.OnClickListener{
    final DownloadDialog dialog;
    DismissClickListener(DownloadDialog dialog){
        this.dialog=dialog;
    }
    /**
     * 解散窗口
     *
     * @param view 按钮布局
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
