package com.ft.sdk.msdk.model;

public class SDKConstant {

	/** Ad-attribution app id and name, from the init answer's "other.toutiao" section. */
	public static int TT_APPID = 0;

	/**
	 * Empty until filled from the same init section as TT_APPID.
	 */
	public static String TT_APPNAME = "";
}
