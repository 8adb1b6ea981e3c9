/*
 * Shows a warning popup on top of BaseWarnWindow that ignores outside touches. The constructor
 * sets the title from a string resource, inflates the food-warning layout, and fills a required
 * prompt line and an optional tips line. It then restyles the inherited title and action views and
 * hides the inherited close button and divider. Tapping the action does nothing but dismiss the
 * window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseWarnWindow;
import com.tordavia.oversea.R;

/**
 * 粮仓报警弹窗
 */
public class D4FoodWarnWindow extends BaseWarnWindow {

    private TextView tvPrompt;
    private TextView tvtips;

    public D4FoodWarnWindow(Activity mContext, boolean isActivated, String prompt, String tips) {
        super(mContext, isActivated);
        super.setOutsideTouchable(false);

        this.setTitle(mContext.getResources().getString(R.string.Surplus_grain_early_warning));

        this.initContentView(R.layout.window_d4_food_warn);

        tvPrompt = (TextView) this.getContentView().findViewById(R.id.tv_prompt);
        tvtips = (TextView) this.getContentView().findViewById(R.id.tv_tips);

        tvPrompt.setText(prompt);
        // A null or empty tips string hides the second line with GONE, so it takes no space.
        // Otherwise the line is shown and filled.
        if (TextUtils.isEmpty(tips)) {
            tvtips.setVisibility(View.GONE);
        } else {
            tvtips.setVisibility(View.VISIBLE);
            tvtips.setText(tips);
        }


        this.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.title.setTextColor(mContext.getResources().getColor(R.color.light_black));

        // The title gets 20dp of padding on the left, top and right but none below, so the prompt
        // sits directly under it.
        this.title.setPadding(ArmsUtils.dip2px(mContext, 20.0F),
                ArmsUtils.dip2px(mContext, 20.0F),
                ArmsUtils.dip2px(mContext, 20.0F),
                0);
        // With the close icon hidden and outside touches turned off, the action button is what the
        // user taps to close the popup.
        close.setVisibility(View.GONE);
        lineGapView.setVisibility(View.GONE);

        this.action.setTextAppearance(mContext, R.style.New_Style_Content_15_Blue);
        this.action.setPadding(0,
                ArmsUtils.dip2px(mContext, 18.0F),
                0,
                ArmsUtils.dip2px(mContext, 18.0F));
    }

    /**
     * The action runs no callback; it just closes the window.
     */
    @Override
    public void onActionClick() {
        super.dismiss();
    }

}
