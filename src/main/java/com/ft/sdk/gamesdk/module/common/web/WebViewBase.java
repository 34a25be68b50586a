/*
 * A WebView subclass that applies one fixed configuration from every constructor. That
 * configuration turns off scrollbars, requests focus, enables JavaScript and DOM storage, bypasses
 * the HTTP cache, allows file access, and places the database and app-cache paths under
 * app-private storage. Some settings are applied by name through ReflectUtil.
 * setEnableHardwareAccelerated lets callers force software-layer drawing, which onDraw then
 * applies on the next draw.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ft.sdk.msdk.utils.ReflectUtil;

public class WebViewBase extends WebView {

	/**
	 * true leaves layering to the system. false makes onDraw switch to a software layer when it
	 * meets a hardware-accelerated canvas.
	 */
	private boolean hardwareAccelerated = true;

	public WebViewBase(Context context) {
		super(context);

		// Only this one-argument constructor tags the view with the WebView class object; views
		// built through the other constructors are not tagged here.
		this.setTag(WebView.class);
		configureSettings();
	}


	public WebViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureSettings();
	}

	public WebViewBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureSettings();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configureSettings() {

		setInitialScale(0);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
		requestFocusFromTouch();

		requestFocus();
		setFocusable(true);

		WebSettings settings = this.getSettings();

		settings.setDefaultTextEncodingName("utf-8");

		settings.setJavaScriptCanOpenWindowsAutomatically(true);

		settings.setNeedInitialFocus(true);
		settings.setSaveFormData(false);
		settings.setSavePassword(false);
		// Methods called through ReflectUtil are looked up by name at run time, so this class
		// compiles whether or not the compile SDK declares them.
		ReflectUtil.invokeMethod(settings, "setPluginsEnabled",
				new Object[]{true});

		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setJavaScriptEnabled(true);

		// Pages are fetched from the network each time rather than from the HTTP cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		settings.setAllowFileAccess(true);

		ReflectUtil.invokeMethod(settings, "setDomStorageEnabled",
				new Object[]{true});

		// This call and the one below run only below the named API levels.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ReflectUtil.invokeMethod(settings, "setNavDump",
					new Object[]{true});
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			ReflectUtil.invokeMethod(settings, "setPageCacheCapacity",
					new Object[]{20});
		}

		ReflectUtil.invokeMethod(settings, "setDatabaseEnabled",
				new Object[]{true});

		ReflectUtil.invokeMethod(settings, "setDatabasePath",
				new Object[]{this.getDataBasePath()});

		// 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB limit. The L suffix boxes it as a Long,
		// matching the long parameter of setAppCacheMaxSize.
		ReflectUtil.invokeMethod(settings, "setAppCacheMaxSize",
				new Object[]{8 * 1024 * 1024L});

		ReflectUtil.invokeMethod(settings, "setAppCacheEnabled",
				new Object[]{true});

		ReflectUtil.invokeMethod(settings, "setAppCachePath",
				new Object[]{this.getAppCachePath()});

		this.setOnFocusChangeListener(new WebFocusListener(this));

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onDraw(Canvas canvas) {
		// Once the software layer is set, only turning the flag back on resets it.
		if (!hardwareAccelerated) {
			this.applySoftwareLayer(canvas);
		}
		super.onDraw(canvas);
	}

	public void setEnableHardwareAccelerated(boolean flag) {
		// Repeating the current value does nothing. Turning the flag off sets no layer here,
		// because onDraw does that. Example: after false, the next draw on an accelerated canvas
		// sets LAYER_TYPE_SOFTWARE; a later true resets the layer to LAYER_TYPE_NONE.
		if (hardwareAccelerated != flag) {
			hardwareAccelerated = flag;
			if (flag) {
				this.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		}
	}

	// 硬件加速画布上改用软件层绘制
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void applySoftwareLayer(Canvas c) {
		// Canvas.isHardwareAccelerated exists only from API level 11, hence the run-time check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (c.isHardwareAccelerated()) {
				this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	}

	private String getAppCachePath() {
		return getContext().getApplicationContext().getCacheDir()
				.getAbsolutePath();
	}

	private String getDataBasePath() {
		// getDir creates the directory if it is absent. The application context ties the path to
		// the app rather than to the hosting Activity.
		return getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
	}

}
