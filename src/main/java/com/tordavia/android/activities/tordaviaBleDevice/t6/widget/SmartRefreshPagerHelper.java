package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Lets the pull-up of a vertical pager's last page reach the refresh layout around it (to load
 * more) when the page's own scroll view is at its bottom; elsewhere the scroll view keeps the
 * gesture.
 */
public class SmartRefreshPagerHelper {

    public static void setup(MySmartRefreshView refreshView, ViewPager2 viewPager, CustomNestedScrollView scrollView) {
        if (refreshView == null || viewPager == null || scrollView == null) {
            return;
        }
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                update(viewPager, scrollView));
        update(viewPager, scrollView);
    }

    private static void update(ViewPager2 viewPager, CustomNestedScrollView scrollView) {
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        boolean lastPage = adapter != null && viewPager.getCurrentItem() == adapter.getItemCount() - 1;
        scrollView.setReleasingScroll(lastPage && !scrollView.canScrollVertically(1));
    }
}
