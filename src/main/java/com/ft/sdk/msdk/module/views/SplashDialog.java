/*
 * A full-window splash dialog. Its background is a portrait or landscape drawable chosen by
 * AccountCipher.isPortrait. When it is created it schedules a delayed message, and DismissHandler
 * uses that message to dismiss the dialog and then notify the DismissCallback.
 */
package com.ft.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.LayoutUtil;

public class SplashDialog extends Dialog {
    private Context context;
    DismissCallback callback;
    /**
     * The constructor always overwrites this value, so the default of 3 does not take effect.
     */
    private int delaySeconds = 3;
    /**
     * The handler is created together with the dialog, so it is bound to the looper of the thread
     * that builds the dialog.
     */
    Handler handler = new DismissHandler(this);

    public SplashDialog(Context context, int durationSeconds) {
        super(context, LayoutUtil.getIdByName("ftgame_Mdialog", "style", context.getPackageName(), context));
        this.context = context;
        this.delaySeconds = durationSeconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    
        LinearLayout rootView=new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootView);

        if (AccountCipher.isPortrait(context)) {
            rootView.setBackgroundResource(LayoutUtil.getIdByName("ftgame_splash_port", "drawable", context.getPackageName(), context));
        } else {
            rootView.setBackgroundResource(LayoutUtil.getIdByName("ftgame_splash_land", "drawable", context.getPackageName(), context));
        }
        // The delay is in milliseconds, so 3 seconds gives 3000. Each call to onCreate schedules
        // one message.
        handler.sendEmptyMessageDelayed(0, delaySeconds * 1000);
    }
    /**
     * DismissHandler reads the callback when the delay ends, so a callback set after show still
     * runs if it is set before that time.
     */
    public void setCallback(DismissCallback callback){
        this.callback=callback;
    }
    public interface DismissCallback{
        void onDismiss();
    }

}
