/*
 * One step of the pet form, where each of four buttons picks a gender and neuter state and then
 * advances at once. A tap sets gender to 1 or 2 and sets exactly one surgery field to 1 or 2,
 * zeroing the other. collectDataToBundle writes gender to the bundle and params, adds maleState or
 * femaleState to params, and marks the step done.
 */
package com.tordavia.android.activities.pet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.oversea.R;

public class PetGenderFragment extends BaseSwitchFragment {

    private int gender; //1男宠，2女宠
    private int maleSurgeryType; //1未结扎，2结扎
    private int femaleSurgeryType; //1未绝育，2绝育
    private boolean isModifyGender = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isModifyGender is true only when MODIFY_PET_PROPS is 5, the same number this step passes
        // to setCurrentfragment. The value is -1 when the key is absent.
        int modifyType = getArguments().getInt("com.tordavia.android.MODIFY_PET_PROPS", -1);
        isModifyGender = (modifyType == 5);
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setNoTitle();
        setContentView(inflater, R.layout.layout_pet_gender);
        contentView.findViewById(R.id.Pet_male).setOnClickListener(this);
        contentView.findViewById(R.id.Pet_sterile_male).setOnClickListener(this);
        contentView.findViewById(R.id.Pet_female).setOnClickListener(this);
        contentView.findViewById(R.id.Pet_sterile_female).setOnClickListener(this);
        setCurrentfragment(5);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Pet_male) {
            // Each branch zeroes the other sex's surgery field, so an earlier tap cannot leave
            // both fields set.
            gender = 1;
            maleSurgeryType = 1;
            femaleSurgeryType = 0;
        } else if (id == R.id.Pet_sterile_male) {
            gender = 1;
            maleSurgeryType = 2;
            femaleSurgeryType = 0;
        } else if (id == R.id.Pet_female) {
            gender = 2;
            femaleSurgeryType = 1;
            maleSurgeryType = 0;
        } else if (id == R.id.Pet_sterile_female) {
            gender = 2;
            femaleSurgeryType = 2;
            maleSurgeryType = 0;
        }
        goToNextStep();
    }

    @Override
    public int getTitleStringId() {
        return R.string.Gender;
    }

    @Override
    public int getTitleRightButtonVisibility(int current_fragment) {
        // There is no right-hand title button, because picking an option is what moves the form
        // forward.
        return View.GONE;
    }

    @Override
    public int getTitleRightButtonStringId(boolean isModify, int current_fragment) {
        return 0;
    }

    @Override
    public void collectDataToBundle() {
        if (this.bundle == null) {
            // The bundle is created on first use.
            this.bundle = new Bundle();
        }
        this.bundle.putString("com.tordavia.android.EXTRA_GENDER", String.valueOf(gender));
        this.params.put("gender", gender);
        // Only one state key is sent. Before any tap all three fields are 0, so gender "0" is sent
        // and neither state key is added.
        if (maleSurgeryType > 0) {
            this.params.put("maleState", maleSurgeryType);
        } else if (femaleSurgeryType > 0) {
            this.params.put("femaleState", femaleSurgeryType);
        }
        isDataDone = true;
    }
}
