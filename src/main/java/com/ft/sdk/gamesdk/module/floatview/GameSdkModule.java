/*
 * Keeps one float button window for an Activity. showFloatButton creates it lazily and recreates
 * it when a different Activity asks for it. refresh recomputes its visibility after every state
 * change from four inputs: the shared login flag, a paused flag, a pay-dialog flag and whether the
 * menu dialog exists. Touches come back through FloatTouchListener into onTouchDown, onTouchMove
 * and onTouchUp, which track raw coordinates less the status bar height and either move the window
 * or open the menu.
 */
package com.ft.sdk.gamesdk.module.floatview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ft.sdk.gamesdk.base.SdkStatus;
import com.ft.sdk.msdk.module.views.NoticeDialog;
import com.ft.sdk.msdk.utils.LogUtil;

/**
 * 悬浮按钮: 登录后显示在游戏 Activity 上, 可拖动并记住位置, 点击打开悬浮菜单;
 * 菜单或支付页打开时、游戏暂停时隐藏.
 */
public class GameSdkModule extends FloatButton {

	public static GameSdkModule instance;

	FloatMenuDialog menuDialog;

	private boolean paused;

	private boolean payShowing;

	public static GameSdkModule getInstance() {
		if (instance == null) {
			instance = new GameSdkModule();
		}
		return instance;
	}

	public void showFloatButton(Context context) {
		if (!(context instanceof Activity)) {
			LogUtil.w("float button needs an Activity");
			return;
		}
		// A button attached to another context's window is removed first, so the null check below
		// builds a fresh one for this Activity.
		if (button != null && this.context != context) {
			removeButton();
		}
		paused = false;
		payShowing = false;
		if (button == null) {
			this.context = context;
			windowManager = null;
			measureScreen();
			loadPosition();
			createButton();
			button.setOnTouchListener(new FloatTouchListener(this));
			getWindowManager(context).addView(button, layoutParams);
		}
		refresh();
	}

	public void showFloatMenu(Context context) {
		if (menuDialog != null && menuDialog.isShowing()) {
			return;
		}
		menuDialog = new FloatMenuDialog(context);
		menuDialog.show();
		refresh();
	}

	public void onMenuClosed(Context context) {
		menuDialog = null;
		refresh();
	}

	public void onPayDialogCreated() {
		payShowing = true;
		refresh();
	}

	public void onPayDialogDismissed(Context context) {
		payShowing = false;
		refresh();
	}

	public void onPause(Context context) {
		paused = true;
		refresh();
	}

	public void onResume(Context context) {
		paused = false;
		refresh();
	}

	public void showWebDialog(Context context, String url) {
		NoticeDialog dialog = new NoticeDialog(context, true);
		dialog.setUrl(url);
		dialog.show();
	}

	private void refresh() {
		if (button == null) {
			return;
		}
		// The button shows only while logged in and not paused, with no pay dialog and no menu.
		// For example, an open menu keeps it GONE until onMenuClosed sets menuDialog back to null.
		boolean show = SdkStatus.isLogin && !paused && !payShowing && menuDialog == null;
		button.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void removeButton() {
		try {
			getWindowManager(context).removeView(button);
		} catch (Exception e) {
			e.printStackTrace();
		}
		button = null;
	}

	final void onTouchDown(float x, float y, float rawX, float rawY) {
		touchOffsetX = x;
		touchOffsetY = y;
		posX = rawX;
		posY = rawY - getStatusBarHeight();
		startX = posX;
		startY = posY;
	}

	final void onTouchMove(float rawX, float rawY) {
		posX = rawX;
		posY = rawY - getStatusBarHeight();
		layoutParams.x = (int) (posX - touchOffsetX);
		layoutParams.y = (int) (posY - touchOffsetY);
		windowManager.updateViewLayout(button, layoutParams);
	}

	final void onTouchUp(float rawX, float rawY) {
		posX = rawX;
		posY = rawY - getStatusBarHeight();
		if (isTapped(button)) {
			showFloatMenu(context);
		} else {
			savePosition();
		}
		touchOffsetX = 0;
		touchOffsetY = 0;
	}
}
