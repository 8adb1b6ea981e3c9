/*
 * A warning popup about remaining food built on BaseWarnWindow. The constructor sets a fixed
 * title, inflates the content layout, shows the given icon and prompt, and shows the tips line
 * only when tips has text. It then restyles the inherited title, close, divider and action views,
 * hiding close and the divider. Clicking the action only dismisses the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseWarnWindow;
import com.tordavia.oversea.R;

public class D4sFoodWarnWindow extends BaseWarnWindow {


    private TextView tvPrompt;

    private TextView tvtips;

    private ImageView ivWarnIcon;

    public D4sFoodWarnWindow(Activity context, boolean focusable, int resId, String prompt,String tips) {
        super(context, focusable);
        // Outside touch is turned off before any content is set up.
        super.setOutsideTouchable(false);
        setTitle(context.getResources().getString(R.string.Surplus_grain_early_warning));
        initContentView(R.layout.window_d4s_food_warn);
        tvPrompt = getContentView().findViewById(R.id.tv_prompt);
        tvtips = getContentView().findViewById(R.id.tv_tips);
        ivWarnIcon = getContentView().findViewById(R.id.iv_warn_icon);
        ivWarnIcon.setImageResource(resId);
        tvPrompt.setText(prompt);
        // Null or "" hides the tips view with GONE so it takes no layout space; other text shows
        // it and sets it.
        if(TextUtils.isEmpty(tips)){
            tvtips.setVisibility(View.GONE);
        }else {
            tvtips.setVisibility(View.VISIBLE);
            tvtips.setText(tips);
        }
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        title.setTextColor(context.getResources().getColor(R.color.light_black));
        // Gives the title 20dp of padding on the left, top and right and none at the bottom, with
        // dip2px turning dp into pixels.
        title.setPadding(ArmsUtils.dip2px(context, 20),ArmsUtils.dip2px(context, 20),ArmsUtils.dip2px(context, 20),0);
        // With close and the divider hidden, the action text is the only visible control.
        close.setVisibility(View.GONE);
        lineGapView.setVisibility(View.GONE);
        // The two-argument Context form of setTextAppearance applies the blue 15 style to the
        // action text.
        action.setTextAppearance(context, R.style.New_Style_Content_15_Blue);
        action.setPadding(0, ArmsUtils.dip2px(context, 18), 0, ArmsUtils.dip2px(context, 18));
    }

    @Override
    public void onActionClick() {
        super.dismiss();
    }

}
