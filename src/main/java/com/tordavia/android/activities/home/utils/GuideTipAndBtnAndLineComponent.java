/*
 * Builds the overlay view for one guide step holding a tip, an index label and a confirm button,
 * all read from the GuideParam passed in. The guide library inflates it through getView and places
 * it with the anchor, fit position and offsets taken from the same parameter. A tap on the button
 * is forwarded to the listener.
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
        // Each call inflates a fresh root with no parent and replaces the stored one; the layout
        // must contain the three ids looked up below.
        mRootView = (AutoRelativeLayout) inflater.inflate(guideParam.getLayoutId(), null);
        TextView mBtn = (TextView) mRootView.findViewById(R.id.tv_mine_guide_iknow);
        // A null or empty button text keeps the layout's own button text.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            mBtn.setText(guideParam.getBtnText());
        }

        TextView mTip = (TextView) mRootView.findViewById(R.id.tv_mine_guide_tip);

        // Caps the tip at half the screen width: 1080 / 4 = 270, times 2 = 540 pixels.
        mTip.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 4 * 2);

        TextView mIndex = (TextView) mRootView.findViewById(R.id.tv_mine_guide_index);

        mTip.setText(guideParam.getTip());
        mIndex.setText(guideParam.getIndex());

        // With a null listener the tap is ignored.
        mBtn.setOnClickListener(new View.OnClickListener() {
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
        return guideParam.getAnchor();
    }

    @Override
    public int getFitPosition() {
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
