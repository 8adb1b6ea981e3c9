/*
 * A NumberPicker that restyles its text input. Each addView overload first lets NumberPicker
 * attach the child and then passes it to updateView. updateView applies the light 16 content text
 * appearance to EditText children only and leaves every other child as it is.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.tordavia.oversea.R;

/**
 * 白色数字选择器的原样式的重写
 */
public class LightStyleNumberPicker extends NumberPicker {
    public LightStyleNumberPicker(Context context) {
        super(context);
    }

    public LightStyleNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LightStyleNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        // ViewGroup.addView(child) forwards to the index overload, so one add can run updateView
        // twice. That only applies the same appearance again.
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        updateView(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    /**
     * update NumberPicker's text appearance
     *
     * @param view view
     */
    private void updateView(View view) {
        // The two-argument setTextAppearance(Context, int) works on every API level, whereas the
        // single-argument form needs API 23.
        if (view instanceof EditText) {
            ((EditText) view).setTextAppearance(getContext(),R.style.New_Style_Content_16_Light_White);
        }
    }
}
