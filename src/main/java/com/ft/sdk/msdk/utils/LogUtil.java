/*
 * Writes messages under the single tag FTGameSDK. Every level except errors is written only while
 * isShowLog is set, and it starts cleared. A null message is logged as the text null.
 */
package com.ft.sdk.msdk.utils;

import android.util.Log;

public class LogUtil {

	public static final String TAG = "FTGameSDK";

	public static boolean isShowLog = false;

	public static void d(String msg) {
		if (isShowLog) {
			Log.d(TAG, String.valueOf(msg));
		}
	}

	public static void i(String msg) {
		if (isShowLog) {
			Log.i(TAG, String.valueOf(msg));
		}
	}

	public static void w(String msg) {
		if (isShowLog) {
			Log.w(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void noDebug(String msg) {
		if (isShowLog) {
			Log.v(TAG, String.valueOf(msg));
		}
	}
}
