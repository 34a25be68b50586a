/*
 * Holds the one FTGameSDK, created lazily under lock by getInstance, and supplies GameSDK as the
 * platform behind BaseFTGameApi. getPlatform builds a new GameSDK on every call, stores it and
 * returns it, so each call replaces the previous platform.
 */
package com.ft.sdk.msdk;

import android.content.Context;

import com.ft.sdk.msdk.api.BaseFTGameApi;
import com.ft.sdk.msdk.api.FTGameSDKInterface;
import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.gamesdk.GameSDK;
import com.ft.sdk.msdk.model.init.InitParams;

/**
 * SDK entry point (singleton); provides the GameSDK platform implementation.
 */
public class FTGameSDK extends BaseFTGameApi {

    /**
     * Guards the lazy creation of instance; platformLock guards platform creation.
     */
    public static byte[] lock = new byte[0];
    protected static byte[] platformLock = new byte[0];
    private Platform platform;
    public static FTGameSDK instance = null;

    @Override
    public FTGameSDKInterface getPlatform(Context context, InitParams initParams, FTResultListener listener) {

        synchronized (platformLock) {
            platform = new GameSDK(context, initParams, listener);
        }
        return platform;

    }

    public static FTGameSDK getInstance() {
        // The unlocked check skips locking once instance exists; the second check inside the lock
        // keeps two first callers from each creating one.
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new FTGameSDK();
                }
            }
        }
        return instance;
    }

    private FTGameSDK() {

    }
}
