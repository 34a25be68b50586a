/*
 * Both directions turn null or empty input into an empty text. Every failure is logged and also
 * gives an empty text, so callers see a bad value the same way as a missing one.
 */
package com.ft.sdk.msdk.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Encoding for stored values: gzip of the UTF-8 text, then Base64. Text that is not in this form
 * decodes to "".
 */
public class ZipString {

	public static String json2ZipString(String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(out);
			gzip.write(text.getBytes(StandardCharsets.UTF_8));
			// Closing the gzip stream writes its trailer, so the output bytes are complete only
			// after this call.
			gzip.close();
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			LogUtil.e("json2ZipString: " + e);
			return "";
		}
	}

	public static String zipString2Json(String zipped) {
		if (zipped == null || zipped.length() == 0) {
			return "";
		}
		try {
			// Bad Base64 throws IllegalArgumentException and bytes that are not gzip throw an
			// IOException; both are caught below.
			InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(zipped, Base64.NO_WRAP)));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException | IllegalArgumentException e) {
			LogUtil.w("zipString2Json: not a stored value");
			return "";
		}
	}
}
