/*
 * A RelativeLayout that lets taps and small jitters reach its children, but takes the gesture for
 * itself once the finger moves far enough from where it went down.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 移动距离超过阈值时拦截触摸事件
 */
public class HgIntercepeRelativeLayout extends RelativeLayout {
    /**
     * Pixel position of the last ACTION_DOWN, truncated to int, which later MOVE events measure
     * against.
     */
    int downY = 0, downX = 0;

    public HgIntercepeRelativeLayout(Context context) {
        super(context);
    }

    public HgIntercepeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HgIntercepeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 当第一个手指按下, 获取按下的X,Y坐标.
        // 在down事件时一定要return super的方法, 让子控件能够继续获取到事件.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Children keep the gesture only while the finger stays under 20 px horizontally
                // and 10 px vertically from the down point. From a down at (100,100), a move to
                // (115,108) stays with the children, but (100,111) is intercepted. After that the
                // children get ACTION_CANCEL and this layout's onTouchEvent handles the rest.
                if (Math.abs(ev.getX() - downX) < 20 && Math.abs(ev.getY()- downY) < 10) {
                    return false;
                }else {
                    return true;
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
