/*
 * Answers whether a ViewGroup is a transition group. The static initializer picks one
 * implementation per SDK level, once, and every call is routed through it.
 */
package com.ft.sdk.msdk.module.easypermissions.v4.view;

import android.os.Build;
import android.view.ViewGroup;

public final class ViewGroupCompat {

    static class ViewGroupCompatBaseImpl {

        public boolean isTransitionGroup(ViewGroup group) {
            // Below API 21, an explicit Boolean tag under this key wins. Otherwise the group
            // counts when it has a background or a transition name.
            final Boolean value = (Boolean) group.getTag(-10000);
            return (value != null && value) || group.getBackground() != null
                    || ViewCompat.getTransitionName(group) != null;
        }
    }

    static class ViewGroupCompatJellybeanMr2Impl extends ViewGroupCompatBaseImpl {
    }

    static class ViewGroupCompatLollipopImpl extends ViewGroupCompatJellybeanMr2Impl {
        @Override
        public boolean isTransitionGroup(ViewGroup group) {
            return group.isTransitionGroup();
        }
    }

    static ViewGroupCompatBaseImpl sImpl;

    static {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            sImpl = new ViewGroupCompatLollipopImpl();
        } else if (version >= 18) {
            // The API 18 class adds no overrides, so it behaves exactly like the base
            // implementation.
            sImpl = new ViewGroupCompatJellybeanMr2Impl();
        } else {
            sImpl = new ViewGroupCompatBaseImpl();
        }
    }

    public static boolean isTransitionGroup(ViewGroup group) {
        return sImpl.isTransitionGroup(group);
    }

}
