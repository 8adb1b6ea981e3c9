/*
 * Shows a temperature-setting screen for one BLE device. It reads the device id and type, builds
 * the list of pages for that type and adds the first page into the content container. The id and
 * type come from the saved-state bundle when the activity is recreated, otherwise from the launch
 * intent written by newIntent. onSaveInstanceState writes them back under the same keys, so both
 * paths agree. Each page receives the two values as arguments. Both the toolbar back button and
 * system back finish the whole activity instead of popping the fragment back stack.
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
import com.tordavia.android.activities.tordaviaBleDevice.FishTankSetTemperatureFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1TemperatureSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TemperatureSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1TemperatureSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1TemperatureSettingPresenter;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class Aqh1TemperatureSettingActivity extends BaseActivity<Aqh1TemperatureSettingPresenter> implements Aqh1TemperatureSettingContract.View, View.OnClickListener {
    //<editor-fold desc="View">
    ImageButton ibBack;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    FrameLayout contentFragment;
    ImageButton ibSetting;
    TextView tvSetting;
    //</editor-fold>

    //<editor-fold desc="参数">
    private FragmentManager fragmentManager;
    /**
     * Index into fragments of the page shown at start; no shown code assigns it, so it stays 0 and
     * the first page is used.
     */
    private int currentStep;
    private int deviceType;

    private boolean isBind;
    /**
     * Pages for the current device type, filled by initDeviceType before enterInFragment reads
     * from it.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Boxed Long, unboxed when put into the argument and save bundles; initData assigns it before
     * either of those runs.
     */
    private Long deviceId;

    //</editor-fold>

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide AppComponent and a module that receives this
        // activity as its view, then injects the activity's members, including its presenter.
        DaggerAqh1TemperatureSettingComponent
                .builder()
                .appComponent(appComponent)
                .aqh1TemperatureSettingModule(new Aqh1TemperatureSettingModule(this))
                .build()
                .inject(this);
    }

    /**
     * The two extras are read back in initData with a default of 0 when absent, so callers must
     * use these exact keys.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType){
        Intent intent = new Intent(context, Aqh1TemperatureSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);

        return intent;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aqh1_temperature_setting;
    }

    /**
     * Binds the toolbar and container views; only the back button gets a click listener, so
     * onClick sees no other ids.
     */
    private void initViews(){
        ibBack = (ImageButton)findViewById(R.id.ib_back);
        ibSetting = (ImageButton)findViewById(R.id.ib_setting);
        tvSetting = (TextView)findViewById(R.id.tv_setting);
        toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
        toolbar = (AutoToolbar)findViewById(R.id.toolbar);
        contentFragment = (FrameLayout)findViewById(R.id.content_fragment);

        ibBack.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must come first because the visibility calls below dereference the view fields it
        // assigns.
        initViews();
        // A restored bundle takes precedence over the intent, so values saved in
        // onSaveInstanceState survive recreation.
        if (savedInstanceState != null){
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        }else {
            // Missing extras fall back to 0, and a device type of 0 matches no page in
            // initDeviceType.
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        fragmentManager = getSupportFragmentManager();
        setTitle(R.string.R2_set_temperature);
        ibSetting.setVisibility(View.GONE);
        ibBack.setVisibility(View.VISIBLE);
        tvSetting.setVisibility(View.GONE);

        // Must run before the next line, which requires the list to hold an entry at currentStep;
        // initDeviceType adds one only for device type 19.
        initDeviceType();

        enterInFragment(fragments.get(currentStep));
    }

    /**
     * Replaces the fragment's arguments with the activity's current id and type, then adds it to
     * the container in a back-stack transaction.
     */
    private void enterInFragment(Fragment fragment){
        Bundle baseBundle = new Bundle();
        baseBundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        baseBundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        fragment.setArguments(baseBundle);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every page is added under the same tag "1".
        transaction.add(R.id.content_fragment, fragment, String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void initDeviceType() {
        // Only the fish tank device type has a temperature setting page
        if(deviceType == 19){
            fragments.add(FishTankSetTemperatureFragment.newInstance(deviceId, deviceType, false));
        }
    }

    /**
     * Walks the manager's fragment list from the end and returns the last non-null entry, or null
     * when the list is empty or every entry is null.
     */
    private Fragment getCurrentFragment() {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() -1; i >=0; i--){
            Fragment fragment = fragments.get(i);
            if (fragment != null){
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, 0, 0);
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
    public void onClick(View v) {
        // Only ib_back registers this listener, so other ids are ignored.
        if (v.getId() == R.id.ib_back){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes the activity directly; the back-stack entry added in enterInFragment is not
        // popped first.
        processBackEvent();
    }

    private void processBackEvent() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys initData reads from a restored bundle.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

}
