// Stand-in for the SweetSheet library: a bottom sheet laid over a parent view. A dim full-size
// background (which takes the touches) and the delegate's view at the bottom share one FrameLayout.
package com.mingle.sweetpick;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SweetSheet {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private final ViewGroup parent;
    private final FrameLayout root;
    private final View background;
    private Delegate delegate;
    private boolean backgroundClickEnable = true;
    private boolean showing;

    public SweetSheet(ViewGroup parent) {
        this.parent = parent;
        root = new FrameLayout(parent.getContext());
        background = new View(parent.getContext());
        background.setBackgroundColor(0x80000000);
        background.setOnClickListener(v -> {
            if (backgroundClickEnable) {
                dismiss();
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setBackgroundClickEnable(boolean enable) {
        backgroundClickEnable = enable;
    }

    /**
     * The content appears at once with no animation, unlike the SweetSheet library, which animates
     * the sheet in.
     */
    public void show() {
        if (showing) {
            return;
        }
        root.removeAllViews();
        root.addView(background, new FrameLayout.LayoutParams(MATCH, MATCH));
        root.addView(delegate.contentView, new FrameLayout.LayoutParams(MATCH, delegate.contentHeight, Gravity.BOTTOM));
        parent.addView(root, new ViewGroup.LayoutParams(MATCH, MATCH));
        showing = true;
    }

    public void dismiss() {
        if (showing) {
            parent.removeView(root);
            showing = false;
        }
    }

    public boolean isShow() {
        return showing;
    }
}
