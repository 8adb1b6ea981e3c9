/*
 * Caps and floors the height a parent offers this scroll view. The limits are in pixels, read from
 * XML attributes or set by code, and a limit of 0 is off.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.tordavia.oversea.R;

/**
 * 限制最大高度的scrollview
 */
public class LimitHeightScrollView extends ScrollView {

    private int maxHeight;
    private int minHeight;


    public LimitHeightScrollView(Context context) {
        super(context);
        init(null);
    }

    public LimitHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LimitHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        postInvalidate();
    }

    /**
     * Without attributes both limits stay 0, so only setMaxHeight can turn a limit on.
     */
    public void init(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray dimensionArray = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollLimitHeight);
        maxHeight = (int) dimensionArray.getDimension(R.styleable.ScrollLimitHeight_maxHeight, 0);
        minHeight = (int) dimensionArray.getDimension(R.styleable.ScrollLimitHeight_minHeight, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The minimum is checked after the maximum, so it wins when they clash. With max 400 and
        // min 100, an offer of 600 becomes at most 400 and an offer of 50 becomes exactly 100.
        if (maxHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        if (minHeight > 0 && MeasureSpec.getSize(heightMeasureSpec) < minHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
