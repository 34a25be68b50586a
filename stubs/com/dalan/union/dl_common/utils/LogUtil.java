// Stand-in for the union SDK host's logger (com.dalan.union).
package com.dalan.union.dl_common.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "DLUnion";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
