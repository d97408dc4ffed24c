/*
 * Returns the display height in pixels from the system resources, so no context is needed.
 */
package com.valtanex.shopping3573.utils;

import android.content.res.Resources;

public class ScreenUtils {
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
