/*
 * Shows a short toast with the given text through BaseApplication's context, so callers need no
 * activity.
 */
package com.valtanex.shopping3573.utils;

import android.widget.Toast;

import com.valtanex.shopping3573.base.BaseApplication;

public class ToastUtils {
    public static void showShortToast(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
