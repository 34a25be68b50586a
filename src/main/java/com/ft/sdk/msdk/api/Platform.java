package com.ft.sdk.msdk.api;

/**
 * 平台接口：FTGameSDK 创建的平台实现（GameSDK）
 */
public interface Platform extends FTGameSDKInterface {
}
