/*
 * A vertical scroll container that stops intercepting a touch once it has moved further sideways
 * than up or down, so horizontal swipes reach children such as a pager.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class VerticalScrollView extends NestedScrollView {
    private float mDownPosX = 0;
    private float mDownPosY = 0;

    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * 调用NestedScrollView的onInterceptTouchEvent()解决和子控件滑动冲突的问题
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        final float y = ev.getY();
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept as the origin for every later move in this gesture.
                mDownPosX = x;
                mDownPosY = y;
                break;
            case MotionEvent.ACTION_MOVE:// 如果是X轴位移大于Y的，则是左右滑动的信号，就不理了。
                final float deltaX = Math.abs(x - mDownPosX);
                final float deltaY = Math.abs(y - mDownPosY);
                // Distances are measured from the down point, not from the previous move. A move
                // of 30px across and 10px down is left to the child, while an equal split falls
                // through to normal scrolling.
                if (deltaX > deltaY) {
                    return false;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
