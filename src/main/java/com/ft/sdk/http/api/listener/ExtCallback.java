/*
 * Result callback: a parsed response on success, code and message on failure.
 */
package com.ft.sdk.http.api.listener;

import com.ft.sdk.http.api.HttpResponse;

public interface ExtCallback {
    void onSuccess(HttpResponse response);

    void onFail(int code, String msg);
}
