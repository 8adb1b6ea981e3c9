/*
 * A fixed example guide-overlay piece: it inflates one set layout and returns constant position
 * values. It takes no GuideParam, so every instance is placed the same way.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.binioter.guideview.Component;
import com.tordavia.oversea.R;

/**
 * 游标提示  示例
 */

public class SimpleComponent implements Component {


    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.layout_w5_guide_page_view_1, null);
        // The empty listener marks the root clickable, so it absorbs taps on itself.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return linearLayout;
    }

    /**
     * The four position methods return constants, so changing placement means editing these values
     * here.
     */
    @Override
    public int getAnchor() {
        //当前时时view的锚点位置
        return 2;
    }

    @Override
    public int getFitPosition() {
        //获取提示信息view相对于focusView的位置
        return 16;
    }

    @Override
    public int getXOffset() {
        return 11;
    }

    @Override
    public int getYOffset() {
        return -5;
    }
}
