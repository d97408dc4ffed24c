// Stand-in for the SweetSheet library: a sheet content given by the caller as a custom view.
package com.mingle.sweetpick;

import android.view.View;

public class CustomDelegate extends Delegate {
    public enum AnimationType { DuangLayoutAnimation }

    /** The stand-in shows the view without animation or dragging, so both arguments are ignored. */
    public CustomDelegate(boolean dragEnable, AnimationType animationType) {
    }

    public CustomDelegate setCustomView(View view) {
        contentView = view;
        return this;
    }

    public CustomDelegate setContentHeight(int height) {
        contentHeight = height;
        return this;
    }
}
