/*
 * Answers the exit confirm dialog: both buttons dismiss task.dialog, but only confirm reports
 * success to the task's listener, with an empty Bundle; cancel tells no one.
 */
package com.ft.sdk.msdk.api;

import android.os.Bundle;

import com.ft.sdk.msdk.module.views.ConfirmDialog;
import com.ft.sdk.msdk.utils.LogUtil;

class ExitConfirmCallback implements ConfirmDialog.ConfirmCallback {
    final ExitDialogTask task;

    ExitConfirmCallback(ExitDialogTask task) {
        this.task = task;
    }

    @Override
    public void onConfirm() {
        task.dialog.dismiss();
        LogUtil.w("退出游戏");
        if (task.listener != null) {
            task.listener.onSuccess(new Bundle());
        }
    }

    @Override
    public void onCancel() {
        task.dialog.dismiss();
        LogUtil.w("继续游戏");
    }
}
