/*
 * Runs the first step of a pet-creation wizard, where the user picks cat or dog. Tapping a card
 * checks its ring, records petType and calls goToNextStep at once. On recreation, petType and
 * updateWeight come from the saved state; otherwise they come from the fragment arguments, and
 * onSaveInstanceState writes both back. collectDataToBundle hands petType to the shared bundle and
 * params. After the first layout, the root's measured height is saved once through DataHelper.
 */
package com.tordavia.android.activities.pet.fragment.create;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.pet.adapter.RegisterPetProgressAdapter;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

public class PetCategoryFragment extends BaseSwitchFragment {
    private RecyclerView rvTitleProcess;
    private LinearLayout llCat;
    private LinearLayout llDog;
    private ImageView ivCatRing;
    private ImageView ivDogRing;
    private LinearLayout llRoot;
    
    private RegisterPetProgressAdapter petProgressAdapter;
    private int petType = 0; // 0: none 1: 狗 2: 猫
    /**
     * When true, initView picks cat and advances with no user input. The flag is also carried
     * through saved state.
     */
    private boolean updateWeight;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved bundle takes priority over the arguments, so a choice made before recreation is
        // not replaced by the value first passed in.
        if (savedInstanceState != null) {
            petType = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE");
            updateWeight = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        } else {
            if (getArguments() != null) {
                // The arguments use the "PET_TYPE" key, while the saved state and
                // collectDataToBundle use the EXTRA_TYPE key. A missing key yields 0 (no type) and
                // false.
                petType = getArguments().getInt("PET_TYPE");
                updateWeight = getArguments().getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            }
            
        }
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("com.tordavia.android.EXTRA_TYPE",petType);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN",updateWeight);
    }
    
    @Override
    public void setupViews(LayoutInflater inflater) {
        setNoTitle();
        setContentView(inflater, R.layout.fragment_pet_category);
        initView();
        // Step 1 here matches the progress adapter's current step set in initView.
        setCurrentfragment(1);
    }
    
    private void initView() {
        ivCatRing = (ImageView) contentView.findViewById(R.id.iv_cat_ring);
        ivDogRing = (ImageView) contentView.findViewById(R.id.iv_dog_ring);
        llCat = contentView.findViewById(R.id.ll_cat_category);
        llDog = contentView.findViewById(R.id.ll_dog_category);
        llRoot = contentView.findViewById(R.id.ll_root);
        // The listener removes itself after its first call, so the height is stored once per view
        // creation. Without the removal it would be rewritten on every layout pass.
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int petCreateFragmentHeight = llRoot.getMeasuredHeight();
                TordaviaLog.d("petCreateFragmentHeight:" + petCreateFragmentHeight);
                DataHelper.setIntergerSF(getActivity(), "PET_CREATE_FRAGMENT_HEIGHT", petCreateFragmentHeight);
                llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        llCat.setOnClickListener(this);
        llDog.setOnClickListener(this);
        rvTitleProcess = contentView.findViewById(R.id.rv_title_process);
        // The progress row has 6 steps with step 1 highlighted, laid out horizontally by the
        // manager below.
        petProgressAdapter = new RegisterPetProgressAdapter(getActivity(), 6);
        petProgressAdapter.setCurrentStep(1);
        rvTitleProcess.setAdapter(petProgressAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTitleProcess.setLayoutManager(linearLayoutManager);
        
        // This runs inside setupViews, before any click, so the wizard skips past this step with
        // cat (petType 2) already chosen.
        if (updateWeight) {
            clickPetCat();
            goToNextStep();
        }
    }
    
    @Override
    public void onClick(View v) {
        // Clicks that arrive while the fragment is not resumed are dropped, so a tap cannot
        // advance the wizard twice or from a hidden step.
        if (!isResume) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_cat_category) {
            clickPetCat();
            goToNextStep();
        } else if (id == R.id.ll_dog_category) {
            clickPetDog();
            goToNextStep();
        }
    }
    
    /**
     * The two rings act as a pair: choosing dog unchecks cat, and clickPetCat does the reverse.
     * Dog gives petType 1 and cat gives petType 2.
     */
    private void clickPetDog() {
        petType = 1;
        ivCatRing.setImageResource(R.drawable.pet_category_circle_ring);
        ivDogRing.setImageResource(R.drawable.pet_category_circle_ring_checked);
    }
    
    private void clickPetCat() {
        petType = 2;
        ivDogRing.setImageResource(R.drawable.pet_category_circle_ring);
        ivCatRing.setImageResource(R.drawable.pet_category_circle_ring_checked);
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
        // The bundle is created lazily when no earlier step supplied one. params must already
        // exist.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // With no selection, petType stays 0 and is still written, both here and into params.
        bundle.putInt("com.tordavia.android.EXTRA_TYPE", petType);
        params.put("type", petType);
        isDataDone = true;
    }
    
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter is null if a configuration change arrives before setupViews. Otherwise it
        // gets the new screen width in dp.
        if (petProgressAdapter != null) {
            petProgressAdapter.setWidth(newConfig.screenWidthDp);
        }
    }
}
