/*
 * A two-button confirmation dialog. Its layout and views are looked up by resource name at create
 * time, and both buttons are routed to a single ConfirmCallback through the click listener
 * classes.
 */
package com.ft.sdk.msdk.module.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.ft.sdk.msdk.utils.LayoutUtil;

public class ConfirmDialog extends Dialog {
    private Context context;
    public ConfirmDialog(Context context,int themeResId,String message) {
        super(context, themeResId);
        this.context=context;
        this.message = message;
    }
    /**
     * The button labels are applied only in onCreate, so the setters must be called before the
     * dialog is first shown. Later calls do not update the buttons.
     */
    private String confirmText;
    private String cancelText;
    private String message;

    /**
     * Package-private so that CancelClickListener and ConfirmClickListener can read it when a
     * button is clicked.
     */
    ConfirmCallback callback;

    private TextView messageView;
    private Button confirmButton;
    private Button cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutUtil.getIdByName("ftgame_confirm_dialog","layout",this.context));
        messageView=findViewById(LayoutUtil.getIdByName("message", "id", this.context));
        cancelButton=findViewById(LayoutUtil.getIdByName("cancel", "id", this.context));
        confirmButton=findViewById(LayoutUtil.getIdByName("confirm", "id", this.context));
        
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        messageView.setText(message);

        cancelButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        // Touching outside the dialog does not close it, so the user has to pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false);

    }
    
    public void setConfirmText(String text){
        this.confirmText=text;
    }
    public void setCancelText(String text){
        this.cancelText=text;
    }

    /**
     * A null argument is ignored, so once a callback is set it cannot be cleared.
     */
    public void setCallback(ConfirmCallback callback) {
        if (callback != null) {
            this.callback = callback;
        }
    }

    public interface ConfirmCallback{
        void onConfirm();
        void onCancel();
    }
   
}
