package com.valtanex.shopping3573.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One main-thread handler for delayed UI work.
 */
public class UIUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /** Drops every runnable still waiting. */
    public static void removeAll() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
