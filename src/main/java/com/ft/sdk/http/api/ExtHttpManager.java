/*
 * Sends caller-supplied POST parameters to any given URL after adding the common signed fields,
 * with results forwarded to an ExtCallback through the adapter.
 */
package com.ft.sdk.http.api;

import android.content.Context;

import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.http.api.listener.ExtCallback;

import java.io.IOException;
import java.util.HashMap;

public class ExtHttpManager {

    private Context mContext;

    public ExtHttpManager(Context context) {
        mContext = context;
    }

    public void extReauset(String url, HashMap<String, String> params, ExtCallback callback) {
        // The caller's map is filled in place; if building it fails, null is posted instead.
        params = addCommonParams(mContext, params);
        reauset(url, params, callback);
    }

    private void reauset(String url, HashMap<String, String> params, ExtCallback callback) {
        FTHttpClient.getInstance(mContext).post(url, params, new ExtCallbackAdapter(this,callback));
    }

    private HashMap<String, String> addCommonParams(Context context, HashMap<String, String> params) {
        HashMap<String, String> newParams = null;
        try {
            newParams = ApiRequestHelper.addCommonParams(context, params);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return newParams;
    }
}
