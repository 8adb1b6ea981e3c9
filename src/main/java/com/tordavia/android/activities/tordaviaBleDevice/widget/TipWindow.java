/*
 * Tip popup that shows a bold title, a close icon and styled text whose clickable spans react to
 * taps. Its action button is hidden, and onActionClick still just dismisses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.oversea.R;

public class TipWindow extends BaseWarnWindow {

    public TipWindow(Activity context, String title, SpannableString contentText, boolean touchable) {
        super(context, touchable);
        initContentView(R.layout.layout_pop_tip);
        setTitle(title);
        TextView titleTv = this.title;
        // Only the right padding changes, to 15dp, while the start, top and bottom paddings are
        // kept.
        titleTv.setPadding(titleTv.getPaddingStart(), titleTv.getPaddingTop(), ArmsUtils.dip2px(context, 15), titleTv.getPaddingBottom());
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        lineGapView.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        close.setImageResource(R.drawable.black_close);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setVisibility(View.GONE);

        TextView tipTv = (TextView) getContentView().findViewById(R.id.tv_content);
        tipTv.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        // Spans in contentText, such as ClickableSpan, respond to taps only because the
        // LinkMovementMethod below is installed; without it they render but stay inert.
        tipTv.setText(contentText);
        //开始响应点击事件
        tipTv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onActionClick() {
        dismiss();
    }

}
