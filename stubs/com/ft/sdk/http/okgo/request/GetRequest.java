// Stand-in for OkGo's GetRequest (not served by any registry): parameters go in the query string.
package com.ft.sdk.http.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest extends BaseRequest {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            u.addQueryParameter(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(u.build()).tag(tag).get().build();
    }
}
