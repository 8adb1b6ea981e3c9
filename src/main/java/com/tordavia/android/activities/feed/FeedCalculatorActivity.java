/*
 * Runs a three-page feed calculator inside one frame layout: energy requirement first, then feed
 * amount, then food components. The int step tracks the visible page. confirm() moves forward by
 * adding the next fragment and hiding the current one. backPressed() moves back by showing the
 * previous fragment and removing the current one, and finishes the activity from page 0.
 * onActivityResult records the chosen pet, category or food, and onNext sends the energy, amount
 * and pet and food details to FeedCalculatorDataActivity before closing.
 */
package com.tordavia.android.activities.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.feed.component.DaggerFeedCalculatorComponent;
import com.tordavia.android.activities.feed.contract.FeedCalculatorContract;
import com.tordavia.android.activities.feed.module.FeedCalculatorModule;
import com.tordavia.android.activities.feed.presenter.FeedCalculatorPresenter;
import com.tordavia.android.activities.pet.fragment.PetFoodComponentFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OnConfirmCallback;
import com.tordavia.android.model.Food;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.PetCategory;
import com.tordavia.android.model.PetSize;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The fragments call back into this activity: the energy fragment through confirm(), and the feed
 * amount fragment through confirm(), onClear() and onNext().
 */
public class FeedCalculatorActivity extends BaseActivity<FeedCalculatorPresenter>
    implements FeedCalculatorContract.View,
    OnConfirmCallback, FeedAmountCalculatorFragment.OnFeedAmountClickListener,
    View.OnClickListener {
    
  
    /**
     * View references are filled by initViews(); of these, only the toolbar back arrow is given a
     * click listener here.
     */
    private LinearLayout dogNameView;
    private LinearLayout dogKindView;
    private View dogKindLine;
    private LinearLayout dogGenderView;
    private LinearLayout dogAgeView;
    private LinearLayout dogWeightView;
    private TextView tvEdit;
    private TextView tvEnergyRequirements;
    private TextView tvSelectExistingPet;
    private TextView tvSetNext;
    private ImageView toolbarBack;
    private ImageView t4SettingIcon;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private TextView dogName;
    private TextView dogKind;
    private TextView dogGender;
    private TextView dogAge;
    private TextView dogWeight;
    
    /**
     * Set only from a request code 2 result, together with categoryId and petType.
     */
    private PetCategory petCategory;
    private PetSize petSize;
    /** Current page: 0 energy calculator, 1 feed amount calculator, 2 food component */
    private int step;
    
    /**
     * Set only from a request code 1 result; onNext reads its name, avatar, type, category, weight
     * and birth whenever the energy fragment reports isSelectPet(), so that path relies on this
     * having been set.
     */
    private Pet pet = null;
    
    /**
     * Each fragment is created once in initData and reused; moving between pages adds and removes
     * the same instances rather than building new ones.
     */
    private FragmentManager fragmentManager;
    private EnergyCalculatorFragment energyCalculatorFragment;
    private FeedAmountCalculatorFragment feedAmountCalculatorFragment;
    private PetFoodComponentFragment petFoodComponentFragment;
    
    /**
     * -1 means nothing has been chosen yet; these are overwritten by a selected pet (request 1) or
     * a selected category (request 2).
     */
    private int categoryId = -1;
    private int petType = -1;
    private int gender = -1;
    private int maleState;
    private int femaleState;
    private String birth;
    private String weight;
    
    /**
     * Holds the last values returned by the food component page; it is merged into that page's
     * arguments when the page is opened again, and cleared by onClear() or by going back from page
     * 1.
     */
    private Bundle foodComponentBundle;
    /**
     * A non-null food makes onNext send the food itself instead of protein, fat and fiber; it is
     * set by a request 3 result or copied from the energy fragment when page 1 opens.
     */
    private Food food;
    
    /**
     * Filled by the food component listener and passed to the feed amount fragment and to onNext;
     * addition is the JSON of the extra nutrient values.
     */
    private float protein;
    private float fat;
    private float fiber;
    private String addition;
    
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module bound to this view and injects the presenter
        // into this activity.
        DaggerFeedCalculatorComponent
            .builder()
            .appComponent(appComponent)
            .feedCalculatorModule(new FeedCalculatorModule(this))
            .build()
            .inject(this);
    }
    
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // The layout must contain frame_layout, which every fragment transaction in this class
        // targets.
        return R.layout.activity_feed_calculator;
    }
    
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        t4SettingIcon = (ImageView) findViewById(R.id.t4_setting_icon);
        tvEnergyRequirements = (TextView) findViewById(R.id.tv_energy_requirements);
        tvSelectExistingPet = (TextView) findViewById(R.id.tv_select_existing_pet);
        dogName = (TextView) findViewById(R.id.dog_name);
        dogNameView = (LinearLayout) findViewById(R.id.dog_name_view);
        dogKind = (TextView) findViewById(R.id.dog_kind);
        dogKindView = (LinearLayout) findViewById(R.id.dog_kind_view);
        dogKindLine = (View) findViewById(R.id.dog_kind_line);
        dogGender = (TextView) findViewById(R.id.dog_gender);
        dogGenderView = (LinearLayout) findViewById(R.id.dog_gender_view);
        dogAge = (TextView) findViewById(R.id.dog_age);
        dogAgeView = (LinearLayout) findViewById(R.id.dog_age_view);
        dogWeight = (TextView) findViewById(R.id.dog_weight);
        dogWeightView = (LinearLayout) findViewById(R.id.dog_weight_view);
        tvSetNext = (TextView) findViewById(R.id.tv_set_next);
        
        toolbarBack.setOnClickListener(this);
    }
    
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Views are bound before anything else, so later code can use the fields.
        initViews();
        setTitle(getString(R.string.Feed_calculator));
        fragmentManager = getSupportFragmentManager();
        energyCalculatorFragment = new EnergyCalculatorFragment(this);
        feedAmountCalculatorFragment = new FeedAmountCalculatorFragment(this, this);
        petFoodComponentFragment = new PetFoodComponentFragment();
        // Only the energy fragment is attached at start, which matches the initial step value of
        // 0.
        fragmentManager.beginTransaction().add(R.id.frame_layout, energyCalculatorFragment).commit();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                backPressed();
                break;
        }
    }
    
    public static Intent newIntent(Context packageContext) {
        // No extras are set; the pet, category and food are all chosen later inside the
        // calculator.
        Intent intent = new Intent(packageContext, FeedCalculatorActivity.class);
        return intent;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fragments receive every result, including cancelled ones, before this activity
        // filters on RESULT_OK.
        energyCalculatorFragment.onActivityResult(requestCode, resultCode, data);
        feedAmountCalculatorFragment.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) { // existing pet selected
                pet = (Pet) data.getSerializableExtra("pet");
                categoryId = pet.getCategory().getId();
                petType = pet.getType().getId();
                gender = pet.getGender();
                // The male and female states are stored as strings and parsed with
                // Integer.parseInt, so the selected pet must carry numeric text in both fields.
                maleState = Integer.parseInt(pet.getMaleState());
                femaleState = Integer.parseInt(pet.getFemaleState());
                birth = pet.getBirth();
                weight = pet.getWeight();
            } else if (requestCode == 2) { // category selected
                Bundle bundle = data.getExtras();
                petCategory = (PetCategory) bundle.getSerializable("com.tordavia.android.EXTRA_CATEGORY");
                categoryId = petCategory.getId();
                petSize = (PetSize) bundle.getSerializable("com.tordavia.android.EXTRA_PETSIZE");
                // If the result has no type extra, petType falls back to 2.
                petType = bundle.getInt("com.tordavia.android.EXTRA_TYPE", 2);
            } else if (requestCode == 3) { // food selected
                Bundle bundle = data.getExtras();
                food = (Food) bundle.getSerializable("com.tordavia.android.EXTRA_PET_FOOD");
            }
        }
    }
    
    @Override
    public void confirm() {
        // step is raised before the checks, so each branch tests the page being opened: 0 becomes
        // 1 and opens the feed amount page, and 1 becomes 2 and opens the food component page.
        step++;
        if (step == 1) { // energy calculator -> feed amount calculator
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The animations are set before add and hide so that they apply to both operations in
            // this transaction.
            fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
            
            Bundle bundle = new Bundle();
            bundle.putInt("com.tordavia.android.EXTRA_TYPE", petType);
            // The feed amount page gets the pet type, the energy page's parameters and its food as
            // arguments; the same food is also kept in the field so that onNext sees it.
            bundle.putSerializable("com.tordavia.android.EXTRA_PET_BUNDLE",
                energyCalculatorFragment.getParams());
            bundle.putSerializable("com.tordavia.android.EXTRA_PET_FOOD",
                energyCalculatorFragment.getFood());
            feedAmountCalculatorFragment.setArguments(bundle);
            food = energyCalculatorFragment.getFood();
            fragmentTransaction.add(R.id.frame_layout, feedAmountCalculatorFragment);
            // The energy fragment is hidden rather than removed, so its inputs are still there
            // when backPressed shows it again.
            fragmentTransaction.hide(energyCalculatorFragment);
            fragmentTransaction.commit();
            
        } else if (step == 2) { // feed amount calculator -> food component
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
            Bundle bundle = new Bundle();
            // This flag marks the component page as opened from the feed calculator.
            bundle.putBoolean("com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN", true);
            // Values entered on an earlier visit are merged in, so reopening the page shows them
            // again.
            if (foodComponentBundle != null) {
                bundle.putAll(foodComponentBundle);
            }
            petFoodComponentFragment.setArguments(bundle);
            // When the component page returns values, they are stored, the extra nutrients are
            // packed into JSON, the page is closed, and protein, fat, fiber and the JSON are
            // pushed to the feed amount fragment.
            petFoodComponentFragment.setListener(componentBundle -> {
                protein = componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_PROTEIN");
                fiber = componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_FIBER");
                fat = componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_FAT");
                foodComponentBundle = componentBundle;
                // LinkedHashMap keeps insertion order, so the JSON keys always come out as water,
                // heat, ash, calcium, phosphorus, omega6, omega3, salt. Each value is a float
                // turned into text; for example 12.5f becomes "12.5", and a key missing from the
                // bundle becomes "0.0".
                HashMap<String, String> addition = new LinkedHashMap<>();
                addition.put("water", componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_WATER") + "");
                addition.put("heat", componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_ENERGY") + "");
                addition.put("ash", componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_ASH") + "");
                addition.put("calcium", componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_CALCIUM") + "");
                addition.put("phosphorus", componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_PHOSPHORUS") + "");
                addition.put("omega6", componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_OMEGA_6") + "");
                addition.put("omega3", componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_OMEGA_3") + "");
                addition.put("salt", componentBundle.getFloat("com.tordavia.android.EXTRA_CUSTOM_BRAND_SALT") + "");
                FeedCalculatorActivity.this.addition = new Gson().toJson(addition);
                // At this point step is 2, so backPressed shows the feed amount page, removes the
                // component page and lowers step to 1.
                backPressed();
                feedAmountCalculatorFragment.setFoodComponent(
                    protein,
                    fat,
                    fiber,
                    FeedCalculatorActivity.this.addition);
            });
            fragmentTransaction.add(R.id.frame_layout, petFoodComponentFragment);
            fragmentTransaction.hide(feedAmountCalculatorFragment);
            fragmentTransaction.commit();
        }
    }
    
    @Override
    public void onBackPressed() {
        backPressed();
    }
    
    private void backPressed() {
        // Example: at step 2 the feed amount page is shown, the component page is removed and step
        // becomes 1; at step 0 the activity is finished instead.
        if (step == 0) { // leave the calculator
            killMyself();
        } else if (step == 1) { // back to energy calculator
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
            fragmentTransaction.show(energyCalculatorFragment);
            fragmentTransaction.remove(feedAmountCalculatorFragment);
            fragmentTransaction.commit();
            // Leaving the feed amount page throws away the chosen food and the component values,
            // so the next forward pass starts without them; pet and protein, fat and fiber are
            // kept.
            if (foodComponentBundle != null || food != null) {
                food = null;
                foodComponentBundle = null;
            }
        
        } else if (step == 2) { // back to feed amount calculator
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_right_out);
            fragmentTransaction.show(feedAmountCalculatorFragment);
            fragmentTransaction.remove(petFoodComponentFragment);
            fragmentTransaction.commit();
        }
        // This runs after every branch, including after killMyself() at step 0.
        step--;
    }
    
    @Override
    public void onClear() {
        // protein, fat and fiber are reset here. Without a food, onNext sends zero values.
        food = null;
        // The stored bundle is cleared as well, so the component page opens with no earlier
        // values.
        foodComponentBundle = null;
        protein = 0;
        fat = 0;
        fiber = 0;
    }
    
    @Override
    public void onNext() {
        if (food != null) { // a known food was chosen, otherwise use the entered components
            // isSelectPet() chooses between the selected pet's own details and the category,
            // weight and birth entered in the energy fragment.
            if (energyCalculatorFragment.isSelectPet()) {
                startActivity(
                    FeedCalculatorDataActivity.newIntent(
                        this,
                        energyCalculatorFragment.getRequiredEnergy(),
                        feedAmountCalculatorFragment.getFeedAmount(),
                        pet.getName(),
                        pet.getAvatar(),
                        pet.getType().getId(),
                        pet.getCategory().getName(),
                        pet.getWeight(),
                        pet.getBirth(),
                        food,
                        D4Utils.getStatusBarHeight(this)
                    )
                );
            } else {
                // Without a selected pet, no name, avatar or type id is passed, only the values
                // taken from the energy fragment.
                startActivity(
                    FeedCalculatorDataActivity.newIntent(
                        this,
                        energyCalculatorFragment.getRequiredEnergy(),
                        feedAmountCalculatorFragment.getFeedAmount(),
                        energyCalculatorFragment.getCategoryName(),
                        energyCalculatorFragment.getWeight(),
                        energyCalculatorFragment.getBirth(),
                        food,
                        D4Utils.getStatusBarHeight(this)
                    )
                );
            }
        } else {
            // protein, fat and fiber are whatever the component page last returned, or 0 after
            // onClear() or if that page was never completed.
            if (energyCalculatorFragment.isSelectPet()) {
                startActivity(
                    FeedCalculatorDataActivity.newIntent(
                        this,
                        energyCalculatorFragment.getRequiredEnergy(),
                        feedAmountCalculatorFragment.getFeedAmount(),
                        pet.getName(),
                        pet.getAvatar(),
                        pet.getType().getId(),
                        pet.getCategory().getName(),
                        pet.getWeight(),
                        pet.getBirth(),
                        protein,
                        fat,
                        fiber,
                        D4Utils.getStatusBarHeight(this)
                    )
                );
            } else {
                startActivity(
                    FeedCalculatorDataActivity.newIntent(
                        this,
                        energyCalculatorFragment.getRequiredEnergy(),
                        feedAmountCalculatorFragment.getFeedAmount(),
                        energyCalculatorFragment.getCategoryName(),
                        energyCalculatorFragment.getWeight(),
                        energyCalculatorFragment.getBirth(),
                        protein,
                        fat,
                        fiber,
                        D4Utils.getStatusBarHeight(this)
                    )
                );
            }
        }
        // The calculator is closed once the result screen has been started, so leaving that screen
        // does not return here.
        killMyself();
    }
}
