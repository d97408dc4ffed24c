// Stand-in for the Umeng share SDK: keeps the share in progress and ends it from the chooser's result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    /** Request code of the share chooser started by ShareAction. */
    public static final int REQUEST_CODE = 0x5A7E;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    SHARE_MEDIA pendingPlatform;
    UMShareListener pendingListener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** OK means shared, CANCELED cancelled; either way the pending share is over. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        pendingListener = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(pendingPlatform);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel(pendingPlatform);
        }
    }
}
