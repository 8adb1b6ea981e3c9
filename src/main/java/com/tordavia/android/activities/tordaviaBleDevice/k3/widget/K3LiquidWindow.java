/*
 * Builds a warning popup from the window_k3_liquid layout on top of BaseWarnWindow, showing a bold
 * title, a close icon and two styled text blocks. The action button is given text but hidden,
 * leaving the close icon as the visible control. The two SpannableString messages use
 * LinkMovementMethod so any clickable spans they carry react to taps. The calibration prompt is
 * shown only when showCalibrationPrompt is true.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseWarnWindow;
import com.tordavia.oversea.R;

public class K3LiquidWindow extends BaseWarnWindow {

    public K3LiquidWindow(Activity context, String title, SpannableString k3LiquidWarn, SpannableString k3LiquidCalibrationWarn, boolean showCommonPrompt, boolean showCalibrationPrompt) {
        super(context, showCommonPrompt);
        initContentView(R.layout.window_k3_liquid);

        setTitle(title);

        // Only the end padding changes, to 15 dp; the other three sides keep their current values.
        this.title.setPadding(this.title.getPaddingStart(), this.title.getPaddingTop(),
                ArmsUtils.dip2px(context, 15), this.title.getPaddingBottom());
        this.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        lineGapView.setVisibility(View.VISIBLE);
        //显示关闭按钮
        close.setVisibility(View.VISIBLE);
        //设置关闭为一个叉叉
        close.setImageResource(R.drawable.t3_close_icon);
        //设置背景
        setBackgroundDrawable(new BitmapDrawable());
        //设置action不显示
        action.setText(context.getString(R.string.I_know));
        action.setVisibility(View.GONE);


        TextView tvContent = (TextView) getContentView().findViewById(R.id.tv_k3_content);
        tvContent.setText(k3LiquidWarn);
        // A TextView needs LinkMovementMethod for clickable spans to receive taps; the transparent
        // highlight colour stops a coloured box from appearing when a span is pressed.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setHighlightColor(Color.TRANSPARENT);

        TextView tvCalibrationPrompt = (TextView) getContentView().findViewById(R.id.tv_k3_calibration_prompt);
        tvCalibrationPrompt.setText(k3LiquidCalibrationWarn);
        tvCalibrationPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        tvCalibrationPrompt.setHighlightColor(Color.TRANSPARENT);
        if (showCalibrationPrompt) {
            tvCalibrationPrompt.setVisibility(View.VISIBLE);
        } else {
            tvCalibrationPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActionClick() {
        // Closes the popup when the base class reports an action click.
        dismiss();
    }
}
