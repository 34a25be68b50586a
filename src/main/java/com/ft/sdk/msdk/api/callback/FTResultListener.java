/*
 * Result callback: success with a data Bundle, or failure with a code and message.
 */
package com.ft.sdk.msdk.api.callback;

import android.os.Bundle;

public interface FTResultListener {

	void onSuccess(Bundle data);

	void onFail(int code, String msg);
}
