/*
 * Base for SDK page views: the constructor stores the context, builds the view with createView,
 * hands it to onViewAttached, then calls bindListeners, all before any subclass constructor body
 * runs.
 */
package com.ft.sdk.gamesdk.module.common.base.view;

import android.content.Context;
import android.view.View;

public abstract class BaseModuleView {

	public BaseModuleView(Context context) {
		this.context = context;
		view = createView();
		onViewAttached(view);
		bindListeners();
	}

	public Context context;

	protected View view;

	public abstract View createView();

	public abstract void bindListeners();

	/**
	 * 返回view
	 *
	 * @return View
	 */
	public View getView() {
		return view;
	}

	public void onViewAttached(View view) {
		// 供子类对view进行设置
	}
}
