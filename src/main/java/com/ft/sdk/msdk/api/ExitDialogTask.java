/*
 * Builds and shows the exit confirm dialog on the owner's context, wiring its buttons to
 * ExitConfirmCallback; without a context it returns at once and nothing is shown or reported.
 */
package com.ft.sdk.msdk.api;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.module.views.ConfirmDialog;
import com.ft.sdk.msdk.utils.LayoutUtil;

class ExitDialogTask implements Runnable {
    final BaseFTGameApi owner;
    final FTResultListener listener;
    ConfirmDialog dialog;

    ExitDialogTask(BaseFTGameApi owner, FTResultListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (owner.context == null) {
            return;
        }
        int theme = LayoutUtil.getIdByName("ftgame_Mdialog", "style", owner.context);
        // Stored in the field before the callback is attached, because ExitConfirmCallback
        // dismisses through task.dialog.
        dialog = new ConfirmDialog(owner.context, theme, "确定要退出游戏吗？");
        dialog.setConfirmText("退出");
        dialog.setCancelText("继续游戏");
        dialog.setCallback(new ExitConfirmCallback(this));
        dialog.show();
    }
}
