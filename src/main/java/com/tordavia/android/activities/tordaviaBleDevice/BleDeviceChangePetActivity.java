/*
 * Hosts a pet-selection fragment for a device. initData reads the device id, type and the isBind
 * and isSetting flags from the intent or from saved state. setupViews then sets the title and
 * confirm colour and adds a DeviceBindPetFragment carrying the same four values. On recreation the
 * restored fragment is reused rather than added again. Back presses from the toolbar or the system
 * go to that fragment, and the confirm text opens pet creation. newIntent builds the launching
 * intent with the keys initData reads.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.DeviceBindPetFragment;
import com.tordavia.android.activities.pet.PetCreateActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceChangePetComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceChangePetContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceChangePetPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.oversea.R;

public class BleDeviceChangePetActivity extends BaseActivity<BleDeviceChangePetPresenter> implements BleDeviceChangePetContract.View, View.OnClickListener {


    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvConfirm;
    View titleDividerLine;
    AutoToolbar toolbar;
    FrameLayout contentFragment;
    private long deviceId;
    private int deviceType;
    /**
     * Chooses the bind title or the change title and is passed on to the fragment; false when the
     * extra is absent.
     */
    private boolean isBind = false;
    /**
     * Set in setupViews, either to the restored fragment or to a new one; onBackPressed depends on
     * whether it is set.
     */
    private DeviceBindPetFragment deviceFeedFragment;
    /**
     * The screen itself only reads, saves and hands this flag to the fragment.
     */
    private boolean isSetting;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

        DaggerBleDeviceChangePetComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_change_pet; //设置布局id
    }

    /**
     * Looks up the views and routes taps on the back icon and the confirm text to onClick.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        titleDividerLine = (View) findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        contentFragment = (FrameLayout) findViewById(R.id.content_fragment);

        toolbarBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A null bundle means a fresh start. Otherwise the values come back from
        // onSaveInstanceState under the same keys.
        if(savedInstanceState == null){
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", false);
            isSetting = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", false);
        } else {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND");
            isSetting = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING");
        }

        setupViews();
    }

    /**
     * isBind picks the title here and is handed on to the fragment. The device colour comes from
     * the type, as on the other binding screens.
     */
    public void setupViews(){
        if(isBind)  {
            setTitle(R.string.Bind_pet);
        } else {
            setTitle(R.string.Change_pet);
        }
        tvConfirm.setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        FragmentManager fm = getSupportFragmentManager();

        // After recreation the FragmentManager has already put the old fragment back into the
        // container, so it is only linked to the field again. Adding a new one here would stack a
        // second fragment on top of it.
        if (fm.findFragmentById(R.id.content_fragment) instanceof DeviceBindPetFragment) {
            deviceFeedFragment = (DeviceBindPetFragment) fm.findFragmentById(R.id.content_fragment);
            return;
        }
        deviceFeedFragment = new DeviceBindPetFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        bundle.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", isSetting);
        deviceFeedFragment.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        // Animations apply only to operations added after this call, so it must come before the
        // add below.
        transaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);

        transaction.add(R.id.content_fragment, deviceFeedFragment);
        transaction.commit();
    }

    /**
     * Builds the launching intent with exactly the four keys initData reads.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, boolean isBind, boolean isSetting) {
        Intent i = new Intent(packageContext, BleDeviceChangePetActivity.class);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        i.putExtra("com.tordavia.android.EXTRA_DEVICE_IS_SETTING" , isSetting);
        return i;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys initData reads, so a recreated screen gets the same title and
        // fragment arguments.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_BIND", isBind);
        outState.putBoolean("com.tordavia.android.EXTRA_DEVICE_IS_SETTING", isSetting);
    }

    @Override
    public void onBackPressed() {
        // Once a fragment is set, the fragment alone decides what back does. super, which would
        // finish the screen, runs only when none was set.
        if(deviceFeedFragment != null) {
            deviceFeedFragment.backPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The confirm text opens pet creation with plain startActivity and no extras, and this screen
     * stays open behind it.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.toolbar_back) {
            // The toolbar icon goes through onBackPressed, so it acts exactly like the system back
            // key.
            onBackPressed();
        } else if (v.getId() == R.id.tv_confirm) {
            //新建宠物
            startActivity(new Intent(this, PetCreateActivity.class));
        }
    }
}
