package com.ft.sdk.gamesdk.module.common.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.ft.sdk.gamesdk.module.pay.PayWebDialog;
import com.ft.sdk.http.api.ApiConfig;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.app.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayWebViewClient extends WebViewClient
{

    /**
     * 支付宝H5支付的scheme<br/>
     * zip压缩base64
     */
    private final static String alipayScheme =
            ZipString.zipString2Json("UEsDBBQACAgIAPWRqkwAAAAAAAAAAAAAAAABAAAAMEvMySxIrAQAUEsHCLekSGkIAAAABgAAAA==");
    /**
     * 微信支付H5支付的scheme<br/>
     * zip压缩base64
     */
    private final static String wxH5Scheme = ZipString.zipString2Json("UEsDBBQACAgIAFuPqkwAAAAAAAAAAAAAAAABAAAAMMsoKSkottLXL6/QK0nNK0is1EvOz9UHAFBLBwhqeNBMGAAAABYAAAA=");

    /**
     * Optional: every page callback checks it for null before forwarding.
     */
    private WebLoadCallback listener;
    /**
     * Used for every startActivity, package check, clipboard copy and toast in this client.
     */
    private Context context;

    public PayWebViewClient(Context context, WebLoadCallback listener)
    {
        // alipayScheme and wxH5Scheme are decoded once by ZipString.zipString2Json when the class
        // loads, and logged here for each new instance.
        LogUtil.w("APLIPAY = " + alipayScheme);
        LogUtil.w("WXH5 = " + wxH5Scheme);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // The super result is discarded. The fixed true returned at the end keeps the WebView from
        // loading the URL itself, and a null URL loads nothing.
        super.shouldOverrideUrlLoading(view, url);
        LogUtil.w("shouldOverrideUrlLoading:" + url);
        if (url != null)
        {
            if (url.startsWith("weixin://"))
            {
                // 微信支付
                openSchemeUrl(url);
                LogUtil.w("微信网页支付");
            }
            else if (url.startsWith(alipayScheme))
            {
                // 支付宝支付
                openSchemeUrl(url);
            }
            else if (url.startsWith("intent") && url.contains(alipayScheme))
            {
                // Only URLs that start with intent and contain alipayScheme anywhere are rewritten
                // here. Other intent URLs fall through to the later checks.
                openIntentUrl(url);
            }
            else if (url.startsWith("tel:"))
            {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                try
                {
                    // A missing dialer throws, which is caught so the user gets a toast instead of
                    // an exception.
                    context.startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    showMessage(context, "未安装拨号应用，无法打开");
                }
            }
            else if (url.startsWith("qq:"))
            {
                // Drops the three-character qq: prefix, so qq:12345 passes 12345.
                openQq(url.substring(3));
            }
            else if (url.startsWith("weixin:"))
            {
                LogUtil.w("打开微信");
                // Drops the seven-character weixin: prefix, so weixin:abc yields abc. When
                // com.tencent.mm is not installed, nothing happens and no toast appears.
                String wechat = url.substring(7);

                if (AppUtils.isAppInstalled(context, "com.tencent.mm"))
                {
                    AppUtils.launchApp(context, "com.tencent.mm");
                    AppUtils.copyToClipboard(context, wechat, "微信号已复制到粘贴板");
                }
            }
            else if (url.startsWith("mailto:"))
            {
                Uri uri = Uri
                        .parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try
                {
                    context.startActivity(intent);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    showMessage(context, "未安装邮件应用，无法打开");
                }
            }
            else if (url.startsWith(wxH5Scheme))
            {
                if (AppUtils.isAppInstalled(context, "com.tencent.mm"))
                {
                    Map<String, String> extraHeaders = new HashMap<>();
                    // Concatenating ApiConfig.referer with an empty string turns it into a String
                    // for the header map.
                    extraHeaders.put("Referer", ApiConfig.referer + "");
                    // Stays in the same view rather than going to an app. Only the Referer header
                    // is added.
                    view.loadUrl(url, extraHeaders);
                }
                else
                {
                    showMessage(context, "未安装微信，无法打开");
                }
            }
            else
            {
                // Any other URL, such as an http page, is loaded explicitly because returning true
                // suppresses the default load.
                view.loadUrl(url);
            }
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (listener != null)
        {
            // Only the description is passed on. errorCode and failingUrl are dropped.
            listener.onLoadError(description);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        handler.cancel();// 证书校验失败时取消加载
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
        // 页面开始加载
        if (listener != null)
        {
            // The listener gets the URL that began loading. onPageFinished below passes no URL.
            listener.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // 页面加载完毕
        if (listener != null)
        {
            listener.onPageFinished();
        }
    }

    private void openQq(String qq)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The number is copied before the launch attempt, so it stays on the clipboard even when
        // the launch fails.
        AppUtils.copyToClipboard(context, qq, "已复制QQ号码到剪贴版");
        intent.setAction("android.intent.action.SENDTO");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("imto://qq"));
        try
        {
            context.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            showMessage(context, "您的手机未安装手机QQ");
        }
    }

    private void openIntentUrl(String url)
    {

        try
        {
            Pattern pattern = Pattern.compile("scheme=(.*?);");
            Matcher matcher = pattern.matcher(url);
            String scheme = matcher.find() ? matcher.group(1) : null;

            Pattern packagePattern = Pattern.compile("package=(.*?);");
            Matcher packageMatcher = packagePattern.matcher(url);
            String packageName = packageMatcher.find() ? packageMatcher.group(1) : null;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!TextUtils.isEmpty(scheme))
            {
                intent.setData(Uri.parse(url.replaceFirst("intent", scheme)));
            }
            else
            {
                intent.setData(Uri.parse(url));
            }

            if (!TextUtils.isEmpty(packageName))
            {
                // setPackage limits resolution to that one package.
                intent.setPackage(packageName);
            }
            // An unresolved intent shows a toast. Any exception from parsing or starting is caught
            // and only logged.
            if (PayWebDialog.canHandleIntent(context, intent))
            {
                context.startActivity(intent);
            }
            else
            {
                Toast.makeText(context, "没有找到可用的应用", Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void openSchemeUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));

        if (PayWebDialog.canHandleIntent(context, intent))
        {
            context.startActivity(intent);
        }
        else
        {
            Toast.makeText(context, "没有找到可用的应用.", Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(Context context, String message)
    {
        // Public wrapper around ToastUtils that gives the dial, QQ, mail and wxH5Scheme branches
        // their error hints.
        ToastUtils.showToast(context, message);
    }

}
