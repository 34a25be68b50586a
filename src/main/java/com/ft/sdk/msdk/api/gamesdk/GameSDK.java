/*
 * Implements the platform interface by handing each call to the SDK's modules: login, account
 * change, exit and listener setup go to the GameSdkManager singleton, the web dialog, float menu
 * and resume/pause go to GameSdkModule, and role reports go through UserApi. Payment runs in two
 * steps: an order is submitted first, and PayOrderCallback then passes the filled order to
 * GameSdkManager.pay. The constructor queues platform init on the main looper, so it runs on the
 * main thread after construction returns.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ft.sdk.gamesdk.controller.GameSdkManager;
import com.ft.sdk.gamesdk.module.common.web.WebChromeHandler;
import com.ft.sdk.gamesdk.module.floatview.GameSdkModule;
import com.ft.sdk.http.api.UserApi;
import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;

import java.util.HashMap;

/**
 * 风腾平台：把各接口交给 SDK 的登录、支付、退出、悬浮窗和上报模块
 */
public class GameSDK implements Platform {
    /**
     * Context for the calls that take none, such as showWebDialog, onResume and onPause; replaced
     * by setContext.
     */
    Context context;
    private InitParams initParams;
    private UserApi userApi;

    public GameSDK(Context context, InitParams initParams, FTResultListener listener) {
        this.context = context;
        this.initParams = initParams;
        this.userApi = new UserApi(context);
        // Even when built on the main thread, init waits until the current message has finished.
        new Handler(Looper.getMainLooper()).post(new PlatformInitTask(context, listener));
    }

    @Override
    public void login(Context context, FTResultListener loginListener) {
        GameSdkManager.getInstance().login(context, loginListener);
    }

    @Override
    public void changeAccount(Context context, FTResultListener changeAccountListener) {
        // Changing account is mapped to GameSdkManager.logout with the same listener.
        GameSdkManager.getInstance().logout(context, changeAccountListener);
    }

    @Override
    public void pay(Context context, MPayInfo payInfo, FTResultListener payResultListener) {
        // A fresh UserApi bound to this call's context submits the order; PayOrderCallback then
        // fills in the order number and starts payment, or reports failure to the listener.
        new UserApi(context).submitPayOrder(payInfo, "", new PayOrderCallback(context, payInfo, payResultListener));
    }

    @Override
    public void exit(Context context, FTResultListener exitListener) {
        GameSdkManager.getInstance().exit(context, exitListener);
    }

    @Override
    public void setSwitchAccountListener(FTResultListener switchAccountListener) {
        // The switch-account listener is stored as the manager's login listener.
        GameSdkManager.getInstance().setLoginListener(switchAccountListener);
    }

    @Override
    public void setBackToLoginListener(FTResultListener backToLoginListener) {
        GameSdkManager.getInstance().setBackToGameLoginListener(backToLoginListener);
    }

    @Override
    public void enterGameInfo(HashMap<String, String> roleInfo) {
        // The four role reports differ only in the type code passed with the map, "1" to "4".
        userApi.reportRoleInfo("1", roleInfo);
    }

    @Override
    public void createRoleInfo(HashMap<String, String> createRoleInfo) {
        userApi.reportRoleInfo("2", createRoleInfo);
    }

    @Override
    public void upgradeRoleInfo(HashMap<String, String> roleLevelInfo) {
        userApi.reportRoleInfo("3", roleLevelInfo);
    }

    @Override
    public void fixRoleNameInfo(HashMap<String, String> roleNameInfo) {
        userApi.reportRoleInfo("4", roleNameInfo);
    }

    @Override
    public void showWebDialog(String url) {
        GameSdkModule.getInstance().showWebDialog(context, url);
    }

    @Override
    public void showPersonalDialog(Context context) {
        GameSdkModule.getInstance().showFloatMenu(context);
    }

    /**
     * Empty lifecycle hooks do nothing for this platform; only resume, pause and activity results
     * are forwarded.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        GameSdkModule.getInstance().onResume(context);
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onPause() {
        GameSdkModule.getInstance().onPause(context);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WebChromeHandler.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void setContext(Context context) {
        LogUtil.w("setContext");
        // Both the context and userApi are replaced, so later role reports and dialogs use the new
        // context.
        this.context = context;
        this.userApi = new UserApi(context);
    }
}
