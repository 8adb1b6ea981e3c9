/*
 * Reads the layout's attributes after the base constructor and passes them to the base setters.
 * Any attribute left out keeps the base indicator's default.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tordavia.oversea.R;

/**
 * Page dots for a ViewPager (the app's own screens' variant of com.viewpagerindicator's), with
 * the colours, radius and snapping taken from the layout's CirclePageIndicator attributes.
 */
public class CirclePageIndicator extends com.viewpagerindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A view built in code without attributes keeps every base default.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator);
        if (a.hasValue(R.styleable.CirclePageIndicator_pageColor)) {
            setPageColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, 0));
        }
        if (a.hasValue(R.styleable.CirclePageIndicator_fillColor)) {
            setFillColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, 0));
        }
        if (a.hasValue(R.styleable.CirclePageIndicator_radius)) {
            setRadius(a.getDimension(R.styleable.CirclePageIndicator_radius, 0));
        }
        // Snap is always set, to false when the attribute is absent.
        setSnap(a.getBoolean(R.styleable.CirclePageIndicator_snap, false));
        // The typed array must be recycled once it has been read.
        a.recycle();
    }
}
