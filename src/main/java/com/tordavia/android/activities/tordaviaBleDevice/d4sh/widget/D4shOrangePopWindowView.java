/*
 * Inflates the d4sh_orange_pop_window layout into this RelativeLayout and exposes the text label
 * from that layout for callers to fill and measure.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class D4shOrangePopWindowView extends RelativeLayout {
    TextView textView;

    public D4shOrangePopWindowView(Context context) {
        super(context);
        // Every constructor calls initData, so textView is looked up whichever constructor the
        // layout system uses.
        initData();
    }

    public D4shOrangePopWindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public D4shOrangePopWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        LayoutInflater.from(getContext()).inflate(R.layout.d4sh_orange_pop_window, this);
        textView = findViewById(R.id.tv_r2_popwindow);
    }

    public void setTextView(String content) {
        // Relies on textView having been set by initData during construction.
        textView.setText(content);
    }

    public int getViewHeight() {
        // Returns 0 until Android has measured this view, so callers need a measure pass before
        // reading it.
        return this.getMeasuredHeight();
    }
}
