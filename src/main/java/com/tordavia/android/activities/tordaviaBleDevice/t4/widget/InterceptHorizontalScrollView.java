package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Scroll view of the paged bar charts. Its content is three pages of barViewWidth (previous,
 * current, next); it rests on the middle one. A drag released more than a third of a page to one
 * side moves the page index (0 is the newest page, -1 the one before) and reports it, never past 0.
 * A tap is reported in the coordinates of the visible page.
 */
public class InterceptHorizontalScrollView extends com.tordavia.android.widget.InterceptHorizontalScrollView {

    private final int touchSlop;
    private int barViewWidth;
    private int index;
    private float downX;
    private float downY;
    private boolean moved;
    private OnIndexChange onIndexChange;
    private OnClickListener onClickListener;

    public interface OnIndexChange {
        void change(int index);
    }

    public interface OnClickListener {
        void click(int x, int y);

        void clearSelection();
    }

    public InterceptHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnIndexChange(OnIndexChange onIndexChange) {
        this.onIndexChange = onIndexChange;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setBarViewWidth(int barViewWidth) {
        this.barViewWidth = barViewWidth;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    moved = true;
                    if (onClickListener != null) {
                        onClickListener.clearSelection();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (onClickListener != null) {
                        onClickListener.click((int) ev.getX(), (int) ev.getY());
                    }
                } else if (barViewWidth > 0) {
                    super.onTouchEvent(ev);
                    settle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (moved && barViewWidth > 0) {
                    super.onTouchEvent(ev);
                    settle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Snaps back to the middle page, after reporting a page change when the drag went far enough.
     */
    private void settle() {
        int offset = getScrollX() - barViewWidth;
        int newIndex = index;
        if (offset < -barViewWidth / 3) {
            newIndex = index - 1;
        } else if (offset > barViewWidth / 3 && index < 0) {
            newIndex = index + 1;
        }
        smoothScrollTo(barViewWidth, 0);
        if (newIndex != index) {
            index = newIndex;
            if (onIndexChange != null) {
                onIndexChange.change(index);
            }
        }
    }
}
