package com.ft.sdk.msdk.api;

import android.content.Context;
import android.content.Intent;

import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.model.pay.MPayInfo;

import java.util.HashMap;

/**
 * Contract shared by the SDK front and the platform implementations; the front forwards each call
 * once a platform exists.
 */
public interface FTGameSDKInterface {
    /**
     * 登录游戏
     * @param context       游戏当前的环境上下文
     * @param loginListener 登录回调
     */
    public void login(Context context, FTResultListener loginListener);


    /**
     * 切换账号
     * @param context               游戏当前环境上下文
     * @param changeAccountListener 帐号切换回调
     */
    public void changeAccount(Context context, FTResultListener changeAccountListener);

    /**
     * 玩家支付
     * @param context             游戏当前环境上下文
     * @param payInfo             支付信息
     * @param payResultListener   支付回调
     */
    public void pay(Context context, MPayInfo payInfo, FTResultListener payResultListener);


    /**
     * 退出弹窗，判断平台
     * @param context       游戏当前环境上下文
     * @param exitListener  监听退出回调
     */
    public void exit(Context context, FTResultListener exitListener);


    /**
     * 设置接收切换帐号回调
     * @param switchAccountListener
     */
    public void setSwitchAccountListener(FTResultListener switchAccountListener);

    /**
     * 设置接收返回登录界面回调
     * @param backToLoginListener
     */
    public void setBackToLoginListener(FTResultListener backToLoginListener);



    /**
     * 进入游戏
     * @param roleInfo 角色数据信息
     */
    public void enterGameInfo(HashMap<String, String> roleInfo);

    /**
     * 创建角色
     * @param createRoleInfo 创建角色信息
     */
    public void createRoleInfo(HashMap<String, String> createRoleInfo);

    /**
     * 角色升级
     * @param roleLevelInfo 角色升级信息
     */
    public void upgradeRoleInfo(HashMap<String, String> roleLevelInfo);

    /**
     * 角色改名
     * @param roleNameInfo 角色改名信息
     */
    public void fixRoleNameInfo(HashMap<String, String> roleNameInfo);


    /**
     * 显示网页，并传入网页地址
     * @param url H5地址
     */
    public void showWebDialog(String url);

    /**
     * 显示个人中心界面
     * @param context 上下文
     */
    public void showPersonalDialog(Context context);

    /**
     * Lifecycle hooks mirror the host Activity; call them from the matching Activity callbacks.
     */
    public void onStart();

    public void onResume();

    public void onRestart();

    public void onPause();

    public void onStop();

    public void onDestroy();

    public void onNewIntent(Intent intent);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Permission results must be forwarded here for the permission flow to finish.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,  int[] grantResults);

    /**
     * Replaces the context used for later calls.
     */
    public void setContext(Context context);

}
