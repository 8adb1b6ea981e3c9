/*
 * Runs a two-step calibration flow inside one container. It reads a device id and type from saved
 * state or from the launching intent, builds one fragment per step, and shows the fragment at
 * currentStep. Fragments move the flow forward by calling onNext through the listener interface
 * this activity implements. The system back key and the toolbar back button both go through
 * processBackEvent, which steps back one page or closes the screen. Each step is added on top of
 * the one before and pushed on the back stack, so going back means popping that stack in step with
 * currentStep.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6CalibrateLitterComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6CalibrateLitterPresenter;
import com.tordavia.android.widget.HorizonalLineProgress;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class T6CalibrateLitterActivity extends BaseActivity<T6CalibrateLitterPresenter> implements T6CalibrateLitterContract.View, IFeederPromptListener, View.OnClickListener {
    ImageButton ibSetting;
    ImageButton ibBack;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    HorizonalLineProgress circleLine;
    FrameLayout contentFragment;
    private FragmentManager fragmentManager;

    private long mDeviceId;
    private int deviceType;
    /**
     * Index into fragments of the step on screen. It starts at 0, onNext raises it and
     * processBackEvent lowers it.
     */
    private int currentStep;
    /**
     * Step fragments in order. Index 0 gets only the device id, and index 1 also gets the device
     * type.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component with this activity as its view, then injects this activity's
        // members.
        DaggerT6CalibrateLitterComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t6_calibrate_litter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            // In this branch the device id and type come from the state saved in onSaveInstanceState.
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            // If the intent lacks the extras, both id and type fall back to 0.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }

        setTitle(getString(R.string.Litter_adjust));

        fragmentManager = getSupportFragmentManager();
        // The list is filled here on each initData, after the id and type are resolved, so both
        // fragments receive the final values.
        fragments.add(T6CalibrateLitterOneFragment.newInstance(mDeviceId));
        fragments.add(T6CalibrateLitterTwoFragment.newInstance(mDeviceId, deviceType));
        // On a new instance currentStep is 0, so the first step is shown without the slide
        // animation.
        enterInFragment(fragments.get(currentStep));
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        circleLine = findViewById(R.id.circle_line);
        contentFragment = findViewById(R.id.content_fragment);
        ibBack.setOnClickListener(this);
    }

    /**
     * Adds the fragment over whatever the container already holds, without removing it, and
     * records the transaction so a later pop takes it off again.
     */
    private void enterInFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content_fragment, fragment, String.valueOf(1));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Same as enterInFragment, but the new page slides in from the right. onNext uses it for every
     * step after the first.
     */
    private void enterInFragmentWithMove(Fragment fragment) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        fragmentTransaction.add(R.id.content_fragment, fragment, String.valueOf(1));
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Raises the step first and then shows it if it exists. With two fragments, a call at step 0
     * moves to step 1 and shows the second fragment. A call at step 1 makes currentStep 2, which
     * is past the list, so the activity finishes.
     */
    @Override
    public void onNext() {
        if (++currentStep < fragments.size()) {
            enterInFragmentWithMove(fragments.get(currentStep));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            processBackEvent();
        }
    }


    /**
     * Sends the system back key through the same step logic as the toolbar button and does not
     * call super, so currentStep and the back stack move together.
     */
    @Override
    public void onBackPressed() {
        processBackEvent();
    }

    /**
     * Stores the id and type under the same keys that initData reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    /**
     * At step 0 the activity finishes without popping, so the first fragment is never taken off
     * and an empty container is never shown. From step 1 on, it lowers the step and pops the top
     * transaction synchronously, so getCurrentFragment sees the result at once. If no fragment
     * remains, the activity finishes.
     */
    private void processBackEvent() {
        if (currentStep <= 0) {
            finish();
        } else {
            // != 0 后退一页不同的界面
            currentStep -= 1;
            fragmentManager.popBackStackImmediate();
            if (getCurrentFragment() == null) {
                finish();
            }
        }
    }

    /**
     * Scans the manager's fragments from last to first and returns the first one that is not null.
     * It returns null when the list is empty or holds only nulls.
     */
    private Fragment getCurrentFragment() {
        List<Fragment> fragmentList =  fragmentManager.getFragments();
        for (int i = fragmentList.size() - 1; i >=0; i--) {
            Fragment fragment = fragmentList.get(i);
            if (null != fragment)
                return fragment;
        }
        return null;
    }

    /**
     * Builds the launch intent with the two extras that initData reads when there is no saved
     * state.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType) {
        Intent intent = new Intent(packageContext, T6CalibrateLitterActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }
}
