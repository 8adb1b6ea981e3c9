/*
 * Builds one step of a guide overlay from a GuideParam and a ConfirmListener. getView inflates the
 * layout the param names, fills in the tip text, an optional index label and an optional button
 * text, and makes a button tap call the listener. The other overrides pass the param's anchor, fit
 * position and x/y offsets to the guide library, so one GuideParam drives both the content and
 * where it is placed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.guide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.oversea.R;

public class GuideD3TipAndBtnAndLineComponent implements Component {

    public GuideParam guideParam;
    public LinearLayout mRootView;
    public ConfirmListener confirmListener;

    public GuideD3TipAndBtnAndLineComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // The layout is inflated with no parent. The cast needs the layout's root to be a
        // LinearLayout, and the layout must hold the three ids looked up below, or those calls
        // fail.
        mRootView = (LinearLayout) inflater.inflate(guideParam.getLayoutId(), null);
        TextView tvConfirm = mRootView.findViewById(R.id.tv_guide_iknow);
        // A null or empty button text keeps whatever text the layout already shows.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            tvConfirm.setText(guideParam.getBtnText());
        }
        TextView tvTip = mRootView.findViewById(R.id.tv_guide_tip);
        TextView tvIndex = mRootView.findViewById(R.id.tv_guide_index);
        // An empty index hides its label with GONE, so the label takes no space; setting its text
        // afterwards does not show it again.
        tvIndex.setVisibility(TextUtils.isEmpty(guideParam.getIndex())?View.GONE:View.VISIBLE);
        tvTip.setText(guideParam.getTip());
        tvIndex.setText(guideParam.getIndex());
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener a tap does nothing, and the overlay stays open unless
                // something else closes it.
                if (confirmListener!=null) {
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
        // The library's fit position is read from getFirstPosition on the param.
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
