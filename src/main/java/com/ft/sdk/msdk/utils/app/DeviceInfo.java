/*
 * Reads device identifiers and hardware facts: an IMEI-style ID from the telephony service, a MAC
 * address from Wi-Fi info with a wlan0 interface fallback, and manufacturer, model and screen size
 * from Build and the default display. getImei keeps its last result in a static field shared
 * across calls. Without READ_PHONE_STATE it returns the value from an earlier permitted call, or
 * "" if there was none. When no ID can be read, a string of random digits is returned instead.
 */
package com.ft.sdk.msdk.utils.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.ft.sdk.msdk.module.easypermissions.EasyPermissions;
import com.ft.sdk.msdk.utils.LogUtil;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DeviceInfo {

    /**
     * Updated only when the phone-state permission is held, and kept for the life of the process.
     */
    private static String cachedImei = "";

    @SuppressLint("MissingPermission")
    public static String getImei(Context mContext) {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (EasyPermissions.hasPermissions(mContext, Manifest.permission.READ_PHONE_STATE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 slot 0 is tried first, then slot 1, then a random 12-digit fallback,
                // which is also used from Android 10 on, where reading the IDs throws.
                try {
                    if (!TextUtils.isEmpty(telephonyManager.getDeviceId(0))) {
                        cachedImei = telephonyManager.getDeviceId(0);
                    } else if (!TextUtils.isEmpty(telephonyManager.getDeviceId(1))) {
                        cachedImei = telephonyManager.getDeviceId(1);
                    } else {
                        cachedImei = generateRandomDigits(mContext, 12);
                    }
                } catch (SecurityException e) {
                    cachedImei = generateRandomDigits(mContext, 12);
                }
            } else {
                // Before API 23 the single-slot ID is used, and 12 random digits are used when it
                // is null.
                cachedImei = telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() : generateRandomDigits(mContext, 12);
            }
        }
        LogUtil.w("devInfoImei=" + cachedImei);
        return cachedImei;
    }

    /**
     * The Wi-Fi manager's address is used unless it equals "02:00:00:00:00:00", which
     * getWifiMacAddress also returns on failure. In that case the wlan0 interface is tried, and it
     * returns the same constant if it fails too.
     */
    public static String getMacAddress(Context context) {
        String macAddress = getWifiMacAddress(context);
        if ("02:00:00:00:00:00".equals(macAddress)) {
            macAddress = getWlanMacAddress();
        }
        return macAddress;
    }

    //获取手机WIFI MAC地址
    @SuppressLint("HardwareIds")
    private static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (null != wifiMgr) {
                WifiInfo info = wifiMgr.getConnectionInfo();
                if (null != info) {
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 从 wlan0 网络接口获取MAC地址
     */
    private static String getWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuilder mac = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte is written as two lowercase hex digits plus ':', e.g.
                            // bytes 0x0a and 0xff give "0a:ff:", and the trailing colon is removed
                            // below.
                            mac.append(String.format("%02x:", b));
                        }
                        mac.deleteCharAt(mac.length() - 1);
                        return mac.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    private static String generateRandomDigits(Context context, int count) {
        String str = "";
        // Seeded with the current time, so calls within the same millisecond give the same string.
        // Each digit comes from nextInt(9), so it ranges from 0 to 8, and count 12 gives a
        // 12-character string.
        Random rnd = new Random(System.currentTimeMillis());
        for (int i = 0; i < count; ++i) {
            str += rnd.nextInt(9);
        }
        return str;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * The OrEmpty variants turn a null Build field into "" so callers can concatenate without null
     * checks.
     */
    public static String getManufacturerOrEmpty() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getModelOrEmpty() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * The width and height come from the default display, in pixels.
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        size.x = display.getWidth();
        size.y = display.getHeight();
        return size;
    }
}
