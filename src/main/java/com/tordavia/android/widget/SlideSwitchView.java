/*
 * Wraps SwitchCompat so that callers get the switch itself, typed as SlideSwitchView, in their
 * callback instead of a CompoundButton.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch that reports each change made by the user or by setChecked.
 */
public class SlideSwitchView extends SwitchCompat {

    public interface OnSwitchChangedListener {
        void onSwitchChange(SlideSwitchView switchView, boolean isChecked);
    }

    public SlideSwitchView(Context context) {
        this(context, null);
    }

    public SlideSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(final OnSwitchChangedListener listener) {
        // Null removes the listener. Otherwise each change is passed on together with this view,
        // so one listener shared by several switches can tell them apart.
        setOnCheckedChangeListener(listener == null ? null : new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onSwitchChange(SlideSwitchView.this, isChecked);
            }
        });
    }
}
