/*
 * A RecyclerView subclass that leaves touch handling to RecyclerView, adding only pass-through
 * constructors and a forwarding dispatchTouchEvent.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class T4ScrollRecyclerView extends RecyclerView {
    //记录y轴坐标
    private float lastY;
    public T4ScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public T4ScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public T4ScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns RecyclerView's own result, so consumed and unconsumed events behave as in the
        // parent class.
        return super.dispatchTouchEvent(ev) ;
    }
}
