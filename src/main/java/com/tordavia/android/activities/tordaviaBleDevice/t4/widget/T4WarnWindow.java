/*
 * A warning popup built on BaseWarnWindow from the window_t4_warn layout, with a bold title, the
 * content text and an action labelled with the I_know string. There is no close icon or gap line,
 * and onActionClick dismisses the window. hideTitle and setContentUnderlineColor adjust it after
 * construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseWarnWindow;
import com.tordavia.oversea.R;

public class T4WarnWindow extends BaseWarnWindow {

    private View contentUnderline;

    public T4WarnWindow(Activity context, String t4TitleStr, String t4ContentStr,boolean isCountry) {
        super(context,isCountry);
        initContentView(R.layout.window_t4_warn);
        setTitle(t4TitleStr);
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ((TextView)getContentView().findViewById(R.id.tv_t4_content)).setText(t4ContentStr);
        // Kept as a field so setContentUnderlineColor can restyle this line later.
        contentUnderline = getContentView().findViewById(R.id.pop_btn_line);
        lineGapView.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
    }

    public void hideTitle(){
        // Hides the gap line together with the title, so no empty divider stays above the content.
        title.setVisibility(View.GONE);
        lineGapView.setVisibility(View.GONE);
    }

    public void setContentUnderlineColor(int resId){
        // resId goes to getDrawable, so it must name a drawable resource or a color resource,
        // which resolves as a color drawable.
        contentUnderline.setBackground(context.getResources().getDrawable(resId));
    }

    @Override
    public void onActionClick() {
        dismiss();
    }
}
