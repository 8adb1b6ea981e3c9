/*
 * Builds one step of a guide overlay from a GuideParam: getView inflates the layout named by the
 * param, fills in the button and tip text, and forwards button clicks to the ConfirmListener. The
 * anchor, fit position and offsets are all read from the same param, so one param describes both
 * the content and the placement.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.oversea.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class GuideD3TipAndBtnAndLineComponent implements Component {
    public AutoRelativeLayout mRootView;
    public GuideParam guideParam;
    public ConfirmListener confirmListener;

    public GuideD3TipAndBtnAndLineComponent(GuideParam param, ConfirmListener confirmListener) {
        guideParam = param;
        this.confirmListener = confirmListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so mRootView is set only after getView runs.
        mRootView = (AutoRelativeLayout) inflater.inflate(guideParam.getLayoutId(), null);
        TextView tv = mRootView.findViewById(R.id.tv_mine_guide_iknow);
        // An empty or null button text leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            tv.setText(guideParam.getBtnText());
        }
        // The view named btn is the tip text, not the clickable button.
        TextView btn = mRootView.findViewById(R.id.tv_mine_guide_tip);
        // Limits the tip to two thirds of the screen width. The division comes first, so 1000 px
        // gives 333 * 2 = 666.
        btn.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 3 * 2);
        btn.setText(guideParam.getTip());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener may be null, and then a click does nothing.
                if (confirmListener != null){
                    confirmListener.onConfirmListener();
                }
            }
        });

        return mRootView;
    }




    @Override
    public int getAnchor() {
        return guideParam.getAnchor();
    }

    @Override
    public int getFitPosition() {
        // The fit position is taken from the param's getFirstPosition value.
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
