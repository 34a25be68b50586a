// Stand-in for OkGo's PostRequest (not served by any registry): parameters go in a form body.
package com.ft.sdk.http.okgo.request;

import java.util.Map;

import okhttp3.FormBody;

public class PostRequest extends BaseRequest {
    public PostRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request build() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(url).tag(tag).post(body.build()).build();
    }
}
