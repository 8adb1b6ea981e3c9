/*
 * A popup that lets the user pick a feeding amount on a D2ScaleScrollView. Each time the scale
 * redraws, its scroll listener rewrites a text view with an "about" prefix and the value in grams,
 * in the chosen color. onSaved dismisses the popup and passes the selected index times 5 to the
 * result listener. setDefaultScale limits the starting index before it reaches the scale.
 */
package com.tordavia.android.activities.d2.widget;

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

/**
 * D2 选择喂食克数弹窗
 */
public class D2ScaleSelectWindow extends BaseTordaviaSettingWindow {
    /**
     * 喂食克数滚动选择view
     */
    private D2ScaleScrollView mD2ScaleScrollView;
    /**
     * 选中的克数
     */
    private TextView feederValueTextView;
    private Context mContext;
    private onFeederScaleResultListener mListener;


    /**
     * color is handed to setmSelectedColor and to CommonUtils.getColorById, so it must be a color
     * resource id.
     */
    public D2ScaleSelectWindow(Context context, boolean circleDialog,
                               int color, onFeederScaleResultListener listener) {
        super(context, circleDialog);
        this.mContext = context;
        this.mListener = listener;
        setActionTextColor(color);
        mD2ScaleScrollView = getContentView().findViewById(R.id.d2_scroll_view);
        feederValueTextView = getContentView().findViewById(R.id.feeder_amount);
        mD2ScaleScrollView.setmSelectedColor(color);
        // Called from the scale's onDrawPointer on each draw with the value already multiplied by
        // 5; the prefix is drawn smaller (0.8) and the value larger (1.2).
        mD2ScaleScrollView.setOnScrollListener(new BaseScaleView.OnScrollListener() {
            @Override
            public void onScaleScroll(int scale) {
                SpannableStringUtils.SpanText txt2 =
                        new SpannableStringUtils.SpanText(mContext.getString(R.string.About),
                                CommonUtils.getColorById(color), 0.8f);
                SpannableStringUtils.SpanText txt3 =
                        new SpannableStringUtils.SpanText(scale + mContext.getString(R.string.Unit_g),
                                CommonUtils.getColorById(color), 1.2f);
                feederValueTextView.setText(SpannableStringUtils.makeSpannableString(txt2, txt3));
            }
        });
        // Marks are light grey, the selected mark's text is white and the pointer has a 40dp
        // radius.
        mD2ScaleScrollView.setScaleColor(Color.parseColor("#CFCFCF"));
        mD2ScaleScrollView.setScaleStyle(1);
        mD2ScaleScrollView.setSelectScaleColor(Color.WHITE);
        mD2ScaleScrollView.setPointerRadius((int) DeviceUtils.dpToPixel(context, 40));
    }


    @Override
    public View initContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_d2_scale_select, null, false);
    }

    @Override
    public void onSaved() {
        // Dismisses first, then reports the index times 5 in grams.
        dismiss();
        if (mListener != null) {
            mListener.onFeederScaleResult(mD2ScaleScrollView.getCurrentScale() * 5);
        }
    }

    public interface onFeederScaleResultListener {
        void onFeederScaleResult(int scale);
    }

    /**
     * 设置按钮颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        setActionTextColor(color);
    }

    /**
     * 设置默认显示的克数
     *
     * @param value
     */
    public void setDefaultScale(int value) {
        // Out-of-range values are replaced: 0 or less becomes 3 and anything above 10 becomes 10.
        // For example 0 → 3, 12 → 10 and 7 stays 7.
        if (value <= 0) {
            value = 3;
            mD2ScaleScrollView.setDefault(value);
        } else if (value > 10) {
            value = 10;
            mD2ScaleScrollView.setDefault(value);
        } else {
            mD2ScaleScrollView.setDefault(value);
        }
    }

}
