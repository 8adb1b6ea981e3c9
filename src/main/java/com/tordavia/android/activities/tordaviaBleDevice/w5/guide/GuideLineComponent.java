/*
 * Supplies a guide-overlay piece showing only a pointer line, with no text or button. It is placed
 * using the anchor, fit position and offsets from a GuideParam, which are returned unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.tordavia.oversea.R;

public class GuideLineComponent implements Component {


    public GuideParam guideParam;

    public GuideLineComponent(GuideParam guideParam) {

        this.guideParam = guideParam;
    }


    @Override
    public View getView(LayoutInflater inflater) {

        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_w5_guide_line, null);
        // The empty listener still marks the root clickable, so the line consumes taps on itself
        // instead of passing them to views behind it.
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
