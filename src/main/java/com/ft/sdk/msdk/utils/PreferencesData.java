/*
 * Reads and writes single string and boolean values in the private SharedPreferences file named by
 * the caller, opening that file on each call.
 */
package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesData {

	private static SharedPreferences prefs(String name, Context context) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void putStringData(String name, Context context, String key, String value) {
		// apply() saves in the background: a read right after, in the same process, already sees
		// the new value, while the disk write may still be pending.
		prefs(name, context).edit().putString(key, value).apply();
	}

	public static String getStringData(String name, Context context, String key, String defValue) {
		return prefs(name, context).getString(key, defValue);
	}

	public static void putBooleanData(String name, Context context, String key, boolean value) {
		prefs(name, context).edit().putBoolean(key, value).apply();
	}

	public static boolean getBooleanData(String name, Context context, String key, boolean defValue) {
		return prefs(name, context).getBoolean(key, defValue);
	}
}
