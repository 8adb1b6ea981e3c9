/*
 * Compound view that inflates the orange_pop_window layout into itself in every constructor and
 * keeps its text view for setTextView. getViewHeight returns the measured height, which stays 0
 * until the view has been measured, so callers must measure or lay it out first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class OrangePopWindowView extends RelativeLayout {

    TextView textView;

    public OrangePopWindowView(Context context) {
        super(context);
        initData();
    }

    public OrangePopWindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();


    }

    public OrangePopWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }


    /**
     * Runs from each constructor, so textView is set before any public method can be called.
     */
    private void initData() {
        LayoutInflater.from(getContext()).inflate(R.layout.orange_pop_window, this);
        textView = (TextView) findViewById(R.id.tv_r2_popwindow);
    }


    public void setTextView(String content) {
        textView.setText(content);
    }


    public int getViewHeight() {
        return this.getMeasuredHeight();
    }
}
