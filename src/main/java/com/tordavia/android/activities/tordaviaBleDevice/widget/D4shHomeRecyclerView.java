/*
 * A RecyclerView subclass whose three constructors pass straight to the parent and whose onMeasure
 * override only delegates. As a result, it measures and behaves like a plain RecyclerView.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class D4shHomeRecyclerView extends RecyclerView {
    public D4shHomeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public D4shHomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shHomeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Any custom measuring added here must keep the super call, which records the measured width
     * and height.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

    }
}
