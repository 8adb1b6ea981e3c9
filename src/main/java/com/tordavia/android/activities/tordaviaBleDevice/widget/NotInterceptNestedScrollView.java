/*
 * A NestedScrollView that leaves mostly horizontal gestures to its children and intercepts only
 * vertical ones.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NotInterceptNestedScrollView extends NestedScrollView {

    float lastX;
    float lastY;
    public NotInterceptNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public NotInterceptNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotInterceptNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN stores the start point; the later events compare total movement from it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Horizontal wins ties: dx 30, dy 10 returns false, and no movement at all (0 vs
                // 0) also returns false.
                if (Math.abs(lastX - ev.getX()) >= Math.abs(lastY - ev.getY())) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
