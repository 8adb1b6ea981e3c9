/*
 * Shows the W7h cleaning guide menu and opens the matching guide screen when a row is tapped.
 * initView sets the title and inflates the layout. initData reads deviceId and deviceType from
 * saved state, or else from an intent built by newIntent, passes them to the presenter and then
 * wires five rows. Each tap starts W7hCleaningInstructionDetailActivity with the device id and a
 * guide type. onSaveInstanceState writes the same two keys, so a recreated screen keeps its
 * device. setupViews is where the presenter delivers the device record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.component.DaggerW7hCleaningInstructionComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.presenter.W7hCleaningInstructionPresenter;
import com.tordavia.oversea.R;
import com.tordavia.oversea.databinding.ActivityW7hCleaningInstructionBinding;

import io.reactivex.annotations.NonNull;

public class W7hCleaningInstructionActivity extends BaseActivity<W7hCleaningInstructionPresenter> implements W7hCleaningInstructionContract.View, View.OnClickListener {


    private ActivityW7hCleaningInstructionBinding mBinding;

    /**
     * Stays 0 when neither saved state nor the intent supplies an id. It is passed on unchecked to
     * the presenter and to every detail screen.
     */
    private long deviceId;

    /**
     * w7h record
     */
    private W7hRecord w7hRecord;
    private int deviceType;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // inject sets mPresenter, which initData calls, so this setup has to have run before
        // initData.
        DaggerW7hCleaningInstructionComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * These extra keys must match the ones initData and onSaveInstanceState use. Otherwise both
     * values quietly fall back to 0.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, W7hCleaningInstructionActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        setTitle(R.string.Clean_guide);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_w7h_cleaning_instruction);
        return 0;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // Saved state takes priority over the intent, so after recreation the values from
        // onSaveInstanceState are used. With neither present, both fields stay 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else if (getIntent() != null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        mPresenter.initPresenter(this, deviceId, deviceType);
        // The listeners attach to views held by mBinding, so initView must already have inflated
        // the layout.
        initClickListener();
    }


    private void initClickListener() {
        mBinding.tvWasteWaterTank.setOnClickListener(this);
        mBinding.tvFillWaterPump.setOnClickListener(this);
        mBinding.tvCirculatingWaterPump.setOnClickListener(this);
        mBinding.tvWipeCamera.setOnClickListener(this);
        mBinding.tvWaterPurificationTank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The rows map to guide types 1, 2, 3, 4 and 6, so type 5 cannot be opened from this menu.
        // A tap on any other view does nothing.
        if (v.getId() == R.id.tv_waste_water_tank) {
            startActivity(W7hCleaningInstructionDetailActivity.newIntent(this, deviceId, W7hCleaningInstructionDetailActivity.INSTRUCTION_TYPE_1));
        } else if (v.getId() == R.id.tv_fill_water_pump) {
            startActivity(W7hCleaningInstructionDetailActivity.newIntent(this, deviceId, W7hCleaningInstructionDetailActivity.INSTRUCTION_TYPE_2));
        } else if (v.getId() == R.id.tv_circulating_water_pump) {
            startActivity(W7hCleaningInstructionDetailActivity.newIntent(this, deviceId, W7hCleaningInstructionDetailActivity.INSTRUCTION_TYPE_3));
        } else if (v.getId() == R.id.tv_wipe_camera) {
            startActivity(W7hCleaningInstructionDetailActivity.newIntent(this, deviceId, W7hCleaningInstructionDetailActivity.INSTRUCTION_TYPE_4));
        } else if (v.getId() == R.id.tv_water_purification_tank) {
            startActivity(W7hCleaningInstructionDetailActivity.newIntent(this, deviceId, W7hCleaningInstructionDetailActivity.INSTRUCTION_TYPE_6));
        }
    }

    @Override
    public void setupViews(W7hRecord w7hRecord) {
        // The record is stored before the null check, so a null callback also clears any earlier
        // record.
        this.w7hRecord = w7hRecord;
        if (w7hRecord == null) {
            return;
        }
        w7hRecord.getSettings();

    }

}
