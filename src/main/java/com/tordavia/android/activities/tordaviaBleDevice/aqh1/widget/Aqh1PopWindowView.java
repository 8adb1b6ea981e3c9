/*
 * Compound view that inflates the aqh1_pop_window layout into itself from each constructor and
 * keeps its text view, so callers set the shown message through setTextView.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;

public class Aqh1PopWindowView extends RelativeLayout {
    TextView textView;
    public Aqh1PopWindowView(Context context) {
        super(context);
        initData();
    }

    public Aqh1PopWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public Aqh1PopWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }
    private void initData(){
        LayoutInflater.from(getContext()).inflate(R.layout.aqh1_pop_window, this);
        // setTextView relies on this lookup; if the layout lacks tv_aqh1_popwindow, the field
        // stays null.
        textView = findViewById(R.id.tv_aqh1_popwindow);
    }
    public void setTextView(String text){
        textView.setText(text);
    }
}
