/*
 * Drives the game SDK from setup to use: initSDK builds the shared init parameters and either
 * requests permissions (usesdk 100 without permissions) or starts the config and init requests.
 * initPlatformSDK picks the platform object kept in the static sdkapi, either GameSDK plus a
 * device report or the subclass's getPlatform result, and registers any stored listeners on it.
 * Login, account change, pay and exit are posted to the main thread, and all but exit share one
 * 500 ms click throttle. Role reports, web and personal views and lifecycle calls are forwarded
 * only while sdkapi exists, and login alone builds the platform on demand.
 */
package com.ft.sdk.msdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ft.sdk.analytics.AnalyticsManager;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.gamesdk.GameSDK;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.module.easypermissions.PermissionsManager;
import com.ft.sdk.msdk.module.init.GetGameConfig;
import com.ft.sdk.msdk.module.init.SdkInitManager;
import com.ft.sdk.msdk.module.views.SplashDialog;
import com.ft.sdk.msdk.utils.LogUtil;

import java.util.HashMap;

public abstract class BaseFTGameApi implements FTGameSDKInterface {

    /**
     * Static, so every instance sees the same platform; null until initPlatformSDK runs, and while
     * null the forwarding methods below skip it.
     */
    public static FTGameSDKInterface sdkapi;//SDK接口

    /**
     * Also static; initSDK passes the previous value into buildInitParams and stores the result.
     */
    public static InitParams initParams;//SDK初始化参数
    public Context context;
    private String appkey;
    /**
     * Kept so login can start initPlatformSDK with it when the platform does not exist yet.
     */
    public FTResultListener baseInitListener;
    /**
     * The switch and back-to-login listeners are stored so that initPlatformSDK can register them
     * on a platform created after they were set.
     */
    public FTResultListener backToLoginListener;
    public FTResultListener switchAccountListener;
    private GetGameConfig gameConfig = null;//初始化的配置信息
    /**
     * Device report tries, counted by DeviceInitCallback.
     */
    int devInitTries = 1;

    /**
     * Milliseconds of the last throttled call; starting at 0 lets the first call through.
     */
    private long clickTime;//上次点击时间
    /**
     * Created once by deviceInit and reused by later device reports.
     */
    private UserApi httpManager;
    /**
     * Null until initSDK; onActivityResult and onRequestPermissionsResult use it when usesdk is
     * 100.
     */
    private PermissionsManager permissionsManager;

    /**
     * 初始化SDK
     *
     * @param context
     * @param appkey      游戏在玩家SDK后台的APPKEY
     * @param initListener
     */
    public void initSDK(Context context, String appkey, FTResultListener initListener) {
        LogUtil.w("初始化接口");
        // context must be an Activity, because the permissions manager is built from it by cast;
        // the fields are set before handleInitFlow reads them.
        this.context = context;
        this.baseInitListener = initListener;
        this.appkey = appkey;
        initParams = SdkInitManager.getInstance().buildInitParams(context, initParams, appkey);//构建初始化参数

        //权限请求
        permissionsManager = new PermissionsManager(this, (Activity) context);

        LogUtil.w("hasPermissions = " + permissionsManager.hasPermissions() + initParams.getUsesdk());
        // With usesdk 100 and permissions missing, only the request is made here; handleInitFlow
        // is not called on this path.
        if (initParams.getUsesdk() == 100 && !permissionsManager.hasPermissions()) {
            permissionsManager.requestPermissions();
        } else {
            handleInitFlow();
        }
    }

    public void handleInitFlow() {
        // The config result is kept for getGameConfig, and the init result goes to
        // InitFlowCallback with this object.
        gameConfig = SdkInitManager.getInstance().requestGameConfig(context, baseInitListener);
        SdkInitManager.getInstance().init(context, appkey, new InitFlowCallback(this));
    }

    /**
     * 初始化平台接口
     *
     * @param initListener
     */
    final synchronized void initPlatformSDK(FTResultListener initListener) {
        LogUtil.w("cdata = " + SDKDataConfig.getCdata(context));

        // cdata "1" selects GameSDK directly and runs device init, any other value asks the
        // subclass for the platform.
        if ("1".equals(SDKDataConfig.getCdata(context))) {
            sdkapi = new GameSDK(context, initParams, initListener);
            deviceInit();
        } else {
            // The init listener is wrapped in PlatformInitCallback together with this object
            // before the subclass gets it.
            sdkapi = getPlatform(context, initParams, new PlatformInitCallback(this, initListener));
        }

        //判断是否有切换账号监听器，如果有，给SDK的切换账号接口注册
        if (switchAccountListener != null) {
            // setSwitchAccountListener forwards only when sdkapi already exists, so a listener set
            // earlier reaches the new platform only here.
            sdkapi.setSwitchAccountListener(switchAccountListener);
        }
        //判断是否有返回登陆页面监听器,如果有，给SDK的返回登陆页面接口注册
        if (backToLoginListener != null) {
            sdkapi.setBackToLoginListener(backToLoginListener);
        }
    }

    /**
     * 登陆接口
     *
     * @param context       游戏当前环境上下文
     * @param mLoginlistener 登陆监听
     */
    @Override
    public void login(Context context, FTResultListener mLoginlistener) {
        LogUtil.w("登陆接口");

        // A missing platform is built here on the calling thread, before the throttle check, using
        // the listener kept from initSDK.
        if (sdkapi == null) {
            LogUtil.w("平台初始化未完成");
            initPlatformSDK(baseInitListener);
        }
        //游戏开发者避免重复点击，两次点击不能低于500ms
        if (isQuickClick()) {
        } else {
            runOnUIThread(new LoginTask(this, context, mLoginlistener));
        }
    }

    /**
     * 切换账号接口
     *
     * @param context               游戏当前环境上下文
     * @param changeAccountListener 帐号切换监听
     */
    @Override
    public void changeAccount(Context context, FTResultListener changeAccountListener) {
        LogUtil.w("切换账号接口");
        // The throttle runs before the null check, so a call that then stops for a missing
        // platform has still reset clickTime.
        if (isQuickClick()) {

        } else {
            if (sdkapi == null) {
                return;
            }
            runOnUIThread(new ChangeAccountTask(this, context, changeAccountListener));
        }
    }

    /**
     * 玩家支付
     *
     * @param context             游戏当前环境上下文
     * @param mPayInfo            支付参数信息
     * @param mPayResultListener  支付回调
     */
    @Override
    public void pay(Context context, MPayInfo mPayInfo, FTResultListener mPayResultListener) {
        LogUtil.w("支付接口");
        mPayInfo.showStringLog();

        // A throttled payment gets no callback; only a missing platform reports failure, with code
        // 205.
        if (isQuickClick()) {

        } else if (sdkapi == null) {
            LogUtil.w("初始化未完成!");
            mPayResultListener.onFail(205, "初始化未完成！");
        } else {
            runOnUIThread(new PayTask(this, context, mPayInfo, mPayResultListener));
        }

    }


    /**
     * 退出弹窗，判断平台
     *
     * @param activity
     * @param MExitListener 退出监听
     */
    @Override
    public void exit(Context activity, FTResultListener MExitListener) {
        LogUtil.w("退出弹窗接口 ：" + (initParams != null ? initParams.getUsePlatformExit() : ""));
        if (sdkapi != null) {
            // Only a usePlatformExit of 1 with a ready platform uses the platform's exit; every
            // other case shows this class's dialog.
            if (initParams != null && initParams.getUsePlatformExit() == 1) {
                runOnUIThread(new ExitTask(this, activity, MExitListener));
            } else {
                showExitDialog(MExitListener);
            }
        } else {
            showExitDialog(MExitListener);
        }
    }

    /**
     * 设置切换账号监听
     *
     * @param listener 帐号切换监听
     */
    @Override
    public void setSwitchAccountListener(FTResultListener listener) {
        LogUtil.w("设置切换账号监听");
        this.switchAccountListener = listener;
        if (sdkapi != null) {
            sdkapi.setSwitchAccountListener(listener);//SDK调用回调
        }
    }

    /**
     * 返回游戏内登陆界面
     *
     * @param listener 返回登陆界面监听
     */
    @Override
    public void setBackToLoginListener(FTResultListener listener) {
        LogUtil.w("设置返回游戏登陆界面监听");
        this.backToLoginListener = listener;
        if (sdkapi != null) {
            sdkapi.setBackToLoginListener(listener);
        }
    }

    /**
     * 进入游戏
     *
     * @param roleInfo 角色数据信息
     */
    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        LogUtil.w("进入游戏接口");
        // Role reports made before the platform exists are dropped, not queued; the same holds for
        // the other forwarding methods below.
        if (sdkapi != null) {
            sdkapi.enterGameInfo(roleInfo);
        }
    }

    /**
     * 创建角色
     *
     * @param createRoleInfo 创建角色信息
     */
    @Override
    public void createRoleInfo(HashMap<String, String> createRoleInfo) {
        LogUtil.w("创建角色接口");
        if (sdkapi != null) {
            sdkapi.createRoleInfo(createRoleInfo);
        }
    }


    /**
     * 角色升级
     *
     * @param roleLevelInfo 角色升级信息
     */
    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleLevelInfo) {
        LogUtil.w("角色升级接口");
        if (sdkapi != null) {
            sdkapi.upgradeRoleInfo(roleLevelInfo);
        }
    }

    /**
     * 角色改名
     *
     * @param roleNameInfo 角色改名信息
     */
    @Override
    public void fixRoleNameInfo(HashMap<String, String> roleNameInfo) {
        LogUtil.w("角色改名接口");
        if (sdkapi != null) {
            sdkapi.fixRoleNameInfo(roleNameInfo);
        }

    }


    /**
     * 显示网页，并传入网页地址
     *
     * @param url H5地址
     */
    @Override
    public void showWebDialog(String url) {
        LogUtil.w("打开WebView容器 -->" + url);
        if (sdkapi != null) {
            sdkapi.showWebDialog(url);
        }
    }

    /**
     * 显示个人中心界面
     *
     * @param activity
     */
    @Override
    public void showPersonalDialog(Context activity) {
        LogUtil.w("设置返回游戏登陆界面监听");
        if (sdkapi != null) {
            sdkapi.showPersonalDialog(activity);
        }
    }

    @Override
    public void onStart() {
        if (sdkapi != null) {
            sdkapi.onStart();
        }
    }

    @Override
    public void onResume() {
        // The analytics call below runs even without a platform, using the stored context.
        if (sdkapi != null) {
            sdkapi.onResume();
        }

        // 统计事件
        AnalyticsManager.getInstance().onResume(context);
    }

    @Override
    public void onRestart() {
        if (sdkapi != null) {
            sdkapi.onRestart();
        }
    }

    @Override
    public void onPause() {
        if (sdkapi != null) {
            sdkapi.onPause();
        }
        // 统计事件
        AnalyticsManager.getInstance().onPause(context);
    }

    @Override
    public void onStop() {
        if (sdkapi != null) {
            sdkapi.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (sdkapi != null) {
            sdkapi.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (sdkapi != null) {
            sdkapi.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sdkapi != null) {
            sdkapi.onActivityResult(requestCode, resultCode, data);
        }
        // permissionsManager exists only after initSDK, and usesdk 100 selects permission handling.
        if (initParams != null && initParams.getUsesdk() == 100) {
            permissionsManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to the permissions manager
        if (initParams != null && initParams.getUsesdk() == 100) {
            permissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void setContext(Context mcontext) {
        // Later splash dialogs, device reports and analytics calls use this context.
        this.context = mcontext;
        if (sdkapi != null) {
            sdkapi.setContext(mcontext);
        }
    }


    public GetGameConfig getGameConfig() {
        return this.gameConfig;
    }

    final void showSplash() {
        // A null initParams or any isSplashShow other than 1 skips the splash and builds the
        // platform at once; otherwise the non-cancelable splash gets a SplashCallback bound to
        // this object.
        if (initParams != null && initParams.getIsSplashShow() == 1) {
            SplashDialog splashDialog = new SplashDialog(context, 3);
            splashDialog.setCallback(new SplashCallback(this));
            splashDialog.setCancelable(false);
            splashDialog.show();
        } else {
            // 不显示闪屏
            initPlatformSDK(baseInitListener);
        }
    }

    private void showExitDialog(FTResultListener MExitListener) {
        // Posted to the main looper, so the dialog is built on the main thread whatever thread
        // calls exit.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ExitDialogTask(this, MExitListener));
    }


    /**
     * 判断点击时间间隔，500ms可接受范围
     */
    private boolean isQuickClick() {
        // Calls 500 ms or less after the previous call are rejected, and every call moves
        // clickTime: calls at 1000, 1300 and 1700 ms give accept, reject, reject, since 1700 is
        // measured from 1300; login, changeAccount and pay share this clock.
        long time = System.currentTimeMillis();
        if (time - clickTime > 500) {
            clickTime = time;
            return false;
        }
        LogUtil.w("玩家快速点击了，或者CP调用接口太过频繁");
        clickTime = time;
        return true;
    }

    /**
     * 封装线程切换
     *
     * @param action
     */
    public void runOnUIThread(Runnable action) {
        // A new main-looper Handler posts the action even when already on the main thread, so
        // there it runs after the current call returns rather than inline.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(action);
    }

    final void deviceInit() {
        if (httpManager == null) {
            httpManager = new UserApi(context);
        }

        // 统计事件初始化
        if (initParams.getUsesdk() == 100) {
            AnalyticsManager.getInstance().init(context);
        }
        httpManager.reportDeviceInfo(new DeviceInitCallback(this));
    }

    /**
     * Subclass hook used by initPlatformSDK for any cdata other than "1"; its result becomes the
     * shared sdkapi.
     */
    public abstract FTGameSDKInterface getPlatform(Context context, InitParams initParams, FTResultListener listener);
}
