/*
 * Runs a multi-step pet wizard where each step is a fragment that switchToFragment builds and
 * stacks on the back stack. The fragment hands its result to dataDone, which merges it into the
 * shared bundle and params and picks the next step. Step 6 sends createPet, and createPetSuccess
 * then opens a device-binding screen or shows a toast and closes. When the MODIFY_PET_PROPS extra
 * is zero or more, only that step opens, and its result goes to updatePetProps. The same shared
 * bundle feeds every step's arguments and is saved with the photo paths when the activity is
 * recreated, while the title bar, progress row and camera/album popup follow the shown step.
 */
package com.tordavia.android.activities.pet;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.InputMethodRelativeLayout;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.base.fragment.BasePinnedHeaderListFragment;
import com.tordavia.android.activities.base.fragment.BaseSwitchFragment;
import com.tordavia.android.activities.base.fragment.BaseTitleFragment;
import com.tordavia.android.activities.chat.emotion.view.AutoHeightLayout;
import com.tordavia.android.activities.common.fragment.FailureFragment;
import com.tordavia.android.activities.cozy.CozyBindStartActivity;
import com.tordavia.android.activities.d2.D2BindStartActivity;
import com.tordavia.android.activities.feeder.bind.FeederBindStartActivity;
import com.tordavia.android.activities.fit.TordaviaScanActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.pet.adapter.RegisterPetProgressAdapter;
import com.tordavia.android.activities.pet.component.DaggerPetCreateComponent;
import com.tordavia.android.activities.pet.contract.PetCreateContract;
import com.tordavia.android.activities.pet.event.BrandChooseEvent;
import com.tordavia.android.activities.pet.fragment.PetActivityFragment;
import com.tordavia.android.activities.pet.fragment.PetFoodBrandFragment;
import com.tordavia.android.activities.pet.fragment.PetFoodListFragment;
import com.tordavia.android.activities.pet.fragment.create.BasePetDetailCategoryFragment;
import com.tordavia.android.activities.pet.fragment.create.PetAgeFragment;
import com.tordavia.android.activities.pet.fragment.create.PetCategoryFragment;
import com.tordavia.android.activities.pet.fragment.create.PetGenderSelectFragment;
import com.tordavia.android.activities.pet.fragment.create.PetNameFragment;
import com.tordavia.android.activities.pet.fragment.create.PetWeightFragment;
import com.tordavia.android.activities.pet.module.PetCreateModule;
import com.tordavia.android.activities.pet.presenter.PetCreatePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.PhotoController;
import com.tordavia.android.widget.PetCompleteWindow;
import com.tordavia.android.widget.windows.BaseTordaviaWindow;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;

/**
 * Each listener interface is served by one of the callbacks below, and the step fragments call
 * back into the activity through them.
 */
public class PetCreateActivity extends BaseActivity<PetCreatePresenter> implements PetCreateContract.View, PhotoController.PhotoControllerListener, View.OnClickListener, BaseSwitchFragment.OnSwitchListner, BasePetDetailCategoryFragment.OnSwitchSearchModeListenr, PetWeightFragment.OnWeightListner, BasePinnedHeaderListFragment.OnSwitchSearchModeListenr, BasePetDetailCategoryFragment.OnTitleRightImageVisible, BaseSwitchFragment.OnResumeListener, PetFoodListFragment.onPetFoodListSelectListener, FailureFragment.FailureOnClickListener {

    protected AutoHeightLayout autoHeightView;
    /**
     * The popup menu in showPopMenu is anchored to this layout at the bottom of the screen.
     */
    public InputMethodRelativeLayout contentView;
    private FragmentManager fragmentManager;
    /**
     * Holds the step whose callbacks are live. switchToFragment replaces it, and processBackEvent
     * reads it again from the fragment manager after a pop.
     */
    private BaseSwitchFragment currentFragment;
    /**
     * Number of the shown step (1 to 10), or -1 before the first switch. setCircleTitleState
     * updates it only after enterInFragment has run, so it still holds the previous step while the
     * new fragment is added.
     */
    private int fragment_current;
    private View divider_line;
    /**
     * Read from VIEW_FROM, defaulting to -1. Value 1 adds the ignore bar, hides the back button on
     * step 1, skips the addDog.complete broadcast on finish, and makes killMyself set RESULT_OK.
     */
    private int ViewFrom;
    /**
     * Shared argument bundle. Every step fragment receives this same object, and dataDone merges
     * each step's result into it, so later steps see earlier answers.
     */
    private Bundle bundle;
    /**
     * Time in milliseconds of the last createPet request. It starts at 0, so the first request
     * always passes the 1000 ms gap check.
     */
    long lastTime;
    /**
     * Read from EXTRA_TYPE. After creation, createPetSuccess uses it to choose which binding
     * activity to open.
     */
    private int mDeviceType;
    /**
     * Sent to the presenter as the "groupId" param. It falls back to the current family when the
     * extra is missing and getLong returns 0.
     */
    private long familyId;
    private PetCompleteWindow petCompleteWindow;
    private PhotoController photoController;
    protected View mTopView;

    /**
     * Builds the Dagger component and injects this activity. PetCreateModule receives this
     * activity as its view.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerPetCreateComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .petCreateModule(new PetCreateModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns only the layout id; the base class uses it as the activity's content.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_pet_create;
    }

    /**
     * These three are restored from saved state before initPhotoController runs, so a capture or
     * crop that spans a recreation keeps its file paths.
     */
    private boolean isCrop = false;
    private String tempImagefilePath = "";
    private String cropImagefilePath = "";
    /**
     * initBaseViews reads this in setupViews, and setTitleLeftButtonVisibility updates it.
     */
    private int titleLeftImgButtonVisible = View.VISIBLE;// 标题栏左图片按钮是否显示



    /**
     * Only the owner of the given family gets an intent. Anyone else sees a warning toast and gets
     * null, so callers must check for null before starting it.
     */
    public static Intent newIntent(Context context, long familyId, boolean updateWeight) {
        if (FamilyUtils.getInstance().isAppointFamilyOwner(context, familyId)) {
            Intent intent = new Intent(context, PetCreateActivity.class);
            intent.putExtra("com.tordavia.android.EXTRA_FAMILY_ID", familyId);
            intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", updateWeight);
            return intent;
        } else {
            TordaviaToast.showTopToast(context, context.getResources().getString(R.string.Create_pet_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
            return null;
        }
    }

    /**
     * After a recreation the saved bundle is used instead of the intent extras, because it already
     * holds the step results merged by dataDone. The order below matters: fields are read first,
     * then the presenter and photo controller are set up, then initBaseViews must fill titleView
     * before setupViews shows the first step.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isCrop = savedInstanceState.getBoolean("isCrop");
            tempImagefilePath = savedInstanceState.getString("com.tordavia.android.EXTRA_TEMP_IMAGE_PATH");
            cropImagefilePath = savedInstanceState.getString("com.tordavia.android.EXTRA_CROP_IMAGE_PATH");
            bundle = savedInstanceState.getBundle("Pet_Registe_bundle");
        } else {
            bundle = this.getIntent().getExtras();
        }
        if (bundle != null) {
            pet = (Pet) this.bundle.getSerializable("com.tordavia.android.EXTRA_DOG");
            // petType stays 0 when there is no pet or it has no type. In that case complete_more
            // later opens no step.
            if (pet != null && pet.getType() != null) {
                petType = pet.getType().getId();
            }
            ViewFrom = this.bundle.getInt("com.tordavia.android.VIEW_FROM", -1);
            mDeviceType = this.bundle.getInt("com.tordavia.android.EXTRA_TYPE");
            updateWeight = this.bundle.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            familyId = this.bundle.getLong("com.tordavia.android.EXTRA_FAMILY_ID");
            isFeedCalculator = this.bundle.getBoolean("com.tordavia.android.EXTRA_FEED_CALCULATOR_BOOLEAN");
            // The bottom ignore bar is inflated once here. setCircleTitleState then shows it only
            // on step 1.
            if (ViewFrom == 1) {
                this.setBottomView(R.layout.pet_register_ignore_view);
                this.mBottomView.findViewById(R.id.ignore_pet_register).setOnClickListener(this);
            }
        }

        // An explicit family id from the intent or saved bundle wins over the current family.
        if (familyId == 0) {
            familyId = FamilyUtils.getInstance().getCurrentFamilyId(this);
        }
        mPresenter.initParams();
        this.initPhotoController();
        this.initBaseViews();
        this.setStatusLineTransparent();
        this.setupViews();

    }
    /**
     * When true, pressing back on the detail category step closes the activity instead of popping
     * to the previous step.
     */
    private boolean updateWeight;

    /**
     * When true, a modify step or step 9 returns its own result bundle to the caller instead of
     * saving through the presenter.
     */
    private boolean isFeedCalculator;

    /**
     * Passes the restored crop flag and paths so onActivityResult can finish a pending capture.
     * The listener is this activity, whose onGetPhoto handles the finished image.
     */
    private void initPhotoController() {
        this.photoController = new PhotoController(this);
        this.photoController.setPhotoControllerListener(this);
        this.photoController.setCrop(this.isCrop);
        this.photoController.setTempImagefilePath(this.tempImagefilePath);
        this.photoController.setCropImagefilePath(this.cropImagefilePath);
    }

    /**
     * Looks up the title fragment and view stubs that setupViews and every title helper depend on,
     * so it must run first.
     */
    private void initBaseViews() {
        this.autoHeightView = (AutoHeightLayout) this.findViewById(R.id.auto_height_layout);
        this.titleView = (BaseTitleFragment) this.getSupportFragmentManager().findFragmentById(R.id.re_toptitle_frgmt);
        this.titleView.setTitleLineVisibility(View.GONE);
        this.contentView = (InputMethodRelativeLayout) this.findViewById(R.id.re_basecontent);
        divider_line = this.findViewById(R.id.title_divider_line);
        titleProgress = (ViewStub) this.findViewById(R.id.title_progress);
    }

    /**
     * setupViews creates it with 6, and complete_more swaps in one created with 2. setCurrentStep
     * only receives positions below 7.
     */
    private RegisterPetProgressAdapter petProgressAdapter;
    private RecyclerView rvTitleProcess;

    protected ViewStub titleProgress;
    protected BaseTitleFragment titleView;
    private int petType;

    /**
     * The search icon and Next button start hidden. Later, onStateChange shows the icon for the
     * detail category step, and setCircleTitleState or onPetFoodSelect sets the button.
     */
    private void setupViews() {
        titleView.setTitleLeftButton(R.drawable.btn_back_gray, null);
        titleView.setTitleLeftButtonVisibility(this.titleLeftImgButtonVisible);
        this.titleView.setTitleBackgroundColor(CommonUtils.getColorById(R.color.white));
        this.titleProgress.setLayoutResource(R.layout.layout_pet_register_process_title);
        // The stub is inflated once here. After that, rv_title_process can be found in the
        // activity's view tree.
        titleProgress.inflate();
        rvTitleProcess = (RecyclerView) this.findViewById(R.id.rv_title_process);
        petProgressAdapter = new RegisterPetProgressAdapter(this, 6);
        rvTitleProcess.setAdapter(petProgressAdapter);
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTitleProcess.setLayoutManager(manager);
        // The progress row starts hidden. setCurrentStep still updates the adapter, so the step
        // stays in sync even while it is not shown.
        rvTitleProcess.setVisibility(View.GONE);
        // Needed because setStatusLineTransparent lets content draw under the status bar; this
        // keeps main_view padded below it.
        this.findViewById(R.id.main_view).setFitsSystemWindows(true);
        this.titleView.setTitleRightImageViewNew(R.drawable.title_righ_search_icon, new View.OnClickListener() {
            public void onClick(View view) {
                PetCreateActivity.this.setSearchMode();
            }
        });
        this.titleView.setTitleRightImageViewVisiblityNew(View.GONE);
        // This activity receives the Next clicks, and onClick forwards the title_right_btn id to
        // the current step's goToNextStep.
        this.titleView.setTitleRightButton(this.getString(R.string.Next), this);
        this.titleView.setTitleRightButtonVisibility(View.GONE);
        initFirstPage();
    }
    private LinearLayoutManager manager;


    /**
     * Resets fragment_current to -1 and caches the fragment manager before the first switch. A
     * MODIFY_PET_PROPS of 6, for example, opens the weight step with isModifyProp still true, so
     * its result is saved by updatePetProps. A value of 0 reaches the default branch of
     * switchToFragment and throws.
     */
    private void initFirstPage() {
        this.fragment_current = -1;
        this.fragmentManager = this.getSupportFragmentManager();
        if (this.bundle != null && this.bundle.getInt("com.tordavia.android.MODIFY_PET_PROPS", -1) >= 0) {
            this.switchToFragment(this.bundle.getInt("com.tordavia.android.MODIFY_PET_PROPS", 1));
        } else {
            this.isModifyProp = false;
            this.switchToFragment(1);
        }

    }

    /**
     * Hides the keyboard, marks the old step as not resumed and calls its onPause directly, then
     * builds the new step. The old fragment is not removed, so it stays under the new one and back
     * can reveal it. Steps 8 and 10 both build PetFoodBrandFragment, and any number outside 1 to
     * 10 throws a RuntimeException.
     */
    public void switchToFragment(int fragment_current) {
        this.hideSoftInput();
        if (currentFragment != null) {
            currentFragment.setResume(false, this);
            currentFragment.onPause();
        }
        switch (fragment_current) {
            case 1:
                this.currentFragment = new PetCategoryFragment();
                break;
            case 2:
                // The detail category step reports search-mode changes through isInSearchMode and
                // asks for the search icon through onStateChange.
                this.currentFragment = new PetDetailCategoryFragment();
                ((BasePetDetailCategoryFragment) this.currentFragment).setOnSwitchSearchModeListenr(this);
                ((PetDetailCategoryFragment) this.currentFragment).setOnTitleRightImageVisible(this);
                break;
            case 3:
                this.currentFragment = new PetGenderSelectFragment();
                break;
            case 4:
                this.currentFragment = new PetNameFragment();
                break;
            case 5:
                this.currentFragment = new PetAgeFragment();
                break;
            case 6:
                this.currentFragment = new PetWeightFragment();
                ((PetWeightFragment) this.currentFragment).setOnWeightListner(this);
                break;
            case 7:
                this.currentFragment = new PetActivityFragment();
                break;
            case 8:
                this.currentFragment = new PetFoodBrandFragment();
                ((PetFoodBrandFragment) this.currentFragment).setOnSwitchSearchModeListenr(this);
                break;
            case 9: {
                this.currentFragment = new PetFoodListFragment();
            }
            break;
            case 10:
                this.currentFragment = new PetFoodBrandFragment();
                ((PetFoodBrandFragment) this.currentFragment).setOnSwitchSearchModeListenr(this);
                break;
            default:
                throw new RuntimeException("[PetCreate] entry an undefined step");
        }
        // Every branch that gets here has assigned a fragment, because the default branch throws.
        if (currentFragment != null) {
            // Passes the same shared bundle, not a copy, so the step reads every result merged so
            // far.
            currentFragment.setArguments(this.bundle);
            currentFragment.setOnSwitchListner(this);
            this.enterInFragment(this.currentFragment);
            currentFragment.setResume(true, this);
            // Runs after the fragment is added, because it reads the new step's title ids and
            // records fragment_current.
            setCircleTitleState(fragment_current);
        }
    }

    /**
     * Uses add, not replace, and one back-stack entry per step. That way processBackEvent's
     * popBackStackImmediate drops only the top step and shows the one under it again.
     */
    private void enterInFragment(Fragment fragment) {
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        transaction.add(R.id.content_fragment, fragment, String.valueOf(fragment_current));
        transaction.addToBackStack(null);
        transaction.commit();
    }


    /**
     * Updates the progress row and ignore bar only during creation (not modify mode) and for
     * positions below 7. Then it records the step and sets the title and right-button text from
     * the step's own ids.
     */
    private void setCircleTitleState(int position) {
        this.setHasTitle();
        // For example, with ViewFrom 1, step 1 shows the ignore bar and hides the back button,
        // while step 3 does the opposite.
        if (!isModifyProp && position < 7) {
            if (ViewFrom == 1 && position == 1) {
                mBottomView.setVisibility(View.VISIBLE);
                this.setTitleLeftButtonVisibility(View.GONE);
            } else if (ViewFrom == 1) {
                this.setTitleLeftButtonVisibility(View.VISIBLE);
                mBottomView.setVisibility(View.GONE);
            }
            petProgressAdapter.setCurrentStep(position);
        }
        fragment_current = position;

        int titleid = currentFragment.getTitleStringId();
        // A step without its own title id shows the brand stored by onBrandChooseEvent, which is
        // null until an event arrives.
        this.setTitle(titleid > 0 ? getString(titleid) : foodListTitle);
        // Only the detail category step keeps the search icon. Its visibility is left for
        // onStateChange to set.
        if (!(currentFragment instanceof PetDetailCategoryFragment)) {
            setTitleRightImageViewVisibility(View.GONE);
        }
        // The step picks the button text from the mode and position. An id of 0 or less leaves the
        // button with empty text.
        titleid = currentFragment.getTitleRightButtonStringId(isModifyProp, position);
        this.setTitleRightButton(titleid > 0 ? getString(titleid) : "");
        // The food brand step offers its own food from this button.
        if (currentFragment instanceof PetFoodBrandFragment) {
            // Other steps keep whatever visibility was last set. For example, the food list
            // changes it through onPetFoodSelect.
            this.setTitleRightButtonVisibility(currentFragment.getTitleRightButtonVisibility(position));
        }
    }

    /**
     * Defaults to true, meaning a single-property edit. initFirstPage sets it to false only for
     * the full creation flow.
     */
    private boolean isModifyProp = true;

    /**
     * Collects every step's data across the flow. createPet and updatePetProps send the whole map,
     * and complete_more clears it.
     */
    private Map<String, Object> params = new HashMap<String, Object>();
    private Pet pet;

    /**
     * Brand name from the last brandChoose event, used as the title of steps that have no title
     * id.
     */
    String foodListTitle;


    /**
     * Runs on the main thread. A current step without its own title shows the brand at once;
     * otherwise the stored brand is read the next time a step's title is set.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "brandChoose")
    public void onBrandChooseEvent(BrandChooseEvent event) {
        foodListTitle = event.getBrand();
        if (currentFragment != null && currentFragment.getTitleStringId() <= 0) {
            this.setTitle(foodListTitle);
        }
    }


    /**
     * Sends three local broadcasts so other screens refresh, then stores the pet and its type in
     * the shared bundle for the later feeding steps. Device types 1, 4, 5 and 6 each open their
     * own binding activity with a fresh bundle holding only the pet, then finish. Any other type
     * shows a toast and closes after a delay.
     */
    @Override
    public void createPetSuccess(Pet pet) {

        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.refreshFamilyList"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.Refresh_detail"));
        Intent intent = new Intent();
        intent.putExtra("com.tordavia.android.EXTRA_DOG", pet);
        intent.setAction("com.tordavia.android.updateDog");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        this.pet = pet;
        if (pet != null) {
            petType = pet.getType().getId();
        }
        // Here bundle is still this.bundle. The local Bundle declared in case 1 shares the switch
        // block's scope, so the later cases assign to it instead of declaring it again.
        bundle.putSerializable("com.tordavia.android.EXTRA_DOG", pet);

        switch (mDeviceType) {
            case 1:
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
                startActivityWithData(TordaviaScanActivity.class, bundle, false);
                this.finish();
                break;
            case 4:
                bundle = new Bundle();
                bundle.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
                startActivityWithData(FeederBindStartActivity.class, bundle, false);
                this.finish();
                break;

            case 5:
                bundle = new Bundle();
                bundle.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
                startActivityWithData(CozyBindStartActivity.class, bundle, false);
                this.finish();
                break;
            case 6:
                bundle = new Bundle();
                bundle.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
                startActivityWithData(D2BindStartActivity.class, bundle, false);
                this.finish();
                break;
            default:
                showSuccessToastAndFinish();
                break;

        }

    }

    /**
     * Kept empty; the progress row's visibility is set elsewhere.
     */
    @Override
    public void onTitleProgressVisible(boolean visible) {

    }

    /**
     * Merges the step's result into the shared bundle and params, where later keys overwrite
     * earlier ones, then chooses what happens next. In modify mode, steps up to 7 save at once.
     * Otherwise the flow goes 1→2→3→4→5→6, step 6 creates the pet, 7 goes to 10, and 8 and 10 may
     * go to 9, which saves.
     */
    @Override
    public void dataDone(Bundle bundle, HashMap<String, Object> datas) {
        // The bundle is null when the activity was started without extras and nothing was saved.
        if (this.bundle == null) {
            this.bundle = new Bundle();
        }
        if (bundle != null) {
            this.bundle.putAll(bundle);
        }
        this.params.putAll(datas);
        // In modify mode this needs the pet from EXTRA_DOG, because its id is what updatePetProps
        // targets.
        if (fragment_current <= 7 && isModifyProp) {
            if (isFeedCalculator) {
                Intent intent = new Intent();
                // Returns only this step's result bundle, not the merged shared bundle.
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            mPresenter.updatePetProps(pet.getId(), params);
        } else {
            switch (fragment_current) {
                case 1:

                    this.switchToFragment(2);
                    break;
                case 2:
                    this.switchToFragment(3);
                    break;
                case 3:
                    this.switchToFragment(4);
                    break;
                case 4:
                    this.switchToFragment(5);
                    break;

                case 5:
                    this.switchToFragment(6);
                    break;
                case 6:
                    // Drops repeated taps. If a second Next comes 400 ms after the first, the
                    // difference is not over 1000, so no second createPet is sent.
                    if (System.currentTimeMillis() - lastTime > 1000) {
                        // The family id goes into the params as a string, next to the collected
                        // pet fields.
                        this.params.put("groupId", String.valueOf(familyId));
                        mPresenter.createPet(this.params);
                        lastTime = System.currentTimeMillis();
                    }
                    break;
                case 7:
                    // Step 7 goes to the brand step numbered 10, not to step 8.
                    this.switchToFragment(10);
                    break;
                case 8:
                    // This checks the step's own result bundle. With no private food it goes on to
                    // the food list, and a null result bundle saves at once.
                    if (bundle != null && bundle.getSerializable("com.tordavia.android.EXTRA_PRIVATE_FOOD") == null) {
                        switchToFragment(9);
                    } else {
                        mPresenter.updatePetProps(pet.getId(), params);
                    }
                    break;
                case 10:
                    // An own food saved from the brand step is the pet's food: it is saved at once.
                    if (fragment_current == 10 && this.bundle.getSerializable("com.tordavia.android.EXTRA_PRIVATE_FOOD") != null) {
                        mPresenter.updatePetProps(pet.getId(), params);
                        break;
                    }
                    // The food list opens when EXTRA_PET_FOOD is missing or holds a value other
                    // than 100. With 100, this step does nothing further.
                    if (!this.bundle.containsKey("com.tordavia.android.EXTRA_PET_FOOD") || this.bundle.getInt("com.tordavia.android.EXTRA_PET_FOOD") != 100) {
                        this.switchToFragment(9);
                    }
                    break;
                case 9:
                    // From the food list, feed-calculator callers get the result bundle back, and
                    // everyone else saves the merged params.
                    if (isFeedCalculator) {
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    }
                    mPresenter.updatePetProps(pet.getId(), params);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Routes the Next button, the camera/album popup items, the two buttons of the completion
     * window, and the ignore bar.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_right_btn:
                currentFragment.goToNextStep();
                break;
            case R.id.menu_1:
                // Without camera permission, the popup stays open and a permission dialog activity
                // is started for this class instead.
                boolean isCameraPermissionGranted = CommonUtils.checkPermission(this, Manifest.permission.CAMERA);
                if (isCameraPermissionGranted) {
                    mPopupWindow.dismiss();
                    // Both photo sources turn cropping on before starting, and onSaveInstanceState
                    // keeps that flag.
                    setCrop(true);
                    this.getPhotoFromCamera();
                } else {
                    Intent intent = PermissionDialogActivity.newIntent(this, this.getClass().getName(), Manifest.permission.CAMERA);
                    startActivity(intent);
                }
                break;
            case R.id.menu_2:
                mPopupWindow.dismiss();
                setCrop(true);
                this.getPhotoFromAlbum();
                break;
            case R.id.menu_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.done:
                petCompleteWindow.dismisswithOutAnima();
                // With ViewFrom 1, the caller learns of completion from RESULT_OK in killMyself
                // instead of from this broadcast.
                if (ViewFrom != 1) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.addDog.complete"));
                }
                this.killMyself();
                break;
            case R.id.complete_more:
                petCompleteWindow.dismisswithOutAnima();
                // Clears the creation params so the feeding steps only send their own fields for
                // the same pet.
                params.clear();
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.addDog.complete"));

                // Pet type 1 goes on to step 7, and type 2 goes straight to the brand step 10 with
                // the progress row hidden. Any other type stays on the current step.
                if (petType == 1) {
                    // A new two-step adapter replaces the creation one, and the layout manager is
                    // attached again to the RecyclerView.
                    petProgressAdapter = new RegisterPetProgressAdapter(this, 2);
                    rvTitleProcess.setAdapter(petProgressAdapter);
                    rvTitleProcess.setLayoutManager(manager);
                    switchToFragment(7);
                } else if (petType == 2) {
                    petProgressAdapter = new RegisterPetProgressAdapter(this, 2);
                    rvTitleProcess.setAdapter(petProgressAdapter);
                    rvTitleProcess.setLayoutManager(manager);
                    rvTitleProcess.setVisibility(View.GONE);
                    switchToFragment(10);
                }

                break;
            case R.id.ignore_pet_register:
                killMyself();
                break;
            default:
                break;
        }
    }


    /**
     * Search mode hides the whole title bar and the progress row. Leaving it brings back the title
     * bar, but the progress row stays hidden.
     */
    @Override
    public void isInSearchMode(boolean isSearchMode) {
        if (isSearchMode) {
            this.setNoTitle();
            rvTitleProcess.setVisibility(View.GONE);
        } else {
            this.setHasTitle();
        }
    }


    /**
     * Called back by the photo controller with the final image path. Only the name step uploads it
     * as the head picture, and other steps ignore it.
     */
    public void onGetPhoto(String photoPath) {

        if (currentFragment != null && currentFragment instanceof PetNameFragment) {
            ((PetNameFragment) currentFragment).uploadHeadPic(photoPath);
        }
    }


    /**
     * Saves the shared bundle with all merged step results, and the photo controller's crop flag
     * and paths, under the keys initData reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle("Pet_Registe_bundle", this.bundle);
        if (this.photoController != null) {
            outState.putBoolean("isCrop", this.photoController.isCrop());
            outState.putString("com.tordavia.android.EXTRA_TEMP_IMAGE_PATH", this.photoController.getTempImagefilePath());
            outState.putString("com.tordavia.android.EXTRA_CROP_IMAGE_PATH", this.photoController.getCropImagefilePath());
        }
    }

    /**
     * Handles a view click the same way as the system back key.
     */
    public void cancel(View view) {
        this.processBackEvent();
    }

    public void onBackPressed() {
        this.processBackEvent();
    }

    /**
     * With updateWeight set, the detail category step closes the activity. Otherwise the top step
     * is popped, and the step now visible is resumed with its own index, because fragment_current
     * still names the step that was popped. If no step is visible, the activity closes.
     */
    private void processBackEvent() {
        if (updateWeight && currentFragment instanceof PetDetailCategoryFragment) {
            killMyself();
            return;
        }
        // popBackStackImmediate runs the pop before returning, so the getFragments call that
        // follows already reflects it.
        this.fragmentManager.popBackStackImmediate();
        currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            killMyself();
        } else {
            currentFragment.setResume(true, this);
            currentFragment.onResume();
            setCircleTitleState(currentFragment.getCurrentFragmentIndex());
        }

    }

    /**
     * Scans from the most recently added fragment downward and returns the first visible
     * BaseSwitchFragment. The loop stops before index 0, so the fragment at index 0 is never
     * returned.
     */
    private BaseSwitchFragment getCurrentFragment() {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i > 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible() && fragment instanceof BaseSwitchFragment) {
                return (BaseSwitchFragment) fragment;
            }
        }
        return null;
    }

    //搜索模式
    private void setSearchMode() {
        // Called by the title search icon. It turns on search mode in each visible detail category
        // fragment that is not already searching, using the same downward scan that stops before
        // index 0.
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i > 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible() && fragment instanceof PetDetailCategoryFragment) {
                if (!((PetDetailCategoryFragment) fragment).getSearchMode()) {
                    ((PetDetailCategoryFragment) fragment).setSearchModeStatus(true);
                }
            }
        }
    }


    /**
     * Shows the save toast and, unless ViewFrom is 1, broadcasts completion. It then closes the
     * activity 600 ms later. The Handler is created on the main thread, so the runnable already
     * runs there.
     */
    private void showSuccessToastAndFinish() {
        TordaviaToast.showTopToast(this, this.getResources().getString(R.string.Save_success_prompt), R.drawable.top_toast_success_icon, 500);
        if (ViewFrom != 1) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.addDog.complete"));
        }
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TordaviaToast.cancel();
                        killMyself();
                    }
                });
            }
        };
        handler.postDelayed(runnable, 600);
    }


    /**
     * Done and complete_more in this window are handled by onClick. The window is only shown while
     * the activity is not finishing.
     */
    private void showCompleteWindow() {
        View view = getLayoutInflater().inflate(R.layout.layout_pet_register_success, null);
        view.findViewById(R.id.done).setOnClickListener(this);
        view.findViewById(R.id.complete_more).setOnClickListener(this);
        petCompleteWindow = new PetCompleteWindow(this, view, true);
        petCompleteWindow.setBackgroundDrawable(new BitmapDrawable());
        if (!isFinishing()) {
            petCompleteWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }

    }


    /**
     * Copies every entry of the given bundle into the intent's extras. The activity finishes only
     * when finishSelf is true.
     */
    public void startActivityWithData(Class<?> cls, Bundle bundle, boolean finishSelf) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(bundle);
        startActivity(intent);
        if (finishSelf) {
            finish();
        }
    }

    protected PopupWindow mPopupWindow;

    protected View mBottomView;

    /**
     * The stub is inflated only on the first call. Later calls ignore their layout id and keep the
     * existing bottom view.
     */
    public void setBottomView(int layoutId) {
        if (mBottomView == null) {
            ViewStub bottomView = (ViewStub) this.findViewById(R.id.bottom_view);
            bottomView.setLayoutResource(layoutId);
            bottomView.inflate();
            mBottomView = this.findViewById(R.id.bottom_view_id);
        }
    }

    public void setTitleRightButton(String text) {
        titleView.setTitleRightButton(text);
    }

    /**
     * Stores the visibility as well, so the value setupViews reads stays in step with the title
     * bar.
     */
    public void setTitleLeftButtonVisibility(int visibility) {
        this.titleLeftImgButtonVisible = visibility;
        titleView.setTitleLeftButtonVisibility(visibility);
    }


    public void setHasTitle() {
        titleView.setTitleFrgmtVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setTitle(title);
        }
    }


    public void setTitleRightButton(int resId, OnClickListener listener) {
        titleView.setTitleRightButton(getString(resId), listener);
    }

    public void setTitleRightButtonVisibility(int visibility) {
        if (titleView != null) {
            titleView.setTitleRightButtonVisibility(visibility);
        }
    }

    public void setTitleRightImageView(int resId, OnClickListener listener) {
        titleView.setTitleRightImageViewNew(resId, listener);
    }

    public void setTitleRightImageViewVisibility(int visibility) {
        titleView.setTitleRightImageViewVisiblityNew(visibility);
    }


    /**
     * Makes the status bar transparent and lets the layout extend under it. setupViews sets
     * fitsSystemWindows on main_view to pad content back below the bar.
     */
    private void setStatusLineTransparent() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();
        View decorView = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

    }


    /**
     * Skips the call when nothing has focus, because the input method manager needs a focused
     * window token.
     */
    public void hideSoftInput() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    public void setNoTitle() {
        titleView.setTitleFrgmtVisibility(View.GONE);
    }

    public void setCrop(boolean isCrop) {
        if (this.photoController != null) {
            this.photoController.setCrop(isCrop);
        }

    }

    /**
     * True for both null and a zero-length string.
     */
    public boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public void showCameraAndAblumMenu() {
        showCameraAndAblumMenu(true);
    }

    public void showCameraAndAblumMenu(boolean isCrop) {
        // Camera becomes button menu_1 and Album becomes menu_2, matching the ids that onClick
        // handles.
        showPopMenu(new String[]{getString(R.string.Camera), getString(R.string.Album)});
    }

    public void showPopMenu(String... menu) {
        showPopMenu(null, menu);
    }

    /**
     * Returns early while a popup is already showing, so a second tap does not stack menus.
     * Buttons menu_1 to menu_n are found by resource name and get the given labels; the first gets
     * a top-rounded background and the last a bottom-rounded one.
     */
    public void showPopMenu(String title, String... menu) {
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            return;
        }
        if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_pop_menu, null);
        this.mPopupWindow = new BaseTordaviaWindow(this, view, false);
        if (!this.isEmpty(title)) {
            TextView desc = (TextView) view.findViewById(R.id.menu_desc);
            desc.setVisibility(View.VISIBLE);
            desc.setText(title);
            view.findViewById(R.id.menu_desc_gap).setVisibility(View.VISIBLE);
        }

        // For example, two items fill menu_1 (top rounded) and menu_2 (bottom rounded), then
        // menu_gap_2 is hidden.
        for (int i = 0, length = menu.length; i < length; ++i) {
            Resources resources = this.getResources();
            String menuText = "menu_" + (i + 1);
            int id = resources.getIdentifier(menuText, "id", this.getPackageName());
            Button btn = (Button) view.findViewById(id);
            btn.setVisibility(View.VISIBLE);
            btn.setText(menu[i]);
            btn.setTextColor(this.getResources().getColor(R.color.bottom_menu_blue));
            // A single item only gets the top-rounded background, because the i == 0 branch is
            // checked first.
            if (i == 0) {
                btn.setBackground(this.getResources().getDrawable(R.drawable.solid_white_window_top_radius));
            } else if (i == menu.length - 1) {
                btn.setBackground(this.getResources().getDrawable(R.drawable.solid_white_window_bottom_radius));
            }

            // Each item click goes to onClick and is handled there by the button's id.
            btn.setOnClickListener(this);
        }

        // For fewer than three items, the gap named after the item count is hidden if such an id
        // exists.
        if (menu.length < 3) {
            View gap = view.findViewById(this.getResources().getIdentifier("menu_gap_" + menu.length, "id", this.getPackageName()));
            if (gap != null) {
                gap.setVisibility(View.GONE);
            }
        }

        Button btn = (Button) view.findViewById(R.id.menu_cancel);
        btn.setTextColor(this.getResources().getColor(R.color.bottom_menu_blue));
        // Overrides the onClick routing for cancel and simply dismisses the popup.
        btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                PetCreateActivity.this.mPopupWindow.dismiss();
            }
        });
        // A background drawable together with outside-touchable and focusable lets a touch outside
        // the popup dismiss it.
        this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Closes the menu without animation before handing control to the photo controller's camera
     * capture.
     */
    public void getPhotoFromCamera() {
        if (this.mPopupWindow != null) {
            ((BaseTordaviaWindow) this.mPopupWindow).dismisswithOutAnima();
        }

        if (this.photoController != null) {
            this.photoController.getPhotoFromCamera();
        }

    }

    public void getPhotoFromAlbum() {
        if (this.photoController != null) {
            this.photoController.getPhotoFromAlbum();
        }

    }

    /**
     * The detail category step reports whether its search icon should show. The report is ignored
     * while any other step is current.
     */
    @Override
    public void onStateChange(boolean visible) {
        if (currentFragment instanceof PetDetailCategoryFragment) {
            this.setTitleRightImageViewVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void isWeightTenable(boolean enable) {

    }

    /**
     * Forwards every result to the photo controller, which handles the camera and album returns it
     * started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.photoController != null) {
            this.photoController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO})
    public void jumpToFoodScan(int requestCode) {

    }

    /**
     * With ViewFrom 1, sets RESULT_OK and turns off the closing animation. Otherwise it closes
     * through the base class only.
     */
    @Override
    public void killMyself() {
        if (ViewFrom == 1) {
            setResult(RESULT_OK);
            super.killMyself();
            overridePendingTransition(R.anim.slide_none, R.anim.slide_none);
        } else {
            super.killMyself();
        }
    }

    @Override
    public void onPetFoodSelect(boolean hasSelect) {
        this.setTitleRightButtonVisibility(hasSelect ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onRefresh(boolean failure) {
        if (currentFragment != null && currentFragment instanceof FailureFragment.FailureOnClickListener) {
            ((FailureFragment.FailureOnClickListener) currentFragment).onRefresh(failure);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (petProgressAdapter != null) {
            petProgressAdapter.setWidth(newConfig.screenWidthDp);
        }
    }

}
