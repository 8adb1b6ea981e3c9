/*
 * Runs a two-step litter calibration wizard for one device, whose id arrives as an intent extra.
 * initData builds both step fragments and shows the one at currentStep. Each step calls back
 * through IFeederPromptListener.onNext, which moves currentStep forward and pushes the next
 * fragment with a slide animation, finishing after the last step. Back presses and the toolbar
 * back button both go through processBackEvent, which moves currentStep back and pops the fragment
 * back stack, so the step index and the stack depth must move together. The device id and the step
 * are saved across recreation.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.t4.component.DaggerT4CalibrateLitterComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.module.T4CalibrateLitterModule;
import com.tordavia.android.activities.tordaviaBleDevice.t4.presenter.T4CalibrateLitterPresenter;
import com.tordavia.android.widget.HorizonalLineProgress;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class T4CalibrateLitterActivity extends BaseActivity<T4CalibrateLitterPresenter> implements T4CalibrateLitterContract.View, IFeederPromptListener,
        View.OnClickListener {

    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    FrameLayout contentFragment;
    AutoToolbar toolbar;
    HorizonalLineProgress circleLine;

    private FragmentManager fragmentManager;
    /**
     * Index into fragments of the step on screen; it starts at 0, and each step adds one
     * back-stack entry, so it equals the stack depth minus one.
     */
    private int currentStep;
    private Long deviceId;
    /**
     * Device id taken from saved state or from the launch intent; it is 0 when the extra is
     * absent.
     */
    private long mDeviceId;
    /**
     * Step fragments in display order, where the list index is the step number.
     */
    List<Fragment> fragments = new ArrayList<>();
    private int deviceType;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerT4CalibrateLitterComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .t4CalibrateLitterModule(new T4CalibrateLitterModule(this))
                .build()
                .inject(this);
    }

    /**
     * The extra key must match the one initData reads and the one the step fragments read from
     * their arguments.
     */
    public static Intent newIntent(Context packageContext, long mDeviceId) {
        Intent intent = new Intent(packageContext, T4CalibrateLitterActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        return intent;
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_t4_calibrate_litter; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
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

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // On recreation the id and the step come back from the bundle, and the fragment manager
        // restores the fragments on its own.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            currentStep = savedInstanceState.getInt("current_step");
        } else {
            // Defaults to 0 when the activity was started without the extra.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }
        setTitle(getString(R.string.Litter_adjust));
        fragmentManager = getSupportFragmentManager();
        // List order sets step order: step 0 is the One fragment and step 1 is the Two fragment.
        fragments.add(T4CalibrateLitterOneFragment.newInstance(mDeviceId));
        fragments.add(T4CalibrateLitterTwoFragment.newInstance(mDeviceId));
        // Only a fresh start adds the first screen, because after recreation the restored back
        // stack already holds it.
        if (savedInstanceState == null) {
            enterInFragment(fragments.get(currentStep));
        }
    }

    /**
     * Adds the fragment without animation and with a back-stack entry, so popBackStackImmediate in
     * processBackEvent can remove it; every fragment gets the same tag "1", so the tag cannot tell
     * the steps apart.
     */
    private void enterInFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add, not replace, so the previous step stays in the container under the new one.
        transaction.add(R.id.content_fragment, fragment, String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same as enterInFragment, with a slide animation, and used for steps after the first.
     */
    private void enterInFragmentWithMove(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        transaction.add(R.id.content_fragment, fragment, String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onNext() {
        // Pre-increment with two fragments: from step 0 it becomes 1, which is < 2, so the Two
        // fragment shows; from step 1 it becomes 2, which is not < 2, so the activity finishes.
        if (++currentStep < fragments.size()) {
            enterInFragmentWithMove(fragments.get(currentStep));
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                processBackEvent();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        processBackEvent();

    }

    /**
     * At step 0 back closes the screen instead of popping the first fragment; otherwise it steps
     * back and pops synchronously, so that getCurrentFragment sees the updated list.
     */
    private void processBackEvent() {
        if (currentStep <= 0) {
            finish();
        } else {
            currentStep--;
            fragmentManager.popBackStackImmediate();
            Fragment currentFragment = this.getCurrentFragment();
            // If the pop left no fragment, the activity closes.
            if (currentFragment == null) {
                finish();
            }
        }
    }


    /**
     * Scans the manager's list from the end and returns the last non-null fragment, or null if the
     * list is empty or holds only nulls.
     */
    private Fragment getCurrentFragment() {

        List<Fragment> activeFragment = fragmentManager.getFragments();
        for (int i = activeFragment.size() - 1; i >= 0; i--) {
            Fragment fragment = activeFragment.get(i);
            if (fragment != null) {
                return fragment;
            }
        }

        return null;
    }

    /**
     * Saves under the same keys that initData reads back.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("current_step", currentStep);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Sets the title again after a configuration change that the activity handles itself.
        setTitle(getString(R.string.Litter_adjust));
    }
}
