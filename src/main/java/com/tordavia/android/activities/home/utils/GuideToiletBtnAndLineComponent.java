/*
 * Builds the overlay view for one guide step whose tip and confirm button sit in either a top or a
 * bottom panel, filled from the GuideParam given at construction. getView inflates the parameter's
 * layout, writes the same tip and button text into both panels and shows one of them, while the
 * anchor, fit position and offset getters pass the same parameter's placement values to the guide
 * library. Tapping the button in either panel calls the shared confirm listener.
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

public class GuideToiletBtnAndLineComponent implements Component {

    public GuideParam guideParam;
    public ConfirmListener confirmListener;
    /**
     * Overwritten by each getView call; only the latest inflated view is kept.
     */
    public AutoRelativeLayout mRootView;

    public GuideToiletBtnAndLineComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The inflated layout must provide both panels, both buttons and both tips with these ids
        // and types.
        mRootView = (AutoRelativeLayout) inflater.inflate(guideParam.getLayoutId(), null);
        RelativeLayout mTopPanelLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_top_panel);
        RelativeLayout mBottomPanelLayout = (RelativeLayout) mRootView.findViewById(R.id.rl_bottom_panel);

        // Only 0 selects the top panel; 1 or any other value, for example 3, shows the bottom
        // panel.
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

        // When the button text is null or empty both buttons keep their layout text.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            mBottomBtn.setText(guideParam.getBtnText());
        }

        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            mTopBtn.setText(guideParam.getBtnText());
        }

        TextView mBottomTip = (TextView) mRootView.findViewById(R.id.tv_pet_guide_tip);
        TextView mTopTip = (TextView) mRootView.findViewById(R.id.tv_top_pet_guide_tip);

        // Width is divided before multiplying: 1440 pixels gives 1440 / 4 = 360, times 3 = 1080;
        // 1083 pixels gives 270 times 3 = 810.
        mBottomTip.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 4 * 3);
        mTopTip.setMaxWidth(BaseApplication.displayMetrics.widthPixels / 4 * 3);

        mBottomTip.setText(guideParam.getTip());
        mTopTip.setText(guideParam.getTip());

        // Handlers are set on both buttons regardless of which panel is visible; a null listener
        // makes taps do nothing.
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
        // Fit position is supplied by the parameter's first-position value.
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
