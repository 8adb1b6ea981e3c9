/*
 * Horizontal scroll view that keeps horizontal drags from its parent and hands other drags back to
 * it. On each move it compares the horizontal and vertical distance from a stored touch point. It
 * then either asks the parent not to intercept or allows interception again, and logs each branch.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordavia.android.utils.TordaviaLog;

public class NeedScrollHorizontalView extends HorizontalScrollView {
    private final String Tag = "NeedScrollView";
    /**
     * Touch point of the last event that reached the end of dispatchTouchEvent; move events return
     * earlier, so during a drag these hold the ACTION_DOWN point and dx, dy measure the whole
     * drag.
     */
    private float lastY;
    private float lastX;


    public NeedScrollHorizontalView(@NonNull Context context) {
        super(context);
    }

    public NeedScrollHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NeedScrollHorizontalView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // In the move branches the log argument itself calls super.dispatchTouchEvent,
                // which is how those branches deliver the event. Removing these logs changes how
                // events are delivered.
                TordaviaLog.d(Tag, "ACTION_DOWN:false:dispatchTouchEvent");
                // Claims the gesture at touch-down so the parent cannot take it before the first
                // move is judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Example: from a down at (100, 200), a move to (130, 210) gives dx 30 and dy 10,
                // so the view keeps the gesture; a move to (105, 240) gives dx 5 and dy 40, so the
                // parent gets it back.
                float dy =  ev.getY() - lastY;
                float dx =  ev.getX() - lastX;

                // Mostly horizontal moves stay with this view, others go back to the parent
                if (Math.abs(dx) > Math.abs(dy)) {
                    TordaviaLog.d(Tag, "ACTION_MOVE:false:dispatchTouchEvent:" + super.dispatchTouchEvent(ev));
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Returns true whatever super returned, so the move counts as consumed here.
                    return true;
                }
                TordaviaLog.d(Tag, "ACTION_MOVE:true:dispatchTouchEvent:" + super.dispatchTouchEvent(ev));
                getParent().requestDisallowInterceptTouchEvent(false);
                // Returns false to report the move as not consumed, although super has already
                // received it through the log call.
                return false;

            }
            case MotionEvent.ACTION_UP:
                TordaviaLog.d(Tag, "ACTION_UP:dispatchTouchEvent");
                break;
        }
        // Only down, up and other non-move actions reach this update.
        lastX = ev.getX();
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only logs, then passes the event to super.onTouchEvent once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                TordaviaLog.d(Tag, "ACTION_DOWN:onTouchEvent");
                break;
            case MotionEvent.ACTION_MOVE:
            // ACTION_CANCEL shares the move branch and its log message.
            case MotionEvent.ACTION_CANCEL:
                TordaviaLog.d(Tag, "ACTION_MOVE:onTouchEvent");
                break;
            case MotionEvent.ACTION_UP: {
                TordaviaLog.d(Tag, "ACTION_UP:onTouchEvent");
                break;
            }

        }
        return super.onTouchEvent(ev);
    }
}
