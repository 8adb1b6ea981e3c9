/*
 * Runs the wizard step that picks a pet's sex and sterilisation state from four cards. Each click
 * sets gender (1 male, 2 female) and a state of 1 or 2 for that sex, zeroes the other sex's state,
 * checks one ring and advances. selectCard indexes ivList in a fixed order: male, female, sterile
 * male, sterile female. In modify mode (argument value 3), the card is preselected from the passed
 * Pet and the progress row is hidden. collectDataToBundle writes gender plus whichever state is
 * non-zero.
 */
package com.tordavia.android.activities.pet.fragment.create;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.pet.adapter.RegisterPetProgressAdapter;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class PetGenderSelectFragment extends BaseSwitchFragment {
    private RecyclerView rvTitleProcess;
    private TextView tvPetMale;
    private TextView tvSterileMale;
    private TextView tvPetFemale;
    private TextView tvSterileFemale;
    
    private RegisterPetProgressAdapter petProgressAdapter;
    //1-male 2-female
    private int gender;
    /**
     * Set to 1 by the plain male card and 2 by the sterile male card, and reset to 0 when a female
     * card is clicked. femaleSurgeryType mirrors this, so after any click at most one of the two
     * is non-zero.
     */
    private int maleSurgeryType;
    private int femaleSurgeryType;
    protected boolean updateWeight;

    private boolean isModifyGender = false;
    /**
     * Click-to-index mapping: ll_pet_male→0, ll_pet_female→1, ll_sterile_male→2,
     * ll_sterile_female→3. The order of the add calls in setupViews must keep these indices.
     */
    private List<View> ivList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so this fragment expects arguments. Modify mode
        // is on only when MODIFY_PET_PROPS equals 3; a missing key gives -1.
        isModifyGender = getArguments().getInt("com.tordavia.android.MODIFY_PET_PROPS",-1) == 3;
        updateWeight = getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setupViews(LayoutInflater inflater) {
        setNoTitle();
        setContentView(inflater, R.layout.layout_pet_gender_select);

        contentView.findViewById(R.id.ll_pet_male).setOnClickListener(this);
        contentView.findViewById(R.id.ll_sterile_male).setOnClickListener(this);
        contentView.findViewById(R.id.ll_pet_female).setOnClickListener(this);
        contentView.findViewById(R.id.ll_sterile_female).setOnClickListener(this);

        tvPetMale = contentView.findViewById(R.id.tv_pet_male);
        tvSterileMale = contentView.findViewById(R.id.tv_sterile_male);
        tvPetFemale = contentView.findViewById(R.id.tv_pet_female);
        tvSterileFemale = contentView.findViewById(R.id.tv_sterile_female);
        // For French or German locale strings, all four labels are set to 22dip. Every other
        // locale keeps the layout's size.
        if ("fr_FR".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ||
                "de_DE".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvPetMale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tvSterileMale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tvPetFemale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tvSterileFemale.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }

        // The list is cleared before refilling so a recreated view does not append a second set of
        // rings, which would leave indices pointing at stale views.
        ivList.clear();
        ivList.add(contentView.findViewById(R.id.iv_pet_male_ring));
        ivList.add(contentView.findViewById(R.id.iv_pet_female_ring));
        ivList.add(contentView.findViewById(R.id.iv_sterile_male_ring));
        ivList.add(contentView.findViewById(R.id.iv_sterile_female_ring));
        setCurrentfragment(3);
        rvTitleProcess = contentView.findViewById(R.id.rv_title_process);
        // With updateWeight the progress row shows 5 steps at step 2, otherwise 6 steps at step 3.
        // setCurrentfragment(3) is called in both cases.
        if (updateWeight){
            petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 5);
            petProgressAdapter.setCurrentStep(2);
        } else {
            petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 6);
            petProgressAdapter.setCurrentStep(3);
        }

        rvTitleProcess.setAdapter(petProgressAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTitleProcess.setLayoutManager(linearLayoutManager);

        // Gender 1 takes the male path and any other value takes the female path. A state string
        // of "1" selects the plain card and any other number selects the sterile card; for
        // example, gender 2 with femaleState "2" selects index 3. A null or non-numeric state
        // makes parseInt throw. Only the ring images change here, while gender and the state
        // fields keep their values until a card is clicked.
        if (isModifyGender) {
            Pet dog = (Pet) getArguments().getSerializable("com.tordavia.android.EXTRA_DOG");
            if (dog != null) {
                if (1 == dog.getGender()) {
                    if (1 == Integer.parseInt(dog.getMaleState())) {
                        selectCard(0);
                    } else {
                        selectCard(2);
                    }
                } else {
                    if (1 == Integer.parseInt(dog.getFemaleState())) {
                        selectCard(1);
                    } else {
                        selectCard(3);
                    }
                }
            }
            // INVISIBLE hides the progress row but keeps its space in the layout.
            rvTitleProcess.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive while the fragment is not resumed are dropped, as in the category
        // step.
        if (!isResume) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_pet_male) {
            gender = 1;
            maleSurgeryType = 1;
            femaleSurgeryType = 0;
            selectCard(0);
        } else if (id == R.id.ll_sterile_male) {
            gender = 1;
            maleSurgeryType = 2;
            femaleSurgeryType = 0;
            selectCard(2);
        } else if (id == R.id.ll_pet_female) {
            gender = 2;
            femaleSurgeryType = 1;
            maleSurgeryType = 0;
            selectCard(1);
        } else if (id == R.id.ll_sterile_female) {
            gender = 2;
            femaleSurgeryType = 2;
            maleSurgeryType = 0;
            selectCard(3);
        }
        // This runs for every click that passes the guard. Only the four card containers register
        // this listener.
        goToNextStep();
    }

    /**
     * All rings are reset to unchecked, then the one at index is checked. An empty list returns
     * early, and an index outside 0..size-1 leaves every ring unchecked. Each entry is cast to
     * ImageView.
     */
    private void selectCard(int index) {
        if (ivList == null || ivList.size() <= 0) {
            return;
        }
        for (View iv : ivList) {
            ((ImageView)iv).setImageResource(R.drawable.pet_category_circle_ring);
        }
        if (index < ivList.size()){
            ((ImageView)ivList.get(index)).setImageResource(R.drawable.pet_category_circle_ring_checked);
        }
    }

    @Override
    public int getTitleRightButtonStringId(boolean isInstructions, int instructionsId) {
        return 0;
    }

    @Override
    public int getTitleRightButtonVisibility(int instructionsId) {
        return View.GONE;
    }

    @Override
    public int getTitleStringId() {
        return 0;
    }

    @Override
    public void collectDataToBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Gender goes into the bundle as a string and into params as an int. Before any click it
        // is 0, giving "0".
        bundle.putString("com.tordavia.android.EXTRA_GENDER", String.valueOf(gender));
        params.put("gender", gender);
        // Only one state key is added. For example, the sterile female card gives gender 2 and
        // femaleState 2 with no maleState key. If neither state is set, only gender is written.
        if (maleSurgeryType > 0) {
            params.put("maleState", maleSurgeryType);
        } else if (femaleSurgeryType > 0) {
            params.put("femaleState", femaleSurgeryType);
        }
        isDataDone = true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter is null if the configuration changes before setupViews. Otherwise it
        // receives the new width in dp.
        if (petProgressAdapter != null) {
            petProgressAdapter.setWidth(newConfig.screenWidthDp);
        }
    }
}
