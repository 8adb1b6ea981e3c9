/*
 * Lets the user pick a pet activity level from three options, stores it as 1, 2 or 3, and moves on
 * through the switch-fragment flow. Each click sets activeDegree and then calls goToNextStep.
 * collectDataToBundle writes the value into params under "activeDegree" and marks the data as
 * done. The title hides its right button and returns no string id for it.
 */
package com.tordavia.android.activities.pet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.oversea.R;

public class PetActivityFragment extends BaseSwitchFragment{

	private int activeDegree;
	private boolean isModifyActivity;
	@Override
	public int getTitleRightButtonStringId(boolean isLast, int currentPage) {
		return 0;
	}

	@Override
	public int getTitleStringId() {
		return R.string.Pet_activity_status;
	}

	@Override
	public int getTitleRightButtonVisibility(int currentPage) {
		return View.GONE;
	}

	@Override
	public void setupViews(LayoutInflater inflater) {
		setNoTitle();
		setContentView(inflater, R.layout.activity_pet_register_sports);
		contentView.findViewById(R.id.pet_sports_lazy).setOnClickListener(this);
		contentView.findViewById(R.id.pet_sports_normal).setOnClickListener(this);
		contentView.findViewById(R.id.pet_sports_active).setOnClickListener(this);
		setCurrentfragment(7);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must not be null here. With the flag absent, the default of -1 leaves
		// isModifyActivity false.
		int modifyPetFlag = getArguments().getInt("com.tordavia.android.MODIFY_PET_PROPS", -1);
		// 7 marks editing the activity level of an existing pet
		if (modifyPetFlag == 7){
			isModifyActivity = true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pet_sports_lazy:
			activeDegree = 1;
			goToNextStep();
			break;
		case R.id.pet_sports_normal:
			activeDegree = 2;
			goToNextStep();
			break;
		case R.id.pet_sports_active:
			activeDegree = 3;
			goToNextStep();
			break;
		default:
			break;
		}
	}

	@Override
	public void collectDataToBundle() {
		// If no option was clicked, activeDegree is still 0 when it is written here.
		params.put("activeDegree", activeDegree);
		isDataDone = true;
	}

}
