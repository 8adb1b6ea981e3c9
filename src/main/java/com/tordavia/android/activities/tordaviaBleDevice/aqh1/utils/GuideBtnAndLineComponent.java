/*
 * Builds the view for one step of a guide overlay through the library's Component interface. The
 * layout, button text, tip and index come from a GuideParam, and placement (anchor, fit position,
 * x and y offsets) is passed through from the same object. Tapping the button calls the
 * ConfirmListener when one was given.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.oversea.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class GuideBtnAndLineComponent implements Component {
    public GuideParam guideParam;
    /**
     * Holds the view from the latest getView call; each call inflates a new view and replaces it.
     */
    public AutoRelativeLayout mRootView;
    public ConfirmListener confirmListener;
    public GuideBtnAndLineComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout root must be an AutoRelativeLayout containing the three ids used below, or
        // the cast or the setText calls fail. Inflating with a null parent means no parent layout
        // params are applied.
        mRootView = (AutoRelativeLayout) inflater.inflate(guideParam.getLayoutId(), null);
        TextView btnText = mRootView.findViewById(R.id.tv_w5_guide_iknow);
        // When getBtnText is null or empty, the button keeps the text from the layout.
        if(!TextUtils.isEmpty(guideParam.getBtnText())) {
            btnText.setText(guideParam.getBtnText());
        }

        TextView tipText = mRootView.findViewById(R.id.tv_w5_guide_tip);
        TextView indexText = mRootView.findViewById(R.id.tv_w5_guide_index);
        tipText.setText(guideParam.getTip());
        indexText.setText(guideParam.getIndex());
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(confirmListener != null) {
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
        // The fit position is taken from getFirstPosition.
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
