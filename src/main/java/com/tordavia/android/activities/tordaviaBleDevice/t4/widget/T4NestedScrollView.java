/*
 * A vertical scroll container that hides its scroll bar, sets the overscroll mode to always, and
 * hands overScrollBy a vertical overscroll limit of 200dp. Each constructor calls init after
 * super, which converts that limit to pixels.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class T4NestedScrollView extends NestedScrollView {
    private int overscrollY;

    private static final int MAX_OVERSCROLL_Y = 200;
    public T4NestedScrollView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public T4NestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public T4NestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The caller's maxOverScrollY is replaced with overscrollY, while the horizontal limit and
        // the other arguments pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, overscrollY, isTouchEvent);
    }

    public void init(Context context) {
        // Converts 200dp to pixels by display density; for example, density 3 gives 600 px, and
        // the int cast drops any fraction.
        overscrollY = (int) (MAX_OVERSCROLL_Y * context.getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
