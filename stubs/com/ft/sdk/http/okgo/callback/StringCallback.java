// Stand-in for OkGo's StringCallback (not served by any registry): receives the answer body as text
// on the main looper.
package com.ft.sdk.http.okgo.callback;

import com.ft.sdk.http.okgo.model.Response;

public abstract class StringCallback {
    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }
}
