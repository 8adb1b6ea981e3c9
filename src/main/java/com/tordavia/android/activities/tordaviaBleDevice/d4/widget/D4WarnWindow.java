package com.tordavia.android.activities.tordaviaBleDevice.d4.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class D4WarnWindow extends BaseFeederWindow {


    public D4WarnWindow(Activity activity, String title, String content, boolean isBlackBackground) {
        super(activity, isBlackBackground);
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        ((TextView)getContentView().findViewById(R.id.tv_d2_content)).setText(content);
        // Hides the close icon; the action button closes the popup instead.
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.solid_d4_main_color_with_bottom_radius);
    }

    /**
     * Variant for text with links: LinkMovementMethod makes ClickableSpans respond to taps, and
     * the transparent highlight hides the tap highlight.
     */
    public D4WarnWindow(Activity activity, String title, SpannableString content, boolean isBlackBackground) {
        super(activity, isBlackBackground);
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        TextView tv_d2_content = (TextView) getContentView().findViewById(R.id.tv_d2_content);
        tv_d2_content.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        tv_d2_content.setText(content);
        tv_d2_content.setMovementMethod(LinkMovementMethod.getInstance());
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.solid_d4_main_color_with_bottom_radius);
    }

    @Override
    public void onActionClick() {
        // The action button only closes the popup.
        dismiss();
    }
}
