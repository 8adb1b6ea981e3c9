/*
 * Shows three guide images one after another in a guide dialog, advancing on each tap of the
 * image. After the third tap it stores the NewGuideDialog flag and dismisses.
 * checkDeviceDragGuideShow reports whether that flag is still unset, that is, whether the guide
 * should appear.
 */
package com.tordavia.android.activities.home.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.GuideDialog;
import com.tordavia.oversea.R;

public class HomeGuideDialog extends GuideDialog {
	private ImageView imgGuide;
    private int guideOrder = 0;
    private int[] guideImage = new int[] {R.drawable.color_progress_guide_1, R.drawable.color_progress_guide_2, R.drawable.color_progress_guide_3};

	public HomeGuideDialog(Activity activity) {
		super(activity);
		this.setGuideName(this.getClass().getName()) ;
	}
	
	@Override
	public void initSpecialView() {
        guideLayout.removeAllViews();
        LinearLayout l1 = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_manage_pop, null);
        imgGuide = (ImageView) l1.findViewById(R.id.img_guide);
        imgGuide.setImageDrawable(mActivity.getResources().getDrawable(guideImage[0]));
        imgGuide.setOnClickListener(this);
        guideLayout.addView(l1);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.img_guide) {
			guideOrder ++;
			// Taps one and two show images 2 and 3; the third tap reaches 3, the length of
			// guideImage, and ends the guide.
			if (guideOrder < 3) {
				imgGuide.setImageDrawable(mActivity.getResources().getDrawable(guideImage[guideOrder]));
			} else {
                // Written before dismissing, so checkDeviceDragGuideShow returns false from then
                // on.
                CommonUtils.addSysBoolMap(mActivity, "NewGuideDialog", true);
                dismissGuideDialog();
			}
		}
	}

    public static boolean checkDeviceDragGuideShow(Context context){
        // true until the guide has been completed once with this context's store.
        return !CommonUtils.getSysBoolMap(context, "NewGuideDialog", false);
    }
}
