/*
 * Refresh layout that reports every ACTION_DOWN to an optional listener before normal touch
 * dispatch, so a caller can react to the start of each gesture.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MySmartRefreshView extends SmartRefreshLayout {

    public DispatchListener dispatchListener;

    public MySmartRefreshView(Context context) {
        super(context);
    }

    public MySmartRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (dispatchListener != null) {
                    dispatchListener.onActionDown();
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public void setDispatchListener(DispatchListener dispatchListener) {
        this.dispatchListener = dispatchListener;
    }

    public interface DispatchListener {
        void onActionDown();
    }
}
