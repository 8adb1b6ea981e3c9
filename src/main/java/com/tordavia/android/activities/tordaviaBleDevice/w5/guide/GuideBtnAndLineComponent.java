/*
 * Supplies a guide-overlay piece with a confirm button and a pointer line, positioned by the
 * values in a GuideParam. getView inflates the layout, applies the optional button text and routes
 * button taps to the ConfirmListener. setLineLayoutMargintLeft then shifts the pointer row inside
 * that inflated view, so it must be called after getView.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.guide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.oversea.R;

public class GuideBtnAndLineComponent implements Component {


    public GuideParam guideParam;
    /**
     * Set only by getView, and null until its first call; each call re-inflates the layout and
     * replaces it.
     */
    public RelativeLayout mRootView;
    public ConfirmListener confirmListener;

    public GuideBtnAndLineComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }

    /**
     * 高亮视图离左边的距离
     * @param marginLeft
     */
    public void setLineLayoutMargintLeft(int marginLeft) {
        // Reads from the view built by the latest getView, so calling this first throws
        // NullPointerException. The pointer row's parent must be a RelativeLayout for the cast
        // below to work.
        LinearLayout linearLayout = mRootView.findViewById(R.id.ll_w5_point);
        RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
        // Replaces all four margins, so any top, right or bottom margin from the layout is reset
        // to 0; for example, 120 puts the row 120 px from the left edge of its parent.
        linearLayoutParams.setMargins(marginLeft, 0, 0, 0);
        linearLayout.setLayoutParams(linearLayoutParams);
    }

    @Override
    public View getView(LayoutInflater inflater) {
        mRootView = (RelativeLayout) inflater.inflate(R.layout.layout_w5_guide_btn_line, null);
        TextView tvHighLightIknow = (TextView) mRootView.findViewById(R.id.tv_w5_guide_iknow);
        // A null or empty button text keeps the label defined in the layout.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            tvHighLightIknow.setText(guideParam.getBtnText());
        }
        tvHighLightIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener the button still takes taps but does nothing.
                if (confirmListener != null) {
                    confirmListener.onConfirmListener();
                }
            }
        });
        return mRootView;
    }

    @Override
    public int getAnchor() {
        //当前时时view的锚点位置
        return guideParam.getAnchor();
    }

    @Override
    public int getFitPosition() {
        //获取提示信息view相对于focusView的位置
        return guideParam.getFirstPosition();
    }

    @Override
    public int getXOffset() {
        return guideParam.getxOffset();
    }

    @Override
    public int getYOffset() {
        return guideParam.getyOffset();
    }


}
