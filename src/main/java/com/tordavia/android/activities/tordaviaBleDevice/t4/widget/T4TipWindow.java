/*
 * A tip popup built on BaseWarnWindow from the window_t4_tip layout, showing a bold title, the
 * content text and a close icon. The base action button is hidden and pop_btn takes its place. A
 * click on pop_btn reports to the listener and then dismisses the window.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.BaseWarnWindow;
import com.tordavia.oversea.R;

public class T4TipWindow extends BaseWarnWindow {

    T4TipWindowListener t4TipWindowListener;

    public interface T4TipWindowListener {
        void onBtnClick();
    }

    public T4TipWindow(Activity context, String t4TitleStr, String t4ContentStr, T4TipWindowListener t4WarnWindowListener,boolean isCountry) {
        super(context,isCountry);
        t4TipWindowListener = t4WarnWindowListener;
        // The layout is set first, because the lookups below search getContentView().
        initContentView(R.layout.window_t4_tip);
        setTitle(t4TitleStr);
        // Only the end padding changes, to 15dp; the start, top and bottom keep the layout's
        // values.
        title.setPadding(title.getPaddingStart(),title.getPaddingTop(), ArmsUtils.dip2px(context, 15),title.getPaddingBottom());
        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        getContentView().findViewById(R.id.pop_btn_line).setVisibility(View.GONE);
        Button pop_btn = getContentView().findViewById(R.id.pop_btn);
        ((TextView)getContentView().findViewById(R.id.tv_t4_content)).setText(t4ContentStr);
        lineGapView.setVisibility(View.VISIBLE);

        close.setVisibility(View.VISIBLE);
        close.setImageResource(R.drawable.t3_close_icon);

        setBackgroundDrawable(new BitmapDrawable());
        action.setText(context.getString(R.string.I_know));
        action.setVisibility(View.GONE);

        // With a null listener, the button neither calls back nor closes the window. Otherwise
        // onBtnClick runs before dismiss.
        pop_btn.setOnClickListener(v -> {
            if (t4TipWindowListener != null) {
                t4TipWindowListener.onBtnClick();
                dismiss();
            }
        });
    }

    @Override
    public void onActionClick() {
        dismiss();
    }


}
