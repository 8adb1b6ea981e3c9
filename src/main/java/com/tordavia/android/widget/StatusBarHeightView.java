/*
 * Reserves space equal to the system status bar height, in one of two ways chosen by the use_type
 * attribute. In type 0 the view's own height is forced to that height; in type 1 its top padding
 * is set to it. init looks up the platform status_bar_height dimension once, reads the type, and
 * applies the padding for type 1. onMeasure then enforces the height for type 0.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

/**
 * information: An often-used statusbar height lengthening View
 */
public class StatusBarHeightView extends LinearLayout {
    private int statusBarHeight;
    /**
     * Any value other than 0 or 1 gets neither the padding nor the fixed height.
     */
    private int type;//0 height equals status bar height, 1 set padding-top

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(@Nullable AttributeSet attrs) {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // If the platform dimension is not found, the height stays 0, so a type 0 view collapses
        // to zero height.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            type = attributes.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            attributes.recycle();
        }
        if (type == 1) {
            setPadding(getPaddingStart(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (type == 0) {
            // Width follows the parent's spec and height is fixed; children are not measured in
            // this mode.
            setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
