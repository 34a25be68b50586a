package com.ft.sdk.gamesdk.config;

/**
 * Flags and pages the init answer ("info" section) sets; read by the dialogs, the float button
 * and the exit page.
 */
public class GameConfig {

	public static String exitImageUrl = "";
	public static String exitLinkUrl = "";

	public static String phoneBindMode = "0";

	public static String isShowFloatView = "0";
	public static String floatLogoutFlag = "0";

	public static String isShowAutoLoginView = "0";

	public static String kefuDesc = "";
	public static String serviceQq = "";
	public static String kefuMobile = "";

	/**
	 * Only the exact string "1" hides the logo, version and divider in the login dialog. Any other
	 * value keeps them.
	 */
	public static String whiteLabel = "0";

	public static boolean inGame = false;

	public static boolean realNameVerified = false;
}
