/*
 * Reads the installed versionCode through the context BaseApplication keeps, so callers pass no
 * context.
 */
package com.valtanex.shopping3573.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valtanex.shopping3573.base.BaseApplication;

public class AppUtils {
    /** The installed versionCode, or 0 when the package can't be read. */
    public static int getVersionCode() {
        // Null until BaseApplication.onCreate has run, so this works only after the app has
        // started.
        Context context = BaseApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
