/*
 * Sizes the pager to its largest child instead of to the space its parent offers.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jess.arms.widget.InterceptViewPager;

/**
 * 测量自适应高度的支持拦截事件的Pager
 */
public class InterceptMeasuredViewPager extends InterceptViewPager {
    public InterceptMeasuredViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mh = 0;
        int mw = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = view.getMeasuredHeight();
            int w = view.getMeasuredWidth();
            if (h > mh)
                mh = h;
            if (w > mw)
                mw = w;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(mw, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
