/*
 * Wraps the platform ScrollView with the three standard view constructors, each passing straight
 * to the superclass, and adds a boolean intercept flag that starts true and changes only through
 * setIntercept.
 */
package com.tordavia.android.activities.pet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import androidx.annotation.Nullable;

public class FreeScrollView extends ScrollView {
    private boolean intercept =true;

    public FreeScrollView(Context context) {
        super(context);
    }

    public FreeScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
