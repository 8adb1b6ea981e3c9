/*
 * Hosts a three-step flow for adding a custom pet food: brand name, ingredient list and photo
 * certification, each shown as a fragment in R.id.content_fragment. fragment_current tracks the
 * visible step. switchToFragment reads it to choose between adding, entering forward or going
 * back, then setCircleTitleState updates it along with the title, the right button and the
 * keyboard mode. Each step's fragment reports completion through a listener whose data is merged
 * into the shared bundle, and later steps receive that bundle as arguments. The title's Next
 * button and the back press drive the same transitions.
 */
package com.tordavia.android.activities.pet;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.pet.fragment.CustomFoodBrandFragment;
import com.tordavia.android.activities.pet.fragment.PetFoodComponentFragment;
import com.tordavia.android.activities.pet.fragment.PetFoodPhotoFragment;
import com.tordavia.oversea.R;

public class CustomFoodActivity extends BaseActivity {

    /**
     * Starts as the intent extras and collects data from each step through putAll, so a later key
     * with the same name overwrites an earlier one.
     */
    private Bundle bundle;
    private static final int FRAGMENT_BRAND_NAME = 0;
    private static final int FRAGMENT_COMPONENT = 1;
    private static final int FRAGMENT_PHOTO_CERTIFY = 2;

    /**
     * -1 before the first fragment is shown, otherwise one of the three step constants.
     */
    private int fragment_current;
    private FragmentManager fragmentManager;
    /**
     * Each step fragment is created once and reused as the user moves back and forth, so the brand
     * and component listeners are attached only at creation.
     */
    private Fragment fragmentBrandName;
    private Fragment fragmentComponent;
    private Fragment fragmentPhotoCertify;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getIntent().getExtras();
        setContentView(R.layout.activity_pet_register_base);
        findViewById(R.id.circle_line).setVisibility(View.GONE);
    }

    @Override
    public void setupViews() {
        setTitleRightButton(R.string.Next, this);
        // -1 makes the first switchToFragment add the brand fragment instead of replacing one.
        fragment_current = -1;
        fragmentManager = getSupportFragmentManager();
        switchToFragment(FRAGMENT_BRAND_NAME);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.title_right_btn) {
            // Next asks the visible fragment to advance, and the fragment calls its listener when
            // ready. The photo step has no case because its Next button is hidden.
            switch (fragment_current) {
                case FRAGMENT_BRAND_NAME:
                    ((CustomFoodBrandFragment) fragmentBrandName).goToNextStep();
                    break;
                case FRAGMENT_COMPONENT:
                    ((PetFoodComponentFragment) fragmentComponent).goToNextStep();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back press through the same step logic; cancel does not read the view passed
        // in.
        cancel(new View(this));
    }

    @Override
    public void cancel(View v) {
        // Steps back one page: from the brand step it finishes, otherwise it returns to the
        // previous fragment.
        switch (fragment_current) {
            case FRAGMENT_BRAND_NAME:
                finish();
                break;
            case FRAGMENT_COMPONENT:
                switchToFragment(FRAGMENT_BRAND_NAME);
                break;
            case FRAGMENT_PHOTO_CERTIFY:
                switchToFragment(FRAGMENT_COMPONENT);
                break;
        }
    }

    /**
     * The photo step hides Next and uses ADJUST_NOTHING so the keyboard does not resize the
     * layout, while the first two steps resize with the keyboard.
     */
    private void setCircleTitleState(int step) {
        setHasTitle();
        fragment_current = step;
        switch (fragment_current) {
            case FRAGMENT_BRAND_NAME:
                setTitle(R.string.Pet_food_add);
                setTitleRightButtonVisibility(View.VISIBLE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                break;
            case FRAGMENT_COMPONENT:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setTitle(R.string.Pet_food_ingredient_list);
                setTitleRightButtonVisibility(View.VISIBLE);
                break;
            case FRAGMENT_PHOTO_CERTIFY:
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                setTitle(R.string.Pet_food_photo_certification);
                setTitleRightButtonVisibility(View.GONE);
                break;
        }
    }

    private void switchToFragment(int step) {

        // Closes any open keyboard before the current step's views are replaced.
        hideSoftInput();
        // The inner switch is keyed on the step being left. For instance, moving to COMPONENT from
        // BRAND_NAME enters forward, and from PHOTO_CERTIFY it goes back. Pairs with no case only
        // update the title state.
        switch (step) {
            case FRAGMENT_BRAND_NAME:
                switch (fragment_current) {
                    case -1:
                        if (fragmentBrandName == null) {
                            fragmentBrandName = new CustomFoodBrandFragment();
                            ((CustomFoodBrandFragment) fragmentBrandName).setListener(new CustomFoodBrandFragment.CustomFoodFragmentListner() {
                                @Override
                                public void switchToNextFragment(Bundle data) {
                                    // Extras can be absent, so the bundle is created on first use.
                                    if (bundle == null) {
                                        bundle = new Bundle();
                                    }
                                    bundle.putAll(data);
                                    switchToFragment(FRAGMENT_COMPONENT);

                                }
                            });
                        }
                        // The first show adds rather than replaces, since the container is empty.
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.add(R.id.content_fragment, fragmentBrandName);
                        ft.commit();
                        break;
                    case FRAGMENT_COMPONENT:
                        if (fragmentBrandName != null)
                            backToFragment(fragmentBrandName);
                        break;
                }
                break;
            case FRAGMENT_COMPONENT:
                switch (fragment_current) {
                    case FRAGMENT_BRAND_NAME:
                        if (fragmentComponent == null) {
                            fragmentComponent = new PetFoodComponentFragment();
                            ((PetFoodComponentFragment) fragmentComponent).setListener(new PetFoodComponentFragment.CustomFoodFragmentListner() {
                                @Override
                                public void switchToNextFragment(Bundle data) {
                                    if (bundle == null) {
                                        bundle = new Bundle();
                                    }
                                    bundle.putAll(data);
                                    switchToFragment(FRAGMENT_PHOTO_CERTIFY);
                                }
                            });
                        }
                        // Arguments carry the bundle merged so far, including the brand step's
                        // data.
                        fragmentComponent.setArguments(bundle);

                        enterInFragment(fragmentComponent);

                        break;
                    case FRAGMENT_PHOTO_CERTIFY:
                        if (fragmentComponent != null)
                            backToFragment(fragmentComponent);
                        break;
                }
                break;
            case FRAGMENT_PHOTO_CERTIFY:
                switch (fragment_current) {
                    case FRAGMENT_COMPONENT:
                        if (fragmentPhotoCertify == null) {
                            fragmentPhotoCertify = new PetFoodPhotoFragment();
                        }
                        fragmentPhotoCertify.setArguments(bundle);
                        enterInFragment(fragmentPhotoCertify);
                        break;
                    case FRAGMENT_PHOTO_CERTIFY:
                        if (fragmentComponent != null)
                            backToFragment(fragmentComponent);
                        break;
                }
                break;
        }
        // Runs last because the switches above read fragment_current as the step being left, and
        // this call sets it to the new step.
        setCircleTitleState(step);
    }

    /**
     * 返回到之前的某个fragment
     */
    private void backToFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Going back uses left-in and right-out animations, the reverse of enterInFragment.
        transaction.setCustomAnimations(R.anim.push_left_in,
                R.anim.push_right_out);
        // replace swaps out the current fragment and adds no back stack entry, so the system back
        // press reaches onBackPressed.
        transaction.replace(R.id.content_fragment, fragment);

        transaction.commit();
    }

    /**
     * 下一页
     */
    private void enterInFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in,
                R.anim.push_left_out);
        // Forward entry also replaces without a back stack entry, so stepping back is handled only
        // through cancel.
        transaction.replace(R.id.content_fragment, fragment);

        transaction.commit();
    }
}
