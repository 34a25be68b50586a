package com.ft.sdk.gamesdk.base;

/**
 * Session state: the logged-in account's binding state, and the init answer's real-name mode and
 * after-login notice.
 */
public class SdkStatus {

	/**
	 * LoginManager.logout clears this, and the float button stays hidden while it is false.
	 */
	public static boolean isLogin = false;

	public static String nickName = "";

	public static boolean isBindPhone = false;

	public static boolean isBindIdCard = false;

	public static String qq = "";

	public static String certMode = "0";

	public static String noticeType = "0";

	public static String noticeUrl = "";
}
