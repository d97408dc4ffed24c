/*
 * Binds MainActivity's bottom bar in the ButterKnife style. The constructor looks up eleven views
 * (an icon and a label per tab, plus the message drag point) and writes them into the activity's
 * fields. It then wires the five tab containers to one click listener. unbind reverses both steps
 * and may run once; a second call throws. The views come either from a given root or from the
 * window's decor view.
 */
package com.valtanex.shopping3573.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtanex.shopping3573.R;
import com.valtanex.shopping3573.widget.DragPointView;

/**
 * Connects MainActivity's bottom bar to its fields and sends the five tab clicks to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Tab containers in bar order. Index i here is slot i of clickViews, which unbind walks to
     * drop the listeners.
     */
    private static final int[] CLICK_IDS = {R.id.ll_main_bottom_business, R.id.ll_main_bottom_publish,
            R.id.ll_main_bottom_connection, R.id.ll_main_bottom_message, R.id.ll_main_bottom_my};
    private MainActivity target;
    /**
     * Sized from CLICK_IDS so the two arrays stay in step. The constructor fills it and unbind
     * empties it.
     */
    private final View[] clickViews = new View[CLICK_IDS.length];

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The decor view is the root of the whole window, so the lookups find views anywhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field when the id is absent from source
        // or the view has another type. The layout must therefore hold all eleven views.
        target.mIvMainBottomBusiness = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_business, "field 'mIvMainBottomBusiness'", ImageView.class);
        target.mTvMainBottomBusiness = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_business, "field 'mTvMainBottomBusiness'", TextView.class);
        target.mIvMainBottomPublish = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_publish, "field 'mIvMainBottomPublish'", ImageView.class);
        target.mTvMainBottomPublish = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_publish, "field 'mTvMainBottomPublish'", TextView.class);
        target.mIvMainBottomConnection = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_connection, "field 'mIvMainBottomConnection'", ImageView.class);
        target.mTvMainBottomConnection = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_connection, "field 'mTvMainBottomConnection'", TextView.class);
        target.mIvMainBottomMessage = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_message, "field 'mIvMainBottomMessage'", ImageView.class);
        target.mTvMainBottomMessage = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_message, "field 'mTvMainBottomMessage'", TextView.class);
        target.mIvMainBottomMy = Utils.findRequiredViewAsType(source, R.id.iv_main_bottom_my, "field 'mIvMainBottomMy'", ImageView.class);
        target.mTvMainBottomMy = Utils.findRequiredViewAsType(source, R.id.tv_main_bottom_my, "field 'mTvMainBottomMy'", TextView.class);
        target.mDpvMainBottomMessagePoint = Utils.findRequiredViewAsType(source, R.id.dpv_main_bottom_message_point, "field 'mDpvMainBottomMessagePoint'", DragPointView.class);
        // One debouncing listener for the five tabs: onViewClicked tells them apart by id.
        View.OnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        };
        // Binds in CLICK_IDS order. A missing container fails here with the onViewClicked
        // description.
        for (int i = 0; i < CLICK_IDS.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
            clickViews[i].setOnClickListener(listener);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind hits the check above instead
        // of nulling again.
        this.target = null;
        target.mIvMainBottomBusiness = null;
        target.mTvMainBottomBusiness = null;
        target.mIvMainBottomPublish = null;
        target.mTvMainBottomPublish = null;
        target.mIvMainBottomConnection = null;
        target.mTvMainBottomConnection = null;
        target.mIvMainBottomMessage = null;
        target.mTvMainBottomMessage = null;
        target.mIvMainBottomMy = null;
        target.mTvMainBottomMy = null;
        target.mDpvMainBottomMessagePoint = null;
        // Detaching the shared listener stops the views from holding the activity through it after
        // unbind.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setOnClickListener(null);
            clickViews[i] = null;
        }
    }
}
