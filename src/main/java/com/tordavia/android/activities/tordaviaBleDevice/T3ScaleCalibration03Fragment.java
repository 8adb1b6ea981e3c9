/*
 * Shows the third instruction page of the calibration flow. Ticking the checkbox is the only way
 * the next button reaches the callback's onConfirm; otherwise the confirm row shakes. onCreateView
 * inflates the page, routes the checkbox, row and button clicks to onClick, and posts tasks that
 * size the top area to a fixed ratio and reset the box and button to unchecked. The callback is
 * set by the constructor, or by onAttach from the context when the page is restored.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.mode.CalibrationStepCallback;
import com.tordavia.android.activities.registe.utils.AnimationUtils;
import com.tordavia.oversea.R;

public class T3ScaleCalibration03Fragment extends Fragment implements View.OnClickListener {

	CheckBox cbCheckbox;
	LinearLayout llConfirm;
	RelativeLayout rlTop;
	TextView tvSetNext;
	private CalibrationStepCallback calibrationStepCallback;
	/**
	 * Stored in onAttach; the posted tasks and setBtnStyle use it for colors and for the margin,
	 * so they rely on the fragment being attached.
	 */
	private Context context;

	public T3ScaleCalibration03Fragment() {
	}

	public T3ScaleCalibration03Fragment(CalibrationStepCallback calibrationStepCallback) {
		this.calibrationStepCallback = calibrationStepCallback;
	}

	private void initViews(View view) {
		rlTop = (RelativeLayout) view.findViewById(R.id.rl_top);
		cbCheckbox = (CheckBox) view.findViewById(R.id.cb_checkbox);
		tvSetNext = (TextView) view.findViewById(R.id.tv_set_next);
		llConfirm = (LinearLayout) view.findViewById(R.id.ll_confirm);

		cbCheckbox.setOnClickListener(this);
		llConfirm.setOnClickListener(this);
		tvSetNext.setOnClickListener(this);
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		this.context = context;
		// A page that the fragment manager restores is built without the callback: the activity is it.
		if (calibrationStepCallback == null && context instanceof CalibrationStepCallback) {
			calibrationStepCallback = (CalibrationStepCallback) context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_t3_scale_calibration03, container, false);
		initViews(view);
		view.post(new Runnable() {
			@Override
			public void run() {
				// The top area's height tracks the screen width less the 32 margin in a 343 to 276
				// ratio; a 1440 px width with a 128 px margin gives 1312, and 1312 / 343 * 276
				// rounds to 1056.
				int imageWidthHeight = BaseApplication.displayMetrics.widthPixels - ArmsUtils.dip2px(context, 32);
				int imageHeight = Math.round(imageWidthHeight / 343f * 276);
				ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
				layoutParams.height = imageHeight;
				rlTop.setLayoutParams(layoutParams);

			}
		});

		cbCheckbox.post(new Runnable() {
			@Override
			public void run() {
				// Each freshly built view is forced back to the unticked state and the dimmed
				// button.
				cbCheckbox.setChecked(false);
				setBtnStyle(false);
			}
		});

		return view;
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.cb_checkbox || i == R.id.ll_confirm) {
			// Whether the box or its row is clicked, the button style is taken from the box's
			// state at that moment; the row does not toggle it.
			setBtnStyle(cbCheckbox.isChecked());

		} else if (i == R.id.tv_set_next) {
			if (cbCheckbox.isChecked()) {
				calibrationStepCallback.onConfirm();
			} else {
				// The next step is refused while unticked, and the row is shaken in its place.
				AnimationUtils.horizontalJitterAnimation(llConfirm).start();
			}
		}
	}

	private void setBtnStyle(boolean check) {
		if (check) {
			tvSetNext.setBackgroundResource(R.drawable.selector_solid_new_blue);
			tvSetNext.setTextColor(context.getResources().getColor(R.color.white));
		} else {
			tvSetNext.setBackgroundResource(R.drawable.solid_login_light_blue_bg);
			tvSetNext.setTextColor(context.getResources().getColor(R.color.slide_bar_hint_color));
		}
	}
}
