package com.tordavia.android.activities.d2.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class D2WarnWindow extends BaseFeederWindow {


    /**
     * isAdd is passed unchanged to BaseFeederWindow.
     */
    public D2WarnWindow(Activity context, String title, String contentString, boolean isAdd) {
        super(context, isAdd);
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        TextView contentView = getContentView().findViewById(R.id.tv_d2_content);
        contentView.setText(contentString);

        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);

        // Replaces the background with an empty bitmap drawable.
        setBackgroundDrawable(new BitmapDrawable());

        action.setText(context.getString(R.string.I_know));
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
