/*
 * A ScrollView that takes a touch gesture away from its children as soon as the finger moves. Each
 * ACTION_DOWN clears the intercept flag, so children still receive the down and can handle a plain
 * tap. The first ACTION_MOVE sets the flag and the view returns true, so the child gets
 * ACTION_CANCEL and this view scrolls. The flag then stays true until the next down.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class D4shHomeScrollView extends ScrollView {
    /**
     * Holds the intercept decision for the current gesture; UP and CANCEL leave it as it was.
     */
    private boolean intercept;

    public D4shHomeScrollView(Context context) {
        super(context);
    }

    public D4shHomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shHomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                intercept = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return intercept;
    }

    /**
     * Every action is passed to ScrollView's own handler first and is then reported as
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true even for ACTION_DOWN keeps this view as the target for the rest of the
        // gesture, so the MOVE events that scroll it keep reaching it.
        super.onTouchEvent(ev);
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return true;
    }
}
