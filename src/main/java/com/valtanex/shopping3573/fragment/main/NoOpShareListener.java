/*
 * A share callback that ignores every event: start, result, error and cancel all do nothing. The
 * repeat WeChat share uses it, so that share's outcome shows no popup.
 */
package com.valtanex.shopping3573.fragment.main;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class NoOpShareListener implements UMShareListener {
    final BusinessShareListener parentListener;

    NoOpShareListener(BusinessShareListener businessShareListener) {
        this.parentListener = businessShareListener;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable th) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
