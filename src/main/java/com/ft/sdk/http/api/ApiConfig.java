/*
 * Static address table shared across the SDK. Every address except CONFIG_URL stays empty until
 * the init answer is parsed, so a request built before that gets an empty address. apiKeys names
 * the answer keys to read and the group holding each.
 */
package com.ft.sdk.http.api;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Server endpoints. CONFIG_URL (the init request) comes from the System property "ft.config.url";
 * every other address is filled by InitResponseParser from the init answer.
 */
public class ApiConfig {

	/**
	 * Read once when the class loads; an unset property leaves the address empty, and setting the
	 * property later does not change it.
	 */
	public static String CONFIG_URL = System.getProperty("ft.config.url", "");

	public static String DEVICE_INFO_URL = "";
	public static String ROLE_INFO_URL = "";
	public static String sdkRunlog = "";
	public static String ERROR_LOG_URL = "";

	public static String LOGIN_URL = "";
	public static String CCH_LOGIN_URL = "";
	public static String REGISTER_URL = "";
	public static String VCODE_LOGIN_URL = "";
	public static String USER_INFO_URL = "";
	public static String SEND_VCODE_URL = "";
	public static String BIND_MOBILE_URL = "";
	public static String RESET_PWD_URL = "";
	public static String REAL_NAME_URL = "";

	public static String PAY_ORDER_URL = "";
	public static String PAY_PAGE_URL = "";
	public static String referer = "";

	public static String giftUrl = "";
	public static String accountUrl = "";
	public static String serviceUrl = "";
	public static String moreUrl = "";

	public static String agreementUrl = "";

	/** Init answer keys, each with the "api" group it is read from. */
	public static final Map<String, String> apiKeys = new LinkedHashMap<>();

	static {
		// A LinkedHashMap keeps insertion order, so iteration walks logs, user, pay, ball, then
		// other: 21 keys in all, four logs, nine user, three pay, four ball and one other. Putting
		// an existing key again would replace its group but keep its place.
		apiKeys.put("dev_init", "logs");
		apiKeys.put("role_info", "logs");
		apiKeys.put("sdk_runlog", "logs");
		apiKeys.put("sdk_errlog", "logs");
		apiKeys.put("login", "user");
		apiKeys.put("channel_login", "user");
		apiKeys.put("acount_reg", "user");
		apiKeys.put("mobile_reg", "user");
		apiKeys.put("create_account", "user");
		apiKeys.put("mobile_vcode", "user");
		apiKeys.put("bind_mobile", "user");
		apiKeys.put("find_pwd", "user");
		apiKeys.put("certificate", "user");
		apiKeys.put("order_center", "pay");
		apiKeys.put("pay_center", "pay");
		apiKeys.put("pay_referer", "pay");
		apiKeys.put("gifts_center", "ball");
		apiKeys.put("user_center", "ball");
		apiKeys.put("service_center", "ball");
		apiKeys.put("more_info", "ball");
		apiKeys.put("user_agreement", "other");
	}
}
