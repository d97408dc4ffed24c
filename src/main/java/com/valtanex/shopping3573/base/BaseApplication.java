package com.valtanex.shopping3573.base;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the static helpers (toasts, the signed Api, app version).
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
