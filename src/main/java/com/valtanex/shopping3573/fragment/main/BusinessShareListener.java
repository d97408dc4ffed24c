/*
 * Reacts to the outcome of a share started from the business screen. When the share starts, it
 * closes the fragment's share popup. When the share succeeds, it shows an invite-again popup that
 * offers one more WeChat share of the business poster. The popup state is kept in fields on the
 * given BusinessFragment, which this listener reads and writes directly.
 */
package com.valtanex.shopping3573.fragment.main;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.bean.inter.fragment.Business;
import com.valtanex.shopping3573.widget.CommonPopupWindow;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class BusinessShareListener implements UMShareListener {
    final BusinessFragment fragment;
    final Business business;

    BusinessShareListener(BusinessFragment fragment, Business business) {
        this.fragment = fragment;
        this.business = business;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        if (fragment.sharePopupWindow != null) {
            // The reference is cleared after dismissing, so the fragment keeps no handle to a
            // closed popup.
            fragment.sharePopupWindow.dismiss();
            fragment.sharePopupWindow = null;
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // A freshly inflated copy of the business layout serves only as the anchor view passed to
        // showAtLocation.
        View parent = View.inflate(fragment.getContext(), R.layout.fragment_business, null);
        // The popup, its texts and its click handler are built once and cached on the fragment;
        // later successful shares only show it again.
        if (fragment.inviteAgainPopupWindow == null) {
            fragment.inviteAgainPopupWindow = new CommonPopupWindow(R.layout.coupon_invite_again_layout, fragment.getActivity());
            SpannableString title = new SpannableString("分享给不同好友，奖金可能翻倍");
            // These offsets colour characters 3–4 and 12–13 of the fixed title, 不同 and 翻倍, in the
            // same red.
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#F95559")), 3, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            title.setSpan(new ForegroundColorSpan(Color.parseColor("#F95559")), 12, 14, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            fragment.inviteAgainPopupWindow.setText(R.id.tv_title, title);
            // Offsets 5–6 and 9–12 count from the start of the combined string, so the coloured
            // characters shift with the length of the getter's prefix. The fixed suffix alone is
            // 15 characters, so index 12 stays in range.
            SpannableString content = new SpannableString(business.getIndex_coupon_tishi_xing() + "**分享1次获得10元现金红包");
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#F95559")), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#F95559")), 9, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            fragment.inviteAgainPopupWindow.setText(R.id.tv_content, content);
            fragment.inviteAgainPopupWindow.setOnViewClickListener(R.id.iv_we_chat, view -> {
                fragment.inviteAgainPopupWindow.dismiss();
                UMImage poster = new UMImage(fragment.getContext(), business.getIndex_haibao_url());
                // The repeat share reports to a NoOpShareListener, so its success does not reopen
                // this popup.
                new ShareAction(fragment.getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(poster).setCallback(new NoOpShareListener(this)).share();
            });
        }
        if (fragment.inviteAgainPopupWindow != null && !fragment.inviteAgainPopupWindow.isShowing()) {
            fragment.inviteAgainPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable th) {
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
    }
}
