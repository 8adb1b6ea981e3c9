/*
 * A RelativeLayout subclass with no behaviour of its own, whose three constructors only pass their
 * arguments to the matching superclass constructors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class D4shImmediateCloudServiceCardView extends RelativeLayout {
    public D4shImmediateCloudServiceCardView(Context context) {
        super(context);
    }

    public D4shImmediateCloudServiceCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shImmediateCloudServiceCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
