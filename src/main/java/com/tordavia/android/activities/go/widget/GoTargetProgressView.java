/*
 * Fills an inflated layout in two ways. setScore hands a raw bar value and text straight to the
 * bar, with isChange as the bar's third argument. setProgress instead works out the percent label,
 * bar value, prompts and remaining time from a record's goal and a day's walking duration.
 * setChange only affects later setScore calls, since setProgress passes its own flag.
 */
package com.tordavia.android.activities.go.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordavia.android.activities.go.model.GoDayData;
import com.tordavia.android.activities.go.model.GoRecord;
import com.tordavia.android.activities.walkdog.utils.WalkDataUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.ScoreProgress;
import com.tordavia.oversea.R;

/**
 * Shows a Go device's walking progress of the day toward its target as a ScoreProgress bar, a percent label and
 * top and bottom prompts.
 */
public class GoTargetProgressView extends LinearLayout {

    private ScoreProgress target_progress_view;

    private TextView target_value;
    private TextView target_top_prompt;
    private TextView target_bottom_prompt;
    private TextView score_progress_tv;

    /**
     * Read only by setScore; setProgress does not use it.
     */
    private boolean isChange = false;

    public GoTargetProgressView(Context context) {
        super(context);
        initView(context);
    }

    public GoTargetProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A view inflated with a null root gets no layout params from its XML root, so
        // match-parent params are set before it is added.
        View mView = inflater.inflate(R.layout.layout_go_target_progress, null);
        mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mView);

        target_progress_view = (ScoreProgress) mView.findViewById(R.id.target_progress_view);
        target_value = (TextView) mView.findViewById(R.id.target_value);
        target_top_prompt = (TextView) mView.findViewById(R.id.target_top_prompt);
        target_bottom_prompt = (TextView) mView.findViewById(R.id.target_bottom_prompt);
        score_progress_tv = (TextView) mView.findViewById(R.id.score_progress_tv);
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public void setScore(int progress, SpannableStringBuilder score, int color) {
        target_progress_view.setScore(progress, color, isChange);
        score_progress_tv.setText(score);
    }

    /**
     * Does nothing when goRecord is null. Goals are multiplied by 60 to get seconds, the unit
     * getDuration() is compared in.
     */
    public void setProgress(GoRecord goRecord, GoDayData goDayData) {
        if (goRecord != null) {
            int secondTarget = 0;
            if (goDayData != null) {
                // A positive day goal takes precedence; otherwise the record's goal is used. For
                // example, a day goal of 30 gives 1800 seconds.
                if (goDayData.getGoal() > 0) {
                    secondTarget = goDayData.getGoal()*60;
                } else {
                    secondTarget = goRecord.getGoal()*60;
                }
            } else {
                secondTarget = goRecord.getGoal()*60;
            }

            if (secondTarget == 0) {
                secondTarget = goRecord.getGoal()*60;
            }
            String target_percent = null;
            // without day data the whole target is left
            int differenceSecond = secondTarget;

            if (goDayData != null) {
                int currentPercent = 0;
                // This goes negative once the duration passes the target, for example 1800 - 2100
                // = -300.
                differenceSecond = secondTarget-(goDayData.getDuration());
                // Integer division truncates, so 1500 of 1800 seconds gives 83%. A zero target
                // gives 0%.
                target_percent = (secondTarget != 0 ? goDayData.getDuration()*100/secondTarget : 0) + "%";

                currentPercent = secondTarget != 0 ? goDayData.getDuration()*100/secondTarget : 0;
                // Only the label is capped at 100%. The bar still gets the uncapped value, for
                // example 150 for 2700 of 1800 seconds.
                if (currentPercent > 100) {
                    target_percent = "100%";
                }
                target_progress_view.setScore(currentPercent, getResources().getColor(R.color.walk_score_process), true);
                setBackgroundColor(CommonUtils.getColorById(R.color.transparent));
                // The check is strictly greater, so a duration exactly equal to the target still
                // shows the Complete prompt.
                target_top_prompt.setText(goDayData.getDuration()>secondTarget?R.string.Target_completed:R.string.Complete);
            } else {
                // Without day data the bar is set to 0 with a false flag, and the label reads 0%.
                target_progress_view.setScore(0, getResources().getColor(R.color.walk_score_process), false);
                target_percent = "0%";
                target_top_prompt.setText(R.string.Complete);
            }
            target_value.setText(CommonUtil.setSpannableStringIntegerSize(target_percent,3.0f));
            // The remaining seconds, which may be negative, are formatted with an empty suffix. A
            // null or empty result clears the bottom prompt.
            String leftTime = WalkDataUtils.formatWalkTime(getContext(), differenceSecond, "");
            if (leftTime != null && leftTime.length() > 0) {
                // For Spanish and Italian locales the prompt is shrunk to 11dip. The size is only
                // set here and is not restored for other locales.
                if ("es_ES".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) || "it_IT".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
                    target_bottom_prompt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                }
                target_bottom_prompt.setText(getContext().getString(R.string.Left_walk_time_format, leftTime));
            } else {
                target_bottom_prompt.setText("");
            }
        }
    }
}
