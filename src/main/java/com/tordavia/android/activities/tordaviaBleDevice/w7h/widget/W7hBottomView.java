/*
 * A bottom panel view that inflates its layout through the generated W7hBottomViewBinding and
 * attaches it to itself; mBinding gives callers the child views.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tordavia.oversea.databinding.W7hBottomViewBinding;

/**
 * Bottom panel of the W7h home page, laid out by w7h_bottom_view.
 */
public class W7hBottomView extends FrameLayout {

    public W7hBottomViewBinding mBinding;

    public W7hBottomView(Context context) {
        this(context, null);
    }

    public W7hBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToParent is true, so the inflated layout is added as this FrameLayout's child.
        mBinding = W7hBottomViewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
