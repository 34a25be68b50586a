/*
 * Reads and writes one boolean under the game_bind_checked key in the ftgame_prefs store; it reads
 * false until first set.
 */
package com.ft.sdk.gamesdk.prefs;

import android.content.Context;

import com.ft.sdk.msdk.utils.PreferencesData;

public class GameBindPrefs extends PreferencesData {
	
	public static void setGameBindChecked(Context context, boolean checked) {
		putBooleanData("ftgame_prefs", context, "game_bind_checked", checked);
	}
	
	public static boolean isGameBindChecked(Context context) {
		return getBooleanData("ftgame_prefs", context, "game_bind_checked", false);
	}
}
