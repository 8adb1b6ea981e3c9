/*
 * Lets the user choose between two temperature unit codes, 0 and 1, for one device. initData first
 * wires the two row click listeners. It then takes the device id from saved state or the launch
 * intent, and the current unit from the logged-in user's settings, and marks the matching row. A
 * tap on the unselected row asks the presenter to set the other unit. The marks and the stored
 * unit change only when refreshSelectView, part of the view contract, is called.
 */
package com.tordavia.android.activities.cozy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.cozy.component.DaggerCozyTempUnitSettingComponent;
import com.tordavia.android.activities.cozy.contract.CozyTempUnitSettingContract;
import com.tordavia.android.activities.cozy.module.CozyTempUnitSettingModule;
import com.tordavia.android.activities.cozy.presenter.CozyTempUnitSettingPresenter;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

/**
 * 温度单位设置
 *
 */

public class CozyTempUnitSettingActivity extends BaseActivity<CozyTempUnitSettingPresenter> implements CozyTempUnitSettingContract.View, View.OnClickListener {

    /**
     * Unit currently shown: 0 marks the ll_c row and any other value marks the ll_f row. Stays 0
     * when no login result is available.
     */
    int temp_unit  = 0;
    /**
     * Device id passed to the presenter with each request; 0 when none was supplied.
     */
    long mDeviceId;

    /**
     * Extras are added only for a positive id and a non-null pet, so an id of 0 or less reaches
     * initData as the default 0.
     */
    public static Intent newIntent(Context context, long mDeviceId, Pet currentPet) {
        Intent intent = new Intent(context, CozyTempUnitSettingActivity.class);
        if (mDeviceId > 0)
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        if(currentPet != null){
            intent.putExtra("com.tordavia.android.EXTRA_DOG",currentPet);
        }
        return intent;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCozyTempUnitSettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .cozyTempUnitSettingModule(new CozyTempUnitSettingModule(this))
                .build()
                .inject(this);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_cozy_temp_unit_setting;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the id across recreation, because initData reads saved state before it looks at
        // the intent.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        LoginRsp.LoginResult login = UserInforUtils.getCurrentLoginResult();
        // A restored state wins over the intent, so the id saved in onSaveInstanceState is the one
        // used after recreation.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
        }

        if (login != null){
            temp_unit = login.getSettings().getTempUnit();
        }
        setTitle(getString(R.string.Temp_unit));
        refreshSelectView(temp_unit);
    }

    private void initViews() {
        findViewById(R.id.ll_c).setOnClickListener(this);
        findViewById(R.id.ll_f).setOnClickListener(this);
    }

    @Override
    public void refreshSelectView(int tempUnit) {
        temp_unit = tempUnit;
        // Only 0 selects the first row; 1, or any other value such as 2, selects the second.
        if(temp_unit == 0){
            findViewById(R.id.img_system_c).setVisibility(View.VISIBLE);
            findViewById(R.id.img_system_f).setVisibility(View.INVISIBLE);
        }else{
            findViewById(R.id.img_system_c).setVisibility(View.INVISIBLE);
            findViewById(R.id.img_system_f).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_c:
                // Tapping the row that is already selected sends no request.
                if(temp_unit == 0){
                    return;
                }
                // temp_unit is not changed here, so a second tap before refreshSelectView runs
                // sends the same request again.
                mPresenter.setTempUnit(mDeviceId, 0);
                break;
            case R.id.ll_f:
                if(temp_unit == 1){
                    return;
                }
                mPresenter.setTempUnit(mDeviceId, 1);
                break;
            default:
                break;
        }
    }

}
