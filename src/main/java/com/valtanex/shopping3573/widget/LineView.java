package com.valtanex.shopping3573.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A divider line; its colour is the layout's background.
 */
public class LineView extends View {

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
