/*
 * A popup that lets the user pick a feeding amount on a D4ScaleScrollView, shows the live value as
 * "about N g" and returns the chosen amount to the listener on save. One color resource id tints
 * the action text, the pointer and the value text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.activities.go.widget.BaseScaleView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.SpannableStringUtils;
import com.tordavia.android.widget.windows.BaseTordaviaSettingWindow;
import com.tordavia.oversea.R;

public class D4ScaleSelectWindow extends BaseTordaviaSettingWindow {

    private D4ScaleScrollView mD4ScaleScrollView;
    private Context mContext;
    private onFeederScaleResultListener mListener;
    private TextView feederValueTextView;
    private int amountUnit;


    /**
     * color is a color resource id. unit is the amount per tick and is shared with the scale view,
     * so its labels, its listener values and the saved result agree.
     */
    public D4ScaleSelectWindow(Context context, boolean breakMeasure, int color, int unit, onFeederScaleResultListener feederScaleResultListener) {
        super(context, breakMeasure);
        this.amountUnit = unit;
        mContext = context;
        mListener = feederScaleResultListener;
        setActionTextColor(color);
        mD4ScaleScrollView = (D4ScaleScrollView) getContentView().findViewById(R.id.d4_scroll_view);
        feederValueTextView = (TextView) getContentView().findViewById(R.id.feeder_amount);
        mD4ScaleScrollView.setmSelectedColor(color);
        mD4ScaleScrollView.setAmountUnit(unit);
        mD4ScaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int curValue) {
                SpannableStringUtils.SpanText spanText1 = new SpannableStringUtils.SpanText(mContext.getString(R.string.About), CommonUtils.getColorById(color), 0.8f);
                SpannableStringUtils.SpanText spanText2 = new SpannableStringUtils.SpanText(curValue + mContext.getString(R.string.Unit_g), CommonUtils.getColorById(color), 1.2f);
                // Two spans: the "About" text scaled 0.8 and the value with the gram unit scaled
                // 1.2.
                feederValueTextView.setText(SpannableStringUtils.makeSpannableString(spanText1, spanText2));
            }
        });
        mD4ScaleScrollView.setScaleColor(Color.parseColor("#CFCFCF"));
        mD4ScaleScrollView.setScaleStyle(1);
        // The selected label takes a color value, unlike the resource id passed to
        // setmSelectedColor.
        mD4ScaleScrollView.setSelectScaleColor(Color.WHITE);
        mD4ScaleScrollView.setPointerRadius((int) DeviceUtils.dpToPixel(context, 40f));
    }

    @Override
    public View initContentView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout root's params are not applied here.
        return inflater.inflate(R.layout.pop_d4_scale_select, null, false);
    }


    @Override
    public void onSaved() {
        // Dismisses first, then reports the tick index times the unit, e.g. tick 3 with unit 5
        // gives 15.
        dismiss();
        if (mListener != null) {
            mListener.onFeederScaleResult(mD4ScaleScrollView.getCurrentScale() * amountUnit);
        }
    }

    public void setTextColor(int color) {
        this.setActionTextColor(color);
    }

    public void setDefaultScale(int scale) {
        // Clamps the default tick to the range 1 to 5: 0 or less becomes 1, and 8 becomes 5. The
        // scale view reads it only on its first measure, so call this before the view is first
        // measured.
        if (scale <= 0) {
            mD4ScaleScrollView.setDefault(1);
        } else if (scale > 5) {
            mD4ScaleScrollView.setDefault(5);
        } else {
            mD4ScaleScrollView.setDefault(scale);
        }
    }


    public interface onFeederScaleResultListener {
        /**
         * Receives the amount, not the tick index.
         */
        void onFeederScaleResult(int scaleResult);
    }
}
