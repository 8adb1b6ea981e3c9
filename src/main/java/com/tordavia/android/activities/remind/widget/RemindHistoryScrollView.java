/*
 * NestedScrollView that intercepts a gesture from its children only when the finger has moved more
 * vertically than horizontally since the press. Horizontal drags therefore stay with the children,
 * such as a swipe-detecting row inside it.
 */
package com.tordavia.android.activities.remind.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class RemindHistoryScrollView extends NestedScrollView {


    private boolean isIntercept;

    private int lastX;
    private int lastY;

    public RemindHistoryScrollView(@NonNull Context context) {
        super(context);
    }

    public RemindHistoryScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RemindHistoryScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent still sees every event so its own scroll tracking stays current, but its
        // return value is ignored in favour of isIntercept.
        super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isIntercept = false;
                lastX = (int) ev.getX();
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 竖直方向的移动大于水平方向时拦截
                if (Math.abs(ev.getX() - lastX) < Math.abs(ev.getY() - lastY)) {
                    isIntercept = true;
                } else {
                    isIntercept = false;
                }
                break;
        }

        return isIntercept;
    }


}
