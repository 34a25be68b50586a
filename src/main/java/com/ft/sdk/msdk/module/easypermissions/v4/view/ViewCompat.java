/*
 * Returns a view's transition name on API 21 and up, and null on older releases.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.view;

import android.os.Build;
import android.view.View;

class ViewCompat {

    static String getTransitionName(View view) {
        if (Build.VERSION.SDK_INT >= 21) {
            return view.getTransitionName();
        }
        return null;
    }
}
