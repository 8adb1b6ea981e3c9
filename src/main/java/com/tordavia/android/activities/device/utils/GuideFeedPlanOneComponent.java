/*
 * Shows one step of a guide overlay. It inflates the layout named by a GuideParam, fills in the
 * tip and an optional button label, and passes button taps to a ConfirmListener. The anchor, fit
 * position and offsets are read directly from the same GuideParam, so that object must be non-null
 * before the guide library calls any of these methods.
 */
package com.tordavia.android.activities.device.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.oversea.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class GuideFeedPlanOneComponent implements Component {

    public GuideParam guideParam;
    public ConfirmListener confirmListener;
    public AutoRelativeLayout mRootView;

    public GuideFeedPlanOneComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout's root view must be an AutoRelativeLayout or this cast throws. Each call
        // inflates a fresh view and replaces mRootView.
        mRootView = (AutoRelativeLayout) inflater.inflate(guideParam.getLayoutId(), null);
        TextView button = mRootView.findViewById(R.id.tv_next);
        // If the button text is null or empty, tv_next keeps the label it already has in the
        // layout.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            button.setText(guideParam.getBtnText());
        }
        TextView tip = mRootView.findViewById(R.id.tv_guide_tip);
        tip.setText(guideParam.getTip());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, tapping the button does nothing.
                if (confirmListener != null) {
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
