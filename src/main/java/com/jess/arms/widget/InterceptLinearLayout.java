/*
 * LinearLayout whose interception of child touch events follows an externally set flag, with an
 * optional listener told the flag value each time interception is checked.
 */
package com.jess.arms.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {

    //是否需要拦截
    private boolean isNeedIntercept = false;

    //设置监听
    private onInterceptListener interceptListener = null;

    public InterceptLinearLayout(Context context) {
        super(context);
    }

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //把是否拦截消息返回
        if (interceptListener != null) {
            interceptListener.onIntercept(isNeedIntercept);
        }
        // When true, Android routes the gesture to this layout's own onTouchEvent instead of to
        // its children.
        return isNeedIntercept;
    }

    public boolean isNeedIntercept() {
        return isNeedIntercept;
    }

    /**
     * The new value takes effect the next time the framework calls onInterceptTouchEvent.
     */
    public void setNeedIntercept(boolean needIntercept) {
        isNeedIntercept = needIntercept;
    }

    public onInterceptListener getInterceptListener() {
        return interceptListener;
    }

    public void setInterceptListener(onInterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    public interface onInterceptListener
    {
        void onIntercept(boolean needIntercept);
    }

}
