/*
 * A compound view showing how much a D2 feeder has dispensed on a day against its plan.
 * setProgress fills a ring with the real amount as a percentage of the plan, writes the amount
 * with its unit, and writes a bottom line showing either the plan or a paused notice. setProgress
 * and setStateImage switch between the text block and a state icon.
 */
package com.tordavia.android.activities.d2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.d2.mode.D2DayData;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.widget.ScoreProgress;
import com.tordavia.oversea.R;

/**
 * d2喂食累计进度view
 */
public class D2TargetProgressView extends LinearLayout {
    /**
     * 总进度
     */
    private ScoreProgress target_progress_view;
    /**
     * 进度值
     */
    private TextView target_value;
    /**
     * 进度描述
     */
    private TextView target_top_prompt;
    /**
     * 喂食量和计划
     */
    private TextView target_bottom_prompt;

    private boolean isChange = false;


    public D2TargetProgressView(Context context) {
        super(context);
        initView(context);
    }

    public D2TargetProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, then given MATCH_PARENT params and added as this layout's only
        // child.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_go_target_progress, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        addView(view);
        target_progress_view = view.findViewById(R.id.target_progress_view);
        target_progress_view.setNeedDrawPoint(true);
        target_progress_view.setProgressStokerWidth((int) DeviceUtils.dpToPixel(context, 1));
        target_value = view.findViewById(R.id.target_value);
        target_value.setTextColor(CommonUtils.getColorById(R.color.black));
        target_top_prompt = view.findViewById(R.id.target_top_prompt);
        target_top_prompt.setText(R.string.Feeder_amount_feeded);
        target_top_prompt.setTextColor(CommonUtils.getColorById(R.color.gray));
        target_bottom_prompt = view.findViewById(R.id.target_bottom_prompt);
        target_bottom_prompt.setTextColor(CommonUtils.getColorById(R.color.gray));
        setBackgroundColor(CommonUtils.getColorById(R.color.transparent));
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /**
     * 设置喂食量
     *
     * @param progressData
     */
    public void setProgress(D2DayData progressData, boolean isGray) {
        // Shows the text block and hides the state icon, undoing setStateImage.
        findViewById(R.id.target_state_icon).setVisibility(INVISIBLE);
        findViewById(R.id.target_text_content).setVisibility(VISIBLE);
        // The plan may be null when the device has none; each use below checks for that.
        FeederPlan d2PlanForDeviceId = D2Utils.getD2PlanForDeviceId(progressData.getDeviceId());
        // The ring is filled only for an active plan (suspended == 0) with both amounts positive,
        // which also keeps the division below away from zero.
        if (d2PlanForDeviceId != null && d2PlanForDeviceId.getSuspended() == 0
                && progressData.getAmount() > 0
                && progressData.getRealAmountFormatValue() > 0) {
            // Integer percentage. For example, real 30 against a plan of 40 gives 75, and real 50
            // against 40 gives 125, which is passed on unchanged.
            int score = progressData.getRealAmountFormatValue() * 100 / progressData.getAmount();
            target_progress_view.setScore(score, CommonUtils.getColorById(isGray ? R.color.gray
                    : R.color.feeder_main_color));
        } else {
            // Any other case resets the ring to 0.
            target_progress_view.setScore(0, -1, false);
        }

        // The amount is drawn at twice the size of its unit.
        SpannableStringUtils.SpanText txt1 =
                new SpannableStringUtils.SpanText(D2Utils.getAmountFormat(progressData.getRealAmountFormatValue()) + "",
                        CommonUtils.getColorById(R.color.black), 2.0f);
        // The unit of the fed amount comes from FeederUtils, while the plan's unit below comes
        // from D2Utils.getD2AmountUnit.
        SpannableStringUtils.SpanText txt2 =
                new SpannableStringUtils.SpanText(getContext().getString(FeederUtils.getFeederAmountUnit
                        (progressData.getRealAmountFormatValue())),
                        CommonUtils.getColorById(R.color.black), 1.0f);
        target_value.setText(SpannableStringUtils.makeSpannableString(txt1, txt2));
        // Today's date as an integer, compared numerically with getDay, so both must use the same
        // digit format.
        int date = Integer.valueOf(CommonUtils.getDateStringByOffset(0));

        // For today or later, a suspended plan shows the closed message with an indicator drawable
        // below it. Earlier days always show the plan amount.
        if (progressData.getDay() >= date) {
            if (d2PlanForDeviceId != null && d2PlanForDeviceId.getSuspended() == 1) {
                //如果开关是关的,就显示当前状态为暂停
                target_bottom_prompt.setText(R.string.Feeder_plan_closed);
                target_bottom_prompt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.feeder_plan_closed_indictor);
            } else {
                //如果为开着的，就显示计划
                target_bottom_prompt.setText(getContext().getString(R.string.Feeder_amount_plan_format,
                        (D2Utils.getAmountFormat(progressData.getAmount()) + ""), getContext().getString(D2Utils.getD2AmountUnit((progressData.getAmount())))));
                // Clears any indicator left from an earlier suspended state, since the same view
                // is updated again.
                target_bottom_prompt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            target_bottom_prompt.setText(getContext().getString(R.string.Feeder_amount_plan_format,
                    (D2Utils.getAmountFormat(progressData.getAmount()) + ""), getContext().getString(D2Utils.getD2AmountUnit(progressData.getAmount()))));
            target_bottom_prompt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    /**
     * Shows the given image in place of the text block until setProgress is called again.
     */
    public void setStateImage(int res) {
        ImageView target_state_icon = findViewById(R.id.target_state_icon);
        target_state_icon.setImageResource(res);
        target_state_icon.setVisibility(View.VISIBLE);
        findViewById(R.id.target_text_content).setVisibility(INVISIBLE);
    }
}
