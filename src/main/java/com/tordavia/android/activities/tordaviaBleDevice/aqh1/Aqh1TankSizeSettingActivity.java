/*
 * Hosts one fragment for setting a fish tank's size. initData binds the views and reads the device
 * id and type from saved state or the intent. It hides the settings controls, fills the fragment
 * list, and adds the first fragment to the container with the id and type as arguments. Both the
 * toolbar back button and the system back press finish the activity.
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
import com.tordavia.android.activities.tordaviaBleDevice.FishTankSetSizeFragment;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.component.DaggerAqh1TankSizeSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TankSizeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.module.Aqh1TankSizeSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter.Aqh1TankSizeSettingPresenter;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class Aqh1TankSizeSettingActivity extends BaseActivity<Aqh1TankSizeSettingPresenter> implements
        Aqh1TankSizeSettingContract.View, View.OnClickListener {

    ImageButton ibBack;
    ImageButton ibSetting;
    TextView tvSetting;
    TextView toolbarTitle;
    AutoToolbar toolbar;
    FrameLayout contentFragment;

    /**
     * Filled by initDeviceType; initData shows the entry at index 0.
     */
    List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Boxed, but always assigned from a primitive read with default 0 in initData before
     * enterInFragment and onSaveInstanceState use it.
     */
    private Long deviceId;
    private int deviceType;

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, Aqh1TankSizeSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerAqh1TankSizeSettingComponent
                .builder()
                .appComponent(appComponent)
                .aqh1TankSizeSettingModule(new Aqh1TankSizeSettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aqh1_tank_size_setting; //返回一个你这个Activity对应的布局
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Binds views before the visibility calls below touch them.
        initViews();
        if (savedInstanceState != null) {
            // Both values fall back to 0 when the key is absent.
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        fragmentManager = getSupportFragmentManager();
        setTitle(R.string.Aqh1_fish_tank_size);
        ibSetting.setVisibility(View.GONE);
        ibBack.setVisibility(View.VISIBLE);
        tvSetting.setVisibility(View.GONE);
        // Must run before fragments.get(0), since it is what adds the entry.
        initDeviceType();
        enterInFragment(fragments.get(0));
    }

    private void initViews() {
        ibBack = findViewById(R.id.ib_back);
        ibSetting = findViewById(R.id.ib_setting);
        tvSetting = findViewById(R.id.tv_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        contentFragment = findViewById(R.id.content_fragment);
        ibBack.setOnClickListener(this);
    }

    /**
     * Passes the id and type under the same keys the intent uses. The fragment is added rather
     * than replaced, tagged "1", and pushed onto the back stack. Because onBackPressed is
     * overridden to finish, a back press closes the activity instead of popping this entry.
     */
    private void enterInFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_fragment, fragment, String.valueOf(1));
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void initDeviceType() {
        // Only device type 19 adds a fragment, FishTankSetSizeFragment, with false as its third
        // argument.
        if (deviceType == 19) {
            fragments.add(FishTankSetSizeFragment.newInstance(deviceId, deviceType, false));
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        TordaviaToast.showTopToast(this, message, 0,0);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the keys initData reads, so a recreated activity gets the same device.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Overridden so back always finishes the activity and skips the fragment back stack.
     */
    @Override
    public void onBackPressed() {
        processBackEvent();
    }

    private void processBackEvent() {
        finish();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                // Routes the toolbar button through the same path as the system back press.
                onBackPressed();//返回事件
                break;

        }

    }


}
