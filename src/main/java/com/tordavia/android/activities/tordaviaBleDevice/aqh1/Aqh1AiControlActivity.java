/*
 * For device type 19, runs a three-step wizard whose toolbar titles cover temperature, fish choice
 * and light time, stacking each step's fragment on the FragmentManager back stack inside the
 * content frame. initData reads the device id and type, builds the step list in initDeviceType,
 * and shows step 0. onNext and onClickNext add later steps with a slide animation, and
 * dealWithStep updates the toolbar. currentStep is the shared cursor into fragments. Passing the
 * last step posts an Aqh1AiControl event on the default EventBus, then closes.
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
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1AiControlActivityComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1AiControl;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1AiControlActivityModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1AiControlActivityPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.widget.HorizonalLineProgress;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Serves as the presenter's view and as the listener whose onNext, onClickNext and backLastView
 * callbacks move the wizard between steps.
 */
public class Aqh1AiControlActivity extends BaseActivity<Aqh1AiControlActivityPresenter> implements Aqh1AiControlActivityContract.View, IFeederPromptListener, Aqh1PromptListener, View.OnClickListener {

    TextView tvSetting;
    TextView toolbarTitle;
    FrameLayout contentFragment;
    ImageButton ibSetting;
    HorizonalLineProgress progress;
    AutoToolbar toolbar;

    /**
     * Zero-based index into fragments of the step on screen; the progress bar always shows it plus
     * one.
     */
    private int currentStep;
    private int deviceType;
    //当前设备id
    private Long deviceId;


    private FragmentManager fragmentManager;


    ImageButton ibBack;

    /**
     * Ordered step fragments filled by initDeviceType; its size is the progress total, and onNext
     * finishes once currentStep reaches it.
     */
    List<Fragment> fragments = new ArrayList<>();

    Aqh1Record aqh1Record;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component from the app-wide component and a module bound to this
        // view, then injects the presenter into this activity.
        DaggerAqh1AiControlActivityComponent
                .builder()
                .appComponent(appComponent)
                .aqh1AiControlActivityModule(new Aqh1AiControlActivityModule(this))
                .build()
                .inject(this);
    }

    /**
     * mTabPosition is stored under the device type key, and initDeviceType only builds steps when
     * it equals 19.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int mTabPosition) {
        Intent intent = new Intent(packageContext, Aqh1AiControlActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", mTabPosition);
        return intent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aqh1_ai_control;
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
        setTitle(R.string.Aqh1_ai_control_temperature);
        ibSetting.setVisibility(View.INVISIBLE);
        ibBack.setVisibility(View.VISIBLE);
        tvSetting.setVisibility(View.INVISIBLE);
        // Must run before the progress total and the first fragment are read, because it fills
        // fragments; any type other than 19 leaves the list empty and the get below throws
        // IndexOutOfBoundsException.
        initDeviceType();
        progress.setTotalSteps(fragments.size());
        // currentStep is not restored, so it is 0 here: the bar shows step 1 of 3 and the first
        // fragment is added without animation.
        progress.setCurrentStep(currentStep + 1);
        enterInFragment(fragments.get(currentStep));
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        contentFragment = findViewById(R.id.content_fragment);
        progress = findViewById(R.id.circle_line);

        ibBack.setOnClickListener(this);
    }


    /**
     * Adds rather than replaces, so earlier steps stay underneath; each add goes on the back
     * stack, so one popBackStackImmediate removes only the newest step.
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
            // The bar is hidden in this wizard, though initData and dealWithStep still set its
            // steps.
            progress.setVisibility(View.GONE);
            fragments.add(Aqh1AiTemperatureSettingFragment.newInstance(deviceId,deviceType));
            // These two fragments get false here, while the first-setup activity passes true.
            fragments.add(Aqh1ChooseFishFragment.newInstance(deviceId,deviceType,false));
            fragments.add(Aqh1LightTimeSettingFragment.newInstance(deviceId,deviceType,false));
        }

    }


    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(Aqh1AiControlActivity.this, message, 0, 0);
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
        // Writes the keys initData reads on recreation; currentStep is not saved, so a recreated
        // activity starts again at step 0.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Sends the toolbar back button through the same step-aware handling as the system back
        // key.
        if (i == R.id.ib_back) {
            onBackPressed();
        }
    }


    @Override
    public void onNext() {
        // The cursor moves before the bounds check: with three steps, calls from steps 0 and 1
        // show steps 1 and 2, and a call from step 2 makes it 3, equal to the size, which ends the
        // wizard.
        currentStep += 1;
        if (currentStep < fragments.size()) {
            enterInFragmentWithMove(fragments.get(currentStep));
            dealWithStep(currentStep);
        } else {
            ///发送ai温控设置成功
            EventBus.getDefault().post(new Aqh1AiControl());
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
                toolbarTitle.setText(R.string.Aqh1_ai_control_temperature);
                ibSetting.setVisibility(View.INVISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                break;
            case 1:
                toolbarTitle.setText(R.string.Aqh1_choose_fish);
                ibSetting.setVisibility(View.INVISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
                break;
            case 2:
                toolbarTitle.setText(R.string.Aqh1_light_time);
                ibSetting.setVisibility(View.INVISIBLE);
                tvSetting.setVisibility(View.INVISIBLE);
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
        // Any later step sets the cursor and toolbar to step 0 and pops one back-stack entry;
        // popBackStackImmediate runs synchronously so getCurrentFragment sees the result.
        currentStep = 0;
        dealWithStep(currentStep);
        fragmentManager.popBackStackImmediate();
        Fragment fragment = getCurrentFragment();
        // Closes the activity when the pop left no fragment in the manager.
        if (fragment == null) {
            finish();
        }
    }

    /**
     * Walks the manager's fragment list from the end and returns the last non-null entry, or null
     * when the list is empty or holds only nulls.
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
        // Does nothing until initData has assigned fragmentManager; otherwise it returns the
        // cursor to 0 and pops the top step synchronously before updating the toolbar.
        if (fragmentManager != null) {
            currentStep = 0;
            fragmentManager.popBackStackImmediate();
            dealWithStep(currentStep);
        }
    }


}
