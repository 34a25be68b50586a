// Stand-in for OkGo's HttpParams (not served by any registry): the request's text parameters, in order.
package com.ft.sdk.http.okgo.model;

import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value == null ? "" : value);
    }
}
