package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class D3WarnWindow extends BaseFeederWindow {
    public D3WarnWindow(Activity context, String title, String content, boolean cancelable) {
        super(context, cancelable);
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        TextView tvContent = getContentView().findViewById(R.id.tv_d2_content);
        tvContent.setText(content);
        View popClose = getContentView().findViewById(R.id.pop_close);
        // The close icon is hidden here, unlike D3TipWindow, which shows it and hides the action
        // instead.
        popClose.setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.selector_solid_d3_main_color_with_bottom_radius);
    }

    public D3WarnWindow(Activity context, String title, SpannableString content, boolean cancelable) {
        super(context, cancelable);
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        TextView tvContent = getContentView().findViewById(R.id.tv_d2_content);
        // A transparent highlight suppresses the tap highlight, and LinkMovementMethod routes taps
        // to any ClickableSpan in the content.
        tvContent.setHighlightColor(Color.TRANSPARENT);
        tvContent.setText(content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        View popClose = getContentView().findViewById(R.id.pop_close);
        popClose.setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.selector_solid_d3_main_color_with_bottom_radius);
    }
    @Override
    public void onActionClick() {
        dismiss();
    }
}
