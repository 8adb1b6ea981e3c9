/*
 * Shows one day's feeding as a ring of the fed amount against the planned amount. Beside the ring
 * are the fed amount with its unit and a line giving either the plan or a notice that the plan is
 * closed. initView inflates the layout and styles its views once. setProgress fills them from a
 * FeederDayData and the device's FeederPlan. setStateImage replaces the text with an icon, and the
 * next setProgress brings the text back.
 */
package com.tordavia.android.activities.feeder.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederDayData;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.widget.ScoreProgress;
import com.tordavia.oversea.R;

public class FeederTargetProgressView extends LinearLayout {

    private ScoreProgress target_progress_view;
    private TextView target_value, target_top_prompt, target_bottom_prompt;
    private boolean isChange = false;

    public FeederTargetProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeederTargetProgressView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated without a parent, so its params are set by hand before addView.
        View targetProgressView = LayoutInflater.from(context).inflate(R.layout.layout_go_target_progress, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        targetProgressView.setLayoutParams(params);
        addView(targetProgressView);

        target_progress_view = targetProgressView.findViewById(R.id.target_progress_view);
        target_progress_view.setNeedDrawPoint(true);
        target_progress_view.setProgressStokerWidth((int) DeviceUtils.dpToPixel(context, 1));
        target_value = targetProgressView.findViewById(R.id.target_value);
        target_value.setTextColor(CommonUtils.getColorById(R.color.black));
        target_top_prompt = targetProgressView.findViewById(R.id.target_top_prompt);
        target_top_prompt.setText(R.string.Feeder_amount_feeded);
        target_top_prompt.setTextColor(CommonUtils.getColorById(R.color.black));
        target_bottom_prompt = targetProgressView.findViewById(R.id.target_bottom_prompt);
        target_bottom_prompt.setTextColor(CommonUtils.getColorById(R.color.gray));

        setBackgroundColor(CommonUtils.getColorById(R.color.transparent));
    }

    public void setChange(boolean isChange){
        this.isChange = isChange;
    }


    public void setProgress(FeederDayData data, boolean currentDay) {
        findViewById(R.id.target_state_icon).setVisibility(View.INVISIBLE);
        findViewById(R.id.target_text_content).setVisibility(View.VISIBLE);

        // The plan is looked up by the day's device id and may be null; every use below checks for
        // that.
        FeederPlan plan = FeederUtils.getFeederPlanForDeviceId(data.getDeviceId());

        // The ring is filled only for an active plan (suspended == 0) with a positive planned
        // amount and a positive fed amount. The planned-amount check also keeps the division below
        // away from zero.
        if (plan != null && plan.getSuspended() == 0 && data.getAmount() > 0 && data.getRealAmountFormatValue() > 0) {
            // Integer percentage: 45 fed of 60 gives 4500 / 60 = 75, and 120 of 60 gives 200,
            // since nothing caps it.
            int progress = data.getRealAmountFormatValue()*100 / data.getAmount();
            // The current day draws in gray, other days in the feeder main color.
            target_progress_view.setScore(progress, CommonUtils.getColorById(currentDay ? R.color.gray : R.color.feeder_main_color));
        } else {
            target_progress_view.setScore(0, Color.WHITE, false);
        }
        // The fed amount and its unit are built as two separate spans and joined into one label.
        SpannableStringUtils.SpanText realAmount = new SpannableStringUtils.SpanText(FeederUtils.getAmountFormat(data.getRealAmountFormatValue()), CommonUtils.getColorById(R.color.black), 3);
        SpannableStringUtils.SpanText realAmountUnit = new SpannableStringUtils.SpanText(getContext().getString(FeederUtils.getFeederAmountUnit(data.getRealAmountFormatValue())), CommonUtils.getColorById(R.color.black), 1);
        target_value.setText(SpannableStringUtils.makeSpannableString(realAmount, realAmountUnit));

        // The integer comparison only orders days correctly if both values share a numeric date
        // format that grows with the date.
        int currentDate = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        if(currentDate > data.getDay() ){ //历史-其他
            target_bottom_prompt.setText(getContext().getString(R.string.Feeder_amount_plan_format, FeederUtils.getAmountFormat(data.getAmount()), getContext().getString(FeederUtils.getFeederAmountUnit(data.getAmount()))));
            // Clears any closed-plan indicator left from an earlier call, since the same view can
            // be filled again.
            target_bottom_prompt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            // For today or later, a suspended plan (1) shows the closed notice with an indicator
            // drawable below the text.
            if (plan != null && plan.getSuspended() == 1) {
                target_bottom_prompt.setText(R.string.Feeder_plan_closed);
                target_bottom_prompt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.feeder_plan_closed_indictor);
            } else {
                target_bottom_prompt.setText(getContext().getString(R.string.Feeder_amount_plan_format, FeederUtils.getAmountFormat(data.getAmount()), getContext().getString(FeederUtils.getFeederAmountUnit(data.getAmount()))));
                target_bottom_prompt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the text area keeps its space while the icon shows.
     */
    public void setStateImage(int imageRes) {
        ImageView targetStateIcon = (ImageView)findViewById(R.id.target_state_icon);
        targetStateIcon.setImageResource(imageRes);
        targetStateIcon.setVisibility(View.VISIBLE);
        findViewById(R.id.target_text_content).setVisibility(View.INVISIBLE);
    }

}
