/*
 * Shows a gram-amount picker in a setting window. A scale scroll view reports positions, and each
 * one is stored as the pending amount and drawn into a prompt line whose number and unit are
 * enlarged and tinted green. On save, amounts under 5 bring up a toast and leave the window open.
 * Otherwise the window closes and passes the amount to the listener given at construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class D3SurplusGrainScaleSelectGramWindow extends BaseTordaviaSettingWindow {
    /**
     * Scale picker from the inflated layout; its scroll callback is the only code here that writes
     * mScale.
     */
    private final D3SurplusGrainScaleScrollView d3ScaleScrollView;
    private Context mContext;
    private onScaleResultListener mListener;
    private TextView feederValueTextView;
    /**
     * Last reported scale position; it stays 0 until the scroll view reports one, so saving
     * without any scroll fails the minimum check in onSaved.
     */
    private int mScale = 0;

    public D3SurplusGrainScaleSelectGramWindow(Context context, boolean cancelable, int actionTextColor, onScaleResultListener mListener) {
        super(context, cancelable);
        mContext = context;
        this.mListener = mListener;
        setActionTextColor(actionTextColor);
        d3ScaleScrollView = getContentView().findViewById(R.id.d3_scroll_view);
        feederValueTextView = getContentView().findViewById(R.id.feeder_amount);
        // The number and unit are padded with spaces when inserted into the prompt resource, and
        // the spans below find them by searching the finished text rather than by an index into
        // the format.
        String priceTip = mContext.getResources().getString(R.string.Surplus_grain_standard_prompt, " 50" + context.getResources().getString(R.string.Unit_g) + " ");
        SpannableString spannableString = new SpannableString(priceTip);
        // Both spans cover the last occurrence of number plus unit. With unit "g", the text "50g"
        // starts where lastIndexOf finds it, and the span ends 3 characters later.
        spannableString.setSpan(new RelativeSizeSpan(1.8f),
                spannableString.toString().lastIndexOf(String.valueOf(50) + context.getResources().getString(R.string.Unit_g)), spannableString.toString().lastIndexOf(String.valueOf(50) + context.getResources().getString(R.string.Unit_g))
                        + (String.valueOf(50) + context.getResources().getString(R.string.Unit_g)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int mainTextColor = context.getResources().getColor(R.color.d3_main_green);
        spannableString.setSpan(new ForegroundColorSpan(mainTextColor),
                spannableString.toString().lastIndexOf(String.valueOf(50) + context.getResources().getString(R.string.Unit_g)), spannableString.toString().lastIndexOf(String.valueOf(50) + context.getResources().getString(R.string.Unit_g))
                        + ("50" + context.getResources().getString(R.string.Unit_g)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        feederValueTextView.setText(spannableString);
        d3ScaleScrollView.setmSelectedColor(R.color.d3_main_green);
        d3ScaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int position) {
                mScale = position;
                // Same construction as the initial prompt but with the live position: position 12
                // inserts " 12g " and the spans cover the 3 characters of "12g".
                String priceTip = mContext.getResources().getString(R.string.Surplus_grain_standard_prompt, " " + position + context.getResources().getString(R.string.Unit_g) + " ");
                SpannableString spannableString = new SpannableString(priceTip);
                spannableString.setSpan(new RelativeSizeSpan(1.8f),
                        spannableString.toString().lastIndexOf(String.valueOf(position) + context.getResources().getString(R.string.Unit_g)), spannableString.toString().lastIndexOf(String.valueOf(position) + context.getResources().getString(R.string.Unit_g))
                                + (position + context.getResources().getString(R.string.Unit_g)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                int mainTextColor = context.getResources().getColor(R.color.d3_main_green);
                spannableString.setSpan(new ForegroundColorSpan(mainTextColor),
                        spannableString.toString().lastIndexOf(String.valueOf(position) + context.getResources().getString(R.string.Unit_g)), spannableString.toString().lastIndexOf(String.valueOf(position) + context.getResources().getString(R.string.Unit_g))
                                + (position + context.getResources().getString(R.string.Unit_g)).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                feederValueTextView.setText(spannableString);
            }
        });
        d3ScaleScrollView.setScaleColor(Color.GRAY);
        d3ScaleScrollView.setScaleStyle(1);
        d3ScaleScrollView.setSelectScaleColor(Color.WHITE);
        d3ScaleScrollView.setPointerRadius((int) DeviceUtils.dpToPixel(context, 40));
        // Initial scale position; setDefaultScale later moves it through the same method.
        d3ScaleScrollView.setDefault(15);
    }
    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_d3_surplus_grain_scale_select_gram, null, false);
    }

    /**
     * Alias for setActionTextColor, the same call the constructor makes with its colour argument.
     */
    public void setTextColor(int color) {
        this.setActionTextColor(color);
    }

    @Override
    public void onSaved() {
        // Worked cases: mScale 4 shows the minimum-feed toast and keeps the window open; 5 or more
        // closes it and then reports the value.
        if (mScale < 5) {
            TordaviaToast.showToast(mContext.getResources().getString(R.string.Feed_min_prompt));
        } else {
            // Dismissal comes before the callback, so the listener runs with the window already
            // closed.
            dismiss();
            if (mListener != null) {
                mListener.onScaleResult(mScale);
            }
        }
    }


    /**
     * Receives the accepted gram amount, which the check in onSaved keeps at 5 or more.
     */
    public interface onScaleResultListener {
        void onScaleResult(int scaleResult);
    }

    /**
     * Moves the scale to the given position; mScale itself is written only by the scroll callback,
     * not here.
     */
    public void setDefaultScale(int scale) {
        d3ScaleScrollView.setDefault(scale);

    }
}
