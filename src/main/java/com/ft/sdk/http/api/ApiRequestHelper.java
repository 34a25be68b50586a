/*
 * Builds the signed parameter sets and URLs for SDK requests. addCommonParams adds device, app and
 * channel fields to a caller's map, then a sign value that signParams computes as an MD5 over the
 * sorted non-empty pairs plus a key from AccountCipher. buildPayUrl and buildUserInfoUrl pass
 * their maps through that step and then through joinParams to append an encoded query to a URL;
 * parseResponse and toQueryString are standalone helpers.
 */
package com.ft.sdk.http.api;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.app.AppUtils;
import com.ft.sdk.msdk.utils.app.DeviceInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p> Api请求辅助类
 */
public class ApiRequestHelper {

    /**
     * 添加公有的请求参数
     *
     * @param context
     * @param form
     * @throws IOException
     */
    public static HashMap<String, String> addCommonParams(Context context, HashMap<String, String> form) throws IOException {
        // Seconds since the epoch as a decimal string; it is part of the signed data.
        form.put("tm", (System.currentTimeMillis() / 1000) + "");
        form.put("appid", SDKDataConfig.getAppID(context));
        form.put("cchid", SDKDataConfig.getCCHID(context));
        form.put("mdid", SDKDataConfig.getMDID(context));
        form.put("dev_id", new AccountCipher(context).getDeviceId());
        form.put("sdk_ver", "2.0.0");
        form.put("app_ver", AppUtils.getVersionName(context));
        form.put("app_verno", AppUtils.getVersionCode(context) + "");
        form.put("pkg_name", context.getPackageName());
        form.put("app_dev", AppUtils.getAppHash(context));
        form.put("dev_brand", DeviceInfo.getManufacturerOrEmpty());
        form.put("dev_model", DeviceInfo.getModelOrEmpty());
        form.put("net", AppUtils.getNetworkType(context));
        form.put("os", "android");
        form.put("os_ver", Build.VERSION.SDK_INT + "");
        form.put("wpi", DeviceInfo.getScreenSize(context).x + "");
        form.put("hpi", DeviceInfo.getScreenSize(context).y + "");
        form.put("az_imei", SDKDataConfig.getDeviceIMEI(context));
        form.put("mac", SDKDataConfig.getDeviceMac(context));
        // These four keys are empty, so signParams leaves them out of the signed string.
        form.put("az_advid", "");
        form.put("az_id", "");
        form.put("ios_idfa", "");
        form.put("ios_idfv", "");
        // A throwaway WebView is built only to read its default user agent.
        WebView webView = new WebView(context);
        form.put("user_agent", webView.getSettings().getUserAgentString());
        // Put last so the signature covers every field above; the input map is changed in place
        // and returned.
        form.put("sign", signParams(form, context));
        return form;
    }

    /**
     * 对参数生成签名值
     *
     * @param params
     * @param
     * @return
     * @throws IOException
     */
    public static String signParams(HashMap<String, String> params, Context context) throws IOException {
        // 根据参数名排序
        TreeMap<String, String> sortMap = new TreeMap<>(params);

        // Entries come in ascending key order from the TreeMap copy, so the caller's HashMap order
        // does not matter.
        Set<Map.Entry<String, String>> entrys = sortMap.entrySet();

        StringBuilder baseString = new StringBuilder();
        // 组成ke 值的字符串
        for (Map.Entry<String, String> param : entrys) {
            // Empty values are skipped; a null value would throw NullPointerException here.
            if (param.getValue().equals(""))
                continue;
            baseString.append(param.getKey())
                    .append("=")
                    .append(param.getValue())
                    .append("&");
        }

        // Example: {b=2, a=1, c=} gives the base string a=1&b=2& followed directly by the sign
        // key.
        baseString.append(AccountCipher.getSignKey(context));

        byte[] signBytes;

        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            // UTF-8 bytes are hashed and MD5 yields 16 bytes; UnsupportedEncodingException is
            // already an IOException, and algorithm errors are wrapped into one.
            signBytes = instance.digest(baseString.toString().getBytes("UTF-8"));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }

        StringBuilder sig = new StringBuilder();
        for (int i = 0; i < signBytes.length; i++) {
            // Masking with 0xFF avoids negative bytes, and a single digit such as 0x0a is padded
            // to "0a", giving 32 lowercase hex characters.
            String hex = Integer.toHexString(signBytes[i] & 0xFF);
            if (hex.length() == 1) {
                sig.append("0");
            }
            sig.append(hex);
        }
        return sig.toString();
    }

    /**
     * 解析json 格式的 response 返回response 对象
     *
     * @param json
     * @return
     */
    public static HttpResponse parseResponse(String json) {
        // Returns null when the JSON is malformed or lacks code, msg or data.
        HttpResponse response = null;
        try {
            JSONObject object = new JSONObject(json);

            response = new HttpResponse(object.getInt("code"), object.getString("msg"), object.getString("data"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;

    }

    /**
     * 根据参数map集合 生成get请求的query
     *
     * @param params
     * @return
     */
    public static String toQueryString(Map<String, String> params) {
        Set<Map.Entry<String, String>> entries = params.entrySet();

        StringBuilder querys = new StringBuilder();

        for (Map.Entry<String, String> entry : entries) {
            // Values are not encoded, keys follow the map's iteration order, and a trailing & is
            // kept.
            querys.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        return querys.toString();
    }


    /**
     * 构建支付url
     *
     * @param url
     * @param payInfo
     * @return
     * @throws IOException
     */
    public static String buildPayUrl(Context context,String url,MPayInfo payInfo) throws IOException {
        String astr;

        HashMap<String, String> params = new HashMap<>();
        params.put("order_amt", payInfo.getDmoney()+"");
        params.put("m_order_no", payInfo.getMoid());
        params.put("product_name", payInfo.getProductName());
        params.put("ext", payInfo.getExt());
        params.put("product_id", payInfo.getProductId()+"");
        params.put("product_amount", payInfo.getProductNum()+"");
        params.put("product_desc", payInfo.getProductDesc());
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        // Common fields and the sign are added to the same map before encoding.
        params = ApiRequestHelper.addCommonParams(context, params);
        String postBody = ApiRequestHelper.joinParams(params);
        // A URL that already has a query gets & instead of ?, e.g. a/pay?x=1 becomes
        // a/pay?x=1&order_amt=...
        if(url.contains("?")) {
            astr = url+"&" + postBody;
        } else {
            astr = url+"?" + postBody;
        }

        return astr;
    }

    /**
     * 构建用户信息url
     *
     * @param url
     * @return
     * @throws IOException
     */
    public static String buildUserInfoUrl(Context context,String url) throws IOException {
        String astr;

        HashMap<String, String> params = new HashMap<>();
        // Only the token and the common fields are sent.
        params.put("access_token", LoginDataConfig.getLoginToken(context));
        params = ApiRequestHelper.addCommonParams(context, params);
        String postBody = joinParams(params);
        if(url.contains("?")) {
            astr = url+"&" + postBody;
        } else {
            astr = url+"?" + postBody;
        }

        return astr;
    }
    /** 根据参数map集合 生成get请求的query，值经URL编码  */
    public static String joinParams(HashMap<String, String> params) throws IOException {
        String endStr = null;
        // A null map returns null.
        if (null != params) {
            StringBuilder querys = new StringBuilder();
            Set<Map.Entry<String, String>> entry = params.entrySet();
            // Query order follows HashMap iteration, not the sorted order used for signing.
            for (Map.Entry<String, String> next : entry) {
                // Only values are URL-encoded; a null value throws from URLEncoder.encode.
                querys.append(next.getKey() + "=" + URLEncoder.encode(next.getValue(), "UTF-8") + "&");
            }
            String str = querys.toString();
            // Drops the trailing &; for an empty map lastIndexOf is -1 and subSequence throws
            // StringIndexOutOfBoundsException.
            endStr = (String) str.subSequence(0, str.lastIndexOf("&"));
        }
        return endStr;
    }

}
