/*
 * Shows a warning popup built on BaseFeederWindow: it fills the window_d2_warn layout with a title
 * and message, hides the close button and labels the action button with the R.string.I_know text,
 * and a click on that button dismisses the window. The SpannableString constructor also makes
 * clickable spans in the message respond to taps.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class P3WarnWindow extends BaseFeederWindow {

    public P3WarnWindow(Activity activity, String title, String content, boolean isCustomLanguage) {
        super(activity, isCustomLanguage);
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        ((TextView) getContentView().findViewById(R.id.tv_d2_content)).setText(content);
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.selector_solid_p3_main_color_with_bottom_radius);

    }

    public P3WarnWindow(Activity activity, String title, SpannableString content, boolean isCustomLanguage) {
        super(activity, isCustomLanguage);
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        TextView contentText= ((TextView) getContentView().findViewById(R.id.tv_d2_content));
        // Highlight color 0 is fully transparent, so tapping a link leaves no colored selection;
        // LinkMovementMethod is what passes taps on to the clickable spans.
        contentText.setHighlightColor(0);
        contentText.setText(content);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.selector_solid_p3_main_color_with_bottom_radius);
    }


    @Override
    public void onActionClick() {
        dismiss();

    }
}
