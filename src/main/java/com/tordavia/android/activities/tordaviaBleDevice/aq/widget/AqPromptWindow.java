/*
 * Shows a one-button prompt popup with a caller-supplied title and content text. The close icon is
 * hidden and the action button only dismisses the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class AqPromptWindow extends BaseFeederWindow {


    public AqPromptWindow(Activity context, String title, String content, boolean isSwitchClick) {
        super(context, isSwitchClick);
        // The layout must be inflated first, because setTitle and the findViewById calls below
        // look up views inside it.
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        ((TextView) getContentView().findViewById(R.id.tv_d2_content)).setText(content);
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.selector_solid_aq_white_mode_with_bottom_radius);
    }


    @Override
    public void onActionClick() {
        // Dismissal is the whole action; no result is passed back to the caller.
        dismiss();
    }
}
