/*
 * Builds a titled tip popup on the window_d3_warn layout with a visible close icon and the action
 * button hidden. One constructor takes plain text; the other takes a SpannableString with tappable
 * spans and a height cap. Both apply the same text colour, close icon and empty BitmapDrawable
 * background, and the action only dismisses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

public class D3TipWindow extends BaseFeederWindow {
    public D3TipWindow(Activity context, String title, String content, boolean cancelable) {
        super(context, cancelable);
        initContentView(R.layout.window_d3_warn);
        setTitle(title);
        TextView tvContent = getContentView().findViewById(R.id.tv_d3_content);
        tvContent.setText(content);
        tvContent.setTextColor(CommonUtils.getColorById(R.color.feeder_plan_save_black));
        ImageView popClose = getContentView().findViewById(R.id.pop_close);
        popClose.setVisibility(View.VISIBLE);
        popClose.setImageResource(R.drawable.d3_close_icon);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.selector_solid_d3_main_color_with_bottom_radius);
        action.setVisibility(View.GONE);
    }

    /**
     * maxHeight is in pixels, as TextView.setMaxHeight takes it, and limits how tall the content
     * text can grow.
     */
    public D3TipWindow(Activity context, String title, SpannableString content,int maxHeight, boolean cancelable) {
        super(context, cancelable);
        initContentView(R.layout.window_d3_warn);
        setTitle(title);
        TextView tvContent = getContentView().findViewById(R.id.tv_d3_content);
        // A transparent highlight hides the tap highlight on clickable spans; LinkMovementMethod
        // below is what makes those spans respond to taps.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(content);
        tvContent.setGravity(Gravity.CENTER_VERTICAL);
        tvContent.setMaxHeight(maxHeight);
        tvContent.setTextColor(CommonUtils.getColorById(R.color.feeder_plan_save_black));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        ImageView popClose = getContentView().findViewById(R.id.pop_close);
        popClose.setVisibility(View.VISIBLE);
        popClose.setImageResource(R.drawable.d3_close_icon);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.selector_solid_d3_main_color_with_bottom_radius);
        action.setVisibility(View.GONE);
    }



    /**
     * Dismisses the window; both constructors hide the action, so this fires only if the button is
     * made visible again.
     */
    @Override
    public void onActionClick() {
        dismiss();
    }
}
