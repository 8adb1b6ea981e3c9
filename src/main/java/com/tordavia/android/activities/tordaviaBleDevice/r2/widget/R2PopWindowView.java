/*
 * Compound view that inflates the r2_pop_window layout into itself and shows a caller's string in
 * its single text view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

public class R2PopWindowView extends RelativeLayout {

    TextView textView;

    public R2PopWindowView(Context context) {
        super(context);
        initData();
    }

    public R2PopWindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public R2PopWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        // Every constructor runs this; the layout is attached to this view before findViewById,
        // which looks up the text view among the new children.
        LayoutInflater.from(getContext()).inflate(R.layout.r2_pop_window, this);
        textView = findViewById(R.id.tv_r2_popwindow);
    }

    public void setTextView(String content) {
        textView.setText(content);
    }
}
