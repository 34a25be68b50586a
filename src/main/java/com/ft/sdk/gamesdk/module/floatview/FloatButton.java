/*
 * Base class for a draggable floating button attached to an Activity window. The call order
 * matters: measureScreen sets the screen size that loadPosition uses for its default, and
 * loadPosition creates the layout params and prefs that savePosition needs. isTapped and
 * savePosition read the touch coordinate fields.
 */
package com.ft.sdk.gamesdk.module.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.msdk.utils.LayoutUtil;

public class FloatButton {

	// 控件图片
	protected ImageView button;
	// 根节点,用来显示浮动控件
	protected static WindowManager windowManager;
	// 父容器 context
	protected Context context;

	// 偏移参考值
	protected int statusBarHeight;

	/**
	 * Screen coordinates where the current touch began, compared with posX/posY by isTapped.
	 */
	protected float startX;
	protected float startY;
	// 屏幕坐标
	protected float posX;
	protected float posY;

	/**
	 * Subtracted from posX/posY in savePosition so that the button's corner, not the finger point,
	 * is placed there.
	 */
	protected float touchOffsetX;
	protected float touchOffsetY;

	// 布局参数
	protected WindowManager.LayoutParams layoutParams;

	// 用来存储位置
	protected SharedPreferences prefs;

	// 屏幕信息
	protected int screenWidth = 0;
	protected int screenHeight = 0;

	/**
	 * 加载镖的坐标信息
	 */
	protected void loadPosition() {
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 1);
		layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
		// The attached-dialog window type needs the Activity's window token, so the decor view
		// must already be attached to a window.
		layoutParams.token = ((Activity) context).getWindow().getDecorView().getWindowToken();
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

		// 准备存储
		prefs = ((Activity) context).getPreferences(Context.MODE_PRIVATE);
		posX = prefs.getFloat("x", 0);
		// The default y is half the screen height, which is 0 unless measureScreen ran first.
		posY = prefs.getFloat("y", screenHeight / 2);

		layoutParams.x = (int) posX;
		layoutParams.y = (int) posY;
	}

	/**
	 * 创建镖
	 */
	protected void createButton() {
		button = new ImageView(context);
		if ("1".equals(GameConfig.whiteLabel)) {
			button.setImageResource(LayoutUtil.getIdByName("ftgame_float_button_icon", "drawable", context));
		} else {
			button.setImageResource(LayoutUtil.getIdByName("ftgame_float_button", "drawable", context));
		}
	}

	/**
	 * 保存位置
	 */
	protected void savePosition() {
		if (windowManager == null || button == null || layoutParams == null) {
			return;
		}

		layoutParams.x = (int) (posX - touchOffsetX);
		layoutParams.y = (int) (posY - touchOffsetY);
		windowManager.updateViewLayout(button, layoutParams);
		SharedPreferences.Editor editor = prefs.edit();
		// Only a right-half x is kept, anything else is stored as 0: with screenWidth 1080, posX
		// 700 keeps its x, while posX 300 reloads at the left edge.
		if (isOnRightSide()) {
			editor.putFloat("x", layoutParams.x);
		} else {
			editor.putFloat("x", 0);
		}
		editor.putFloat("y", layoutParams.y);
		editor.commit();
	}

	/**
	 * 判断镖是否靠近右边
	 */
	protected boolean isOnRightSide() {
		// Uses the raw finger x, not the offset-adjusted layout x.
		return posX > screenWidth / 2;
	}

	/**
	 * 测量屏幕
	 */
	protected void measureScreen() {
		screenWidth = getWindowManager(context).getDefaultDisplay().getWidth();
		screenHeight = getWindowManager(context).getDefaultDisplay().getHeight();
	}

	protected static WindowManager getWindowManager(Context context) {
		if (windowManager == null) {
			// The field is static and cached, so the first context passed sets the WindowManager
			// for every instance.
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return windowManager;
	}

	/**
	 * 计算statustab高度
	 */
	protected int getStatusBarHeight() {
		if (statusBarHeight == 0) {
			try {
				// Reads the platform's status bar dimension id by reflection; on any failure the
				// height stays 0 and the lookup is retried on the next call.
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				int x = c.getField("status_bar_height").getInt(o);
				statusBarHeight = context.getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

	/**
	 * 判断当前事件是否用于点击悬浮窗
	 */
	protected boolean isTapped(View view) {

		// A tap is a move of under 12 pixels on both axes: startX 100 and posX 108 differ by 8, so
		// it counts as a tap.
		if (Math.abs(Math.abs(startX) - Math.abs(posX)) < 12 && Math.abs(Math.abs(startY) - Math.abs(posY)) < 12) {
			return true;
		}
		return false;
	}

}
