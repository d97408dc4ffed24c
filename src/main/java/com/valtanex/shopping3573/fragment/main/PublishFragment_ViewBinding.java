/*
 * Binds PublishFragment's title bar and publish container from the inflated view, and clears them
 * again in unbind, which works only once.
 */
package com.valtanex.shopping3573.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtanex.shopping3573.R;

public class PublishFragment_ViewBinding implements Unbinder {
    private PublishFragment target;

    @UiThread
    public PublishFragment_ViewBinding(PublishFragment target, View source) {
        this.target = target;
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRlPublishContainer = Utils.findRequiredViewAsType(source, R.id.rl_publish_container, "field 'mRlPublishContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishFragment target = this.target;
        if (target != null) {
            // target is nulled first, so a second unbind reaches the IllegalStateException.
            this.target = null;
            target.mIvBack = null;
            target.mTvTitle = null;
            target.mRlPublishContainer = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
