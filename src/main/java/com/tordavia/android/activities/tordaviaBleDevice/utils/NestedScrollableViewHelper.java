/*
 * Lets the sliding-up panel library read scroll offsets from a NestedScrollView; any other view
 * type reports 0.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.sothree.slidinguppanel.ScrollableViewHelper;

public class NestedScrollableViewHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView instanceof NestedScrollView) {
            if(isSlidingUp){
                return scrollableView.getScrollY();
            } else {
                NestedScrollView nsv = ((NestedScrollView) scrollableView);
                View child = nsv.getChildAt(0);
                // Remaining distance to the bottom of the content. For example, a child bottom of
                // 1500, a height of 800 and scrollY 300 give 400. The view must have a child.
                return (child.getBottom() - (nsv.getHeight() + nsv.getScrollY()));
            }
        } else {
            return 0;
        }
    }
}
