package com.valtanex.shopping3573.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {
    /**
     * type 1: value is the status bar colour; type 0: value is a drawable drawn behind a
     * transparent status bar.
     */
    public static void modifyStatusBg(Activity activity, int type, int value) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (type == 1) {
            window.setStatusBarColor(value);
            window.setBackgroundDrawable(null);
        } else {
            window.setStatusBarColor(0);
            window.setBackgroundDrawableResource(value);
        }
    }
}
