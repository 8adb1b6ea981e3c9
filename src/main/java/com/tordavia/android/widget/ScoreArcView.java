/*
 * Wraps a ScoreProgress ring and a TextView inflated from view_score_progress. setScore hands the
 * score and color to the ring together with the isChange flag, and shows the given styled text.
 * Call setChange(true) before setScore to make the ring animate up from zero instead of jumping to
 * its final sweep.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.oversea.R;

/**
 * 最外层的ScoreArcView，包含得分圆环和文字信息。
 */
public class ScoreArcView extends LinearLayout {
    /**
     * False by default, so scores are shown at once without animation.
     */
    private boolean isChange = false;
    private ScoreProgress score_progress_view;
    private TextView score_progress_tv;

    public ScoreArcView(Context context) {
        super(context);
        initView(context);
    }

    public ScoreArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        // Inflated with no parent, so fill-parent layout params are set by hand before adding.
        View view = LayoutInflater.from(context).inflate(R.layout.view_score_progress, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        this.addView(view);
        // Both lookups expect these ids in the inflated layout; setScore uses the results
        // directly.
        score_progress_view = (ScoreProgress) view.findViewById(R.id.score_progress_view);
        score_progress_tv = (TextView) view.findViewById(R.id.score_progress_tv);
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public void setScore(int score, SpannableStringBuilder spannableStringBuilder, int color) {
        score_progress_view.setScore(score, color, isChange);
        score_progress_tv.setText(spannableStringBuilder);
    }

    public void setScoreStrokerWidth(int strokerWidth) {
        // Stroke width is passed through in pixels.
        score_progress_view.setProgressStokerWidth(strokerWidth);
    }

}
