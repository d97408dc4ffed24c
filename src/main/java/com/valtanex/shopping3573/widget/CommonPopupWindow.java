/*
 * Inflates a layout into a focusable popup as wide as its parent and as tall as its content, then
 * lets callers set texts and click listeners on views inside it by view id.
 */
package com.valtanex.shopping3573.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A full-width popup over a layout, with helpers to fill its texts and clicks by view id.
 */
public class CommonPopupWindow extends PopupWindow {

    public CommonPopupWindow(int layoutId, Activity activity) {
        super(View.inflate(activity, layoutId, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /**
     * The id must name a TextView in the inflated layout; another view type fails the cast, and an
     * absent id gives a null view.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) getContentView().findViewById(viewId)).setText(text);
    }

    public void setOnViewClickListener(int viewId, View.OnClickListener listener) {
        getContentView().findViewById(viewId).setOnClickListener(listener);
    }
}
