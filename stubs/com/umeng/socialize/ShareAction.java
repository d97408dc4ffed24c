// Stand-in for the Umeng share SDK: shares through the system share chooser (ACTION_SEND, text/plain).
// The chooser's activity result, passed to UMShareAPI.onActivityResult, ends the share.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage image;
    private String text;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Shares the image URL if an image was given, else the text. */
    public void share() {
        UMShareAPI api = UMShareAPI.get(activity);
        if (listener != null) {
            listener.onStart(platform);
        }
        api.pendingPlatform = platform;
        api.pendingListener = listener;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, image != null ? image.getUrl() : text);
        try {
            activity.startActivityForResult(Intent.createChooser(send, null), UMShareAPI.REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            api.pendingListener = null;
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
