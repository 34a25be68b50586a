package com.ft.sdk.msdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Small spinner dialog shown while a request runs or a page loads; its text can show the progress.
 */
public class LoadingDialog extends Dialog {

    private final TextView messageView;

    public LoadingDialog(Context context) {
        // The style, layout and view are found by name in the host app's package.
        super(context, LayoutUtil.getIdByName("ftgame_progressDialog", "style", context));
        setContentView(LayoutUtil.getIdByName("ftgame_progress_dialog", "layout", context));
        messageView = findViewById(LayoutUtil.getIdByName("message", "id", context));
        // Back still cancels the dialog; only a touch outside does not.
        setCanceledOnTouchOutside(false);
    }

    public void setLoadingText(String text) {
        messageView.setText(text);
    }
}
