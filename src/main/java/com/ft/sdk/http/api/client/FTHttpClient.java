/*
 * Sends GET and POST requests through OkGo, using one shared client whose connect, read and write
 * timeouts are 10 seconds each. getInstance builds the client once, then switches it to each new
 * Context it is given and drops the dialog, so get builds one on that Context. get can show that
 * loading dialog, which GetCallback closes when the request ends; post never shows it, and
 * PostCallback shows a toast on errors instead. Both copy the string map into OkGo params, log the
 * request and tag it with this client.
 */
package com.ft.sdk.http.api.client;

import android.app.Application;
import android.content.Context;

import com.ft.sdk.http.api.ApiRequestHelper;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.okgo.OkGo;
import com.ft.sdk.http.okgo.model.HttpParams;
import com.ft.sdk.http.okgo.request.GetRequest;
import com.ft.sdk.http.okgo.request.PostRequest;
import okhttp3.OkHttpClient;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.LoadingDialog;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide HTTP client; the first Context passed in fixes the OkGo setup, and each call's
 * Context becomes the one its loading dialog shows on.
 */
public class FTHttpClient {
    /**
     * Context for the loading dialog and for PostCallback's error toast; replaced whenever
     * getInstance receives a different Context.
     */
    Context mContext;
    /**
     * Shared with GetCallback, which closes it; null after a Context switch until the next get
     * rebuilds it.
     */
    LoadingDialog dialog;
    private static volatile FTHttpClient mHttpClient;

    // 同步锁
    private static FTHttpClient init(Context context) {
        synchronized (FTHttpClient.class) {
            if (mHttpClient == null) {
                mHttpClient = new FTHttpClient(context);
            }
        }
        return mHttpClient;
    }

    public static FTHttpClient getInstance(Context context) {
        // The unlocked read is the fast path; init checks again under the class lock, so two first
        // callers still create one client.
        FTHttpClient client = mHttpClient == null ? init(context) : mHttpClient;
        // A new screen gets its own loading dialog; the old screen is not kept.
        if (client.mContext != context) {
            client.mContext = context;
            client.dialog = null;
        }
        return client;
    }

    private FTHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        //okgo初始化
        OkGo.getInstance().init((Application) context.getApplicationContext()).setOkHttpClient(builder.build());
        mContext = context;
        dialog = new LoadingDialog(mContext);
    }

    public void post(String url, Map<String, String> params, final ResponseCallback callback) {
        printLog("调用post方法");
        HttpParams mParams = new HttpParams();
        // A null or empty map sends no parameters.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                mParams.put(entry.getKey(), entry.getValue());
            }
        }

        LogUtil.w("request: > " + url + "?\n    " + ApiRequestHelper.toQueryString(params));
        ((PostRequest) ((PostRequest) OkGo.post(url)
                .tag(this))
                .params(mParams))
                .execute(new PostCallback(FTHttpClient.this, url, callback));
    }

    public void get(String url, Map<String, String> params, final ResponseCallback callback , boolean isNeedLoading) {
        printLog("调用get方法");
        // 判空处理
        if (dialog == null) {
            // Rebuilt here after a Context switch, so a dialog shown below belongs to the current
            // mContext.
            dialog = new LoadingDialog(mContext);
        }

        if (isNeedLoading && dialog != null && mContext != null) {
            dialog.show();
        }
        HttpParams mParams = new HttpParams();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                mParams.put(entry.getKey(), entry.getValue());
            }
        }

        LogUtil.w("request: > " + url + "?\n    " + ApiRequestHelper.toQueryString(params));
        ((GetRequest) ((GetRequest) OkGo.get(url)
                .tag(this))
                .params(mParams))
                .execute(new GetCallback(FTHttpClient.this, url, callback));
    }



    public void printLog(String message) {
        System.out.println("DHttp--->" + message);
    }

    public interface ResponseCallback {
        void onSuccess(HttpResponse response);

        void onFail(int code, String msg);
    }
}
