/*
 * Manages SDK start-up. The singleton's init clears the stored login token, stores the app key and
 * requests the remote config, with InitHttpCallback passing on the outcome. requestGameConfig
 * caches the device MAC and IMEI on first use, then creates a GetGameConfig and reads the
 * game_info asset. buildInitParams and loadGameInfo read bundled asset properties; they also set
 * global logging and debug state that other code reads through static fields.
 */
package com.ft.sdk.msdk.module.init;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.utils.AccountCipher;
import com.ft.sdk.msdk.utils.LogUtil;
import com.ft.sdk.msdk.utils.ZipString;
import com.ft.sdk.msdk.utils.app.LocalDeviceStore;

import java.util.Properties;

/**
 * SDK初始化管理类
 */
public class SdkInitManager {
    public static boolean sdkEnabled = true;
    /**
     * The empty array only serves as the monitor for creating the singleton.
     */
    public static byte[] lock = {};
    private static SdkInitManager instance;
    private UserApi httpClient;
    public static String debugFlag;
    private String sdkVersion;
    private GetGameConfig gameConfig = null;
    private int retryCount = 1;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SdkInitManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * The login token is reset before the key is checked, so even a call with an empty key leaves
     * no token behind.
     */
    public void init(Context context, String appKey, FTResultListener callback) {
        LoginDataConfig.setLoginToken(context, "");
        this.httpClient = new UserApi(context);
        if (TextUtils.isEmpty(appKey)) {
            Toast.makeText(context, "appkey为空", Toast.LENGTH_LONG).show();
            callback.onFail(203, "appkey为空");
        } else {
            // The stored app key is the value returned by json2ZipString, not the raw key the
            // caller passed in.
            String zipped = ZipString.json2ZipString(appKey);
            SDKDataConfig.putAppKey(context, zipped);
            httpClient.fetchConfig(new InitHttpCallback(this, context, callback));
        }
    }

    /**
     * MAC and IMEI are read from LocalDeviceStore only when the stored value is empty, and the
     * result is stored for later calls. The returned GetGameConfig is also kept in gameConfig.
     */
    public GetGameConfig requestGameConfig(Context context, FTResultListener callback) {

        String deviceStoredMac = SDKDataConfig.getDeviceMac(context);
        String deviceStoredImei = SDKDataConfig.getDeviceIMEI(context);
        if (TextUtils.isEmpty(deviceStoredMac)) {
            LocalDeviceStore deviceStore = new LocalDeviceStore(context);
            deviceStoredMac = deviceStore.getMac();
            SDKDataConfig.putDeviceMac(context, deviceStoredMac);
        }
        if (TextUtils.isEmpty(deviceStoredImei)) {
            LocalDeviceStore deviceStore = new LocalDeviceStore(context);
            deviceStoredImei = deviceStore.getImei();
            SDKDataConfig.putDeviceIMEI(context, deviceStoredImei);
        }

        // Both values are read back from the store, so the log shows what was persisted.
        LogUtil.noDebug("mac=" + SDKDataConfig.getDeviceMac(context) + ", imei=" + SDKDataConfig.getDeviceIMEI(context));
        gameConfig = new GetGameConfig(context, callback);
        loadGameInfo(context);
        return gameConfig;
    }

    //初始化InitParams
    public InitParams buildInitParams(Context context, InitParams params, String appKey) {
        InitParams initParams = InitParams.inflactBean(context, AccountCipher.loadAssetProperties(context, "FTmulti_info"));
        if (initParams == null) {
            initParams = new InitParams();
            initParams.setUsesdk(100);
        }
        if (initParams.getUsesdk() == 100) {
            initParams.setAppkey(appKey);
            initParams.setAppid(SDKDataConfig.getAppID(context));
            initParams.setIsSplashShow(1);//显示我方闪屏
            initParams.setUsePlatformExit(1);//使用平台退出
        }
        //是否显示debug日志
        if (initParams.getDebug() == 1) {
            LogUtil.isShowLog = true;
        } else {
            LogUtil.isShowLog = false;
        }

        return initParams;
    }

    /**
     * Reads the FTgame_info asset. A missing sdkverion defaults to "1" and a missing debug
     * defaults to "0". Any version other than "2.0.0", including that default, shows a warning
     * toast. debugFlag is static and so is shared across the process.
     */
    public void loadGameInfo(Context context) {
        Properties properties = AccountCipher.loadAssetProperties(context, "FTgame_info");
        if (properties != null) {
            sdkVersion = properties.getProperty("sdkverion") == null ? "1" : properties.getProperty("sdkverion");
            debugFlag = properties.getProperty("debug") == null ? "0" : properties.getProperty("debug");
            if (!TextUtils.isEmpty("2.0.0") && sdkVersion != null) {
                if (!"2.0.0".equals(sdkVersion)) {
                    Toast.makeText(context, "sdkverion不正确，请检查FTmulti_info文件", Toast.LENGTH_LONG).show();
                }
            }

        } else {
            Toast.makeText(context, "assets缺少FTmulti_info文件", Toast.LENGTH_LONG).show();
        }
    }

}
