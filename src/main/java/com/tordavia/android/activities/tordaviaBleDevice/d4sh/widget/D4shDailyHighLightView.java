/*
 * A D4sh subclass of the shared daily highlight view that adds no behaviour of its own; each of
 * the three standard view constructors passes its arguments unchanged to the matching base-class
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.tordavia.android.activities.tordaviaBleDevice.widget.tordavia.BaseTordaviaDailyHighLightView;

public class D4shDailyHighLightView extends BaseTordaviaDailyHighLightView {

    public D4shDailyHighLightView(Context context) {
        super(context);
    }

    public D4shDailyHighLightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public D4shDailyHighLightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
