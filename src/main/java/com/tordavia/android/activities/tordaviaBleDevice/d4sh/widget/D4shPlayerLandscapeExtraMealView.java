/*
 * Provides an empty LinearLayout whose constructors all chain down to the three-argument form,
 * adding no children or behavior of their own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class D4shPlayerLandscapeExtraMealView extends LinearLayout {

    public D4shPlayerLandscapeExtraMealView(Context context) {
        // Passes null attributes, which then flow into the two-argument constructor with
        // defStyleAttr 0.
        this(context, null);
    }

    public D4shPlayerLandscapeExtraMealView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public D4shPlayerLandscapeExtraMealView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
