/*
 * Static Android helpers with no state of their own. They check for and launch other apps through
 * their launcher intent, build an install intent for a file, copy text to the clipboard with a
 * toast, read screen size, network state and build/version info, and restyle views when the
 * white-label flag is "1". The package, path and file helpers all use the private isBlank test, so
 * null, empty and whitespace-only strings are treated alike. getScreenWidth and getScreenHeight
 * both parse the "width*height" string built by getScreenResolution.
 */
package com.ft.sdk.msdk.utils.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import com.ft.sdk.gamesdk.config.GameConfig;
import com.ft.sdk.msdk.model.init.SDKDataConfig;
import com.ft.sdk.msdk.utils.LayoutUtil;
import com.ft.sdk.msdk.utils.ToastUtils;
import com.ft.sdk.msdk.utils.AccountCipher;

import java.io.File;
import java.util.regex.Pattern;

public class AppUtils {
    /**
     * 按手机号正则构造匹配器，但不使用匹配结果，始终返回 true
     */
    public static boolean isMobileNumber(String phoneNumber) {
        Pattern pattern = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        pattern.matcher(phoneNumber);
        return true;
    }


    /**
     * Installed here means the package manager returns a launch intent for the package, so an
     * installed app with no launcher activity is reported as absent.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (isBlank(packageName)) {
            return false;
        }

        Intent intent = getLaunchIntent(context, packageName);
        return intent != null;
    }

    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static void launchApp(Context context, String packageName) {
        if (isBlank(packageName)) {
            return;
        }
        Intent intent = getLaunchIntent(context, packageName);
        // A package that is not installed, or has no launcher entry, starts nothing.
        if (intent != null) {
            context.startActivity(intent);
        }

    }

    /**
     * A blank path gives a null File, which installApk skips, so nothing is started.
     */
    public static void installApkPath(Context context, String filePath) {
        installApk(context, getFile(filePath));
    }

    public static void installApk(Context context, File f) {
        if (fileExists(f)) {
            context.startActivity(getInstallIntent(f));
        }

    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }


    public static Intent getInstallIntent(File file) {
        if (file == null) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        String type = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            type = "application/vnd.android.package-archive";
        } else {
            String extension = getFileExtension(file);
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        intent.setDataAndType(Uri.fromFile(file), type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    public static String getFileExtension(File file) {
        return file == null ? null : getFileExtension(file.getPath());
    }

    /**
     * The extension is the text after the last dot, but only if that dot comes after the last
     * separator: "/a/b.apk" gives "apk", "/a.b/c" gives "" (the separator at 4 is past the dot at
     * 2), and "/a/b" gives "". Blank input is returned unchanged, so null stays null.
     */
    public static String getFileExtension(String filePath) {
        if (!isBlank(filePath)) {
            int extPos = filePath.lastIndexOf('.');
            int filePos = filePath.lastIndexOf(File.separator);
            if (extPos == -1) {
                return "";
            } else {
                return filePos >= extPos ? "" : filePath.substring(extPos + 1);
            }
        } else {
            return filePath;
        }
    }

    public static File getFile(String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }


    /**
     * Returns true only when a non-empty value was set on the clipboard and the toast was shown;
     * any exception is printed and yields false. The newer path stores the trimmed text under the
     * label "code", while the older path stores it untrimmed.
     */
    public static boolean copyToClipboard(Context context, String value, String toastTips) {
        boolean suc = false;
        if (value != null && !"".equals(value)) {
            try {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("code", value.trim());
                    clipboard.setPrimaryClip(clip);
                } else {
                    //对于API11以下的版本
                    android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(value);
                }
                ToastUtils.showToast(context, toastTips);
                suc = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return suc;
    }

    /**
     * Null, "" and whitespace-only strings all count as blank, e.g. " \t" is blank and " a" is
     * not.
     */
    private static boolean isBlank(String str) {
        if (str != null) {
            int length = str.length();

            for (int i = 0; i < length; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        } else {
            return true;
        }
    }


    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        String str = getScreenResolution(context);
        // Takes the text before "*", so "1080*2340" gives 1080; getScreenHeight takes the text
        // after it, giving 2340.
        return Integer.valueOf(str.substring(0, str.indexOf("*")));
    }

    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) {
        String str = getScreenResolution(context);
        return Integer.valueOf(str.substring((str.indexOf("*") + 1)));
    }

    /**
     * If reading the metrics throws, the width is reported as 0 together with whatever height was
     * read before the failure, so the string still holds one "*" for the parsers.
     */
    private static String getScreenResolution(Context context) {
        int height = 0;
        try {
            height = context.getResources().getDisplayMetrics().heightPixels;
            int width = context.getResources().getDisplayMetrics().widthPixels;
            return width + "*" + height;
        } catch (Exception e) {
            return "0*" + height;
        }
    }

    /**
     * 获取网络类型
     *
     */
    public static String getNetworkType(Context context) {
        // Returns the active network's type name, or the literal "NULL" when no network is active.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connMgr.getActiveNetworkInfo();
        String type;
        if (mNetworkInfo != null) {
            type = mNetworkInfo.getTypeName();
        } else {
            type = "NULL";
        }
        return type;
    }


    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        String versionName = "1.0.0.0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    public static String getAppHash(Context context) {
        // Hashes the configured app ID followed by the device ID from AccountCipher, then
        // lowercases the result; the value stays the same only while both inputs do.
        return AccountCipher.hash(SDKDataConfig.getAppID(context) + new AccountCipher(context).getDeviceId()).toLowerCase();
    }

    /**
     * 判断网络连接是否有效
     *
     * @param context 上下文对象
     * @return 有网络返回true，没有网络返回false
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean available;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            available = false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            available = (networkInfo != null && networkInfo.isAvailable());
        }
        return available;
    }

    /**
     * 给按钮设置背景样式
     */
    public static void setButtonBackground(Context context, TextView button) {
        // Only when GameConfig.whiteLabel is exactly "1" is the background replaced with the
        // drawable looked up by name; otherwise the view keeps its layout background.
        if ("1".equals(GameConfig.whiteLabel)) {
            //给按钮设置背景样式
            button.setBackgroundResource(LayoutUtil.getIdByName("ftgame_selector_btn_pure_bg", "drawable", context));
        }
    }

    /**
     * 给 TextView 设置背景样式
     */
    public static void setViewBackground(Context context, TextView textView) {
        // Uses the same flag check and the same drawable as setButtonBackground.
        if ("1".equals(GameConfig.whiteLabel)) {
            //给View设置背景样式
            textView.setBackgroundResource(LayoutUtil.getIdByName("ftgame_selector_btn_pure_bg", "drawable", context));
        }
    }
}
