/*
 * A one-time guide overlay for pet management. It fills GuideDialog's guideLayout with a single
 * guide image. Tapping the image stores the persistent flag "PetManageGuideDialog" as true and
 * dismisses the dialog. isPetManageGuideShowed reads that flag, false by default, so callers can
 * avoid showing the guide again.
 */
package com.tordavia.android.activities.pet;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.GuideDialog;
import com.tordavia.oversea.R;

public class PetManageDialog extends GuideDialog {
	private ImageView imgGuide;
	public PetManageDialog(Activity context) {
		super(context);
		// The class name is given to the base dialog as this guide's name.
		setGuideName(this.getClass().getName());
	}	
	@Override
	public void initSpecialView() {
		// Existing children are removed first so repeated calls don't stack a second copy of the
		// layout.
		guideLayout.removeAllViews();
		LinearLayout petLayout = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_manage_pop, null);		
		imgGuide = (ImageView) petLayout.findViewById(R.id.img_guide);
		imgGuide.setImageDrawable(getContext().getResources().getDrawable(R.drawable.pet_manage_guide));
		imgGuide.setOnClickListener(this);
		guideLayout.addView(petLayout);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_guide:
			// The flag is stored before dismissing, so it is recorded even though the dialog
			// closes right after.
			CommonUtils.addSysBoolMap(mActivity, "PetManageGuideDialog", true);
			dismissGuideDialog();
			break;
		}
		
	}
	public static boolean isPetManageGuideShowed(Context context){
		return CommonUtils.getSysBoolMap(context, "PetManageGuideDialog", false);
	}
}
