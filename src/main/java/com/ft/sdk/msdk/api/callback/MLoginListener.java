package com.ft.sdk.msdk.api.callback;

public interface MLoginListener {

	/** The login answer's body and its decrypted uinfo, after a successful login. */
	void data(String response, String uinfo);
}
