/*
 * Routes float-button touches to GameSdkModule: down records the offsets and start point, move
 * drags the window, and up decides between a tap and a drag. Returning true consumes every event,
 * even actions not handled here.
 */
package com.ft.sdk.gamesdk.module.floatview;

import android.view.MotionEvent;
import android.view.View;

/**
 * 悬浮按钮的拖动与点击.
 */
class FloatTouchListener implements View.OnTouchListener {

	final GameSdkModule module;

	FloatTouchListener(GameSdkModule module) {
		this.module = module;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				module.onTouchDown(event.getX(), event.getY(), event.getRawX(), event.getRawY());
				break;
			case MotionEvent.ACTION_MOVE:
				module.onTouchMove(event.getRawX(), event.getRawY());
				break;
			case MotionEvent.ACTION_UP:
				module.onTouchUp(event.getRawX(), event.getRawY());
				break;
		}
		return true;
	}
}
