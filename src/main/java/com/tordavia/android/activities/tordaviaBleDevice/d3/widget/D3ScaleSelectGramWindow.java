/*
 * Shows a setting window containing a gram picker, copies the value under its pointer into a label
 * with a unit, and passes the chosen amount to a listener on save. The constructor wires and
 * styles the D3ScaleScrollView and starts it at 15. Saving a value below 5 shows a toast and
 * leaves the window open.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class D3ScaleSelectGramWindow extends BaseTordaviaSettingWindow {

    private final D3ScaleScrollView d3ScaleScrollView;
    private TextView feederValueTextView;
    private Context mContext;
    private onScaleResultListener mListener;
    /**
     * Last value reported by the picker; it stays 0 until the picker first draws its pointer, so
     * an early save fails the minimum check.
     */
    private int mScale = 0;


    public D3ScaleSelectGramWindow(Context context, boolean isShadowBg, int actionTextColor, onScaleResultListener listener) {
        super(context, isShadowBg);
        this.mContext = context;
        mListener = listener;
        setActionTextColor(actionTextColor);
        d3ScaleScrollView = (D3ScaleScrollView) getContentView().findViewById(R.id.d3_scroll_view);
        feederValueTextView = (TextView) getContentView().findViewById(R.id.feeder_amount);
        // actionTextColor is a color resource id, resolved here for the amount label.
        feederValueTextView.setTextColor(mContext.getResources().getColor(actionTextColor));
        d3ScaleScrollView.setmSelectedColor(R.color.d3_main_green);
        d3ScaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {

            @Override
            public void onScaleScroll(int scale) {
                mScale = scale;
                feederValueTextView.setText( scale + context.getResources().getString(R.string.Unit_g));
            }
        });
        d3ScaleScrollView.setScaleColor(Color.GRAY);
        d3ScaleScrollView.setScaleStyle(1);
        d3ScaleScrollView.setSelectScaleColor(Color.WHITE);
        d3ScaleScrollView.setPointerRadius((int) DeviceUtils.dpToPixel(context, 40));
        d3ScaleScrollView.setDefault(15);
    }

    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_d3_scale_select_gram, null, false);
    }

    /**
     * Updates only the base window's action text color; the amount label keeps the color set in
     * the constructor.
     */
    public void setTextColor(int color) {
        setActionTextColor(color);
    }


    @Override
    public void onSaved() {
        if (mScale < 5) {
            TordaviaToast.showToast(mContext.getResources().getString(R.string.Feed_min_prompt));
            return;
        }
        // The window is dismissed before the listener is notified.
        dismiss();
        if (mListener != null) {
            mListener.onScaleResult(mScale);
        }
    }

    public void setDefaultScale(int defaultScale) {
        int scale = defaultScale;
        // Values below the save minimum are raised to it: 3 becomes 5, 8 stays 8.
        if (defaultScale < 5) {
            scale = 5;
        }
        d3ScaleScrollView.setDefault(scale);
    }

    public interface onScaleResultListener {
        void onScaleResult(int scale);
    }
}
