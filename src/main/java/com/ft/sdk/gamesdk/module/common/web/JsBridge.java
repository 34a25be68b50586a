/*
 * Gives page JavaScript, through @JavascriptInterface methods, access to device data, app install
 * and launch, the clipboard, contact apps and a payment launcher. Each method first logs its call
 * through logCall. JavaScript calls arrive off the UI thread, so the methods that drive the
 * WebView post a GoBackTask, GoForwardTask or StopLoadingTask to the activity's UI thread. The
 * constructor's activity serves for resources, system services and every startActivity. payWeixin
 * leaves queryUrl and paying set on the bridge for other code to read.
 */
package com.ft.sdk.gamesdk.module.common.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.app.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jskit 自定义接口<br/>
 * 1. 即发布整个SDK中将所有的方法提供给JS端调用<br/>
 * 2. 可通过 {@link #webView} 直接进行操作webview
 * */
public class JsBridge
{
	/**
	 * Shared with the UI-thread tasks, which read it through the bridge when they run rather than
	 * capturing it when they are created.
	 */
	public WebView webView;
	/**
	 * Supplies the UI thread, resources, system services and the context for every startActivity
	 * in this class.
	 */
	public Activity activity;
	// 是否开启支付
	public boolean paying = false;
	// 查询第三方支付订单情况
	public String queryUrl;
	
	/**
     * webView， 必须持有，不然对于跳转等操作，无操作意义
     * */
    public JsBridge(Activity activity, WebView webView)
    {
        this.webView = webView;
        this.activity = activity;
    }

	// web端调用，停止webview加载
	@JavascriptInterface
	public void enClose()
	{
		logCall("enClose");
		// WebView methods must run on the UI thread, so the stop is posted there instead of
		// running on the thread that delivered the JavaScript call.
		activity.runOnUiThread(new StopLoadingTask(this));
	}

	/**
	 * 回退到上一页
	 */
	@JavascriptInterface
	public void goBack()
	{
		logCall("goBack");
		activity.runOnUiThread(new GoBackTask(this));
	}

	/**
	 * 前进到下一页
	 */
	@JavascriptInterface
	public void goForward()
	{
		logCall("goForward");
		activity.runOnUiThread(new GoForwardTask(this));
	}

	/**
	 * 获取当前屏幕方向
	 * @return 0 竖屏， 1 横屏
	 */
	@JavascriptInterface
	public int getWebOrientation()
	{
		logCall("getWebOrientation");

		if (activity != null)
		{
			// Every value other than ORIENTATION_PORTRAIT, including landscape and undefined, maps
			// to 1. A null activity also answers 1.
			int orientation = activity.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				// 为竖屏
				return 0;
			}
			else
			{
				// 为横屏
				return 1;
			}
		}

		return 1;
	}

	/**
	 * 判断应用是否安装
	 * @param packageName 包名
	 * @return 1: 安装， 0：没有安装
	 */
	@JavascriptInterface
	public int isAppInstalled(String packageName)
	{
		logCall("isAppInstalled");
		if (AppUtils.isAppInstalled(activity, packageName))
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * 安装应用
	 * @param apkPath 本地安装包路径
	 */
	@JavascriptInterface
	public void installApp(String apkPath)
	{
		logCall("installApp");
		AppUtils.installApkPath(activity, apkPath);
	}

	/**
	 * 启动一个app<br/>
	 * 用于无法通过scheme跳转的应用
	 * @param packageName 包名路径
	 */
	@JavascriptInterface
	public void launchApp(String packageName)
	{
		logCall("launchApp");
		AppUtils.launchApp(activity, packageName);
	}

	/**
	 * 获取MAC地址
	 * @return MAC地址
	 */
	@JavascriptInterface
	public String getMacAddress()
	{
		logCall("getMacAddress");
		return SDKDataConfig.getDeviceMac(activity);
	}

	/**
	 * 获取IMEI
	 * @return IMEI
	 */
	@JavascriptInterface
	public String getDeviceIMEI()
	{
		logCall("getDeviceIMEI");
		return SDKDataConfig.getDeviceIMEI(activity);
	}

	/**
	 * 显示通知
	 * @param text 文本
	 */
	@JavascriptInterface
	public void showToast(String text)
	{
		logCall("showToast");
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}

	// 复制文本到系统剪切板
	@JavascriptInterface
	public void copyText(String text)
	{
		logCall("copyText");
		// Null or empty text leaves the clipboard untouched. Otherwise the text is trimmed before
		// copying, so " 123 " is stored as "123" under the label code.
		if (!TextUtils.isEmpty(text))
		{
			ClipboardManager cmb = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("code", text.trim());
			cmb.setPrimaryClip(clip);
		}
	}

	/**
	 * 加入qq群
	 * @param key 群key
	 * @return true 加群成功， false 失败
	 */
	@JavascriptInterface
	public boolean joinQQGroup(String key)
	{
		logCall("joinQQGroup");
		boolean success = false;
		// The key is appended unencoded to a fixed mqqopensdkapi URI. A true result only means an
		// activity accepted the intent.
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent"
						+ "/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		try
		{
			activity.startActivity(intent);
			success = true;
		}
		catch (Exception e)
		{
			// Any failure to start, such as no activity resolving the URI, leaves success false
			// and shows a hint toast instead of propagating.
			e.printStackTrace();
			showToast("未安装手Q或安装的版本不支持");
		}
		return success;
	}

	/**
	 * 打开qq并且复制指定qq号到剪切板
	 * @param qq qq号
	 */
	@JavascriptInterface
	public void openQQ(String qq)
	{
		logCall("openQQ");
		// The number goes onto the clipboard before the app is launched, so it is there once the
		// app opens. copyText, showToast and launchApp each log their own call as well.
		copyText(qq);
		showToast("已复制QQ号码到剪贴板");
		launchApp("com.tencent.mobileqq");
	}

	/**
	 * 打开wechat并且复制指定wechat号到剪切板
	 *
	 * @param wechat wechat号
	 */
	@JavascriptInterface
	public void openWechat(String wechat)
	{
		logCall("openWechat");
		// Same sequence as openQQ: copy, toast, then launch the package com.tencent.mm.
		copyText(wechat);
		showToast("已复制微信号码到剪贴板");
		launchApp("com.tencent.mm");
	}

	/**
	 * 打开邮箱
	 * @param mail 邮箱地址
	 */
	@JavascriptInterface
	public void openMail(String mail)
	{
		logCall("openMail");
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The address is concatenated without encoding. A failure to start, such as no mail app,
		// is only logged.
		intent.setData(Uri.parse("mailto:" + mail));
		try
		{
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 打开电话拨号盘
	 * @param phone 手机号
	 */
	@JavascriptInterface
	public void openPhone(String phone)
	{
		logCall("openPhone");
		// 拨打电话
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		// ACTION_DIAL opens the dialer with the number filled in and places no call.
		intent.setData(Uri.parse("tel:" + phone));
		try
		{
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 获取sdk版本
	 */
	@JavascriptInterface
	public String getSdkVersion()
	{
		logCall("getSdkVersion");
		return "2.0.0";
	}

	/**
	 * 获取sdk设备ID
	 */
	@JavascriptInterface
	public String getSdkDeviceID()
	{
		logCall("getSdkDeviceID");
		// A new AccountCipher is built from the activity on every call, and the returned ID comes
		// from its getDeviceId.
		AccountCipher cipher = new AccountCipher(activity);
		return cipher.getDeviceId();
	}

	@JavascriptInterface
	public void payClose()
	{
		logCall("payClose");
	}

	@JavascriptInterface
	public void paySuccess()
	{
		logCall("paySuccess");
	}

	@JavascriptInterface
	public void payFail()
	{
		logCall("payFail");
	}

	@JavascriptInterface
	public void payQuery(String url)
	{
		logCall("payQuery");
	}

	/**
	 * 微信扫码支付
	 */
	@JavascriptInterface
	public void payWeixin(String jsonUrl)
	{
		logCall("payWeixin：" + jsonUrl);
		JSONObject json = null;
		try
		{
			json = new JSONObject(jsonUrl);
			String payUrl = json.getString("payUrl");
			// queryUrl is stored before payUrl is checked, so it is kept even when an empty payUrl
			// is then refused as unsupported.
			queryUrl = json.getString("queryUrl");
			logCall("payUrl:" + payUrl);
			logCall("queryUrl:" + queryUrl);
			if (TextUtils.isEmpty(payUrl))
			{
				showToast("不支持的支付类型，请选择其他支付方式");
			}
			else
			{
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(payUrl));
				// paying becomes true only when some activity resolves payUrl, and it is set
				// before startActivity runs.
				if (isIntentHandled(activity, intent))
				{
					paying = true;
					activity.startActivity(intent);
				}
				else
				{
					showToast("请安装微信客户端");
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes every bridge call at warning level under the tag webjs, with a fixed prefix.
	 */
	private void logCall(String msg)
	{
		Log.w("webjs", "[WebviewJS接口调用]--->" + msg);
	}

	private boolean isIntentHandled(Context context, Intent intent)
	{
		// Queries the package manager with no flags. Any count above zero means startActivity has
		// a target.
		int resolveCount = context.getPackageManager().queryIntentActivities(intent, 0).size();
		return resolveCount > 0;
	}
}
