package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.feeder.widget.BaseFeederWindow;
import com.tordavia.oversea.R;

public class T3WarnWindow extends BaseFeederWindow {
    public T3WarnWindow(Activity context, String title, String content, boolean touchable) {
        super(context, touchable);
        initContentView(R.layout.window_d2_warn);
        setTitle(title);
        TextView tv = getContentView().findViewById(R.id.tv_d2_content);
        tv.setText(content);
        // The layout's own close icon is hidden, which leaves the styled action button as the
        // visible way to close.
        getContentView().findViewById(R.id.pop_close).setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setBackgroundResource(R.drawable.selector_solid_t3_main_color_with_bottom_radius);
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
