/*
 * Hosts the screen for choosing a device's cat litter type. The device id, device type and
 * related-product info come from the launching intent, or from saved state after recreation, under
 * the same keys that newIntent and onSaveInstanceState write. Id and type go to the injected
 * presenter. When the presenter calls back into setupViews, a litter-setting fragment built from
 * all three values is placed in the content frame. The toolbar back button closes the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.OverseaToiletLitterSettingFragment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.component.DaggerT6ChangeCatLitterComponent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.presenter.T6ChangeCatLitterPresenter;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

/**
 * 更换猫砂类型
 */
public class T6ChangeCatLitterActivity extends BaseActivity<T6ChangeCatLitterPresenter> implements T6ChangeCatLitterContract.View
        , View.OnClickListener {


    /**
     * Stays 0 when the intent carries no device id extra, because 0 is the default passed to
     * getLongExtra.
     */
    private long deviceId;

    private int deviceType;
    private RelatedProductsInfor relatedProductsInfor;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component for this screen and injects into the activity; the
        // mPresenter used in initData is set by this injection.
        DaggerT6ChangeCatLitterComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t6_change_cat_litter;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state wins over the intent, so a recreated activity keeps the values written in
        // onSaveInstanceState even if the intent differs.
        if (savedInstanceState != null) {
            this.deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            this.deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            relatedProductsInfor = (RelatedProductsInfor) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        } else {
            // Missing extras give 0 for id and type; a missing product-info extra leaves
            // relatedProductsInfor null, and that null is passed on to the fragment.
            this.deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            this.deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            relatedProductsInfor = (RelatedProductsInfor) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR");
        }
        // Only id and type reach the presenter; relatedProductsInfor stays in the activity and is
        // used only when the fragment is created in setupViews.
        this.mPresenter.initParams(deviceId, deviceType);
    }

    FrameLayout flContent;

    private void initViews() {
        flContent = findViewById(R.id.fl_content);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    /**
     * Writes all three values under the keys initData reads back, so rotation or process
     * recreation restores the same device.
     */
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", this.deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", this.deviceType);
        outState.putSerializable("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", relatedProductsInfor);
    }


    /**
     * Builds the launch intent with the exact extra keys initData expects; callers should use it
     * so the keys always match.
     */
    public static Intent newIntent(Context context, long deviceId, int type, RelatedProductsInfor infor) {
        Intent intent = new Intent(context, T6ChangeCatLitterActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_RELATED_PRODUCTS_INFOR", infor);
        return intent;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            killMyself();
        }
    }

    private OverseaToiletLitterSettingFragment t6LitterSettingFragment;


    /**
     * Called by the presenter through the view contract; the passed record is not read here, and
     * the fragment gets its data from the activity's fields. Because add is used rather than
     * replace, any fragment already in fl_content stays in place when this runs again.
     */
    @Override
    public void setupViews(T6Record t6Record) {
        setTitle(getString(R.string.Set_cat_litter_type));
        t6LitterSettingFragment = OverseaToiletLitterSettingFragment.newInstance(deviceId, deviceType, false, relatedProductsInfor);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_left_out);
        fragmentTransaction.add(R.id.fl_content, t6LitterSettingFragment);
        fragmentTransaction.commit();
    }

}
