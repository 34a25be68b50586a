/*
 * Turns the submit-order answer into a payment: on code 200 it reads the order number and ext from
 * the JSON body into payInfo and starts GameSdkManager.pay. Any other outcome fails the listener,
 * which therefore must not be null.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;

import com.ft.sdk.gamesdk.controller.GameSdkManager;
import com.ft.sdk.http.api.HttpResponse;
import com.ft.sdk.http.api.client.FTHttpClient;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PayOrderCallback implements FTHttpClient.ResponseCallback {
    final Context context;
    final MPayInfo payInfo;
    final FTResultListener listener;

    PayOrderCallback(Context context, MPayInfo payInfo, FTResultListener listener) {
        this.context = context;
        this.payInfo = payInfo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        if (response.getCode() != 200) {
            ToastUtils.showToast(context, response.getMessage());
            listener.onFail(response.getCode(), response.getMessage());
            return;
        }
        try {
            JSONObject data = new JSONObject(response.getBody());
            // getString throws when m_order_no is missing, landing in the catch; optString gives
            // "" for a missing ext, so only the order number is required.
            payInfo.setMoid(data.getString("m_order_no"));
            payInfo.setExt(data.optString("ext"));
        } catch (JSONException e) {
            LogUtil.e("下单结果解析失败：" + e.getMessage());
            // The failure carries the answer's code, which is 200 at this point, with a fixed
            // message.
            listener.onFail(response.getCode(), "下单失败");
            return;
        }
        GameSdkManager.getInstance().pay(context, payInfo, listener);
    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        ToastUtils.showToast(context, "下单失败：" + errorMsg);
        listener.onFail(errorCode, errorMsg);
    }
}
