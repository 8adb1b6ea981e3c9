/*
 * For device type 19, runs a three-step first-setup wizard whose toolbar titles cover fish choice,
 * light time, and starting temperature control. Each step's fragment is stacked on the
 * FragmentManager back stack inside the content frame, with a visible progress bar. initData reads
 * the device id and type, builds the steps in initDeviceType, and shows step 0. onNext and
 * onClickNext add later steps with a slide animation, and dealWithStep keeps the toolbar and
 * progress in line with currentStep. Back moves one step at a time, and passing the last step just
 * finishes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1AiControlFirstActivityComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlFirstActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiControlFirstActivityModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiControlFirstActivityPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.widget.HorizonalLineProgress;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the listener whose onNext, onClickNext and backLastView
 * callbacks move the wizard between steps.
 */
public class Aqh1AiControlFirstActivity extends BaseActivity<Aqh1AiControlFirstActivityPresenter> implements Aqh1AiControlFirstActivityContract.View, IFeederPromptListener, Aqh1PromptListener, View.OnClickListener {

    TextView tvSetting;
    TextView toolbarTitle;
    FrameLayout contentFragment;
    ImageButton ibSetting;
    HorizonalLineProgress progress;
    AutoToolbar toolbar;

    /**
     * Zero-based index into fragments of the step on screen; the progress bar shows it plus one.
     */
    private int currentStep;
    private int deviceType;
    //当前设备id
    private Long deviceId;


    private FragmentManager fragmentManager;


    ImageButton ibBack;

    List<Fragment> fragments = new ArrayList<>();

    Aqh1Record aqh1Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component from the app-wide component and a module bound to this
        // view, then injects the presenter into this activity.
        DaggerAqh1AiControlFirstActivityComponent
                .builder()
                .appComponent(appComponent)
                .aqh1AiControlFirstActivityModule(new Aqh1AiControlFirstActivityModule(this))
                .build()
                .inject(this);
    }

    /**
     * mTabPosition is stored under the device type key, and initDeviceType only builds steps when
     * it equals 19.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int mTabPosition) {
        Intent intent = new Intent(packageContext, Aqh1AiControlFirstActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", mTabPosition);
        return intent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aqh1_ai_control_first;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A recreated activity reads the Bundle written by onSaveInstanceState; a fresh launch
        // reads the Intent extras, and both default to 0 when absent.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        fragmentManager = getSupportFragmentManager();
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        setTitle(R.string.Aqh1_choose_fish);
        // GONE here, where the settings activity uses INVISIBLE, so these views take no layout
        // space.
        ibSetting.setVisibility(View.GONE);
        ibBack.setVisibility(View.VISIBLE);
        tvSetting.setVisibility(View.GONE);
        // Must run before the progress total and first fragment are read; any type other than 19
        // leaves fragments empty and the get below throws IndexOutOfBoundsException.
        initDeviceType();
        progress.setTotalSteps(fragments.size());
        // currentStep is not restored, so the bar starts at step 1 of 3.
        progress.setCurrentStep(currentStep + 1);
        enterInFragment(fragments.get(currentStep));
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        progress = findViewById(R.id.circle_line);
        contentFragment = findViewById(R.id.content_fragment);

        ibBack.setOnClickListener(this);
    }


    /**
     * Adds rather than replaces and records each add on the back stack, so one pop removes only
     * the newest step.
     */
    private void enterInFragment(Fragment targetFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_fragment, targetFragment, String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same as enterInFragment, plus push-right-in and push-left-out enter and exit animations.
     */
    private void enterInFragmentWithMove(Fragment targetFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        transaction.add(R.id.content_fragment, targetFragment, String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void initDeviceType() {
        // Clearing first keeps a repeated call from appending a second set of steps.
        fragments.clear();
        // 19 is the AQH1 device type
        if (deviceType == 19) {
            progress.setVisibility(View.VISIBLE);
            // These two fragments get true here, where the settings activity passes false.
            fragments.add(Aqh1ChooseFishFragment.newInstance(deviceId,deviceType,true));
            fragments.add(Aqh1LightTimeSettingFragment.newInstance(deviceId,deviceType,true));
            fragments.add(Aqh1AiTemperatureStartFragment.newInstance(deviceId,deviceType));
        }

    }


    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(Aqh1AiControlFirstActivity.this, message, 0, 0);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentStep is not saved, so a recreated activity starts again at step 0.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ib_back) {
            onBackPressed();
        }
    }


    @Override
    public void onNext() {
        // With three steps, a call from step 2 makes the cursor 3, equal to the size, so the
        // wizard finishes instead of indexing past the list.
        currentStep += 1;
        if (currentStep < fragments.size()) {
            enterInFragmentWithMove(fragments.get(currentStep));
            dealWithStep(currentStep);
        } else {
            // Unlike the settings activity, no EventBus event is posted when the last step is
            // passed.
            finish();
        }
    }

    /**
     * Sets the progress bar to step plus one and the toolbar title for that step; an index outside
     * 0 to 2 only moves the bar.
     */
    public void dealWithStep(int step) {
        progress.setCurrentStep(step + 1);
        switch (step) {
            case 0:
                toolbarTitle.setText(R.string.Aqh1_choose_fish);
                ibSetting.setVisibility(View.GONE);
                tvSetting.setVisibility(View.GONE);
                break;
            case 1:
                toolbarTitle.setText(R.string.Aqh1_light_time);
                ibSetting.setVisibility(View.GONE);
                tvSetting.setVisibility(View.GONE);
                break;
            case 2:
                toolbarTitle.setText(R.string.Aqh1_start_ai_control_temperature);
                ibSetting.setVisibility(View.GONE);
                tvSetting.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        processBackEvent();
    }

    private void processBackEvent() {
        // At step 0, back closes the activity without popping the first fragment.
        if (currentStep <= 0) {
            finish();
            return;
        }
        // Post-decrement: from step 2 the bar is first set to 3, then currentStep becomes 1 and
        // dealWithStep sets the bar to 2 and the step-1 title.
        progress.setCurrentStep(currentStep-- + 1);
        dealWithStep(currentStep);
        // Pops one entry, matching the one-step decrement; it runs synchronously so
        // getCurrentFragment sees the result, and an empty manager closes the activity.
        fragmentManager.popBackStackImmediate();
        Fragment fragment = getCurrentFragment();
        if (fragment == null) {
            finish();
        }
    }

    /**
     * Walks the manager's fragment list from the end and returns the last non-null entry, or null
     * when there is none.
     */
    private Fragment getCurrentFragment() {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int fi = fragments.size() - 1; fi >= 0; fi--) {
            Fragment fragment = fragments.get(fi);
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }


    @Override
    public void onClickNext(int currentStep) {
        this.currentStep = currentStep;
        enterInFragmentWithMove(fragments.get(this.currentStep));
        dealWithStep(this.currentStep);
    }

    @Override
    public void backLastView() {
        // Does nothing until initData has assigned fragmentManager; otherwise it resets to step 0
        // and pops the top step.
        if (fragmentManager != null) {
            currentStep = 0;
            fragmentManager.popBackStackImmediate();
            dealWithStep(currentStep);
        }
    }


}
