/*
 * Address helpers: one resolves a relative path against the SDK server base, the other opens an
 * address in an outside app.
 */
package com.ft.sdk.msdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ft.sdk.http.api.ApiConfig;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

	/** An absolute address is kept; a relative one is taken from the SDK server (ApiConfig.CONFIG_URL). */
	public static String getFullUrl(Context context, String url) {
		if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
			return url;
		}
		try {
			// Resolution follows java.net.URL rules: a path starting with / replaces the base's
			// whole path, while any other path replaces only the part after the base's last slash.
			return new URL(new URL(ApiConfig.CONFIG_URL), url).toString();
		} catch (MalformedURLException e) {
			LogUtil.w("getFullUrl: " + url + " " + e);
			return url;
		}
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			LogUtil.e("openBrowser: no browser for " + url);
		}
	}
}
