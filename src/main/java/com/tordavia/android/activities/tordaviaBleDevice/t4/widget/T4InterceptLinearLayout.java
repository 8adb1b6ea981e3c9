/*
 * A LinearLayout whose onInterceptTouchEvent always returns false, so it never takes a touch
 * gesture away from its children. Each of its constructors passes through to the three-argument
 * one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class T4InterceptLinearLayout extends LinearLayout{
    
    private float lastX;
    private float lastY;
    
    public T4InterceptLinearLayout(Context context) {
        this(context, null);
    }
    
    public T4InterceptLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public T4InterceptLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
