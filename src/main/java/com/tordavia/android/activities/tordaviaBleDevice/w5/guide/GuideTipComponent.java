/*
 * Supplies a text-only guide-overlay piece showing the tip and its step index from a GuideParam,
 * in a fixed layout with no button, so no ConfirmListener is involved. The position getters return
 * GuideParam's values unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.oversea.R;

public class GuideTipComponent implements Component {


    public GuideParam guideParam;

    public GuideTipComponent(GuideParam guideParam) {

        this.guideParam = guideParam;
    }


    @Override
    public View getView(LayoutInflater inflater) {

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_w5_guide_tip, null);

        TextView tvHighLightTip = linearLayout.findViewById(R.id.tv_w5_guide_tip);
        TextView tvHighLightIndex = linearLayout.findViewById(R.id.tv_w5_guide_index);
        // Set without a check, so a GuideParam built without tip or index, such as one from the
        // position-only constructor, shows empty text.
        tvHighLightTip.setText(guideParam.getTip());
        tvHighLightIndex.setText(guideParam.getIndex());
        // Registering a listener makes the root clickable, so taps on it stop here even though
        // nothing runs.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
