// Stand-in for the SweetSheet library: what a sheet shows, its content view and that view's height.
package com.mingle.sweetpick;

import android.view.View;
import android.view.ViewGroup;

public abstract class Delegate {
    View contentView;
    int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
}
