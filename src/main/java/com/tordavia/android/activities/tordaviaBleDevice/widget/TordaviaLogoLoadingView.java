/*
 * Shows a vertically centred loading indicator: an indeterminate spinner with an optional white
 * caption under it. startLoadingAnimation shows the whole view and its spinner, and
 * cancelLoadingAnimation hides both. setBottomText sets the caption on its own, whether or not the
 * spinner is running.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading indicator with a line of text under it (e.g. the progress of a video being made).
 * startLoadingAnimation shows it spinning, cancelLoadingAnimation stops and hides it.
 */
public class TordaviaLogoLoadingView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView bottomText;

    public TordaviaLogoLoadingView(Context context) {
        this(context, null);
    }

    public TordaviaLogoLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaLogoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar);
        bottomText = new TextView(context);
        bottomText.setTextColor(Color.WHITE);
        bottomText.setGravity(Gravity.CENTER);
        // The caption starts hidden, so it takes no space until setBottomText gives it text.
        bottomText.setVisibility(GONE);
        addView(bottomText);
    }

    public void startLoadingAnimation() {
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void cancelLoadingAnimation() {
        // The spinner is hidden along with the view, so a later startLoadingAnimation must and
        // does make it visible again.
        progressBar.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public void setBottomText(String text) {
        bottomText.setText(text);
        // Null or empty text hides the caption; any other text shows it.
        bottomText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }
}
