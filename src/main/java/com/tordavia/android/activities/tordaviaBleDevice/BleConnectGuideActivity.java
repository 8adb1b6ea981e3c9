/*
 * Runs a paged remote-connection guide inside one container by stacking guide fragments on the
 * fragment back stack. initData reads the device id and two flags from saved state or the launch
 * intent. It then builds either three pages (two intro pages, then the main page) with a progress
 * bar, or only the main page, and shows the page at currentStep. onNext, which the first page
 * calls through IFeederPromptListener, moves forward. Back press and the toolbar back button step
 * back. dealWithStep keeps the toolbar, the progress bar and a per-device preference in line with
 * currentStep.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.app.Activity;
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
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.feeder.IFeederPromptListener;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleConnectGuideComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleConnectGuidePresenter;
import com.tordavia.android.widget.HorizonalLineProgress;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程连接引导页面
 */
public class BleConnectGuideActivity extends BaseActivity<BleConnectGuidePresenter> implements BleConnectGuideContract.View, IFeederPromptListener, View.OnClickListener {

    private ImageButton ibBack;
    private ImageButton ibSetting;
    private TextView tvSetting;
    private TextView toolbarTitle;
    private AutoToolbar toolbar;
    private FrameLayout contentFragment;
    private HorizonalLineProgress progress;

    private FragmentManager fragmentManager;
    private BleConnectGuideOneFragment bleConnectGuideOneFragment;
    private BleConnectGuideTwoFragment bleConnectGuideTwoFragment;
    private BleConnectGuideMainFragment bleConnectGuideMainFragment;

    /**
     * Index into fragments of the page now on top. It is 0 on a fresh start and is restored from
     * saved state on recreation.
     */
    private int currentStep;
    /**
     * Defaults to 0 when the intent lacks the extra. It is used only to build the preference key
     * at step 2.
     */
    private long deviceId;
    /**
     * When true, only the main page is built and the progress bar stays hidden.
     */
    private boolean isShowMainGuide;
    private boolean withoutWifiDevice;

    /**
     * Pages in display order, so a page's index equals the currentStep value at which it is shown.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleConnectGuideComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ble_connect_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            // Saved-state keys match those written in onSaveInstanceState, so step and flags
            // survive recreation.
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            currentStep = savedInstanceState.getInt("BLE_CONNECT_GUIDE_CURRENT_STEP", 0);
            withoutWifiDevice = savedInstanceState.getBoolean("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", false);
            isShowMainGuide = savedInstanceState.getBoolean("BLE_REMOTE_CONNECT_IS_SHOW_MAIN_GUIDE", false);
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            withoutWifiDevice = getIntent().getBooleanExtra("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", false);
            isShowMainGuide = getIntent().getBooleanExtra("BLE_REMOTE_CONNECT_IS_SHOW_MAIN_GUIDE", false);
        }

        fragmentManager = getSupportFragmentManager();
        ibSetting.setVisibility(View.GONE);
        ibBack.setVisibility(View.VISIBLE);
        tvSetting.setVisibility(View.GONE);
        if (!isShowMainGuide) {
            setTitle("");
        } else {
            setTitle(R.string.Ble_remote_connect);
        }

        if (!isShowMainGuide) {
            toolbarTitle.setText("");
            bleConnectGuideOneFragment = BleConnectGuideOneFragment.newInstance();
            bleConnectGuideTwoFragment = BleConnectGuideTwoFragment.newInstance();
            bleConnectGuideMainFragment = BleConnectGuideMainFragment.newInstance(withoutWifiDevice, true);
            fragments.add(bleConnectGuideOneFragment);
            fragments.add(bleConnectGuideTwoFragment);
            fragments.add(bleConnectGuideMainFragment);

            progress.setVisibility(View.VISIBLE);
            // The main page is left out of the count, so three pages give a total of 2 progress
            // steps.
            progress.setTotalSteps(fragments.size() - 1);
            // Progress is 1-based. For example, step 0 shows 1 of 2 and step 1 shows 2 of 2.
            progress.setCurrentStep(currentStep + 1);
        } else {
            toolbarTitle.setText(R.string.Ble_remote_connect);
            bleConnectGuideMainFragment = BleConnectGuideMainFragment.newInstance(withoutWifiDevice, true);
            fragments.add(bleConnectGuideMainFragment);
            progress.setVisibility(View.GONE);
        }

        // On a fresh start currentStep is 0, so the first page is added without the slide
        // animation. After recreation the restored pages are kept and only the toolbar is updated.
        if (savedInstanceState == null) {
            enterInFragment(fragments.get(currentStep));
        } else {
            dealWithStep(currentStep);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putBoolean("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", withoutWifiDevice);
        outState.putBoolean("BLE_REMOTE_CONNECT_IS_SHOW_MAIN_GUIDE", isShowMainGuide);
        outState.putInt("BLE_CONNECT_GUIDE_CURRENT_STEP", currentStep);
    }

    private void initViews() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibSetting = (ImageButton) findViewById(R.id.ib_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        contentFragment = (FrameLayout) findViewById(R.id.content_fragment);
        progress = (HorizonalLineProgress) findViewById(R.id.circle_line);

        ibBack.setOnClickListener(this);
    }

    /**
     * Adds instead of replacing, so earlier pages stay underneath. Each add is pushed on the back
     * stack, so one popBackStackImmediate uncovers the previous page. Every page uses the tag "1".
     */
    private void enterInFragment(Fragment fragment){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_fragment, fragment,String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Same as enterInFragment but with slide animations. It is used only when moving forward in
     * onNext.
     */
    private void enterInFragmentWithMove(Fragment fragment){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        transaction.add(R.id.content_fragment, fragment,String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onNext() {
        currentStep++;
        if (currentStep < fragments.size()) {
            enterInFragmentWithMove(fragments.get(currentStep));
            dealWithStep(currentStep);
        } else {
            finish();
        }
    }


    /**
     * Updates the toolbar for a step. Steps 0 and 1 change something only in three-page mode,
     * where they show progress at step + 1. Step 2 is the main page: it sets the title, hides
     * progress and writes the preference. Step 2 is reached only in three-page mode.
     */
    public void dealWithStep(int step) {
        switch (step) {
            case 0:
                if (!isShowMainGuide) {
                    toolbarTitle.setText("");
                    ibSetting.setVisibility(View.GONE);
                    tvSetting.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    progress.setCurrentStep(step + 1);
                }
                break;
            case 1:
                if (!isShowMainGuide) {
                    toolbarTitle.setText("");
                    ibSetting.setVisibility(View.GONE);
                    tvSetting.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    progress.setCurrentStep(step + 1);
                }
                break;
            case 2:
                toolbarTitle.setText(R.string.Ble_remote_connect);
                progress.setVisibility(View.GONE);
                ibSetting.setVisibility(View.GONE);
                tvSetting.setVisibility(View.GONE);
                // Key is the prefix joined with the device id, so device 42 gives
                // "BLE_CONNECT_GUID42".
                DataHelper.setBooleanSF(this, "BLE_CONNECT_GUID" + deviceId, true);
                break;
            default:
                break;
        }
    }

    /**
     * super is not called, so the fragment back stack is popped only here. Only a decremented step
     * of 0 pops and refreshes. From page 1 this returns to page 0. From page 0 (giving -1) or page
     * 2 (giving 1) the activity finishes.
     */
    @Override
    public void onBackPressed() {
        currentStep--;
        if(currentStep >= 0 && currentStep < 1){
            fragmentManager.popBackStackImmediate();
            dealWithStep(currentStep);
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * The toolbar back button uses the same step-back rule as onBackPressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                currentStep--;
                if(currentStep >= 0 && currentStep < 1){
                    fragmentManager.popBackStackImmediate();
                    dealWithStep(currentStep);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * Extra keys match those read in initData, apart from the video flag.
     */
    public static Intent newIntent(Context context, long deviceId, boolean withoutWifiDevice, boolean isShowMainGuide, boolean showGuideVideo) {
        Intent intent = new Intent(context, BleConnectGuideActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("BLE_REMOTE_CONNECT_NO_WIFI_DEVICE", withoutWifiDevice);
        intent.putExtra("BLE_REMOTE_CONNECT_IS_SHOW_MAIN_GUIDE", isShowMainGuide);
        intent.putExtra("BLE_REMOTE_CONNECT_SHOW_GUIDE_VEDIO", showGuideVideo);
        return intent;
    }
}
