// Stand-in for OkGo's request base (not served by any registry): builds an OkHttp request from the
// url, tag and parameters, runs it asynchronously and calls back on the main looper.
package com.ft.sdk.http.okgo.request;

import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.callback.StringCallback;
import com.ft.sdk.http.okgo.model.HttpParams;
import com.ft.sdk.http.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class BaseRequest implements Callback {
    protected final String url;
    protected Object tag;
    protected HttpParams params = new HttpParams();
    private StringCallback callback;

    BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public BaseRequest tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest params(HttpParams params) {
        this.params = params;
        return this;
    }

    /** The OkHttp request this one stands for. */
    public abstract okhttp3.Request build();

    public void execute(StringCallback callback) {
        this.callback = callback;
        try {
            OkGo.getInstance().getOkHttpClient().newCall(build()).enqueue(this);
        } catch (IllegalArgumentException e) {
            onFailure(null, new IOException(e));
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Response<String> r = new Response<>(null, -1, e);
        OkGo.runOnMain(() -> callback.onError(r));
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) {
        try (okhttp3.Response res = response) {
            if (!res.isSuccessful()) throw new IOException("HTTP " + res.code() + " " + url);
            Response<String> r = new Response<>(res.body().string(), res.code(), null);
            OkGo.runOnMain(() -> callback.onSuccess(r));
        } catch (IOException e) {
            onFailure(call, e);
        }
    }
}
