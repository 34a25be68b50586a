package com.ft.sdk.msdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.utils.app.LocalDeviceStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's cipher and device helpers. Texts exchanged with the server (uinfo, the init answer)
 * are AES/ECB/PKCS5Padding under the 16 MD5 bytes of the key, in Base64; the default key is the
 * game's app key.
 */
public class AccountCipher {

	private final Context context;

	public AccountCipher(Context context) {
		this.context = context;
	}

	/**
	 * Uses the sign key from getSignKey, which is "" when the stored app key cannot be decoded.
	 */
	public String encrypt(String data) {
		return encrypt(data, getSignKey(context));
	}

	public String decrypt(String data) {
		return decrypt(data, getSignKey(context));
	}

	public String encrypt(String data, String key) {
		// Null input and any cipher failure both give "", so callers cannot tell them apart.
		if (data == null) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
			return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			LogUtil.e("encrypt failed: " + e);
			return "";
		}
	}

	public String decrypt(String data, String key) {
		// Null or empty input, bad Base64, a wrong key and bad padding all give "".
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
			return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			LogUtil.e("decrypt failed: " + e);
			return "";
		}
	}

	/**
	 * MD5 gives 16 bytes, so any key text, even a null one (taken as ""), makes an AES-128 key.
	 */
	private static SecretKeySpec aesKey(String key) throws GeneralSecurityException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		return new SecretKeySpec(md5.digest((key == null ? "" : key).getBytes(StandardCharsets.UTF_8)), "AES");
	}

	/** The device id, kept in the settings once made (from the local device store). */
	public String getDeviceId() {
		String deviceId = SDKDataConfig.getDeviceID(context);
		// An empty stored id is replaced from the local device store and saved, so later calls
		// return the same value.
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = new LocalDeviceStore(context).getDeviceId();
			SDKDataConfig.putDeviceID(context, deviceId);
		}
		return deviceId;
	}

	public static String getSignKey(Context context) {
		// The app key is kept in ZipString form; text not in that form decodes to "".
		return ZipString.zipString2Json(SDKDataConfig.getAppKey(context));
	}

	/** MD5 of the UTF-8 text, upper-case hex. */
	public static String hash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xFF maps each byte to 0–255, so each one prints as two digits, e.g. -1
				// becomes "FF".
				sb.append(String.format("%02X", b & 0xFF));
			}
			return sb.toString();
		} catch (GeneralSecurityException e) {
			return "";
		}
	}

	/** 1 when version1 is newer than version2, -1 when older, 0 when equal (dotted numbers). */
	public static int compareVersion(String version1, String version2) {
		String[] a = (version1 == null ? "" : version1.trim()).split("\\.");
		String[] b = (version2 == null ? "" : version2.trim()).split("\\.");
		// Missing parts count as 0, so "1.0" equals "1", and "1.10" is newer than "1.9" because
		// parts compare as numbers. Null or blank versions compare as 0.
		int n = Math.max(a.length, b.length);
		for (int i = 0; i < n; i++) {
			long x = i < a.length ? number(a[i]) : 0;
			long y = i < b.length ? number(b[i]) : 0;
			if (x != y) {
				return x > y ? 1 : -1;
			}
		}
		return 0;
	}

	private static long number(String part) {
		// Cuts from the first non-digit to the end: "12beta" becomes "12" (12), and "rc1" becomes
		// "" (0).
		String digits = part.replaceAll("\\D.*$", "");
		return digits.length() == 0 ? 0 : Long.parseLong(digits);
	}

	/** The map as a JSON object text. */
	public static String encodeMap(Map<String, String> map) {
		JSONObject json = new JSONObject();
		// A null map gives "{}"; an entry that cannot be put is logged and skipped.
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				try {
					json.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					LogUtil.w("encodeMap: " + e);
				}
			}
		}
		return json.toString();
	}

	/** JSON text indented for the log; other text as it is. */
	public static String format(String text) {
		if (text == null) {
			return "";
		}
		String trimmed = text.trim();
		try {
			if (trimmed.startsWith("{")) {
				return new JSONObject(trimmed).toString(2);
			}
			if (trimmed.startsWith("[")) {
				return new JSONArray(trimmed).toString(2);
			}
		} catch (JSONException e) {
			// Text that looks like JSON but does not parse comes back unchanged, untrimmed.
			return text;
		}
		return text;
	}

	/** The folder downloads are saved in. */
	public static String getFolder(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// External storage may be unavailable; the app's internal files/download folder is used
		// instead.
		if (dir == null) {
			dir = new File(context.getFilesDir(), "download");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Ends with a separator so a file name can be appended directly.
		return dir.getAbsolutePath() + File.separator;
	}

	public static boolean isPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/** The properties of the asset file of that name, or null when it is missing or unreadable. */
	public static Properties loadAssetProperties(Context context, String fileName) {
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			Properties properties = new Properties();
			properties.load(in);
			return properties;
		} catch (IOException e) {
			LogUtil.w("asset " + fileName + " not found");
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					LogUtil.w("close " + fileName + ": " + e);
				}
			}
		}
	}
}
