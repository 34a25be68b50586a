/*
 * Looks up resource ids by name and type at run time through Resources.getIdentifier, defaulting
 * to the context's own package, and inflates a layout found that way without a parent.
 */
package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutUtil {

	public static int getIdByName(String name, String type, Context context) {
		return getIdByName(name, type, context.getPackageName(), context);
	}

	public static int getIdByName(String name, String type, String packageName, Context context) {
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static View inflate(Context context, String layoutName) {
		return LayoutInflater.from(context).inflate(getIdByName(layoutName, "layout", context), null);
	}
}
