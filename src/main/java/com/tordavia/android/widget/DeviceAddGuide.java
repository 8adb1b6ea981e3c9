/*
 * A guide overlay that places a downward-pointing hint above a target view, positioned from that
 * view's on-screen coordinates. The hint wraps the pop_device_add layout inside the
 * layout_downward_pop frame. It stays hidden until the shared pop animation on guideLayout starts.
 * The guide's name doubles as the key in the "guide" preferences that checkDeviceAddGuideShow
 * reads.
 */
package com.tordavia.android.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordavia.android.utils.AnimationsUtils;
import com.tordavia.oversea.R;

public class DeviceAddGuide extends GuideDialog{
	
	/**
	 * The target the hint points at; the local of the same name in initSpecialView shadows it, so
	 * this.view is used there.
	 */
	private View view;
	private Activity mActivity;
	private static final String LOCATION_NAME = "guide_device_add";

	public DeviceAddGuide(Activity activity, View view) {
		super(activity);
		this.view = view;
		this.setGuideName(LOCATION_NAME);
		mActivity = activity;
	}
	
	@Override
	public void initSpecialView() {
		final int [] location  = new int[2] ; 

		// location[1] is the target's top edge in screen pixels.
		view.getLocationOnScreen(location); //获取在屏幕上的绝对坐标
		
		final LinearLayout trangleDownHintView =(LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.layout_downward_pop, null);
		View view =  mActivity.getLayoutInflater().inflate(R.layout.pop_device_add, null);
		((RelativeLayout)trangleDownHintView.findViewById(R.id.pop_dialog_content)).addView(view);
		
		
		RelativeLayout.LayoutParams relLayParams =new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relLayParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// Measuring with no constraints gives the hint's natural height before it is laid out,
		// which the margin below needs.
		trangleDownHintView.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED));
		// With the target at y 800, a hint 200 tall and a target 60 tall, the hint's top margin is
		// 570.
		relLayParams.topMargin = location[1] - trangleDownHintView.getMeasuredHeight() - this.view.getMeasuredHeight() /2;
		
		// Kept GONE so the hint appears only when the pop animation begins.
		trangleDownHintView.setVisibility(View.GONE);
		guideLayout.addView(trangleDownHintView, relLayParams);
		
		
		AnimationsUtils.PopAnimationListener listener = new AnimationsUtils.PopAnimationListener() {

			@Override
			public void onAnimationStart() {
				trangleDownHintView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd() {
				
			}
		};
		AnimationsUtils.startPopAnimation(guideLayout, listener);
	}
	
	public static boolean checkDeviceAddGuideShow(Activity activity) {
		boolean flag;
		SharedPreferences sharedPreferences = activity.getSharedPreferences("guide", Context.MODE_PRIVATE);
		// Returns true when the key is absent or stored as false.
		flag = !sharedPreferences.getBoolean(LOCATION_NAME, false);
		return flag;
	}

}
