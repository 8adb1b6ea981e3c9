/*
 * Runs a step-by-step setup flow for a device that was just bound or is being set up, and picks
 * the list of setup fragments from the integer device type. initData reads the device id, type,
 * bind flag and start step. initDeviceType then fills the ordered fragment list and wires the
 * setting listeners for that type, and each step is pushed as its own back-stack entry. onNext
 * advances currentStep and pushes the next fragment, processBackEvent pops one entry or closes the
 * page, and dealWithStep refreshes the progress bar, titles and toolbar buttons. currentStep, the
 * fragment list and the two K3 flags are shared state that these methods keep in line with the
 * back stack.
 */
package com.tordavia.android.activities.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.CozySettingActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.D2SettingActivity;
import com.tordavia.android.activities.device.component.DaggerDeviceSetInfoComponent;
import com.tordavia.android.activities.device.contract.DeviceSetInfoContract;
import com.tordavia.android.activities.device.presenter.DeviceSetInfoPresenter;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.feeder.setting.FeederSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.FishTankSetSizeFragment;
import com.tordavia.android.activities.tordaviaBleDevice.FishTankSetTemperatureFragment;
import com.tordavia.android.activities.tordaviaBleDevice.K2BindWorkTimeFragment;
import com.tordavia.android.activities.tordaviaBleDevice.K2EditTimerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.K2SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.OverseaToiletLitterSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.PetWeightMainFragment;
import com.tordavia.android.activities.tordaviaBleDevice.T3KittenProtectionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.T3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.T4KittenProtectionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sBindAttentionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shBindAttentionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3FragmentListener;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3BindT4Fragment;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3EditTimerActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3RegularDeodorantFragment;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3SetFrequencyFragment;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3PetEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4SettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6KittenProtectionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7KittenProtectionFragment;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.W7hSettingActivity;
import com.tordavia.android.model.Pet;
import com.tordavia.android.widget.HorizonalLineProgress;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The overrides replace() and onNext() come from the implemented interfaces and are the two ways
 * the flow moves forward from inside a step; the class also handles clicks on the back button.
 */
public class DeviceSetInfoActivity
        extends BaseActivity<DeviceSetInfoPresenter>
        implements DeviceSetInfoContract.View, IFeederPromptListener,View.OnClickListener,
        IK3FragmentListener  {

    /**
     * Boxed Long, set in initData from saved state or the intent (0 when the extra is absent);
     * onSaveInstanceState unboxes it, so it must be set before any save.
     */
    private Long deviceId;
    /**
     * Integer type code that selects the fragment list in initDeviceType and the header and back
     * rules in dealWithStep and processBackEvent.
     */
    private int deviceType;
    /**
     * Bind flag passed to some fragment factories and, through enterInFragment, into every
     * fragment's arguments; it defaults to true when the intent lacks it.
     */
    private boolean isBind;
    /**
     * Index into fragments of the step on screen; the progress bar shows it one-based, so step 0
     * displays as 1.
     */
    private int currentStep = 0;
    /**
     * Ordered setup steps, built once per activity instance by initDeviceType; initData pushes
     * index 0 and onNext pushes each later index.
     */
    List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private FamilyInfor familyInfor;
    /**
     * Held so the work-time text button can read the fragment adapter's current data when it opens
     * the timer editor.
     */
    private K2BindWorkTimeFragment k2BindWorkTimeFragment;
    private TextView tvTitle;
    private ImageButton ibSetting,ibBack;
    /**
     * Localised prefix for the titles built here, usually as prefix + "(" + step name + ")".
     */
    private String initializeStr;
    private TextView tvSetting;
    /**
     * Created for type 16 even when the bind-T4 step comes first, because replace() pushes it
     * later and the text button reads its adapter data.
     */
    private K3RegularDeodorantFragment k3TimingDeodorantFragment;
    private HorizonalLineProgress progress;

    /**
     * True while the deodorant fragment sits on top of the bind-T4 step after replace(); that push
     * came with no step change, so back handling undoes it without decrementing currentStep.
     */
    private boolean k3FragmentReplaced;
    /**
     * Requested start step from the intent, or -1 for none. On recreation it holds the saved
     * currentStep instead.
     */
    private int step=-1;
    /**
     * Chosen per type in initDeviceType and attached to the setting button in initData; it stays
     * null for types that set none, and that button then does nothing on click.
     */
    private View.OnClickListener settingClickListener;

    /**
     * Picks which of the two K3 headers initK3SecondFragment shows: bind T4 when true, regular
     * deodorization when false.
     */
    private boolean bindT4FragmentShow;

    /**
     * Builds the Dagger component from the app-wide AppComponent with this activity as the
     * contract View, then injects this activity's fields.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceSetInfoComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Starts the flow at step 0: with no step extra, initData reads -1 and replays no steps.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind) {
        Intent intent = new Intent(context, DeviceSetInfoActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * Starts the flow at a later step, because initData calls onNext step times. For example, step
     * 2 on a three-step list ends on the third fragment, and a value of 0 or less starts at the
     * first step.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind, int step) {
        Intent intent = new Intent(context, DeviceSetInfoActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_INTEGER", step);
        return intent;
    }

    /**
     * Only returns the layout resource; the views in it are looked up in initViews during
     * initData.
     */
    @Override
    public int initView(@Nullable Bundle bundle) {
        return R.layout.activity_device_set_info;
    }

    /**
     * Saves under the same keys the intent uses, so initData reads both sources alike.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN",isBind);
        // currentStep goes under the step key, so after recreation it becomes the number of onNext
        // calls that initData replays.
        outState.putInt("com.tordavia.android.EXTRA_INTEGER",currentStep);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restores the flow state, builds the steps and shows the first one, then replays onNext to
     * reach a requested or saved step.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Saved state wins over the intent; on this path a missing key would read as 0 or false
        // instead of the intent defaults.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            step = savedInstanceState.getInt("com.tordavia.android.EXTRA_INTEGER");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", true);
            step = getIntent().getIntExtra("com.tordavia.android.EXTRA_INTEGER", -1);
        }
        // Prefers the family that owns this device and falls back to the current family;
        // initDeviceType uses it to count T4 devices for type 16.
        familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(this, deviceId, deviceType);
        if (familyInfor == null) {
            familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
        }
        initializeStr = getResources().getString(R.string.Initialize);
        // Must run before initDeviceType, which writes to the progress bar, back button and text
        // button.
        initViews();
        mPresenter.initParams(deviceId, deviceType);
        // Set before enterInFragment below, which builds its transactions from it.
        fragmentManager = getSupportFragmentManager();
        // On recreation the restored back stack is popped down to empty, so the new fragment list
        // starts over at index 0 and the replay below walks back to the saved step.
        if (savedInstanceState != null) {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        setTitle("");
        initDeviceType();
        // Example: a three-step list gives total 3 and current 1 while currentStep is 0.
        progress.setTotalSteps(fragments.size());
        progress.setCurrentStep(currentStep + 1);
        // Decides the final visibility after initDeviceType has run, so a single-step list is
        // hidden even where a branch had set the bar to visible or gone.
        if(fragments.size()<=1){
            progress.setVisibility(View.INVISIBLE);
        }else {
            progress.setVisibility(View.VISIBLE);
        }
        // Requires initDeviceType to have added at least one fragment; a type that no branch
        // fills, such as 0, leaves the list empty and get(0) throws IndexOutOfBoundsException.
        enterInFragment(fragments.get(currentStep));
        // Attaches the listener chosen in initDeviceType, which may be null.
        ibSetting.setOnClickListener(settingClickListener);
        ibBack.setOnClickListener(this);

        // Each onNext pushes the next fragment and updates the header. For example, step 2 leaves
        // currentStep at 2 with three fragments stacked.
        if(step>0){
            for (int i = 0; i <step ; i++) {
                this.onNext();
            }
        }
    }

    /**
     * Looks up the toolbar views; every later method assumes these fields are set.
     */
    private void initViews() {
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        progress = (HorizonalLineProgress) findViewById(R.id.circle_line);
    }

    /**
     * Fills fragments for deviceType and sets the finish drawable, first title and setting
     * listener for that type. Only the first fragment is shown at once; the rest wait for onNext.
     */
    private void initDeviceType() {
        ibBack.setVisibility(View.VISIBLE);
        // Single device-name step; the setting button opens CTW3HomeActivity.
        if(deviceType == 24){
            fragments.add(DeviceSetDeviceNameFragment.newInstance(deviceId, deviceType, isBind));
            progress.setVisibility(View.GONE);
            settingClickListener = v -> launchActivity(CTW3HomeActivity.newIntent(DeviceSetInfoActivity.this,deviceId));
        }else if(deviceType == 26){
            setTitle(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
            // A missing record or a model code other than 2 gives the two-step list of plan, then
            // attention guide.
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,1);
            if(d4shRecord != null) {
                // For model code 2 with pets, isHaveNext turns true as soon as one pet passes
                // hasPet, and the loop stops there. Example: two pets where only the second passes
                // gives [plan, weight, attention], three steps.
                if(d4shRecord.getModelCode()==2){
                    List<Pet> petList = FamilyUtils.getInstance().getCurrentFamilyPetListExceptBlocket(DeviceSetInfoActivity.this);
                    // with no pets at all the next step is still shown
                    boolean isHaveNext=false;
                    if(petList==null||petList.size()==0){
                        isHaveNext=true;
                    }else {
                        for (Pet pet:petList) {
                            if(FamilyUtils.getInstance().hasPet(pet)){
                                isHaveNext=true;
                                break;
                            }
                        }
                    }
                    Log.d(TAG, "isHaveNext" + isHaveNext);
                    // In that case the pet-weight step goes directly after the plan.
                    if(isHaveNext){
                        DeviceFeedDifferentPlans2Fragment fragment = DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true,true);
                        fragment.setIsHaveNext(true);
                        fragments.add(fragment);
                        fragments.add(PetWeightMainFragment.newInstance(deviceType, deviceId, true));
                    }else {
                        fragments.add(DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true,false));
                    }
                }else {
                    fragments.add(DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true,false));
                }
            }else {
                fragments.add(DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true,false));
            }
            // The plan leads on to the guide of the new feeder, the last step.
            ((DeviceFeedDifferentPlans2Fragment) fragments.get(0)).setIsHaveNext(true);
            // Every path above leaves a DeviceFeedDifferentPlans2Fragment at index 0, so the cast
            // on it holds; the attention guide is always appended last.
            fragments.add(D4shBindAttentionFragment.newInstance(deviceType, deviceId));
            settingClickListener = v -> launchActivity(D4shSettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, 1,null));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_d4sh_bg);
            progress.setVisibility(View.VISIBLE);
        }else if(deviceType == 25){
            setTitle(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
            D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,0);
            if(d4shRecord != null) {
                if(d4shRecord.getModelCode()==2){
                    List<Pet> petList = FamilyUtils.getInstance().getCurrentFamilyPetListExceptBlocket(DeviceSetInfoActivity.this);
                    boolean isHaveNext=false;
                    if(petList==null||petList.size()==0){
                        isHaveNext=true;
                    }else {
                        for (Pet pet:petList) {
                            if(FamilyUtils.getInstance().hasPet(pet)){
                                isHaveNext=true;
                                break;
                            }
                        }
                    }
                    Log.d(TAG, "isHaveNext" + isHaveNext);
                    if(isHaveNext){
                        DeviceFeedDifferentPlans2Fragment fragment = DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true,true);
                        fragment.setIsHaveNext(true);
                        fragments.add(fragment);
                        fragments.add(PetWeightMainFragment.newInstance(deviceType, deviceId, true));
                    }else {
                        fragments.add(DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true,false));
                    }
                }else {
                    fragments.add(DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true,false));
                }
            }else {
                fragments.add(DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true,false));
            }
            // The plan leads on to the guide of the new feeder, the last step.
            ((DeviceFeedDifferentPlans2Fragment) fragments.get(0)).setIsHaveNext(true);
            fragments.add(D4shBindAttentionFragment.newInstance(deviceType, deviceId));
            settingClickListener = v -> launchActivity(D4shSettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, 0,null));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_d4sh_bg);
            progress.setVisibility(View.VISIBLE);
        }else if(deviceType == 20){
            D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
            if(d4sRecord != null) {
                d4sRecord.isMultiFeed();
            }
            // Two steps, the plan and then the D4s attention fragment; the setting button opens
            // D4sSettingActivity.
            DeviceFeedDifferentPlans2Fragment planFragment = DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true);
            // The plan leads on to the guide of the new feeder, step 1.
            planFragment.setIsHaveNext(true);
            fragments.add(planFragment);
            fragments.add(D4sBindAttentionFragment.newInstance(deviceType, deviceId));
            setTitle(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
            settingClickListener = v -> launchActivity(D4sSettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, null));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_d4_bg);
        }else if(deviceType == 17){
            fragments.add(DeviceSetDeviceNameFragment.newInstance(deviceId,deviceType,true));
            progress.setVisibility(View.GONE);
        }else if(deviceType == 16){
        	// The bind-T4 step is used only when the family holds at least one T4 device;
        	// otherwise the deodorant fragment is the single step. Either way the list has one
        	// entry, so the progress bar ends up hidden.
        	bindT4FragmentShow = T4Utils.getT4NumbersInFamily(this,familyInfor) > 0;
            k3TimingDeodorantFragment = K3RegularDeodorantFragment.newInstance(deviceId,deviceType,true);
            if (bindT4FragmentShow) {
                fragments.add(K3BindT4Fragment.newInstance(deviceId));
				setTitle(initializeStr + "(" + getString(R.string.Associated_t4) + ")");
            } else {
                fragments.add(k3TimingDeodorantFragment);
                setTitle(initializeStr + "(" + getString(R.string.Regular_deodorization) + ")");
                tvSetting.setTextColor(getResources().getColor(R.color.k3_main_blue));
                tvSetting.setVisibility(View.VISIBLE);
            }
            // The editor gets the deodorant adapter's current data and -1. This listener is set in
            // both modes, but the text button is shown only in deodorant mode.
            tvSetting.setOnClickListener(v -> launchActivity(K3EditTimerActivity.newIntent(DeviceSetInfoActivity.this, deviceId, k3TimingDeodorantFragment.getK3RegularDeodorantAdapter().getData(), -1)));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
        }else if(deviceType == 27 || deviceType == 21){
            fragments.add(OverseaToiletLitterSettingFragment.newInstance(deviceId,deviceType,true,null));
            fragments.add(PetWeightMainFragment.newInstance(deviceType,deviceId,true));
            fragments.add(T6KittenProtectionFragment.newInstance(deviceType,deviceId,true));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
            setTitle(initializeStr);
            ibBack.setVisibility(View.VISIBLE);
        }else if(deviceType == 28){
            fragments.add(T7KittenProtectionFragment.newInstance(deviceId,true,28));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
            setTitle(initializeStr);
            ibBack.setVisibility(View.VISIBLE);
        }else if (deviceType == 31){
            fragments.add(T7KittenProtectionFragment.newInstance(deviceId,true,31));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
            setTitle(initializeStr);
            ibBack.setVisibility(View.VISIBLE);
        }else if (deviceType == 15){
            fragments.add(OverseaToiletLitterSettingFragment.newInstance(deviceId, deviceType, true, null));
            fragments.add(PetWeightMainFragment.newInstance(deviceType,deviceId,true));
            fragments.add(T4KittenProtectionFragment.newInstance(deviceType,deviceId,true));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
            settingClickListener = v -> launchActivity(T4SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId,null));
            setTitle(initializeStr);
            ibBack.setVisibility(View.VISIBLE);
        }else if (deviceType == 29){
            setTitle(initializeStr);
            fragments.add(PetWeightMainFragment.newInstance(deviceType,deviceId,true));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
            settingClickListener = v -> launchActivity(W7hSettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, deviceType));
            ibBack.setVisibility(View.VISIBLE);
        }else if(deviceType == 14) {
            fragments.add(DeviceSetDeviceNameFragment.newInstance(deviceId, deviceType, isBind));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
            progress.setVisibility(View.VISIBLE);
        }else if(deviceType == 12){
            fragments.add(DeviceBindPetFragment.newInstance(deviceId,deviceType,isBind));
            fragments.add(P3SetFrequencyFragment.newInstance(deviceId,isBind));
            if(isBind){
                progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
            }else {
                progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_p3_bg);
            }
            progress.setVisibility(View.VISIBLE);
            settingClickListener = v -> launchActivity(P3SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId));
            setTitle(initializeStr + "(" + getString(R.string.Bind_pet) + ")");
        }else if(deviceType == 10){
            fragments.add(DeviceSetDeviceNameFragment.newInstance(deviceId,deviceType,true));
            progress.setVisibility(View.GONE);
        }else if(deviceType == 18){
            fragments.add(DeviceSetDeviceNameFragment.newInstance(deviceId,deviceType,true));
            progress.setVisibility(View.GONE);
        }else if(deviceType == 22){
            fragments.add(DeviceSetDeviceNameFragment.newInstance(deviceId,deviceType,isBind));
            progress.setVisibility(View.GONE);
        }else if(deviceType == 19){
            fragments.add(FishTankSetSizeFragment.newInstance(deviceId, deviceType, true));
            fragments.add(FishTankSetTemperatureFragment.newInstance(deviceId, deviceType, true));
            settingClickListener = v -> launchActivity(Aqh1SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId));
            setTitle(initializeStr + "(" + getString(R.string.Aqh1_fish_tank_size) + ")");
        }else if(deviceType == 8){
            k2BindWorkTimeFragment = K2BindWorkTimeFragment.newInstance(deviceId);
            fragments.add(k2BindWorkTimeFragment);
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_k2_bg);
            settingClickListener = v -> launchActivity(K2SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId));
            tvSetting.setOnClickListener(v -> launchActivity(K2EditTimerActivity.newIntent(DeviceSetInfoActivity.this, deviceId, k2BindWorkTimeFragment.getK2WorkTimeSettingAdapter().getData())));
            setTitle(initializeStr + "(" + getString(R.string.Work_times) + ")");
            tvSetting.setTextColor(getResources().getColor(R.color.k2_main_green));
            tvSetting.setVisibility(View.VISIBLE);
        }else if(deviceType == 7){
            fragments.add(OverseaToiletLitterSettingFragment.newInstance(deviceId,deviceType,true,null));
            fragments.add(PetWeightMainFragment.newInstance(deviceType,deviceId,true));
            fragments.add(T3KittenProtectionFragment.newInstance(deviceType,deviceId,true));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_bg);
            settingClickListener = v -> launchActivity(T3SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, null));
            setTitle(initializeStr);
            ibBack.setVisibility(View.VISIBLE);
        }else if(deviceType == 5){
			fragments.add(new DeviceSetDeviceNameFragment());
			fragments.add(new DeviceBindPetFragment());
			progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_cozy_bg);
			settingClickListener = v -> launchActivity(CozySettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId));
        } else if (deviceType == 9) {
			setTitle(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
			tvTitle.setText(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
            // A multi-feed record selects the different-plans fragment, while no record or single
            // feed selects the plain plans fragment. Type 11 below follows the same rule.
            D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
            boolean isMultiFeed = false;
            if(d3Record!=null) {
                isMultiFeed = d3Record.isMultiFeed();
            }
            fragments.add(isMultiFeed?DeviceFeedDifferentPlans2Fragment.newInstance(deviceId,deviceType,true):DeviceFeedPlansFragment.newInstance(deviceId, deviceType, true));
			settingClickListener = v -> launchActivity(D3SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, null));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_d3_bg);
        }else if(deviceType == 11) {
            D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
            boolean isMultiFeed = false;
            if (d4Record != null) {
                isMultiFeed = d4Record.isMultiFeed();
            }
            fragments.add(isMultiFeed ? DeviceFeedDifferentPlans2Fragment.newInstance(deviceId, deviceType, true) : DeviceFeedPlansFragment.newInstance(deviceId, deviceType, true));
            settingClickListener = v -> launchActivity(D4SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, null));
            progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_d4_bg);
            setTitle(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
		} else {
			progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_green_bg);
			if(deviceType == 4){
				fragments.add(new DeviceSetDeviceNameFragment());
				fragments.add(DeviceFeedPlansFragment.newInstance(deviceId, deviceType, true));
				settingClickListener = v -> launchActivity(FeederSettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId));
			}else if(deviceType == 6){
				fragments.add(new DeviceSetDeviceNameFragment());
				fragments.add(DeviceFeedPlansFragment.newInstance(deviceId, deviceType, true));
				settingClickListener = v -> launchActivity(D2SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, null));
			}else if(deviceType == 11){
				setTitle(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
                fragments.add(DeviceFeedPlansFragment.newInstance(deviceId, deviceType, true));
                settingClickListener = v -> launchActivity(D4SettingActivity.newIntent(DeviceSetInfoActivity.this, deviceId, null));
                progress.setFinishDrawable(R.drawable.shape_horizonal_line_progress_finish_d4_bg);
			}
		}
    }

    /**
     * System back and the toolbar back button both end in processBackEvent.
     */
    @Override
    public void onBackPressed() {
        processBackEvent();
    }

    /**
     * Either closes the page or undoes one step, keeping currentStep, the back stack and the
     * header aligned.
     */
    private void processBackEvent() {
        // These types close the page from any step without popping.
        if(deviceType == 25
                || deviceType == 26
                || deviceType == 21
                || deviceType == 27
                || deviceType == 28
                || deviceType == 31) {
            killMyself();
        } else {
            // At the first step, outside the K3 replaced state, the page closes after posting the
            // listed finish events. finish() only schedules the close, so control still reaches
            // the pop below.
            if(currentStep <= 0 && !(16 == deviceType && k3FragmentReplaced)) {
                if(deviceType == 19
					|| deviceType == 12
					|| deviceType == 27){
                	EventBus.getDefault().post(new FinishDevicePageMsg(deviceType));
                }
                if(deviceType == 27){
                    EventBus.getDefault().post(new T6FinishDevicePageMsg());
                }
                killMyself();
            }else if(20 == deviceType){
                // On the D4s guide (step 1), Back first counts down the fragment's bind number and
                // stays on the page. It pops the step only once the count is 0.
                if(currentStep == 1){
                    int num = ((D4sBindAttentionFragment)fragments.get(currentStep)).getBindNum();
                    if(num != 0) {
                        ((D4sBindAttentionFragment)fragments.get(currentStep)).setupView(--num);
                        return;
                    }
                }
            }


            // Removes the top back-stack entry, which is the fragment the last enterInFragment
            // pushed.
            fragmentManager.popBackStackImmediate();
            if(8 == deviceType){
                // Post-decrement: from currentStep 2 this sets progress to 3 and leaves
                // currentStep at 1, and dealWithStep(1) then sets progress to 2.
                progress.setCurrentStep(currentStep-- + 1);
                dealWithStep(currentStep);
            } else {
                // If no fragment remains after the pop, the page closes.
                if (getCurrentFragment() == null) {
                    finish();
                } else {
                    // The popped entry was the deodorant fragment pushed by replace(), so the step
                    // count stays as it is and the header returns to bind-T4 mode.
                    if (16 == deviceType && k3FragmentReplaced) {
                        k3FragmentReplaced = false;
                        bindT4FragmentShow = true;
                        initK3SecondFragment();
                        return;
                    }
                    // Same post-decrement step as on the type 8 path above.
                    progress.setCurrentStep(currentStep-- + 1);
                    dealWithStep(currentStep);
                }
            }
        }
    }

    /**
     * Pushes a fragment as a new back-stack entry on top of the current one, so each step can be
     * undone by one pop.
     */
    private void enterInFragment(Fragment fragment) {
        Bundle extras = new Bundle();
        extras.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        extras.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        extras.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        // setArguments replaces any argument bundle already on the fragment, so the fragment
        // carries the device id, type and bind flag under these keys. It throws if the fragment is
        // already added and its state has been saved.
        fragment.setArguments(extras);
        FragmentTransaction ft = fragmentManager
                .beginTransaction();
        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        // add rather than replace keeps the fragments of earlier steps under the new one; every
        // step uses the same tag.
        ft.add(R.id.content_fragment, fragment, String.valueOf(1));
        // This entry is what lets processBackEvent undo exactly this add with one pop.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Returns the last non-null entry of the manager's fragment list, or null when there is none.
     * processBackEvent uses it after a pop to decide whether to close.
     */
    private Fragment getCurrentFragment() {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for(int i = fragmentList.size() - 1; i >= 0;i --){
            Fragment fragment = fragmentList.get(i);
            if(fragment != null){
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * Pushes the deodorant fragment over the bind-T4 step without changing currentStep, so the
     * progress bar stays on the same step; processBackEvent reverses this using
     * k3FragmentReplaced.
     */
    @Override
    public void replace() {
        enterInFragment(k3TimingDeodorantFragment);
        k3FragmentReplaced = true;
        bindT4FragmentShow = false;
        initK3SecondFragment();
    }

    /**
     * Advances one step. currentStep rises even at the last step, but only an index inside the
     * list pushes a fragment and refreshes the header.
     */
    @Override
    public void onNext() {
        currentStep ++;
        if(currentStep < fragments.size()){
            enterInFragment(fragments.get(currentStep));
            dealWithStep(currentStep);
        }
    }


    /**
     * Sets the progress to step + 1, then the titles, setting button, back button and text button
     * for the type and step. A step with no branch for its type keeps the header as it was.
     */
    public void dealWithStep(int currentStep) {
        progress.setCurrentStep(currentStep + 1);
        // Type 14 wraps whatever the toolbar text currently shows in the prefix and parentheses.
        if(deviceType == 14) {
            if (currentStep == 0) {
			    tvTitle.setText(initializeStr + "(" + tvTitle.getText().toString().trim() + ")");
                setTitle(initializeStr + "(" + tvTitle.getText().toString().trim() + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                ibSetting.setVisibility(View.INVISIBLE);
            } else if(currentStep==1){
                tvTitle.setText(initializeStr + "(" + tvTitle.getText().toString().trim() + ")");
                setTitle(initializeStr + "(" + tvTitle.getText().toString().trim() + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
			}
        } else if(deviceType == 12) {
            if (currentStep == 0) {
                tvTitle.setText(initializeStr + "(" + getString(R.string.Bind_pet) + ")");
                setTitle(initializeStr + "(" + getString(R.string.Bind_pet) + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                ibSetting.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new RefreshP3PetEvent());
            } else if(currentStep==1){
                tvTitle.setText(initializeStr + "(" + getString(R.string.Find_pet_ring) + ")");
                setTitle(initializeStr + "(" + getString(R.string.Find_pet_ring) + ")");
                ibSetting.setVisibility(View.VISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }
        }else if(deviceType == 12){
            if (currentStep == 0) {
                tvTitle.setText(initializeStr + "(" + getString(R.string.Bind_pet) + ")");
                setTitle(initializeStr + "(" + getString(R.string.Bind_pet) + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                ibSetting.setVisibility(View.INVISIBLE);
                EventBus.getDefault().post(new RefreshP3PetEvent());
            } else if(currentStep==1){
                tvTitle.setText(initializeStr + "(" + getString(R.string.Find_pet_ring) + ")");
                setTitle(initializeStr + "(" + getString(R.string.Find_pet_ring) + ")");
                ibSetting.setVisibility(View.VISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }
        } else if(deviceType == 5){
            if (currentStep == 0) {
                tvTitle.setText(R.string.Bind_pet);
                tvTitle.setText(initializeStr + "(" + tvTitle.getText().toString().trim() + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.INVISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                ibSetting.setVisibility(View.INVISIBLE);
				EventBus.getDefault().post(new RefreshP3PetEvent());
            }
        } else if(deviceType == 8){
            if (currentStep == 0) {
                tvTitle.setText(initializeStr + "(" + getString(R.string.Work_times) + ")");
                setTitle(initializeStr + "(" + getString(R.string.Work_times) + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                tvSetting.setTextColor(getResources().getColor(R.color.k2_main_green));
                tvSetting.setVisibility(View.VISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }
        } else if(deviceType == 19){
            if(currentStep == 0){
                tvTitle.setText(initializeStr + "(" + getString(R.string.Aqh1_fish_tank_size) + ")");
                setTitle(initializeStr + "(" + getString(R.string.Aqh1_fish_tank_size) + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }else if (currentStep == 1){
                tvTitle.setText(initializeStr + "(" + getString(R.string.R2_set_temperature) + ")");
                setTitle(initializeStr + "(" + getString(R.string.R2_set_temperature) + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
            }
        }else if(deviceType == 7 || deviceType == 15 || deviceType == 27 || deviceType == 21){
			if (currentStep == 0) {
				tvTitle.setText(initializeStr);
				setTitle(initializeStr);
				ibSetting.setVisibility(View.INVISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
				ibBack.setVisibility(View.VISIBLE);
			}else if (currentStep==1){
				tvTitle.setText(initializeStr);
				setTitle(initializeStr);
				ibSetting.setVisibility(View.INVISIBLE);
				ibBack.setVisibility(View.VISIBLE);
				tvSetting.setVisibility(View.INVISIBLE);
			} else if (currentStep==2){
				tvTitle.setText(initializeStr);
				setTitle(initializeStr);
				ibSetting.setVisibility(View.INVISIBLE);
				ibBack.setVisibility(View.VISIBLE);
				tvSetting.setVisibility(View.INVISIBLE);
			}
        }else if(deviceType == 28 ||deviceType == 31){
            tvTitle.setText("");
            setTitle("");
            ibSetting.setVisibility(View.INVISIBLE);
            ibBack.setVisibility(View.VISIBLE);
            tvSetting.setVisibility(View.INVISIBLE);
        }else if(deviceType == 16){
            if(currentStep == 0){
                initK3SecondFragment();
            }
        } else if(deviceType == 20){
            if (currentStep == 0) {
                tvTitle.setText(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
                setTitle(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }else if(currentStep==1){
                tvTitle.setText("");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }
        }else if(deviceType == 25 ||deviceType == 26){
            if (currentStep == 0) {
                tvTitle.setText(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }else if (currentStep==1){
                tvTitle.setText(initializeStr+"("+getString(R.string.Cat_identification)+")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }
        }else if(deviceType == 29){
            if (currentStep == 0) {
                tvTitle.setText(initializeStr);
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }else if (currentStep==1){
                tvTitle.setText(initializeStr);
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }else if (currentStep==2){
                tvTitle.setText(initializeStr+"("+getString(R.string.Cat_identification)+")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }
        }else {
            if (currentStep == 0) {
                tvTitle.setText(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
                setTitle(initializeStr + "(" + getString(R.string.Feeder_plan) + ")");
                ibSetting.setVisibility(View.INVISIBLE);
                ibBack.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Applies one of two K3 headers. Only the deodorant mode shows the blue text button that opens
     * the timer editor.
     */
    private void initK3SecondFragment() {
        if (bindT4FragmentShow) {
            tvTitle.setText(R.string.Associated_t4);
            // Reads back the string just set, so the prefix wraps the plain step name.
            tvTitle.setText(initializeStr + "(" + tvTitle.getText().toString().trim() + ")");
            setTitle(initializeStr + "(" + getString(R.string.Associated_t4) + ")");
            ibSetting.setVisibility(View.INVISIBLE);
            ibBack.setVisibility(View.VISIBLE);
            tvSetting.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setText(R.string.Regular_deodorization);
            tvTitle.setText(initializeStr + "(" + tvTitle.getText().toString().trim() + ")");
            setTitle(initializeStr + "(" + getString(R.string.Regular_deodorization) + ")");
            ibSetting.setVisibility(View.INVISIBLE);
            tvSetting.setTextColor(getResources().getColor(R.color.k3_main_blue));
            tvSetting.setVisibility(View.VISIBLE);
            ibBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Closes the page when a BindResultEvent is delivered through the event bus.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }

    /**
     * Only the back button is routed here; the setting and text buttons have their own listeners.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ib_back) {
            onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
