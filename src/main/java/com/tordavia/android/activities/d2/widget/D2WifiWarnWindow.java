/*
 * A feeder prompt popup with a fixed "Prompt" title, the given message text and an OK action that
 * dismisses it. The close button is hidden, and the action's background can be swapped.
 */
package com.tordavia.android.activities.d2.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class D2WifiWarnWindow extends BaseFeederWindow {
    /**
     * Read only in the constructor to fill the message text.
     */
    private String content;

    public D2WifiWarnWindow(Activity context, String content) {
        // Always passes true as BaseFeederWindow's second argument.
        super(context, true);
        this.content = content;
        initContentView(R.layout.pop_d2_wifi_warn);
        setTitle(context.getString(R.string.Prompt));
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.OK));
        TextView tvContent = (TextView) getContentView().findViewById(R.id.tv_d2_wifi_warn_content);
        tvContent.setText(content);
    }

    @Override
    public void onActionClick() {
        dismiss();
    }

    /**
     * res is a drawable resource id applied to the action button.
     */
    public void setActionBackground(int res) {
        action.setBackgroundResource(res);
    }
}
