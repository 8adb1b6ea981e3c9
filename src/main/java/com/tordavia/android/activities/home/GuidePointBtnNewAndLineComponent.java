package com.tordavia.android.activities.home;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.oversea.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class GuidePointBtnNewAndLineComponent implements Component {

    public GuideParam guideParam;
    public ConfirmListener confirmListener;
    public GuidePointBtnNewAndLineComponent(GuideParam guideParam, ConfirmListener confirmListener) {
        this.guideParam = guideParam;
        this.confirmListener = confirmListener;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Inflated without a parent. The layout's root must be an AutoRelativeLayout for this cast
        // to succeed, and the layout must contain all four ids used below, or setText and
        // setOnClickListener are called on null.
        AutoRelativeLayout ll = (AutoRelativeLayout) inflater.inflate(guideParam.getLayoutId(), null);
        mRootView = ll;
        TextView tv_pet_guide_iknow = (TextView)ll.findViewById(R.id.tv_pet_guide_iknow);
        TextView tv_top_pet_guide_iknow = (TextView)ll.findViewById(R.id.tv_top_pet_guide_iknow);

        TextView tv = (TextView)ll.findViewById(R.id.tv_pet_guide_tip);
        TextView topTv = (TextView)ll.findViewById(R.id.tv_top_pet_guide_tip);
        tv.setText(guideParam.getTip());
        topTv.setText(guideParam.getTip());

        tv_pet_guide_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a null listener, taps on either button do nothing.
                if (confirmListener!=null){

                    confirmListener.onConfirmListener();
                }
            }
        });
        tv_top_pet_guide_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (confirmListener!=null){

                    confirmListener.onConfirmListener();
                }
            }
        });

        return ll;
    }

    @Override
    public int getAnchor() {
        return guideParam.getAnchor();
    }

    @Override
    public int getFitPosition() {
        // The fit position is read from GuideParam's getFirstPosition.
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

    /**
     * Null until getView has run, and replaced on each later call.
     */
    public AutoRelativeLayout mRootView;
}
