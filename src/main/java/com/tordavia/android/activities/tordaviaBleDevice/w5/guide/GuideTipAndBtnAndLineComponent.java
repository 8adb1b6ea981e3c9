/*
 * Supplies the fullest guide-overlay piece: a tip, a step index and a confirm button, inflated
 * from whatever layout GuideParam names rather than a fixed one. getView fills the three text
 * views and wires the button to the ConfirmListener. The position getters hand GuideParam's values
 * to the guide library unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.guide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.oversea.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class GuideTipAndBtnAndLineComponent implements Component {


    public GuideParam guideParam;
    public ConfirmListener confirmListener;
    public AutoRelativeLayout mRootView;

    public GuideTipAndBtnAndLineComponent(GuideParam guideParam, ConfirmListener confirmListener) {

        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }


    @Override
    public View getView(LayoutInflater inflater) {

        // layoutId must name a layout whose root is an AutoRelativeLayout and that contains the
        // iknow, tip and index text views; otherwise the cast or the setText calls below throw.
        // Only the two eight-argument GuideParam constructors set it.
        mRootView = (AutoRelativeLayout) inflater.inflate(guideParam.getLayoutId(), null);
        TextView tvHighLightIknow = mRootView.findViewById(R.id.tv_w5_guide_iknow);
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            tvHighLightIknow.setText(guideParam.getBtnText());
        }
        TextView tvHighLightTip = mRootView.findViewById(R.id.tv_w5_guide_tip);
        TextView tvHighLightIndex = mRootView.findViewById(R.id.tv_w5_guide_index);

        // Tip and index are applied even when null, which leaves those views empty.
        tvHighLightTip.setText(guideParam.getTip());
        tvHighLightIndex.setText(guideParam.getIndex());
        tvHighLightIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
