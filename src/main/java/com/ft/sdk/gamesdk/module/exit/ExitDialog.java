/*
 * Dialog that asks the player whether to leave the game. It reads the image and link URLs from
 * ExitManager.currentInfo, shows the image through ImageLoader and wires three click handlers: the
 * image opens the link, one button confirms the exit and the other only dismisses. Only the
 * confirm path calls the ExitCallback.
 */
package com.ft.sdk.gamesdk.module.exit;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ft.sdk.gamesdk.account.AccountInfo;
import com.ft.sdk.msdk.utils.ImageLoader;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.app.AppUtils;

public class ExitDialog extends Dialog {

	Context context;

	private RelativeLayout rootLayout;
	private AccountInfo info;
	private String imageUrl;
	String url;
	private Drawable drawable;
	private ImageLoader imageLoader;

	ExitCallback callback;

	public static interface ExitCallback {
		public void onExit();
	}

	public ExitDialog(Context context, ExitCallback callback) {
		// The style id is looked up by resource name at runtime, so the host app must ship that
		// style.
		this(context, LayoutUtil.getIdByName("ftgame_MyDialogStyle", "style", context), callback);
	}

	public ExitDialog(Context context, int theme, ExitCallback callback) {
		super(context, theme);
		imageLoader = new ImageLoader(context);
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View dialogView = LayoutUtil.inflate(context, "ftgame_exit_dialog");
		ImageView exitResImg = dialogView.findViewById(LayoutUtil.getIdByName("ftgame_img_exit_res", "id", context));
		TextView btnExitGame = dialogView.findViewById(LayoutUtil.getIdByName("ftgame_btn_exit_game", "id", context));
		TextView btnEnterBbs = dialogView.findViewById(LayoutUtil.getIdByName("ftgame_btn_enter_bbs", "id", context));
		rootLayout = dialogView.findViewById(LayoutUtil.getIdByName("ftgame_exit_bg", "id", context));
		AppUtils.setViewBackground(context, btnEnterBbs);
		// ShowExitDialogTask must set currentInfo before show(); if it is still null, this line
		// throws NullPointerException.
		info = ExitManager.currentInfo;
		imageUrl = info.getImageUrl();
		url = info.getLinkUrl();

		if (exitResImg == null) {
			LogUtil.e("exitResImg");
		}

		if (drawable != null) {
			exitResImg.setImageDrawable(drawable);
		} else {
			// A bitmap returned here is set at once; otherwise ExitImageCallback sets it when
			// loading finishes.
			Bitmap currentBmp = imageLoader.loadImage(imageUrl, exitResImg, new ExitImageCallback(this));

			if (currentBmp != null) {
				exitResImg.setImageBitmap(currentBmp);
			}
		}
		exitResImg.setOnClickListener(new OpenUrlClickListener(this));
		btnExitGame.setOnClickListener(new ExitConfirmListener(this));
		btnEnterBbs.setOnClickListener(new ContinueGameListener(this));
		setContentView(dialogView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void onBackPressed() {
		// Back press takes the default cancel, which closes the dialog without calling the exit
		// callback.
		super.onBackPressed();
	}

}
