/*
 * Builds the overlay view for one guide step that shows a tip and a confirm button either above or
 * below the highlighted target, all driven by the GuideParam passed in. The guide library calls
 * getView to inflate the layout named by the parameter, and reads the anchor, fit position and
 * offsets from the same parameter to place that view. Both the top and bottom panels get the same
 * tip and button text, and only one panel is made visible. A tap on either panel's button reports
 * a confirm to the shared listener.
 */
package com.tordavia.android.activities.home.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.oversea.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class GuidePointBtnAndLineComponent implements Component {

    public GuideParam guideParam;
    public ConfirmListener confirmListener;
    /**
     * Reassigned on every getView call, so it holds only the most recently inflated root.
     */
    public AutoRelativeLayout mRootView;

    public GuidePointBtnAndLineComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout must contain every id looked up below with the
        // widget types cast to here.
        mRootView = (AutoRelativeLayout) inflater.inflate(guideParam.getLayoutId(), null);
        RelativeLayout mTopPanelLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_top_panel);
        RelativeLayout mBottomPanelLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_panel);

        // Location 0 shows only the top panel; 1 and every other value, for example 2 or -1, show
        // only the bottom panel.
        if (guideParam.getLocation() == 0) {
            mTopPanelLayout.setVisibility(View.VISIBLE);
            mBottomPanelLayout.setVisibility(View.GONE);
        } else if (guideParam.getLocation() == 1) {
            mTopPanelLayout.setVisibility(View.GONE);
            mBottomPanelLayout.setVisibility(View.VISIBLE);
        } else {
            mTopPanelLayout.setVisibility(View.GONE);
            mBottomPanelLayout.setVisibility(View.VISIBLE);
        }

        TextView mBottomBtn = (TextView) mRootView.findViewById(R.id.tv_pet_guide_iknow);
        TextView mTopBtn = (TextView) mRootView.findViewById(R.id.tv_top_pet_guide_iknow);

        // A null or empty button text leaves the text the layout already defines on both buttons.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            mBottomBtn.setText(guideParam.getBtnText());
        }

        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            mTopBtn.setText(guideParam.getBtnText());
        }

        TextView mBottomTip = (TextView) mRootView.findViewById(R.id.tv_pet_guide_tip);
        TextView mTopTip = (TextView) mRootView.findViewById(R.id.tv_top_pet_guide_tip);

        // Integer division runs first: a 1080-pixel-wide screen gives 1080 / 4 = 270, times 3 =
        // 810 pixels; a 1081-pixel screen also gives 810.
        mBottomTip.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 4 * 3);
        mTopTip.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 4 * 3);

        mBottomTip.setText(guideParam.getTip());
        mTopTip.setText(guideParam.getTip());

        // Both buttons get the same handler so either visible panel can confirm; with a null
        // listener a tap does nothing, and nothing here dismisses the guide.
        mBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirmListener();
                }
            }
        });

        mTopBtn.setOnClickListener(new View.OnClickListener() {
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
        // The library's fit position is taken from the parameter's first-position value.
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
