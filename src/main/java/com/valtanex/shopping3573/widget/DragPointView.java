/*
 * Makes the badge draggable: touch-down records the raw pointer position, each move offsets the
 * view by the distance from that point, and release snaps it back and reports a drag-out when the
 * distance passed the dp threshold. Only an up event can report; a cancel just resets the
 * position.
 */
package com.valtanex.shopping3573.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The unread badge. Dragged farther than DRAG_OUT_DP and released, it calls the drag listener;
 * a shorter drag springs back.
 */
public class DragPointView extends TextView {
    private static final int DRAG_OUT_DP = 50;
    private OnDragListencer dragListencer;
    private float downX, downY;

    public interface OnDragListencer {
        void onDragOut();
    }

    public DragPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListencer(OnDragListencer dragListencer) {
        this.dragListencer = dragListencer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // Keeps the parent from taking over the gesture, so the moves keep arriving at
                // this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - downX);
                setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Measured before the reset. At density 1 the threshold is 50 px, so a 200 px drag
                // fires the listener and a 20 px drag does not.
                float distance = (float) Math.hypot(getTranslationX(), getTranslationY());
                setTranslationX(0);
                setTranslationY(0);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dragListencer != null
                        && distance > DRAG_OUT_DP * getResources().getDisplayMetrics().density) {
                    dragListencer.onDragOut();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
