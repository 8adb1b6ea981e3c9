/*
 * Opens reminder editing for two reminder kinds of one device. The device id and type come from
 * saved state or the launching intent, and initData asks the presenter for the list of reminder
 * types, which arrives through getRemindTypes. Tapping a row asks the presenter for that kind's
 * existing schedule. refreshRemindDetail then opens the editor on the existing reminder, or on a
 * new reminder of the matching type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerWaterRemindComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.WaterRemindContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.WaterRemindModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.WaterRemindPresenter;
import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.oversea.R;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class WaterRemindSettingActivity extends BaseActivity<WaterRemindPresenter> implements WaterRemindContract.View, View.OnClickListener {

    private long deviceId;
    private int deviceType;
    private LinearLayout llDrumRemind;
    private LinearLayout llCleanRemind;
    /**
     * Set only by getRemindTypes; while it is null, refreshRemindDetail cannot open an editor for
     * a new reminder.
     */
    private List<RemindType> types;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerWaterRemindComponent
                .builder()
                .appComponent(appComponent)
                .waterRemindModule(new WaterRemindModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_water_remind_setting;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
        }
        // Requested at startup so the type list is normally stored before the user taps a row.
        mPresenter.getRemindTypeList();
        setTitle(getResources().getString(R.string.Remind_setting));
    }

    private void initViews() {
        llDrumRemind = findViewById(R.id.ll_drum_remind);
        llCleanRemind = findViewById(R.id.ll_clean_remind);
        llCleanRemind.setOnClickListener(this);
        llDrumRemind.setOnClickListener(this);
    }

    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, WaterRemindSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_clean_remind) {
            // The clean row asks for type id "10" and the drum row for "16"; the device type is
            // sent as a decimal string.
            mPresenter.getAppointSchedule("10", deviceId, String.valueOf(deviceType));
        } else if (view.getId() == R.id.ll_drum_remind) {
            mPresenter.getAppointSchedule("16", deviceId, String.valueOf(deviceType));
        }
    }

    @Override
    public void refreshRemindDetail(RemindDetail remindDetail, String typeId) {
        // A detail counts as existing only when it has a non-empty id; it then opens in the editor
        // with the extra argument 2.
        if (remindDetail != null && !TextUtils.isEmpty(remindDetail.getId())) {
            launchActivity(AddRemindActivity2_0.newIntent(this, remindDetail, 2));
        } else {
            if (types != null) {
                for (RemindType type : types) {
                    // Only the first type whose id equals typeId is used; with no match, or with
                    // no list yet, nothing is launched.
                    if (typeId.equals(type.getId())) {
                        launchActivity(AddRemindActivity2_0.newIntent(this, null, type));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void getRemindTypes(List<RemindType> types) {
        this.types = types;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys as initData and newIntent, so recreation restores this device instead of the 0
        // defaults.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
    }
}
