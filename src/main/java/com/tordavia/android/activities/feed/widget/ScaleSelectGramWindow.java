/*
 * A pop-up for picking a gram amount on a horizontal scale. The constructor tints the scale
 * pointer and readout with the given color resource and listens for scroll events. Each event
 * stores the latest value in mScale and shows it with the gram unit. onSaved dismisses the window
 * and reports mScale, and setDefaultScale moves the scale to a starting value.
 */
package com.tordavia.android.activities.feed.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.feeder.widget.FeederHorizontalScaleScrollView;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class ScaleSelectGramWindow extends BaseTordaviaSettingWindow {
    public interface onScaleResultListener{
        void onScaleResult(int scale);
    }


    /**
     * Stays 0 until the scale view fires a scroll callback, so saving without one reports 0.
     */
    private int mScale = 0;
    private Context mContext;
    private onScaleResultListener mListener;
    private TextView feederValueTextView;
    private final FeederHorizontalScaleScrollView scaleScrollView;


    /**
     * color is a color resource id. It is resolved with getColor for the pointer and readout,
     * while setActionTextColor receives the raw value.
     */
    public ScaleSelectGramWindow(Context context, boolean dimBlack, int color, onScaleResultListener listener) {
        super(context, dimBlack);
        mContext = context;
        mListener = listener;
        setActionTextColor(color);


        feederValueTextView = getContentView().findViewById(R.id.feeder_amount);
        scaleScrollView = (FeederHorizontalScaleScrollView)
                getContentView().findViewById(R.id.horizontalScale);


        scaleScrollView.setScaleColor(mContext.getResources().getColor(R.color.feeder_scale_gray));
        scaleScrollView.setPointerColor(mContext.getResources().getColor(color));
        feederValueTextView.setTextColor(mContext.getResources().getColor(color));

        scaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                mScale = scale;
                feederValueTextView.setText(scale + context.getResources().getString(R.string.Unit_g));
            }
        });

    }


    @Override
    public View initContentView(Context context) {
        // Inflated with a null root and attach set to false, so the view is not added to any
        // parent here.
        return LayoutInflater.from(context).inflate(R.layout.pop_scale_select_gram, null, false);
    }


    public void setTextColor(int color) {
        setActionTextColor(color);
    }

    @Override
    public void onSaved() {
        // The window is dismissed before the listener runs, so the callback sees it already
        // closed.
        dismiss();
        if (mListener != null) {
            mListener.onScaleResult(mScale);
        }
    }

    public void setDefaultScale(int scale) {
        // The screen width in pixels is passed along with the value, which lets the scale view lay
        // out its default position.
        scaleScrollView.setDefault(scale, BaseApplication.displayMetrics.widthPixels);
    }
}
