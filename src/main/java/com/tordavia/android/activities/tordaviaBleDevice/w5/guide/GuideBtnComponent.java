/*
 * Supplies a guide-overlay piece holding a single confirm button, placed by the anchor, fit
 * position and offsets stored in a GuideParam. getView inflates a fresh layout on each call,
 * optionally replaces the button label and forwards taps to the ConfirmListener. The four position
 * getters pass GuideParam's values through unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.guide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.oversea.R;

public class GuideBtnComponent implements Component {


    public GuideParam guideParam;
    public ConfirmListener confirmListener;

    public GuideBtnComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }


    @Override
    public View getView(LayoutInflater inflater) {

        // Inflated with a null parent, so the inflater does not apply the root's own layout_
        // attributes.
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_w5_guide_btn, null);
        TextView tvHighLightIknow = linearLayout.findViewById(R.id.tv_w5_guide_iknow);
        // Only a non-empty btnText overrides the label from the layout.
        if (!TextUtils.isEmpty(guideParam.getBtnText())) {
            tvHighLightIknow.setText(guideParam.getBtnText());
        }
        tvHighLightIknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded so that a component built with a null listener does nothing on tap.
                if (confirmListener != null) {
                    confirmListener.onConfirmListener();
                }
            }
        });
        return linearLayout;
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
