/*
 * Screen for binding or changing the pet linked to a device. The device id, the device type and
 * two flags arrive through the extras built by newIntent, or through the saved state. setupViews
 * then uses them to title the toolbar, tint the confirm button by device type and mount a
 * BindPetFragment in content_fragment. That fragment is kept in a field, so the back key and the
 * toolbar back button both go to its backPressed. newIntent, initData and onSaveInstanceState use
 * the same four extra keys, so those keys must stay in step.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.BindPetFragment;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerDeviceChangePetComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceChangePetContract;
import com.tordavia.android.activities.tordaviaBleDevice.module.DeviceChangePetModule;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceChangePetPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

public class DeviceChangePetActivity extends BaseActivity<DeviceChangePetPresenter> implements DeviceChangePetContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvConfirm;
    View titleDividerLine;
    AutoToolbar toolbar;
    FrameLayout contentFragment;

    /**
     * When the launching intent lacks these extras, deviceId and deviceType fall back to 0 and
     * both flags to false.
     */
    private long deviceId;
    private int deviceType;
    private boolean isBind = false;
    private boolean isSetting = false;
    /**
     * Set on every path through setupViews, either to a restored fragment or to a new one;
     * onBackPressed forwards to it.
     */
    private BindPetFragment bindPetFragment;
    
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerDeviceChangePetComponent
                .builder()
                .appComponent(appComponent)
                .deviceChangePetModule(new DeviceChangePetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_device_change_pet;
    }

    /**
     * Binds the views and makes this activity the click listener for back and confirm; must run
     * before setupViews, which writes tvConfirm's text color.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        contentFragment = findViewById(R.id.content_fragment);

        toolbarBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state takes precedence over the intent, so the intent extras are read only on
        // first creation and a recreated screen keeps the values it saved.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            isSetting = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            isSetting = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", false);
        }
        setupViews();
    }

    /**
     * Reuses a BindPetFragment already in content_fragment; otherwise adds a new fragment with
     * add, not replace.
     */
    public void setupViews(){
        if (isBind) {
            setTitle(R.string.Bind_pet);
        } else {
            setTitle(R.string.Change_pet);
        }
        // The confirm text takes the color BleDeviceUtils returns for this device type.
        tvConfirm.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment it added before, so adding
        // again would stack a second BindPetFragment in the same container.
        Fragment existing = manager.findFragmentById(R.id.content_fragment);
        if (existing instanceof BindPetFragment) {
            bindPetFragment = (BindPetFragment) existing;
            return;
        }
        bindPetFragment = new BindPetFragment();
        Bundle args = new Bundle();
        args.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        args.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        // The fragment is always given false for IS_BIND, while IS_SETTING is passed through; the
        // activity's own isBind only chooses the title above.
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
        args.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", isSetting);
        bindPetFragment.setArguments(args);
        FragmentTransaction transaction = manager.beginTransaction();
        // The push animations apply to this add transaction only.
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        transaction.add(R.id.content_fragment, bindPetFragment);
        transaction.commit();
    }

    /**
     * Puts the same keys that initData reads; for example, passing isBind true gives the Bind_pet
     * title and false gives Change_pet.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, boolean isBind, boolean isSetting) {
        Intent intent = new Intent(context, DeviceChangePetActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", isSetting);
        return intent;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The super call comes first so the framework saves fragment state; the four values are
        // then stored so initData can restore them.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", isSetting);
    }

    @Override
    public void onBackPressed() {
        // Because setupViews always assigns the field, the default back handling is reached only
        // if back arrives before a fragment has been set.
        if (bindPetFragment != null) {
            bindPetFragment.backPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Toolbar back is routed through onBackPressed so both back paths reach the fragment;
        // confirm starts PetCreateActivity with no extras.
        if (v.getId() == R.id.toolbar_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_confirm) {
            startActivity(new Intent(this, PetCreateActivity.class));
        }
    }
}
