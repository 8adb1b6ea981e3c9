/*
 * Builds one guide overlay view from a GuideParam and passes the param's placement values on to
 * the guide library. getView inflates the layout the param names, fills in the tip and the button
 * and wires the button to the confirm listener. The anchor, fit-position and offset getters all
 * read that same param, so it must be set before the library asks for any of them.
 */
package com.tordavia.android.activities.home.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.oversea.R;

/**
 * Guide overlay piece with one tip and a confirm button, placed next to the highlighted setting.
 */
public class GuidePetTipAndBtnAndLineComponent implements Component {

    public GuideParam guideParam;
    public ConfirmListener confirmListener;
    /**
     * Holds the view from the latest getView call. Each call inflates a new one and replaces it.
     */
    public View mRootView;

    public GuidePetTipAndBtnAndLineComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The chosen layout must contain both ids looked up below. A missing id yields null, and
        // the setText call on it then throws.
        mRootView = inflater.inflate(guideParam.getLayoutId(), null);
        TextView mBtn = (TextView) mRootView.findViewById(R.id.tv_pet_guide_iknow);
        TextView mTip = (TextView) mRootView.findViewById(R.id.tv_pet_guide_tip);
        // A null or empty button text keeps the label set in the layout.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            mBtn.setText(guideParam.getBtnText());
        }
        // Three quarters of the screen width at most.
        mTip.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 4 * 3);
        mTip.setText(guideParam.getTip());
        mBtn.setOnClickListener(v -> {
            // With a null listener the button does nothing, and this component does not dismiss
            // the overlay itself.
            if (confirmListener != null) {
                confirmListener.onConfirmListener();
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
        // The library's fit position is taken from the param's getFirstPosition value.
        return guideParam.getFirstPosition();
    }

    @Override
    public int getXOffset() {
        // Offsets are returned exactly as the param stores them, with no scaling here.
        return guideParam.getxOffset();
    }

    @Override
    public int getYOffset() {
        return guideParam.getyOffset();
    }
}
